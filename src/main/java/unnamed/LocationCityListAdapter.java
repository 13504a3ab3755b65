/*
 * Shows LocationCity items in a RecyclerView and lets the user select and remove them in edit
 * mode. Selection lives in selectedCities, keyed by location key, so it follows a city rather than
 * a row position. toggleSelection and isSelected read and write it, removeSelected drops the
 * selected rows, and setEditMode(false) clears it. The current-location item is special
 * throughout: it is never selected or removed, findCity skips it, it is the only row
 * fillEditableItem rewrites, and it is dimmed while edit mode is on.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.live.weather.local.weatherforecast.model.City;
import com.live.weather.local.weatherforecast.model.LocationCity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class LocationCityListAdapter extends ItemListAdapter {
    /**
     * Maps the location key of each selected city to true. Deselected keys are removed rather than
     * set to false, so size() is the selected count.
     */
    private final Map<String, Boolean> selectedCities = new ConcurrentHashMap<>();
    private View.OnTouchListener touchListener;
    /**
     * Read by every bound row; change it through setEditMode so that all rows are rebound.
     */
    private boolean editMode;

    public LocationCityListAdapter(Context context, ArrayList<Object> itemList) {
        super(context, itemList);
    }



    private void bindCity(RecyclerView.ViewHolder holder, int position) {
        LocationCity city = (LocationCity) getItem(position);
        // Rows whose item is null, or whose holder is another type, are left untouched.
        if (city != null && holder instanceof CityViewHolder) {
            ((CityViewHolder) holder).bind(city);
        }
    }

    public boolean removeSelected() {
        if (selectedCities != null) {
            boolean changed = false;
            ArrayList<Object> itemList = getItemList();
            // Removes through the iterator so the list can shrink while it is being walked. An
            // item that fails the cast or throws is skipped and stays in the list.
            for (Iterator<Object> iterator = itemList.iterator(); iterator.hasNext(); ) {
                try {
                    LocationCity city = (LocationCity) iterator.next();
                    if (!city.isCurrentLocation() && selectedCities.containsKey(city.getLocationKey())) {
                        // The key is dropped together with the row so that the count stays in
                        // step. Selected keys with no matching row stay in the map.
                        selectedCities.remove(city.getLocationKey());
                        iterator.remove();
                        changed = true;
                    }
                } catch (Throwable ignored) {
                }
            }
            // A single full refresh after the loop, and only when at least one row was removed.
            if (changed) {
                notifyDataSetChanged();
            }
            return changed;
        }
        return false;
    }

    public LocationCity fillEditableItem(City gpsCity) {
        int itemCount = getItemCount();
        for (int i = 0; i < itemCount; i++) {
            LocationCity city = (LocationCity) getItem(i);
            // Only the first current-location item is rewritten: every location field is copied
            // from gpsCity and its index is set to its row. No change notification is sent here.
            // Returns null when no such item exists, and in that case gpsCity is never read.
            if (city != null && city.isCurrentLocation()) {
                city.setLocationKey(gpsCity.getLocationKey());
                city.setCityName(gpsCity.getCityName());
                city.setCountryCode(gpsCity.getCountryCode());
                city.setCountryName(gpsCity.getCountryName());
                city.setAreaName(gpsCity.getAreaName());
                city.setGmtOffset(gpsCity.getGmtOffset());
                city.setDaylightSaving(gpsCity.isDaylightSaving());
                city.setLatitude(gpsCity.getLatitude());
                city.setLongitude(gpsCity.getLongitude());
                city.setIndex(i);
                return city;
            }
        }
        return null;
    }

    public int getSelectedCount() {
        if (selectedCities != null) {
            return selectedCities.size();
        }
        return 0;
    }

    public LocationCity findCity(String locationKey) {
        int count = getItemCount();
        for (int i = 0; i < count; i++) {
            LocationCity city = (LocationCity) getItem(i);
            // The current-location item is passed over even when its key matches, so only saved
            // cities can be found. The index of the city found is set to its row.
            if (city != null && !city.isCurrentLocation() && StreamUtils.isEqual(locationKey, city.getLocationKey())) {
                city.setIndex(i);
                return city;
            }
        }
        return null;
    }

    public List<String> getSelectedKeys() {
        // Copies the keys into a new list, in the map's iteration order rather than row order.
        return selectedCities != null ? new ArrayList<>(selectedCities.keySet()) : null;
    }

    public boolean isSelected(LocationCity city) {
        String key;
        // The current-location item, and any city with an empty key, always counts as unselected.
        if (!city.isCurrentLocation()
                && selectedCities != null
                && !TextUtils.isEmpty(key = city.getLocationKey())) {
            try {
                if (selectedCities.containsKey(key)) {
                    return selectedCities.get(key);
                }
            } catch (Throwable ignored) {
            }
        }
        return false;
    }

    public boolean isEditMode() {
        return editMode;
    }

    public void setTouchListener(View.OnTouchListener listener) {
        touchListener = listener;
    }

    public void setEditMode(boolean enabled) {
        editMode = enabled;
        // Leaving edit mode drops all selections, while entering it keeps them; both cases rebind
        // every row.
        if (!enabled && selectedCities != null) {
            try {
                selectedCities.clear();
            } catch (Throwable ignored) {
            }
        }
        notifyDataSetChanged();
    }

    public void toggleSelection(LocationCity city, int position, boolean refresh) {
        String key;
        // Adds the key with true if it is absent and removes it if present, so two calls restore
        // the starting state. Current-location and empty-key cities are ignored.
        if (!city.isCurrentLocation()
                && selectedCities != null
                && !TextUtils.isEmpty(key = city.getLocationKey())) {
            try {
                if (selectedCities.containsKey(key)) {
                    selectedCities.remove(key);
                } else {
                    selectedCities.put(key, true);
                }
                // With refresh false or a negative position, the selection changes but the row is
                // not rebound.
                if (refresh && position >= 0) {
                    notifyItemChanged(position);
                }
            } catch (Throwable ignored) {
            }
        }
    }


    @Override
    public void onItemBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        bindCity(viewHolder, i);
    }

    @Override
    public BaseRecyclerAdapter.ItemViewHolder onItemViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context()).inflate(LayoutIds.item_location_city_layout, viewGroup, false);
        return new CityViewHolder(view);
    }

    private class CityViewHolder extends BaseRecyclerAdapter.ItemViewHolder {
        private final CityItemBinding binding;

        CityViewHolder(View itemView) {
            super(itemView);
            binding = CityItemBinding.bind(itemView);
        }

        private void bind(LocationCity city) {
            Context context = LocationCityListAdapter.this.context();
            boolean selectable = true;
            boolean selected = false;
            // The current-location row is disabled only in edit mode; otherwise every row is
            // enabled.
            if (LocationCityListAdapter.this.editMode && city.isCurrentLocation()) {
                selectable = false;
            }
            itemView.setEnabled(selectable);
            binding.container.setAlpha(selectable ? 1.0f : 0.7f);
            binding.statusIcon.setVisibility(city.isCurrentLocation() ? View.VISIBLE : View.GONE);
            binding.statusIcon.setImageLevel(city.getStatus());
            binding.editHandle.setVisibility(LocationCityListAdapter.this.editMode ? View.VISIBLE : View.GONE);
            selected = LocationCityListAdapter.this.isSelected(city);
            // isSelected is false for the current-location item, so in edit mode the badge shows
            // on exactly that row, where the checkbox is hidden.
            binding.unavailableBadge.setVisibility(!selectable && !selected ? View.VISIBLE : View.GONE);
            binding.selectCheckBox.setVisibility(LocationCityListAdapter.this.editMode && selectable ? View.VISIBLE : View.GONE);
            binding.selectCheckBox.setChecked(selected);
            binding.cityNameText.setText(city.getCityName());
            binding.displayNameText.setText(city.getDisplayName());
            // The local time uses the clock at bind time plus the city's GMT offset, so it changes
            // only when the row is rebound.
            long dayTimeMillis = System.currentTimeMillis();
            binding.timeText.setText(UnitPreferences.formatDayTimeForOffset(context, dayTimeMillis, city.getGmtOffset()));
            if (city.isUnset(city.getCurrentTemperature())) {
                // INVISIBLE rather than GONE keeps the animation's space in the layout; the text
                // gets the placeholder from getNegativeTemperatureUnit.
                binding.weatherAnimation.setVisibility(View.INVISIBLE);
                binding.currentTempText.setText(UnitPreferences.getNegativeTemperatureUnit(context));
            } else {
                binding.currentTempText.setText(UnitPreferences.formatTemperature(context, city.getCurrentTemperature()));
                binding.weatherAnimation.setAnimation(WeatherResources.getWeatherAnimationPath(city.getWeatherIcon()));
                binding.weatherAnimation.setVisibility(View.VISIBLE);
            }
            // Builds "max/min", with the same placeholder standing in for either value that is
            // unset.
            StringBuilder sb = new StringBuilder();
            if (city.isUnset(city.getMaxTemperature())) {
                sb.append(UnitPreferences.getNegativeTemperatureUnit(context));
            } else {
                sb.append(UnitPreferences.formatTemperature(LocationCityListAdapter.this.context(), city.getMaxTemperature()));
            }
            sb.append("/");
            if (city.isUnset(city.getMinTemperature())) {
                sb.append(UnitPreferences.getNegativeTemperatureUnit(context));
            } else {
                sb.append(UnitPreferences.formatTemperature(LocationCityListAdapter.this.context(), city.getMinTemperature()));
            }
            binding.rangeText.setText(sb);
            if (touchListener != null) {
                binding.editHandle.setOnTouchListener(touchListener);
            }
        }
    }
}
