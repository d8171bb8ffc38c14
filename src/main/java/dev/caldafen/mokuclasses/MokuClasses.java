/*
 * Entry point that starts the mod's server-side systems when the mod loads and builds identifiers
 * in its namespace.
 */
package dev.caldafen.mokuclasses;

import net.fabricmc.api.ModInitializer;
import net.minecraft.resources.Identifier;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class MokuClasses implements ModInitializer {
    public static final String MOD_ID = "moku_classes";
    public static final Logger LOGGER = LoggerFactory.getLogger("Moku Classes & Archetypes");

    /**
     * Puts path under the moku_classes namespace; MiningPassives uses it to build its ore tag.
     */
    public static Identifier id(String path) {
        return Identifier.fromNamespaceAndPath(MOD_ID, path);
    }

    @Override
    public void onInitialize() {
        ArtisanRankPayload.register();
        WorkmanshipComponents.initialize();
        ProgressionManager.register();
        RespecManager.register();
        PrototypePassives.register();
        MiningPassives.register();
        ArtificerPassives.register();
        MysticPassives.register();
        MokuTestCommands.register();
        LOGGER.info("Initialising Moku Classes & Archetypes");
    }
}
