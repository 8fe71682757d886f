package com.example.examplemod;

import static com.example.examplemod.registry.ModEnchantments.*;
import static net.minecraft.ChatFormatting.*;
import static net.neoforged.neoforge.common.util.TriState.*;
import static org.junit.jupiter.api.Assertions.*;

import com.mojang.authlib.GameProfile;
import java.util.UUID;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.*;
import net.minecraft.network.chat.*;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.client.event.RenderNameTagEvent;
import org.junit.jupiter.api.*;

class HelmetTest {
    static ClientLevel clientLevel;

    @BeforeAll
    static void boot() {
        TestGame.boot();
        Minecraft.getInstance().level = clientLevel = new ClientLevel(Level.OVERWORLD);
    }
    static Player wearing(ResourceKey e) {
        Player p = new Player(clientLevel, clientLevel.getSharedSpawnPos(), 0, new GameProfile(UUID.randomUUID(), "p"));
        p.setItemSlot(EquipmentSlot.HEAD, TestGame.enchanted(Items.IRON_HELMET, e, 1));
        clientLevel.addFreshEntity(p);
        return p;
    }
    static void assertAnonymous(Component c) {
        assertEquals("Somebody", c.getString());
        assertEquals(Style.EMPTY.applyFormat(GRAY).applyFormat(OBFUSCATED), c.getStyle());
    }

    @Test
    void concealment() {
        assertEquals(FALSE, TestGame.post(new RenderNameTagEvent(wearing(CONCEALMENT), null)).canRender());
        assertEquals(DEFAULT, TestGame.post(new RenderNameTagEvent(wearing(ANONYMITY), null)).canRender());
        assertAnonymous(new PlayerInfo(wearing(CONCEALMENT).getGameProfile(), false).getTabListDisplayName());
        assertNull(new PlayerInfo(wearing(ANONYMITY).getGameProfile(), false).getTabListDisplayName());
        assertNull(new PlayerInfo(new GameProfile(UUID.randomUUID(), "x"), false).getTabListDisplayName());
    }

    @Test
    void anonymity() {
        assertAnonymous(AnonymityHelper.maybeAnonymousName(wearing(ANONYMITY)));
        assertEquals("p", AnonymityHelper.maybeAnonymousName(wearing(CONCEALMENT)).getString());
        var v = EntityType.VINDICATOR.create(clientLevel);
        assertEquals(v.getDisplayName().getString(), AnonymityHelper.maybeAnonymousName(v).getString());
        Component s = AnonymityHelper.maybeAnonymousName("x");
        assertEquals("Somebody", s.getString());
        assertEquals(Style.EMPTY, s.getStyle());
    }
}
