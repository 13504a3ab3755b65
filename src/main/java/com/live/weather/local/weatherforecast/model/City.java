/*
 * Describes a place: a location key, city, country and area names, a GMT offset with a
 * daylight-saving flag, and coordinates. It is a mutable bean that Android can pass between
 * components as a Parcelable, and it formats the coordinates and a display name from its fields.
 * Subclasses extend the parcel by calling the parcel constructor and writeToParcel first and then
 * appending their own fields, so the order set here is shared by every subclass parcel.
 */
package com.live.weather.local.weatherforecast.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class City implements Parcelable {
    private String locationKey;
    private String cityName;
    private String countryCode;
    private String countryName;
    private String areaName;

    private double gmtOffset;
    private boolean isDaylightSaving;

    private double latitude;
    private double longitude;

    public City() {
    }

    /**
     * Subclass parcel constructors call this first, so the base fields are read before their own.
     * The daylight-saving flag comes back from a single byte, where any nonzero value means true.
     */
    public City(Parcel in) {
        locationKey = in.readString();
        cityName = in.readString();
        countryCode = in.readString();
        countryName = in.readString();
        areaName = in.readString();
        gmtOffset = in.readDouble();
        isDaylightSaving = in.readByte() != 0;
        latitude = in.readDouble();
        longitude = in.readDouble();
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public void setDaylightSaving(boolean daylightSaving) {
        isDaylightSaving = daylightSaving;
    }

    public void setGmtOffset(double gmtOffset) {
        this.gmtOffset = gmtOffset;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLocationKey(String locationKey) {
        this.locationKey = locationKey;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getAreaName() {
        return areaName;
    }

    public String getCityName() {
        return cityName;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getCountryName() {
        return countryName;
    }

    /**
     * Joins the coordinates with Java's double formatting, e.g. 39.9 and 116.4 give "39.9;116.4";
     * a city whose coordinates were never set gives "0.0;0.0".
     */
    public String getCoordinatesSemicolon() {  // 纬度：经度
        return latitude + ";" + longitude;
    }

    /**
     * Same as the semicolon form but with a comma, e.g. "39.9,116.4".
     */
    public String getCoordinatesComma() {   // 纬度，经度
        return latitude + "," + longitude;
    }

    public double getGmtOffset() {
        return gmtOffset;
    }

    public double getLatitude() {
        return latitude;
    }

    /**
     * Returns the country name alone when the area name is null or empty; otherwise area "Area"
     * and country "Country" give "Area, Country". A null country name prints as "null" in the
     * joined form.
     */
    public String getDisplayName() {
        if (TextUtils.isEmpty(areaName)) return countryName;
        return areaName + ", " + countryName;
    }

    public String getLocationKey() {
        return locationKey;
    }

    @Override
    public String toString() {
        return "City{" +
                "locationKey='" + locationKey + '\'' +
                ", cityName='" + cityName + '\'' +
                ", countryCode='" + countryCode + '\'' +
                ", countryName='" + countryName + '\'' +
                ", areaName='" + areaName + '\'' +
                ", gmtOffset=" + gmtOffset +
                ", isDaylightSaving=" + isDaylightSaving +
                ", latitude=" + latitude +
                ", longitude=" + longitude +
                '}';
    }

    public double getLongitude() {
        return longitude;
    }

    /**
     * TextUtils.isEmpty treats both null and "" as missing, so a key read from JSON as an empty
     * string also counts as absent.
     */
    public boolean hasLocationKey() {
        return !TextUtils.isEmpty(locationKey);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(locationKey);
        dest.writeString(cityName);
        dest.writeString(countryCode);
        dest.writeString(countryName);
        dest.writeString(areaName);
        dest.writeDouble(gmtOffset);
        // Writes the boolean as one byte, 1 or 0, to match the readByte in the parcel constructor.
        dest.writeByte((byte) (isDaylightSaving ? 1 : 0));
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<City> CREATOR = new Creator<City>() {
        @Override
        public City createFromParcel(Parcel in) {
            return new City(in);
        }

        @Override
        public City[] newArray(int size) {
            return new City[size];
        }
    };

    public boolean isDaylightSaving() {
        return isDaylightSaving;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }
}
