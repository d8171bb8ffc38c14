// Stand-in for Player.
package net.minecraft.world.entity.player;

import java.util.*;
import net.minecraft.server.level.*;
import net.minecraft.world.damagesource.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.ai.attributes.*;
import net.minecraft.world.entity.item.*;
import net.minecraft.world.food.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.*;

public abstract class Player extends LivingEntity {
    private final String name;
    private final Inventory inventory = new Inventory();
    private final FoodData foodData = new FoodData();
    public int experienceLevel, totalExperience, takeXpDelay;
    public float experienceProgress;
    public net.minecraft.world.entity.projectile.FishingHook fishing;
    private int attackStrengthTicker;
    public Player(Level level, UUID uuid, String name) {
        super(EntityType.PLAYER, level); setUUID(uuid); this.name = name;
        getAttribute(Attributes.ATTACK_DAMAGE).setBaseValue(1.0); getAttribute(Attributes.MOVEMENT_SPEED).setBaseValue(0.1);
    }
    public String getPlainTextName() { return name; }
    public Inventory getInventory() { return inventory; }
    public FoodData getFoodData() { return foodData; }
    /**
     * Fixed at survival here, so the creative, spectator and infinite-material checks are false
     * unless a subclass overrides this.
     */
    protected GameType gameMode() { return GameType.SURVIVAL; }
    public boolean isCreative() { return gameMode() == GameType.CREATIVE; }
    public boolean isSpectator() { return gameMode() == GameType.SPECTATOR; }
    public boolean hasInfiniteMaterials() { return isCreative(); }
    public boolean isSecondaryUseActive() { return isShiftKeyDown(); }
    public ItemStack getItemBySlot(EquipmentSlot slot) { return slot == EquipmentSlot.MAINHAND ? inventory.getSelectedItem() : inventory.getItem(Inventory.slotOf(slot)); }
    public void setItemSlot(EquipmentSlot slot, ItemStack stack) { inventory.setItem(slot == EquipmentSlot.MAINHAND ? inventory.getSelectedSlot() : Inventory.slotOf(slot), stack); }
    /**
     * Deals only the attack damage attribute; the game also weighs attack strength, criticals,
     * sweeps, enchantments and knockback.
     */
    public void attack(Entity target) {
        if (target instanceof LivingEntity l && level() instanceof ServerLevel s)
            l.hurtServer(s, damageSources().playerAttack(this), (float) getAttributeValue(Attributes.ATTACK_DAMAGE));
    }
    public ItemStack getProjectile(ItemStack weapon) {
        // Only plain arrows count, unlike the game's bow, which takes any item tagged as arrows.
        if (!(weapon.getItem() instanceof ProjectileWeaponItem)) return ItemStack.EMPTY;
        if (getOffhandItem().is(Items.ARROW)) return getOffhandItem();
        for (int slot = 0; slot < Inventory.INVENTORY_SIZE; slot++) if (inventory.getItem(slot).is(Items.ARROW)) return inventory.getItem(slot);
        return hasInfiniteMaterials() ? new ItemStack(Items.ARROW) : ItemStack.EMPTY;
    }
    public ItemEntity drop(ItemStack stack, boolean includeThrowerName) {
        if (stack.isEmpty()) return null;
        ItemEntity e = new ItemEntity(level(), getX(), getEyeY() - 0.3, getZ(), stack);
        level().addFreshEntity(e);
        return e;
    }
    public void causeFoodExhaustion(float exhaustion) { if (!isCreative() && !isSpectator() && !level().isClientSide()) foodData.addExhaustion(exhaustion); }
    public int getXpNeededForNextLevel() {
        return experienceLevel >= 30 ? 112 + (experienceLevel - 30) * 9 : experienceLevel >= 15 ? 37 + (experienceLevel - 15) * 5 : 7 + experienceLevel * 2;
    }
    public void giveExperiencePoints(int amount) {
        totalExperience = (int) Math.max(0, Math.min(Integer.MAX_VALUE, (long) totalExperience + amount));
        experienceProgress += (float) amount / getXpNeededForNextLevel();
        while (experienceProgress < 0) {
            float missing = experienceProgress * getXpNeededForNextLevel();
            boolean hadLevel = experienceLevel > 0;
            giveExperienceLevels(-1);
            experienceProgress = hadLevel ? 1 + missing / getXpNeededForNextLevel() : 0;
        }
        while (experienceProgress >= 1) {
            float extra = (experienceProgress - 1) * getXpNeededForNextLevel();
            giveExperienceLevels(1);
            experienceProgress = extra / getXpNeededForNextLevel();
        }
    }
    public void giveExperienceLevels(int levels) {
        experienceLevel += levels;
        if (experienceLevel < 0) { experienceLevel = 0; experienceProgress = 0; totalExperience = 0; }
    }
    public float getCurrentItemAttackStrengthDelay() { return (float) (20.0 / getAttributeValue(Attributes.ATTACK_SPEED)); }
    public float getAttackStrengthScale(float partialTick) { return Math.max(0, Math.min(1, (attackStrengthTicker + partialTick) / getCurrentItemAttackStrengthDelay())); }
    public void tick() {
        super.tick();
        attackStrengthTicker++;
        if (takeXpDelay > 0) takeXpDelay--;
        if (isAlive() && !isSpectator()) for (Entity e : level().getEntitiesOfClass(Entity.class, getBoundingBox().inflate(1.0, 0.5, 1.0), e -> e != this)) e.playerTouch(this);
    }
    /**
     * Absorption is not spent here, unlike the game.
     */
    protected void actuallyHurt(ServerLevel level, DamageSource source, float amount) {
        amount = getDamageAfterMagicAbsorb(source, getDamageAfterArmorAbsorb(source, amount));
        if (amount != 0) { causeFoodExhaustion(source.getFoodExhaustion()); setHealth(getHealth() - amount); }
    }
}
