/*
 * Holds one weather alert for an area (headline, description, severity, link, and issue and expiry
 * times) as a mutable bean that travels between Android components as a Parcelable. The parcel
 * constructor and writeToParcel must keep the same field order, and CREATOR rebuilds instances
 * through that constructor.
 */
package com.live.weather.local.weatherforecast.model;

import android.os.Parcel;
import android.os.Parcelable;

public class AlertsArea implements Parcelable {
    private String headline;
    private String areaId;
    private long issueTime;
    private String description;
    private long expireTime;
    private String severity;
    private String url;

    /**
     * Reads strings and longs back in the order they were written: headline, area id, issue time,
     * description, expire time, severity, url. A mismatch would read a string where a long was
     * written.
     */
    protected AlertsArea(Parcel in) {
        headline = in.readString();
        areaId = in.readString();
        issueTime = in.readLong();
        description = in.readString();
        expireTime = in.readLong();
        severity = in.readString();
        url = in.readString();
    }

    public AlertsArea() {
    }

    public String getDescription() {
        return description;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public long getIssueTime() {
        return issueTime;
    }

    public String getHeadline() {
        return headline;
    }

    public String getAreaId() {
        return areaId;
    }

    public String getUrl() {
        return url;
    }

    public String getSeverity() {
        return severity;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public void setIssueTime(long issueTime) {
        this.issueTime = issueTime;
    }

    public void setHeadline(String headline) {
        this.headline = headline;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    /**
     * Any field added to the class needs a write here and a matching read in the parcel
     * constructor, at the same position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(headline);
        dest.writeString(areaId);
        dest.writeLong(issueTime);
        dest.writeString(description);
        dest.writeLong(expireTime);
        dest.writeString(severity);
        dest.writeString(url);
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setSeverity(String severity) {
        this.severity = severity;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Builds base AlertsArea objects through the parcel constructor; newArray sizes arrays for
     * typed parcel reads.
     */
    public static final Parcelable.Creator<AlertsArea> CREATOR = new Parcelable.Creator<AlertsArea>() {
        @Override
        public AlertsArea createFromParcel(Parcel in) {
            return new AlertsArea(in);
        }

        @Override
        public AlertsArea[] newArray(int size) {
            return new AlertsArea[size];
        }
    };
}
