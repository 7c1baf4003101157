/*
 * Holds the shared keys and numbers used across the mod. Several strings name persistent-data
 * entries and tags, a fixed UUID identifies a modifier, and several integers give durations and
 * counts in ticks. It is a constants holder and cannot be instantiated.
 */
package com.example.examplemod;

import java.util.UUID;

public final class ModConstants {

    public static final String DATA_GOALS_ADDED = "aggresivefrogs_goals_added";
    public static final String DATA_SPECIAL_FROG = "aggresivefrogs_special_frog";
    public static final String DATA_DOOR_BREAK_POS = "aggresivefrogs_door_break_pos";
    public static final String DATA_DOOR_BREAK_TICKS = "aggresivefrogs_door_break_ticks";
    public static final String DATA_SCREAMER_CD = "aggresivefrogs_screamer_cd";
    public static final String DATA_SCREAMER_USED = "aggresivefrogs_screamer_used";
    public static final String DATA_MINE_RANDOM_SCREAMER_CD = "aggresivefrogs_mine_random_screamer_cd";

    public static final String DATA_TAMED = "aggresivefrogs_tamed";
    public static final String DATA_TAMED_OWNER = "aggresivefrogs_tamed_owner";
    public static final String DATA_TAMED_SLIME = "aggresivefrogs_tamed_slime";
    public static final String DATA_TAMED_DEVOUR = "aggresivefrogs_tamed_devour";
    public static final String DATA_TAMED_SADDLED = "aggresivefrogs_tamed_saddled";

    /**
     * Same text as the literal key in FlyingRideableFrogEntity; keep the two in step.
     */
    public static final String DATA_CAN_FLY = "aggresivefrogs_rideable_can_fly";

    public static final String DATA_STARE_TICKS = "aggresivefrogs_stare_ticks";
    public static final String DATA_MUSIC_SPIN_TICKS = "aggresivefrogs_music_spin_ticks";
    public static final String DATA_LEAP_COOLDOWN = "aggresivefrogs_leap_cd";
    public static final String DATA_GLOBAL_SCREAMER_COOLDOWN = "aggresivefrogs_global_screamer_cd";
    public static final String DATA_EVOKER_SUMMONER = "aggresivefrogs_evoker_summoner";
    public static final String DATA_MANIAC_ATTACK_PLAYER = "aggresivefrogs_maniac_attack_player";
    public static final String DATA_MANIAC_END_RAID = "aggresivefrogs_maniac_end_raid";

    public static final String TAG_RIDEABLE = "aggresivefrogs_rideable";
    public static final String TAG_BIG = "aggresivefrogs_big";
    public static final String TAG_SADDLED = "aggresivefrogs_saddled";
    public static final String TAG_RAID_FROG = "aggresivefrogs_raid_frog";

    /**
     * Parsed from a fixed string, so the id is identical every time the class loads.
     */
    public static final UUID NORMAL_FROG_SPEED_MODIFIER_UUID = UUID.fromString("9c7b4e5a-1234-4321-abcd-0123456789ab");
    public static final double NORMAL_FROG_FOLLOW_RANGE_BASE = 48.0D;

    public static final int DOOR_BREAK_TOTAL_TICKS = 40;
    /**
     * With progress 1 per tick, a counter reaching DOOR_BREAK_TOTAL_TICKS takes 40 ticks, which is
     * two seconds at 20 ticks per second.
     */
    public static final int DOOR_BREAK_PROGRESS_PER_TICK = 1;

    public static final int TAMED_FROG_FEED_THRESHOLD = 100;

    public static final int STARE_REQUIRED_TICKS = 40;

    /**
     * At 20 ticks per second: 1200 ticks is 60 seconds, GLOBAL is 600 ticks or 30 seconds, and
     * RANDOM is 1800 ticks or 90 seconds.
     */
    public static final int SCREAMER_COOLDOWN_TICKS = 20 * 60;
    public static final int GLOBAL_SCREAMER_COOLDOWN_TICKS = 20 * 30;
    public static final int RANDOM_SCREAMER_COOLDOWN_TICKS = 20 * 90;
    public static final double SCREAMER_PLAYER_RANGE = 6.0D;

    private ModConstants() {
        // Throwing, rather than leaving the body empty, also blocks instantiation through
        // reflection.
        throw new UnsupportedOperationException("Utility class");
    }
}
