/*
 * Tests the anchor weapon end to end on the one server shared through TestGame. thrown covers the
 * thrown projectile (owner, copied stack, spawn offset, velocity, save and load, rendering), bonus
 * and fire cover the incoming-damage bonus and on-hit enchantments, shockwave covers knockback
 * from block hits, and weapons covers attribute modifiers and repair items. Helpers throw from
 * freshly joined players, build unowned projectiles, post damage events and fake block hits.
 * Because the world, entities and recorded particles and sounds persist across tests, tests spawn
 * victims at separate spots and compare counts against values read beforehand.
 */
package com.example.examplemod.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.examplemod.ExampleMod;
import com.example.examplemod.TestGame;
import com.example.examplemod.registry.ModEnchantments;
import com.example.examplemod.registry.ModEntities;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.List;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;

import org.junit.jupiter.api.Test;

class AnchorTest {
    /**
     * Static so player names stay unique across every test in the JVM, since the server and its
     * players outlive each test.
     */
    static int throwerCount;

    /** A new player facing along +x, 30 degrees up, draws the anchor for 10 ticks and releases it. */
    static AnchorProjectile throwAnchor(ItemStack anchor) {
        ServerPlayer thrower = TestGame.player("p" + throwerCount++);
        thrower.setXRot(-30);
        thrower.setYRot(90);
        thrower.setItemInHand(InteractionHand.MAIN_HAND, anchor);
        anchor.getItem().use(TestGame.overworld(), thrower, InteractionHand.MAIN_HAND);
        TestGame.tick(10);
        thrower.releaseUsingItem();
        List<Entity> entities = TestGame.overworld().getAllEntities();
        // Takes the newest entity, so this relies on the release adding the projectile last in
        // getAllEntities order.
        return (AnchorProjectile) entities.get(entities.size() - 1);
    }

    // Shockwave Impact + Fire Aspect II
    static ItemStack shockwaveFireAnchor() {
        Holder<Enchantment> fireAspect = TestGame.overworld().registryAccess().registryOrThrow(Registries.ENCHANTMENT)
                .getHolderOrThrow(Enchantments.FIRE_ASPECT);
        ItemStack anchor = TestGame.enchanted(ExampleMod.ANCHOR.get(), ModEnchantments.SHOCKWAVE_IMPACT, 1);
        anchor.enchant(fireAspect, 2);
        return anchor;
    }

    static AnchorProjectile projectileOf(Item item) {
        // The projectile sits at the origin with no owner and is never added to the world; the
        // tests use it only as a direct entity for damage events and block hits.
        return new AnchorProjectile(TestGame.overworld(), 0, 0, 0, new ItemStack(item));
    }

    static float incomingDamage(LivingEntity victim, Entity directEntity) {
        // Posts a player attack of base amount 1 with directEntity as the attacker, and returns
        // the amount after all listeners ran.
        return TestGame.post(new LivingIncomingDamageEvent(victim, TestGame.playerAttack(directEntity), 1)).getAmount();
    }

    static void hitBlock(AnchorProjectile anchorProjectile) {
        // The hit lands on top of block (100, 63, 100), at the point (100, 64, 100) that the
        // shockwave test places its villagers around.
        anchorProjectile.onHitBlock(new BlockHitResult(new Vec3(100, 64, 100), Direction.UP, new BlockPos(100, 63, 100), false));
    }

    static void assertXY(Vec3 vector, double x, double y) {
        // Compares against (x, y, 0) within 1e-6, so the vector's z must also be zero.
        assertEquals(0, vector.distanceTo(new Vec3(x, y, 0)), 1e-6);
    }

    @Test
    void thrown() {
        ItemStack heldAnchor = shockwaveFireAnchor();
        AnchorProjectile thrownAnchor = throwAnchor(heldAnchor);
        LivingEntity thrower = (LivingEntity) thrownAnchor.getOwner();
        ItemStack weapon = thrownAnchor.getWeaponItem();
        // Throwing must empty the hand, and the projectile must carry its own one-item copy rather
        // than the held stack.
        assertTrue(thrower.getMainHandItem().isEmpty() && weapon != heldAnchor && weapon.is(ExampleMod.ANCHOR.get()) && weapon.getCount() == 1);
        // The spawn point is 1.52 above the thrower, with no horizontal offset.
        assertXY(thrownAnchor.position().subtract(thrower.position()), 0, 1.52);
        // Speed 2.5 along a look 30 degrees up: x = -2.5 cos 30° ≈ -2.165 and y = 2.5 sin 30° =
        // 1.25.
        assertXY(thrownAnchor.getDeltaMovement(), -2.5 * Math.cos(Math.PI / 6), 1.25);
        assertTrue(thrownAnchor.getDefaultPickupItem().is(ExampleMod.ANCHOR.get()));
        CompoundTag saveData = new CompoundTag();
        // A second throw, with the damaged anchor; a fresh entity must get the damaged flag and
        // pickup item back from its save data alone.
        throwAnchor(new ItemStack(ExampleMod.DAMAGED_ANCHOR.get())).addAdditionalSaveData(saveData);
        AnchorProjectile loadedAnchor = ModEntities.ANCHOR_PROJECTILE.get().create(TestGame.overworld());
        loadedAnchor.readAdditionalSaveData(saveData);
        assertTrue(loadedAnchor.isDamagedAnchor() && loadedAnchor.getDefaultPickupItem().is(ExampleMod.DAMAGED_ANCHOR.get()));
        // The renderer created for the projectile type must draw exactly the projectile's weapon
        // stack, once.
        ItemRenderer itemRenderer = new ItemRenderer();
        ((EntityRenderer) EntityRenderers.createEntityRenderers(new EntityRendererProvider.Context(itemRenderer))
                .get(ModEntities.ANCHOR_PROJECTILE.get())).render(thrownAnchor, 0, 0, new PoseStack(), null, 0);
        assertEquals(List.of(weapon), itemRenderer.rendered);
    }

    @Test
    void bonus() {
        LivingEntity victim = TestGame.spawn(EntityType.VILLAGER, 300, 64, 300);
        // Base 1 plus 28 / 4.5 for the anchor (≈ 7.22) and 12 / 4.5 for the damaged anchor (≈
        // 3.67); a trident projectile adds nothing.
        assertEquals(1 + 28 / 4.5F, incomingDamage(victim, projectileOf(ExampleMod.ANCHOR.get())));
        assertEquals(1 + 12 / 4.5F, incomingDamage(victim, projectileOf(ExampleMod.DAMAGED_ANCHOR.get())));
        assertEquals(1, incomingDamage(victim, projectileOf(Items.TRIDENT)));
    }

    @Test
    void fire() {
        LivingEntity victim = TestGame.spawn(EntityType.VILLAGER, 200, 64, 200);
        ItemStack anchor = shockwaveFireAnchor();
        Registry<Enchantment> enchantments = TestGame.overworld().registryAccess().registryOrThrow(Registries.ENCHANTMENT);
        anchor.enchant(enchantments.getHolderOrThrow(ModEnchantments.JAGGED_EDGE), 1);
        anchor.enchant(enchantments.getHolderOrThrow(ModEnchantments.POISON_COATED), 1);
        // The thrown anchor is the direct entity, and the extra enchantments leave the plain
        // anchor bonus of 1 + 28 / 4.5 unchanged.
        assertEquals(1 + 28 / 4.5F, incomingDamage(victim, throwAnchor(anchor)));
        // Fire Aspect II: 2 x 4 seconds of 20 ticks.
        assertEquals(160, victim.getRemainingFireTicks());
        // Jagged Edge and Poison Coated at level 1 must leave Bleed and Poison on the victim.
        assertTrue(victim.hasEffect(ExampleMod.BLEED) && victim.hasEffect(MobEffects.POISON));
    }

    @Test
    void shockwave() {
        AnchorProjectile thrownAnchor = throwAnchor(shockwaveFireAnchor());
        ServerLevel level = TestGame.overworld();
        // Read before the hits because the level's particle and sound lists keep entries from
        // earlier tests.
        int particlesBefore = level.sentParticles.size();
        int soundsBefore = level.playedSounds.size();
        // The hit is at (100, 64, 100); the shockwave reaches 4 blocks.
        LivingEntity near = TestGame.spawn(EntityType.VILLAGER, 102, 64, 100);
        // Five blocks along +x, so beyond the 4-block reach.
        LivingEntity far = TestGame.spawn(EntityType.VILLAGER, 105, 64, 100);
        LivingEntity diagonal = TestGame.spawn(EntityType.VILLAGER, 97, 64, 97); // 4.24 away
        // 2.5 blocks straight below the hit point.
        LivingEntity below = TestGame.spawn(EntityType.VILLAGER, 100, 61.5, 100);
        hitBlock(thrownAnchor);
        // Only the first hit may trigger a shockwave. The repeat hit, an anchor without Shockwave
        // Impact and one on a client level must add nothing; the single-particle and single-sound
        // checks below count this.
        hitBlock(thrownAnchor);
        hitBlock(projectileOf(ExampleMod.ANCHOR.get()));
        hitBlock(new AnchorProjectile(new ClientLevel(Level.OVERWORLD), 0, 0, 0, shockwaveFireAnchor()));
        // near is 2 blocks along +x and must get 0.675 along x and 0.325 up.
        assertXY(near.getDeltaMovement(), 0.675, 0.325);
        assertXY(far.getDeltaMovement().add(diagonal.getDeltaMovement()), 0, 0);
        // Directly below, so only the vertical push of 0.25 is checked.
        assertEquals(0.25, below.getDeltaMovement().y);
        assertEquals(particlesBefore + 1, level.sentParticles.size());
        assertEquals(soundsBefore + 1, level.playedSounds.size());
    }

    static double modifierSum(ItemStack weapon, Holder<Attribute> attribute) {
        // Sums the amounts of every modifier for one attribute; attributes are matched by holder
        // identity (==).
        return weapon.get(DataComponents.ATTRIBUTE_MODIFIERS).modifiers().stream()
                .filter(entry -> entry.attribute() == attribute).mapToDouble(entry -> entry.modifier().amount()).sum();
    }

    @Test
    void weapons() {
        // Booted first so the mod's items exist before the get() calls below.
        TestGame.boot();
        Item[] weapons = {ExampleMod.SCYTHE.get(), ExampleMod.ANCHOR.get(), ExampleMod.DAMAGED_SCYTHE.get(),
                ExampleMod.DAMAGED_ANCHOR.get(), ExampleMod.SOUL_BLADE.get()};
        Item[] repairItems = {Items.NETHERITE_INGOT, Items.NETHERITE_INGOT, Items.DIAMOND, Items.DIAMOND, ExampleMod.SOUL_STEEL.get()};
        // Attack damage, attack speed and reach modifiers of each weapon.
        double[][] expectedModifiers = {{9, -2.4, .5}, {15, -3, 0}, {5, -2.4, .5}, {10, -3, 0}, {4, -1.75, 0}};
        for (int index = 0; index < 5; index++) {
            ItemStack weapon = new ItemStack(weapons[index]);
            assertEquals(expectedModifiers[index][0], modifierSum(weapon, Attributes.ATTACK_DAMAGE));
            // Attack speed is compared within 1e-6, while damage and reach are compared exactly.
            assertEquals(expectedModifiers[index][1], modifierSum(weapon, Attributes.ATTACK_SPEED), 1e-6);
            assertEquals(expectedModifiers[index][2], modifierSum(weapon, Attributes.ENTITY_INTERACTION_RANGE));
            // Each weapon must accept only its own material among these four; e.g. the scythe
            // takes the netherite ingot and rejects the other three.
            for (Item material : List.of(Items.NETHERITE_INGOT, Items.DIAMOND, Items.IRON_INGOT, ExampleMod.SOUL_STEEL.get())) {
                assertEquals(material == repairItems[index], weapons[index].isValidRepairItem(weapon, new ItemStack(material)));
            }
        }
    }
}
