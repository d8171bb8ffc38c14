// Stand-in for Minecraft's CommandBuildContext (nothing needed).
package net.minecraft.commands;

public class CommandBuildContext {}
