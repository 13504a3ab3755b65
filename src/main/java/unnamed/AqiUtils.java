package unnamed;

/**
 * Names and level texts of the air-quality readings. Index -1 is the overall AQI and 0 to 5 the
 * pollutants in AirQuality.getPollutantValue order (pm2.5, pm10, so2, no2, o3, co); the level
 * bounds are the ones AqiColors colours them by.
 */
public final class AqiUtils {
    private static final int[] NAMES = {StringResources.pm_25_title, StringResources.pm_10_title,
            StringResources.so2_title, StringResources.no2_title, StringResources.o3_title,
            StringResources.co_title};
    private static final int[] LEVELS = {StringResources.aqi_title1, StringResources.aqi_title2,
            StringResources.aqi_title3, StringResources.aqi_title4, StringResources.aqi_title5,
            StringResources.aqi_title6};
    // Lowest value of levels 2 to 6; row 0 is the overall AQI, row i + 1 pollutant i.
    private static final double[][] BOUNDS = {{50, 100, 150, 200, 300}, {50, 100, 150, 200, 250},
            {50, 150, 250, 350, 450}, {150, 500, 650, 800, 1600}, {100, 200, 700, 1200, 2340},
            {160, 200, 300, 400, 800}, {5, 10, 35, 60, 90}};

    private AqiUtils() {
    }

    /** The pollutant's name, or -1 for any index outside 0 to 5. */
    public static int getLevelName(int index) {
        return index >= 0 && index < NAMES.length ? NAMES[index] : -1;
    }

    /** The level text of a value, or -1 for a negative value or an index outside -1 to 5. */
    public static int getLevelText(int index, double value) {
        if (index < -1 || index >= NAMES.length || value < 0) {
            return -1;
        }
        int level = 0;
        for (double bound : BOUNDS[index + 1]) {
            if (value >= bound) {
                level++;
            }
        }
        return LEVELS[level];
    }
}
