/*
 * Interface reporting readiness, an untyped item list and a SourceConfig.
 */
package unnamed;

import java.util.List;

public interface DataSource {
   boolean isReady();

   List getItems();

   SourceConfig getConfig();
}
