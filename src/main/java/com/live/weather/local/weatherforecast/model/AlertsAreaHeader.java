/*
 * Extends AlertsArea with a title and subtitle, which can be set only through create because both
 * setters are private; the inherited writeToParcel writes just the base fields, so these two are
 * not parceled.
 */
package com.live.weather.local.weatherforecast.model;

public class AlertsAreaHeader extends AlertsArea {
    private String title;
    private String subtitle;

    public AlertsAreaHeader() {
    }

    private void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    private void setTitle(String title) {
        this.title = title;
    }

    public static AlertsAreaHeader create(String title, String subtitle) {
        AlertsAreaHeader header = new AlertsAreaHeader();
        header.setTitle(title);
        header.setSubtitle(subtitle);

        return header;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getTitle() {
        return title;
    }
}
