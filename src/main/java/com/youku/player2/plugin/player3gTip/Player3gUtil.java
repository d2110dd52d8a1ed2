/*
 * Static helpers for the 3G tip code. They cover carrier free-flow checks that log and forward to
 * FreeFlowConfig, traffic formatting for tip text, a synchronous video-info request over the
 * player bus, and connectivity queries on ConnectivityManager.
 */
package com.youku.player2.plugin.player3gTip;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;

import com.youku.common.log.AppLog;
import com.youku.kubus.Event;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.RequestHelper;
import com.youku.player2.videourl.VideoUrlInfo;

import java.math.RoundingMode;
import java.text.DecimalFormat;

public class Player3gUtil {

    public static boolean isChinaUnicomFreeFlow() {
        if (FreeFlowConfig.getInstance().isUnicomFreeFlow()) {
            AppLog.log("Player3gUtil", "chinaUnicomFreeFlow");
            return true;
        }
        return false;
    }

    public static boolean isChinaMobileFreeFlow(Context context) {
        if (FreeFlowConfig.getInstance().isMobileFreeFlow()) {
            AppLog.log("Player3gUtil", "chinaMobileFreeFlow");
            return true;
        }
        return false;
    }

    /**
     * Telecom free flow here is read from isFreeFlowSupported.
     */
    public static boolean isChinaTelecomFreeFlow(Context context) {
        if (FreeFlowConfig.getInstance().isFreeFlowSupported()) {
            AppLog.log("Player3gUtil", "chinaTelecomFreeFlow");
            return true;
        }
        return false;
    }

    public static boolean isUnicomWoOrChangshiFreeFlow() {

        if (FreeFlowConfig.getInstance().isTelecomFreeFlow()
                || FreeFlowConfig.getInstance().isWoOrChangshiFreeFlow()) {
            AppLog.log("Player3gUtil", "chinaUnicom Wo or Changshi sd FreeFlow");
            return true;
        }
        return false;
    }

    public static String formatTraffic(float needTraffic) {
        // 若消费流量不足1M则保留一位小数，四舍五入
        if (needTraffic >= 1) {
            return String.valueOf((int) needTraffic);
        } else {
            DecimalFormat df = new DecimalFormat("0.0");
            df.setRoundingMode(RoundingMode.HALF_UP);
            return df.format(needTraffic);
        }
    }

    public static VideoUrlInfo getYoukuVideoInfo(PlayerContext playerContext) {
        // Blocks on the bus request; the cast throws ClassCastException if the reply is of another
        // type.
        return (VideoUrlInfo) RequestHelper.sendRequest(playerContext,
                new Event("kubus://player/request/getyouku_video_info"));
    }


    public static SpannableString buildTrafficSpan(float traffic) {
        SpannableString ss;
        // Zero or negative traffic gives the plain label 继续观看 with no span.
        if (traffic > 0) {
            String trafficStr = formatTraffic(traffic) + "M 流量";
            ss = new SpannableString(trafficStr);
            RelativeSizeSpan sizeSpan = new RelativeSizeSpan(1.3f);
            // Enlarges all but the last three characters, the " 流量" suffix: 12.5 gives "12M 流量"
            // with a 1.3× span over "12M".
            ss.setSpan(sizeSpan, 0, ss.length() - 3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        } else {
            ss = new SpannableString("继续观看");
        }
        return ss;
    }

    /**
     * True if any listed network, not only the active one, is CONNECTED; a missing
     * ConnectivityManager or network list gives false.
     */
    public static boolean hasConnectedNetwork(Context context) {
        ConnectivityManager connectivity =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity == null) {
            AppLog.log("NetWorkState", "Unavailabel");
        } else {
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            if (info != null) {
                for (int i = 0; i < info.length; i++) {
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        AppLog.log("NetWorkState", "Availabel");
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public static boolean isWifiConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netWorkInfo = cm.getActiveNetworkInfo();
        // Only the active network counts, and no active network gives false.
        return netWorkInfo != null && netWorkInfo.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
