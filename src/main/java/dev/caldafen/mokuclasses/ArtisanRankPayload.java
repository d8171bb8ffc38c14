/*
 * Carries the player's Artisan, Wizard and Warlock ranks from server to client as a custom
 * payload. register declares the clientbound type, and send reads each rank from the skills API
 * and sends it only to clients that accept the type.
 */
package dev.caldafen.mokuclasses;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.puffish.skillsmod.api.Category;
import net.puffish.skillsmod.api.Skill;
import net.puffish.skillsmod.api.SkillsAPI;

public record ArtisanRankPayload(int artisanRank, int wizardRank, int warlockRank)
        implements CustomPacketPayload {
    public static final CustomPacketPayload.Type<ArtisanRankPayload> TYPE =
            new CustomPacketPayload.Type<>(MokuClasses.id("artisan_rank"));
    /**
     * Encodes the three ranks as var-ints in the order of the record's components.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, ArtisanRankPayload> CODEC =
            StreamCodec.composite(
                    ByteBufCodecs.VAR_INT, ArtisanRankPayload::artisanRank,
                    ByteBufCodecs.VAR_INT, ArtisanRankPayload::wizardRank,
                    ByteBufCodecs.VAR_INT, ArtisanRankPayload::warlockRank,
                    ArtisanRankPayload::new);

    static void register() {
        PayloadTypeRegistry.clientboundPlay().register(TYPE, CODEC);
    }

    public static void send(ServerPlayer player) {
        // Clients that have not registered the payload receive nothing.
        if (ServerPlayNetworking.canSend(player, TYPE)) {
            ServerPlayNetworking.send(player, new ArtisanRankPayload(
                    pathRank(player, "artificer", "artisan"),
                    pathRank(player, "mystic", "wizard"),
                    pathRank(player, "mystic", "warlock")));
        }
    }

    /**
     * Returns the highest unlocked step among skills named path_1 to path_11 in the category, or 0
     * when the category or skills are absent.
     */
    private static int pathRank(ServerPlayer player, String categoryId, String path) {
        int rank = 0;
        Category category = SkillsAPI.getCategory(MokuClasses.id(categoryId)).orElse(null);
        if (category != null) {
            for (int step = 1; step <= 11; step++) {
                Skill skill = category.getSkill(path + "_" + step).orElse(null);
                if (skill != null && skill.getState(player) == Skill.State.UNLOCKED) {
                    rank = step;
                }
            }
        }
        return rank;
    }

    @Override
    public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
