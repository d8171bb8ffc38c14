// Stand-in for Permission: only command levels.
package net.minecraft.server.permissions;

public interface Permission {
    record HasCommandLevel(int level) implements Permission {}
}
