/*
 * Builds and sends a play-info request for one video to the UPS service. The constructor takes
 * cookie, userId and the config from a UpsRequest. getVideoUrl then fills a PlayVideoInfo from the
 * SdkVideoInfo, device state and config, and puts timeouts and identity in a UpsRequestInfo. It
 * hands both, with headers, to UpsRequestService, which reports through the callback. Headers and
 * the subtitle flag are instance state, so their setters must be called before getVideoUrl to take
 * effect.
 */
package com.youku.playerservice.data.request;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.ut.device.UTDevice;
import com.youku.common.util.AppLog;
import com.youku.common.util.ConfigCenter;
import com.youku.playerservice.UpsRequest;
import com.youku.playerservice.data.DolbyStreamConfig;
import com.youku.playerservice.data.SdkVideoInfo;
import com.youku.playerservice.statistics.PlayTimeTrack;
import com.youku.playerservice.util.IpUtil;
import com.youku.playerservice.util.KeyEncryptUtil;
import com.youku.uplayer.LogTag;

import java.util.HashMap;
import java.util.Map;

public class PlayUrlRequest {

    /**
     * Used as both connect and read timeout in buildUpsRequestInfo.
     */
    private int timeout = 50000;
    private String cookie;
    private boolean subtitleEnabled = false;
    private Context context;
    private UpsRequest playerConfig;
    private String userId;
    private Map<String, String> headers;
    private PlayTimeTrack listener;

    public PlayUrlRequest(Context context, UpsRequest upsRequest, PlayTimeTrack listener) {
        this.context = context;
        // The callback param is cast to String, so a value of another type throws
        // ClassCastException here.
        cookie = (String) upsRequest.getCallback().getParam("cookie");
        this.userId = (String) upsRequest.getParams().get("userId");
        this.listener = listener;
        this.playerConfig = upsRequest;

    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    public void setSubtitleEnabled(boolean subtitleEnabled) {
        this.subtitleEnabled = subtitleEnabled;
    }

    /**
     * Data of kind 2 goes back through the callback at once, with no request and no time tracking;
     * every other kind goes to the network.
     */
    public void getVideoUrl(SdkVideoInfo videoData, String loadType, VideoUrlCallback callback) {
        AppLog.log(LogTag.TAG_PLAYER, "获取正片信息 getVideoUrl");
        if (videoData.getDataKind() == 2) {
            callback.onVideoDataReady(videoData);
            return;
        }
        if (listener != null) {
            listener.startTrack();
        }
        com.youku.upsplayer.model.PlayVideoInfo playVideoInfo = createPlayVideoInfo(videoData, loadType);
        com.youku.playerservice.data.request.service.UpsRequestService upsService = new com.youku.playerservice.data.request.service.UpsRequestService(context, playerConfig, listener, videoData.getRequestParams());
        com.youku.upsplayer.model.UpsRequestInfo upsRequestInfo = buildUpsRequestInfo();
        // Defaults apply only when no headers were set, and the new map stays in the field, so
        // later calls on this instance reuse it; headers given through setHeaders are sent
        // unchanged.
        if (headers == null) {
            headers = new HashMap<>(2);
            headers.put("needad", "0");
            headers.put("needbf", "1");
        }
        upsService.requestVideoInfo(playVideoInfo, headers, upsRequestInfo, videoData, callback, loadType);
    }

    private com.youku.upsplayer.model.UpsRequestInfo buildUpsRequestInfo() {
        com.youku.upsplayer.model.UpsRequestInfo upsRequestInfo = new com.youku.upsplayer.model.UpsRequestInfo();
        upsRequestInfo.connectTimeout = timeout;
        upsRequestInfo.cookie = cookie;
        upsRequestInfo.userId = userId;
        upsRequestInfo.readTimeout = timeout;
        return upsRequestInfo;
    }

    private com.youku.upsplayer.model.PlayVideoInfo createPlayVideoInfo(SdkVideoInfo videoPlayModel, String loadType) {
        com.youku.upsplayer.model.PlayVideoInfo playVideoInfo = new com.youku.upsplayer.model.PlayVideoInfo();
        playVideoInfo.displayMode = videoPlayModel.getDisplayMode();
        playVideoInfo.audioOnly = videoPlayModel.isAudioOnly();
        // audioCode is set only when CDN is enabled; otherwise it keeps whatever default
        // PlayVideoInfo gives it.
        if (videoPlayModel.isCdnEnabled())
            playVideoInfo.audioCode = mapAudioCode(videoPlayModel.getQualityType());
        if (!TextUtils.isEmpty(videoPlayModel.getPlayUrl())) {
            playVideoInfo.playUrl = videoPlayModel.getPlayUrl();
        }
        // An id that IpUtil accepts as a vid goes in vid; any other id is sent as rawId with an
        // empty vid.
        if (IpUtil.isVid(videoPlayModel.getVid())) {
            playVideoInfo.vid = videoPlayModel.getVid();
        } else {
            playVideoInfo.vid = "";
            playVideoInfo.rawId = videoPlayModel.getVid();
        }
        if (!TextUtils.isEmpty(videoPlayModel.getSourceUrl())) {
            playVideoInfo.sourceUrl = videoPlayModel.getSourceUrl();
        }
        if (!TextUtils.isEmpty(videoPlayModel.getPlayType())) {
            playVideoInfo.playType = videoPlayModel.getPlayType();
        }
        playVideoInfo.cachePath = videoPlayModel.getCachePath();
        playVideoInfo.clientIp = IpUtil.getClientIp(context);
        // pid comes from the config first, then from the video's extra info, then a fixed default
        // when both are empty.
        if (!TextUtils.isEmpty(playerConfig.getPid())) {
            playVideoInfo.pid = playerConfig.getPid();
        } else {
            if (!TextUtils.isEmpty(videoPlayModel.getExtraInfo()))
                playVideoInfo.pid = videoPlayModel.getExtraInfo();
            else
                playVideoInfo.pid = "01010101";

        }
        // Stage 0 leaves stage unset; stage 3, for example, is sent as "3".
        if (videoPlayModel.getStage() != 0) {
            playVideoInfo.stage = String.valueOf(videoPlayModel.getStage());
        }
        playVideoInfo.utdid = UTDevice.getUtdid(context);
        // Client timestamp in whole seconds: 12345 ms becomes "12".
        playVideoInfo.clientTs = String.valueOf((System.currentTimeMillis()) / 1000);
        playVideoInfo.headerFlag = "1";
        playVideoInfo.momentFlag = "1";
        if (subtitleEnabled) {
            playVideoInfo.mediaTypes = "standard,audio,subtitle";
        } else {
            playVideoInfo.mediaTypes = "standard,audio";
        }
        // When the video's network check flag is on, H.265 is never requested, whatever the config
        // says.
        boolean isNotRequest265 = videoPlayModel.isNetworkCheck();
        AppLog.log(LogTag.TAG_PLAYER, "createPlayVideoInfo --> isNotRequest265 :" + isNotRequest265);
        if (isNotRequest265) {
            playVideoInfo.h265 = "0";
        } else {
            playVideoInfo.h265 = playerConfig.isH265() ? "1" : "0";//是否支持265编码
        }
        // IpUtil type 1 maps to "1000", types 2 to 4 to "4000", and any other value to "9999".
        int netType = IpUtil.getNetworkType(context);
        switch (netType) {
            case 1:
                playVideoInfo.networkType = "1000"; // 网络类型
                break;
            case 2:
            case 3:
            case 4:
                playVideoInfo.networkType = "4000"; // 网络类型
                break;
            default:
                playVideoInfo.networkType = "9999"; // 网络类型
                break;
        }
        // loadFlag stays "0" only for "normal_load" in any letter case; any other loadType, null
        // included, gives "1".
        playVideoInfo.loadFlag = "0";
        if (!"normal_load".equalsIgnoreCase(loadType))
            playVideoInfo.loadFlag = "1";
        playVideoInfo.brand = Build.BRAND;//厂商

        // 语言
        playVideoInfo.language = playerConfig.getLanguage();
        playVideoInfo.audioCodec = playerConfig.getAudioCodec();
        // 字幕
        playVideoInfo.subtitle = playerConfig.getSubtitle();

        playVideoInfo.yktk = (String) playerConfig.getCallback().getParam("yktk");
        playVideoInfo.stoken = (String) playerConfig.getCallback().getParam("stoken");
        playVideoInfo.ptoken = (String) playerConfig.getCallback().getParam("ptoken");
        // The key index feeds the random-key encryption, whose result IpUtil encodes again. Any
        // exception in this block is caught and dropped, so if a step before the assignments
        // throws, encryptRClient and keyIndex stay unset and the request still goes on.
        try {
            AppLog.log(KeyEncryptUtil.LOG_TAG, "播放请求前从安全保镖接口获取加密R1，将encryptR_client和key_index参数传给ups服务端");
            String keyIndex = KeyEncryptUtil.getKeyIndex(context);
            String staticSafeEncrypt = KeyEncryptUtil.encryptWithRandomKey(context, keyIndex, "");
            String encryptR_client = IpUtil.encryptClientKey(staticSafeEncrypt);
            playVideoInfo.encryptRClient = encryptR_client;
            playVideoInfo.keyIndex = keyIndex;
            AppLog.log(KeyEncryptUtil.LOG_TAG, "staticSafeEncrypt:" + staticSafeEncrypt);
            AppLog.log(KeyEncryptUtil.LOG_TAG, "encryptR_client:" + encryptR_client);
            AppLog.log(KeyEncryptUtil.LOG_TAG, "key_index:" + keyIndex);
        } catch (Exception e) {
        }
        playVideoInfo.sourceFlag = String.valueOf(videoPlayModel.getSourceFlag());
        // Dolby stream types are sent only when the remote config value dolby_switch under
        // network_retry_config is "1"; the default "0" leaves them out.
        String dolbySwitch = ConfigCenter.getInstance().getString("network_retry_config", "dolby_switch", "0");
        if ("1".equals(dolbySwitch)){
            playVideoInfo.dolbyStreamTypes = DolbyStreamConfig.getDolbyStreamTypes();
        }
        return playVideoInfo;
    }

    /**
     * Maps quality type to audio code: 5 gives "1", 2 gives "2", 1 gives "3", 0 gives "4", 4 gives
     * "5"; any other value, such as 3, gives an empty string.
     */
    private String mapAudioCode(int quality) {
        if (quality == 5) {
            return "1";
        } else if (quality == 2) {
            return "2";
        } else if (quality == 1) {
            return "3";
        } else if (quality == 0) {
            return "4";
        }else if (quality == 4){
            return "5";
        }
        return "";
    }

}
