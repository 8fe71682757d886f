/*
 * Tests the soul cage end to end on a test server. A kill by a Soul Stealer wielder holding an
 * empty cage, or a death while holding an empty cage, binds the victim's soul into a cage item
 * dropped in the world. The trapped player is kept in the cage dimension across respawns, clones,
 * logins and dimension changes. The player is freed when the cage is destroyed, expires or falls
 * too far into the void, and lands on firm ground near the death or at the chosen position. Most
 * helpers follow one pattern: post the game event, run the queued server tasks, then read the
 * player's dimension, position and chat.
 */
package com.example.examplemod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.examplemod.registry.ModEnchantments;
import com.example.examplemod.util.SoulCageManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.neoforged.fml.loading.StandInLauncher;
import net.neoforged.neoforge.event.entity.item.ItemExpireEvent;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

import org.junit.jupiter.api.Test;

class SoulCageTest {
    static ItemStack emptyCage() {
        return new ItemStack(ExampleMod.SOUL_CAGE.get());
    }

    static ItemStack armWithBladeAndCage(ServerPlayer player, Item blade) {
        ItemStack weapon = TestGame.enchanted(blade, ModEnchantments.SOUL_STEALER, 1);
        player.setItemInHand(InteractionHand.MAIN_HAND, weapon);
        player.setItemInHand(InteractionHand.OFF_HAND, emptyCage());
        return weapon;
    }

    /**
     * All test blocks sit at z = 0, which is why each expected position has a z of 0.5.
     */
    static void setBlock(Level level, int x, int y, Block block) {
        level.setBlockAndUpdate(new BlockPos(x, y, 0), block.defaultBlockState());
    }

    /** Kills the victim at (x + 0.5, 70, 0.5) over a stone floor; returns the cage that holds it, if any. */
    static ItemEntity dieAt(ServerPlayer victim, ServerPlayer killer, int x) {
        victim.setPos(x + .5, 70, .5);
        victim.setHealth(0);
        TestGame.post(new LivingDeathEvent(victim, TestGame.playerAttack(killer)));
        // The stone floor goes in only after the death, under the death spot, so a later release
        // there stands on y = 69 at y = 70.
        setBlock(victim.level(), x, 69, Blocks.STONE);
        // Finds the dropped item whose stack records this victim's UUID, or null when no cage took
        // the soul.
        return (ItemEntity) victim.level().getAllEntities().stream()
                .filter(entity -> entity instanceof ItemEntity itemEntity && victim.getUUID().equals(SoulCageManager.getTrappedPlayerId(itemEntity.getItem())))
                .findFirst().orElse(null);
    }

    static ItemEntity assertCaged(ServerPlayer player, ItemEntity filledCage) {
        // Runs the queued server tasks first, so any pending move into the cage dimension has
        // happened before the checks.
        TestGame.server().runAllTasks();
        // Trapped players are held at (0.5, 3, 0.5) in the cage dimension. The cage entity is
        // returned unchanged so that calls can be chained.
        assertEquals(SoulCageManager.SOUL_CAGE_LEVEL, player.level().dimension());
        assertEquals(new Vec3(.5, 3, .5), player.position());
        return filledCage;
    }

    static ItemEntity respawnCaged(ServerPlayer player, ItemEntity filledCage) {
        // false marks a respawn that is not a return from the End.
        TestGame.post(new PlayerEvent.PlayerRespawnEvent(player, false));
        return assertCaged(player, filledCage);
    }

    static void assertFreedAt(ServerPlayer player, int x) {
        // A freed player stands centred on block x at y = 70 in the overworld, and its last chat
        // line is the release notice.
        assertEquals(new Vec3(x + .5, 70, .5), player.position());
        assertTrue(player.level().dimension() == Level.OVERWORLD && !SoulCageManager.isPlayerTrapped(player));
        assertTrue(player.chatMessages.toString().endsWith("released from the Soul Cage.]"));
    }

    static String runCommand(int permissionLevel, String command) {
        // Runs the command at the given permission level from the overworld origin and returns the
        // first feedback line.
        CommandSourceStack source = new CommandSourceStack(TestGame.server(), TestGame.overworld(), Vec3.ZERO, permissionLevel);
        TestGame.server().getCommands().performPrefixedCommand(source, command);
        return source.feedback.get(0).getString();
    }

    static Vec3 trapAndReleaseAt(ServerPlayer player, ServerLevel level, int x, int y) {
        // Traps and then releases at (x, y, 0) in the given level, and returns where the release
        // actually put the player.
        SoulCageManager.trapPlayerByCommand(player);
        SoulCageManager.releasePlayerByCommand(player, level, new Vec3(x, y, 0));
        return player.position();
    }

    @Test
    void soulStealerOnVillagers() {
        ServerPlayer killer = TestGame.player("Sam");
        ItemStack weapon = armWithBladeAndCage(killer, ExampleMod.DAMAGED_SCYTHE.get());
        // The damaged scythe (250) loses ceil(250 / 4) a kill until it breaks; a soul blade (1561) loses ceil(1561 / 8).
        for (int expectedMaxDamage : new int[] {187, 124, 61, 0, 1561 - 196}) {
            // The scythe breaks on the fourth kill, so the fifth kill uses a fresh Soul Blade.
            if (expectedMaxDamage > 250) {
                weapon = armWithBladeAndCage(killer, ExampleMod.SOUL_BLADE.get());
            }
            TestGame.post(new LivingDeathEvent(TestGame.spawn(EntityType.VILLAGER, 0, 64, 0), TestGame.playerAttack(killer)));
            // Soul Stealer lowers the maximum durability on each kill, and a broken stack, now
            // empty, counts as 0.
            assertEquals(expectedMaxDamage, weapon.isEmpty() ? 0 : weapon.getMaxDamage());
        }
        // Each of the five villager kills drops a trapped soul, including the kill that broke the
        // scythe.
        assertEquals(5, TestGame.overworld().getAllEntities().stream()
                .filter(entity -> entity instanceof ItemEntity itemEntity && itemEntity.getItem().is(ExampleMod.TRAPPED_SOUL.get())).count());
    }

    @Test
    void bladeCaptureAndDestroyedCage() {
        ServerPlayer killer = TestGame.player("Steve");
        ServerPlayer victim = TestGame.player("Alex");
        armWithBladeAndCage(killer, ExampleMod.SOUL_BLADE.get());
        ItemEntity cageEntity = dieAt(victim, killer, 50);
        ItemStack filledCage = cageEntity.getItem();
        // After a capture, both of the killer's hands are empty.
        assertTrue(killer.getMainHandItem().isEmpty() && killer.getOffhandItem().isEmpty() && SoulCageManager.isPlayerTrapped(victim));
        assertTrue(victim.chatMessages.toString().contains("bound to a Soul Cage."));
        // The killer hears the soul escape cue, which playTrapped sends to every player.
        assertTrue(killer.heardSounds.contains(SoundEvents.SOUL_ESCAPE.value()));
        List<Component> tooltip = new ArrayList<>();
        filledCage.getItem().appendHoverText(filledCage, Item.TooltipContext.EMPTY, tooltip, TooltipFlag.NORMAL);
        assertEquals("Bound to Alex", tooltip.get(0).getString());
        // Only a filled cage shows the enchantment glint.
        assertTrue(filledCage.hasFoil() && !emptyCage().hasFoil());
        // Hurting the dropped filled cage frees the victim back at its death spot.
        respawnCaged(victim, cageEntity).hurt(TestGame.playerAttack(killer), 5);
        assertFreedAt(victim, 50);
    }

    @Test
    void trappedLife() {
        ServerPlayer original = TestGame.player("Ola");
        // The death clone passes the trapped state from the old player object to the new one, and
        // the login then sends the new object to the cage.
        ServerPlayer respawned = new ServerPlayer(TestGame.server(), TestGame.overworld(), original.getGameProfile());
        SoulCageManager.trapPlayerByCommand(original);
        TestGame.post(new PlayerEvent.Clone(respawned, original, true));
        TestGame.post(new PlayerEvent.PlayerLoggedInEvent(respawned));
        assertCaged(respawned, null);
        // The cage effects are checked once a second, on ticks that are a multiple of 20.
        respawned.tickCount = 20;
        TestGame.post(new PlayerTickEvent.Post(respawned));
        assertEquals(254, respawned.getEffect(MobEffects.WEAKNESS).getAmplifier());
        // Moving a trapped player into the overworld leaves it without Mining Fatigue and sends it
        // straight back to the cage.
        respawned.teleportTo(TestGame.overworld(), 0, 64, 0, 0, 0);
        TestGame.post(new PlayerEvent.PlayerChangedDimensionEvent(respawned, SoulCageManager.SOUL_CAGE_LEVEL, Level.OVERWORLD));
        assertNull(respawned.getEffect(MobEffects.DIG_SLOWDOWN));
        assertCaged(respawned, null);
    }

    @Test
    void expiryAndVoidRelease() {
        ServerPlayer expiredCageOwner = TestGame.player("Bea");
        ServerPlayer fallenCageOwner = TestGame.player("Cy");
        expiredCageOwner.setItemInHand(InteractionHand.MAIN_HAND, emptyCage());
        fallenCageOwner.setItemInHand(InteractionHand.MAIN_HAND, emptyCage());
        // A self-inflicted death while holding an empty cage also traps the player, and the cage's
        // expiry then frees it at x = 70.
        TestGame.post(new ItemExpireEvent(respawnCaged(expiredCageOwner, dieAt(expiredCageOwner, expiredCageOwner, 70))));
        assertFreedAt(expiredCageOwner, 70);
        ItemEntity fallingCage = respawnCaged(fallenCageOwner, dieAt(fallenCageOwner, fallenCageOwner, 80));
        // The build floor is y = -64: a cage 64 below it still holds, one further frees its player.
        fallingCage.setPos(80.5, -128, .5);
        // The height check runs on the cage entity's tick, so each move is followed by a tick.
        fallingCage.tick();
        assertTrue(SoulCageManager.isPlayerTrapped(fallenCageOwner));
        fallingCage.setPos(80.5, -129, .5);
        fallingCage.tick();
        assertFreedAt(fallenCageOwner, 80);
    }

    @Test
    void captureRules() {
        ServerPlayer killer = TestGame.player("Kim");
        ServerPlayer victim = TestGame.player("Val");
        ServerPlayer filledCageHolder = TestGame.player("Wes");
        armWithBladeAndCage(killer, ExampleMod.SOUL_BLADE.get());
        victim.setItemInHand(InteractionHand.MAIN_HAND, emptyCage());
        // The killer's off-hand cage takes the soul, and the victim's own empty cage stays in its
        // hand unused.
        ItemStack filledCage = dieAt(victim, killer, 100).getItem();
        assertTrue(killer.getOffhandItem().isEmpty() && victim.getMainHandItem().is(ExampleMod.SOUL_CAGE.get()));
        armWithBladeAndCage(killer, ExampleMod.SOUL_BLADE.get());
        // Killing a victim that is already trapped leaves the killer's new empty cage unused.
        dieAt(victim, killer, 100);
        assertFalse(killer.getOffhandItem().isEmpty());
        // With filled cages on both sides nothing is captured: the holder is not trapped and the
        // blade stays in the killer's hand.
        killer.setItemInHand(InteractionHand.OFF_HAND, filledCage);
        filledCageHolder.setItemInHand(InteractionHand.MAIN_HAND, filledCage);
        dieAt(filledCageHolder, killer, 100);
        assertFalse(SoulCageManager.isPlayerTrapped(filledCageHolder) || killer.getMainHandItem().isEmpty());
    }

    @Test
    void offlineReleaseSurvivesRestart() throws Exception {
        Map<String, CompoundTag> savedData = new HashMap<>();
        // The same map goes to both server starts and carries the saved data across the restart.
        MinecraftServer server = StandInLauncher.startServer(savedData);
        ServerPlayer offlinePlayer = StandInLauncher.join(server, "Dan");
        offlinePlayer.setItemInHand(InteractionHand.MAIN_HAND, emptyCage());
        ItemEntity cageEntity = dieAt(offlinePlayer, offlinePlayer, 20);
        // The player leaves before its cage is destroyed, so the release has to be kept until a
        // later login.
        server.getPlayerList().remove(offlinePlayer);
        cageEntity.hurt(TestGame.playerAttack(offlinePlayer), 5);
        // The overworld's data storage is written out before the second start reads it.
        server.overworld().getDataStorage().save();
        server = StandInLauncher.startServer(savedData);
        // The new world has no floor at the death spot yet, so one is laid before the player
        // rejoins.
        setBlock(server.overworld(), 20, 69, Blocks.STONE);
        assertFreedAt(StandInLauncher.join(server, "Dan"), 20);
    }

    @Test
    void soulcageCommand() {
        TestGame.player("Steve");
        ServerPlayer steve = TestGame.server().getPlayerList().getPlayerByName("Steve");
        assertEquals("Trapped Steve in the Soul Cage.", runCommand(4, "soulcage trap Steve"));
        assertCaged(steve, null);
        assertEquals("Steve is already trapped in the Soul Cage.", runCommand(4, "soulcage trap Steve"));
        // A release at block 10 70 10 centres the player on it, at (10.5, 70, 10.5).
        assertTrue(runCommand(4, "soulcage release Steve minecraft:overworld 10 70 10").startsWith("Released Steve at 10"));
        assertEquals(new Vec3(10.5, 70, 10.5), steve.position());
        // Level 2 is enough for the command, and a release without a location reports that the
        // player is not trapped.
        assertEquals("Steve is not trapped in the Soul Cage.", runCommand(2, "soulcage release Steve"));
        // At level 1 the command is not available, so the parser reports it as unknown.
        assertTrue(runCommand(1, "soulcage trap Steve").startsWith("Unknown"));
        // A dead player cannot be trapped; the reply begins with the failure and goes on with a
        // reason.
        steve.setHealth(0);
        assertTrue(runCommand(2, "soulcage trap Steve").startsWith("Could not trap Steve. "));
    }

    @Test
    void safeSpotSearch() {
        ServerPlayer player = TestGame.player("Sue");
        ServerLevel overworld = TestGame.overworld();
        // Pairs of (floor at y = 69, block at the feet at y = 70), each unsafe; the stone floor beside each is safe.
        Block[] unsafeFloorsAndFeet = {Blocks.STONE, Blocks.LAVA, Blocks.STONE, Blocks.FIRE, Blocks.STONE, Blocks.POWDER_SNOW,
                Blocks.CACTUS, Blocks.AIR, Blocks.MAGMA_BLOCK, Blocks.AIR};
        // Five cases at x = 200, 204, up to 216. Each release aimed at the hazardous column lands
        // one block east, centred at x + 1.5.
        for (int index = 0, x = 200; index < 10; index += 2, x += 4) {
            setBlock(overworld, x, 69, unsafeFloorsAndFeet[index]);
            setBlock(overworld, x, 70, unsafeFloorsAndFeet[index + 1]);
            setBlock(overworld, x + 1, 69, Blocks.STONE);
            assertEquals(new Vec3(x + 1.5, 70, .5), trapAndReleaseAt(player, overworld, x, 70));
        }
        // With stone now at the feet of (201, 70), the release stands on it at y = 71. A release
        // aimed at the cage dimension still lands the player in the overworld.
        setBlock(overworld, 201, 70, Blocks.STONE);
        assertEquals(new Vec3(201.5, 71, .5), trapAndReleaseAt(player, TestGame.server().getLevel(SoulCageManager.SOUL_CAGE_LEVEL), 201, 70));
        assertSame(overworld, player.level());
        // A dying player released inside the cage dimension respawns in the overworld too.
        SoulCageManager.trapPlayerByCommand(player);
        player.setHealth(0);
        SoulCageManager.releasePlayerByCommand(player, TestGame.server().getLevel(SoulCageManager.SOUL_CAGE_LEVEL), new Vec3(201, 70, 0));
        TestGame.post(new PlayerEvent.PlayerRespawnEvent(player, false));
        TestGame.server().runAllTasks();
        assertSame(overworld, player.level());
        // Aimed at y = 200 over open air, the search goes down to the stone at y = 100 and lands
        // on top of it at y = 101.
        setBlock(overworld, 400, 100, Blocks.STONE);
        assertEquals(new Vec3(400.5, 101, .5), trapAndReleaseAt(player, overworld, 400, 200));
        // Nothing safe near (500, 70): the release falls back to the spawn, above the stone at y = 63.
        setBlock(overworld, 0, 63, Blocks.STONE);
        assertEquals(new Vec3(.5, 64, .5), trapAndReleaseAt(player, overworld, 500, 70));
    }
}
