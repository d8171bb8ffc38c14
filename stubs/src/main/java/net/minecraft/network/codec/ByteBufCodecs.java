// Stand-in for Minecraft's ByteBufCodecs (items are never sent here: no codec from a Codec).
package net.minecraft.network.codec;

import com.mojang.serialization.Codec;
import net.minecraft.network.RegistryFriendlyByteBuf;

public interface ByteBufCodecs {
    StreamCodec<RegistryFriendlyByteBuf, Integer> VAR_INT = StreamCodec.of(RegistryFriendlyByteBuf::writeVarInt, RegistryFriendlyByteBuf::readVarInt);

    /**
     * Gives null; Minecraft builds a codec.
     */
    static <T> StreamCodec<RegistryFriendlyByteBuf, T> fromCodecWithRegistries(Codec<T> codec) { return null; }
}
