/*
 * Membership ranks from NONE to DIAMOND. Each rank carries the number Gson reads and writes as its
 * string form, for example "3" for GOLD.
 */
package jp.co.valvilio.pointpartner.partnersdk.api.model;

import com.google.gson.annotations.SerializedName;

public enum RankType {
    @SerializedName("0") NONE(0),
    @SerializedName("1") REGULAR(1),
    @SerializedName("2") SILVER(2),
    @SerializedName("3") GOLD(3),
    @SerializedName("4") PLATINUM(4),
    @SerializedName("5") DIAMOND(5);

    private final int mValue;

    RankType(int value) {
        mValue = value;
    }

    public int getValue() {
        return mValue;
    }

    /**
     * Linear search by number; an unknown value such as 7 or -1 yields NONE rather than failing.
     */
    public static RankType valueOf(int value) {
        for (RankType rankType : RankType.values()) {
            if(rankType.mValue == value) {
                return rankType;
            }
        }
        return NONE;
    }

    /**
     * Compares declaration order, which matches the numbers. With no arguments, or only NONE, it
     * returns NONE; for example, max(SILVER, GOLD, REGULAR) gives GOLD.
     */
    public static RankType max(RankType... ranks) {
        RankType maxRank = NONE;
        for(RankType rank : ranks) {
            if(maxRank.ordinal() < rank.ordinal()) {
                maxRank = rank;
            }
        }
        return maxRank;
    }
}
