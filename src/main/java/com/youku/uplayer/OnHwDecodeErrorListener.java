/*
 * Two no-argument callbacks, one for a hardware decode error and one for a play error.
 */
package com.youku.uplayer;

public interface OnHwDecodeErrorListener {
    void OnHwDecodeError();

    void onHwPlayError();
}
