// Stand-in for Minecraft's FishingRodItem: a cast reads Luck of the Sea and Lure into a new hook; using it again reels in.
package net.minecraft.world.item;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.FishingHook;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.Level;

public class FishingRodItem extends Item {
    public FishingRodItem(Properties properties) { super(properties); }

    @Override
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        ItemStack rod = player.getItemInHand(hand);
        if (player.fishing != null) {
            player.fishing.discard();
        } else if (level instanceof ServerLevel server) {
            int lureSpeed = (int) (EnchantmentHelper.getFishingTimeReduction(server, rod, player) * 20.0F);
            level.addFreshEntity(new FishingHook(player, level, EnchantmentHelper.getFishingLuckBonus(server, rod, player), lureSpeed));
        }
        return InteractionResult.SUCCESS;
    }
}
