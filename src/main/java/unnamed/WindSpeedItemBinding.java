/*
 * Binds a wind-speed list item layout: it looks up the date, week and wind text views, the wind
 * icon and the chart by ID under a root view. It keeps them in public fields for callers to fill.
 * bind checks each view in a fixed order and stops at the first one that is absent, reporting its
 * resource name.
 */
package unnamed;

import androidx.viewbinding.ViewBindings;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.live.weather.local.weatherforecast.customview.chart.WindSpeedChart;

public final class WindSpeedItemBinding {
   public final TextView dateView;
   /**
    * Kept private; bind casts the passed view to LinearLayout, so a root of any other type throws
    * ClassCastException.
    */
   private final LinearLayout rootView;
   public final WindSpeedChart chart;
   public final TextView weekView;
   public final ImageView windIcon;
   public final TextView windView;

   private WindSpeedItemBinding(LinearLayout rootView, TextView dateView, WindSpeedChart chart, TextView weekView, ImageView windIcon, TextView windView) {
      this.rootView = rootView;
      this.dateView = dateView;
      this.chart = chart;
      this.weekView = weekView;
      this.windIcon = windIcon;
      this.windView = windView;
   }

   public static WindSpeedItemBinding bind(View rootView) {
      // id is reassigned before each lookup, so when a lookup returns null it still holds that
      // view's ID for the error message below.
      int id = ViewIds.date_view;
      TextView dateView = (TextView)ViewBindings.findChildViewById(rootView, id);
      if (dateView != null) {
         id = ViewIds.item_chart;
         WindSpeedChart chart = (WindSpeedChart)ViewBindings.findChildViewById(rootView, id);
         if (chart != null) {
            id = ViewIds.week_view;
            TextView weekView = (TextView)ViewBindings.findChildViewById(rootView, id);
            if (weekView != null) {
               id = ViewIds.wind_icon;
               ImageView windIcon = (ImageView)ViewBindings.findChildViewById(rootView, id);
               if (windIcon != null) {
                  id = ViewIds.wind_view;
                  TextView windView = (TextView)ViewBindings.findChildViewById(rootView, id);
                  if (windView != null) {
                     return new WindSpeedItemBinding((LinearLayout)rootView, dateView, chart, weekView, windIcon, windView);
                  }
               }
            }
         }
      }

      // Reached only when a lookup returned null. The NullPointerException names that view's
      // resource; for example, a missing week view reports the resource name of ViewIds.week_view.
      String resourceName = rootView.getResources().getResourceName(id);
      String missingMessage = "Missing required view with ID: ";
      throw new NullPointerException(missingMessage.concat(resourceName));
   }
}
