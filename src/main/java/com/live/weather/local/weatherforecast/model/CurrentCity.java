/*
 * Extends City with the weather observed now: a time string and a date, a precipitation flag, a
 * temperature, an icon number, a phrase and a day-time flag. Its parcel layout is the City fields
 * followed by these seven, and its CREATOR rebuilds CurrentCity objects. The area name cannot be
 * set on this type, so getDisplayName shows only the country name unless a parcel carried an area.
 */
package com.live.weather.local.weatherforecast.model;

import android.os.Parcel;
import android.os.Parcelable;

public class CurrentCity extends City {
    private String iso8601Time;
    private long date;

    private boolean hasPrecipitation;
    private double currentTemperature;
    private int weatherIcon;
    private String weatherPhrase;

    private boolean isDayTime;

    public CurrentCity() {
    }

    /**
     * Must call super(in) first so the City fields are read in the order City.writeToParcel wrote
     * them, before this class's own fields.
     */
    public CurrentCity(Parcel in) {
        super(in);
        iso8601Time = in.readString();
        date = in.readLong();
        hasPrecipitation = in.readByte() != 0;
        currentTemperature = in.readDouble();
        weatherIcon = in.readInt();
        weatherPhrase = in.readString();
        isDayTime = in.readByte() != 0;
    }

    public double getCurrentTemperature() {
        return currentTemperature;
    }

    public int getWeatherIcon() {
        return weatherIcon;
    }

    public String getWeatherPhrase() {
        return weatherPhrase;
    }

    public void setCurrentTemperature(double currentTemperature) {
        this.currentTemperature = currentTemperature;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public void setDayTime(boolean dayTime) {
        isDayTime = dayTime;
    }

    public void setPrecipitation(boolean precipitation) {
        hasPrecipitation = precipitation;
    }

    public void setIso8601Time(String iso8601Time) {
        this.iso8601Time = iso8601Time;
    }

    public void setWeatherIcon(int weatherIcon) {
        this.weatherIcon = weatherIcon;
    }

    public void setWeatherPhrase(String weatherPhrase) {
        this.weatherPhrase = weatherPhrase;
    }

    @Override
    public String toString() {
        return "CurrentCity{" +
                "iso8601Time='" + iso8601Time + '\'' +
                ", date=" + date +
                ", hasPrecipitation=" + hasPrecipitation +
                ", currentTemperature=" + currentTemperature +
                ", weatherIcon=" + weatherIcon +
                ", weatherPhrase='" + weatherPhrase + '\'' +
                ", isDayTime=" + isDayTime +
                "}, " + super.toString();
    }

    /**
     * Final and empty, so any value passed here is dropped and no subclass can change that.
     * LocationCity.fromCityAndFlag therefore copies a null area name from a CurrentCity unless one
     * was set from a parcel.
     */
    @Override
    public final void setAreaName(String areaName) {

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(iso8601Time);
        dest.writeLong(date);
        dest.writeByte((byte) (hasPrecipitation ? 1 : 0));
        dest.writeDouble(currentTemperature);
        dest.writeInt(weatherIcon);
        dest.writeString(weatherPhrase);
        dest.writeByte((byte) (isDayTime ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Typed as Creator<City> but creates CurrentCity objects; this field hides City.CREATOR for
     * code that names CurrentCity.CREATOR.
     */
    public static final Parcelable.Creator<City> CREATOR = new Parcelable.Creator<City>() {
        @Override
        public CurrentCity createFromParcel(Parcel in) {
            return new CurrentCity(in);
        }

        @Override
        public CurrentCity[] newArray(int size) {
            return new CurrentCity[size];
        }
    };
}
