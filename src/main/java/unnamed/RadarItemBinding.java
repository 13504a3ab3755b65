/*
 * Binds the radar card: bind looks up the content view, the header layout and the scan image in
 * order, and builds the binding only when all three exist.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import androidx.viewbinding.ViewBindings;
import com.live.weather.local.weatherforecast.customview.item.RadarItemView;
import com.live.weather.local.weatherforecast.widget.HeaderItemLayout;

/**
 * Typed references to the views of the radar card (layout_radar_info).
 */
public final class RadarItemBinding {
    private final RadarItemView rootView;
    public final View contentView;
    public final HeaderItemLayout headerLayout;
    public final ImageView scanView;

    private RadarItemBinding(RadarItemView rootView, View contentView, HeaderItemLayout headerLayout, ImageView scanView) {
        this.rootView = rootView;
        this.contentView = contentView;
        this.headerLayout = headerLayout;
        this.scanView = scanView;
    }

    /**
     * Every view must exist; the first missing one fails with its resource name.
     */
    public static RadarItemBinding bind(View rootView) {
        int id;
        // Each failed lookup breaks out of this labelled block, skipping the return and reaching
        // the throw with id still set to the view that was missing.
        missingId: {
            id = ViewIds.content;
            View contentView = ViewBindings.findChildViewById(rootView, id);
            if (contentView == null) {
                break missingId;
            }

            id = ViewIds.hil;
            HeaderItemLayout headerLayout = (HeaderItemLayout) ViewBindings.findChildViewById(rootView, id);
            if (headerLayout == null) {
                break missingId;
            }

            id = ViewIds.iv_radar2;
            ImageView scanView = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (scanView == null) {
                break missingId;
            }

            // bind must get the card's own root, since it is cast to RadarItemView; any other view
            // type throws here.
            return new RadarItemBinding((RadarItemView) rootView, contentView, headerLayout, scanView);
        }
        // getResourceName gives the full "package:type/entry" name, for example the iv_radar2
        // entry when the scan image is missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
