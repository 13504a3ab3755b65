/*
 * Wraps a City with cached weather for a location (icon, and current, high and low temperatures)
 * plus runtime state for index, loaded and status. Instances come from an existing City, from JSON
 * written by toJson, or from a parcel; copy goes through fromCityAndFlag and then copies the
 * weather fields. A temperature of -999 means unset, which isUnset checks. JSON and the parcel
 * carry the City fields, the weather fields and the current-location flag, but not index, loaded
 * or status, so on any rebuild these reset to -1, false and 0.
 */
package com.live.weather.local.weatherforecast.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Base64;

import org.json.JSONObject;

public final class LocationCity extends City {
    private double maxTemperature = -999;
    private double minTemperature = -999;
    private double currentTemperature = -999;
    private int weatherIcon;

    private boolean currentLocation;
    /**
     * Volatile so that a value set on one thread is seen by readers on another thread; no lock
     * makes updates across these fields happen together.
     */
    private volatile int index = -1;

    private volatile boolean loaded;
    private volatile int status;

    public LocationCity() {

    }

    public static LocationCity fromCity(City city) {
        return fromCityAndFlag(city, false);
    }

    /**
     * A null city gives a blank LocationCity with -999 temperatures and index -1 rather than null.
     * Only a CurrentCity source supplies a current temperature; for any other City it stays -999.
     */
    public static LocationCity fromCityAndFlag(City city, boolean current) {
        LocationCity locationCity = new LocationCity();

        if (city != null) {
            locationCity.setCurrentLocation(current);

            locationCity.setLocationKey(city.getLocationKey());
            locationCity.setCityName(city.getCityName());
            locationCity.setCountryCode(city.getCountryCode());
            locationCity.setCountryName(city.getCountryName());
            locationCity.setAreaName(city.getAreaName());
            locationCity.setGmtOffset(city.getGmtOffset());
            locationCity.setDaylightSaving(city.isDaylightSaving());
            locationCity.setLatitude(city.getLatitude());
            locationCity.setLongitude(city.getLongitude());

            if (city instanceof CurrentCity) {
                locationCity.setCurrentTemperature(((CurrentCity) city).getCurrentTemperature());
            }
        }

        return locationCity;
    }

    /**
     * Uses the org.json opt getters, so missing keys give defaults instead of errors: icon 0,
     * temperatures -999, flags false, strings "", and NaN for gmtOffset, latitude and longitude.
     * Returns null for a null object or if anything throws.
     */
    public static LocationCity fromJson(JSONObject obj) {
        if (obj == null) return null;

        try {
            LocationCity locationCity = new LocationCity();

            locationCity.weatherIcon = obj.optInt("weatherIcon");
            locationCity.currentTemperature = obj.optDouble("currentTemperature", -999);
            locationCity.maxTemperature = obj.optDouble("maxTemperature", -999);
            locationCity.minTemperature = obj.optDouble("minTemperature", -999);

            locationCity.currentLocation = obj.optBoolean("currentLocation");

            // A missing key gives an empty string, not null, and hasLocationKey and isValid still
            // treat that as no key.
            locationCity.setLocationKey(obj.optString("locationKey"));
            locationCity.setCityName(obj.optString("cityName"));
            locationCity.setCountryCode(obj.optString("countryCode"));
            locationCity.setCountryName(obj.optString("countryName"));
            locationCity.setAreaName(obj.optString("areaName"));

            locationCity.setGmtOffset(obj.optDouble("gmtOffset"));
            locationCity.setDaylightSaving(obj.optBoolean("isDaylightSaving"));
            locationCity.setLatitude(obj.optDouble("latitude"));
            locationCity.setLongitude(obj.optDouble("longitude"));
            return locationCity;
        } catch (Throwable e) {
            // ignore exception
        }
        return null;
    }

    /**
     * Builds a small JSON text, {"x": "lat","y": "lon"}, with the numbers written as strings, then
     * Base64-encodes its bytes; trim drops the line break that Base64.DEFAULT appends. Returns
     * null if encoding throws.
     */
    public String getEncodedCoordinates() {
        try {
            String coord = "{\"x\": \"" + getLatitude() + "\",\"y\": \"" + getLongitude() + "\"}";
            return Base64.encodeToString(coord.getBytes(), Base64.DEFAULT).trim();
        } catch (Throwable t) {
            //ignore
        }
        return null;
    }

    public int getIndex() {
        return index;
    }

    public double getCurrentTemperature() {
        return currentTemperature;
    }

    public int getStatus() {
        return status;
    }

    public double getMaxTemperature() {
        return maxTemperature;
    }

    public double getMinTemperature() {
        return minTemperature;
    }

    public int getWeatherIcon() {
        return weatherIcon;
    }

    public boolean isCurrentLocation() {
        return currentLocation;
    }

    /**
     * Works with any value; for example, isUnset(getMaxTemperature()) is true until a high is set,
     * because the field starts at -999.
     */
    public boolean isUnset(double val) {
        return val == -999;
    }

    public boolean isLoaded() {
        return loaded;
    }

    /** The service's names: a city is valid with a location key, which is its id. */
    public boolean isValid() {
        return hasLocationKey();
    }

    public String getCityId() {
        return getLocationKey();
    }

    /** A city posted already loaded (by WidgetData, after redrawing the widgets) skips that redraw. */
    public boolean skipsWidgetUpdate() {
        return loaded;
    }

    /**
     * Copies the City fields, the current-location flag and the four weather fields; index, loaded
     * and status start again at -1, false and 0.
     */
    public LocationCity copy() {
        LocationCity city = LocationCity.fromCityAndFlag(this, currentLocation);
        city.weatherIcon = weatherIcon;
        city.currentTemperature = currentTemperature;
        city.maxTemperature = maxTemperature;
        city.minTemperature = minTemperature;
        return city;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setCurrentLocation(boolean currentLocation) {
        this.currentLocation = currentLocation;
    }

    public void setCurrentTemperature(double currentTemperature) {
        this.currentTemperature = currentTemperature;
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setMaxTemperature(double maxTemperature) {
        this.maxTemperature = maxTemperature;
    }

    public void setMinTemperature(double minTemperature) {
        this.minTemperature = minTemperature;
    }

    public void setWeatherIcon(int weatherIcon) {
        this.weatherIcon = weatherIcon;
    }

    /**
     * putOpt skips null values, so a null name or key is left out of the JSON, and fromJson reads
     * it back as an empty string. Any exception while building makes this method return null.
     */
    public JSONObject toJson() {
        try {
            return new JSONObject()
                    .putOpt("weatherIcon", getWeatherIcon())
                    .putOpt("currentTemperature", getCurrentTemperature())
                    .putOpt("maxTemperature", getMaxTemperature())
                    .putOpt("minTemperature", getMinTemperature())
                    .putOpt("currentLocation", isCurrentLocation())
                    .putOpt("locationKey", getLocationKey())
                    .putOpt("cityName", getCityName())
                    .putOpt("countryCode", getCountryCode())
                    .putOpt("countryName", getCountryName())
                    .putOpt("areaName", getAreaName())
                    .putOpt("gmtOffset", getGmtOffset())
                    .putOpt("isDaylightSaving", isDaylightSaving())
                    .putOpt("latitude", getLatitude())
                    .putOpt("longitude", getLongitude());
        } catch (Throwable e) {
            // ignore exception
        }
        return null;
    }

    /**
     * Reads the City fields through super first, then the flag as a byte and the weather fields,
     * in the order writeToParcel writes them.
     */
    protected LocationCity(Parcel in) {
        super(in);
        currentLocation = in.readByte() != 0;
        weatherIcon = in.readInt();
        maxTemperature = in.readDouble();
        minTemperature = in.readDouble();
        currentTemperature = in.readDouble();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeByte((byte) (currentLocation ? 1 : 0));
        dest.writeInt(weatherIcon);
        dest.writeDouble(maxTemperature);
        dest.writeDouble(minTemperature);
        dest.writeDouble(currentTemperature);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Rebuilds through the parcel constructor, so index, loaded and status come back at their
     * defaults.
     */
    public static final Creator<LocationCity> CREATOR = new Creator<LocationCity>() {
        @Override
        public LocationCity createFromParcel(Parcel in) {
            return new LocationCity(in);
        }

        @Override
        public LocationCity[] newArray(int size) {
            return new LocationCity[size];
        }
    };
}
