package unnamed;

import android.util.Log;

import com.live.weather.local.weatherforecast.plableview.BaseVideoPlayerListener;

/**
 * Records that a background video got ready to play, with the type, resource and title that
 * BaseVideoPlayerListener.setInfo gave it.
 */
public abstract class PreparedEvents {

    public static void onPrepared(BaseVideoPlayerListener info) {
        Log.d("VideoPlayer", "prepared type=" + info.code + " res=" + info.position + " title=" + info.label);
    }
}
