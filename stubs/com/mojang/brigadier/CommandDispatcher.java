// Replacement for Brigadier's CommandDispatcher: the command tree, parsing and running typed lines.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommandDispatcher<S> {
    private final List<ArgumentBuilder<S, ?>> roots = new ArrayList<>();

    /**
     * Brigadier's register builds the node and returns it as a LiteralCommandNode, so later
     * changes to the builder do not reach the tree; this stores the builder itself and returns
     * nothing, so later then, requires or executes calls change the registered command.
     */
    public void register(LiteralArgumentBuilder<S> command) {
        roots.add(command);
    }

    /** Parses the whole line (no leading '/') against the tree as the source may see it, then runs its command. */
    public int execute(String input, S source) throws CommandSyntaxException {
        Map<String, Object> arguments = new HashMap<>();
        Command<S> command = walk(roots, new StringReader(input), source, arguments);
        return command.run(new CommandContext<>(source, input, arguments));
    }

    private Command<S> walk(List<ArgumentBuilder<S, ?>> nodes, StringReader reader, S source,
                            Map<String, Object> arguments) throws CommandSyntaxException {
        int start = reader.getCursor();
        CommandSyntaxException furthest = null;
        for (ArgumentBuilder<S, ?> node : relevant(nodes, reader)) {
            if (!node.getRequirement().test(source)) continue;
            reader.setCursor(start);
            Map<String, Object> parsed = new HashMap<>(arguments);
            try {
                node.parse(reader, parsed);
                Command<S> command;
                if (!reader.canRead()) {
                    command = node.getCommand();
                    if (command == null) throw new CommandSyntaxException("Unknown or incomplete command", reader);
                } else {
                    if (reader.peek() != ' ') {
                        throw new CommandSyntaxException("Expected whitespace to end one argument, but found trailing data", reader);
                    }
                    reader.skip();
                    command = walk(node.getChildren(), reader, source, parsed);
                }
                arguments.putAll(parsed);
                return command;
            } catch (CommandSyntaxException e) {
                if (furthest == null || e.getCursor() > furthest.getCursor()) furthest = e;
            }
        }
        reader.setCursor(start);
        if (furthest != null) throw furthest;
        throw new CommandSyntaxException(start == 0 ? "Unknown command" : "Incorrect argument for command", reader);
    }

    /** A literal naming the next word is the only way on; otherwise every argument node is tried. */
    private List<ArgumentBuilder<S, ?>> relevant(List<ArgumentBuilder<S, ?>> nodes, StringReader reader) {
        String word = reader.getRemaining().split(" ", -1)[0];
        List<ArgumentBuilder<S, ?>> literals = new ArrayList<>();
        List<ArgumentBuilder<S, ?>> arguments = new ArrayList<>();
        for (ArgumentBuilder<S, ?> node : nodes) {
            if (!(node instanceof LiteralArgumentBuilder<?> literal)) arguments.add(node);
            else if (literal.getLiteral().equals(word)) literals.add(node);
        }
        return literals.isEmpty() ? arguments : literals;
    }
}
