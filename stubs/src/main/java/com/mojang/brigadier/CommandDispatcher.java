// Stand-in for Brigadier's CommandDispatcher.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import com.mojang.brigadier.tree.CommandNode;
import java.util.HashMap;
import java.util.Map;

public class CommandDispatcher<S> {
    private final CommandNode<S> root = new CommandNode<>("", null);

    /**
     * Registering a literal whose name is already taken adds a second root child here; Brigadier
     * merges it into the existing node.
     */
    public CommandNode<S> register(LiteralArgumentBuilder<S> command) { return root.addChild(command.build()); }

    public int execute(String input, S source) throws CommandSyntaxException {
        StringReader reader = new StringReader(input);
        // This stub skips a leading slash itself, while Brigadier's dispatcher parses the input
        // exactly as given.
        if (input.startsWith("/")) reader.skip();
        Map<String, Object> arguments = new HashMap<>();
        Command<S> command = root.parse(reader, source, arguments);
        if (command == null) {
            // Every parse that finds no command gets this one fixed text here. Brigadier tells an
            // unknown command from an incorrect argument and attaches the input and cursor.
            throw new SimpleCommandExceptionType(() -> "Unknown or incomplete command, see below for error").create();
        }
        return command.run(new CommandContext<>(source, arguments));
    }
}
