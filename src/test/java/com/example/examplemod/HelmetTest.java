package com.example.examplemod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.example.examplemod.registry.ModEnchantments;
import com.mojang.authlib.GameProfile;

import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.monster.Vindicator;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.client.event.RenderNameTagEvent;
import net.neoforged.neoforge.common.util.TriState;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class HelmetTest {
    static ClientLevel clientLevel;

    @BeforeAll
    static void boot() {
        TestGame.boot();
        // Set before any test runs, so the level that players join is the one the client sees.
        Minecraft.getInstance().level = clientLevel = new ClientLevel(Level.OVERWORLD);
    }

    static Player playerWearing(ResourceKey<Enchantment> helmetEnchantment) {
        Player player = new Player(clientLevel, clientLevel.getSharedSpawnPos(), 0, new GameProfile(UUID.randomUUID(), "p"));
        player.setItemSlot(EquipmentSlot.HEAD, TestGame.enchanted(Items.IRON_HELMET, helmetEnchantment, 1));
        clientLevel.addFreshEntity(player);
        return player;
    }

    static void assertAnonymous(Component name) {
        assertEquals("Somebody", name.getString());
        // An anonymous name is gray with the scrambled-text format on top, and both the text and
        // this exact style are compared.
        assertEquals(Style.EMPTY.applyFormat(ChatFormatting.GRAY).applyFormat(ChatFormatting.OBFUSCATED), name.getStyle());
    }

    @Test
    void concealment() {
        // FALSE forbids drawing the tag; DEFAULT leaves the choice to the game, so Anonymity does
        // not hide tags.
        assertEquals(TriState.FALSE, TestGame.post(new RenderNameTagEvent(playerWearing(ModEnchantments.CONCEALMENT), null)).canRender());
        assertEquals(TriState.DEFAULT, TestGame.post(new RenderNameTagEvent(playerWearing(ModEnchantments.ANONYMITY), null)).canRender());
        // Only Concealment changes the tab-list entry. Anonymity, and a profile that never joined
        // the client level, both get null, which means the default name.
        assertAnonymous(new PlayerInfo(playerWearing(ModEnchantments.CONCEALMENT).getGameProfile(), false).getTabListDisplayName());
        assertNull(new PlayerInfo(playerWearing(ModEnchantments.ANONYMITY).getGameProfile(), false).getTabListDisplayName());
        assertNull(new PlayerInfo(new GameProfile(UUID.randomUUID(), "x"), false).getTabListDisplayName());
    }

    @Test
    void anonymity() {
        assertAnonymous(AnonymityHelper.maybeAnonymousName(playerWearing(ModEnchantments.ANONYMITY)));
        // Concealment alone keeps the profile name p here.
        assertEquals("p", AnonymityHelper.maybeAnonymousName(playerWearing(ModEnchantments.CONCEALMENT)).getString());
        Vindicator vindicator = EntityType.VINDICATOR.create(clientLevel);
        // A non-player entity comes back as its own display name.
        assertEquals(vindicator.getDisplayName().getString(), AnonymityHelper.maybeAnonymousName(vindicator).getString());
        // The string overload also gives Somebody, but with no styling at all.
        Component anonymousName = AnonymityHelper.maybeAnonymousName("x");
        assertEquals("Somebody", anonymousName.getString());
        assertEquals(Style.EMPTY, anonymousName.getStyle());
    }
}
