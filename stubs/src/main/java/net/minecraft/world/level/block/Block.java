// Stand-in for Block; an ore's drop and XP stand for its loot table.
package net.minecraft.world.level.block;

import java.util.*;
import net.minecraft.core.*;
import net.minecraft.core.registries.*;
import net.minecraft.resources.*;
import net.minecraft.server.level.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.item.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.item.*;
import net.minecraft.world.item.enchantment.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.entity.*;
import net.minecraft.world.level.block.state.*;
import net.minecraft.world.phys.*;

public class Block {
    Holder.Reference<Block> holder;
    private BlockState defaultState = new BlockState(this, Map.of());
    Item drop;
    int minXp, maxXp;
    public Holder.Reference<Block> builtInRegistryHolder() { return holder; }
    public BlockState defaultBlockState() { return defaultState; }
    protected void registerDefaultState(BlockState state) { defaultState = state; }
    /**
     * Looks up the item with the block's own id, not the game's block-to-item map, and gives air
     * if there is none.
     */
    public Item asItem() { return BuiltInRegistries.ITEM.get(holder.key().identifier()).map(Holder::value).orElse(Items.AIR); }
    public void playerDestroy(Level level, Player player, BlockPos pos, BlockState state, BlockEntity blockEntity, ItemStack tool) {
        boolean silk = level(level, tool, Enchantments.SILK_TOUCH) > 0;
        int bonus = Math.max(0, level.random.nextInt(level(level, tool, Enchantments.FORTUNE) + 2) - 1);
        popResource(level, pos, silk || drop == null ? new ItemStack(asItem()) : new ItemStack(drop, 1 + bonus));
        if (!silk && maxXp > 0 && level instanceof ServerLevel server) ExperienceOrb.award(server, Vec3.atCenterOf(pos), minXp + level.random.nextInt(maxXp - minXp + 1));
    }
    public static void popResource(Level level, BlockPos pos, ItemStack stack) {
        if (!stack.isEmpty()) level.addFreshEntity(new ItemEntity(level, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, stack));
    }
    private static int level(Level level, ItemStack tool, ResourceKey<Enchantment> key) {
        return EnchantmentHelper.getItemEnchantmentLevel(level.registryAccess().lookupOrThrow(Registries.ENCHANTMENT).getOrThrow(key), tool);
    }
}
