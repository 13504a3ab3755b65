package com.live.weather.local.weatherforecast.plableview;

import unnamed.PreparedEvents;

/**
 * Leaves onError to subclasses. onPrepared passes this object, with the fields from setInfo, to
 * PreparedEvents.
 */
public abstract class BaseVideoPlayerListener implements VideoPlayerView.VideoPlayerListener {

    public int code;
    public long position;
    public String label;

    public void setInfo(int code, long position, String label) {
        this.code = code;
        this.position = position;
        this.label = label;
    }

    @Override
    public void onPrepared() {
        PreparedEvents.onPrepared(this);
    }

}
