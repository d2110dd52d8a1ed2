/*
 * Single callback that receives a CPU usage value as an int.
 */
package com.youku.uplayer;

public interface OnCpuUsageListener {
    void onCpuUsage(int cpuUsage);
}
