// Stand-in for Minecraft 1.21.1's Vec3Argument.
package net.minecraft.commands.arguments.coordinates;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.world.phys.Vec3;

public class Vec3Argument implements ArgumentType<Vec3> {
    private static final SimpleCommandExceptionType ERROR_NOT_COMPLETE = new SimpleCommandExceptionType(Component.literal("Incomplete (expected 3 coordinates)"));

    public static Vec3Argument vec3() { return new Vec3Argument(); }

    @Override
    public Vec3 parse(StringReader reader) throws CommandSyntaxException {
        // Accepts only absolute numbers; Minecraft's version also takes relative ~ and local ^
        // coordinates.
        double x = readCoordinate(reader, true);
        double y = readCoordinate(reader, false);
        return new Vec3(x, y, readCoordinate(reader, true));
    }

    private static double readCoordinate(StringReader reader, boolean centerCorrect) throws CommandSyntaxException {
        if (reader.canRead() && reader.peek() == ' ') reader.skip();
        if (!reader.canRead()) throw ERROR_NOT_COMPLETE.create();
        int start = reader.getCursor();
        double value = reader.readDouble();
        return centerCorrect && reader.getString().substring(start, reader.getCursor()).indexOf('.') < 0 ? value + 0.5D : value;
    }

    public static Vec3 getVec3(CommandContext<CommandSourceStack> context, String name) { return context.getArgument(name, Vec3.class); }
}
