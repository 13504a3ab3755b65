/*
 * Maps a star style and a zero-based rating index to a drawable resource, using one five-entry
 * table for each style.
 */
package com.android.smartratingdialog;

import unnamed.Drawables;

/**
 * Utility class to get star resources by index.
 *
 */
abstract class StarResources {

    private static final int[] STARS = new int[] {
            Drawables.smd_one_star,
            Drawables.smd_two_star,
            Drawables.smd_three_star,
            Drawables.smd_four_star,
            Drawables.smd_five_star
    };

    private static final int[] STARS_V2 = new int[] {
            Drawables.smd_one_star_v2,
            Drawables.smd_two_star_v2,
            Drawables.smd_three_star_v2,
            Drawables.smd_four_star_v2,
            Drawables.smd_five_star_v2
    };

    private static final int[] STARS_V3 = new int[] {
            Drawables.smd_one_star_v3,
            Drawables.smd_two_star_v3,
            Drawables.smd_three_star_v3,
            Drawables.smd_four_star_v3,
            Drawables.smd_five_star_v3
    };

    /**
     * Type 1 selects the v2 table, type 2 the v3 table, and any other value the base table. An
     * index outside 0 to 4 becomes 0, so getStarRes(7, 1) returns the first entry of STARS_V2.
     */
    static int getStarRes(int index, int type) {
        if (index < 0 || index > 4) {
            index = 0;
        }

        if (type == 1) {
            return STARS_V2[index];
        }

        if (type == 2) {
            return STARS_V3[index];
        }

        return STARS[index];
    }

    /**
     * Uses the same type mapping as getStarRes, returning the neutral star shown before any rating
     * is chosen.
     */
    static int getNormalStarRes(int type) {
        if (type == 1) {
            return Drawables.smd_normal_star_v2;
        }

        if (type == 2) {
            return Drawables.smd_normal_star_v3;
        }

        return Drawables.smd_normal_star;
    }
}
