package com.youku.upsplayer.util;

/**
 * Logger of the play info requests: the same as com.youku.common.log.AppLog.
 */
public class UpsLogger extends com.youku.common.log.AppLog {
}
