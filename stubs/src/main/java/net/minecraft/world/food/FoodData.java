// Stand-in for FoodData.
package net.minecraft.world.food;

public class FoodData {
    private int foodLevel = 20;
    private float exhaustionLevel;
    /**
     * Saturation is ignored here; the game's also raises saturation.
     */
    public void eat(int nutrition, float saturation) { foodLevel = Math.max(0, Math.min(20, foodLevel + nutrition)); }
    public void addExhaustion(float exhaustion) { exhaustionLevel = Math.min(exhaustionLevel + exhaustion, 40.0F); }
    public int getFoodLevel() { return foodLevel; }
    public float getExhaustionLevel() { return exhaustionLevel; }
}
