/*
 * Sends two kinds of analytics. reportInit sends a single event through the UT analytics tracker,
 * carrying a timestamp and device identifiers. reportPlayStat sends per-playback statistics as
 * query parameters of an HTTP GET. Both methods are static and share no state.
 */
package com.youku.cloud.base;

import com.ut.device.UTDevice;
import com.ut.mini.UTAnalytics;
import com.ut.mini.internal.UTOriginalCustomHitBuilder;
import com.youku.cloud.player.YoukuProfile;
import com.youku.cloud.utils.AppContext;
import com.youku.cloud.utils.DeviceInfo;
import com.youku.cloud.utils.HttpClient;
import com.youku.cloud.utils.Logger;
import com.youku.cloud.utils.http.HttpParams2;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class StatsReporter {

	public static void reportInit() {
		Map<String, String> args = new HashMap<String, String>();
		// There is no separator between hours, minutes and seconds, so 3:04:05 PM on that day
		// formats as "... 150405".
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HHmmss");
		Date d = new Date();
		args.put("time", sdf.format(d));
		args.put("pid", YoukuProfile.pid);
		args.put("rguid", UTDevice.getUtdid(AppContext.getContext()));
		args.put("ouid", DeviceInfo.getOuid());
		args.put("guid", DeviceInfo.getGuid());
		args.put("imei", DeviceInfo.getImei());
		args.put("mac", DeviceInfo.getMac());
		args.put("deviceid", DeviceInfo.getDeviceId());
		args.put("ver", DeviceInfo.getVersion());

		// All reported fields travel in the args map. The three string arguments are left empty.
		UTOriginalCustomHitBuilder customBuilder = new UTOriginalCustomHitBuilder("YoukuApplication", 19999, "", "", "", args);
		UTAnalytics.getInstance().getTrackerByAppkey("YOUR_UT_APPKEY").send(customBuilder.build());
		// Formats the same Date d again, so the logged time matches the time that was sent.
		Logger.d("youku_ut", "UT init:" + sdf.format(d));
	}

	public static void reportPlayStat(String vvid, String vid, long clb, int cf, int cpt,
	        int full, String lang, int pc, int pt) {
		final HttpParams2 params = new HttpParams2();
		params.put("type", "android");
		params.put("vvid", vvid);
		params.put("vid", vid);
		params.put("cf", cf);
		params.put("cpt", cpt);
		params.put("full", full);
		params.put("lang", lang);
		params.put("pc", pc);

		params.put("clb", clb);
		params.put("pt", pt);
		params.put("clientid", YoukuProfile.CLIENT_ID);
		final String url = "https://stats.example/beats.gif";
		// The response is not read here, because null goes as the third argument.
		HttpClient.getInstance().get(url, params, null);
	}
}
