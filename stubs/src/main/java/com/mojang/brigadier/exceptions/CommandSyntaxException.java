// Stand-in for Brigadier's CommandSyntaxException.
package com.mojang.brigadier.exceptions;

import com.mojang.brigadier.Message;

public class CommandSyntaxException extends Exception {
    private final Message message;

    CommandSyntaxException(Message message) { super(message.getString()); this.message = message; }

    public Message getRawMessage() { return message; }
}
