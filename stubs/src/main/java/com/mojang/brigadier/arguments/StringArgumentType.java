// Stand-in for Brigadier's StringArgumentType: only word().
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;

public class StringArgumentType implements ArgumentType<String> {
    public static StringArgumentType word() { return new StringArgumentType(); }

    public static String getString(CommandContext<?> context, String name) { return context.getArgument(name, String.class); }

    /**
     * Takes any word; Brigadier's word() stops at characters not allowed in unquoted strings.
     */
    public String parse(String token) { return token; }
}
