// Stand-in for Weapon.
package net.minecraft.world.item.component;

/**
 * The real record also has a blocking-disable time.
 */
public record Weapon(int itemDamagePerAttack) {}
