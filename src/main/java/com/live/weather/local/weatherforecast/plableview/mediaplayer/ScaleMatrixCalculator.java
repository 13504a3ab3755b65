/*
 * Computes an android Matrix that rescales a view-sized frame so the video appears in one of the
 * MediaPlayerView scale modes. getScaleMatrix picks the mode, and each mode reduces to a pair of
 * scale factors and a ContentAlignment. alignedScale then turns the alignment into a pivot on the
 * view's edges or centre. Factors are relative to the view, so 1 leaves the frame filling the
 * view, while videoW/viewW shows the video at its own pixel width.
 */
package com.live.weather.local.weatherforecast.plableview.mediaplayer;

import android.graphics.Matrix;

class ScaleMatrixCalculator {

	/**
	 * Only the constructor sets these, so a new calculator is needed whenever the view or video
	 * size changes.
	 */
	private Dimensions viewSize;
	private Dimensions videoSize;

	ScaleMatrixCalculator(Dimensions view, Dimensions video) {
		this.viewSize = view;
		this.videoSize = video;
	}

	/**
	 * Shows the video centred at its own size when it fits in both dimensions. A video larger in
	 * either dimension, such as 1920x1080 in a 1280x720 view, is shrunk with fitCenter instead.
	 */
	private Matrix insideCenter() {
		return videoSize.getWidth() <= viewSize.getWidth() &&
		       videoSize.getHeight() <= viewSize.getHeight() ?
				alignedActualSize(ContentAlignment.CENTER) :
				fitCenter();
	}

	/**
	 * Same rule as insideCenter, but anchored to the right and bottom edges.
	 */
	private Matrix insideEnd() {
		return videoSize.getWidth() <= viewSize.getWidth() &&
		       videoSize.getHeight() <= viewSize.getHeight() ?
				alignedActualSize(ContentAlignment.RIGHT_BOTTOM) :
				fitEnd();
	}

	/**
	 * Same rule as insideCenter, but anchored to the left and top edges.
	 */
	private Matrix insideStart() {
		return videoSize.getWidth() <= viewSize.getWidth() &&
		       videoSize.getHeight() <= viewSize.getHeight() ?
				alignedActualSize(ContentAlignment.LEFT_TOP) :
				fitStart();
	}

	private Matrix fitCenter() {
		return fitAligned(ContentAlignment.CENTER);
	}

	private Matrix fitEnd() {
		return fitAligned(ContentAlignment.RIGHT_BOTTOM);
	}

	private Matrix fitStart() {
		return fitAligned(ContentAlignment.LEFT_TOP);
	}

	/**
	 * Identity factors leave the frame filling the view in both directions whatever the aspect
	 * ratio, so the pivot has no effect.
	 */
	private Matrix fitXy() {
		return alignedScale(1, 1, ContentAlignment.LEFT_TOP);
	}

	/**
	 * sx and sy start as the view/video ratios, and dividing the larger one by each turns them
	 * into factors relative to the view. For a 1000x500 view and a 500x500 video, the ratios are 2
	 * and 1 and s = 2, giving factors 1 and 2. The frame keeps its full width and doubles in
	 * height, overflowing vertically, and the alignment picks which part stays visible.
	 */
	private Matrix cropAligned(ContentAlignment alignment) {
		float sx = (float) viewSize.getWidth() / (float) videoSize.getWidth();
		float sy = (float) viewSize.getHeight() / (float) videoSize.getHeight();

		float s = Math.max(sx, sy);
		sx = s / sx;
		sy = s / sy;

		return alignedScale(sx, sy, alignment);
	}

	/**
	 * Like cropAligned but with the smaller ratio, so the whole video fits inside. With the same
	 * 1000x500 view and 500x500 video, s = 1 and the factors are 0.5 and 1, leaving a 500x500
	 * area. A zero size gives infinite or NaN factors rather than an exception, because the
	 * division is done in float.
	 */
	private Matrix fitAligned(ContentAlignment alignment) {
		float sx = (float) viewSize.getWidth() / (float) videoSize.getWidth();
		float sy = (float) viewSize.getHeight() / (float) videoSize.getHeight();

		float s = Math.min(sx, sy);
		sx = s / sx;
		sy = s / sy;

		return alignedScale(sx, sy, alignment);
	}

	/**
	 * setScale with a pivot keeps that point fixed, so a pivot on an edge keeps the content flush
	 * with that edge.
	 */
	private Matrix scaleMatrix(float sx, float sy, float px, float py) {
		Matrix mMatrix = new Matrix();
		mMatrix.setScale(sx, sy, px, py);
		return mMatrix;
	}

	/**
	 * Maps each alignment to the view point that stays fixed while scaling: 0 or the full width or
	 * height for the edges, and half for the centre.
	 */
	private Matrix alignedScale(float sx, float sy, ContentAlignment alignment) {
		switch (alignment) {
			case CENTER:
				return scaleMatrix(sx, sy,
				                   viewSize.getWidth() / 2f,
				                   viewSize.getHeight() / 2f);

			case LEFT_TOP:
				return scaleMatrix(sx, sy, 0, 0);

			case LEFT_CENTER:
				return scaleMatrix(sx, sy,
				                   0,
				                   viewSize.getHeight() / 2f);

			case LEFT_BOTTOM:
				return scaleMatrix(sx, sy,
				                   0,
				                   viewSize.getHeight());

			case CENTER_TOP:
				return scaleMatrix(sx, sy,
				                   viewSize.getWidth() / 2f,
				                   0);

			case CENTER_BOTTOM:
				return scaleMatrix(sx, sy,
				                   viewSize.getWidth() / 2f,
				                   viewSize.getHeight());

			case RIGHT_TOP:
				return scaleMatrix(sx, sy,
				                   viewSize.getWidth(),
				                   0);

			case RIGHT_CENTER:
				return scaleMatrix(sx, sy,
				                   viewSize.getWidth(),
				                   viewSize.getHeight() / 2f);

			case RIGHT_BOTTOM:
				return scaleMatrix(sx, sy,
				                   viewSize.getWidth(),
				                   viewSize.getHeight());
		}
		// Any alignment not matched above scales about the view centre.
		return scaleMatrix(sx, sy,
		                   viewSize.getWidth() / 2f,
		                   viewSize.getHeight() / 2f);
	}

	/**
	 * The factor videoW/viewW, e.g. 640/1280 = 0.5, shrinks the view-sized frame back to the
	 * video's own pixel size, pinned at the top-left corner.
	 */
	private Matrix actualSize() {
		return alignedScale((float) videoSize.getWidth() / (float) viewSize.getWidth(),
		                    (float) videoSize.getHeight() / (float) viewSize.getHeight(),
		                    ContentAlignment.LEFT_TOP);
	}

	private Matrix alignedActualSize(ContentAlignment alignment) {
		return alignedScale((float) videoSize.getWidth() / (float) viewSize.getWidth(),
		                    (float) videoSize.getHeight() / (float) viewSize.getHeight(),
		                    alignment);
	}

	/**
	 * Plain positions show the video at actual size, the *_CROP types fill the view and crop, the
	 * FIT_* types fit the whole video, and the *_INSIDE types shrink only a video larger than the
	 * view.
	 */
	Matrix getScaleMatrix(MediaPlayerView.ScaleType scaleType) {
		switch (scaleType) {
			case CENTER:
				return alignedActualSize(ContentAlignment.CENTER);
			case NONE:
				return actualSize();
			case FIT_XY:
				return fitXy();
			case LEFT_TOP:
				return alignedActualSize(ContentAlignment.LEFT_TOP);
			case LEFT_CENTER:
				return alignedActualSize(ContentAlignment.LEFT_CENTER);
			case LEFT_BOTTOM:
				return alignedActualSize(ContentAlignment.LEFT_BOTTOM);
			case CENTER_TOP:
				return alignedActualSize(ContentAlignment.CENTER_TOP);
			case CENTER_BOTTOM:
				return alignedActualSize(ContentAlignment.CENTER_BOTTOM);
			case RIGHT_TOP:
				return alignedActualSize(ContentAlignment.RIGHT_TOP);
			case RIGHT_CENTER:
				return alignedActualSize(ContentAlignment.RIGHT_CENTER);
			case RIGHT_BOTTOM:
				return alignedActualSize(ContentAlignment.RIGHT_BOTTOM);
			case FIT_START:
				return fitStart();
			case FIT_CENTER:
				return fitCenter();
			case FIT_END:
				return fitEnd();
			case LEFT_TOP_CROP:
				return cropAligned(ContentAlignment.LEFT_TOP);
			case LEFT_CENTER_CROP:
				return cropAligned(ContentAlignment.LEFT_CENTER);
			case LEFT_BOTTOM_CROP:
				return cropAligned(ContentAlignment.LEFT_BOTTOM);
			case CENTER_TOP_CROP:
				return cropAligned(ContentAlignment.CENTER_TOP);
			case CENTER_CROP:
				return cropAligned(ContentAlignment.CENTER);
			case CENTER_BOTTOM_CROP:
				return cropAligned(ContentAlignment.CENTER_BOTTOM);
			case RIGHT_TOP_CROP:
				return cropAligned(ContentAlignment.RIGHT_TOP);
			case RIGHT_CENTER_CROP:
				return cropAligned(ContentAlignment.RIGHT_CENTER);
			case RIGHT_BOTTOM_CROP:
				return cropAligned(ContentAlignment.RIGHT_BOTTOM);
			case START_INSIDE:
				return insideStart();
			case CENTER_INSIDE:
				return insideCenter();
			case END_INSIDE:
				return insideEnd();
		}
		// Types not listed fall back to centre crop. A null scaleType throws NullPointerException
		// at the switch.
		return cropAligned(ContentAlignment.CENTER);
	}
}
