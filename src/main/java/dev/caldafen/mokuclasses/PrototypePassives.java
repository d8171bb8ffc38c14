/*
 * Applies skill-gated combat, movement and environment passives to server players through three
 * kinds of event callback plus a per-tick pass. When a projectile loads, it is tagged with its
 * launcher kind and draw state. After a damaging hit, the code routes to a melee or projectile
 * handler that applies effects, life steal, fire or knockback, and kills grant short buffs. Every
 * server tick, the transient attribute modifiers and maintained effects are rebuilt from what the
 * player holds and where they are. Static maps keyed by player UUID share trigger ticks,
 * life-steal tallies, the boosted mount and the effect instances added here, and clearDiagnostics
 * drops one player's entries.
 */
package dev.caldafen.mokuclasses;

import dev.caldafen.mokuclasses.mixin.AbstractArrowAccessor;

import java.util.HashMap;
import java.util.Map;
import java.util.OptionalLong;
import java.util.UUID;

import net.fabricmc.fabric.api.entity.event.v1.ServerEntityCombatEvents;
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.AttributeModifier.Operation;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.entity.projectile.arrow.AbstractArrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ChargedProjectiles;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.puffish.attributesmod.api.PuffishAttributes;

final class PrototypePassives {
   /**
    * Game time of the player's latest damaging melee hit, turned into elapsed ticks by
    * meleeTriggerTicksAgo; LAST_PROJECTILE_TRIGGER does the same for projectile hits.
    */
   private static final Map<UUID, Long> LAST_MELEE_TRIGGER = new HashMap<>();
   private static final Map<UUID, Long> LAST_PROJECTILE_TRIGGER = new HashMap<>();
   /**
    * Health actually restored by life steal during the most recent swing tick, summed over every
    * target hit in that tick; it is kept in step with the target count and tick in the next two
    * maps.
    */
   private static final Map<UUID, Double> LAST_LIFE_STEAL_HEAL = new HashMap<>();
   private static final Map<UUID, Integer> LAST_LIFE_STEAL_TARGETS = new HashMap<>();
   private static final Map<UUID, Long> LAST_LIFE_STEAL_TICK = new HashMap<>();
   /**
    * Whether the latest wither application on an axe hit was applied, false when the target
    * already had an equal or stronger wither or refused it.
    */
   private static final Map<UUID, Boolean> LAST_WITHER_ACCEPTED = new HashMap<>();
   /**
    * The vehicle that currently carries the nomad_mount speed modifier for each player, remembered
    * so the modifier can be taken off the right entity after a dismount, a mount switch or a
    * clear.
    */
   private static final Map<UUID, LivingEntity> BOOSTED_MOUNTS = new HashMap<>();
   /**
    * Keyed by "uuid:owner"; holds the exact effect instance this class put on the player, compared
    * by reference so effects from other sources are never removed here.
    */
   private static final Map<String, MobEffectInstance> OWNED_EFFECTS = new HashMap<>();

   private PrototypePassives() {
   }

   /**
    * Each call adds another listener to each event, so this is meant to run once at
    * initialisation.
    */
   static void register() {
      ServerEntityEvents.ENTITY_LOAD.register((entity, level) -> profileProjectile(entity));
      ServerLivingEntityEvents.AFTER_DAMAGE.register((target, source, baseDamage, damageTaken, blocked) -> {
         // Blocked hits and hits that dealt zero or negative damage trigger nothing, not even the
         // combat record.
         if (!blocked && !(damageTaken <= 0.0F)) {
            if (target instanceof ServerPlayer damagedPlayer) {
               RespecManager.recordCombat(damagedPlayer);
            }

            if (source.getEntity() instanceof ServerPlayer attackingPlayer) {
               RespecManager.recordCombat(attackingPlayer);
            }

            // A hit counts as melee only when the direct entity is the attacking player; a
            // projectile the player owns counts as ranged, and any other direct entity triggers
            // neither handler. The trigger tick is stored before the handler runs.
            if (source.getEntity() instanceof ServerPlayer player) {
               Entity direct = source.getDirectEntity();
               if (direct == player) {
                  LAST_MELEE_TRIGGER.put(player.getUUID(), player.level().getGameTime());
                  handleMeleeHit(player, target, source, damageTaken);
               } else if (direct instanceof Projectile projectile) {
                  LAST_PROJECTILE_TRIGGER.put(player.getUUID(), player.level().getGameTime());
                  handleProjectileHit(player, target, projectile, source, damageTaken);
               }
            }
         }
      });
      ServerEntityCombatEvents.AFTER_KILLED_OTHER_ENTITY.register((level, entity, killed, source) -> {
         if (entity instanceof ServerPlayer player) {
            // Kill passives check the main-hand item at kill time, which for a projectile kill can
            // differ from the launcher that fired it.
            ItemStack weapon = player.getMainHandItem();
            if (RuntimeHooks.isTagged(weapon, RuntimeHooks.SWORDS)) {
               if (RuntimeHooks.hasSkill(player, "duelist", 11)) {
                  // 160 ticks is 8 seconds at 20 ticks per second; amplifier 0 is effect level I.
                  applyTemporaryEffect(player, MobEffects.STRENGTH, 160, 0);
               }

               if (RuntimeHooks.hasSkill(player, "yellowhand", 9)) {
                  applyTemporaryEffect(player, MobEffects.SPEED, 60, 0);
               }
            }

            if (RuntimeHooks.isTagged(weapon, RuntimeHooks.AXES) && RuntimeHooks.hasSkill(player, "headsman", 10)) {
               // 1.0 health is half a heart per axe kill.
               player.heal(1.0F);
            }
         }
      });
      // Runs after every server tick for each online player, so modifiers follow changes in held
      // item, stance and location within one tick.
      ServerTickEvents.END_SERVER_TICK.register((server) -> {
         for (ServerPlayer player : server.getPlayerList().getPlayers()) {
            updateConditionalState(player);
         }
      });
   }

   /**
    * The level 6 rate replaces the level 2 rate rather than adding to it; for example, 10 damage
    * at 0.06 heals 0.6 health.
    */
   static double effectiveLifeSteal(ServerPlayer player) {
      if (RuntimeHooks.hasSkill(player, "headsman", 6)) {
         return 0.06D;
      } else {
         return RuntimeHooks.hasSkill(player, "headsman", 2) ? 0.03D : 0.0D;
      }
   }

   /**
    * Null when the player has no life-steal record yet or it was cleared; the two getters below
    * behave the same way.
    */
   static Double lastLifeStealHeal(ServerPlayer player) {
      return LAST_LIFE_STEAL_HEAL.get(player.getUUID());
   }

   static Integer lastLifeStealTargets(ServerPlayer player) {
      return LAST_LIFE_STEAL_TARGETS.get(player.getUUID());
   }

   static Boolean lastWitherAccepted(ServerPlayer player) {
      return LAST_WITHER_ACCEPTED.get(player.getUUID());
   }

   /**
    * Empty when no melee hit is recorded, otherwise the elapsed ticks, never negative.
    */
   static OptionalLong meleeTriggerTicksAgo(ServerPlayer player) {
      return ticksAgo(player, LAST_MELEE_TRIGGER);
   }

   static OptionalLong projectileTriggerTicksAgo(ServerPlayer player) {
      return ticksAgo(player, LAST_PROJECTILE_TRIGGER);
   }

   static void clearDiagnostics(ServerPlayer player) {
      UUID id = player.getUUID();
      LAST_MELEE_TRIGGER.remove(id);
      LAST_PROJECTILE_TRIGGER.remove(id);
      LAST_LIFE_STEAL_HEAL.remove(id);
      LAST_LIFE_STEAL_TARGETS.remove(id);
      LAST_LIFE_STEAL_TICK.remove(id);
      LAST_WITHER_ACCEPTED.remove(id);
      // The mount speed modifier lives on another entity, so it is removed explicitly instead of
      // waiting for the next tick's update.
      LivingEntity oldMount = BOOSTED_MOUNTS.remove(id);
      if (oldMount != null) {
         removeModifier(oldMount, Attributes.MOVEMENT_SPEED, modifierId("nomad_mount"));
      }

      // Owned-effect keys start with the UUID and a colon, so this prefix match drops every owner
      // entry for this player only; effects already on the player stay until they expire.
      OWNED_EFFECTS.entrySet().removeIf((entry) -> entry.getKey().startsWith(id + ":"));
   }

   /**
    * Tags are written onto the projectile entity itself so handleProjectileHit can read the
    * launcher kind later, even after the player has switched items.
    */
   private static void profileProjectile(Entity entity) {
      if (entity instanceof Projectile projectile) {
         if (projectile.getOwner() instanceof ServerPlayer player) {
            ItemStack weapon = projectileWeapon(player);
            if (RuntimeHooks.isTagged(weapon, RuntimeHooks.BOWS)) {
               entity.addTag("moku_classes.projectile.bow");
               // One tag per value: a computed Power level of 3 gives
               // "moku_classes.projectile.real_power.3".
               int realPower = RuntimeHooks.realLevel(player.level(), weapon, Enchantments.POWER);
               entity.addTag("moku_classes.projectile.real_power." + realPower);
               // Squared speed avoids a square root; 7.5 corresponds to about 2.74 blocks per
               // tick.
               if (projectile.getDeltaMovement().lengthSqr() >= 7.5D) {
                  entity.addTag("moku_classes.projectile.full_draw");
               }
            } else if (RuntimeHooks.isTagged(weapon, RuntimeHooks.CROSSBOWS)) {
               entity.addTag("moku_classes.projectile.crossbow");
               if (entity instanceof AbstractArrow arrow) {
                  // Soldier 11 grants 4 innate piercing and outranks soldier 10, which grants 2;
                  // the bonus is applied only to crossbows without Multishot.
                  int innate = RuntimeHooks.hasSkill(player, "soldier", 11) ? 4 : (RuntimeHooks.hasSkill(player, "soldier", 10) ? 2 : 0);
                  int multishot = RuntimeHooks.realLevel(player.level(), weapon, Enchantments.MULTISHOT);
                  if (innate > 0 && multishot == 0) {
                     // The sum is capped at 4, so Piercing 1 plus 4 innate gives 4, while Piercing
                     // 0 plus 2 innate gives 2; the byte cast is lossless in that range.
                     int real = RuntimeHooks.realLevel(player.level(), weapon, Enchantments.PIERCING);
                     ((AbstractArrowAccessor)arrow).mokuClasses$setPierceLevel((byte)Math.min(4, real + innate));
                  }
               }
            }

         }
      }
   }

   /**
    * Prefers the item in use, such as a bow being drawn, then a main-hand launcher, and otherwise
    * falls back to the off-hand item even when it is no launcher, in which case the callers' tag
    * checks simply fail.
    */
   private static ItemStack projectileWeapon(ServerPlayer player) {
      ItemStack used = player.getUseItem();
      if (!RuntimeHooks.isTagged(used, RuntimeHooks.BOWS) && !RuntimeHooks.isTagged(used, RuntimeHooks.CROSSBOWS)) {
         ItemStack main = player.getMainHandItem();
         return !RuntimeHooks.isTagged(main, RuntimeHooks.BOWS) && !RuntimeHooks.isTagged(main, RuntimeHooks.CROSSBOWS) ? player.getOffhandItem() : main;
      } else {
         return used;
      }
   }

   /**
    * The weapon checks are independent: swords give speed and knockback, axes give life steal and
    * wither, and pickaxes set the target on fire.
    */
   private static void handleMeleeHit(ServerPlayer player, LivingEntity target, DamageSource source, float damageTaken) {
      ItemStack weapon = player.getMainHandItem();
      if (RuntimeHooks.isTagged(weapon, RuntimeHooks.SWORDS) && RuntimeHooks.hasSkill(player, "duelist", 3)) {
         applyTemporaryEffect(player, MobEffects.SPEED, 20, 0);
      }

      if (RuntimeHooks.isTagged(weapon, RuntimeHooks.AXES)) {
         double lifeSteal = effectiveLifeSteal(player);
         if (lifeSteal > 0.0D) {
            applyLifeSteal(player, damageTaken, lifeSteal);
         }

         if (RuntimeHooks.hasSkill(player, "headsman", 7)) {
            // Stores whether the wither actually landed, as reported by applyTemporaryEffect.
            LAST_WITHER_ACCEPTED.put(player.getUUID(), applyTemporaryEffect(target, MobEffects.WITHER, 80, 0));
         }
      }

      if (RuntimeHooks.isTagged(weapon, RuntimeHooks.PICKAXES)) {
         // Firehand 7 gives level 2 (8 seconds of fire) and outranks firehand 2, which gives level
         // 1 (4 seconds).
         int fireLevel = RuntimeHooks.hasSkill(player, "firehand", 7) ? 2 : (RuntimeHooks.hasSkill(player, "firehand", 2) ? 1 : 0);
         if (fireLevel > 0) {
            target.igniteForSeconds(fireLevel * 4);
         }
      }

      if (RuntimeHooks.isTagged(weapon, RuntimeHooks.SWORDS) && RuntimeHooks.hasSkill(player, "duelist", 6)) {
         // At level 1 this adds 0.4 knockback on top of the hit's own knockback.
         applyExtraKnockback(player, target, source, damageTaken, 1);
      }

   }

   /**
    * The launcher kind comes from the tags set at load, but skills are checked at hit time.
    */
   private static void handleProjectileHit(ServerPlayer player, LivingEntity target, Projectile projectile, DamageSource source, float damageTaken) {
      if (projectile.entityTags().contains("moku_classes.projectile.bow")) {
         if (RuntimeHooks.hasSkill(player, "bandit", 4) && projectile.entityTags().contains("moku_classes.projectile.full_draw")) {
            applyTemporaryEffect(player, MobEffects.SPEED, 40, 0);
         }

         if (RuntimeHooks.hasSkill(player, "yellowhand", 8)) {
            applyProjectileKnockback(target, projectile, source, damageTaken, 1);
         }
      }

      if (projectile.entityTags().contains("moku_classes.projectile.crossbow")) {
         if (RuntimeHooks.hasSkill(player, "soldier", 7)) {
            // Sets the target on fire for 3 seconds.
            target.igniteForSeconds(3.0F);
         }

         // Soldier 9 gives level 2 (0.8 knockback) and outranks soldier 3, which gives level 1
         // (0.4).
         int level = RuntimeHooks.hasSkill(player, "soldier", 9) ? 2 : (RuntimeHooks.hasSkill(player, "soldier", 3) ? 1 : 0);
         if (level > 0) {
            applyProjectileKnockback(target, projectile, source, damageTaken, level);
         }
      }

   }

   /**
    * Every modifier is written every tick, and an amount of 0 removes it, so a bonus disappears on
    * the first tick its condition fails. Speed bonuses use distinct ids with ADD_MULTIPLIED_TOTAL,
    * so they multiply together: 0.05 and 0.1 give ×1.05×1.1 = ×1.155.
    */
   private static void updateConditionalState(ServerPlayer player) {
      ItemStack held = player.getMainHandItem();
      boolean sword = RuntimeHooks.isTagged(held, RuntimeHooks.SWORDS);
      boolean bow = RuntimeHooks.isTagged(held, RuntimeHooks.BOWS);
      boolean crossbow = RuntimeHooks.isTagged(held, RuntimeHooks.CROSSBOWS);
      boolean pickaxe = RuntimeHooks.isTagged(held, RuntimeHooks.PICKAXES);
      // The shield counts only while it is actively raised, not merely held.
      boolean shield = player.isUsingItem() && RuntimeHooks.isTagged(player.getUseItem(), RuntimeHooks.SHIELDS);
      boolean nether = player.level().dimension() == Level.NETHER;
      // Compares the feet position with the level's sea level in any dimension.
      boolean belowSea = player.getY() < player.level().getSeaLevel();
      double swordSpeed = sword && RuntimeHooks.hasSkill(player, "duelist", 2) ? 0.05D : 0.0D;
      updateModifier(player, Attributes.MOVEMENT_SPEED, modifierId("duelist_footwork"), swordSpeed, Operation.ADD_MULTIPLIED_TOTAL);
      updateModifier(player, Attributes.SWEEPING_DAMAGE_RATIO, modifierId("duelist_sweeping"), sword && RuntimeHooks.hasSkill(player, "duelist", 8) ? 0.5D : 0.0D, Operation.ADD_VALUE);
      // Bulwark (wall 11) outranks the shielded advance (wall 10) in the ternaries below: 8 versus
      // 2 toughness and 0.4 versus 0.1 resistance.
      boolean bulwark = shield && RuntimeHooks.hasSkill(player, "wall", 11);
      boolean shieldedAdvance = shield && RuntimeHooks.hasSkill(player, "wall", 10);
      updateModifier(player, Attributes.KNOCKBACK_RESISTANCE, modifierId("wall_braced"), shield && RuntimeHooks.hasSkill(player, "wall", 4) ? 0.2D : 0.0D, Operation.ADD_VALUE);
      updateModifier(player, Attributes.ARMOR_TOUGHNESS, modifierId("wall_stance_toughness"), bulwark ? 8.0D : (shieldedAdvance ? 2.0D : 0.0D), Operation.ADD_VALUE);
      updateModifier(player, PuffishAttributes.MELEE_RESISTANCE, modifierId("wall_melee_resistance"), bulwark ? 0.4D : (shieldedAdvance ? 0.1D : 0.0D), Operation.ADD_VALUE);
      updateModifier(player, PuffishAttributes.RANGED_RESISTANCE, modifierId("wall_ranged_resistance"), bulwark ? 0.4D : (shieldedAdvance ? 0.1D : 0.0D), Operation.ADD_VALUE);
      if (bulwark) {
         // The bulwark stance roots the player in place horizontally.
         Vec3 movement = player.getDeltaMovement();
         player.setDeltaMovement(0.0D, movement.y, 0.0D);
         // Marks the player so the zeroed horizontal velocity is sent to the client, which
         // otherwise keeps moving them.
         player.hurtMarked = true;
      }

      double banditSpeed = bow && RuntimeHooks.hasSkill(player, "bandit", 3) ? 0.05D : 0.0D;
      // 4.0 with ADD_MULTIPLIED_TOTAL multiplies movement speed by 5 while a bow is being drawn.
      double drawCompensation = bow && player.isUsingItem() && RuntimeHooks.hasSkill(player, "bandit", 10) ? 4.0D : 0.0D;
      updateModifier(player, Attributes.MOVEMENT_SPEED, modifierId("bandit_speed"), banditSpeed, Operation.ADD_MULTIPLIED_TOTAL);
      updateModifier(player, Attributes.MOVEMENT_SPEED, modifierId("bandit_draw_movement"), drawCompensation, Operation.ADD_MULTIPLIED_TOTAL);
      updateModifier(player, Attributes.JUMP_STRENGTH, modifierId("bandit_jump"), bow && RuntimeHooks.hasSkill(player, "bandit", 6) ? 0.08D : 0.0D, Operation.ADD_VALUE);
      // Read from any held item; it only matters when the held item is a crossbow with at least
      // one loaded projectile.
      ChargedProjectiles charged = held.get(DataComponents.CHARGED_PROJECTILES);
      boolean loadedCrossbow = crossbow && charged != null && !charged.isEmpty();
      updateModifier(player, Attributes.KNOCKBACK_RESISTANCE, modifierId("soldier_hold_line"), loadedCrossbow && RuntimeHooks.hasSkill(player, "soldier", 4) ? 0.2D : 0.0D, Operation.ADD_VALUE);
      // Yellowhand 11 raises bow speed from 0.05 to 0.1 and sword toughness from 2 to 5, but only
      // when the base skills 2 and 3 are also held.
      double yellowBowSpeed = bow && RuntimeHooks.hasSkill(player, "yellowhand", 2) ? (RuntimeHooks.hasSkill(player, "yellowhand", 11) ? 0.1D : 0.05D) : 0.0D;
      double yellowSwordToughness = sword && RuntimeHooks.hasSkill(player, "yellowhand", 3) ? (RuntimeHooks.hasSkill(player, "yellowhand", 11) ? 5.0D : 2.0D) : 0.0D;
      updateModifier(player, Attributes.MOVEMENT_SPEED, modifierId("yellowhand_bow_speed"), yellowBowSpeed, Operation.ADD_MULTIPLIED_TOTAL);
      updateModifier(player, Attributes.ARMOR_TOUGHNESS, modifierId("yellowhand_sword_toughness"), yellowSwordToughness, Operation.ADD_VALUE);
      double treasureSpeed = belowSea && RuntimeHooks.hasSkill(player, "treasure_hunter", 1) ? (RuntimeHooks.hasSkill(player, "treasure_hunter", 6) ? 0.1D : 0.05D) : 0.0D;
      updateModifier(player, Attributes.MOVEMENT_SPEED, modifierId("treasure_speed"), treasureSpeed, Operation.ADD_MULTIPLIED_TOTAL);
      updateModifier(player, Attributes.JUMP_STRENGTH, modifierId("treasure_jump"), belowSea && RuntimeHooks.hasSkill(player, "treasure_hunter", 3) ? 0.08D : 0.0D, Operation.ADD_VALUE);
      // Dwarf haste is applied as a short, constantly refreshed effect through maintainEffect.
      maintainEffect(player, MobEffects.HASTE, pickaxe && RuntimeHooks.hasSkill(player, "dwarf", 8), 0, "dwarf_haste");
      // The step bonus is removed while riding, since the mount handles the movement.
      updateModifier(player, Attributes.STEP_HEIGHT, modifierId("nomad_step"), RuntimeHooks.hasSkill(player, "nomad", 4) && !player.isPassenger() ? 0.5D : 0.0D, Operation.ADD_VALUE);
      updateMountSpeed(player);
      updateModifier(player, Attributes.BURNING_TIME, modifierId("hellwalker_burning"), RuntimeHooks.hasSkill(player, "hellwalker", 2) ? -0.5D : 0.0D, Operation.ADD_MULTIPLIED_TOTAL);
      updateModifier(player, Attributes.EXPLOSION_KNOCKBACK_RESISTANCE, modifierId("hellwalker_blast_feet"), nether && RuntimeHooks.hasSkill(player, "hellwalker", 4) ? 0.5D : 0.0D, Operation.ADD_VALUE);
      updateModifier(player, Attributes.MOVEMENT_SPEED, modifierId("hellwalker_nether_speed"), nether && RuntimeHooks.hasSkill(player, "hellwalker", 6) ? 0.1D : 0.0D, Operation.ADD_MULTIPLIED_TOTAL);
      maintainEffect(player, MobEffects.FIRE_RESISTANCE, nether && RuntimeHooks.hasSkill(player, "hellwalker", 11), 0, "hellwalker_fire");
      // Each sealover line takes the highest tier held; at 11, oxygen drops to 0 because water
      // breathing is then maintained below.
      double waterEfficiency = RuntimeHooks.hasSkill(player, "sealover", 11) ? 1.0D : (RuntimeHooks.hasSkill(player, "sealover", 6) ? 0.3D : (RuntimeHooks.hasSkill(player, "sealover", 1) ? 0.2D : 0.0D));
      double oxygen = RuntimeHooks.hasSkill(player, "sealover", 11) ? 0.0D : (RuntimeHooks.hasSkill(player, "sealover", 7) ? 2.0D : (RuntimeHooks.hasSkill(player, "sealover", 3) ? 1.0D : 0.0D));
      double submerged = RuntimeHooks.hasSkill(player, "sealover", 9) ? 0.8D : (RuntimeHooks.hasSkill(player, "sealover", 4) ? 0.4D : 0.0D);
      updateModifier(player, Attributes.WATER_MOVEMENT_EFFICIENCY, modifierId("sealover_swim"), waterEfficiency, Operation.ADD_VALUE);
      updateModifier(player, Attributes.OXYGEN_BONUS, modifierId("sealover_oxygen"), oxygen, Operation.ADD_VALUE);
      updateModifier(player, Attributes.SUBMERGED_MINING_SPEED, modifierId("sealover_mining"), submerged, Operation.ADD_VALUE);
      maintainEffect(player, MobEffects.WATER_BREATHING, RuntimeHooks.hasSkill(player, "sealover", 11), 0, "sealover_breathing");
      maintainEffect(player, MobEffects.NIGHT_VISION, player.isUnderWater() && RuntimeHooks.hasSkill(player, "sealover", 6), 0, "sealover_vision");
   }

   /**
    * Mounts are compared by reference. On a switch, the old mount loses the modifier before the
    * new one is remembered, and while riding, the 0.15 boost is reasserted each tick.
    */
   private static void updateMountSpeed(ServerPlayer player) {
      UUID playerId = player.getUUID();
      LivingEntity old = BOOSTED_MOUNTS.get(playerId);
      LivingEntity current = player.getVehicle() instanceof LivingEntity vehicle && RuntimeHooks.hasSkill(player, "nomad", 5) ? vehicle : null;
      if (old != current) {
         if (old != null) {
            removeModifier(old, Attributes.MOVEMENT_SPEED, modifierId("nomad_mount"));
         }

         if (current == null) {
            BOOSTED_MOUNTS.remove(playerId);
         } else {
            BOOSTED_MOUNTS.put(playerId, current);
         }
      }

      if (current != null) {
         updateModifier(current, Attributes.MOVEMENT_SPEED, modifierId("nomad_mount"), 0.15D, Operation.ADD_MULTIPLIED_TOTAL);
      }

   }

   // Further hits within the same game tick count as secondary targets of one swing.
   private static void applyLifeSteal(ServerPlayer player, float damageTaken, double rate) {
      UUID id = player.getUUID();
      long tick = player.level().getGameTime();
      // Long.MIN_VALUE as the default means a first-ever hit never matches a real game tick.
      boolean secondary = LAST_LIFE_STEAL_TICK.getOrDefault(id, Long.MIN_VALUE) == tick;
      if (secondary && RuntimeHooks.hasSkill(player, "headsman", 5)) {
         // With headsman 5, secondary targets get 1.5 times the rate, so 0.06 becomes 0.09 and 10
         // damage heals 0.9.
         rate *= 1.5D;
      }

      float before = player.getHealth();
      player.heal((float)(damageTaken * rate));
      // Measured as the change in health, so healing capped at max health records only what was
      // restored: at 19.5 of 20, a 0.9 heal records 0.5.
      double actual = Math.max(0.0D, player.getHealth() - before);
      if (secondary) {
         LAST_LIFE_STEAL_HEAL.merge(id, actual, Double::sum);
         LAST_LIFE_STEAL_TARGETS.merge(id, 1, Integer::sum);
      } else {
         // The first hit of a new tick resets all three tallies, starting with this target.
         LAST_LIFE_STEAL_TICK.put(id, tick);
         LAST_LIFE_STEAL_HEAL.put(id, actual);
         LAST_LIFE_STEAL_TARGETS.put(id, 1);
      }

   }

   private static void applyExtraKnockback(ServerPlayer attacker, LivingEntity target, DamageSource source, float damage, int level) {
      // Pushes the target along the attacker's facing direction taken from its yaw, with 0.4
      // strength per level.
      target.knockback(0.4D * level, Mth.sin(attacker.getYRot() * Mth.DEG_TO_RAD), -Mth.cos(attacker.getYRot() * Mth.DEG_TO_RAD), source, damage);
   }

   private static void applyProjectileKnockback(LivingEntity target, Projectile projectile, DamageSource source, float damage, int level) {
      Vec3 movement = projectile.getDeltaMovement();
      // Knockback pushes away from the given direction, so the negated velocity pushes the target
      // the way the projectile travelled.
      target.knockback(0.4D * level, -movement.x, -movement.z, source, damage);
   }

   private static boolean applyTemporaryEffect(LivingEntity target, Holder<MobEffect> effect, int duration, int amplifier) {
      MobEffectInstance existing = target.getEffect(effect);
      return existing != null && (existing.getAmplifier() > amplifier || existing.getAmplifier() == amplifier && existing.getDuration() >= duration) ? false : target.addEffect(new MobEffectInstance(effect, duration, amplifier, false, false, false));
   }

   // Keeps a short effect refreshed while active and only removes the instance this class added.
   private static void maintainEffect(ServerPlayer player, Holder<MobEffect> effect, boolean active, int amplifier, String owner) {
      // One key per player and owner, so two passives granting the same effect track their
      // instances separately.
      String key = player.getUUID() + ":" + owner;
      MobEffectInstance ours = OWNED_EFFECTS.get(key);
      if (active) {
         MobEffectInstance current = player.getEffect(effect);
         // Refreshes only when the effect is absent, is our own instance, or is weaker than
         // requested; an effect from elsewhere at the same or a higher level is left alone.
         if (current == null || current == ours || current.getAmplifier() < amplifier) {
            // Lasts 8 ticks (240 for night vision) and is refreshed every tick while active, so it
            // runs out shortly after the condition stops.
            MobEffectInstance replacement = new MobEffectInstance(effect, effect == MobEffects.NIGHT_VISION ? 240 : 8, amplifier, false, false, false);
            player.addEffect(replacement);
            // Read back from the player because addEffect may update an existing instance instead
            // of keeping the new one, and later checks compare by reference.
            OWNED_EFFECTS.put(key, player.getEffect(effect));
         }
      } else if (ours != null) {
         // Removes the effect only if it is still our instance, so a replacement from elsewhere
         // survives.
         if (player.getEffect(effect) == ours) {
            player.removeEffect(effect);
         }

         OWNED_EFFECTS.remove(key);
      }

   }

   private static OptionalLong ticksAgo(ServerPlayer player, Map<UUID, Long> triggers) {
      Long tick = triggers.get(player.getUUID());
      // Clamped to zero in case the stored tick lies ahead of the current game time.
      return tick == null ? OptionalLong.empty() : OptionalLong.of(Math.max(0L, player.level().getGameTime() - tick));
   }

   /**
    * A missing attribute on the entity is skipped silently; a nonzero amount adds or replaces the
    * modifier with the same id, and zero removes it.
    */
   private static void updateModifier(LivingEntity entity, Holder<Attribute> attribute, Identifier id, double amount, Operation operation) {
      AttributeInstance instance = entity.getAttribute(attribute);
      if (instance != null) {
         if (amount != 0.0D) {
            // Transient modifiers are not saved with the entity, so only the per-tick pass keeps
            // them in place.
            instance.addOrUpdateTransientModifier(new AttributeModifier(id, amount, operation));
         } else {
            instance.removeModifier(id);
         }

      }
   }

   private static void removeModifier(LivingEntity entity, Holder<Attribute> attribute, Identifier id) {
      AttributeInstance instance = entity.getAttribute(attribute);
      if (instance != null) {
         instance.removeModifier(id);
      }
   }

   /**
    * All modifier ids share the moku_classes namespace and differ only by path.
    */
   private static Identifier modifierId(String path) {
      return Identifier.fromNamespaceAndPath("moku_classes", path);
   }
}
