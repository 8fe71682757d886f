// Stand-in for Brigadier's com.mojang.brigadier.exceptions.CommandSyntaxException.
package com.mojang.brigadier.exceptions;

import com.mojang.brigadier.Message;

public class CommandSyntaxException extends Exception {
    private final Message message;

    CommandSyntaxException(Message message) { super(message.getString()); this.message = message; }

    public Message getRawMessage() { return message; }
}
