// Stand-in for Minecraft's ResultContainer: a menu's output slot.
package net.minecraft.world.inventory;

public class ResultContainer extends net.minecraft.world.SimpleContainer {
    public ResultContainer() { super(1); }
}
