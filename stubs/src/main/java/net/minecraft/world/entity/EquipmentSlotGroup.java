// Stand-in for EquipmentSlotGroup.
package net.minecraft.world.entity;

import java.util.*;

public enum EquipmentSlotGroup {
    /**
     * No ANY, HAND or ARMOR groups, unlike Minecraft.
     */
    MAINHAND, OFFHAND, FEET, LEGS, CHEST, HEAD;
    public boolean test(EquipmentSlot slot) { return name().equals(slot.name()); }
    public String getSerializedName() { return name().toLowerCase(Locale.ROOT); }
    public static EquipmentSlotGroup bySlot(EquipmentSlot slot) { return valueOf(slot.name()); }
}
