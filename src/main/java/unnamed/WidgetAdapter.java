/*
 * Binds each WidgetItem's preview image and title into item_app_widget_info, and shows a check
 * mark when that widget is placed. Placement is queried again on every bind, so rebinding a row
 * reflects widgets added or removed since the last bind.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.live.weather.local.weatherforecast.appwidget.BaseWidget;
import com.live.weather.local.weatherforecast.appwidget.Widget4x3;

import java.util.ArrayList;

/**
 * The widget gallery's rows (item_app_widget_info): preview, label, and a check on the widgets
 * already placed (for the 4x3 styles, on the style in use). Read on each bind.
 */
public class WidgetAdapter extends BaseRecyclerAdapter<WidgetItem> {

    public WidgetAdapter(Context context, ArrayList<WidgetItem> items) {
        super(context, items);
    }

    @Override
    public ItemViewHolder onItemViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(context()).inflate(LayoutIds.item_app_widget_info, parent, false));
    }

    @Override
    public void onItemBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        WidgetItem item = getItem(position);
        ((ImageView) holder.itemView.findViewById(ViewIds.iv_image)).setImageResource(item.getImageRes());
        ((TextView) holder.itemView.findViewById(ViewIds.tv_title)).setText(item.getTitle());
        // Any widget class other than Widget4x3 needs only one placed instance. For Widget4x3, the
        // stored index from SettingsStore.getWidgetIndex must also equal the item's style. For
        // example, with a 4x3 widget placed and the stored index 2, the style 2 row is checked and
        // the style 3 row is not.
        boolean placed = BaseWidget.countAppWidgets(context(), item.getWidgetClass()) > 0
                && (item.getWidgetClass() != Widget4x3.class || SettingsStore.getWidgetIndex(context(), 5) == item.getStyleIndex());
        // Both states are set explicitly because a recycled row keeps its last visibility. GONE
        // means a hidden check takes no space.
        holder.itemView.findViewById(ViewIds.iv_check).setVisibility(placed ? View.VISIBLE : View.GONE);
    }
}
