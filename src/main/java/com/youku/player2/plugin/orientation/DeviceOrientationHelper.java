/*
 * Turns the raw angle from the orientation sensor into one of four device orientations and asks
 * the callback to rotate when the device settles into a new one. Each reading is checked against
 * four 61-degree bands, and the 29-degree gaps between them change nothing, so a tilt near a
 * boundary does not flip back and forth. The last band matched is kept in currentOrientation, and
 * only a change of band triggers a callback. Callers can move that state from outside with
 * setCurrentOrientation, or make the next portrait or landscape reading be swallowed with
 * skipNextChange.
 */
package com.youku.player2.plugin.orientation;

import android.app.Activity;
import android.hardware.SensorManager;
import android.view.OrientationEventListener;

public class DeviceOrientationHelper extends OrientationEventListener {
    /**
     * Starts as UNKONWN so that the first reading in a band only seeds the state and does not fire
     * a request.
     */
    private DeviceOrientation currentOrientation = DeviceOrientation.UNKONWN;
    private OrientationCallback callback;
    // 为true时，忽略下一次横屏或竖屏变化
    public boolean ignoreNextChange = false;
    /**
     * When set, a portrait reading calls onVerticalResume instead of requestPortrait and then
     * clears itself.
     */
    private boolean pendingPortraitRestore = false;
    private boolean enabled = true;

    public DeviceOrientationHelper(Activity ctxt, OrientationCallback callback) {
        super(ctxt, SensorManager.SENSOR_DELAY_NORMAL);
        this.callback = callback;
    }

    /**
     * Seeds the state without any callback; an angle in a gap, such as 45, or the listener's -1
     * for a device lying flat, leaves it unchanged.
     */
    private void updateOrientation(int orientation) {
        if ((orientation >= 0 && orientation <= 30) || (orientation >= 330 && orientation <= 360)) {
            currentOrientation = DeviceOrientation.ORIENTATION_PORTRAIT;
        } else if (orientation >= 60 && orientation <= 120) {
            currentOrientation = DeviceOrientation.ORIENTATION_REVERSE_LANDSCAPE;
        } else if (orientation >= 150 && orientation <= 210) {
            currentOrientation = DeviceOrientation.ORIENTATION_REVERSE_PORTRAIT;
        } else if (orientation >= 240 && orientation <= 300) {
            currentOrientation = DeviceOrientation.ORIENTATION_LANDSCAPE;
        }
    }

    @Override
    public void onOrientationChanged(int orientation) {
        // Seeding first means the band the device is already in matches the state, so the checks
        // below see no change.
        if (currentOrientation == DeviceOrientation.UNKONWN) {
            updateOrientation(orientation);
        }
        // Portrait band: 0 to 30 or 330 to 360 degrees, for example 350.
        if ((orientation >= 0 && orientation <= 30) || (orientation >= 330 && orientation <= 360)) {
            // A portrait reading only asks for rotation when no skip is pending, the state is not
            // already portrait and no restore is pending; a pending skip is used up here before a
            // pending restore is served.
            if (ignoreNextChange || (currentOrientation == DeviceOrientation.ORIENTATION_PORTRAIT)
                    || pendingPortraitRestore) {
                if (ignoreNextChange) {
                    ignoreNextChange = false;
                } else if (pendingPortraitRestore && callback != null) {
                    callback.onVerticalResume();
                    pendingPortraitRestore = false;
                }
            } else {
                if (callback != null) {
                    callback.requestPortrait();
                }
            }
            // The state is updated even when the request was skipped, so a repeat reading in the
            // same band stays quiet.
            currentOrientation = DeviceOrientation.ORIENTATION_PORTRAIT;
        } else if (orientation >= 60 && orientation <= 120) {
            // Reverse portrait and reverse landscape readings ignore ignoreNextChange, so a
            // pending skip waits for the next portrait or landscape reading.
            if ((currentOrientation != DeviceOrientation.ORIENTATION_REVERSE_LANDSCAPE) && (callback != null)) {
                callback.requestReverseLandscape();
            }
            currentOrientation = DeviceOrientation.ORIENTATION_REVERSE_LANDSCAPE;
        } else if (orientation >= 150 && orientation <= 210) {
            if ((currentOrientation != DeviceOrientation.ORIENTATION_REVERSE_PORTRAIT) && (callback != null)) {
                callback.requestReversePortrait();
            }
            currentOrientation = DeviceOrientation.ORIENTATION_REVERSE_PORTRAIT;
        } else if (orientation >= 240 && orientation <= 300) {
            // Landscape band 240 to 300 uses the same skip rule as portrait but has no restore
            // path.
            if (ignoreNextChange
                    || (currentOrientation == DeviceOrientation.ORIENTATION_LANDSCAPE)) {
                if (ignoreNextChange) {
                    ignoreNextChange = false;
                }
            } else {
                if (callback != null) {
                    callback.requestLandscape();
                }
            }
            currentOrientation = DeviceOrientation.ORIENTATION_LANDSCAPE;
        }
    }

    // 跳过下一个有效的横屏或竖屏
    public void skipNextChange() {
        ignoreNextChange = true;
    }

    /**
     * Lets callers align the state with an orientation they set themselves, so a matching reading
     * is not treated as a change.
     */
    public void setCurrentOrientation(DeviceOrientation currentOrientation) {
        this.currentOrientation = currentOrientation;
    }

    public enum DeviceOrientation {
        UNKONWN, ORIENTATION_PORTRAIT, ORIENTATION_LANDSCAPE, ORIENTATION_REVERSE_PORTRAIT, ORIENTATION_REVERSE_LANDSCAPE
    }
}
