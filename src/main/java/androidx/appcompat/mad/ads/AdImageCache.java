/*
 * Keeps downloaded ad images as files in a cache directory, one file per uri at the path cacheFile
 * derives from it, so every caller that passes the same uri reaches the same file.
 * ensureDownloaded resolves that file and lets downloadTo fetch it over HTTP only when no file is
 * there yet. isValidImage later checks that the stored file decodes to a positive size. The check
 * and download paths catch every Throwable and answer false instead.
 */
package androidx.appcompat.mad.ads;

import android.content.Context;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

import unnamed.CacheDirectories;
import unnamed.Closer;
import unnamed.IoUtils;
import unnamed.StreamUtils;

/**
 * File cache for downloaded ad images.
 */
abstract class AdImageCache {

    /**
     * Checks whether a decodable image is cached for the uri.
     */
    static boolean isValidImage(final Context context, final String uri) {
        boolean outcome = false;
        try {
            final File pngFile = cacheFile(context, uri);
            if (pngFile.exists()) {
                final BitmapFactory.Options opts = new BitmapFactory.Options();
                // Only the header is read, so no pixel memory is allocated; a file that cannot be
                // decoded leaves the sizes non-positive and the result false.
                opts.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(pngFile.getPath(), opts);
                outcome = opts.outWidth > 0 && opts.outHeight > 0;
            }
        } catch (final Throwable ignored) {
        }
        return outcome;
    }

    /**
     * Ensures the target uri is cached locally.
     */
    static boolean ensureDownloaded(final Context context, final String uri) {
        boolean outcome = false;
        if (!StreamUtils.isEmpty(uri)) {
            try {
                final File pngFile = cacheFile(context, uri);
                // Returns downloadTo's answer directly; a failure resolving the cache file falls
                // through to false.
                return downloadTo(pngFile, uri);
            } catch (final Throwable ignored) {
            }
        }
        return outcome;
    }

    static boolean downloadTo(final File pngFile, final String uri) {
        // Any existing regular file counts as cached, so a uri already on disk is never fetched
        // again.
        boolean outcome = pngFile.exists() && pngFile.isFile();
        if (!outcome) {
            InputStream inputStream = null;
            FileOutputStream os = null;
            HttpURLConnection httpConn = null;
            try {
                final URL url = new URL(uri);
                final URLConnection conn = url.openConnection();
                httpConn = (HttpURLConnection) conn;
                httpConn.setRequestMethod("GET");
                conn.setConnectTimeout(10000);
                conn.setReadTimeout(10000);
                conn.setDoInput(true);

                httpConn.connect();
                final int responseCode = httpConn.getResponseCode();
                // Any status other than 200 leaves the stream null, so nothing is written and the
                // result stays false.
                if (HttpURLConnection.HTTP_OK == responseCode) {
                    inputStream = httpConn.getInputStream();
                }
                if (null != inputStream) {
                    os = new FileOutputStream(pngFile);
                    IoUtils.copy(inputStream, os, 8 * 1024);
                    outcome = pngFile.exists();
                }
            } catch (final Throwable ignored) {
            } finally {
                Closer.closeOutput(os);
                Closer.closeInput(inputStream);
                // A non-null os means the file was opened; deleting it after a failed copy keeps a
                // partial file from passing the exists check above on the next call.
                if (!outcome && null != os) {
                    pngFile.delete();
                }
                if (null != httpConn) {
                    httpConn.disconnect();
                }
            }
        }
        return outcome;
    }

    static File cacheFile(final Context context, final String uri) {
        final File cacheDir = CacheDirectories.getCacheDir(context);
        final String name = StreamUtils.toFileName(uri);
        return new File(cacheDir, name);
    }
}
