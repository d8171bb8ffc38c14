// Stand-in for EnchantmentHelper.
package net.minecraft.world.item.enchantment;

import java.util.function.*;
import net.minecraft.core.*;
import net.minecraft.core.component.*;
import net.minecraft.resources.*;
import net.minecraft.server.level.*;
import net.minecraft.tags.*;
import net.minecraft.world.damagesource.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.item.*;
import net.minecraft.world.item.equipment.*;

public final class EnchantmentHelper {
    public static DataComponentType<ItemEnchantments> getComponentType(ItemStack stack) {
        return stack.is(Items.ENCHANTED_BOOK) ? DataComponents.STORED_ENCHANTMENTS : DataComponents.ENCHANTMENTS;
    }
    public static int getItemEnchantmentLevel(Holder<Enchantment> enchantment, ItemStack stack) {
        return stack.getOrDefault(DataComponents.ENCHANTMENTS, ItemEnchantments.EMPTY).getLevel(enchantment);
    }
    public static ItemEnchantments getEnchantmentsForCrafting(ItemStack stack) { return stack.getOrDefault(getComponentType(stack), ItemEnchantments.EMPTY); }
    public static void setEnchantments(ItemStack stack, ItemEnchantments enchantments) { stack.set(getComponentType(stack), enchantments); }
    public static ItemEnchantments updateEnchantments(ItemStack stack, Consumer<ItemEnchantments.Mutable> change) {
        ItemEnchantments.Mutable mutable = new ItemEnchantments.Mutable(getEnchantmentsForCrafting(stack));
        change.accept(mutable);
        setEnchantments(stack, mutable.toImmutable());
        return mutable.toImmutable();
    }
    public static boolean hasAnyEnchantments(ItemStack stack) { return !getEnchantmentsForCrafting(stack).isEmpty(); }
    private static int level(ItemStack stack, ResourceKey<Enchantment> key) {
        for (var e : stack.getOrDefault(DataComponents.ENCHANTMENTS, ItemEnchantments.EMPTY).entrySet()) if (e.getKey().is(key)) return e.getValue();
        return 0;
    }
    public static int processDurabilityChange(ServerLevel level, ItemStack stack, int damage) {
        int unbreaking = level(stack, Enchantments.UNBREAKING), result = 0;
        Equippable equippable = stack.get(DataComponents.EQUIPPABLE);
        boolean armour = equippable != null && equippable.slot().getType() == EquipmentSlot.Type.HUMANOID_ARMOR;
        // Only Unbreaking is read, unlike the game, which applies every enchantment's item damage
        // effects; each point lands with chance 1/(level+1), or 0.6 + 0.4/(level+1) on armour, so
        // Unbreaking III armour takes 70%.
        for (int i = 0; i < damage; i++) if (unbreaking == 0 || armour && level.random.nextFloat() < 0.6F || level.random.nextInt(unbreaking + 1) == 0) result++;
        return result;
    }
    public static int processAmmoUse(ServerLevel level, ItemStack weapon, ItemStack ammo, int count) {
        return level(weapon, Enchantments.INFINITY) > 0 && ammo.is(Items.ARROW) ? 0 : count;
    }
    public static float modifyCrossbowChargingTime(ItemStack weapon, LivingEntity entity, float time) { return Math.max(0, time - 0.25F * level(weapon, Enchantments.QUICK_CHARGE)); }
    public static int getFishingLuckBonus(ServerLevel level, ItemStack rod, Entity fisher) { return level(rod, Enchantments.LUCK_OF_THE_SEA); }
    public static float getFishingTimeReduction(ServerLevel level, ItemStack rod, Entity fisher) { return level(rod, Enchantments.LURE) * 5.0F; }
    /**
     * Counts Protection even for damage that bypasses invulnerability, unlike the game, where
     * these enchantments ignore such damage.
     */
    public static float getDamageProtection(ServerLevel level, LivingEntity entity, DamageSource source) {
        float total = 0;
        for (EquipmentSlot slot : EquipmentSlot.VALUES) {
            ItemStack armour = slot.getType() == EquipmentSlot.Type.HUMANOID_ARMOR ? entity.getItemBySlot(slot) : ItemStack.EMPTY;
            total += level(armour, Enchantments.PROTECTION);
            if (source.is(DamageTypeTags.IS_FIRE)) total += 2 * level(armour, Enchantments.FIRE_PROTECTION);
            if (source.is(DamageTypeTags.IS_FALL)) total += 3 * level(armour, Enchantments.FEATHER_FALLING);
            if (source.is(DamageTypeTags.IS_EXPLOSION)) total += 2 * level(armour, Enchantments.BLAST_PROTECTION);
            if (source.is(DamageTypeTags.IS_PROJECTILE)) total += 2 * level(armour, Enchantments.PROJECTILE_PROTECTION);
        }
        return total;
    }
}
