package com.example.examplemod;

import static com.example.examplemod.ExampleMod.*;
import static com.example.examplemod.TestGame.*;
import static com.example.examplemod.registry.ModEnchantments.*;
import static com.example.examplemod.util.SoulCageManager.*;
import static net.minecraft.world.InteractionHand.*;
import static net.minecraft.world.effect.MobEffects.*;
import static net.minecraft.world.level.block.Blocks.*;
import static net.neoforged.fml.loading.StandInLauncher.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.*;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.*;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.*;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.event.entity.item.ItemExpireEvent;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent.*;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import org.junit.jupiter.api.Test;

class SoulCageTest {
    static ItemStack cage() { return new ItemStack(SOUL_CAGE.get()); }

    static ItemStack armWithBladeAndCage(ServerPlayer p, Item i) {
        var w = enchanted(i, SOUL_STEALER, 1);
        p.setItemInHand(MAIN_HAND, w);
        p.setItemInHand(OFF_HAND, cage());
        return w;
    }

    static void setBlock(Level l, int x, int y, Block b) { l.setBlockAndUpdate(new BlockPos(x, y, 0), b.defaultBlockState()); }

    static ItemEntity die(ServerPlayer v, ServerPlayer k, int x) {
        v.setPos(x + .5, 70, .5);
        v.setHealth(0);
        post(new LivingDeathEvent(v, playerAttack(k)));
        setBlock(v.level(), x, 69, STONE);
        return (ItemEntity) v.level().getAllEntities().stream().filter(e -> e instanceof ItemEntity i && v.getUUID().equals(getTrappedPlayerId(i.getItem()))).findFirst().orElse(null);
    }

    static ItemEntity caged(ServerPlayer p, ItemEntity e) {
        server().runAllTasks();
        assertEquals(SOUL_CAGE_LEVEL, p.level().dimension());
        assertEquals(new Vec3(.5, 3, .5), p.position());
        return e;
    }

    static ItemEntity respawn(ServerPlayer p, ItemEntity e) { post(new PlayerRespawnEvent(p, false)); return caged(p, e); }

    static void freedAt(ServerPlayer p, int x) {
        assertEquals(new Vec3(x + .5, 70, .5), p.position());
        assertTrue(p.level().dimension() == Level.OVERWORLD && !isPlayerTrapped(p));
        assertTrue(p.chatMessages.toString().endsWith("released from the Soul Cage.]"));
    }

    static String runCommand(int perm, String c) {
        var s = new CommandSourceStack(server(), overworld(), Vec3.ZERO, perm);
        server().getCommands().performPrefixedCommand(s, c);
        return s.feedback.get(0).getString();
    }

    static Vec3 rel(ServerPlayer p, ServerLevel l, int x, int y) {
        trapPlayerByCommand(p);
        releasePlayerByCommand(p, l, new Vec3(x, y, 0));
        return p.position();
    }

    @Test
    void soulStealerOnVillagers() {
        var p = player("Sam");
        var w = armWithBladeAndCage(p, DAMAGED_SCYTHE.get());
        for (int m : new int[] {187, 124, 61, 0, 1561 - 196}) {
            if (m > 250) w = armWithBladeAndCage(p, SOUL_BLADE.get());
            post(new LivingDeathEvent(spawn(EntityType.VILLAGER, 0, 64, 0), playerAttack(p)));
            assertEquals(m, w.isEmpty() ? 0 : w.getMaxDamage());
        }
        assertEquals(5, overworld().getAllEntities().stream().filter(e -> e instanceof ItemEntity i && i.getItem().is(TRAPPED_SOUL.get())).count());
    }

    @Test
    void bladeCaptureAndDestroyedCage() {
        ServerPlayer s = player("Steve"), a = player("Alex");
        armWithBladeAndCage(s, SOUL_BLADE.get());
        var e = die(a, s, 50);
        var f = e.getItem();
        assertTrue(s.getMainHandItem().isEmpty() && s.getOffhandItem().isEmpty() && isPlayerTrapped(a));
        assertTrue(a.chatMessages.toString().contains("bound to a Soul Cage."));
        assertTrue(s.heardSounds.contains(SoundEvents.SOUL_ESCAPE.value()));
        var t = new ArrayList<Component>();
        f.getItem().appendHoverText(f, Item.TooltipContext.EMPTY, t, TooltipFlag.NORMAL);
        assertEquals("Bound to Alex", t.get(0).getString());
        assertTrue(f.hasFoil() && !cage().hasFoil());
        respawn(a, e).hurt(playerAttack(s), 5);
        freedAt(a, 50);
    }

    @Test
    void trappedLife() {
        ServerPlayer o = player("Ola"), n = new ServerPlayer(server(), overworld(), o.getGameProfile());
        trapPlayerByCommand(o);
        post(new Clone(n, o, true));
        post(new PlayerLoggedInEvent(n));
        caged(n, null);
        n.tickCount = 20;
        post(new PlayerTickEvent.Post(n));
        assertEquals(254, n.getEffect(WEAKNESS).getAmplifier());
        n.teleportTo(overworld(), 0, 64, 0, 0, 0);
        post(new PlayerChangedDimensionEvent(n, SOUL_CAGE_LEVEL, Level.OVERWORLD));
        assertNull(n.getEffect(DIG_SLOWDOWN));
        caged(n, null);
    }

    @Test
    void expiryAndVoidRelease() {
        ServerPlayer b = player("Bea"), c = player("Cy");
        b.setItemInHand(MAIN_HAND, cage());
        c.setItemInHand(MAIN_HAND, cage());
        post(new ItemExpireEvent(respawn(b, die(b, b, 70))));
        freedAt(b, 70);
        var e = respawn(c, die(c, c, 80));
        e.setPos(80.5, -128, .5);
        e.tick();
        assertTrue(isPlayerTrapped(c));
        e.setPos(80.5, -129, .5);
        e.tick();
        freedAt(c, 80);
    }

    @Test
    void captureRules() {
        ServerPlayer k = player("Kim"), v = player("Val"), w = player("Wes");
        armWithBladeAndCage(k, SOUL_BLADE.get());
        v.setItemInHand(MAIN_HAND, cage());
        var f = die(v, k, 100).getItem();
        assertTrue(k.getOffhandItem().isEmpty() && v.getMainHandItem().is(SOUL_CAGE.get()));
        armWithBladeAndCage(k, SOUL_BLADE.get());
        die(v, k, 100);
        assertFalse(k.getOffhandItem().isEmpty());
        k.setItemInHand(OFF_HAND, f);
        w.setItemInHand(MAIN_HAND, f);
        die(w, k, 100);
        assertFalse(isPlayerTrapped(w) || k.getMainHandItem().isEmpty());
    }

    @Test
    void offlineReleaseSurvivesRestart() throws Exception {
        var data = new HashMap<String, CompoundTag>();
        var s = startServer(data);
        var d = join(s, "Dan");
        d.setItemInHand(MAIN_HAND, cage());
        var e = die(d, d, 20);
        s.getPlayerList().remove(d);
        e.hurt(playerAttack(d), 5);
        s.overworld().getDataStorage().save();
        s = startServer(data);
        setBlock(s.overworld(), 20, 69, STONE);
        freedAt(join(s, "Dan"), 20);
    }

    @Test
    void soulcageCommand() {
        player("Steve");
        var s = server().getPlayerList().getPlayerByName("Steve");
        assertEquals("Trapped Steve in the Soul Cage.", runCommand(4, "soulcage trap Steve"));
        caged(s, null);
        assertEquals("Steve is already trapped in the Soul Cage.", runCommand(4, "soulcage trap Steve"));
        assertTrue(runCommand(4, "soulcage release Steve minecraft:overworld 10 70 10").startsWith("Released Steve at 10"));
        assertEquals(new Vec3(10.5, 70, 10.5), s.position());
        assertEquals("Steve is not trapped in the Soul Cage.", runCommand(2, "soulcage release Steve"));
        assertTrue(runCommand(1, "soulcage trap Steve").startsWith("Unknown"));
        s.setHealth(0);
        assertTrue(runCommand(2, "soulcage trap Steve").startsWith("Could not trap Steve. "));
    }

    @Test
    void safeSpotSearch() {
        var p = player("Sue");
        var o = overworld();
        Block[] c = {STONE, LAVA, STONE, FIRE, STONE, POWDER_SNOW, CACTUS, AIR, MAGMA_BLOCK, AIR};
        for (int i = 0, x = 200; i < 10; i += 2, x += 4) {
            setBlock(o, x, 69, c[i]);
            setBlock(o, x, 70, c[i + 1]);
            setBlock(o, x + 1, 69, STONE);
            assertEquals(new Vec3(x + 1.5, 70, .5), rel(p, o, x, 70));
        }
        setBlock(o, 201, 70, STONE);
        assertEquals(new Vec3(201.5, 71, .5), rel(p, server().getLevel(SOUL_CAGE_LEVEL), 201, 70));
        assertSame(o, p.level());
        setBlock(o, 400, 100, STONE);
        assertEquals(new Vec3(400.5, 101, .5), rel(p, o, 400, 200));
        setBlock(o, 0, 63, STONE);
        assertEquals(new Vec3(.5, 64, .5), rel(p, o, 500, 70));
    }
}
