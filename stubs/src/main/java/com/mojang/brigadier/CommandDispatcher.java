// Stand-in for Brigadier's CommandDispatcher: parses word by word.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.*;
import java.util.*;

public class CommandDispatcher<S> {
    private final CommandNode<S> root = new LiteralCommandNode<>("", null, source -> true);

    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        LiteralCommandNode<S> node = command.build();
        root.addChild(node);
        return node;
    }

    public CommandNode<S> getRoot() { return root; }

    public int execute(String input, S source) throws CommandSyntaxException {
        Map<String, Object> args = new HashMap<>();
        return parse(root, input.split(" ", -1), 0, source, args).getCommand().run(new CommandContext<>(source, args));
    }

    private CommandNode<S> parse(CommandNode<S> node, String[] words, int i, S source, Map<String, Object> args)
            throws CommandSyntaxException {
        CommandSyntaxException error = new CommandSyntaxException("Unknown or incomplete command");
        if (i == words.length) {
            if (node.getCommand() == null) throw error;
            return node;
        }
        CommandNode<S> literal = node.getChild(words[i]);
        if (literal instanceof LiteralCommandNode && literal.canUse(source)) return parse(literal, words, i + 1, source, args);
        // Unlike Brigadier, which collects every candidate parse and ranks them, this stub keeps
        // the first argument child whose word and remaining words parse.
        for (CommandNode<S> child : node.getChildren()) {
            if (child instanceof ArgumentCommandNode<S, ?> argument && child.canUse(source) && !words[i].isEmpty()) {
                try {
                    args.put(child.getName(), argument.getType().parse(words[i]));
                    return parse(child, words, i + 1, source, args);
                } catch (CommandSyntaxException e) {
                    args.remove(child.getName());
                    error = e;
                }
            }
        }
        throw error;
    }
}
