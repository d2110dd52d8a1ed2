/*
 * Handles the asynchronous pause-ad request. It reports a status at start, parses the JSON body
 * into AdInfo and hands it to AdPausePlugin. It reports a distinct status for a parse failure, a
 * client error, any other failure and a cancel.
 */
package com.youku.cloud.player.ad;

import com.alibaba.fastjson.JSON;
import com.youku.cloud.base.AdTracker;
import com.youku.cloud.module.AdInfo;
import com.youku.cloud.utils.ReportUtil;
import com.youku.cloud.utils.http.async.AsyncHttpCallback;

import java.util.List;
import java.util.Map;

class AdPauseCallback extends AsyncHttpCallback {
    final AdPausePlugin adPausePlugin;

    AdPauseCallback(AdPausePlugin adPausePlugin) {
        this.adPausePlugin = adPausePlugin;
    }

    @Override
    public void onStart() {
        AdTracker.reportStatus(ReportUtil.getReportId(), 1, 10, 100);
    }

    @Override
    public void onSuccess(int statusCode, Map<String, List<String>> headers, String content) {
        AdInfo adResponse = null;
        // A parse exception leaves adResponse null, and the check below turns that into a call to
        // onFailure with status -1.
        try {
            adResponse = JSON.parseObject(content, AdInfo.class);
        } catch (Exception e) {
        }
        if (adResponse != null) {
            adPausePlugin.handleAdResponse(adResponse);
            AdTracker.reportStatus(ReportUtil.getReportId(), 2, 10, 200);
        } else
            onFailure(-1, null, "json反序列化失败", new Throwable("json反序列化失败"));
    }

    @Override
    public void onFailure(int statusCode, Map<String, List<String>> headers, String content, Throwable error) {
        // -1 is what onSuccess passes on a parse failure. Codes 400 to 499 get their own report,
        // and everything else, including 5xx, falls into the last branch.
        if (statusCode == -1) {
            AdTracker.reportStatus(ReportUtil.getReportId(), 2, 10, 202);
        } else if (statusCode >= 400 && statusCode < 500) {
            AdTracker.reportStatus(ReportUtil.getReportId(), 2, 10, 205);
        } else {
            AdTracker.reportStatus(ReportUtil.getReportId(), 2, 10, 201);
        }
    }

    @Override
    public void onCancel() {
        AdTracker.reportStatus(ReportUtil.getReportId(), 2, 10, 204);
    }
}
