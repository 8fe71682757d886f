// Stand-in for Minecraft 1.21.1's Player.
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.level.Level;

public class Player extends LivingEntity {
    private final GameProfile gameProfile;
    private final ItemCooldowns cooldowns = new ItemCooldowns();
    /** Stand-in only: what the player was shown, in the chat and in the action bar. */
    public final List<Component> chatMessages = new ArrayList<>();
    public final List<Component> actionBarMessages = new ArrayList<>();

    public Player(Level level, BlockPos pos, float yRot, GameProfile gameProfile) {
        super(EntityType.PLAYER, level);
        this.gameProfile = gameProfile;
        setUUID(gameProfile.getId());
        setPos(pos.getX() + 0.5D, pos.getY(), pos.getZ() + 0.5D);
        setYRot(yRot);
    }

    @Override public void tick() { super.tick(); cooldowns.tick(); }
    /**
     * Always 1.62, the standing height; the game lowers it when crouching, swimming or gliding.
     */
    @Override protected float getEyeHeight() { return 1.62F; }
    public GameProfile getGameProfile() { return gameProfile; }
    @Override public Component getName() { return Component.literal(gameProfile.getName()); }
    public ItemCooldowns getCooldowns() { return cooldowns; }
    public void displayClientMessage(Component message, boolean actionBar) { (actionBar ? actionBarMessages : chatMessages).add(message); }
    public void sendSystemMessage(Component message) { chatMessages.add(message); }
    public void startFallFlying() { setFallFlying(true); }
    public void stopFallFlying() { setFallFlying(false); }
}
