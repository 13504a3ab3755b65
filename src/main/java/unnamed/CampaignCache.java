/*
 * Keeps eligible campaigns in a memory field in front of a persistent proto store. Loads read the
 * field first, fall back to storage and remember what they read, then keep the result only while
 * it is unexpired or less than a day old. Any load error clears the field, and saves update it
 * only after the storage write completes.
 */
package unnamed;

import android.app.Application;

import java.io.File;
import java.util.concurrent.TimeUnit;

public class CampaignCache {
   private final TimeSource clock;
   private final Application application;
   private final ProtoStorage storage;
   /**
    * Holds the last campaigns read or saved; null makes the next load read from storage.
    */
   private EligibleCampaigns cachedCampaigns;

   CampaignCache(ProtoStorage storage, Application application, TimeSource clock) {
      this.storage = storage;
      this.application = application;
      this.clock = clock;
   }

   /**
    * True if eligible campaigns have not expired, or, if they have no expiration date, if we
    * downloaded them in the past 24 hours.
    */
   private boolean isStale(EligibleCampaigns campaigns) {
      long expiration = campaigns.expirationMillis();
      long now = this.clock.currentTimeMillis();
      File cacheFile = new File(this.application.getApplicationContext().getFilesDir(),
         "fiam_eligible_campaigns_cache_file");
      if (expiration != 0L) {
         return now < expiration;
      } else if (cacheFile.exists()) {
         // With no expiration set, freshness comes from the cache file's modification time plus
         // one day: a file modified at 1,000 ms stays fresh until 86,401,000 ms.
         return now < cacheFile.lastModified() + TimeUnit.DAYS.toMillis(1L);
      } else {
         return true;
      }
   }

   public MaybeResult loadCampaigns() {
      // The memory field is checked before storage, and the filter runs on either source, so an
      // expired in-memory value gives an empty result without reading storage again.
      return MaybeResult.fromCallable(this::getCache)
         .switchIfEmpty(this.storage.read(EligibleCampaigns.parser()).doOnSuccess(this::setCache))
         .filter(this::isStale)
         .doOnError(this::clearCache);
   }

   public CompletableResult saveCampaigns(EligibleCampaigns campaigns) {
      // The memory copy is replaced only after the write succeeds, so a failed write leaves the
      // previous value in place.
      return this.storage.write(campaigns).doOnComplete(() -> this.storeCache(campaigns));
   }

   private EligibleCampaigns getCache() {
      return this.cachedCampaigns;
   }

   private void setCache(EligibleCampaigns campaigns) {
      this.cachedCampaigns = campaigns;
   }

   private void clearCache(Throwable error) {
      this.cachedCampaigns = null;
   }

   private void storeCache(EligibleCampaigns campaigns) {
      this.cachedCampaigns = campaigns;
   }
}
