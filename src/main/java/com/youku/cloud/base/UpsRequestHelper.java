package com.youku.cloud.base;

import android.text.TextUtils;

import com.ut.device.UTDevice;
import com.youku.antitheftchain.interfaces.AntiTheftChainClientType;
import com.youku.cloud.player.YoukuProfile;
import com.youku.cloud.utils.AppContext;
import com.youku.cloud.utils.DeviceInfo;
import com.youku.cloud.utils.EncodeUtil;
import com.youku.cloud.utils.HttpClient;
import com.youku.cloud.utils.http.async.HttpCallback;
import com.youku.upsplayer.boolean__2;
import com.youku.upsplayer.byte__2;

public class UpsRequestHelper {
    /**
     * Fills the request with client, device and network fields. Callers may overwrite long__2
     * afterwards, as requestAntiTheftInfo does.
     */
    private static com.youku.upsplayer.short_.byte_ buildParams(String videoId, String exParam) {
        com.youku.upsplayer.short_.byte_ upsRequestParam = new com.youku.upsplayer.short_.byte_();
        upsRequestParam.int__3 = videoId;
        upsRequestParam.byte__3 = com.youku.cloud.utils.DeviceInfo.getIpAddress();
        String appName = "01010190";
        appName = appName + ClientIdUtil.encode(YoukuProfile.CLIENT_ID);
        upsRequestParam.long__2 = appName;
        upsRequestParam.char__3 = EncodeUtil.urlEncode(UTDevice.getUtdid(AppContext.getContext()));
        // exParam is set only when non-empty. An all-space value passes this check and is stored
        // as the empty string after trim.
        if (!TextUtils.isEmpty(exParam)) {
            upsRequestParam.switch__2 = exParam.trim();
        }
        // Whole seconds since the epoch: 1234567 ms gives "1234".
        upsRequestParam.short__3 = "" + (System.currentTimeMillis() / 1000);
        upsRequestParam.class__2 = "1";
        upsRequestParam.if__2 = "1";
        upsRequestParam.goto__2 = YoukuProfile.CLIENT_ID;
        upsRequestParam.else__2 = "standard";
        upsRequestParam.finally__2 = DeviceInfo.getOsType();
        upsRequestParam.new__2 = "" + DeviceInfo.getOsVersionCode();
        upsRequestParam.try__2 = EncodeUtil.urlEncode(DeviceInfo.getDeviceModel());
        upsRequestParam.break__2 = DeviceInfo.getDeviceBrand();
        upsRequestParam.catch__2 = DeviceInfo.getNetworkType();


        return upsRequestParam;
    }

    /**
     * Any exception while building the URL or starting the request reports code 101 and calls
     * cb.onFailure, so cb must not be null.
     */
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
     * Goes through boolean__2 rather than HttpClient. The outcome is delivered to cb.
     */
    public static void requestAntiTheftInfo(String videoId, String exParam, byte__2 cb) {
        boolean__2 ups = new boolean__2(AppContext.getContext(), new com.youku.upsplayer.byte_.short_());

        com.youku.upsplayer.short_.byte_ upsRequestParam = buildParams(videoId, exParam);


        // Replaces only the prefix set in buildParams. The encoded client id suffix stays the
        // same.
        String appName = "01010290";
        appName = appName + ClientIdUtil.encode(YoukuProfile.CLIENT_ID);
        upsRequestParam.long__2 = appName;

        com.youku.antitheftchain.interfaces.short_ requestParam = new com.youku.antitheftchain.interfaces.short_();
        requestParam.boolean__8(0);
        requestParam.char__4(upsRequestParam.int__3);
        requestParam.int__4(upsRequestParam.long__2);
        requestParam.byte__4(upsRequestParam.byte__3);
        requestParam.short__4(upsRequestParam.short__3);
        requestParam.boolean__10(AppContext.getContext());
        requestParam.boolean__6(UTDevice.getUtdid(AppContext.getContext()));
        requestParam.boolean__4(AntiTheftChainClientType.External);

        // requestParam is handed to ups before boolean__7 sends the request.
        ups.boolean__6(requestParam);

        com.youku.upsplayer.short_.boolean_ upsRequestParams = new com.youku.upsplayer.short_.boolean_();
        upsRequestParams.byte__3 = 10000;
        upsRequestParams.boolean__3 = 10000;
        upsRequestParams.byte__4 = AppContext.userAgent;
        ups.boolean__7(upsRequestParam, null, upsRequestParams, cb);
    }

}
