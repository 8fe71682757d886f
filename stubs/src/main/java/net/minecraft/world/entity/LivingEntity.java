// Stand-in for Minecraft 1.21.1's LivingEntity.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingEntityUseItemEvent;

public class LivingEntity extends Entity {
    private final Map<Holder<MobEffect>, MobEffectInstance> effects = new LinkedHashMap<>();
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private float health = getMaxHealth();
    private DamageSource lastDamageSource;
    private ItemStack useItem = ItemStack.EMPTY;
    private int useItemRemaining;
    private boolean fallFlying;

    public LivingEntity(EntityType<? extends LivingEntity> type, Level level) { super(type, level); }

    @Override
    public void tick() {
        super.tick();
        for (MobEffectInstance effect : new ArrayList<>(effects.values())) {
            if (!effect.tick(this)) effects.remove(effect.getEffect());
        }
        // Counts down without ever finishing the use; the game finishes the item at zero and posts
        // tick events.
        if (isUsingItem()) useItemRemaining--;
    }

    public float getHealth() { return health; }
    public void setHealth(float health) { this.health = Math.max(0.0F, Math.min(health, getMaxHealth())); }
    /**
     * Fixed at 20; the game reads it from the max health attribute.
     */
    public float getMaxHealth() { return 20.0F; }
    public void heal(float amount) { if (health > 0.0F) setHealth(health + amount); }
    /**
     * Subtracts the full amount with no armor, invulnerability frames, damage events or death
     * handling, which the game applies.
     */
    @Override public boolean hurt(DamageSource source, float amount) {
        if (isDeadOrDying()) return false;
        lastDamageSource = source;
        setHealth(health - amount);
        return true;
    }
    public DamageSource getLastDamageSource() { return lastDamageSource; }
    public boolean isDeadOrDying() { return health <= 0.0F; }
    @Override public boolean isAlive() { return super.isAlive() && !isDeadOrDying(); }

    /**
     * Keeps no hidden lower-level effect and posts no effect events, both of which the game does.
     */
    public boolean addEffect(MobEffectInstance effect) {
        MobEffectInstance existing = effects.get(effect.getEffect());
        if (existing != null && existing.getAmplifier() > effect.getAmplifier()) return false;
        if (existing != null && existing.getAmplifier() == effect.getAmplifier() && existing.getDuration() >= effect.getDuration()) return false;
        effects.put(effect.getEffect(), effect);
        return true;
    }
    public MobEffectInstance getEffect(Holder<MobEffect> effect) { return effects.get(effect); }
    public boolean hasEffect(Holder<MobEffect> effect) { return effects.containsKey(effect); }
    public boolean removeEffect(Holder<MobEffect> effect) { return effects.remove(effect) != null; }

    public ItemStack getItemBySlot(EquipmentSlot slot) { return equipment.getOrDefault(slot, ItemStack.EMPTY); }
    public void setItemSlot(EquipmentSlot slot, ItemStack stack) { equipment.put(slot, stack); }
    private static EquipmentSlot slotOf(InteractionHand hand) { return hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND; }
    public ItemStack getItemInHand(InteractionHand hand) { return getItemBySlot(slotOf(hand)); }
    public void setItemInHand(InteractionHand hand, ItemStack stack) { setItemSlot(slotOf(hand), stack); }
    public ItemStack getMainHandItem() { return getItemBySlot(EquipmentSlot.MAINHAND); }
    public ItemStack getOffhandItem() { return getItemBySlot(EquipmentSlot.OFFHAND); }
    @Override public ItemStack getWeaponItem() { return getMainHandItem(); }
    public void onEquippedItemBroken(Item item, EquipmentSlot slot) { }

    public void startUsingItem(InteractionHand hand) {
        ItemStack stack = getItemInHand(hand);
        if (stack.isEmpty() || isUsingItem()) return;
        LivingEntityUseItemEvent.Start event = NeoForge.EVENT_BUS.post(new LivingEntityUseItemEvent.Start(this, stack, stack.getUseDuration(this)));
        if (event.isCanceled()) return;
        useItem = stack;
        useItemRemaining = event.getDuration();
    }
    public boolean isUsingItem() { return !useItem.isEmpty(); }
    /**
     * Posts no stop event, so nothing can cancel the release as in the game.
     */
    public void releaseUsingItem() {
        if (isUsingItem()) useItem.getItem().releaseUsing(useItem, level(), this, useItemRemaining);
        stopUsingItem();
    }
    public void stopUsingItem() { useItem = ItemStack.EMPTY; useItemRemaining = 0; }

    public boolean isFallFlying() { return fallFlying; }
    protected void setFallFlying(boolean fallFlying) { this.fallFlying = fallFlying; }
}
