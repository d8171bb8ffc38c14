/*
 * An immutable record of who made an item and which crafting ranks shaped it, plus the trim
 * material and pattern applied as its finish. CODEC reads and writes it as a map with every key
 * optional. The with* methods copy the record, changing one part. All of them stamp
 * CURRENT_VERSION on the copy.
 */
package dev.caldafen.mokuclasses;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

public record WorkmanshipData(
    int version,
    String makerUuid,
    String makerName,
    int blacksmithRank,
    int runesmithRank,
    int artisanRank,
    String finish,
    String trimPattern
) {
    public static final int CURRENT_VERSION = 1;

    /**
     * Every field falls back to a default when its key is absent, so a stored map holding only
     * some keys still decodes: missing strings become empty, missing ranks 0, and a missing
     * version becomes CURRENT_VERSION.
     */
    public static final Codec<WorkmanshipData> CODEC = RecordCodecBuilder.create(instance -> instance.group(
        Codec.INT.optionalFieldOf("version", CURRENT_VERSION).forGetter(WorkmanshipData::version),
        Codec.STRING.optionalFieldOf("maker_uuid", "").forGetter(WorkmanshipData::makerUuid),
        Codec.STRING.optionalFieldOf("maker_name", "").forGetter(WorkmanshipData::makerName),
        Codec.INT.optionalFieldOf("blacksmith_rank", 0).forGetter(WorkmanshipData::blacksmithRank),
        Codec.INT.optionalFieldOf("runesmith_rank", 0).forGetter(WorkmanshipData::runesmithRank),
        Codec.INT.optionalFieldOf("artisan_rank", 0).forGetter(WorkmanshipData::artisanRank),
        Codec.STRING.optionalFieldOf("finish", "").forGetter(WorkmanshipData::finish),
        Codec.STRING.optionalFieldOf("trim_pattern", "").forGetter(WorkmanshipData::trimPattern)
    ).apply(instance, WorkmanshipData::new));

    /**
     * Serves as the starting value for stacks that carry no component yet; empty strings mean no
     * maker and no finish.
     */
    public static WorkmanshipData empty() {
        return new WorkmanshipData(CURRENT_VERSION, "", "", 0, 0, 0, "", "");
    }

    public WorkmanshipData withMaker(String uuid, String name) {
        return new WorkmanshipData(CURRENT_VERSION, uuid, name, blacksmithRank, runesmithRank, artisanRank, finish, trimPattern);
    }

    public WorkmanshipData withBlacksmith(int rank) {
        return new WorkmanshipData(CURRENT_VERSION, makerUuid, makerName, rank, runesmithRank, artisanRank, finish, trimPattern);
    }

    public WorkmanshipData withRunesmith(int rank) {
        return new WorkmanshipData(CURRENT_VERSION, makerUuid, makerName, blacksmithRank, rank, artisanRank, finish, trimPattern);
    }

    /**
     * The material argument is stored as finish, replacing both the previous finish and the
     * previous trim pattern together with the artisan rank.
     */
    public WorkmanshipData withArtisan(int rank, String material, String pattern) {
        return new WorkmanshipData(CURRENT_VERSION, makerUuid, makerName, blacksmithRank, runesmithRank, rank, material, pattern);
    }
}
