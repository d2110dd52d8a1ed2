/*
 * Turns an onProject callback into a DLNA projection request. Definition and quality are resolved
 * through the DlnaOperator, then either an MP4 URL or the per-quality URL is chosen. The result is
 * started through DlnaApiBu only if it is an http URL. If no MP4 URL can be found and the player
 * request allows preload, the work goes back to the operator's retryProject with its projListener
 * instead.
 */
package com.youku.player2.plugin.dlna;

import com.tmalltv.tv.lib.ali_tvsharelib.all.utils.LogEx;
import com.tmalltv.tv.lib.ali_tvsharelib.all.utils.StrUtil;
import com.youku.multiscreen.Client;
import com.youku.player2.videourl.VideoUrlInfo;
import com.yunos.tvhelper.youku.dlna.api.DlnaApiBu;
import com.yunos.tvhelper.youku.dlna.api.DlnaPublic;

class DlnaProjStartListener implements DlnaProjListener2 {

    final DlnaOperator controller;
    DlnaProjStartListener(DlnaOperator controller) {
        this.controller = controller;
    }

    @Override
    public void onProject(VideoUrlInfo urlInfo, int startMs,
                          boolean mp4RealUrl, Client client) {
        // A null URL info or client makes the call do nothing.
        if (urlInfo != null && client != null) {
            String definitionStr = controller.getDefinition(urlInfo);
            // The definition string is mapped to a quality number, where -1 and 99 are the special
            // values handled below.
            int quality = DlnaOperator.activity(urlInfo.getVideoData(), definitionStr);

            // A quality of -1 falls back to the player's current quality when a player request
            // exists, and 99 falls back to the controller's default.
            if (quality == -1) {
                if (controller.player != null && controller.player.getRequest() != null) {
                    quality = controller.player.getRequest().getCurrentQuality();
                }
            }
            else if (quality == 99) {
                quality = controller.getDefaultQuality();
            }

            String url = null;
            if (mp4RealUrl) {
                // The MP4 URL is looked up by the definition name of the resolved quality.
                String definitionName = controller.getDefinitionName(quality);

                url = controller.getMp4Url(urlInfo, null, definitionName);

                // With no valid MP4 URL and preload allowed, the projection is retried by vid and
                // start offset and this call ends without starting anything.
                if (!StrUtil.isValidStr(url)) {
                    if (controller.player != null && controller.player.getRequest() != null && controller.player.getRequest().isPreloadAllowed()) {
                        controller.retryProject(urlInfo.getVideoData().getVid(), urlInfo.getVideoData().getStartOffset(), false, client, controller.projListener);
                        return;
                    }
                }

                // The fallback applies only when a player request exists. As the log says, it uses
                // the m3u8 URL for the quality.
                if (controller.player != null && controller.player.getRequest() != null && !StrUtil.isValidStr(url)) {
                    LogEx.i("DlnaOpreater", "ups get mp4 fail use m3u8");
                    url = urlInfo.getUrl(quality);
                }
            } else {
                url = urlInfo.getUrl(quality);
            }

            if (StrUtil.isValidStr(url) && url.startsWith("http://")) {
                int total = urlInfo.getVideoData().getDurationMs();
                String vid = urlInfo.getVideoData().getVid();
                // The request carries the original definition string even when the quality fell
                // back. The start position is the caller's startMs, and the duration is in
                // milliseconds.
                DlnaPublic.DlnaProjReq req = new DlnaPublic.DlnaProjReqBuilder()
                        .setClient(client).setUrl(url).setTitle(urlInfo.getVideoData().getVideoTitle())
                        .setProjMode(DlnaPublic.DlnaProjMode.NORMAL_2).setVid(vid).setDuration(total)
                        .setStartPos(startMs).setDefinition(definitionStr).build();

                DlnaApiBu.api().proj().start(req);
            } else {
                LogEx.e("DlnaOpreater", "invalid proj url");
            }
        }
    }
}
