package com.example.examplemod.entity;

import static com.example.examplemod.ExampleMod.*;
import static com.example.examplemod.TestGame.*;
import static net.minecraft.world.InteractionHand.MAIN_HAND;
import static net.minecraft.world.entity.EntityType.VILLAGER;
import static net.minecraft.world.entity.ai.attributes.Attributes.*;
import static net.minecraft.world.item.Items.*;
import static org.junit.jupiter.api.Assertions.*;

import com.example.examplemod.registry.*;
import com.mojang.blaze3d.vertex.PoseStack;
import java.util.List;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.entity.*;
import net.minecraft.core.*;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.item.*;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.*;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import org.junit.jupiter.api.Test;

class AnchorTest {
    static int n;

    static AnchorProjectile throwAnchor(ItemStack s) {
        var pl = player("p" + n++);
        pl.setXRot(-30);
        pl.setYRot(90);
        pl.setItemInHand(MAIN_HAND, s);
        s.getItem().use(overworld(), pl, MAIN_HAND);
        tick(10);
        pl.releaseUsingItem();
        var l = overworld().getAllEntities();
        return (AnchorProjectile) l.get(l.size() - 1);
    }

    // Shockwave Impact + Fire Aspect II
    static ItemStack shockwaveFireAnchor() {
        var h = overworld().registryAccess().registryOrThrow(Registries.ENCHANTMENT).getHolderOrThrow(Enchantments.FIRE_ASPECT);
        var s = enchanted(ANCHOR.get(), ModEnchantments.SHOCKWAVE_IMPACT, 1);
        s.enchant(h, 2);
        return s;
    }

    static AnchorProjectile projectileOf(Item i) {
        return new AnchorProjectile(overworld(), 0, 0, 0, new ItemStack(i));
    }

    static float incomingDamage(LivingEntity v, Entity d) {
        return post(new LivingIncomingDamageEvent(v, playerAttack(d), 1)).getAmount();
    }

    static void hitBlock(AnchorProjectile a) {
        a.onHitBlock(new BlockHitResult(new Vec3(100, 64, 100), Direction.UP, new BlockPos(100, 63, 100), false));
    }

    static void assertXY(Vec3 v, double x, double y) {
        assertEquals(0, v.distanceTo(new Vec3(x, y, 0)), 1e-6);
    }

    @Test
    void thrown() {
        var s = shockwaveFireAnchor();
        var a = throwAnchor(s);
        var pl = (LivingEntity) a.getOwner();
        var w = a.getWeaponItem();
        assertTrue(pl.getMainHandItem().isEmpty() && w != s && w.is(ANCHOR.get()) && w.getCount() == 1);
        assertXY(a.position().subtract(pl.position()), 0, 1.52);
        assertXY(a.getDeltaMovement(), -2.5 * Math.cos(Math.PI / 6), 1.25);
        assertTrue(a.getDefaultPickupItem().is(ANCHOR.get()));
        var t = new CompoundTag();
        throwAnchor(new ItemStack(DAMAGED_ANCHOR.get())).addAdditionalSaveData(t);
        var f = ModEntities.ANCHOR_PROJECTILE.get().create(overworld());
        f.readAdditionalSaveData(t);
        assertTrue(f.isDamagedAnchor() && f.getDefaultPickupItem().is(DAMAGED_ANCHOR.get()));
        var r = new ItemRenderer();
        ((EntityRenderer) EntityRenderers.createEntityRenderers(new EntityRendererProvider.Context(r))
                .get(ModEntities.ANCHOR_PROJECTILE.get())).render(a, 0, 0, new PoseStack(), null, 0);
        assertEquals(List.of(w), r.rendered);
    }

    @Test
    void bonus() {
        var v = spawn(VILLAGER, 300, 64, 300);
        assertEquals(1 + 28 / 4.5F, incomingDamage(v, projectileOf(ANCHOR.get())));
        assertEquals(1 + 12 / 4.5F, incomingDamage(v, projectileOf(DAMAGED_ANCHOR.get())));
        assertEquals(1, incomingDamage(v, projectileOf(TRIDENT)));
    }

    @Test
    void fire() {
        var v = spawn(VILLAGER, 200, 64, 200);
        var s = shockwaveFireAnchor();
        var reg = overworld().registryAccess().registryOrThrow(Registries.ENCHANTMENT);
        s.enchant(reg.getHolderOrThrow(ModEnchantments.JAGGED_EDGE), 1);
        s.enchant(reg.getHolderOrThrow(ModEnchantments.POISON_COATED), 1);
        assertEquals(1 + 28 / 4.5F, incomingDamage(v, throwAnchor(s)));
        assertEquals(160, v.getRemainingFireTicks());
        assertTrue(v.hasEffect(BLEED) && v.hasEffect(MobEffects.POISON));
    }

    @Test
    void shockwave() {
        var a = throwAnchor(shockwaveFireAnchor());
        var l = overworld();
        int ps = l.sentParticles.size(), ss = l.playedSounds.size();
        var near = spawn(VILLAGER, 102, 64, 100);
        var far = spawn(VILLAGER, 105, 64, 100);
        var diag = spawn(VILLAGER, 97, 64, 97); // 4.24 away
        var low = spawn(VILLAGER, 100, 61.5, 100);
        hitBlock(a);
        hitBlock(a);
        hitBlock(projectileOf(ANCHOR.get()));
        hitBlock(new AnchorProjectile(new ClientLevel(Level.OVERWORLD), 0, 0, 0, shockwaveFireAnchor()));
        assertXY(near.getDeltaMovement(), 0.675, 0.325);
        assertXY(far.getDeltaMovement().add(diag.getDeltaMovement()), 0, 0);
        assertEquals(0.25, low.getDeltaMovement().y);
        assertEquals(ps + 1, l.sentParticles.size());
        assertEquals(ss + 1, l.playedSounds.size());
    }

    static double sum(ItemStack s, Holder<Attribute> a) {
        return s.get(DataComponents.ATTRIBUTE_MODIFIERS).modifiers().stream()
                .filter(e -> e.attribute() == a).mapToDouble(e -> e.modifier().amount()).sum();
    }

    @Test
    void weapons() {
        boot();
        Item[] it = {SCYTHE.get(), ANCHOR.get(), DAMAGED_SCYTHE.get(), DAMAGED_ANCHOR.get(), SOUL_BLADE.get()},
                rep = {NETHERITE_INGOT, NETHERITE_INGOT, DIAMOND, DIAMOND, SOUL_STEEL.get()};
        double[][] ex = {{9, -2.4, .5}, {15, -3, 0}, {5, -2.4, .5}, {10, -3, 0}, {4, -1.75, 0}};
        for (int i = 0; i < 5; i++) {
            var s = new ItemStack(it[i]);
            assertEquals(ex[i][0], sum(s, ATTACK_DAMAGE));
            assertEquals(ex[i][1], sum(s, ATTACK_SPEED), 1e-6);
            assertEquals(ex[i][2], sum(s, ENTITY_INTERACTION_RANGE));
            for (Item r : List.of(NETHERITE_INGOT, DIAMOND, IRON_INGOT, SOUL_STEEL.get()))
                assertEquals(r == rep[i], it[i].isValidRepairItem(s, new ItemStack(r)));
        }
    }
}
