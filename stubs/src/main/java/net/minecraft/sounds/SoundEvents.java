// Stand-in for Minecraft 1.21.1's SoundEvents.
package net.minecraft.sounds;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;

public final class SoundEvents {
    public static final Holder<SoundEvent> WIND_CHARGE_BURST = sound("entity.wind_charge.wind_burst");
    public static final Holder<SoundEvent> SOUL_ESCAPE = sound("particle.soul_escape");
    public static final Holder<SoundEvent> TOTEM_USE = sound("item.totem.use");

    /**
     * Each sound is a direct holder outside any registry, so is(key) answers false for every key,
     * while a sound registered in the game matches its own key.
     */
    private static Holder<SoundEvent> sound(String path) { return Holder.direct(new SoundEvent(ResourceLocation.withDefaultNamespace(path))); }
}
