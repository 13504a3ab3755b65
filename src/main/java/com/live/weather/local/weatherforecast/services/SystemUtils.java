/*
 * Static helpers that inspect the device: a manufacturer-name match, whether notification text
 * renders light, an API-level check and a running-service lookup. The light-text check inflates
 * the system's default notification layout, reads a text color from it and measures that color's
 * distance from black. The manufacturer, notification and service helpers each catch any Throwable
 * and answer false, so callers get a plain boolean even when the platform call fails.
 */
package com.live.weather.local.weatherforecast.services;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.app.NotificationCompat;

import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

public abstract class SystemUtils {
    public static boolean isOemManufacturer(){
        try {
            // Locale.ROOT keeps the lower-casing independent of the device language, and the
            // leading and trailing .* turn the whole-string matches into a substring test.
            return Build.MANUFACTURER.toLowerCase(Locale.ROOT).matches(".*(itel|xiaomi|sony|tecno|realme|mobicel|huawei|lg).*");
        }catch (Throwable ex){
            return false;
        }
    }

    private static int getNotificationTextColor(Context context) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        // An empty notification is built only to get the layout id of its standard content view,
        // so the color read below is the one the system template uses; anything thrown here
        // reaches hasLightNotificationText, which turns it into false.
        @SuppressLint("RestrictedApi") int layoutId = builder.build().contentView.getLayoutId();
        ViewGroup parent = (ViewGroup) LayoutInflater.from(context).inflate(layoutId, null, false);

        // The standard title view is preferred; only a layout without a TextView under that id
        // falls back to the tree scan.
        View titleId = parent.findViewById(android.R.id.title);
        if(titleId instanceof TextView){
            return ((TextView) titleId).getCurrentTextColor();
        }

        return findTextColor(parent);
    }

    /**
     * Breadth-first walk that uses the list as a queue and returns the color of the last TextView
     * visited whose color is not -1 (0xFFFFFFFF, opaque white); 0 is returned when none qualifies.
     */
    private static int findTextColor(ViewGroup parent){
        LinkedList<ViewGroup> viewGroups = new LinkedList<>();
        viewGroups.add(parent);
        int textColor = 0x00000000;

        while (viewGroups.size() > 0){
            ViewGroup group = viewGroups.getFirst();
            int childCount = group.getChildCount();
            for(int index = 0;index < childCount;index++){
                View child = group.getChildAt(index);
                if(child instanceof TextView){
                    int color = ((TextView) child).getCurrentTextColor();
                    if(color == -1) continue;
                    textColor = color;
                }else if(child instanceof ViewGroup){
                    viewGroups.add((ViewGroup) child);
                }
            }
            // remove(Object) drops the first equal element, which is the head just processed.
            viewGroups.remove(group);
        }
        return textColor;
    }

    private static boolean isColorDark(int color) {
        // Alpha is forced to opaque, so a color of 0 is judged as black rather than transparent.
        color = color | (0xFF << 24);
        // Color.BLACK has all channels 0, so r, g and b are the negated channels and the square
        // root below is the distance from black; 0x606060 gives about 166 (dark), 0x808080 about
        // 222 (not dark).
        final int r = (Color.BLACK >> 16 & 0xFF) - (color >> 16 & 0xFF),
                g = (Color.BLACK >> 8 & 0xFF) - (color >> 8 & 0xFF),
                b = (Color.BLACK & 0xFF) - (color & 0xFF);
        return Math.sqrt((r * r) + (g * g) + (b * b)) < 180.0;
    }

    static boolean hasLightNotificationText(Context context){
        try {
            int color = getNotificationTextColor(context);
            return !isColorDark(color);
        }catch (Throwable ex){
            return false;
        }
    }

    static boolean isAndroid7OrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }

    static boolean isServiceRunning(Context context, Class clazz){
        try {
            //noinspection deprecation
            ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if(manager == null) return false;
            // Integer.MAX_VALUE asks for no limit; since Android O this call reports only the
            // caller's own services.
            List<ActivityManager.RunningServiceInfo> services = manager.getRunningServices(Integer.MAX_VALUE);
            if(services != null && services.size() > 0){
                for(ActivityManager.RunningServiceInfo service : services){
                    if(service.service == null) continue;
                    // Matches on the fully qualified class name of the running service component.
                    if(clazz.getName().equals(service.service.getClassName())) return true;
                }
            }

        }catch (Throwable ex){
            return false;
        }
        return false;
    }
}
