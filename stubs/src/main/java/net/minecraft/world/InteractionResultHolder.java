// Stand-in for Minecraft 1.21.1's InteractionResultHolder.
package net.minecraft.world;

/**
 * Accessors are result() and object(), not the game's getResult() and getObject().
 */
public record InteractionResultHolder<T>(InteractionResult result, T object) {
    public static <T> InteractionResultHolder<T> consume(T object) { return new InteractionResultHolder<>(InteractionResult.CONSUME, object); }
    public static <T> InteractionResultHolder<T> pass(T object) { return new InteractionResultHolder<>(InteractionResult.PASS, object); }
}
