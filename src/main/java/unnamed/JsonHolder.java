/*
 * Holds a JSONObject for state-tracking tasks and submits those tasks to a TaskQueue; each task
 * receives this holder, so it can read or replace the JSON through getJson and setJson. The JSON
 * is null until setJson is called.
 */
package unnamed;

import java.util.HashSet;

import org.json.JSONObject;

public class JsonHolder implements JsonStateTracker.StateProvider {
    private final TaskQueue scheduler;
    private JSONObject json;

    public JsonHolder(TaskQueue scheduler) {
        this.scheduler = scheduler;
    }

    @Override
    public JSONObject getJson() {
        return json;
    }

    @Override
    public void setJson(JSONObject json) {
        this.json = json;
    }

    public void scheduleSend(JSONObject data, HashSet keys, long interval) {
        scheduler.submit(new SendJsonTask(this, keys, data, interval));
    }

    public void scheduleFlush() {
        scheduler.submit(new FlushTask(this));
    }

    public void scheduleRetry(JSONObject data, HashSet keys, long interval) {
        scheduler.submit(new RetryJsonTask(this, keys, data, interval));
    }
}
