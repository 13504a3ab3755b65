package unnamed;

/**
 * Posted through CityUpdater when the service has new weather.
 */
public class UpdateEvent {
    private final boolean updated;

    private UpdateEvent(boolean updated) {
        this.updated = updated;
    }

    public static UpdateEvent of(boolean updated) {
        return new UpdateEvent(updated);
    }

    public boolean isUpdated() { return updated; }
}
