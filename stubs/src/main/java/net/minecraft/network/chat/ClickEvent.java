// Stand-in for Minecraft's ClickEvent: only RunCommand.
package net.minecraft.network.chat;

public interface ClickEvent {
    record RunCommand(String command) implements ClickEvent {}
}
