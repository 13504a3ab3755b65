package com.live.weather.local.weatherforecast.plableview.mediaplayer;

/**
 * A width and height in pixels, of the view or of the video.
 */
class Dimensions {

	private final int width;
	private final int height;

	Dimensions(int width, int height) {
		this.width = width;
		this.height = height;
	}

	int getWidth() {
		return width;
	}

	int getHeight() {
		return height;
	}
}
