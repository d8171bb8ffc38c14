// Stand-in for LecternBlockEntity.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.block.state.*;

public class LecternBlockEntity extends BlockEntity {
    private ItemStack book = ItemStack.EMPTY;
    public LecternBlockEntity(BlockPos pos, BlockState state) { super(pos, state); }
    public ItemStack getBook() { return book; }
    public void setBook(ItemStack book) { this.book = book; }
}
