package com.taobao.tao.log;

/**
 * ONEFILE: all processes write one file per day. MOREFILE: each process keeps appending to the
 * file it last used.
 */
public enum TLogFileSaveStrategy {
    ONEFILE, MOREFILE
}
