/*
 * Abstract record that keeps a set of ids, a JSON payload and a timestamp next to the source
 * handed to RecordBase.
 */
package unnamed;

import java.util.HashSet;

import org.json.JSONObject;

public abstract class JsonRecord extends RecordBase {
  protected final HashSet ids;
  protected final JSONObject payload;
  protected final long timestamp;

  public JsonRecord(RecordBase.Source trace, HashSet ids, JSONObject payload, long timestamp) {
    super(trace);
    // Copies the set, so later changes to the caller's set do not reach this record.
    this.ids = new HashSet(ids);
    this.payload = payload;
    this.timestamp = timestamp;
  }
}
