package com.youku.player.base;

/**
 * Same logger as com.youku.common.log.AppLog, under the name this package's callers import.
 */
public class AppLog extends com.youku.common.log.AppLog {
}
