// Stand-in for ResultContainer.
package net.minecraft.world.inventory;

public class ResultContainer extends net.minecraft.world.SimpleContainer {
    public ResultContainer() { super(1); }
}
