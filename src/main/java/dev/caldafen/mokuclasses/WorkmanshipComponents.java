/*
 * Registers the persistent, network-synchronized item data component that carries a
 * WorkmanshipData record on item stacks, with its encoding cached.
 */
package dev.caldafen.mokuclasses;

import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.codec.ByteBufCodecs;

public final class WorkmanshipComponents {
    public static final DataComponentType<WorkmanshipData> WORKMANSHIP = Registry.register(
        BuiltInRegistries.DATA_COMPONENT_TYPE,
        MokuClasses.id("workmanship"),
        DataComponentType.<WorkmanshipData>builder()
            .persistent(WorkmanshipData.CODEC)
            .networkSynchronized(ByteBufCodecs.fromCodecWithRegistries(WorkmanshipData.CODEC))
            .cacheEncoding()
            .build()
    );

    private WorkmanshipComponents() {}

    /**
     * Calling this forces the class to load, which runs the static registration of WORKMANSHIP
     * above.
     */
    public static void initialize() {
    }
}
