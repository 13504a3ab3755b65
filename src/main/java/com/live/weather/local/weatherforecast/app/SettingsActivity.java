/*
 * Runs the settings screen, where each unit or format row opens a single-choice dialog. The
 * dialog's handler turns the picked index into a TemperatureUnit value and passes it to a matching
 * setter with wasChanged true; that setter updates the row label, records the value in
 * currentValues and saves it through UnitPreferences. During onCreate the same setters run with
 * wasChanged false, which seeds originalValues and currentValues together, so hasChangedValues
 * later reports whether any of the seven units differs from its value at launch. Leaving through
 * the system back press or the back button shows an ad first; the listeners that close it set
 * RESULT_OK when values changed and then finish. The notification toggle depends on notification
 * permission, and the temperature alarm dialog saves a min/max pair that the summary row displays.
 */
package com.live.weather.local.weatherforecast.app;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioGroup;

import androidx.appcompat.app.GdprActivity;
import androidx.appcompat.app.WeakAlertDialog;
import androidx.appcompat.app.langsupport.AppLanguageActivity;
import androidx.appcompat.app.langsupport.AppLanguageUtil;

import com.live.weather.local.weatherforecast.model.LocationCity;
import com.live.weather.local.weatherforecast.services.WeatherForecastService;

import unnamed.AdConfig;
import unnamed.ArrayIds;
import unnamed.CityUpdater;
import unnamed.KeyboardUtil;
import unnamed.LayoutIds;
import unnamed.LinkOpener;
import unnamed.NumberParser;
import unnamed.RemoteConfigManager;
import unnamed.SettingsActivityBinding;
import unnamed.SettingsStore;
import unnamed.StringResources;
import unnamed.StyleIds;
import unnamed.TemperatureConverter;
import unnamed.TemperatureUnit;
import unnamed.ToastUtil;
import unnamed.UnitPreferences;
import unnamed.ViewIds;

@SuppressWarnings("unused")
public class SettingsActivity extends PermissionActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Inflated in onCreate and null before it, which is why setPostNotificationProperty checks it
     * before use.
     */
    private SettingsActivityBinding binding;
    // Indices: 0 temperature, 1 time format, 2 date format, 3 precipitation, 4 wind speed, 5 pressure, 6 visibility
    private final int[] originalValues = new int[7];
    /**
     * Uses the same index layout as originalValues; dialog choices write only here, so a slot that
     * differs from originalValues marks that setting as changed.
     */
    private final int[] currentValues = new int[7];
    /**
     * Read from the "LOCATION_CITY" intent extra and may stay null; it is used only after
     * notification permission is handled, to update that city.
     */
    private LocationCity locationCity;

    /**
     * Registered in onCreate through requestConsentFormAvailable; the answer is handed to postSync
     * instead of touching the view inside the callback.
     */
    private final GdprActivity.OnConsentFormAvailableListener consentFormListener = new GdprActivity.OnConsentFormAvailableListener() {
        @Override
        public void onConsentFormAvailable(boolean isAvailable) {
            postSync(() -> updateAdPersonalizationVisibility(isAvailable));
        }
        private void updateAdPersonalizationVisibility(boolean isAvailable) {
            try {
                // The row appears only when a consent form is available and the remote flag
                // SHOW_AD_PERSONALIZATION is true, with false as its default; any failure leaves
                // the row's visibility unchanged, which is GONE as set in onCreate.
                boolean isEnable = RemoteConfigManager.getInstance().getBoolean("SHOW_AD_PERSONALIZATION", false);
                setVisibility(binding.itemAdPersonalization, isAvailable && isEnable ? View.VISIBLE : View.GONE);
            } catch (Throwable ignore) {}
        }
    };

    /**
     * Moves only the current value and leaves the baseline alone, so the slot can now compare
     * unequal; an index outside 0..6, such as 7, is ignored silently.
     */
    private void setChangedValue(int index, int value) {
        if (currentValues != null && index >= 0 && index < currentValues.length) {
            currentValues[index] = value;
        }
    }

    /**
     * Writes the same value to both arrays, so the slot reads as unchanged; the setters call this
     * only with wasChanged false, as onCreate does.
     */
    private void storeValue(int index, int value) {
        if (originalValues != null && currentValues != null && originalValues.length == currentValues.length) {
            if (index >= 0 && index < currentValues.length) {
                currentValues[index] = value;
                originalValues[index] = value;
            }
        }
    }

    /**
     * Returns true at the first slot whose current value differs from its baseline. The comparison
     * is by value, so switching Celsius to Fahrenheit and back again counts as no change. It is
     * not private because the ad listeners call it.
     */
    final boolean hasChangedValues() {
        if (originalValues != null && currentValues != null && originalValues.length == currentValues.length) {
            for (int i = 0, size = currentValues.length; i < size; i++) {
                if (currentValues[i] != originalValues[i]) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Registered as the back-press callback in onCreate; the activity finishes from the listener
     * once the ad closes, not here.
     */
    private void showAdThenFinish() {
        showAdBackPress(new BackPressAdListener(this));
    }

    private static void showKeyboardFirst(final EditText editText) {
        KeyboardUtil.showKeyboard(editText);
    }

    private static void showKeyboardSecond(final EditText editText) {
        KeyboardUtil.showKeyboard(editText);
    }

    /**
     * which is the row the user tapped, and it is checked against values before indexing. The
     * dialog is dismissed whether or not a value was saved.
     */
    private void onRefreshIntervalChosen(final int[] values, final DialogInterface dialog, final int which) {
        if (which < values.length) {
            int value = values[which];
            SettingsStore.setRefreshInterval(this, value);
            updateAutoRefreshLabel();
        }
        dialog.dismiss();
    }

    /**
     * which follows the item order in showDateFormatDialog (0 year-month-day, 1 month-day-year, 2
     * day-month-year); any other index also falls back to year-month-day.
     */
    private void onDateFormatChosen(final DialogInterface dialog, final int which) {
        int format = TemperatureUnit.YEAR_MONTH_DAY.getValue();
        if (which == 1) {
            format = TemperatureUnit.MONTH_DAY_YEAR.getValue();
        } else if (which == 2) {
            format = TemperatureUnit.DAY_MONTH_YEAR.getValue();
        }
        setDateFormat(format, true);
        dialog.dismiss();
    }

    /**
     * The index-to-unit mapping has to stay in step with the items array in showPressureDialog;
     * index 0 or any index above 7 gives millibars.
     */
    private void onPressureUnitChosen(final DialogInterface dialog, final int which) {
        int unit = TemperatureUnit.MILLIBARS.getValue();
        if (which == 1) {
            unit = TemperatureUnit.BAR.getValue();
        } else if (which == 2) {
            unit = TemperatureUnit.ATMOSPHERE.getValue();
        } else if (which == 3) {
            unit = TemperatureUnit.KILO_PASCALS.getValue();
        } else if (which == 4) {
            unit = TemperatureUnit.MILLIMETERS_OF_MERCURY.getValue();
        } else if (which == 5) {
            unit = TemperatureUnit.INCHES_OF_MERCURY.getValue();
        } else if (which == 6) {
            unit = TemperatureUnit.HECTOR_PASCALS.getValue();
        } else if (which == 7) {
            unit = TemperatureUnit.PSI.getValue();
        }
        setPressureUnit(unit, true);
        dialog.dismiss();
    }

    /**
     * Index 0 and any index not matched give millimeters; 1 is centimeters and 2 is inches,
     * matching showPrecipitationDialog.
     */
    private void onPrecipitationUnitChosen(final DialogInterface dialog, final int which) {
        int unit = TemperatureUnit.MILLIMETER.getValue();
        if (which == 1) {
            unit = TemperatureUnit.CENTIMETER.getValue();
        } else if (which == 2) {
            unit = TemperatureUnit.INCHES.getValue();
        }
        setPrecipitationUnit(unit, true);
        dialog.dismiss();
    }

    private void onTemperatureUnitChosen(final DialogInterface dialog, final int which) {
        // Only two items exist, so every index other than 0 is treated as Fahrenheit.
        setTemperatureUnit((which == 0 ? TemperatureUnit.CELSIUS : TemperatureUnit.FAHRENHEIT).getValue(), true);
        dialog.dismiss();
    }

    private void onTimeFormatChosen(final DialogInterface dialog, final int which) {
        // Index 0 is the 24-hour item; every other index is 12-hour, matching the item order in
        // showTimeFormatDialog.
        setTimeFormat((which == 0 ? TemperatureUnit.TIME_24 : TemperatureUnit.TIME_12).getValue(), true);
        dialog.dismiss();
    }

    private void onVisibilityUnitChosen(final DialogInterface dialog, final int which) {
        // The order kilometer, miles, meter matches showVisibilityDialog; an unknown index gives
        // kilometers.
        int unit = TemperatureUnit.KILOMETER.getValue();
        if (which == 1) {
            unit = TemperatureUnit.MILES.getValue();
        } else if (which == 2) {
            unit = TemperatureUnit.METER.getValue();
        }
        setVisibilityUnit(unit, true);
        dialog.dismiss();
    }

    /**
     * radio1 is the off mode: the editor is dimmed to 0.8 alpha and both fields are disabled. Any
     * other checked id enables the fields and shows the keyboard for whichever field has focus.
     * Because showWeatherAlarmsDialog attaches this listener before it calls group.check, the
     * initial enabled state also comes from here.
     */
    private void onAlarmModeChanged(final View mainEditor, final EditText edit1, final EditText edit2, final RadioGroup group, final int checkedId) {
        try {
            if (checkedId == ViewIds.radio1) {
                mainEditor.setAlpha(0.8f);
                edit1.setEnabled(false);
                edit2.setEnabled(false);
            } else {
                mainEditor.setAlpha(1f);
                edit1.setEnabled(true);
                edit2.setEnabled(true);
                focusAlarmEditor(edit1, edit2);
            }
        } catch (Throwable ignore) {}
    }

    private void saveTemperatureAlarms(final RadioGroup group, final double[] alarms, final EditText edit1, final EditText edit2, final DialogInterface dialog, final int which) {
        try {
            // In off mode only the cancel flag is set, and the stored temperatures are left as
            // they were. The logged values are the pair loaded when the dialog opened, and they
            // can be NaN.
            if (group.getCheckedRadioButtonId() == ViewIds.radio1) {
                UnitPreferences.setCancelAlarms(this, true);
                Bundle bundle = new Bundle();
                bundle.putString("status", "OFF");
                bundle.putDouble("min_temperature", alarms[0]);
                bundle.putDouble("max_temperature", alarms[1]);
                logEvent("temperature_alarms", bundle);
            } else {
                // edit1 holds the maximum and edit2 the minimum, the reverse of the alarms array,
                // where index 0 is min and index 1 is max. Text that fails to parse comes back as
                // NaN.
                double max = NumberParser.parseDouble(edit1.getText().toString(), Double.NaN);
                double min = NumberParser.parseDouble(edit2.getText().toString(), Double.NaN);
                if (Double.isNaN(max) || Double.isNaN(min)) {
                    ToastUtil.show(this, "Invalid");
                    return;
                }
                // Equal bounds are rejected too; for example max 20 with min 20, or max 20 with
                // min 25, shows the error and saves nothing.
                if (min >= max) {
                    ToastUtil.show(this, "Error: min >= max");
                    return;
                }
                int unit = UnitPreferences.getTemperatureUnit(this);
                // Input is typed in the active display unit; under Fahrenheit both bounds are
                // converted before saving, so what is stored is the Celsius pair.
                if (unit == TemperatureUnit.FAHRENHEIT.getValue()) {
                    max = TemperatureConverter.fahrenheitToCelsius(max);
                    min = TemperatureConverter.fahrenheitToCelsius(min);
                }
                // The cancel flag is cleared before saving, so the summary row shows the new pair
                // and not the silent text.
                UnitPreferences.setCancelAlarms(this, false);
                UnitPreferences.saveAlarmTemperatures(this, min, max);
                Bundle bundle = new Bundle();
                bundle.putString("status", "ON");
                bundle.putDouble("min_temperature", min);
                bundle.putDouble("max_temperature", max);
                logEvent("temperature_alarms", bundle);
            }
            // Reached by both branches but skipped by the early returns, so after a rejected input
            // the summary keeps its previous text.
            updateAlarmSummary();
        } catch (Throwable ignore) {}
    }

    /**
     * The order km/h, mph, m/s, knots, ft/s matches showWindSpeedDialog; index 0 or any unmatched
     * index gives km/h.
     */
    private void onWindSpeedUnitChosen(final DialogInterface dialog, final int which) {
        int unit = TemperatureUnit.KILOMETER_PER_HOUR.getValue();
        if (which == 1) {
            unit = TemperatureUnit.MILES_PER_HOUR.getValue();
        } else if (which == 2) {
            unit = TemperatureUnit.METERS_PER_SECOND.getValue();
        } else if (which == 3) {
            unit = TemperatureUnit.KNOTS.getValue();
        } else if (which == 4) {
            unit = TemperatureUnit.FOOT_PER_SECOND.getValue();
        }
        setWindSpeedUnit(unit, true);
        dialog.dismiss();
    }

    /**
     * Relies on auto_refresh_name and auto_refresh_value being parallel arrays. A stored interval
     * not found in the values falls back to the first name, unlike the dialog, which then
     * preselects nothing.
     */
    private void updateAutoRefreshLabel() {
        CharSequence[] items = getResources().getTextArray(ArrayIds.auto_refresh_name);
        int[] values = getResources().getIntArray(ArrayIds.auto_refresh_value);
        int interval = SettingsStore.getRefreshInterval(this);
        int index = 0;
        for (int i = 0; i < values.length; ++i) {
            if (values[i] == interval) {
                index = i;
                break;
            }
        }
        binding.autoRefresh.setText(items[index]);
    }

    /**
     * Shows the current time formatted with the chosen pattern next to the pattern itself. An
     * unknown format value shows year-month-day but still stores the raw value in slot 2.
     */
    private void setDateFormat(final int format, final boolean wasChanged) {
        String pattern = TemperatureUnit.YEAR_MONTH_DAY.getLabel();
        if (format == TemperatureUnit.MONTH_DAY_YEAR.getValue()) {
            pattern = TemperatureUnit.MONTH_DAY_YEAR.getLabel();
        } else if (format == TemperatureUnit.DAY_MONTH_YEAR.getValue()) {
            pattern = TemperatureUnit.DAY_MONTH_YEAR.getLabel();
        }
        binding.dateFormat1.setText(UnitPreferences.formatPattern(pattern, System.currentTimeMillis(), null));
        binding.dateFormat2.setText(pattern);
        // The split between the two paths is what makes change tracking work: a user choice
        // persists the value and moves only the current slot, while the initial load sets the
        // baseline.
        if (wasChanged) {
            setChangedValue(2, format);
            UnitPreferences.setDateFormat(this, format);
        } else {
            storeValue(2, format);
        }
    }

    /**
     * The label defaults to millibars for any value without a match; the raw value still goes into
     * slot 5 unchanged.
     */
    private void setPressureUnit(final int unit, final boolean wasChanged) {
        String pressure = TemperatureUnit.MILLIBARS.getLabel();
        if (unit == TemperatureUnit.BAR.getValue()) {
            pressure = TemperatureUnit.BAR.getLabel();
        } else if (unit == TemperatureUnit.ATMOSPHERE.getValue()) {
            pressure = TemperatureUnit.ATMOSPHERE.getLabel();
        } else if (unit == TemperatureUnit.KILO_PASCALS.getValue()) {
            pressure = TemperatureUnit.KILO_PASCALS.getLabel();
        } else if (unit == TemperatureUnit.MILLIMETERS_OF_MERCURY.getValue()) {
            pressure = TemperatureUnit.MILLIMETERS_OF_MERCURY.getLabel();
        } else if (unit == TemperatureUnit.INCHES_OF_MERCURY.getValue()) {
            pressure = TemperatureUnit.INCHES_OF_MERCURY.getLabel();
        } else if (unit == TemperatureUnit.HECTOR_PASCALS.getValue()) {
            pressure = TemperatureUnit.HECTOR_PASCALS.getLabel();
        } else if (unit == TemperatureUnit.PSI.getValue()) {
            pressure = TemperatureUnit.PSI.getLabel();
        }
        binding.pressure.setText(pressure);
        if (wasChanged) {
            setChangedValue(5, unit);
            UnitPreferences.setPressureUnit(this, unit);
        } else {
            storeValue(5, unit);
        }
    }

    /**
     * Slot 3; the value is saved through the rain-probability preference even though the labels
     * are length units.
     */
    private void setPrecipitationUnit(final int unit, final boolean wasChanged) {
        String rainfall = TemperatureUnit.MILLIMETER.getLabel();
        if (unit == TemperatureUnit.INCHES.getValue()) {
            rainfall = TemperatureUnit.INCHES.getLabel();
        } else if (unit == TemperatureUnit.CENTIMETER.getValue()) {
            rainfall = TemperatureUnit.CENTIMETER.getLabel();
        }
        binding.rainfall.setText(rainfall);
        if (wasChanged) {
            setChangedValue(3, unit);
            UnitPreferences.setRainProbabilityUnit(this, unit);
        } else {
            storeValue(3, unit);
        }
    }

    /**
     * The keyboard request is posted to the field's own queue so it runs after the current enable
     * and focus change has been handled.
     */
    private void focusAlarmEditor(final EditText edit1, final EditText edit2) {
        if (edit1.hasFocus()) {
            edit1.post(() -> showKeyboardFirst(edit1));
        } else if (edit2.hasFocus()) {
            edit2.post(() -> showKeyboardSecond(edit2));
        }
    }

    /**
     * Slot 0. The alarm summary is rebuilt on every call because its display text and its sign
     * threshold depend on the temperature unit.
     */
    private void setTemperatureUnit(final int unit, final boolean wasChanged) {
        if (unit == TemperatureUnit.FAHRENHEIT.getValue()) {
            binding.temperature.setText(TemperatureUnit.FAHRENHEIT.getLabel());
        } else {
            binding.temperature.setText(TemperatureUnit.CELSIUS.getLabel());
        }
        if (wasChanged) {
            setChangedValue(0, unit);
            UnitPreferences.setTemperatureUnit(this, unit);
        } else {
            storeValue(0, unit);
        }
        updateAlarmSummary();
    }

    /**
     * Only TIME_12 shows the 12-hour texts; every other value, including unknown ones, shows the
     * 24-hour pattern and caption. The raw value still goes into slot 1.
     */
    private void setTimeFormat(final int format, final boolean wasChanged) {
        if (format == TemperatureUnit.TIME_12.getValue()) {
            binding.timeFormat1.setText(UnitPreferences.formatPattern(TemperatureUnit.TIME_12.getLabel(), System.currentTimeMillis(), null));
            binding.timeFormat2.setText(StringResources.time_12_hour_format);
        } else {
            binding.timeFormat1.setText(UnitPreferences.formatPattern(TemperatureUnit.TIME_24.getLabel(), System.currentTimeMillis(), null));
            binding.timeFormat2.setText(StringResources.time_24_hour_format);
        }
        if (wasChanged) {
            setChangedValue(1, format);
            UnitPreferences.setTimeFormat(this, format);
        } else {
            storeValue(1, format);
        }
    }

    /**
     * Slot 6; values other than miles or meters show the kilometer label.
     */
    private void setVisibilityUnit(final int unit, final boolean wasChanged) {
        String visibility = TemperatureUnit.KILOMETER.getLabel();
        if (unit == TemperatureUnit.MILES.getValue()) {
            visibility = TemperatureUnit.MILES.getLabel();
        } else if (unit == TemperatureUnit.METER.getValue()) {
            visibility = TemperatureUnit.METER.getLabel();
        }
        binding.visibility.setText(visibility);
        if (wasChanged) {
            setChangedValue(6, unit);
            UnitPreferences.setVisibilityUnit(this, unit);
        } else {
            storeValue(6, unit);
        }
    }

    private void updateAlarmSummary() {
        final double[] alarms = new double[2];
        UnitPreferences.loadAlarmTemperatures(this, alarms);
        final boolean isCancelAlarms = UnitPreferences.isCancelAlarms(this);
        // A missing bound (NaN) or the cancel flag shows the silent text; otherwise both bounds
        // are shown.
        if (Double.isNaN(alarms[0]) || Double.isNaN(alarms[1]) || isCancelAlarms) {
            binding.weatherAlarms.setText(StringResources.weather_alarm_silent);
        } else {
            // The threshold is zero of the active unit expressed in the stored scale, so under
            // Fahrenheit the sign is decided against 0°F converted, not against 0°C.
            final double zero = UnitPreferences.getTemperatureUnit(this) == TemperatureUnit.FAHRENHEIT.getValue() ? TemperatureConverter.fahrenheitToCelsius(0.0) : 0.0;
            // Builds "max/min", with the maximum (alarms[1]) first and a "+" before any bound at
            // or above the threshold; negative values carry their own sign from the display text.
            binding.weatherAlarms.setText(new StringBuilder()
                    .append(alarms[1] >= zero ? "+" : "").append(UnitPreferences.getTemperature(this, alarms[1]).getDisplayText())
                    .append("/").append(alarms[0] >= zero ? "+" : "").append(UnitPreferences.getTemperature(this, alarms[0]).getDisplayText())
            );
        }
    }

    /**
     * Slot 4; values other than mph, m/s, knots or ft/s are labelled km/h.
     */
    private void setWindSpeedUnit(final int unit, final boolean wasChanged) {
        String speed = TemperatureUnit.KILOMETER_PER_HOUR.getLabel();
        if (unit == TemperatureUnit.MILES_PER_HOUR.getValue()) {
            speed = TemperatureUnit.MILES_PER_HOUR.getLabel();
        } else if (unit == TemperatureUnit.METERS_PER_SECOND.getValue()) {
            speed = TemperatureUnit.METERS_PER_SECOND.getLabel();
        } else if (unit == TemperatureUnit.KNOTS.getValue()) {
            speed = TemperatureUnit.KNOTS.getLabel();
        } else if (unit == TemperatureUnit.FOOT_PER_SECOND.getValue()) {
            speed = TemperatureUnit.FOOT_PER_SECOND.getLabel();
        }
        binding.windSpeed.setText(speed);
        if (wasChanged) {
            setChangedValue(4, unit);
            UnitPreferences.setWindSpeedUnit(this, unit);
        } else {
            storeValue(4, unit);
        }
    }

    private void showAutoRefreshDialog() {
        final int[] values = getResources().getIntArray(ArrayIds.auto_refresh_value);
        final int autoRefresh = SettingsStore.getRefreshInterval(this);
        // Stays -1 when the stored interval is not in the list, so the dialog opens with no row
        // preselected.
        int index = -1;
        for (int i = 0; i < values.length; ++i) {
            if (values[i] == autoRefresh) {
                index = i;
                break;
            }
        }
        // The positive button carries the cancel text and has no listener, so it only closes the
        // dialog; a row tap saves right away through onRefreshIntervalChosen.
        new WeakAlertDialog.Builder(this, StyleIds.CustomThemeDialog)
                .setTitle(StringResources.auto_renew)
                .setSingleChoiceItems(ArrayIds.auto_refresh_name, index, (dialog, which) -> onRefreshIntervalChosen(values, dialog, which))
                .setPositiveButton(StringResources.dialog_button_cancel, null)
                .show();
    }

    /**
     * Item order fixes the indices onDateFormatChosen expects; a stored value matching neither
     * alternative preselects index 0.
     */
    private void showDateFormatDialog() {
        final String[] items = {
                TemperatureUnit.YEAR_MONTH_DAY.getLabel(),
                TemperatureUnit.MONTH_DAY_YEAR.getLabel(),
                TemperatureUnit.DAY_MONTH_YEAR.getLabel()
        };
        int selectedIndex = 0;
        final int format = UnitPreferences.getDateFormat(this);
        if (format == TemperatureUnit.MONTH_DAY_YEAR.getValue()) {
            selectedIndex = 1;
        } else if (format == TemperatureUnit.DAY_MONTH_YEAR.getValue()) {
            selectedIndex = 2;
        }
        new WeakAlertDialog.Builder(this, StyleIds.CustomThemeDialog)
                .setTitle(StringResources.date_format)
                .setSingleChoiceItems(items, selectedIndex, (dialog, which) -> onDateFormatChosen(dialog, which))
                .setPositiveButton(StringResources.dialog_button_cancel, null)
                .show();
    }

    /**
     * The eight labels are listed in the order onPressureUnitChosen decodes, and selectedIndex is
     * worked out with the same order.
     */
    private void showPressureDialog() {
        final String[] items = {
                TemperatureUnit.MILLIBARS.getLabel(),
                TemperatureUnit.BAR.getLabel(),
                TemperatureUnit.ATMOSPHERE.getLabel(),
                TemperatureUnit.KILO_PASCALS.getLabel(),
                TemperatureUnit.MILLIMETERS_OF_MERCURY.getLabel(),
                TemperatureUnit.INCHES_OF_MERCURY.getLabel(),
                TemperatureUnit.HECTOR_PASCALS.getLabel(),
                TemperatureUnit.PSI.getLabel()
        };
        int selectedIndex = 0;
        final int unit = UnitPreferences.getPressureUnit(this);
        if (unit == TemperatureUnit.BAR.getValue()) {
            selectedIndex = 1;
        } else if (unit == TemperatureUnit.ATMOSPHERE.getValue()) {
            selectedIndex = 2;
        } else if (unit == TemperatureUnit.KILO_PASCALS.getValue()) {
            selectedIndex = 3;
        } else if (unit == TemperatureUnit.MILLIMETERS_OF_MERCURY.getValue()) {
            selectedIndex = 4;
        } else if (unit == TemperatureUnit.INCHES_OF_MERCURY.getValue()) {
            selectedIndex = 5;
        } else if (unit == TemperatureUnit.HECTOR_PASCALS.getValue()) {
            selectedIndex = 6;
        } else if (unit == TemperatureUnit.PSI.getValue()) {
            selectedIndex = 7;
        }
        new WeakAlertDialog.Builder(this, StyleIds.CustomThemeDialog)
                .setTitle(StringResources.pressure)
                .setSingleChoiceItems(items, selectedIndex, (dialog, which) -> onPressureUnitChosen(dialog, which))
                .setPositiveButton(StringResources.dialog_button_cancel, null)
                .show();
    }

    /**
     * Reads the same rain-probability preference that setPrecipitationUnit writes, so the
     * preselected row matches the row label.
     */
    private void showPrecipitationDialog() {
        final String[] items = {
                TemperatureUnit.MILLIMETER.getLabel(),
                TemperatureUnit.CENTIMETER.getLabel(),
                TemperatureUnit.INCHES.getLabel()
        };
        int selectedIndex = 0;
        final int unit = UnitPreferences.getRainProbabilityUnit(this);
        if (unit == TemperatureUnit.CENTIMETER.getValue()) {
            selectedIndex = 1;
        } else if (unit == TemperatureUnit.INCHES.getValue()) {
            selectedIndex = 2;
        }
        new WeakAlertDialog.Builder(this, StyleIds.CustomThemeDialog)
                .setTitle(StringResources.rain_probability)
                .setSingleChoiceItems(items, selectedIndex, (dialog, which) -> onPrecipitationUnitChosen(dialog, which))
                .setPositiveButton(StringResources.dialog_button_cancel, null)
                .show();
    }

    private void showTemperatureDialog() {
        final String[] items = {
                TemperatureUnit.CELSIUS.getLabel(),
                TemperatureUnit.FAHRENHEIT.getLabel()
        };
        // Starts at 1, so any stored value other than Celsius preselects Fahrenheit.
        int selectedIndex = 1;
        final int temperatureUnit = UnitPreferences.getTemperatureUnit(this);
        if (temperatureUnit == TemperatureUnit.CELSIUS.getValue()) {
            selectedIndex = 0;
        }
        new WeakAlertDialog.Builder(this, StyleIds.CustomThemeDialog)
                .setTitle(StringResources.temperature)
                .setSingleChoiceItems(items, selectedIndex, (dialog, which) -> onTemperatureUnitChosen(dialog, which))
                .setPositiveButton(StringResources.dialog_button_cancel, null)
                .show();
    }

    private void showTimeFormatDialog() {
        final String[] items = {
                getString(StringResources.time_24_hour_format),
                getString(StringResources.time_12_hour_format)
        };
        // Starts at 1, so any value other than TIME_24 preselects the 12-hour item.
        int selectedIndex = 1;
        final int format = UnitPreferences.getTimeFormat(this);
        if (format == TemperatureUnit.TIME_24.getValue()) {
            selectedIndex = 0;
        }
        new WeakAlertDialog.Builder(this, StyleIds.CustomThemeDialog)
                .setTitle(StringResources.time_format)
                .setSingleChoiceItems(items, selectedIndex, (dialog, which) -> onTimeFormatChosen(dialog, which))
                .setPositiveButton(StringResources.dialog_button_cancel, null)
                .show();
    }

    /**
     * Order kilometer, miles, meter; an unmatched stored unit preselects kilometer.
     */
    private void showVisibilityDialog() {
        final String[] items = {
                TemperatureUnit.KILOMETER.getLabel(),
                TemperatureUnit.MILES.getLabel(),
                TemperatureUnit.METER.getLabel()
        };
        int selectedIndex = 0;
        final int unit = UnitPreferences.getVisibilityUnit(this);
        if (unit == TemperatureUnit.MILES.getValue()) {
            selectedIndex = 1;
        } else if (unit == TemperatureUnit.METER.getValue()) {
            selectedIndex = 2;
        }
        new WeakAlertDialog.Builder(this, StyleIds.CustomThemeDialog)
                .setTitle(StringResources.visibility)
                .setSingleChoiceItems(items, selectedIndex, (dialog, which) -> onVisibilityUnitChosen(dialog, which))
                .setPositiveButton(StringResources.dialog_button_cancel, null)
                .show();
    }

    private void showWeatherAlarmsDialog() {
        final View alertLayout = getLayoutInflater().inflate(LayoutIds.dialog_weather_alarms, null);
        final View mainEditor = alertLayout.findViewById(ViewIds.main_editor);
        final EditText edit1 = alertLayout.findViewById(ViewIds.edit1);
        final EditText edit2 = alertLayout.findViewById(ViewIds.edit2);
        final RadioGroup group = alertLayout.findViewById(ViewIds.radio_group);
        // Attached before any group.check call, so the check below sets the fields' enabled state
        // through onAlarmModeChanged.
        group.setOnCheckedChangeListener((g, checkedId) -> onAlarmModeChanged(mainEditor, edit1, edit2, g, checkedId));
        final double[] alarms = new double[2];
        UnitPreferences.loadAlarmTemperatures(this, alarms);
        // With no saved pair the dialog opens in off mode with empty fields; a saved pair fills
        // the fields in display units even when alarms are cancelled, so switching back on shows
        // the old bounds.
        if (Double.isNaN(alarms[0]) || Double.isNaN(alarms[1])) {
            group.check(ViewIds.radio1);
        } else {
            edit1.setText(UnitPreferences.getTemperature(this, alarms[1]).getValueText());
            edit2.setText(UnitPreferences.getTemperature(this, alarms[0]).getValueText());
            final boolean isCancelAlarms = UnitPreferences.isCancelAlarms(this);
            if (isCancelAlarms) {
                group.check(ViewIds.radio1);
            } else {
                group.check(ViewIds.radio2);
            }
        }
        // Only the save button runs saveTemperatureAlarms; the array loaded above is passed along
        // so that turning alarms off can log the previous bounds.
        new WeakAlertDialog.Builder(this, StyleIds.CustomThemeDialog)
                .setTitle(StringResources.temperature_alarm)
                .setView(alertLayout)
                .setNegativeButton(StringResources.dialog_button_cancel, null)
                .setPositiveButton(StringResources.dialog_button_save, (dialog, which) -> saveTemperatureAlarms(group, alarms, edit1, edit2, dialog, which))
                .show();
    }

    private void showWindSpeedDialog() {
        final String[] items = {
                TemperatureUnit.KILOMETER_PER_HOUR.getLabel(),
                TemperatureUnit.MILES_PER_HOUR.getLabel(),
                TemperatureUnit.METERS_PER_SECOND.getLabel(),
                TemperatureUnit.KNOTS.getLabel(),
                TemperatureUnit.FOOT_PER_SECOND.getLabel()
        };
        // Same index order as onWindSpeedUnitChosen; an unknown stored unit preselects km/h.
        int selectedIndex = 0;
        final int unit = UnitPreferences.getWindSpeedUnit(this);
        if (unit == TemperatureUnit.MILES_PER_HOUR.getValue()) {
            selectedIndex = 1;
        } else if (unit == TemperatureUnit.METERS_PER_SECOND.getValue()) {
            selectedIndex = 2;
        } else if (unit == TemperatureUnit.KNOTS.getValue()) {
            selectedIndex = 3;
        } else if (unit == TemperatureUnit.FOOT_PER_SECOND.getValue()) {
            selectedIndex = 4;
        }
        new WeakAlertDialog.Builder(this, StyleIds.CustomThemeDialog)
                .setTitle(StringResources.wind_speed)
                .setSingleChoiceItems(items, selectedIndex, (dialog, which) -> onWindSpeedUnitChosen(dialog, which))
                .setPositiveButton(StringResources.dialog_button_cancel, null)
                .show();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The alerts switch is saved right away. The notification toggle takes effect only with
        // permission: rows go back to full alpha or are dimmed to 0.3, the alerts switch is
        // enabled to match, the flag is saved and the service is refreshed with the new state.
        // Without permission nothing is saved.
        int id = buttonView.getId();
        if (id == ViewIds.sc_alert) {
            SettingsStore.setWeatherAlerts(this, isChecked);
        } else if (id == ViewIds.toggle_notification) {
            if (hasNotificationPermission()) {
                binding.itemWeatherAlarms.setAlpha(isChecked ? 1 : 0.3f);
                binding.itemWeatherAlerts.setAlpha(isChecked ? 1 : 0.3f);
                binding.scAlert.setEnabled(isChecked);
                SettingsStore.setShowNotification(this, isChecked);
                WeatherForecastService.refreshService(this, isChecked);
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ViewIds.item_language) {
            AppLanguageActivity.changeAppLanguage(this, LanguageActivity.class);
        } else if (id == ViewIds.item_ad_personalization) {
            loadAndShowForceConsentForm();
        } else if (id == ViewIds.btn_back) {
            showRandomInterstitialAd(new BackButtonAdListener(this));
        } else if (id == ViewIds.item_weather_alarms) {
            // Alpha is used as the enabled state; onCreate and onCheckedChanged set 0.3 while
            // notifications are off, and in that state a tap does nothing.
            if (v.getAlpha() >= 1f) {
                showWeatherAlarmsDialog();
            }
        } else if (id == ViewIds.item_weather_alerts) {
            if (v.getAlpha() >= 1f) {
                // performClick toggles the alerts switch, whose change listener saves it; the
                // event below is logged even when the row is dimmed and nothing was toggled.
                binding.scAlert.performClick();
            }
            Bundle bundle = new Bundle();
            bundle.putString("status", binding.scAlert.isChecked() ? "ON" : "OFF");
            logEvent("weather_alerts", bundle);
        } else if (id == ViewIds.toggle_notification) {
            // With permission the tap flips the toggle and logs the state after the flip; without
            // it, permission is requested and the toggle is left as it is.
            if (hasNotificationPermission()) {
                binding.toggleNotification.setChecked(!binding.toggleNotification.isChecked());
                Bundle bundle = new Bundle();
                bundle.putString("status", binding.toggleNotification.isChecked() ? "ON" : "OFF");
                logEvent("weather_services", bundle);
            } else {
                requestNotificationPermission();
            }
        } else if (id == ViewIds.item_auto_refresh) {
            showAutoRefreshDialog();
        } else if (id == ViewIds.item_temperature) {
            showTemperatureDialog();
        } else if (id == ViewIds.item_time_format) {
            showTimeFormatDialog();
        } else if (id == ViewIds.item_date_format) {
            showDateFormatDialog();
        } else if (id == ViewIds.item_rain_probability) {
            showPrecipitationDialog();
        } else if (id == ViewIds.item_wind_speed) {
            showWindSpeedDialog();
        } else if (id == ViewIds.item_pressure) {
            showPressureDialog();
        } else if (id == ViewIds.item_visibility) {
            showVisibilityDialog();
        } else if (id == ViewIds.item_about) {
            showAboutDialog();
        } else if (id == ViewIds.item_feedback) {
            sendFeedback();
        } else if (id == ViewIds.item_privacy) {
            // Flags the open ad to show on return, since following the link takes the user out of
            // the app.
            forceShowOpenAdAfterResume();
            LinkOpener.open(this, AdConfig.PRIVACY_POLICY_URL);
        } else if (id == ViewIds.item_upgrade) {
            upgradeToPremium();
        }
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        locationCity = intent != null ? intent.getParcelableExtra("LOCATION_CITY") : null;
        binding = SettingsActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRootView());
        binding.itemWeatherAlarms.setOnClickListener(this);
        binding.itemLanguage.setOnClickListener(this);
        binding.btnBack.setOnClickListener(this);
        binding.itemAutoRefresh.setOnClickListener(this);
        binding.itemTemperature.setOnClickListener(this);
        binding.itemTimeFormat.setOnClickListener(this);
        binding.itemDateFormat.setOnClickListener(this);
        binding.itemRainProbability.setOnClickListener(this);
        binding.itemWindSpeed.setOnClickListener(this);
        binding.itemPressure.setOnClickListener(this);
        binding.itemVisibility.setOnClickListener(this);
        binding.itemAbout.setOnClickListener(this);
        binding.itemFeedback.setOnClickListener(this);
        binding.itemPrivacy.setOnClickListener(this);
        binding.itemUpgrade.setOnClickListener(this);
        binding.itemWeatherAlerts.setOnClickListener(this);
        binding.toggleNotification.setOnClickListener(this);
        binding.scAlert.setOnClickListener(this);
        // Other rows are wired above; from here the initial switch states are set before their
        // change listeners are attached, so the loaded states do not run onCheckedChanged and do
        // not save or refresh the service again.
        binding.tvGetPremium.setText(isPremiumEnable() ? StringResources.iap_upgraded_to_premium : StringResources.iap_get_premium);
        // The toggle shows as on only when the saved flag is on and notification permission is
        // held.
        binding.toggleNotification.setChecked(SettingsStore.isShowNotification(this) && hasNotificationPermission());
        binding.toggleNotification.setOnCheckedChangeListener(this);
        binding.toggleNotification.setConfirmFromUser(true);
        binding.scAlert.setChecked(SettingsStore.isWeatherAlerts(this));
        binding.scAlert.setOnCheckedChangeListener(this);
        // The dependent rows start dimmed when the toggle is off, which onClick reads through
        // their alpha.
        binding.itemWeatherAlarms.setAlpha(binding.toggleNotification.isChecked() ? 1 : 0.3f);
        binding.itemWeatherAlerts.setAlpha(binding.toggleNotification.isChecked() ? 1 : 0.3f);
        binding.tvLanguage.setText(AppLanguageUtil.getLangDisplay(this));
        updateAutoRefreshLabel();
        // Each setter runs with wasChanged false, which fills originalValues and currentValues
        // with the loaded units so that hasChangedValues starts out false.
        setTemperatureUnit(UnitPreferences.getTemperatureUnit(this), false);
        setTimeFormat(UnitPreferences.getTimeFormat(this), false);
        setDateFormat(UnitPreferences.getDateFormat(this), false);
        setPrecipitationUnit(UnitPreferences.getRainProbabilityUnit(this), false);
        setWindSpeedUnit(UnitPreferences.getWindSpeedUnit(this), false);
        setPressureUnit(UnitPreferences.getPressureUnit(this), false);
        setVisibilityUnit(UnitPreferences.getVisibilityUnit(this), false);
        displayAdaptiveNativeAdToView(binding.includedAdView.nativeAdContainer);
        // Hidden until the consent listener registered below decides whether the row should
        // appear.
        setVisibility(binding.itemAdPersonalization, View.GONE);
        binding.itemAdPersonalization.setOnClickListener(this);
        requestConsentFormAvailable(consentFormListener);
        addBackPressCallback(this::showAdThenFinish);
    }

    /**
     * Acts only when binding exists, the request is allowed and the device is on Android 13
     * (TIRAMISU) or later. It then resyncs the toggle with the saved flag and updates the
     * passed-in city if it has a location key. Failures are swallowed.
     */
    @Override protected void setPostNotificationProperty(boolean canRequest) {
        if (binding != null && canRequest && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            try {
                binding.toggleNotification.setChecked(SettingsStore.isShowNotification(this));
                if (locationCity != null && locationCity.hasLocationKey()) {
                    CityUpdater.update(locationCity);
                }
            } catch (Throwable ignore) {}
        }
    }
}
