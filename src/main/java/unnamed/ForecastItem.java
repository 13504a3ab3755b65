package unnamed;

/**
 * One minute of the MinuteCast: its time, icon, phrase and precipitation intensity (dBZ). A
 * placeholder has time 0.
 */
public class ForecastItem {
    int minute;
    long timestamp;
    String zoneId;
    int iconId;
    String description;
    double dbz;

    public static ForecastItem createPlaceholder(int minute) {
        ForecastItem item = new ForecastItem();
        item.minute = minute;
        return item;
    }

    public int getMinute() { return minute; }
    public long getTimestamp() { return timestamp; }
    public String getZoneId() { return zoneId; }
    public int getIconId() { return iconId; }
    public String getDescription() { return description; }
    public double getDbz() { return dbz; }
}
