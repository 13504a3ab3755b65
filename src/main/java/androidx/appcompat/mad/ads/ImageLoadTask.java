/*
 * Loads an image for an ImageView off the main thread. start builds a task that resolves a cache
 * file for the URL. The background step decodes that file, or downloads into it and decodes again.
 * onPostExecute then shows the bitmap or hides the view. The view is held only weakly, so a view
 * that has already been collected is skipped.
 */
package androidx.appcompat.mad.ads;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import java.io.File;
import java.lang.ref.WeakReference;

public final class ImageLoadTask extends AsyncTask {

  private File cacheFile;

  private String imageUrl;

  private WeakReference targetView;

  /**
   * With a null view or an empty URL, or if resolving the cache file throws, every field stays
   * null, so loadBitmap returns null and showBitmap does nothing.
   */
  private ImageLoadTask(String url, ImageView imageView) {
    if (imageView != null && !TextUtils.isEmpty(url)) {
      try {
        imageUrl = url;
        cacheFile = AdImageCache.cacheFile(imageView.getContext(), url);
        targetView = new WeakReference(imageView);
      } catch (Throwable ignored) {
        // 忽略
      }
    }
  }

  public static boolean isCached(Context context, String url) {
    return AdImageCache.isValidImage(context, url);
  }

  /**
   * Decodes at most twice: if the first decode throws, it requests garbage collection and retries
   * once; a missing file or a second failure yields null.
   */
  private Bitmap decodeCachedBitmap() {
    Bitmap bitmap = null;
    try {
      bitmap = cacheFile.exists() ? BitmapFactory.decodeFile(cacheFile.getPath()) : null;
    } catch (Throwable error) {
      System.gc();
      try {
        if (cacheFile.exists()) {
          bitmap = BitmapFactory.decodeFile(cacheFile.getPath());
        }
      } catch (Throwable ignored) {
        bitmap = null;
      }
    }
    return bitmap;
  }

  public static void start(String url, ImageView imageView) {
    ImageLoadTask imageLoadTask = new ImageLoadTask(url, imageView);
    imageLoadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
  }

  /**
   * Downloads only when decoding the cached file gave null; if the download reports false or
   * throws, that null is returned.
   */
  protected Bitmap loadBitmap(Void... params) {
    if (cacheFile != null) {
      Bitmap bitmap = decodeCachedBitmap();
      if (bitmap == null) {
        try {
          System.gc();
          if (AdImageCache.downloadTo(cacheFile, imageUrl)) {
            return decodeCachedBitmap();
          }
        } catch (Throwable ignored) {
          // 忽略
        }
      }
      return bitmap;
    }
    return null;
  }

  @Override
  protected Object doInBackground(Object[] params) {
    return loadBitmap((Void[]) params);
  }

  protected void showBitmap(Bitmap bitmap) {
    ImageView imageView;
    if (targetView == null || (imageView = (ImageView) targetView.get()) == null) {
      return;
    }
    try {
      if (bitmap != null) {
        imageView.setImageBitmap(bitmap);
        imageView.setVisibility(View.VISIBLE);
      } else {
        imageView.setVisibility(View.GONE);
      }
    } catch (Throwable ignored) {
      // 忽略
    }
  }

  @Override
  protected void onPostExecute(Object result) {
    showBitmap((Bitmap) result);
  }
}
