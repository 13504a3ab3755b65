package unnamed;

import com.live.weather.local.weatherforecast.model.AlertsArea;

import java.util.ArrayList;

/**
 * One weather alert: its title (the alert's description), subtitle (its source), and one
 * AlertsArea per area it covers.
 */
public class AlertsGroup {
    String title;
    String subtitle;
    final ArrayList<AlertsArea> alerts = new ArrayList<>();

    public String getTitle() { return title; }
    public String getSubtitle() { return subtitle; }
    public String getDescription() { return title; }
    public ArrayList<AlertsArea> getAlerts() { return alerts; }
}
