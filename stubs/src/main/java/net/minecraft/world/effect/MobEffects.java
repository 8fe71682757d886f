// Stand-in for Minecraft 1.21.1's MobEffects.
package net.minecraft.world.effect;

import net.minecraft.core.Holder;

public final class MobEffects {
    public static final Holder<MobEffect> DIG_SLOWDOWN = effect(0x4A4217);
    public static final Holder<MobEffect> BLINDNESS = effect(0x1F1F23);
    public static final Holder<MobEffect> POISON = effect(0x87A363);
    public static final Holder<MobEffect> WEAKNESS = effect(0x484D48);

    /**
     * Each is a plain MobEffect in a direct holder, without the real effects' own behaviour such
     * as Poison's damage or Weakness's attack modifier, and matches no key.
     */
    private static Holder<MobEffect> effect(int color) { return Holder.direct(new MobEffect(MobEffectCategory.HARMFUL, color)); }
}
