package com.taobao.tao.log;

/**
 * Turns a log line into the bytes stored for it.
 */
public interface PayloadCodec {
    byte[] encode(byte[] data);
}
