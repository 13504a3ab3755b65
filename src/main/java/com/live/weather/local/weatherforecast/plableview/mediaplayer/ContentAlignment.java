/*
 * Nine anchor positions: horizontal side first, then vertical side.
 */
package com.live.weather.local.weatherforecast.plableview.mediaplayer;

enum ContentAlignment {
    LEFT_TOP,
    LEFT_CENTER,
    LEFT_BOTTOM,
    CENTER_TOP,
    CENTER,
    CENTER_BOTTOM,
    RIGHT_TOP,
    RIGHT_CENTER,
    RIGHT_BOTTOM;
}
