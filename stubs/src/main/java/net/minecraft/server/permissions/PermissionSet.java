// Stand-in for Minecraft's PermissionSet.
package net.minecraft.server.permissions;

public interface PermissionSet { boolean hasPermission(Permission permission); }
