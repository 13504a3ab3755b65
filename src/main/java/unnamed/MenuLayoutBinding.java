/*
 * Looks up the views of a menu layout under a given root and keeps them in final fields, so
 * callers reach each one without repeated lookups. bind checks every required child in a fixed
 * order. It either returns a fully populated binding or throws, so a returned binding never holds
 * a null view field.
 */
package unnamed;

import androidx.viewbinding.ViewBindings;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.AdRecyclerViewCompat;

public final class MenuLayoutBinding {
  private final FrameLayout rootView;

  public final AdRecyclerViewCompat adRecyclerView;

  public final FrameLayout menuApps;

  public final FrameLayout menuDaily;

  public final FrameLayout menuHourly;

  public final FrameLayout menuIndices;

  public final FrameLayout menuLocation;

  public final FrameLayout menuMinuteCast;

  public final FrameLayout menuNow;

  public final FrameLayout menuRate;

  public final FrameLayout menuSettings;

  public final FrameLayout menuShare;

  public final ImageView menuWeatherIcon;

  public final FrameLayout menuWidget;

  private MenuLayoutBinding(FrameLayout rootView,
      AdRecyclerViewCompat adRecyclerView, FrameLayout menuApps,
      FrameLayout menuDaily, FrameLayout menuHourly,
      FrameLayout menuIndices, FrameLayout menuLocation,
      FrameLayout menuMinuteCast, FrameLayout menuNow,
      FrameLayout menuRate, FrameLayout menuSettings,
      FrameLayout menuShare, ImageView menuWeatherIcon,
      FrameLayout menuWidget) {
    this.rootView = rootView;
    this.adRecyclerView = adRecyclerView;
    this.menuApps = menuApps;
    this.menuDaily = menuDaily;
    this.menuHourly = menuHourly;
    this.menuIndices = menuIndices;
    this.menuLocation = menuLocation;
    this.menuMinuteCast = menuMinuteCast;
    this.menuNow = menuNow;
    this.menuRate = menuRate;
    this.menuSettings = menuSettings;
    this.menuShare = menuShare;
    this.menuWeatherIcon = menuWeatherIcon;
    this.menuWidget = menuWidget;
  }

  /**
   * Each child is found with ViewBindings.findChildViewById and cast to its expected type, so a
   * view of the wrong type fails with ClassCastException rather than the missing-view error.
   */
  public static MenuLayoutBinding bind(View rootView) {
    // Holds the ID of the view being looked up, so after a break it names the first missing view.
    int id;
    // Labeled block: any missing view breaks out to the error code after it and skips the
    // constructor call. Reaching the end of the block means all thirteen views were found.
    missingId: {
      // The ID is assigned before each lookup, so the order of these steps decides which view is
      // reported when several are missing. For example, if both menu_daily and menu_rate are
      // absent, only menu_daily is named.
      id = ViewIds.ad_recycler_view;
      AdRecyclerViewCompat adRecyclerView = (AdRecyclerViewCompat) ViewBindings.findChildViewById(rootView, id);
      if (adRecyclerView == null) {
        break missingId;
      }

      id = ViewIds.menu_apps;
      FrameLayout menuApps = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (menuApps == null) {
        break missingId;
      }

      id = ViewIds.menu_daily;
      FrameLayout menuDaily = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (menuDaily == null) {
        break missingId;
      }

      id = ViewIds.menu_hourly;
      FrameLayout menuHourly = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (menuHourly == null) {
        break missingId;
      }

      id = ViewIds.menu_indices;
      FrameLayout menuIndices = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (menuIndices == null) {
        break missingId;
      }

      id = ViewIds.menu_location;
      FrameLayout menuLocation = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (menuLocation == null) {
        break missingId;
      }

      id = ViewIds.menu_minute_cast;
      FrameLayout menuMinuteCast = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (menuMinuteCast == null) {
        break missingId;
      }

      id = ViewIds.menu_now;
      FrameLayout menuNow = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (menuNow == null) {
        break missingId;
      }

      id = ViewIds.menu_rate;
      FrameLayout menuRate = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (menuRate == null) {
        break missingId;
      }

      id = ViewIds.menu_settings;
      FrameLayout menuSettings = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (menuSettings == null) {
        break missingId;
      }

      id = ViewIds.menu_share;
      FrameLayout menuShare = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (menuShare == null) {
        break missingId;
      }

      id = ViewIds.menu_weather_icon;
      ImageView menuWeatherIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (menuWeatherIcon == null) {
        break missingId;
      }

      id = ViewIds.menu_widget;
      FrameLayout menuWidget = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (menuWidget == null) {
        break missingId;
      }

      // The cast of the root to FrameLayout is the only check on the root's type and throws
      // ClassCastException for any other kind of view.
      return new MenuLayoutBinding((FrameLayout) rootView, adRecyclerView, menuApps, menuDaily,
          menuHourly, menuIndices, menuLocation, menuMinuteCast, menuNow, menuRate, menuSettings,
          menuShare, menuWeatherIcon, menuWidget);
    }
    // Converts the numeric ID to its resource name in package:type/entry form, so the message
    // names the view instead of showing an integer.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception, so a layout without one of these views fails as soon as bind is
    // called.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
