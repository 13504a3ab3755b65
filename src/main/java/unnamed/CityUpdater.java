package unnamed;

import com.live.weather.local.weatherforecast.model.LocationCity;

import org.greenrobot.eventbus.EventBus;

/**
 * The app's event bus: a changed city and weather updates go to the registered subscribers (the
 * service among them).
 */
public abstract class CityUpdater {
    public static void register(Object subscriber) {
        EventBus.getDefault().register(subscriber);
    }

    public static void unregister(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }

    public static void update(LocationCity city) {
        post(city);
    }

    public static void post(Object event) {
        EventBus.getDefault().post(event);
    }
}
