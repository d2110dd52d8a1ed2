package com.youku.common.log;

/**
 * Short logger of the plugins: the same as AppLog.
 */
public class Logger extends AppLog {
}
