/*
 * Builds typed references to the wind and pressure card's header and its pressure, temperature and
 * wind speed texts. bind finds each child by id under the root view and returns the holder only
 * when all four are present. Otherwise it throws NullPointerException naming the first missing id.
 * Card code then writes to the public fields.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;
import androidx.viewbinding.ViewBindings;
import com.live.weather.local.weatherforecast.customview.item.WindPressureItemView;
import com.live.weather.local.weatherforecast.widget.HeaderItemLayout;

/**
 * Typed references to the views of the wind and pressure card (layout_wind_pressure_info).
 */
public final class WindPressureItemBinding {
    /**
     * The root must be a WindPressureItemView; bind casts it when constructing.
     */
    private final WindPressureItemView rootView;
    public final HeaderItemLayout headerLayout;
    public final TextView pressureView;
    public final TextView temperatureView;
    public final TextView windSpeedView;

    private WindPressureItemBinding(WindPressureItemView rootView, HeaderItemLayout headerLayout, TextView pressureView, TextView temperatureView, TextView windSpeedView) {
        this.rootView = rootView;
        this.headerLayout = headerLayout;
        this.pressureView = pressureView;
        this.temperatureView = temperatureView;
        this.windSpeedView = windSpeedView;
    }

    /**
     * Every view must exist; the first missing one fails with its resource name.
     */
    public static WindPressureItemBinding bind(View rootView) {
        int id;
        // The id is updated before each lookup, so after a break it names the missing view.
        // Lookups run in the order hil, pressure, temperature, wind_speed. If pressure and
        // wind_speed are both missing, the message names pressure.
        missingId: {
            id = ViewIds.hil;
            HeaderItemLayout headerLayout = (HeaderItemLayout) ViewBindings.findChildViewById(rootView, id);
            if (headerLayout == null) {
                break missingId;
            }

            id = ViewIds.pressure;
            // A view found with this id but of another class fails with ClassCastException, not
            // with the missing-view error; the same holds for the two lookups below.
            TextView pressureView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (pressureView == null) {
                break missingId;
            }

            id = ViewIds.temperature;
            TextView temperatureView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (temperatureView == null) {
                break missingId;
            }

            id = ViewIds.wind_speed;
            TextView windSpeedView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (windSpeedView == null) {
                break missingId;
            }

            // Reached only when all four children were found.
            return new WindPressureItemBinding((WindPressureItemView) rootView, headerLayout, pressureView, temperatureView, windSpeedView);
        }
        // The full resource name of the missing id becomes part of the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
