// Stand-in for Brigadier's CommandSyntaxException.
package com.mojang.brigadier.exceptions;

import com.mojang.brigadier.Message;

public class CommandSyntaxException extends Exception {
    /**
     * Keeps only the message text, with no exception type, input or cursor, unlike Brigadier's
     * exception.
     */
    CommandSyntaxException(Message message) { super(message.getString()); }
}
