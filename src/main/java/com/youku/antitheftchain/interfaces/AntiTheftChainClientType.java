package com.youku.antitheftchain.interfaces;

/**
 * Which kind of client asks for the anti-theft keys.
 */
public enum AntiTheftChainClientType {
    External
}
