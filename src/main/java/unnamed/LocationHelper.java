/*
 * Gets a single location fix. isLocationEnabled reports whether network or GPS is on.
 * requestLocationUpdates registers a listener on the main looper, removes it at the first fix or
 * when the timeout runs out, and then reports either the location or an error.
 */
package unnamed;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

/**
 * One location fix from the platform LocationManager (network, else GPS).
 */
public class LocationHelper {
    /**
     * The fine and coarse location permissions, kept together in one array for a permission
     * request.
     */
    public static final String[] LOCATION_PERMISSIONS = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    private static final LocationHelper instance = new LocationHelper();
    /** How long a request waits for its first fix. */
    private static final long FIX_TIMEOUT_MS = 30000L;

    public interface LocationCallback {
        void onLocationChanged(Location location);

        void onError(String errorMsg);
    }

    public static LocationHelper getInstance() {
        return instance;
    }

    public boolean isLocationEnabled(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // A null manager counts as disabled, and either provider being on is enough.
        return manager != null && (manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
                || manager.isProviderEnabled(LocationManager.GPS_PROVIDER));
    }

    /**
     * The callback gets the first fix, then the request ends; a refused request, or one with no fix
     * within FIX_TIMEOUT_MS, gives onError.
     */
    public void requestLocationUpdates(Context context, LocationCallback callback) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Network is preferred. GPS is used whenever network is off, without a check that GPS
        // itself is on.
        String provider = manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER) ? LocationManager.NETWORK_PROVIDER : LocationManager.GPS_PROVIDER;
        // The timeout runs on the main looper, the same looper the fix is delivered on, so a fix
        // and the timeout are never handled at the same time.
        Handler timeout = new Handler(Looper.getMainLooper());
        try {
            LocationListener listener = new LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    // The timeout is cancelled before the callback runs, so onError cannot follow
                    // a delivered fix.
                    timeout.removeCallbacksAndMessages(null);
                    manager.removeUpdates(this);
                    callback.onLocationChanged(location);
                }

                @Override
                public void onStatusChanged(String provider, int status, Bundle extras) {
                }
            };
            // A minimum time and distance of zero take the first update as soon as it arrives;
            // only that one is used.
            manager.requestLocationUpdates(provider, 0L, 0f, listener, Looper.getMainLooper());
            // On timeout the listener is removed, so no late fix reaches the callback after
            // onError.
            timeout.postDelayed(() -> {
                manager.removeUpdates(listener);
                callback.onError("No location fix");
            }, FIX_TIMEOUT_MS);
        } catch (Throwable e) {
            // A SecurityException from missing permission, or any other failure while registering,
            // becomes onError with the exception's message, which may be null.
            callback.onError(e.getMessage());
        }
    }
}
