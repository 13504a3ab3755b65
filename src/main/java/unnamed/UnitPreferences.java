/*
 * Keeps the user's unit choices as int ids in the "weather_unit_types" SharedPreferences file and
 * turns raw weather values and timestamps into display text. Each get*Unit method reads its key
 * and falls back to a TemperatureUnit default when there is no context or no stored value. The
 * get* value methods clamp the input, pick a converter and label from the stored id, and wrap them
 * in a UnitValue, which the format* methods turn into text. Date helpers build a SimpleDateFormat
 * pattern from the stored date and time ids and apply a zone read from the offset at the end of a
 * timezone id. Alarm bounds are kept as one "min;max" string beside a cancel flag.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class UnitPreferences {
    public static String formatWindSpeed(Context context, double windSpeedValue) {
        // The text is whatever UnitValue.toString gives for the converted speed.
        return getWindSpeed(context, windSpeedValue).toString();
    }

    /**
     * Negative input becomes 0.0; NaN passes through unchanged, because Math.max returns NaN when
     * either argument is NaN.
     */
    private static double clampNonNegative(double value) {
        return Math.max(value, 0.0d);
    }

    public static float normalizeDegrees(double degrees) {
        // Positive values wrap into 0 to 360, so 450 gives 90 and 360 gives 0. Zero, negatives and
        // NaN (NaN > 0 is false) all give 0, so -90 maps to 0 rather than 270.
        return degrees > 0.0d ? (float) (degrees % 360.0d) : 0.0f;
    }

    private static SharedPreferences getUnitPrefs(Context context) {
        // Mode 0 is Context.MODE_PRIVATE. A null context gives null, which every caller in this
        // class checks before use.
        if (context != null) {
            return context.getSharedPreferences("weather_unit_types", 0);
        }
        return null;
    }

    // Only values known to TemperatureUnit are stored.
    private static void putIntPref(Context context, String str, int i) {
        SharedPreferences.Editor editor = getUnitPrefsEditor(context);
        // With no editor the write is dropped without an error; apply() saves in the background.
        if (editor != null && TemperatureUnit.isValid(i)) {
            editor.putInt(str, i).apply();
        }
    }

    private static int getIntPref(Context context, String str, int intValue) {
        SharedPreferences unitPrefs = getUnitPrefs(context);
        if (unitPrefs != null) {
            // Returns the caller's default when the context is null or the key was never written.
            intValue = unitPrefs.getInt(str, intValue);
        }
        return intValue;
    }

    private static SharedPreferences.Editor getUnitPrefsEditor(Context context) {
        SharedPreferences unitPrefs = getUnitPrefs(context);
        return unitPrefs != null ? unitPrefs.edit() : null;
    }

    public static String formatTemperatureWithSuffix(Context context, double temperature, String suffix) {
        // The value is clamped to 0..360 and is not converted to the stored temperature unit: -5
        // gives "0.0", 400 gives "360.0", and then the unit string, a space and the suffix follow.
        double value = clampNonNegative(temperature);
        if (value > 360.0d) {
            value = 360.0d;
        }
        return new StringBuilder()
                .append(value)
                .append(context.getString(StringResources.temperature_unit))
                .append(" ")
                .append(suffix)
                .toString();
    }

    public static int getTemperatureUnit(Context context) {
        // With nothing stored, the Celsius id is returned.
        return getIntPref(context, "unit_temperature", TemperatureUnit.CELSIUS.getId());
    }

    public static void setTemperatureUnit(Context context, int value) {
        putIntPref(context, "unit_temperature", value);
    }

    public static String getNegativeTemperatureUnit(Context context) {
        // Only the minus sign and the unit string; no number is included.
        return "-" + context.getString(StringResources.temperature_unit);
    }

    public static String formatTemperature(Context context, double temperature) {
        // Returns the number text of the converted temperature, without going through
        // UnitValue.toString.
        return getTemperature(context, temperature).getValueText();
    }

    public static int getWindSpeedUnit(Context context) {
        // The key is spelled "unit_win_speed"; renaming it would orphan choices already saved
        // under it.
        return getIntPref(context, "unit_win_speed", TemperatureUnit.KILOMETER_PER_HOUR.getId());
    }

    public static void setWindSpeedUnit(Context context, int value) {
        putIntPref(context, "unit_win_speed", value);
    }

    public static int getDateFormat(Context context) {
        return getIntPref(context, "unit_date_format", TemperatureUnit.YEAR_MONTH_DAY.getId());
    }

    public static void setDateFormat(Context context, int value) {
        putIntPref(context, "unit_date_format", value);
    }

    public static int getTimeFormat(Context context) {
        return getIntPref(context, "unit_time_format", TemperatureUnit.TIME_24.getId());
    }

    public static void setTimeFormat(Context context, int value) {
        putIntPref(context, "unit_time_format", value);
    }

    public static int getVisibilityUnit(Context context) {
        return getIntPref(context, "unit_visibility", TemperatureUnit.KILOMETER.getId());
    }

    public static void setVisibilityUnit(Context context, int value) {
        putIntPref(context, "unit_visibility", value);
    }

    public static int getRainProbabilityUnit(Context context) {
        // The default is the MILLIMETER id; formatRainProbability and getRainProbability both
        // branch on it.
        return getIntPref(context, "unit_rain_probability", TemperatureUnit.MILLIMETER.getId());
    }

    public static void setRainProbabilityUnit(Context context, int value) {
        putIntPref(context, "unit_rain_probability", value);
    }

    public static int getPressureUnit(Context context) {
        return getIntPref(context, "unit_pressure", TemperatureUnit.MILLIBARS.getId());
    }

    public static void setPressureUnit(Context context, int value) {
        putIntPref(context, "unit_pressure", value);
    }

    public static void saveAlarmTemperatures(Context context, double minValue, double maxValue) {
        SharedPreferences.Editor editor = getUnitPrefsEditor(context);
        // If either bound is NaN, nothing is written and any earlier pair stays stored.
        if (!(editor == null
                || Double.isNaN(minValue)
                || Double.isNaN(maxValue))) {
            // Bounds are joined with Double's string form, for example 5.0 and 30.0 become
            // "5.0;30.0".
            editor.putString("unit_temperature_set_alarms", minValue + ";" + maxValue).apply();
        }
    }

    public static void loadAlarmTemperatures(Context context, double[] out) {
        // Arrays longer than two are allowed; only the first two slots are written.
        if (out == null || out.length < 2) {
            throw new IllegalArgumentException("outTemperature must be an array of two double");
        }
        // Both slots start as NaN, so a missing context, missing key or unparsable part leaves NaN
        // as the "not set" marker.
        out[0] = Double.NaN;
        out[1] = Double.NaN;
        SharedPreferences unitPrefs = getUnitPrefs(context);
        if (unitPrefs != null) {
            String str = unitPrefs.getString("unit_temperature_set_alarms", null);
            if (!TextUtils.isEmpty(str)) {
                String[] split = str.split(";");
                // A stored string with fewer than two parts leaves both slots NaN.
                if (split.length >= 2) {
                    out[0] = NumberParser.parseDouble(split[0], Double.NaN);
                    out[1] = NumberParser.parseDouble(split[1], Double.NaN);
                }
            }
        }
    }

    public static void setCancelAlarms(Context context, boolean value) {
        SharedPreferences.Editor editor = getUnitPrefsEditor(context);
        if (editor != null) {
            editor.putBoolean("unit_temperature_cancel_alarms", value).apply();
        }
    }

    public static boolean isCancelAlarms(Context context) {
        SharedPreferences unitPrefs = getUnitPrefs(context);
        if (unitPrefs != null) {
            // With nothing stored, alarms count as cancelled.
            return unitPrefs.getBoolean("unit_temperature_cancel_alarms", true);
        }
        return true;
    }

    // Takes the trailing "+hh:mm" / "-hh:mm" offset of the id as a GMT zone; null if none can be read.
    private static TimeZone parseTimeZone(String timezoneId) {
        if (!TextUtils.isEmpty(timezoneId)) {
            try {
                // A '+' wins over any '-'; '-' is looked for only when no '+' exists. "UTC+05:30"
                // gives the zone "GMT+05:30".
                int signIndex = timezoneId.lastIndexOf('+');
                if (signIndex == -1) {
                    signIndex = timezoneId.lastIndexOf('-');
                }
                if (signIndex > -1) {
                    // TimeZone.getTimeZone falls back to GMT for an id it cannot read, so an
                    // unreadable suffix yields GMT, not null.
                    return TimeZone.getTimeZone("GMT" + timezoneId.substring(signIndex));
                }
                Matcher matcher = Pattern.compile("((\\+)|-)(\\d{1,2}:\\d{2})").matcher(timezoneId);
                if (matcher.find()) {
                    return TimeZone.getTimeZone("GMT" + matcher.group());
                }
            } catch (Throwable e) {
                // unreadable offset: fall through to null
            }
        }
        return null;
    }

    // Builds a "GMT+hh:mm" id from an offset given in hours.
    private static String formatGmtOffset(double gmtOffset) {
        // Math.abs makes -0.0 match too, so zero always returns the "+" form.
        if (Math.abs(gmtOffset) == 0.0d) {
            return "GMT+00:00";
        }
        // The fractional part of the hours carries the minutes: 5.5 gives fraction 0.5, hours
        // "05", minutes 30, and so "GMT+05:30"; -3.75 gives fraction -0.75, hours "03", minutes
        // 45, and so "GMT-03:45".
        double hourPart2 = gmtOffset - ((double) ((int) gmtOffset));
        Locale locale = Locale.ROOT;
        String hours = String.format(locale, "%02d", new Object[]{Integer.valueOf((int) Math.abs(gmtOffset - hourPart2))});
        // The (int) cast drops any part of a minute, so 5.51 hours gives 30 minutes, not 31.
        String minutes = String.format(locale, "%02d", new Object[]{Integer.valueOf((int) Math.abs(hourPart2 * 60.0d))});
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("GMT");
        stringBuilder.append(gmtOffset < 0.0d ? "-" : "+");
        stringBuilder.append(hours);
        stringBuilder.append(":");
        stringBuilder.append(minutes);
        return stringBuilder.toString();
    }

    public static String formatPressure(Context context, double pressureValue) {
        return getPressure(context, pressureValue).toString();
    }

    public static String formatVisibility(Context context, double visibilityValue) {
        return getVisibility(context, visibilityValue).toString();
    }

    public static String formatRainProbability(Context context, double rainValue) {
        // Negative amounts show as zero.
        rainValue = clampNonNegative(rainValue);
        int millimeterId = TemperatureUnit.MILLIMETER.getId();
        int rainProbabilityUnit = getRainProbabilityUnit(context);
        // This method uses the centimetersTo* converters and labels an unconverted value
        // CENTIMETER, while getRainProbability uses the millimetersTo* converters and labels its
        // fallback MILLIMETER, so the two expect input on different scales.
        if (rainProbabilityUnit == millimeterId) {
            return TemperatureConverter.centimetersToMillimeters(rainValue) + TemperatureUnit.MILLIMETER.getLabel();
        } else if (rainProbabilityUnit == TemperatureUnit.INCHES.getId()) {
            return TemperatureConverter.centimetersToInches(rainValue) + TemperatureUnit.INCHES.getLabel();
        } else {
            return rainValue + TemperatureUnit.CENTIMETER.getLabel();
        }
    }

    public static String formatMeters(Context context, double metersValue) {
        // Clamped only; no stored unit is read and no conversion is made.
        return clampNonNegative(metersValue) + TemperatureUnit.METER.getLabel();
    }

    public static UnitValue getTemperature(Context context, double temperatureValue) {
        int fahrenheitId = TemperatureUnit.FAHRENHEIT.getId();
        // No clamping here, so below-zero temperatures keep their sign; only a stored Fahrenheit
        // id converts, and the label comes from the same string resource in both cases.
        if (getTemperatureUnit(context) == fahrenheitId) {
            temperatureValue = TemperatureConverter.celsiusToFahrenheit(temperatureValue);
        }
        return UnitValue.of(temperatureValue, context.getString(StringResources.temperature_unit));
    }

    public static UnitValue getWindSpeed(Context context, double windValue) {
        windValue = clampNonNegative(windValue);
        int milesPerHourId = TemperatureUnit.MILES_PER_HOUR.getId();
        int windSpeedUnit = getWindSpeedUnit(context);
        // Each stored id selects a converter and its matching label; any other id, including the
        // km/h default, keeps the input unconverted.
        if (windSpeedUnit == milesPerHourId) {
            return UnitValue.of(TemperatureConverter.kmhToMilesPerHour(windValue), TemperatureUnit.MILES_PER_HOUR.getLabel());
        } else if (windSpeedUnit == TemperatureUnit.METERS_PER_SECOND.getId()) {
            return UnitValue.of(TemperatureConverter.kmhToMetersPerSecond(windValue), TemperatureUnit.METERS_PER_SECOND.getLabel());
        } else if (windSpeedUnit == TemperatureUnit.KNOTS.getId()) {
            return UnitValue.of(TemperatureConverter.kmhToKnots(windValue), TemperatureUnit.KNOTS.getLabel());
        } else {
            return windSpeedUnit == TemperatureUnit.FOOT_PER_SECOND.getId()
                    ? UnitValue.of(TemperatureConverter.kmhToFeetPerSecond(windValue), TemperatureUnit.FOOT_PER_SECOND.getLabel())
                    : UnitValue.of(windValue, TemperatureUnit.KILOMETER_PER_HOUR.getLabel());
        }
    }

    public static UnitValue getVisibility(Context context, double visibilityValue) {
        visibilityValue = clampNonNegative(visibilityValue);
        int milesId = TemperatureUnit.MILES.getId();
        int visibilityUnit = getVisibilityUnit(context);
        // Any id other than miles, meters or yards shows the input unchanged in kilometers.
        if (visibilityUnit == milesId) {
            return UnitValue.of(TemperatureConverter.kilometersToMiles(visibilityValue), TemperatureUnit.MILES.getLabel());
        } else if (visibilityUnit == TemperatureUnit.METER.getId()) {
            return UnitValue.of(TemperatureConverter.kilometersToMeters(visibilityValue), TemperatureUnit.METER.getLabel());
        } else if (visibilityUnit == TemperatureUnit.YARD.getId()) {
            return UnitValue.of(TemperatureConverter.kilometersToYards(visibilityValue), TemperatureUnit.YARD.getLabel());
        } else {
            return UnitValue.of(visibilityValue, TemperatureUnit.KILOMETER.getLabel());
        }
    }

    public static UnitValue getRainProbability(Context context, double probability) {
        probability = clampNonNegative(probability);
        int rainProbabilityUnit = getRainProbabilityUnit(context);
        // Any id other than centimeters or inches, including the default, shows the input
        // unchanged in millimeters.
        if (rainProbabilityUnit == TemperatureUnit.CENTIMETER.getId()) {
            return UnitValue.of(TemperatureConverter.millimetersToCentimeters(probability), TemperatureUnit.CENTIMETER.getLabel());
        } else if (rainProbabilityUnit == TemperatureUnit.INCHES.getId()) {
            return UnitValue.of(TemperatureConverter.millimetersToInches(probability), TemperatureUnit.INCHES.getLabel());
        } else {
            return UnitValue.of(probability, TemperatureUnit.MILLIMETER.getLabel());
        }
    }

    public static UnitValue getPressure(Context context, double pressureValue) {
        pressureValue = clampNonNegative(pressureValue);
        int pressureUnit = getPressureUnit(context);
        // The stored id is checked against each pressure unit in turn; an id matching none of
        // them, including the default, shows the input unchanged in millibars.
        if (pressureUnit == TemperatureUnit.ATMOSPHERE.getId()) {
            return UnitValue.of(TemperatureConverter.millibarsToAtmospheres(pressureValue), TemperatureUnit.ATMOSPHERE.getLabel());
        } else if (pressureUnit == TemperatureUnit.KILO_PASCALS.getId()) {
            return UnitValue.of(TemperatureConverter.millibarsToKilopascals(pressureValue), TemperatureUnit.KILO_PASCALS.getLabel());
        } else if (pressureUnit == TemperatureUnit.MILLIMETERS_OF_MERCURY.getId()) {
            return UnitValue.of(TemperatureConverter.millibarsToMillimetersOfMercury(pressureValue), TemperatureUnit.MILLIMETERS_OF_MERCURY.getLabel());
        } else if (pressureUnit == TemperatureUnit.INCHES_OF_MERCURY.getId()) {
            return UnitValue.of(TemperatureConverter.millibarsToInchesOfMercury(pressureValue), TemperatureUnit.INCHES_OF_MERCURY.getLabel());
        } else if (pressureUnit == TemperatureUnit.HECTOR_PASCALS.getId()) {
            return UnitValue.of(TemperatureConverter.millibarsToHectopascals(pressureValue), TemperatureUnit.HECTOR_PASCALS.getLabel());
        } else if (pressureUnit == TemperatureUnit.PSI.getId()) {
            return UnitValue.of(TemperatureConverter.millibarsToPsi(pressureValue), TemperatureUnit.PSI.getLabel());
        } else {
            return pressureUnit == TemperatureUnit.BAR.getId()
                    ? UnitValue.of(TemperatureConverter.millibarsToBars(pressureValue), TemperatureUnit.BAR.getLabel())
                    : UnitValue.of(pressureValue, TemperatureUnit.MILLIBARS.getLabel());
        }
    }

    public static String formatRainProbabilityWithUnit(Context context, double rainValue) {
        return getRainProbability(context, rainValue).toString();
    }

    public static String formatDate(Context context, long timestamp, String timezoneId) {
        // The YEAR_MONTH_DAY label serves as the pattern for any stored id other than
        // DAY_MONTH_YEAR or MONTH_DAY_YEAR.
        String formatToPattern = TemperatureUnit.YEAR_MONTH_DAY.getLabel();
        int date = getDateFormat(context);
        if (date == TemperatureUnit.DAY_MONTH_YEAR.getId()) {
            formatToPattern = TemperatureUnit.DAY_MONTH_YEAR.getLabel();
        } else if (date == TemperatureUnit.MONTH_DAY_YEAR.getId()) {
            formatToPattern = TemperatureUnit.MONTH_DAY_YEAR.getLabel();
        }
        return formatPattern(formatToPattern, timestamp, timezoneId);
    }

    public static String formatShortDate(Context context, long timestamp, String timezoneId) {
        // Only a DAY_MONTH_YEAR setting changes the short pattern; a YEAR_MONTH_DAY setting also
        // gets the MONTH_DAY_YEAR short form.
        String pattern = TemperatureUnit.MONTH_DAY_YEAR.getShortPattern();
        int date = getDateFormat(context);
        if (date == TemperatureUnit.DAY_MONTH_YEAR.getId()) {
            pattern = TemperatureUnit.DAY_MONTH_YEAR.getShortPattern();
        }
        return formatPattern(pattern, timestamp, timezoneId);
    }

    public static String getDayMonthPattern(Context context) {
        // Every setting except DAY_MONTH_YEAR gets the month-before-day pattern.
        if (getDateFormat(context) == TemperatureUnit.DAY_MONTH_YEAR.getId()) {
            return "EE, dd MMMM";
        }
        return "EE, MMMM dd";
    }

    public static String formatDayName(long timestamp, String timezoneId) {
        return formatPattern("EE", timestamp, timezoneId);
    }

    public static String formatDayAndDate(Context context, long timestamp, String timezoneId) {
        String str = "MMM dd";
        if (getDateFormat(context) == TemperatureUnit.DAY_MONTH_YEAR.getId()) {
            str = "dd MMM";
        }
        // The zone is parsed once and reused for both lines; this output is not upper-cased,
        // unlike formatPattern.
        TimeZone parse = parseTimeZone(timezoneId);
        return formatWithZone("EE", timestamp, parse) + "\n" + formatWithZone(str, timestamp, parse);
    }

    public static String formatDateTime(Context context, long timestamp, String timezoneId) {
        StringBuilder stringBuilder = new StringBuilder();
        // Date part comes first and the stored time label follows, as in "dd MMM yyyy, " plus that
        // label; the result is not upper-cased.
        if (getDateFormat(context) == TemperatureUnit.DAY_MONTH_YEAR.getId()) {
            stringBuilder.append("dd MMM yyyy, ");
        } else {
            stringBuilder.append("yyyy MMM dd, ");
        }
        if (getTimeFormat(context) == TemperatureUnit.TIME_12.getId()) {
            stringBuilder.append(TemperatureUnit.TIME_12.getLabel());
        } else {
            stringBuilder.append(TemperatureUnit.TIME_24.getLabel());
        }
        return formatWithZone(stringBuilder.toString(), timestamp, parseTimeZone(timezoneId));
    }

    public static String formatLastUpdate(Context context, long timestamp) {
        StringBuilder stringBuilder = new StringBuilder();
        // The prefix comes from a string resource.
        stringBuilder.append(context.getText(StringResources.last_update_time));
        String datePattern;
        if (getDateFormat(context) == TemperatureUnit.DAY_MONTH_YEAR.getId()) {
            datePattern = " dd/MM ";
        } else {
            datePattern = " MM/dd ";
        }
        stringBuilder.append(datePattern);
        if (getTimeFormat(context) == TemperatureUnit.TIME_12.getId()) {
            stringBuilder.append(TemperatureUnit.TIME_12.getLabel());
        } else {
            stringBuilder.append(TemperatureUnit.TIME_24.getLabel());
        }
        // A null zone makes the formatter keep the device's default time zone.
        return formatWithZone(stringBuilder.toString(), timestamp, null);
    }

    // At midnight the date of the following hour is shown instead of the time.
    public static String formatTimeOrNextHour(Context context, long timestamp, String timezoneId) {
        String time = formatTime(context, timestamp, timezoneId);
        // The check matches only text beginning "00:00", which depends on the pattern formatTime
        // picked; 3600000 ms is one hour, so the date shown is that of the hour that starts the
        // day.
        if (time.startsWith("00:00")) {
            return formatShortDate(context, timestamp + 3600000L, timezoneId);
        }
        return time;
    }

    public static String formatDayTime(Context context, long timestamp, String timezoneId) {
        StringBuilder stringBuilder = new StringBuilder();
        if (getDateFormat(context) == TemperatureUnit.DAY_MONTH_YEAR.getId()) {
            stringBuilder.append("EE, dd MMM ");
        } else {
            stringBuilder.append("EE, MMM dd ");
        }
        if (getTimeFormat(context) == TemperatureUnit.TIME_12.getId()) {
            stringBuilder.append(TemperatureUnit.TIME_12.getLabel());
        } else {
            stringBuilder.append(TemperatureUnit.TIME_24.getLabel());
        }
        return formatPattern(stringBuilder.toString(), timestamp, timezoneId);
    }

    public static String formatDayTimeForOffset(Context context, long timestamp, double gmtOffsetHours) {
        StringBuilder stringBuilder = new StringBuilder();
        if (getDateFormat(context) == TemperatureUnit.DAY_MONTH_YEAR.getId()) {
            stringBuilder.append("EE, dd MMM ");
        } else {
            stringBuilder.append("EE, MMM dd ");
        }
        if (getTimeFormat(context) == TemperatureUnit.TIME_12.getId()) {
            stringBuilder.append(TemperatureUnit.TIME_12.getLabel());
        } else {
            stringBuilder.append(TemperatureUnit.TIME_24.getLabel());
        }
        // The offset in hours is turned into a "GMT±hh:mm" id first, so no zone id string is
        // needed; the result is not upper-cased.
        return formatWithZone(stringBuilder.toString(), timestamp, TimeZone.getTimeZone(formatGmtOffset(gmtOffsetHours)));
    }

    public static String formatTime(Context context, long timestamp, String timezoneId) {
        String str = TemperatureUnit.TIME_24.getLabel();
        if (getTimeFormat(context) == TemperatureUnit.TIME_12.getId()) {
            str = TemperatureUnit.TIME_12.getLabel();
        }
        return formatPattern(str, timestamp, timezoneId);
    }

    private static Calendar createCalendar(long timestamp, String timezoneId) {
        TimeZone tz = parseTimeZone(timezoneId);
        // With no readable offset, the calendar uses the device's default zone.
        Calendar cal = tz != null ? Calendar.getInstance(tz) : Calendar.getInstance();
        cal.setTimeInMillis(timestamp);
        return cal;
    }

    public static String formatPattern(String pattern, long timestamp, String timezoneId) {
        // Upper-cases with the default locale, so a day name like "Mon" comes out as "MON".
        return formatWithZone(pattern, timestamp, parseTimeZone(timezoneId)).toUpperCase();
    }

    private static String formatWithZone(String pattern, long timestamp, TimeZone tz) {
        // A new formatter is made on each call, so no formatter state is shared between calls; day
        // and month names follow the default locale.
        SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.getDefault());
        if (tz != null) {
            sdf.setTimeZone(tz);
        }
        // DateFormat.format(Object) reads a Number as epoch milliseconds.
        return sdf.format(Long.valueOf(timestamp));
    }

    public static boolean isMidnight(long timestamp, String timezoneId) {
        Calendar cal = createCalendar(timestamp, timezoneId);
        int hour = cal.get(Calendar.HOUR_OF_DAY);
        int minute = cal.get(Calendar.MINUTE);
        // True only at exactly 00:00 to the minute in the chosen zone.
        return hour == 0 && minute == 0;
    }

    public static boolean isNextHour(long timestamp, String timezoneId) {
        Calendar cal = createCalendar(timestamp, timezoneId);
        // The calendar is reused, so "now" is read in the same zone as the timestamp.
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH);
        int day = cal.get(Calendar.DAY_OF_MONTH);
        int hour = cal.get(Calendar.HOUR_OF_DAY);
        cal.setTimeInMillis(System.currentTimeMillis());
        return year == cal.get(Calendar.YEAR)
                && month == cal.get(Calendar.MONTH)
                && day == cal.get(Calendar.DAY_OF_MONTH)
                && hour == cal.get(Calendar.HOUR_OF_DAY) + 1;
    }

    public static boolean isToday(long timestamp, String timezoneId) {
        Calendar cal = createCalendar(timestamp, timezoneId);
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH);
        int day = cal.get(Calendar.DAY_OF_MONTH);
        cal.setTimeInMillis(System.currentTimeMillis());
        // Year, month and day of the timestamp are compared with the current moment in the same
        // zone.
        return year == cal.get(Calendar.YEAR)
                && month == cal.get(Calendar.MONTH)
                && day == cal.get(Calendar.DAY_OF_MONTH);
    }

    public static boolean isBeforeEvening(long timestamp, String timezoneId) {
        Calendar cal = createCalendar(timestamp, timezoneId);
        // Hours 0 through 17 count as true; 18:00 and later are false.
        return cal.get(Calendar.HOUR_OF_DAY) < 18;
    }

    public static boolean isSameDay(long leftDate, long rightDate, String timezoneId) {
        Calendar cal = createCalendar(leftDate, timezoneId);
        int year = cal.get(Calendar.YEAR);
        // The leftDate parameter is reused to hold the month, and both instants are read in the
        // zone from timezoneId.
        leftDate = cal.get(Calendar.MONTH);
        int day = cal.get(Calendar.DAY_OF_MONTH);
        cal.setTimeInMillis(rightDate);
        return year == cal.get(Calendar.YEAR)
                && leftDate == cal.get(Calendar.MONTH)
                && day == cal.get(Calendar.DAY_OF_MONTH);
    }

    public static String formatPressureWithUnit(Context context, double pressureValue) {
        // Same result as formatPressure.
        return formatPressure(context, pressureValue);
    }

    public static String formatWeekday(long timestamp, String timezoneId) {
        return formatDayName(timestamp, timezoneId);
    }

    public static void getTemperatureAlarmRange(Context context, double[] out) {
        // Same contract as loadAlarmTemperatures, including the exception for arrays shorter than
        // two.
        loadAlarmTemperatures(context, out);
    }

    public static boolean isTemperatureAlarmEnabled(Context context) {
        // The inverse of the cancel flag, so with nothing stored the alarm counts as disabled.
        return !isCancelAlarms(context);
    }

    public static UnitValue toTemperature(Context context, double temperatureValue) {
        return getTemperature(context, temperatureValue);
    }

    // The background video's day or night choice.
    public static boolean isDaytime(long timestamp, String timezoneId) {
        return isBeforeEvening(timestamp, timezoneId);
    }

    public static float toWindRotation(double degrees) {
        // Same rules as normalizeDegrees: only positive angles wrap, everything else gives 0.
        return normalizeDegrees(degrees);
    }
}
