// Stand-in for MobEffect.
package net.minecraft.world.effect;

public class MobEffect {
    private final MobEffectCategory category;
    String descriptionId;
    protected MobEffect(MobEffectCategory category) { this.category = category; }
    public boolean isBeneficial() { return category == MobEffectCategory.BENEFICIAL; }
    public String getDescriptionId() { return descriptionId; }
}
