/*
 * Gives wizard, warlock and witch players extra powers on a Fabric server, each gated by a path
 * rank read through ArtificerPassives.rank. register() hooks item use (casting snowball-based
 * spells), sneaking block use (rituals at cauldron, brewing stand, lectern and enchanting table),
 * after-damage and after-kill events, and an end-of-tick sweep. Four private static maps carry
 * state between these callbacks: warlock brands per target, the last spell school that hit each
 * target, binding-curse hit counts, and live spell projectiles that need trails. A spell's school
 * travels as an entity tag on its projectile, and a wizard's chosen school as a tag on the player.
 */
package dev.caldafen.mokuclasses;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.fabric.api.entity.event.v1.ServerEntityCombatEvents;
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.fabricmc.fabric.api.event.player.UseItemCallback;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.EnchantmentTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Blaze;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.entity.projectile.throwableitemprojectile.Snowball;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.component.WrittenBookContent;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LayeredCauldronBlock;
import net.minecraft.world.level.block.entity.LecternBlockEntity;
import net.minecraft.world.phys.BlockHitResult;

public final class MysticPassives {
    /**
     * Tag prefixes: projectiles get SPELL plus a school or "focused", and players get SCHOOL plus
     * the school they attuned to at a lectern.
     */
    private static final String SPELL = "moku_classes.spell.", SCHOOL = "moku_classes.wizard_school.";
    /**
     * BRANDS maps a branded entity's UUID to its Brand, and a new brand on the same entity
     * replaces the old one. SPELL_MEMORY maps a target's UUID to the last school that hit it, for
     * react(). The tick sweep drops expired entries from both.
     */
    private static final Map<UUID, Brand> BRANDS = new HashMap<>(); private static final Map<UUID, SpellMemory> SPELL_MEMORY = new HashMap<>();
    /**
     * BINDING_HITS counts binding-weapon hits per target up to three and is cleared on any kill.
     * ACTIVE_SPELLS keeps every cast projectile so the tick can draw its trail, until the
     * projectile is removed.
     */
    private static final Map<UUID, Integer> BINDING_HITS = new HashMap<>(); private static final Map<UUID, Snowball> ACTIVE_SPELLS = new HashMap<>();
    /**
     * Each call adds another set of listeners, so register() is meant to run once during mod
     * setup.
     */
    private MysticPassives() { } static void register() {
        UseItemCallback.EVENT.register(MysticPassives::cast); UseBlockCallback.EVENT.register(MysticPassives::useRitual);
        // Blocked hits and hits that dealt no damage skip both the branding and the curse effects
        // below.
        ServerLivingEntityEvents.AFTER_DAMAGE.register((target, src, amount, taken, blocked) -> { if(blocked||taken<=0) return;
            // A warlock of rank 7+ below half health brands a living attacker other than themself
            // for 240 ticks. For example, at 20 max health a player on 9.5 health qualifies and
            // one on 10 does not.
            if(target instanceof ServerPlayer player && rank(player,"warlock")>=7 && player.getHealth()<player.getMaxHealth()*.5f && src.getEntity() instanceof LivingEntity attacker && attacker!=player) BRANDS.put(attacker.getUUID(),new Brand(player.getUUID(),player.level().getGameTime()+240,attacker));
            // Requiring the direct entity to be the player limits this to melee blows, so thrown
            // or shot hits never consume a brand or count binding hits.
            if(src.getEntity() instanceof ServerPlayer player && src.getDirectEntity()==player && isCursed(player.getMainHandItem())) { consumeBrand(player,target); handleBindingWeapon(player,target); } });
        // The binding counter is dropped for every killed entity, whoever killed it, so counts
        // never outlive their target.
        ServerEntityCombatEvents.AFTER_KILLED_OTHER_ENTITY.register((level,attacker,killed,source)->{ BINDING_HITS.remove(killed.getUUID()); if(attacker instanceof ServerPlayer player){
            if(rank(player,"wizard")>=4 && source.getDirectEntity() instanceof Projectile p) refundSpellCatalyst(player,p);
            // Eating with 1 nutrition and 0 saturation restores one food point per kill.
            if(rank(player,"warlock")>=3 && hasEquippedCurse(player)) player.getFoodData().eat(1,0);
            if(rank(player,"witch")>=10) spreadAffliction(player,killed);
            // The brand is removed no matter who made the kill, but only its owner at warlock 8+
            // is healed. At warlock 11 with two or more cursed pieces, the heal is 4 and a pulse
            // of radius 5 dealing 4 follows; otherwise the heal is 2. The else below runs whenever
            // this test fails, including a brand owned by someone else, and gives warlock 10
            // players holding a Vanishing weapon a smaller 2.5-block, 2-damage pulse.
            Brand b = BRANDS.remove(killed.getUUID()); if(b!=null && b.owner().equals(player.getUUID()) && rank(player,"warlock")>=8) { boolean covenant=rank(player,"warlock")>=11 && cursedEquipmentCount(player)>=2; player.heal(covenant?4:2); if(covenant) soulPulse(player,killed,5,4); }
            else if(rank(player,"warlock")>=10 && hasVanishing(player.getMainHandItem())) soulPulse(player,killed,2.5D,2); } });
        // Brands expire against the overworld game time, and an entry is removed only once expires
        // is strictly below now, so it lasts through its final tick.
        ServerTickEvents.END_SERVER_TICK.register(server->{ long now=server.overworld().getGameTime(); BRANDS.entrySet().removeIf(e->e.getValue().expires()<now);
            // Soul particles mark each living branded target every 10 ticks at about two thirds of
            // its height. Dead targets stay in the map until their expiry passes.
            if(now%10==0) for(Brand b:BRANDS.values()) if(b.target().isAlive() && b.target().level() instanceof ServerLevel l) l.sendParticles(ParticleTypes.SOUL,b.target().getX(),b.target().getY()+b.target().getBbHeight()*.65,b.target().getZ(),2,.25,.3,.25,.01);
            // The removeIf predicate has a side effect: it keeps each live projectile and draws
            // one trail step for it every tick.
            SPELL_MEMORY.entrySet().removeIf(e->e.getValue().expires()<now); ACTIVE_SPELLS.values().removeIf(projectile -> { if(projectile.isRemoved()) return true; spellTrail(projectile); return false; });
            // The 0.25 exhaustion is timed by each player's own tickCount, so it lands every 80
            // ticks per player rather than on a shared beat.
            for(ServerPlayer player:server.getPlayerList().getPlayers()) if(rank(player,"warlock")>=9 && cursedEquipmentCount(player)>=2 && player.tickCount%80==0) player.causeFoodExhaustion(.25f); }); }

    /**
     * Turns a main-hand catalyst into a spell: snowball for frost, fire charge for flame, wind
     * charge for force, amethyst shard for arcane. Any other item maps to an empty school.
     */
    private static InteractionResult cast(Player player, Level level, InteractionHand hand) { if(hand!=InteractionHand.MAIN_HAND) return InteractionResult.PASS; ItemStack stack=player.getMainHandItem();
        String school=stack.is(Items.SNOWBALL)?"frost":stack.is(Items.FIRE_CHARGE)?"flame":stack.is(Items.WIND_CHARGE)?"force":stack.is(Items.AMETHYST_SHARD)?"arcane":"";
        // Needed ranks are frost 1, flame 5, force 7 and arcane 8. The default of 99 makes every
        // non-catalyst item pass through. Off the server the player is not a ServerPlayer, so the
        // method returns PASS there before the level cast.
        int need=switch(school){case "frost"->1;case "flame"->5;case "force"->7;case "arcane"->8;default->99;}; if(!(player instanceof ServerPlayer sp)||rank(sp,"wizard")<need) return InteractionResult.PASS; ServerLevel serverLevel=(ServerLevel)level;
        // Every school uses a Snowball entity. Arcane flies at speed 2 with 0.1 inaccuracy, and
        // the others at 1.5 with 0.6. The school tag is what handleSpellHit and spellTrail later
        // read.
        Snowball spell=Projectile.spawnProjectileFromRotation(Snowball::new,serverLevel,stack,player,0,school.equals("arcane")?2f:1.5f,school.equals("arcane")?.1f:.6f); spell.addTag(SPELL+school); ACTIVE_SPELLS.put(spell.getUUID(),spell);
        // A book, book and quill or written book in the offhand at wizard 6 marks the spell
        // focused, which raises its damage and effects on hit.
        if(isSpellbook(player.getOffhandItem()) && rank(sp,"wizard")>=6) spell.addTag(SPELL+"focused");
        if(!player.hasInfiniteMaterials()) stack.shrink(1); level.playSound(null,player.blockPosition(),SoundEvents.ENCHANTMENT_TABLE_USE,SoundSource.PLAYERS,.5f,spellPitch(school)); return InteractionResult.SUCCESS; }
    /**
     * Rituals need a sneaking main-hand use. The block checks run in a fixed order, and a block
     * whose rank or offhand condition fails returns PASS, so normal block interaction goes on.
     */
    private static InteractionResult useRitual(Player player, Level level, InteractionHand hand, BlockHitResult hit) { if(hand!=InteractionHand.MAIN_HAND || !player.isSecondaryUseActive()) return InteractionResult.PASS; if(!(player instanceof ServerPlayer sp) || !(level instanceof ServerLevel serverLevel)) return InteractionResult.PASS; if(level.getBlockState(hit.getBlockPos()).is(Blocks.WATER_CAULDRON) && rank(sp,"witch")>=6) return duplicatePotion(sp,serverLevel,hit); if(level.getBlockState(hit.getBlockPos()).is(Blocks.BREWING_STAND) && rank(sp,"witch")>=11) return compoundPotion(sp,serverLevel,hit); if(level.getBlockState(hit.getBlockPos()).is(Blocks.LECTERN) && rank(sp,"wizard")>=10) return chooseSchool(sp,serverLevel,hit); if(level.getBlockState(hit.getBlockPos()).is(Blocks.ENCHANTING_TABLE) && rank(sp,"warlock")>=6 && player.getOffhandItem().is(Items.ECHO_SHARD)) return damnItem(sp,serverLevel); return InteractionResult.PASS; }
    /**
     * Copies a plain drinkable potion (not splash or lingering) at a water cauldron.
     */
    private static InteractionResult duplicatePotion(ServerPlayer player, ServerLevel level, BlockHitResult hit) { ItemStack stack=player.getMainHandItem(); PotionContents contents=stack.get(DataComponents.POTION_CONTENTS);
        // Potions with custom effects, such as those from compoundPotion, are refused so compound
        // brews cannot be multiplied.
        if(!stack.is(Items.POTION)||contents==null||contents.potion().isEmpty()) return InteractionResult.PASS; if(!contents.customEffects().isEmpty()) { player.sendSystemMessage(Component.literal("Compound potions cannot be copied in a cauldron.")); return InteractionResult.FAIL; }
        // The registry path picks the costs: "strong_swiftness" needs sugar plus glowstone dust,
        // and "long_poison" needs a spider eye plus redstone. A path with no known ingredient
        // yields null and fails below.
        String id=contents.potion().get().unwrapKey().map(k->k.identifier().getPath()).orElse(""); Item defining=potionIngredient(id); Item strength=id.startsWith("strong_")?Items.GLOWSTONE_DUST:id.startsWith("long_")?Items.REDSTONE:null;
        if(defining==null||!player.getOffhandItem().is(defining)||count(player,Items.GLASS_BOTTLE)<1||(strength!=null&&count(player,strength)<1)) { player.sendSystemMessage(Component.literal("Cauldron copying needs the defining ingredient offhand, one empty bottle"+(strength==null?".":" and "+(strength==Items.GLOWSTONE_DUST?"glowstone dust.":"redstone dust.")))); return InteractionResult.FAIL; }
        // Creative players pay nothing. Otherwise one offhand ingredient, one bottle and the
        // strength item are taken, and count() above has already confirmed they are there.
        if(!player.isCreative()) { player.getOffhandItem().shrink(1); consume(player,Items.GLASS_BOTTLE,1); if(strength!=null) consume(player,strength,1); }
        // The copy goes to the inventory or is dropped at the player if it doesn't fit, and each
        // copy lowers the cauldron by one level.
        ItemStack copy=stack.copyWithCount(1); if(!player.getInventory().add(copy)) player.drop(copy,false); LayeredCauldronBlock.lowerFillLevel(level.getBlockState(hit.getBlockPos()),level,hit.getBlockPos());
        level.sendParticles(ParticleTypes.WITCH,hit.getLocation().x,hit.getLocation().y+.5,hit.getLocation().z,12,.3,.2,.3,.02); level.playSound(null,hit.getBlockPos(),SoundEvents.BREWING_STAND_BREW,SoundSource.BLOCKS,1,1); return InteractionResult.SUCCESS; }
    /**
     * Adds one extra effect, chosen by the offhand ingredient, to a held potion of any of the
     * three forms at a brewing stand.
     */
    private static InteractionResult compoundPotion(ServerPlayer player, ServerLevel level, BlockHitResult hit) { ItemStack potion=player.getMainHandItem(); if(!potion.is(Items.POTION)&&!potion.is(Items.SPLASH_POTION)&&!potion.is(Items.LINGERING_POTION)) return InteractionResult.PASS; PotionContents contents=potion.get(DataComponents.POTION_CONTENTS);
        // Only potions with a base potion and effects qualify. A potion that already has custom
        // effects is refused, so each potion can gain at most one compound effect.
        if(contents==null||contents.potion().isEmpty()||!contents.hasEffects()) { player.sendSystemMessage(Component.literal("Compound Brewing requires a finished effect potion.")); return InteractionResult.FAIL; } if(!contents.customEffects().isEmpty()) { player.sendSystemMessage(Component.literal("This potion already carries a compound effect.")); return InteractionResult.FAIL; }
        MobEffectInstance added=compoundEffect(player.getOffhandItem()); if(added==null) { player.sendSystemMessage(Component.literal("That offhand ingredient is not approved for Compound Brewing.")); return InteractionResult.FAIL; }
        // The new effect must differ from every effect already present: a swiftness potion plus
        // sugar (Speed) is refused.
        boolean conflict=false; for(MobEffectInstance existing:contents.getAllEffects()) if(existing.getEffect().equals(added.getEffect())) conflict=true; if(conflict) { player.sendSystemMessage(Component.literal("A compound effect must differ from the potion's existing effect.")); return InteractionResult.FAIL; }
        // The component is replaced on the held stack itself, so the upgraded potion stays in the
        // player's hand.
        potion.set(DataComponents.POTION_CONTENTS,contents.withEffectAdded(added)); if(!player.isCreative()) player.getOffhandItem().shrink(1);
        level.sendParticles(ParticleTypes.WITCH,hit.getLocation().x,hit.getLocation().y+.65,hit.getLocation().z,24,.35,.3,.35,.025); level.sendParticles(ParticleTypes.ENCHANT,hit.getLocation().x,hit.getLocation().y+.65,hit.getLocation().z,16,.3,.25,.3,.04);
        level.playSound(null,hit.getBlockPos(),SoundEvents.BREWING_STAND_BREW,SoundSource.BLOCKS,1,.75f); player.sendSystemMessage(Component.literal("Compound brew added: ").append(Component.translatable(added.getEffect().value().getDescriptionId()))); return InteractionResult.SUCCESS; }
    /**
     * Durations are in ticks at amplifier 0: 600 is 30 seconds, 400 is 20, 300 is 15 and 160 is 8.
     * Any ingredient not listed returns null.
     */
    private static MobEffectInstance compoundEffect(ItemStack stack) { return stack.is(Items.SUGAR)?new MobEffectInstance(MobEffects.SPEED,600,0):stack.is(Items.RABBIT_FOOT)?new MobEffectInstance(MobEffects.JUMP_BOOST,600,0):stack.is(Items.MAGMA_CREAM)?new MobEffectInstance(MobEffects.FIRE_RESISTANCE,600,0):stack.is(Items.GOLDEN_CARROT)?new MobEffectInstance(MobEffects.NIGHT_VISION,600,0):stack.is(Items.PUFFERFISH)?new MobEffectInstance(MobEffects.WATER_BREATHING,600,0):stack.is(Items.PHANTOM_MEMBRANE)?new MobEffectInstance(MobEffects.SLOW_FALLING,400,0):stack.is(Items.SPIDER_EYE)?new MobEffectInstance(MobEffects.POISON,160,0):stack.is(Items.FERMENTED_SPIDER_EYE)?new MobEffectInstance(MobEffects.WEAKNESS,300,0):stack.is(Items.GHAST_TEAR)?new MobEffectInstance(MobEffects.REGENERATION,160,0):stack.is(Items.BLAZE_POWDER)?new MobEffectInstance(MobEffects.STRENGTH,300,0):null; }
    /**
     * A player already holding a school tag is refused until that tag is cleared.
     */
    private static InteractionResult chooseSchool(ServerPlayer player, ServerLevel level, BlockHitResult hit) { if(!wizardSchool(player).isEmpty()) { player.sendSystemMessage(Component.literal("You are already attuned. Respecialise your Wizard path to choose again.")); return InteractionResult.FAIL; }
        // The lectern's book must have written-book content whose author matches the player's
        // plain-text name.
        if(!(level.getBlockEntity(hit.getBlockPos()) instanceof LecternBlockEntity lectern)) return InteractionResult.PASS; WrittenBookContent book=lectern.getBook().get(DataComponents.WRITTEN_BOOK_CONTENT); if(book==null||!book.author().equals(player.getPlainTextName())) { player.sendSystemMessage(Component.literal("Place a signed book you authored on the lectern.")); return InteractionResult.FAIL; }
        ItemStack focus=player.getMainHandItem(); String school=focus.is(Items.BLAZE_ROD)?"flame":focus.is(Items.BLUE_ICE)?"frost":focus.is(Items.BREEZE_ROD)?"force":focus.is(Items.AMETHYST_BLOCK)?"arcane":""; if(school.isEmpty()) { player.sendSystemMessage(Component.literal("Use a blaze rod, blue ice, breeze rod or amethyst block as the school focus.")); return InteractionResult.FAIL; }
        // Clearing first keeps at most one school tag on the player, and the focus item is used up
        // unless the player is in creative.
        clearWizardSchool(player); player.addTag(SCHOOL+school); if(!player.isCreative()) focus.shrink(1); level.sendParticles(school.equals("flame")?ParticleTypes.FLAME:school.equals("frost")?ParticleTypes.SNOWFLAKE:school.equals("force")?ParticleTypes.GUST:ParticleTypes.ENCHANT,player.getX(),player.getY()+1,player.getZ(),30,.7,.8,.7,.05); player.sendSystemMessage(Component.literal("You are now attuned to the "+title(school)+" school: "+schoolBonus(school))); return InteractionResult.SUCCESS; }
    /**
     * Needs a damageable main-hand item and, outside creative, 10 levels. One curse that supports
     * the item is picked at random and applied at level 1, for the cost of the offhand echo shard
     * and 10 levels. An item no curse supports fails.
     */
    private static InteractionResult damnItem(ServerPlayer player, ServerLevel level) { ItemStack gear=player.getMainHandItem(); if(!gear.isDamageableItem() || (!player.isCreative() && player.experienceLevel<10)) return InteractionResult.FAIL; var curses=level.registryAccess().lookupOrThrow(Registries.ENCHANTMENT).getOrThrow(EnchantmentTags.CURSE).stream().filter(curse->curse.value().isSupportedItem(gear)).toList(); if(curses.isEmpty()) return InteractionResult.FAIL; gear.enchant(curses.get(player.getRandom().nextInt(curses.size())),1); if(!player.isCreative()) { player.getOffhandItem().shrink(1); player.giveExperienceLevels(-10); } level.sendParticles(ParticleTypes.SOUL,player.getX(),player.getY()+1,player.getZ(),20,.4,.5,.4,.03); return InteractionResult.SUCCESS; }
    /**
     * Base damage is arcane 6, flame 4, force 2, and frost 3 (6 against a Blaze). Attuned means
     * wizard 10 with a matching school; focused comes from the tag, or from rank 11 when attuned.
     * An attuned, focused arcane bolt deals (6+2)*1.15 = 9.2.
     */
    public static void handleSpellHit(Snowball spell, LivingEntity target) { if(!(spell.level() instanceof ServerLevel level) || !(spell.getOwner() instanceof ServerPlayer player)) return; String school=spellSchool(spell); if(school.isEmpty()) return; boolean attuned=rank(player,"wizard")>=10 && school.equals(wizardSchool(player)); boolean focused=spell.entityTags().contains(SPELL+"focused") || rank(player,"wizard")>=11 && attuned; float damage=switch(school){case "arcane"->6;case "flame"->4;case "force"->2;default->target instanceof Blaze?6:3;}; if(attuned&&school.equals("arcane")) damage+=2; if(focused) damage*=1.15f; target.hurtServer(level,spell.damageSources().thrown(spell,player),damage);
        // Frost slows for 60 ticks (80 if focused) at Slowness II when attuned. Flame burns 4
        // seconds, 6 if focused, plus 3 if attuned. Force scales the projectile's horizontal
        // velocity by up to 1.5*1.5*1.15 = 2.5875, with a lift of 0.375 when attuned.
        if(school.equals("frost")&&rank(player,"wizard")>=2) target.addEffect(new MobEffectInstance(MobEffects.SLOWNESS,focused?80:60,attuned?1:0)); if(school.equals("flame")) target.igniteForSeconds((focused?6:4)+(attuned?3:0)); if(school.equals("force")) { double strength=1.5*(attuned?1.5:1)*(focused?1.15:1); target.push(spell.getDeltaMovement().x*strength,.25*(attuned?1.5:1),spell.getDeltaMovement().z*strength); }
        if(rank(player,"wizard")>=9) react(player,target,school,level); }
    /**
     * Draws two school-coloured particles at the projectile each tick. Untagged projectiles get
     * none.
     */
    public static void spellTrail(Snowball spell) { if(!(spell.level() instanceof ServerLevel level)) return; String school=spellSchool(spell); if(school.isEmpty()) return; var particle=school.equals("flame")?ParticleTypes.FLAME:school.equals("frost")?ParticleTypes.SNOWFLAKE:school.equals("force")?ParticleTypes.GUST:ParticleTypes.ENCHANT; level.sendParticles(particle,spell.getX(),spell.getY(),spell.getZ(),2,.03,.03,.03,0); }
    /**
     * Records this school for 100 ticks and keeps the previous entry. A reaction fires only when
     * that entry exists, has not expired and holds a different school.
     */
    private static void react(ServerPlayer player, LivingEntity target, String school, ServerLevel level) { var old=SPELL_MEMORY.put(target.getUUID(),new SpellMemory(school,level.getGameTime()+100)); if(old==null || old.school().equals(school) || old.expires()<level.getGameTime()) return;
        // Frost and flame in either order reset the target's hurt cooldown so that 4 magic damage
        // lands at once. Any other pair slows enemies within 3 blocks and pushes them away from
        // the target, igniting them when flame is part of the pair. The push vector is not
        // normalised, so farther enemies are pushed harder.
        if(old.school().equals("frost")&&school.equals("flame") || old.school().equals("flame")&&school.equals("frost")) { target.invulnerableTime=0; target.hurtServer(level,player.damageSources().magic(),4); } else for(LivingEntity nearby:level.getEntitiesOfClass(LivingEntity.class,target.getBoundingBox().inflate(3),e->e instanceof Enemy&&e!=target)) { nearby.addEffect(new MobEffectInstance(MobEffects.SLOWNESS,50,0)); if(school.equals("flame")||old.school().equals("flame")) nearby.igniteForSeconds(2); nearby.push(nearby.getX()-target.getX(),.15,nearby.getZ()-target.getZ());}
        level.sendParticles(ParticleTypes.ENCHANT,target.getX(),target.getY()+1,target.getZ(),20,.6,.6,.6,.1); }
    /**
     * Only the brand owner at warlock 7+ can cash a brand in, and doing so removes it. Resetting
     * invulnerableTime lets the 3 magic damage land right after the melee hit that triggered it.
     */
    private static void consumeBrand(ServerPlayer player, LivingEntity target) { Brand b=BRANDS.get(target.getUUID()); if(b==null||!b.owner().equals(player.getUUID())||rank(player,"warlock")<7) return; BRANDS.remove(target.getUUID()); target.addEffect(new MobEffectInstance(MobEffects.WEAKNESS,100,0)); target.invulnerableTime=0; target.hurtServer((ServerLevel)target.level(),player.damageSources().magic(),3); ServerLevel level=(ServerLevel)target.level(); level.sendParticles(ParticleTypes.SOUL_FIRE_FLAME,target.getX(),target.getY()+target.getBbHeight()*.55,target.getZ(),28,.45,.55,.45,.025); level.playSound(null,target.blockPosition(),SoundEvents.FIRECHARGE_USE,SoundSource.HOSTILE,.8f,.65f); }
    /**
     * At warlock 10 with a Binding weapon, every third hit on a target applies Slowness III and
     * Weakness for 120 ticks and starts the count again.
     */
    private static void handleBindingWeapon(ServerPlayer player, LivingEntity target) { if(rank(player,"warlock")<10||!hasBinding(player.getMainHandItem())) return; int count=BINDING_HITS.merge(target.getUUID(),1,Integer::sum); if(count>=3) { BINDING_HITS.remove(target.getUUID()); target.addEffect(new MobEffectInstance(MobEffects.SLOWNESS,120,2)); target.addEffect(new MobEffectInstance(MobEffects.WEAKNESS,120,0)); } }
    /**
     * Damages every enemy within radius of the centre entity, excluding the centre itself. At
     * warlock 11 each one hit also gets a 160-tick brand, so kills can set off further pulses.
     * Particle spread is a third of the radius.
     */
    private static void soulPulse(ServerPlayer player, LivingEntity center, double radius, float damage) { ServerLevel level=player.level(); for(LivingEntity target:level.getEntitiesOfClass(LivingEntity.class,center.getBoundingBox().inflate(radius),e->e instanceof Enemy&&e!=center)) { target.hurtServer(level,player.damageSources().magic(),damage); if(rank(player,"warlock")>=11) BRANDS.put(target.getUUID(),new Brand(player.getUUID(),level.getGameTime()+160,target)); } level.sendParticles(ParticleTypes.SOUL,center.getX(),center.getY()+1,center.getZ(),25,radius/3,.5,radius/3,.05); }
    private static void spreadAffliction(ServerPlayer player, LivingEntity dead) { var source=dead.getActiveEffects().stream().filter(e->!e.getEffect().value().isBeneficial()&&e.getDuration()>20).findFirst().orElse(null); if(source==null||!(dead.level() instanceof ServerLevel level)) return; int duration=Math.max(20,source.getDuration()/2); for(LivingEntity target:level.getEntitiesOfClass(LivingEntity.class,dead.getBoundingBox().inflate(4),e->e instanceof Enemy&&e!=dead)) target.addEffect(new MobEffectInstance(source.getEffect(),duration,Math.max(0,source.getAmplifier()-1))); level.sendParticles(ParticleTypes.WITCH,dead.getX(),dead.getY()+.8,dead.getZ(),18,.8,.5,.8,.03); }
    public static boolean isCursed(ItemStack stack) { return !stack.isEmpty()&&EnchantmentHelper.getEnchantmentsForCrafting(stack).entrySet().stream().anyMatch(e->e.getKey().is(EnchantmentTags.CURSE)); }
    /**
     * Counts every slot in EquipmentSlot.VALUES, hands included, so a cursed weapon counts toward
     * the two-piece warlock thresholds.
     */
    public static int cursedEquipmentCount(ServerPlayer player) { int count=0; for(var slot:EquipmentSlot.VALUES) if(isCursed(player.getItemBySlot(slot))) count++; return count; }
    public static boolean hasEquippedCurse(ServerPlayer player) { return cursedEquipmentCount(player)>0; }
    /**
     * wizardSchool checks the four schools in a fixed order and returns "" when the player has no
     * school tag.
     */
    public static int rank(ServerPlayer player, String path){ return ArtificerPassives.rank(player,path); } public static void clearWizardSchool(ServerPlayer player){ for(String school:List.of("flame","frost","force","arcane")) player.removeTag(SCHOOL+school); } public static String wizardSchool(ServerPlayer player){ return List.of("flame","frost","force","arcane").stream().filter(s->player.entityTags().contains(SCHOOL+s)).findFirst().orElse(""); }
    /**
     * spellSchool reads the projectile's tags the same way. Any plain, writable or written book
     * counts as a spellbook.
     */
    private static String spellSchool(Entity entity){ return List.of("flame","frost","force","arcane").stream().filter(s->entity.entityTags().contains(SPELL+s)).findFirst().orElse(""); } private static boolean isSpellbook(ItemStack stack){ return stack.is(Items.BOOK)||stack.is(Items.WRITABLE_BOOK)||stack.is(Items.WRITTEN_BOOK); }
    /**
     * Curses are matched by registry path alone, so any namespace's enchantment with that path
     * matches.
     */
    public static boolean hasBinding(ItemStack stack){ return hasCursePath(stack,"binding_curse"); } public static boolean hasVanishing(ItemStack stack){ return hasCursePath(stack,"vanishing_curse"); } private static boolean hasCursePath(ItemStack stack,String path){ return EnchantmentHelper.getEnchantmentsForCrafting(stack).entrySet().stream().anyMatch(e->e.getKey().unwrapKey().map(k->k.identifier().getPath().equals(path)).orElse(false)); }
    private static boolean hasCurse(ItemStack stack, TagKey<Enchantment> tag){ var e=EnchantmentHelper.getEnchantmentsForCrafting(stack); return e.entrySet().stream().anyMatch(x->x.getKey().is(tag)); }
    /**
     * A spell kill has a 20% chance to return one catalyst of the spell's school to the inventory.
     */
    private static void refundSpellCatalyst(ServerPlayer player, Projectile spell) { String school=spellSchool(spell); if(!school.isEmpty()&&player.getRandom().nextFloat()<.2f) player.getInventory().add(new ItemStack(school.equals("frost")?Items.SNOWBALL:school.equals("flame")?Items.FIRE_CHARGE:school.equals("force")?Items.WIND_CHARGE:Items.AMETHYST_SHARD)); }
    /**
     * One long_ or strong_ prefix is stripped before the lookup. Invisibility shares the fermented
     * spider eye with weakness, and turtle master asks for a turtle helmet.
     */
    private static Item potionIngredient(String potion){ String p=potion.replaceFirst("^(long_|strong_)",""); return switch(p){case "healing"->Items.GLISTERING_MELON_SLICE;case "strength"->Items.BLAZE_POWDER;case "swiftness"->Items.SUGAR;case "fire_resistance"->Items.MAGMA_CREAM;case "night_vision"->Items.GOLDEN_CARROT;case "poison"->Items.SPIDER_EYE;case "weakness"->Items.FERMENTED_SPIDER_EYE;case "leaping"->Items.RABBIT_FOOT;case "water_breathing"->Items.PUFFERFISH;case "invisibility"->Items.FERMENTED_SPIDER_EYE;case "slow_falling"->Items.PHANTOM_MEMBRANE;case "regeneration"->Items.GHAST_TEAR;case "turtle_master"->Items.TURTLE_HELMET;default->null;}; }
    /**
     * Totals the stack counts of the item over every inventory slot.
     */
    private static int count(ServerPlayer player, Item item){ int n=0; for(int i=0;i<player.getInventory().getContainerSize();i++) if(player.getInventory().getItem(i).is(item)) n+=player.getInventory().getItem(i).getCount(); return n; }
    /**
     * Drains matching stacks slot by slot until the amount is met, and stops silently if the slots
     * run out first.
     */
    private static void consume(ServerPlayer player, Item item, int amount){ for(int i=0;i<player.getInventory().getContainerSize()&&amount>0;i++){ ItemStack s=player.getInventory().getItem(i); if(s.is(item)){ int c=Math.min(amount,s.getCount()); s.shrink(c); amount-=c; } } }
    /**
     * title() upper-cases the first letter of a non-empty school name, giving for example "Frost".
     */
    private static float spellPitch(String school){ return school.equals("flame")?.7f:school.equals("frost")?1.4f:school.equals("force")?.9f:1.2f; } private static String schoolBonus(String school){ return switch(school){case "frost"->"Frost Bolts inflict Slowness II";case "flame"->"Flame Bolts burn for 3 additional seconds";case "force"->"Force Bolts cause 50% more knockback";case "arcane"->"Arcane Bolts deal 2 additional damage";default->"";}; } private static String title(String x){ return Character.toUpperCase(x.charAt(0))+x.substring(1); }
    /**
     * Brand keeps a live reference to its target so the tick can draw particles on it without
     * looking it up by UUID.
     */
    private record Brand(UUID owner,long expires,LivingEntity target){} private record SpellMemory(String school,long expires){} }
