/*
 * View binding for a weather details item whose root is a MoreItemView. bind looks up the required
 * children by id in a fixed order and builds the binding only when all seven are found. At the
 * first one missing, it throws NullPointerException naming that id's resource. The root is stored
 * twice, as the private itemView and the public moreItemView.
 */
package unnamed;

import androidx.viewbinding.ViewBindings;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.live.weather.local.weatherforecast.customview.item.MoreItemView;
import com.live.weather.local.weatherforecast.widget.HeaderItemLayout;

public final class WeatherItemBinding {
    private final MoreItemView itemView;
    public final TextView cloudOver;
    public final TextView dewPoint;
    public final HeaderItemLayout hilLayout;
    public final TextView humidity;
    public final MoreItemView moreItemView;
    public final TextView uviLevel;
    public final ImageView uviTip;
    public final TextView visibility;

    /**
     * Views arrive by position; the root fills both the first and the sixth slot.
     */
    private WeatherItemBinding(MoreItemView itemView, TextView textView, TextView textView2, HeaderItemLayout hilLayout, TextView textView3, MoreItemView moreItemView, TextView textView4, ImageView imageView, TextView textView5) {
        this.itemView = itemView;
        this.cloudOver = textView;
        this.dewPoint = textView2;
        this.hilLayout = hilLayout;
        this.humidity = textView3;
        this.moreItemView = moreItemView;
        this.uviLevel = textView4;
        this.uviTip = imageView;
        this.visibility = textView5;
    }

    /**
     * id is reassigned before each lookup, so the throw after the nested checks reports the one
     * that failed. If cloud_over and dew_point are found but hil is not, id still holds
     * ViewIds.hil when the exception is built.
     */
    public static WeatherItemBinding bind(View view) {
        int id = ViewIds.cloud_over;
        TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
        if (textView != null) {
            id = ViewIds.dew_point;
            TextView textView2 = (TextView) ViewBindings.findChildViewById(view, id);
            if (textView2 != null) {
                id = ViewIds.hil;
                HeaderItemLayout headerItemLayout = (HeaderItemLayout) ViewBindings.findChildViewById(view, id);
                if (headerItemLayout != null) {
                    id = ViewIds.humidity;
                    TextView textView3 = (TextView) ViewBindings.findChildViewById(view, id);
                    if (textView3 != null) {
                        // The root is cast without a lookup, so a root that isn't a MoreItemView
                        // fails here with ClassCastException rather than the missing-view
                        // exception.
                        MoreItemView moreItemView = (MoreItemView) view;
                        id = ViewIds.uvi_level;
                        TextView textView4 = (TextView) ViewBindings.findChildViewById(view, id);
                        if (textView4 != null) {
                            id = ViewIds.uvi_tip;
                            ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, id);
                            if (imageView != null) {
                                id = ViewIds.visibility;
                                TextView textView5 = (TextView) ViewBindings.findChildViewById(view, id);
                                if (textView5 != null) {
                                    return new WeatherItemBinding(moreItemView, textView, textView2, headerItemLayout, textView3, moreItemView, textView4, imageView, textView5);
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
