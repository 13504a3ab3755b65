/*
 * Wires an in-house native ad's views to its click link and keeps what it needs to unwire them
 * later. registerViews gives one shared listener to each non-null view and records it;
 * setMediaView binds the media view and records it. destroy removes the recorded listeners and
 * releases the media view's player.
 */
package androidx.appcompat.mad.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.mad.model.NativeMAdDetails;

import java.util.ArrayList;
import java.util.List;

import unnamed.AdNetwork;
import unnamed.LinkOpener;
import unnamed.NativeAdListener;

/**
 * Root of an in-house native ad layout: the registered views open the ad's click link, and the
 * media view shows its image or video.
 */
public class NativeAdView extends BaseAdView {

    /**
     * Each registerViews call adds to this list; destroy is the only place it is cleared.
     */
    private final List<View> clickViews = new ArrayList<>();
    private MediaView mediaView;

    public NativeAdView(Context context) {
        this(context, null);
    }

    public NativeAdView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NativeAdView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public NativeAdView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public static void openAdLink(Context context, String url) {
        LinkOpener.open(context, url);
    }

    /** A media view with a cached image that decodes shows it (and sometimes the video). */
    public void setMediaView(MediaView view, boolean validImage, NativeMAdDetails details) {
        mediaView = view;
        view.bindAd(validImage, details);
    }

    public void registerViews(List<View> views, final NativeMAdDetails details,
                              final NativeAdListener listener) {
        // The same listener serves every registered view. The ad listener is told only when
        // opening the link did not throw, and any Throwable from either step is swallowed.
        OnClickListener click = v -> {
            try {
                openAdLink(getContext(), details.getClickUrl());
                if (listener != null) {
                    listener.onNAdClicked(AdNetwork.MAD, this);
                }
            } catch (Throwable ignored) {
            }
        };
        for (View view : views) {
            if (view != null) {
                // Null entries are skipped, so a layout may leave out any optional view.
                view.setOnClickListener(click);
                clickViews.add(view);
            }
        }
    }

    public void destroy() {
        for (View view : clickViews) {
            view.setOnClickListener(null);
        }
        clickViews.clear();
        // Null until setMediaView is called, so a view without media skips the release.
        if (mediaView != null) {
            mediaView.releasePlayer();
        }
    }
}
