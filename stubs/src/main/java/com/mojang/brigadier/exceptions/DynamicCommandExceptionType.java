// Stand-in for Brigadier's DynamicCommandExceptionType.
package com.mojang.brigadier.exceptions;

import com.mojang.brigadier.Message;
import java.util.function.Function;

public class DynamicCommandExceptionType {
    private final Function<Object, Message> function;

    public DynamicCommandExceptionType(Function<Object, Message> function) { this.function = function; }

    /**
     * Unlike Brigadier's type, this stub has no createWithContext, so its errors carry no input or
     * cursor.
     */
    public CommandSyntaxException create(Object argument) { return new CommandSyntaxException(function.apply(argument)); }
}
