/*
 * Keeps one MinecraftServer in a static field, started lazily by the launcher, and builds test
 * fixtures on its overworld: joined players, spawned entities, enchanted stacks, player-attack
 * damage sources, events posted to the NeoForge bus, and world ticks. Every helper reaches the
 * server through server(), which calls boot() with no mods. So whichever call comes first starts
 * the server, and modsBeside passed to any later boot call is ignored.
 */
package com.example.examplemod;

import java.io.IOException;
import java.io.UncheckedIOException;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.loading.StandInLauncher;
import net.neoforged.neoforge.common.NeoForge;

/**
 * Boots the stand-in loader once per test JVM (Surefire forks one per test class), so every test runs
 * through the mod as the loader joins it, and makes levels, players and hits.
 */
public final class TestGame {
    /**
     * Null until the first successful boot, then shared by every helper and test class in the JVM.
     */
    private static MinecraftServer server;

    private TestGame() {
    }

    /**
     * Synchronized so concurrent first calls launch only once. If the launch throws, server stays
     * null and the next call tries again; the IOException is rethrown unchecked.
     */
    public static synchronized MinecraftServer boot(String... modsBeside) {
        if (server == null) {
            try {
                server = StandInLauncher.launch(Dist.CLIENT, modsBeside);
            } catch (IOException exception) {
                throw new UncheckedIOException(exception);
            }
        }
        return server;
    }

    public static MinecraftServer server() {
        return boot();
    }

    public static ServerLevel overworld() {
        return server().overworld();
    }

    public static ServerPlayer player(String name) {
        return StandInLauncher.join(server(), name);
    }

    public static <T extends Entity> T spawn(EntityType<T> type, double x, double y, double z) {
        // The entity is created in the overworld, positioned, then added, so it is live in the
        // world when returned.
        T entity = type.create(overworld());
        entity.setPos(x, y, z);
        overworld().addFreshEntity(entity);
        return entity;
    }

    public static ItemStack enchanted(Item item, ResourceKey<Enchantment> key, int level) {
        ItemStack stack = new ItemStack(item);
        // The enchantment is looked up in the overworld's registry, so an unregistered key throws
        // here.
        stack.enchant(overworld().registryAccess().registryOrThrow(Registries.ENCHANTMENT).getHolderOrThrow(key), level);
        return stack;
    }

    public static DamageSource playerAttack(Entity attacker) {
        // The attacker is passed as both the direct and the causing entity of the hit.
        return new DamageSource(damageType("player_attack"), attacker);
    }

    public static Holder.Reference<net.minecraft.world.damagesource.DamageType> damageType(String path) {
        // path is read in the minecraft namespace, so "player_attack" becomes
        // minecraft:player_attack.
        return overworld().registryAccess().registryOrThrow(Registries.DAMAGE_TYPE)
                .getHolderOrThrow(ResourceKey.create(Registries.DAMAGE_TYPE, ResourceLocation.withDefaultNamespace(path)));
    }

    public static <T extends Event> T post(T event) {
        // The bus hands back the same event after its listeners ran, so callers read results such
        // as the final amount from it.
        return NeoForge.EVENT_BUS.post(event);
    }

    public static void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            // Only the overworld advances, with a time check that never runs out; zero or a
            // negative count does nothing.
            overworld().tick(() -> true);
        }
    }
}
