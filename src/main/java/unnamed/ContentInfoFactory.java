/*
 * Static helper that returns an unbuilt ContentInfo.Builder for a ClipData and int source.
 */
package unnamed;

import android.content.ClipData;
import android.view.ContentInfo;

public abstract class ContentInfoFactory {
   public static ContentInfo.Builder createBuilder(ClipData data, int source) {
      return new ContentInfo.Builder(data, source);
   }
}
