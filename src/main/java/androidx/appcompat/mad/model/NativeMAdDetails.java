/*
 * Carries one in-house ad's texts, URLs and three flags, and flattens them into a Parcel. The
 * Parcel holds the nine strings in constructor order, then mediaOptional, cacheImage and
 * imageCached as bytes; the Parcel constructor reads them back in that order. imageCached is not a
 * constructor argument: it starts false and changes only through setImageCached or the Parcel.
 * Each has* method treats a null or empty string as absent.
 */
package androidx.appcompat.mad.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * One in-house ad of the ad list: texts, icon, image (the media), optional video, the link it
 * promotes and the tracking link a click goes through. Parcelable, so MAdActivity receives it as
 * an intent extra.
 */
public class NativeMAdDetails implements Parcelable {

    private String title, body, callToAction, sponsoredText;
    private String iconUrl, imageUrl, videoUrl, linkUrl, trackingUrl;
    /**
     * imageCached is not set by the public constructor, so it starts false.
     */
    private boolean mediaOptional, cacheImage, imageCached;

    public NativeMAdDetails(String title, String body, String callToAction, String sponsoredText,
                            String iconUrl, String imageUrl, String videoUrl, String linkUrl,
                            String trackingUrl, boolean mediaOptional, boolean cacheImage) {
        this.title = title;
        this.body = body;
        this.callToAction = callToAction;
        this.sponsoredText = sponsoredText;
        this.iconUrl = iconUrl;
        this.imageUrl = imageUrl;
        this.videoUrl = videoUrl;
        this.linkUrl = linkUrl;
        this.trackingUrl = trackingUrl;
        this.mediaOptional = mediaOptional;
        this.cacheImage = cacheImage;
    }

    /**
     * Must read in exactly the order writeToParcel writes: nine strings, then the mediaOptional
     * and cacheImage bytes (as constructor arguments), then imageCached. Any change to one side
     * must be mirrored on the other.
     */
    protected NativeMAdDetails(Parcel in) {
        this(in.readString(), in.readString(), in.readString(), in.readString(), in.readString(),
            in.readString(), in.readString(), in.readString(), in.readString(), in.readByte() != 0,
            in.readByte() != 0);
        imageCached = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The array order matches the constructor's parameter order, which the Parcel constructor
        // relies on.
        for (String s : new String[]{title, body, callToAction, sponsoredText, iconUrl, imageUrl,
            videoUrl, linkUrl, trackingUrl}) {
            dest.writeString(s);
        }
        // Booleans travel as bytes 1 or 0; the reader treats any nonzero byte as true.
        dest.writeByte((byte) (mediaOptional ? 1 : 0));
        dest.writeByte((byte) (cacheImage ? 1 : 0));
        dest.writeByte((byte) (imageCached ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<NativeMAdDetails> CREATOR = new Creator<NativeMAdDetails>() {
        @Override
        public NativeMAdDetails createFromParcel(Parcel in) {
            return new NativeMAdDetails(in);
        }

        @Override
        public NativeMAdDetails[] newArray(int size) {
            return new NativeMAdDetails[size];
        }
    };

    public String getTitle() {
        return title;
    }

    public boolean hasTitle() {
        // TextUtils.isEmpty counts both null and "" as empty, so a missing title reports false.
        return !TextUtils.isEmpty(title);
    }

    public String getBody() {
        return body;
    }

    public boolean hasBody() {
        return !TextUtils.isEmpty(body);
    }

    public String getCallToAction() {
        return callToAction;
    }

    public boolean hasCallToAction() {
        return !TextUtils.isEmpty(callToAction);
    }

    public String getSponsoredText() {
        return sponsoredText;
    }

    public boolean hasSponsoredText() {
        return !TextUtils.isEmpty(sponsoredText);
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public boolean hasIcon() {
        return !TextUtils.isEmpty(iconUrl);
    }

    /** The image is the ad's media. */
    public String getImageUrl() {
        return imageUrl;
    }

    public boolean hasImage() {
        return !TextUtils.isEmpty(imageUrl);
    }

    /**
     * The media URL is the image URL, and hasMedia equals hasImage, so an ad with only a video
     * reports no media.
     */
    public String getMediaUrl() {
        return imageUrl;
    }

    public boolean hasMedia() {
        return hasImage();
    }

    public boolean isMediaOptional() {
        return mediaOptional;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public boolean hasVideo() {
        return !TextUtils.isEmpty(videoUrl);
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setTrackingUrl(String trackingUrl) {
        this.trackingUrl = trackingUrl;
    }

    /** A click goes through the tracking link, or straight to the link when there is none. */
    public String getClickUrl() {
        // Example: with an empty tracking URL and a link URL "x", a click opens "x"; once
        // setTrackingUrl gives a non-empty value, that value is used instead.
        return TextUtils.isEmpty(trackingUrl) ? linkUrl : trackingUrl;
    }

    public boolean canCacheImage() {
        return cacheImage;
    }

    /**
     * The flag is kept across parcelling, since writeToParcel writes it as the last byte.
     */
    public void setImageCached(boolean imageCached) {
        this.imageCached = imageCached;
    }
}
