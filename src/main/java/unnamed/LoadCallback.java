/*
 * Callback for an ad load: it receives the loaded payload, or a VungleError on failure.
 */
package unnamed;

import com.vungle.ads.VungleError;

public interface LoadCallback {
   void onSuccess(LoadedAdPayload adInterface);

   void onFailure(VungleError vungleError);
}
