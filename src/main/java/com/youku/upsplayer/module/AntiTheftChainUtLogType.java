package com.youku.upsplayer.module;

/**
 * The moment an anti-theft tracking report is made for.
 */
public enum AntiTheftChainUtLogType {
    DOWNLOADSTART
}
