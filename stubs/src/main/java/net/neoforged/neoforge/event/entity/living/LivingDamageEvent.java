// Stand-in for NeoForge 21.1's LivingDamageEvent.
package net.neoforged.neoforge.event.entity.living;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;

public abstract class LivingDamageEvent extends LivingEvent {
    private final DamageSource source;

    protected LivingDamageEvent(LivingEntity entity, DamageSource source) { super(entity); this.source = source; }
    public DamageSource getSource() { return source; }

    public static class Post extends LivingDamageEvent {
        private final float newDamage;

        /**
         * Built from the source and final damage directly, whereas NeoForge's Post reads these
         * from a DamageContainer.
         */
        public Post(LivingEntity entity, DamageSource source, float newDamage) { super(entity, source); this.newDamage = newDamage; }
        public float getNewDamage() { return newDamage; }
    }
}
