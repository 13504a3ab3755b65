package unnamed;

import java.util.ArrayList;

/**
 * A MinuteCast for one "lat,lon": the summary phrase and the minutes.
 */
public class CityResult {
    String summary;
    final ArrayList<ForecastItem> items = new ArrayList<>();

    public String getSummary() { return summary; }
    public ArrayList<ForecastItem> getItems() { return items; }
}
