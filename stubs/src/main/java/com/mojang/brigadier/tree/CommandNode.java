// Stand-in for Brigadier's CommandNode.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public class CommandNode<S> {
    private final List<CommandNode<S>> children = new ArrayList<>();
    private final String name;
    private final ArgumentType<?> type;
    /**
     * Literal children are inserted ahead of all argument children, in registration order, so
     * parse tries literals first.
     */
    private int literals;
    public Command<S> command;
    public Predicate<S> requirement = source -> true;

    public CommandNode(String name, ArgumentType<?> type) { this.name = name; this.type = type; }

    public CommandNode<S> addChild(CommandNode<S> child) {
        // A child whose name already exists is added beside the first one; Brigadier merges it
        // into the existing node.
        children.add(child.type == null ? literals++ : children.size(), child);
        return child;
    }

    /**
     * Returns the command at the end of the first child path that matches, backtracking on
     * failure. Brigadier instead parses every relevant branch and keeps the best one as parse
     * results.
     */
    public Command<S> parse(StringReader reader, S source, Map<String, Object> arguments) throws CommandSyntaxException {
        int start = reader.getCursor();
        CommandSyntaxException error = null;
        for (CommandNode<S> child : children) {
            boolean literal = child.type == null;
            // When a literal matches the next word, Brigadier tries none of the argument siblings;
            // this loop still tries them if the literal's branch ends without a command.
            if (!child.requirement.test(source) || literal && !reader.getRemaining().startsWith(child.name)) continue;
            try {
                if (literal) reader.setCursor(start + child.name.length());
                else arguments.put(child.name, child.type.parse(reader));
                // A non-space character after a node makes that branch give null silently, where
                // Brigadier records an expected-separator error.
                Command<S> found = !reader.canRead() ? child.command
                        : reader.read() == ' ' ? child.parse(reader, source, arguments) : null;
                if (found != null) return found;
            } catch (CommandSyntaxException e) {
                // Only the first argument error is kept, and it is thrown only if no sibling
                // yields a command; Brigadier gathers the errors of every branch.
                if (error == null) error = e;
            }
            if (!literal) arguments.remove(child.name);
            reader.setCursor(start);
        }
        if (error != null) throw error;
        return null;
    }
}
