/*
 * Maps an air-quality reading to a resolved color int through two sets of thresholds. getAqiColor
 * sorts the overall index into a gray case and six bands. getPollutantColor picks one of six
 * scales by the integer i and walks that scale's upper bounds. Both return through resolveColor,
 * so callers get a ready color value from the given Context rather than a resource id.
 */
package com.live.weather.local.weatherforecast.customview.aqi;

import android.content.Context;

import unnamed.ColorIds;
import androidx.core.content.ContextCompat;

public abstract class AqiColors {
    /**
     * Bands are checked from the top down and each lower bound is inclusive, so 150.0 gets
     * aqi_color4 and 149.9 gets aqi_color3; everything from 300 upward shares aqi_color6.
     */
    public static int getAqiColor(Context context, double aqi) {
        int res;
        // Zero counts as no reading here and is gray, unlike getPollutantColor, where 0 falls in
        // aqi_color1.
        if (aqi <= 0.0D) {
            res = ColorIds.gray;
        } else if (aqi >= 300.0D) {
            res = ColorIds.aqi_color6;
        } else if (aqi >= 200.0D) {
            res = ColorIds.aqi_color5;
        } else if (aqi >= 150.0D) {
            res = ColorIds.aqi_color4;
        } else if (aqi >= 100.0D) {
            res = ColorIds.aqi_color3;
        } else if (aqi >= 50.0D) {
            res = ColorIds.aqi_color2;
        } else {
            res = ColorIds.aqi_color1;
        }

        return resolveColor(context, res);
    }

    /**
     * Every branch of both methods goes through this one ContextCompat lookup, so the id is
     * resolved against the caller's Context at call time.
     */
    private static int resolveColor(Context context, int res) {
        return ContextCompat.getColor(context, res);
    }

    /**
     * Each scale lists five exclusive upper bounds. A value under the first bound gets aqi_color1,
     * and a value at or past the last bound leaves its branch and reaches the aqi_color6 return at
     * the end. For example, i = 2 with val 600 fails < 150 and < 500, then passes < 650 and
     * returns aqi_color3.
     */
    static int getPollutantColor(Context context, int i, double val) {
        // Gray is resolved up front on every call, even when another color is returned.
        int gray = resolveColor(context, ColorIds.gray);
        if (i == 0) {
            if (val < 0.0D) {
                return gray;
            }

            if (val < 50.0D) {
                return resolveColor(context, ColorIds.aqi_color1);
            }

            if (val < 100.0D) {
                return resolveColor(context, ColorIds.aqi_color2);
            }

            if (val < 150.0D) {
                return resolveColor(context, ColorIds.aqi_color3);
            }

            if (val < 200.0D) {
                return resolveColor(context, ColorIds.aqi_color4);
            }

            if (val < 250.0D) {
                return resolveColor(context, ColorIds.aqi_color5);
            }
        } else if (i == 1) {
            if (val < 0.0D) {
                return gray;
            }

            if (val < 50.0D) {
                return resolveColor(context, ColorIds.aqi_color1);
            }

            if (val < 150.0D) {
                return resolveColor(context, ColorIds.aqi_color2);
            }

            if (val < 250.0D) {
                return resolveColor(context, ColorIds.aqi_color3);
            }

            if (val < 350.0D) {
                return resolveColor(context, ColorIds.aqi_color4);
            }

            if (val < 450.0D) {
                return resolveColor(context, ColorIds.aqi_color5);
            }
        } else if (i == 2) {
            if (val < 0.0D) {
                return gray;
            }

            if (val < 150.0D) {
                return resolveColor(context, ColorIds.aqi_color1);
            }

            if (val < 500.0D) {
                return resolveColor(context, ColorIds.aqi_color2);
            }

            if (val < 650.0D) {
                return resolveColor(context, ColorIds.aqi_color3);
            }

            if (val < 800.0D) {
                return resolveColor(context, ColorIds.aqi_color4);
            }

            if (val < 1600.0D) {
                return resolveColor(context, ColorIds.aqi_color5);
            }
        } else if (i == 3) {
            if (val < 0.0D) {
                return gray;
            }

            if (val < 100.0D) {
                return resolveColor(context, ColorIds.aqi_color1);
            }

            if (val < 200.0D) {
                return resolveColor(context, ColorIds.aqi_color2);
            }

            if (val < 700.0D) {
                return resolveColor(context, ColorIds.aqi_color3);
            }

            if (val < 1200.0D) {
                return resolveColor(context, ColorIds.aqi_color4);
            }

            if (val < 2340.0D) {
                return resolveColor(context, ColorIds.aqi_color5);
            }
        } else if (i == 4) {
            if (val < 0.0D) {
                return gray;
            }

            if (val < 160.0D) {
                return resolveColor(context, ColorIds.aqi_color1);
            }

            if (val < 200.0D) {
                return resolveColor(context, ColorIds.aqi_color2);
            }

            if (val < 300.0D) {
                return resolveColor(context, ColorIds.aqi_color3);
            }

            if (val < 400.0D) {
                return resolveColor(context, ColorIds.aqi_color4);
            }

            if (val < 800.0D) {
                return resolveColor(context, ColorIds.aqi_color5);
            }
        } else {
            // Any i outside 0 to 5 is gray whatever the value; only i == 5 reaches the scale
            // below.
            if (i != 5) {
                return gray;
            }

            if (val < 0.0D) {
                return gray;
            }

            if (val < 5.0D) {
                return resolveColor(context, ColorIds.aqi_color1);
            }

            if (val < 10.0D) {
                return resolveColor(context, ColorIds.aqi_color2);
            }

            if (val < 35.0D) {
                return resolveColor(context, ColorIds.aqi_color3);
            }

            if (val < 60.0D) {
                return resolveColor(context, ColorIds.aqi_color4);
            }

            if (val < 90.0D) {
                return resolveColor(context, ColorIds.aqi_color5);
            }
        }

        // Reached only by a value at or above the last bound of its scale, e.g. i = 5 with val 95,
        // which is not below 90.
        return resolveColor(context, ColorIds.aqi_color6);
    }
}
