/*
 * Creates a City subclass instance whose fields all keep their default values.
 */
package com.live.weather.local.weatherforecast.model;

/**
 * 空
 */
public class EmptyCity extends City {
    public static EmptyCity createEmpty(){
        return new EmptyCity();
    }
}
