/*
 * Sends playback-info requests for a video in two ways. requestAsync issues a GET through
 * HttpClient to a URL from UrlBuilder.buildUpsUrl. requestAntiTheftInfo fills UpsRequestParams via
 * buildParams, replaces ccode, attaches anti-theft chain parameters and sends through UpsClient.
 * Both report results only through the supplied callback.
 */
package com.youku.cloud.base;

import android.text.TextUtils;

import com.ut.device.UTDevice;
import com.youku.antitheftchain.interfaces.AntiTheftChainClientType;
import com.youku.antitheftchain.interfaces.AntiTheftChainParam;
import com.youku.cloud.player.YoukuProfile;
import com.youku.cloud.utils.AppContext;
import com.youku.cloud.utils.DeviceInfo;
import com.youku.cloud.utils.EncodeUtil;
import com.youku.cloud.utils.HttpClient;
import com.youku.cloud.utils.http.async.HttpCallback;
import com.youku.upsplayer.UpsCallback;
import com.youku.upsplayer.UpsClient;
import com.youku.upsplayer.UpsClientOptions;
import com.youku.upsplayer.model.UpsConnectParams;
import com.youku.upsplayer.model.UpsRequestParams;

public class UpsRequestHelper {
    /**
     * Fills the request with client, device and network fields. Callers may overwrite ccode
     * afterwards, as requestAntiTheftInfo does.
     */
    private static UpsRequestParams buildParams(String videoId, String exParam) {
        UpsRequestParams upsRequestParam = new UpsRequestParams();
        upsRequestParam.vid = videoId;
        upsRequestParam.clientIp = com.youku.cloud.utils.DeviceInfo.getIpAddress();
        // ccode is a fixed prefix followed by the encoded client id. requestAntiTheftInfo replaces
        // it with a different prefix.
        String appName = "01010190";
        appName = appName + ClientIdUtil.encode(YoukuProfile.CLIENT_ID);
        upsRequestParam.ccode = appName;
        // The utdid is URL-encoded here, whereas the anti-theft parameter is given the raw utdid.
        upsRequestParam.utid = EncodeUtil.urlEncode(UTDevice.getUtdid(AppContext.getContext()));
        // password is set only for a non-empty exParam, with surrounding whitespace trimmed.
        if (!TextUtils.isEmpty(exParam)) {
            upsRequestParam.password = exParam.trim();
        }
        // Seconds since the epoch, taken from the local clock.
        upsRequestParam.clientTs = "" + (System.currentTimeMillis() / 1000);
        upsRequestParam.class__2 = "1";
        upsRequestParam.if__2 = "1";
        upsRequestParam.clientId = YoukuProfile.CLIENT_ID;
        upsRequestParam.mediaType = "standard";
        upsRequestParam.os = DeviceInfo.getOsType();
        upsRequestParam.osVer = "" + DeviceInfo.getOsVersionCode();
        upsRequestParam.model = EncodeUtil.urlEncode(DeviceInfo.getDeviceModel());
        upsRequestParam.brand = DeviceInfo.getDeviceBrand();
        upsRequestParam.network = DeviceInfo.getNetworkType();


        return upsRequestParam;
    }

    public static void requestAsync(String videoId, String exParam, int drm_type, boolean isDownload, int _srting_type, final HttpCallback cb) {
        try {
            String url = UrlBuilder.buildUpsUrl(videoId, exParam, drm_type, isDownload, _srting_type);
            HttpClient.getInstance().get(url, null, cb);
        } catch (Exception e) {
            StatReporter.reportError(AppContext.getContext(), 1, _srting_type, 101);
            cb.onFailure();
        }
    }

    /**
     * Goes through UpsClient rather than HttpClient. The outcome is delivered to cb.
     */
    public static void requestAntiTheftInfo(String videoId, String exParam, UpsCallback cb) {
        UpsClient ups = new UpsClient(AppContext.getContext(), new UpsClientOptions());

        UpsRequestParams upsRequestParam = buildParams(videoId, exParam);


        // This overwrites the ccode from buildParams before it is copied into the anti-theft
        // parameter below.
        String appName = "01010290";
        appName = appName + ClientIdUtil.encode(YoukuProfile.CLIENT_ID);
        upsRequestParam.ccode = appName;

        // Vid, ccode, client IP and timestamp are copied from upsRequestParam, so both objects
        // carry the same values.
        AntiTheftChainParam requestParam = new AntiTheftChainParam();
        requestParam.setMode(0);
        requestParam.setVid(upsRequestParam.vid);
        requestParam.setCcode(upsRequestParam.ccode);
        requestParam.setClientIp(upsRequestParam.clientIp);
        requestParam.setClientTs(upsRequestParam.clientTs);
        requestParam.setContext(AppContext.getContext());
        requestParam.setUtdid(UTDevice.getUtdid(AppContext.getContext()));
        requestParam.setClientType(AntiTheftChainClientType.External);

        // requestParam is handed to ups before requestVideoInfo sends the request.
        ups.setAntiTheftParam(requestParam);

        UpsConnectParams upsRequestParams = new UpsConnectParams();
        // 10-second connect and read timeouts, compared with 15 seconds in CustomInfoFetchTask.
        upsRequestParams.connectTimeout = 10000;
        upsRequestParams.readTimeout = 10000;
        upsRequestParams.userAgent = AppContext.userAgent;
        ups.requestVideoInfo(upsRequestParam, null, upsRequestParams, cb);
    }

}
