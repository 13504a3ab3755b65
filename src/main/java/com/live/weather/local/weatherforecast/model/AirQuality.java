/*
 * Holds one air-quality reading (an index, six pollutant levels, a station name, pressure and
 * humidity) and passes it between Android components as a Parcelable. The index and pollutant
 * fields start at -1, so a value that was never set reads back as -1. getPollutantValue picks a
 * reading by a numeric index instead of a named getter. Equality and hashing use only the station
 * and the index, so two readings from the same station with the same index are equal even when
 * their pollutant levels differ.
 */
package com.live.weather.local.weatherforecast.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

public class AirQuality implements Parcelable {
    private int aqi = -1;
    private double co = -1;
    private double no2 = -1;
    private double o3 = -1;
    private double pm10 = -1;
    private double pm25 = -1;
    private double so2 = -1;
    private String station;

    /**
     * Pressure and humidity have no getters and are left out of toString; they leave the object
     * only through the parcel.
     */
    private double pressure;
    private double humidity;

    public void setPm25(double pm25) {
        this.pm25 = pm25;
    }

    public void setSo2(double so2) {
        this.so2 = so2;
    }

    public void setStation(String station) {
        this.station = station;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; changing one side without
     * the other shifts every later value.
     */
    protected AirQuality(Parcel in) {
        aqi = in.readInt();
        co = in.readDouble();
        no2 = in.readDouble();
        o3 = in.readDouble();
        pm10 = in.readDouble();
        pm25 = in.readDouble();
        so2 = in.readDouble();
        station = in.readString();
        pressure = in.readDouble();
        humidity = in.readDouble();
    }

    public AirQuality() {
    }

    public int getAqi() {
        return aqi;
    }

    public double getCo() {
        return co;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Compares exact classes rather than using instanceof, so an instance of a subclass never
        // equals a plain AirQuality.
        if (o == null || AirQuality.class != o.getClass()) return false;

        AirQuality quality = (AirQuality) o;
        if (!Objects.equals(station, quality.station)) return false;
        return aqi == quality.aqi;
    }

    @Override
    public int hashCode() {
        return Objects.hash(station, aqi);
    }

    public double getNo2() {
        return no2;
    }

    public double getO3() {
        return o3;
    }

    public double getPm10() {
        return pm10;
    }

    public double getPm25() {
        return pm25;
    }

    public double getSo2() {
        return so2;
    }

    /**
     * Maps 0 to PM2.5, 1 to PM10, 2 to SO2, 3 to NO2, 4 to O3, 5 to CO and -1 to the index itself;
     * any other number keeps the -1 start value. The cast truncates, so a PM2.5 of 35.7 returns 35
     * and an unset -1.0 returns -1.
     */
    public int getPollutantValue(int index) {
        double value = -1;
        if (index == 0) value = getPm25();
        else if (index == 1) value = getPm10();
        else if (index == 2) value = getSo2();
        else if (index == 3) value = getNo2();
        else if (index == 4) value = getO3();
        else if (index == 5) value = getCo();
        else if (index == -1) return getAqi();

        return (int) value;
    }

    public void setAqi(int aqi) {
        this.aqi = aqi;
    }

    public void setCo(double co) {
        this.co = co;
    }

    @Override
    public String toString() {
        return "AirQuality{" +
                "aqi=" + aqi +
                ", pm25=" + pm25 +
                ", pm10=" + pm10 +
                ", co=" + co +
                ", no2=" + no2 +
                ", so2=" + so2 +
                ", o3=" + o3 +
                '}';
    }

    public void setPressure(double pressure) {
        this.pressure = pressure;
    }

    public void setHumidity(double humidity) {
        this.humidity = humidity;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(aqi);
        dest.writeDouble(co);
        dest.writeDouble(no2);
        dest.writeDouble(o3);
        dest.writeDouble(pm10);
        dest.writeDouble(pm25);
        dest.writeDouble(so2);
        dest.writeString(station);
        dest.writeDouble(pressure);
        dest.writeDouble(humidity);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<AirQuality> CREATOR = new Parcelable.Creator<AirQuality>() {
        @Override
        public AirQuality createFromParcel(Parcel in) {
            return new AirQuality(in);
        }

        @Override
        public AirQuality[] newArray(int size) {
            return new AirQuality[size];
        }
    };

    public void setNo2(double no2) {
        this.no2 = no2;
    }

    public void setO3(double o3) {
        this.o3 = o3;
    }

    public void setPm10(double pm10) {
        this.pm10 = pm10;
    }
}
