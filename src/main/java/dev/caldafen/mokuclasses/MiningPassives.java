/*
 * Adds two pickaxe mining passives: bonus experience, and auto-smelting of the drops from tagged
 * ores while sneaking. The block-break callback records which item entities and experience orbs
 * were already near the block and queues that record in PENDING_BREAKS. At the end of the server
 * tick, the queued records are drained and processBreakDrops compares the area against each
 * record, so it acts only on what the break added. The fractional part of each player's bonus is
 * kept in EXPERIENCE_REMAINDERS between breaks.
 */
package dev.caldafen.mokuclasses;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.crafting.SingleRecipeInput;
import net.minecraft.world.item.crafting.SmeltingRecipe;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

final class MiningPassives {
    /**
     * Only blocks in this tag qualify for auto-smelting.
     */
    private static final TagKey<Block> SMELTABLE_ORES = TagKey.create(Registries.BLOCK, MokuClasses.id("smeltable_ores"));
    /**
     * Filled by the block-break callback and emptied at the end of each server tick.
     */
    private static final List<PendingBreak> PENDING_BREAKS = new ArrayList<>();
    /**
     * Holds each player's leftover fraction of the 25% bonus, always at least 0 and below 1, keyed
     * by player UUID.
     */
    private static final Map<java.util.UUID, Double> EXPERIENCE_REMAINDERS = new HashMap<>();

    private MiningPassives() {
    }

    /**
     * Hooks the break callback, which records a break, and the end-of-tick callback, which
     * processes it after the drops have spawned.
     */
    static void register() {
        PlayerBlockBreakEvents.AFTER.register((level, player, pos, state, blockEntity) -> {
            if (!(level instanceof ServerLevel serverLevel) || !(player instanceof ServerPlayer serverPlayer)
                    || !RuntimeHooks.isTagged(player.getMainHandItem(), RuntimeHooks.PICKAXES)) {
                return;
            }
            boolean bonusExperience = RuntimeHooks.hasSkill(serverPlayer, "treasure_hunter", 9);
            boolean autoSmelt = RuntimeHooks.hasSkill(serverPlayer, "firehand", 11) && serverPlayer.isShiftKeyDown()
                    && state.is(SMELTABLE_ORES);
            // Returning here skips the entity scans and the queue when neither passive applies.
            if (!bonusExperience && !autoSmelt) {
                return;
            }
            // Remember what was already nearby so only the drops of this break are handled at tick end.
            AABB area = new AABB(pos).inflate(1.25D);
            Set<java.util.UUID> existingItems = new HashSet<>();
            Map<java.util.UUID, Integer> existingExperience = new HashMap<>();
            // Each snapshot is taken only for the passive that uses it, so the other stays empty.
            if (autoSmelt) {
                serverLevel.getEntitiesOfClass(ItemEntity.class, area).forEach(item -> existingItems.add(item.getUUID()));
            }
            if (bonusExperience) {
                serverLevel.getEntitiesOfClass(ExperienceOrb.class, area)
                        .forEach(orb -> existingExperience.put(orb.getUUID(), orb.getValue()));
            }
            // pos.immutable() keeps the position fixed until the tick ends, even if the caller
            // reuses a mutable position.
            PENDING_BREAKS.add(new PendingBreak(serverLevel, pos.immutable(), serverPlayer.getUUID(), autoSmelt,
                    bonusExperience, existingItems, existingExperience));
        });

        ServerTickEvents.END_SERVER_TICK.register(server -> {
            if (PENDING_BREAKS.isEmpty()) {
                return;
            }
            // The queue is copied and then cleared, so this run works on a fixed batch and any
            // break queued during it waits for the next tick.
            List<PendingBreak> ready = List.copyOf(PENDING_BREAKS);
            PENDING_BREAKS.clear();
            ready.forEach(MiningPassives::processBreakDrops);
        });
    }

    /**
     * Uses the same 1.25-block inflation as the snapshot so the two areas match.
     */
    private static void processBreakDrops(PendingBreak pending) {
        AABB area = new AABB(pending.pos()).inflate(1.25D);
        if (pending.autoSmelt()) {
            // An item counts as a drop of this break only if it was missing from the snapshot and
            // has existed for at most one tick.
            for (ItemEntity itemEntity : pending.level().getEntitiesOfClass(ItemEntity.class, area,
                    item -> !pending.existingItems().contains(item.getUUID()) && item.tickCount <= 1)) {
                ItemStack dropped = itemEntity.getItem();
                // The recipe is looked up with a single copy of the item; the result is then
                // scaled by the real count below.
                SingleRecipeInput input = new SingleRecipeInput(dropped.copyWithCount(1));
                RecipeHolder<SmeltingRecipe> recipe = pending.level().recipeAccess()
                        .getRecipeFor(RecipeType.SMELTING, input, pending.level())
                        .orElse(null);
                if (recipe == null) {
                    continue;
                }
                ItemStack result = recipe.value().assemble(input);
                if (result.isEmpty()) {
                    continue;
                }
                // For example, 3 raw items that each smelt to 1 become 3, while 40 items that each
                // smelt to 2 would be 80 and are capped at the stack limit, such as 64.
                result.setCount(Math.min(result.getMaxStackSize(), result.getCount() * dropped.getCount()));
                itemEntity.setItem(result);
            }
        }

        if (pending.bonusExperience()) {
            // An orb that was already present counts only by how much its value rose, never below
            // 0, and a new orb counts in full.
            int originalExperience = pending.level().getEntitiesOfClass(ExperienceOrb.class, area).stream()
                    .mapToInt(orb -> Math.max(0, orb.getValue()
                            - pending.existingExperience().getOrDefault(orb.getUUID(), 0)))
                    .sum();
            if (originalExperience > 0) {
                // For example, 3 experience with no remainder gives 0.75, so nothing is awarded
                // and 0.75 is stored; the next 3 gives 1.5, so 1 is awarded and 0.5 is stored.
                double exactBonus = originalExperience * 0.25D
                        + EXPERIENCE_REMAINDERS.getOrDefault(pending.playerId(), 0D);
                int wholeBonus = (int) Math.floor(exactBonus);
                EXPERIENCE_REMAINDERS.put(pending.playerId(), exactBonus - wholeBonus);
                if (wholeBonus > 0) {
                    // The bonus appears as orbs at the centre of the broken block.
                    ExperienceOrb.award(pending.level(), Vec3.atCenterOf(pending.pos()), wholeBonus);
                }
            }
        }
    }

    /**
     * Holds the snapshot from the break event, which the end-of-tick handler needs once the block
     * is gone.
     */
    private record PendingBreak(ServerLevel level, BlockPos pos, java.util.UUID playerId, boolean autoSmelt,
                                boolean bonusExperience, Set<java.util.UUID> existingItems,
                                Map<java.util.UUID, Integer> existingExperience) {
    }
}
