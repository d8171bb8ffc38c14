// Stand-in for LivingEntity.
package net.minecraft.world.entity;

import java.util.*;
import net.fabricmc.fabric.api.entity.event.v1.*;
import net.minecraft.core.*;
import net.minecraft.server.level.*;
import net.minecraft.tags.*;
import net.minecraft.world.*;
import net.minecraft.world.damagesource.*;
import net.minecraft.world.effect.*;
import net.minecraft.world.entity.ai.attributes.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.item.*;
import net.minecraft.world.item.enchantment.*;
import net.minecraft.world.level.*;
import net.puffish.attributesmod.api.*;

public abstract class LivingEntity extends Entity {
    private final AttributeMap attributes = new AttributeMap();
    private final Map<Holder<MobEffect>, MobEffectInstance> activeEffects = new LinkedHashMap<>();
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class), lastEquipment = new EnumMap<>(EquipmentSlot.class);
    private float health;
    protected float lastHurt;
    private ItemStack useItem = ItemStack.EMPTY;
    private InteractionHand useHand = InteractionHand.MAIN_HAND;
    private int useItemRemaining, deathTime;
    private boolean dead;
    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) { super(type, level); health = getMaxHealth(); }
    public AttributeInstance getAttribute(Holder<Attribute> attribute) { return attributes.getInstance(attribute); }
    public double getAttributeValue(Holder<Attribute> attribute) { return attributes.getValue(attribute); }
    public float getHealth() { return health; }
    public float getMaxHealth() { return (float) getAttributeValue(Attributes.MAX_HEALTH); }
    public void setHealth(float health) { this.health = Math.max(0, Math.min(getMaxHealth(), health)); }
    public void heal(float amount) { if (getHealth() > 0) setHealth(getHealth() + amount); }
    public boolean isDeadOrDying() { return getHealth() <= 0; }
    public boolean isAlive() { return !isRemoved() && getHealth() > 0; }
    public Collection<MobEffectInstance> getActiveEffects() { return activeEffects.values(); }
    public MobEffectInstance getEffect(Holder<MobEffect> effect) { return activeEffects.get(effect); }
    public boolean hasEffect(Holder<MobEffect> effect) { return activeEffects.containsKey(effect); }
    public boolean removeEffect(Holder<MobEffect> effect) { return activeEffects.remove(effect) != null; }
    public boolean addEffect(MobEffectInstance instance) {
        MobEffectInstance old = activeEffects.putIfAbsent(instance.getEffect(), instance);
        return old == null || old.update(instance);
    }
    public ItemStack getItemBySlot(EquipmentSlot slot) { return equipment.getOrDefault(slot, ItemStack.EMPTY); }
    public void setItemSlot(EquipmentSlot slot, ItemStack stack) { equipment.put(slot, stack); }
    public ItemStack getMainHandItem() { return getItemBySlot(EquipmentSlot.MAINHAND); }
    public ItemStack getOffhandItem() { return getItemBySlot(EquipmentSlot.OFFHAND); }
    public ItemStack getItemInHand(InteractionHand hand) { return getItemBySlot(slot(hand)); }
    public void setItemInHand(InteractionHand hand, ItemStack stack) { setItemSlot(slot(hand), stack); }
    private static EquipmentSlot slot(InteractionHand hand) { return hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND; }
    public void startUsingItem(InteractionHand hand) {
        useItem = getItemInHand(hand); useHand = hand;
        useItemRemaining = useItem.getItem().getUseDuration(useItem, this);
    }
    public void releaseUsingItem() { if (isUsingItem()) useItem.getItem().releaseUsing(useItem, level(), this, useItemRemaining); stopUsingItem(); }
    public void stopUsingItem() { useItem = ItemStack.EMPTY; }
    public boolean isUsingItem() { return !useItem.isEmpty(); }
    public ItemStack getUseItem() { return useItem; }
    public InteractionHand getUsedItemHand() { return useHand; }
    public void knockback(double strength, double x, double z, DamageSource source, float damage) {
        strength *= 1.0 - getAttributeValue(Attributes.KNOCKBACK_RESISTANCE);
        double length = Math.sqrt(x * x + z * z);
        if (strength <= 0 || length < 1.0E-5) return;
        double dx = x / length * strength, dz = z / length * strength;
        // The upward part applies even in the air, and a near-zero direction cancels the push;
        // Minecraft lifts only grounded entities and picks a random direction instead.
        setDeltaMovement(getDeltaMovement().x / 2 - dx, Math.min(0.4, getDeltaMovement().y / 2 + strength), getDeltaMovement().z / 2 - dz);
    }
    public void tick() {
        super.tick();
        if (invulnerableTime > 0) invulnerableTime--;
        activeEffects.values().removeIf(effect -> !effect.tickDownDuration());
        if (isUsingItem() && getItemInHand(useHand) != useItem) stopUsingItem();
        if (isUsingItem() && useItemRemaining > 0) useItemRemaining--;
        for (EquipmentSlot slot : EquipmentSlot.VALUES) {
            ItemStack old = lastEquipment.getOrDefault(slot, ItemStack.EMPTY), now = getItemBySlot(slot);
            if (ItemStack.isSameItemSameComponents(old, now)) continue;
            old.forEachModifier(slot, (a, m) -> getAttribute(a).removeModifier(m.id()));
            now.forEachModifier(slot, (a, m) -> getAttribute(a).addOrUpdateTransientModifier(m));
            lastEquipment.put(slot, now.copy());
        }
        if (isDeadOrDying() && ++deathTime >= 20 && !(this instanceof Player)) discard();
    }
    /**
     * No knockback is applied on a hit here; Minecraft pushes the target away from the attacker.
     */
    public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
        if (isRemoved() || isDeadOrDying()) return false;
        if (source.is(DamageTypeTags.IS_FIRE) && hasEffect(MobEffects.FIRE_RESISTANCE)) return false;
        float before = getHealth(), blocked = applyItemBlocking(source, amount);
        boolean immune = invulnerableTime > 10; // hit again within the first half of the post-hit immunity: only damage above the last counts
        if (immune && amount - blocked <= lastHurt) return false;
        actuallyHurt(level, source, amount - blocked - (immune ? lastHurt : 0));
        lastHurt = amount - blocked;
        if (!immune) invulnerableTime = 20;
        if (isDeadOrDying()) die(source);
        else ServerLivingEntityEvents.AFTER_DAMAGE.invoker().afterDamage(this, source, amount, before - getHealth(), blocked > 0);
        return true;
    }
    private float applyItemBlocking(DamageSource source, float damage) {
        // Any damage not tagged bypasses_shield is fully blocked while a shield is in use, whereas
        // Minecraft also requires the shield to be raised past its delay and the attack to come
        // from in front.
        if (!useItem.is(Items.SHIELD) || source.is(DamageTypeTags.BYPASSES_SHIELD)) return 0;
        if (damage >= 3) useItem.hurtAndBreak(1 + (int) damage, this, useHand);
        return damage;
    }
    protected void actuallyHurt(ServerLevel level, DamageSource source, float amount) {
        amount = getDamageAfterMagicAbsorb(source, getDamageAfterArmorAbsorb(source, amount));
        if (amount != 0) setHealth(getHealth() - amount);
    }
    protected float getDamageAfterArmorAbsorb(DamageSource source, float damage) {
        Holder<Attribute> resistance = source.is(DamageTypeTags.IS_PROJECTILE) ? PuffishAttributes.RANGED_RESISTANCE
            : source.getEntity() != null && source.getDirectEntity() == source.getEntity() ? PuffishAttributes.MELEE_RESISTANCE : null;
        if (resistance != null) damage = Math.max(0, 2 * damage - (float) getAttribute(resistance).calculateValue(damage));
        if (source.is(DamageTypeTags.BYPASSES_ARMOR)) return damage;
        // Worn armor takes no durability loss here; Minecraft damages the armor pieces at this
        // step.
        float armor = (float) getAttributeValue(Attributes.ARMOR), toughness = (float) getAttributeValue(Attributes.ARMOR_TOUGHNESS);
        float effective = Math.max(armor * 0.2F, Math.min(20.0F, armor - damage / (2.0F + toughness / 4.0F)));
        return damage * (1.0F - effective / 25.0F);
    }
    protected float getDamageAfterMagicAbsorb(DamageSource source, float damage) {
        if (damage <= 0) return 0;
        if (!(level() instanceof ServerLevel l)) return damage;
        float protection = EnchantmentHelper.getDamageProtection(l, this, source);
        return protection > 0 ? damage * (1.0F - Math.max(0, Math.min(20.0F, protection)) / 25.0F) : damage;
    }
    /**
     * Only marks the entity dead and fires the kill event; Minecraft also drops loot and
     * experience here.
     */
    public void die(DamageSource source) {
        if (isRemoved() || dead) return;
        dead = true;
        if (source.getEntity() != null && level() instanceof ServerLevel l)
            ServerEntityCombatEvents.AFTER_KILLED_OTHER_ENTITY.invoker().afterKilledOtherEntity(l, source.getEntity(), this, source);
    }
}
