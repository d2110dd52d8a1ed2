/*
 * Three static helpers query the player over the event bus with a synchronous request and return
 * the response body. Each falls back to a default when the code is not 200 or the request throws.
 * Each creates its own request event and releases it in a finally block whether or not the call
 * succeeded.
 */
package com.youku.player2.plugin.embeddedstreamad;

import android.util.Log;

import com.youku.kubus.Event;
import com.youku.kubus.EventBus;
import com.youku.kubus.Response;

import java.util.HashMap;

public class EmbeddedStreamAdUtil {

    public static boolean isPlayingEmbeddedStreamAd(EventBus eventBus, int currentPosition) {
        Event event = new Event("kubus://player/request/is_playing_embedded_stream_ad");
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("currentPosition", currentPosition);
        try {
            Response response = eventBus.request(event, params);
            // Any non-200 code is read as no ad playing.
            if (response.code != 200) {
                return false;
            }
            // A body that is not a Boolean throws ClassCastException, which the catch turns into
            // false.
            return (boolean) response.body;
        } catch (Exception e) {
            Log.e("EmbeddedStreamAdUtil", e.getMessage());
        } finally {
            eventBus.release(event);
        }
        return false;
    }

    public static int getRealPosition(EventBus eventBus, int currentPosition, boolean isEmbeddedStreamAd) {
        Event event = new Event("kubus://player/request/get_real_position");
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("currentPosition", currentPosition);
        params.put("is_embedded_stream_ad", isEmbeddedStreamAd);
        try {
            Response response = eventBus.request(event, params);
            if (response.code != 200) {
                // The fallback is the unchanged input; for example, a failed request with
                // currentPosition 5000 returns 5000.
                return currentPosition;
            }
            return (int) response.body;
        } catch (Exception e) {
            Log.e("EmbeddedStreamAdUtil", e.getMessage());
        } finally {
            eventBus.release(event);
        }
        return currentPosition;
    }

    public static int getAdvNumber(EventBus eventBus) {
        Event event = new Event("kubus://player/request/get_adv_number");
        try {
            Response response = eventBus.request(event);
            if (response.code != 200) {
                // Without a valid answer, the ad count is taken as 0.
                return 0;
            }
            return (int) response.body;
        } catch (Exception e) {
            Log.e("EmbeddedStreamAdUtil", e.getMessage());
        } finally {
            eventBus.release(event);
        }
        return 0;
    }

}
