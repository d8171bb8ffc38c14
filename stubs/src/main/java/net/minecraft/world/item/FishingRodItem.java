// Stand-in for FishingRodItem.
package net.minecraft.world.item;

import net.minecraft.server.level.*;
import net.minecraft.world.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.entity.projectile.*;
import net.minecraft.world.item.enchantment.*;
import net.minecraft.world.level.*;

public class FishingRodItem extends Item {
    public FishingRodItem(Properties properties) { super(properties); }
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        ItemStack rod = player.getItemInHand(hand);
        // Reeling in only discards the hook; the game retrieves it and damages the rod.
        if (player.fishing != null) player.fishing.discard();
        else if (level instanceof ServerLevel server) {
            int lureSpeed = (int) (EnchantmentHelper.getFishingTimeReduction(server, rod, player) * 20.0F);
            level.addFreshEntity(new FishingHook(player, level, EnchantmentHelper.getFishingLuckBonus(server, rod, player), lureSpeed));
        }
        return InteractionResult.SUCCESS;
    }
}
