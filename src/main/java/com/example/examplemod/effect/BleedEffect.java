package com.example.examplemod.effect;

import com.example.examplemod.registry.ModDamageTypes;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;

/**
 * Harmful effect given by Jagged Edge: its bearer loses health over time to the mod's bleed damage
 * type, which carries the bleed death message.
 */
public class BleedEffect extends MobEffect {
    private static final int COLOR = 0x8A0303;
    /**
     * Amplifier 0 hurts every 40 ticks, 1 every 20, 2 every 10 and so on; once the shift reaches
     * zero it hurts every tick.
     */
    private static final int BASE_INTERVAL_TICKS = 40;
    private static final float DAMAGE_PER_HIT = 1.0F;

    public BleedEffect() {
        super(MobEffectCategory.HARMFUL, COLOR);
    }

    @Override
    public boolean applyEffectTick(LivingEntity entity, int amplifier) {
        // Only the server deals damage; returning true keeps the effect running.
        if (entity.level() instanceof ServerLevel level) {
            entity.hurt(ModDamageTypes.bleed(level), DAMAGE_PER_HIT);
        }
        return true;
    }

    @Override
    public boolean shouldApplyEffectTickThisTick(int duration, int amplifier) {
        int interval = BASE_INTERVAL_TICKS >> amplifier;
        return interval <= 0 || duration % interval == 0;
    }
}
