// Stand-in for the TV projection (DLNA) host library: no TV is ever found, so nothing projects.
// With no TV to offer, opening the picker shows a short notice instead.
package com.yunos.tvhelper.ui.bridge.activities;

import android.app.Activity;
import android.widget.Toast;

import com.yunos.tvhelper.ui.bridge.UiBridgeDef;

public class DevpickerActivity {
    public static void open(Activity caller, UiBridgeDef.IDevpickerListener listener) {
        Toast.makeText(caller, "No TV found", Toast.LENGTH_SHORT).show();
    }
}
