package com.taobao.tao.log;

/** Stores a line as it is. */
class PlainCodec implements PayloadCodec {
    @Override
    public byte[] encode(byte[] data) {
        return data;
    }
}
