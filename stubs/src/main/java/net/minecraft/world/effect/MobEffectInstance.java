// Stand-in for MobEffectInstance.
package net.minecraft.world.effect;

import net.minecraft.core.*;

public class MobEffectInstance {
    private final Holder<MobEffect> effect;
    private int duration, amplifier;
    public MobEffectInstance(Holder<MobEffect> effect, int duration, int amplifier) { this.effect = effect; this.duration = duration; this.amplifier = amplifier; }
    public MobEffectInstance(Holder<MobEffect> effect, int duration, int amplifier, boolean ambient, boolean visible, boolean showIcon) { this(effect, duration, amplifier); }
    public Holder<MobEffect> getEffect() { return effect; }
    public int getDuration() { return duration; }
    public int getAmplifier() { return amplifier; }
    /**
     * A weaker but longer effect is simply discarded here; Minecraft keeps it as a hidden effect.
     */
    public boolean update(MobEffectInstance other) {
        if (other.amplifier < amplifier || other.amplifier == amplifier && other.duration <= duration) return false;
        amplifier = other.amplifier; duration = other.duration;
        return true;
    }
    public boolean tickDownDuration() { return --duration > 0; }
}
