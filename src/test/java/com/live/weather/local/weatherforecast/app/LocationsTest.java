package com.live.weather.local.weatherforecast.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Application;
import android.content.res.Resources;

import com.live.weather.local.weatherforecast.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowResources;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = LocationsTest.Hosts.class)
public class LocationsTest {
    static String host;

    /** The weather_hosts setting pointed at the test's server. */
    @Implements(Resources.class)
    public static class Hosts extends ShadowResources {
        @RealObject Resources real;

        @Implementation
        protected String[] getStringArray(int id) {
            return id == R.array.weather_hosts && host != null ? new String[]{host} : reflector(Direct_.class, real).getStringArray(id);
        }

        @ForType(Resources.class)
        interface Direct_ {
            @Direct
            String[] getStringArray(int id);
        }
    }

    @Test
    public void hostsPointed() {
        host = "http://127.0.0.1:5";
        assertEquals("http://127.0.0.1:5", RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.weather_hosts)[0]);
        assertEquals("en-us", RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.weather_languages)[0]);
    }
}
