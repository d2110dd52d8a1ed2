/*
 * Single-method callback interface that receives an int count through onCountUpdate.
 */
package com.youku.uplayer;

public interface OnADCountListener {
    void onCountUpdate(int count);
}
