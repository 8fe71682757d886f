/*
 * Registers the /soulcage command, which has two branches. The trap branch puts a named player in
 * the Soul Cage through SoulCageManager. The release branch takes them back out, either at the
 * command source's own level and position or at an explicit dimension and coordinates. Both
 * handlers report the outcome to the source in chat and return 1 on success or 0 on failure, and
 * Brigadier uses that number as the command's result.
 */
package com.example.examplemod.command;

import com.example.examplemod.ExampleMod;
import com.example.examplemod.util.SoulCageManager;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.context.CommandContext;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.DimensionArgument;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.commands.arguments.coordinates.Vec3Argument;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

@EventBusSubscriber(modid = ExampleMod.MODID)
public final class SoulCageCommands {
    /**
     * The check sits on the root literal, so sources below this permission level can neither see
     * nor run any /soulcage branch.
     */
    private static final int REQUIRED_PERMISSION_LEVEL = 2;

    private SoulCageCommands() {
    }

    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        register(event.getDispatcher());
    }

    private static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // The short release form passes the source's own level and position with useExactPosition
        // false, so no teleport follows. The long form needs both dimension and position, because
        // position is nested under dimension and only the inner node executes.
        dispatcher.register(Commands.literal("soulcage")
                .requires(source -> source.hasPermission(REQUIRED_PERMISSION_LEVEL))
                .then(Commands.literal("trap")
                        .then(Commands.argument("player", EntityArgument.player())
                                .executes(context -> trapPlayer(context, EntityArgument.getPlayer(context, "player")))))
                .then(Commands.literal("release")
                        .then(Commands.argument("player", EntityArgument.player())
                        .executes(context -> releasePlayer(
                                context,
                                EntityArgument.getPlayer(context, "player"),
                                context.getSource().getLevel(),
                                context.getSource().getPosition(),
                                false))
                        .then(Commands.argument("dimension", DimensionArgument.dimension())
                                .then(Commands.argument("position", Vec3Argument.vec3())
                                        .executes(context -> releasePlayer(
                                                context,
                                                EntityArgument.getPlayer(context, "player"),
                                                DimensionArgument.getDimension(context, "dimension"),
                                                Vec3Argument.getVec3(context, "position"),
                                                true)))))));
    }

    /**
     * Returns 1 only when the manager reports that the trap worked; both failure paths send an
     * error and return 0.
     */
    private static int trapPlayer(CommandContext<CommandSourceStack> context, ServerPlayer target) {
        CommandSourceStack source = context.getSource();
        String targetName = target.getGameProfile().getName();

        // Checked before the trap attempt so that an already-trapped target gets its own message
        // rather than the generic one below.
        if (SoulCageManager.isPlayerTrapped(target)) {
            source.sendFailure(Component.literal(targetName + " is already trapped in the Soul Cage."));
            return 0;
        }

        if (!SoulCageManager.trapPlayerByCommand(target)) {
            source.sendFailure(Component.literal("Could not trap " + targetName
                    + ". Make sure the player is alive and the Soul Cage dimension loaded correctly."));
            return 0;
        }

        source.sendSuccess(() -> Component.literal("Trapped " + targetName + " in the Soul Cage."), true);
        return 1;
    }

    private static int releasePlayer(
            CommandContext<CommandSourceStack> context,
            ServerPlayer target,
            ServerLevel destinationLevel,
            Vec3 destinationPosition,
            boolean useExactPosition) {
        CommandSourceStack source = context.getSource();
        String targetName = target.getGameProfile().getName();

        // Any false result from the manager is reported as the target not being trapped; this
        // method has no other failure message.
        if (!SoulCageManager.releasePlayerByCommand(target, destinationLevel, destinationPosition)) {
            source.sendFailure(Component.literal(targetName + " is not trapped in the Soul Cage."));
            return 0;
        }

        // In the explicit form the target is moved after the manager's release to the exact
        // coordinates in the chosen dimension, keeping their yaw and pitch. A dead or dying target
        // is skipped.
        if (useExactPosition && !target.isDeadOrDying()) {
            target.teleportTo(
                    destinationLevel,
                    destinationPosition.x,
                    destinationPosition.y,
                    destinationPosition.z,
                    target.getYRot(),
                    target.getXRot());
        }

        // In the short form, the reported coordinates and dimension are the command source's own.
        source.sendSuccess(() -> Component.literal("Released " + targetName + " at "
                + formatCoordinate(destinationPosition.x) + ", "
                + formatCoordinate(destinationPosition.y) + ", "
                + formatCoordinate(destinationPosition.z) + " in "
                + destinationLevel.dimension().location()), true);
        return 1;
    }

    /**
     * Rounds to two decimal places, so 10.5 becomes "10.50" and -3.14159 becomes "-3.14"; the
     * default locale decides the decimal separator.
     */
    private static String formatCoordinate(double coordinate) {
        return String.format("%.2f", coordinate);
    }
}
