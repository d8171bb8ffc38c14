// Stand-in for PotionContents.
package net.minecraft.world.item.alchemy;

import java.util.*;
import java.util.stream.*;
import net.minecraft.core.*;
import net.minecraft.world.effect.*;

/**
 * Has no custom colour or name, unlike the game's record.
 */
public record PotionContents(Optional<Holder<Potion>> potion, List<MobEffectInstance> customEffects) {
    public static final PotionContents EMPTY = new PotionContents(Optional.empty(), List.of());
    public PotionContents(Holder<Potion> potion) { this(Optional.of(potion), List.of()); }
    public List<MobEffectInstance> getAllEffects() { return Stream.concat(potion.stream().flatMap(p -> p.value().getEffects().stream()), customEffects.stream()).toList(); }
    public boolean hasEffects() { return !getAllEffects().isEmpty(); }
    public PotionContents withEffectAdded(MobEffectInstance effect) {
        return new PotionContents(potion, Stream.concat(customEffects.stream(), Stream.of(effect)).toList());
    }
}
