/*
 * Keeps on the client the artisan, wizard and warlock ranks from the latest server payload so
 * client code can read them, and sets all three back to 0 on disconnect.
 */
package dev.caldafen.mokuclasses;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;

public final class MokuClassesClient implements ClientModInitializer {
    /**
     * These are volatile so any thread that reads them through the getters sees the latest write.
     */
    private static volatile int artisanRank;
    private static volatile int wizardRank;
    private static volatile int warlockRank;

    @Override
    public void onInitializeClient() {
        ClientPlayNetworking.registerGlobalReceiver(ArtisanRankPayload.TYPE,
                (payload, context) -> context.client().execute(() -> {
                    artisanRank = payload.artisanRank();
                    wizardRank = payload.wizardRank();
                    warlockRank = payload.warlockRank();
                }));
        ClientPlayConnectionEvents.DISCONNECT.register((handler, client) -> {
            // Setting the ranks to 0 stops values from one server from carrying over to the next
            // connection before a new payload arrives.
            artisanRank = 0;
            wizardRank = 0;
            warlockRank = 0;
        });
    }

    public static int artisanRank() {
        return artisanRank;
    }

    public static int wizardRank() {
        return wizardRank;
    }

    public static int warlockRank() {
        return warlockRank;
    }
}
