/*
 * Binds ad data to item views. Each view holder is inflated from the layout id the subclass
 * returns and looks up the icon and title views by id. Binding sets the title text and hands the
 * ad's icon URL and the ImageView to ImageLoadTask.
 */
package androidx.appcompat.mad.recycler;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.mad.ads.ImageLoadTask;
import androidx.appcompat.mad.model.NativeMAdDetails;
import androidx.recyclerview.widget.RecyclerView;

import unnamed.AdapterViewHolders;
import unnamed.ItemListAdapter;
import com.live.weather.local.weatherforecast.R;

abstract class BaseAdAdapter extends ItemListAdapter {

    BaseAdAdapter(Context context) {
        super(context);
    }

    protected abstract int getLayoutResId();

    @Override
    public void onItemBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        NativeMAdDetails data = (NativeMAdDetails) getItem(position);
        // Nothing is bound when getItem returns null or the holder is of another type. A layout
        // that lacks either id leaves that field null, and the field is skipped.
        if (data != null && holder instanceof AdViewHolder) {
            AdViewHolder adHolder = (AdViewHolder) holder;
            if (adHolder.title != null) {
                try {
                    adHolder.title.setText(data.getTitle());
                } catch (Throwable ignored) {}
            }
            if (adHolder.icon != null) {
                ImageLoadTask.start(data.getIconUrl(), adHolder.icon);
            }
        }
    }

    @Override
    public AdapterViewHolders.ItemViewHolder onItemViewHolder(ViewGroup parent, int type) {
        // getLayoutResId is read at each inflation, so a changed layout choice applies only to
        // holders created afterwards.
        View view = LayoutInflater.from(context()).inflate(getLayoutResId(), parent, false);
        return new AdViewHolder(view);
    }

    private static class AdViewHolder extends AdapterViewHolders.ItemViewHolder {

        private ImageView icon;
        private TextView title;

        AdViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.mad_ad_icon);
            title = itemView.findViewById(R.id.mad_ad_title);
        }
    }
}
