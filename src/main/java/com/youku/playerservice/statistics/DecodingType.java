/*
 * Decoder kinds; reports write the ordinal, so the constant order matters.
 */
package com.youku.playerservice.statistics;

public enum DecodingType {
    SOFTWARE, HARDWARE
}
