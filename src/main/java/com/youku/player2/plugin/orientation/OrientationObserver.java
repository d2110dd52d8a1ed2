/*
 * Watches the system auto-rotate setting and, whenever it changes, copies the orientation the
 * activity has requested into the sensor helper's state. This keeps the helper from treating the
 * current band as a new change after the user toggles rotation lock. The controller's helper and
 * activity fields are read directly, so this observer only works with its package-visible fields.
 */
package com.youku.player2.plugin.orientation;

import android.content.pm.ActivityInfo;
import android.database.ContentObserver;
import android.os.Handler;

import com.youku.player2.plugin.orientation.DeviceOrientationHelper.DeviceOrientation;

class OrientationObserver extends ContentObserver {
    final ScreenOrientationControlImp screenController;

    /**
     * Creates a content observer.
     *
     * @param handler The handler to run {@link #onChange} on, or null if none.
     */
    OrientationObserver(ScreenOrientationControlImp screenController, Handler handler) {
        super(handler);
        this.screenController = screenController;
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        // Portrait is the fallback for requested orientations not listed below, such as
        // unspecified or sensor.
        DeviceOrientation orientation = DeviceOrientation.ORIENTATION_PORTRAIT;
        // Nothing is updated once the activity is finishing or before the helper exists.
        if (screenController.orientationHelper != null && !screenController.activity.isFinishing()) {
            switch (screenController.activity.getRequestedOrientation()) {
                case ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE:
                case ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE:
                    orientation = DeviceOrientation.ORIENTATION_LANDSCAPE;
                    break;
                case ActivityInfo.SCREEN_ORIENTATION_PORTRAIT:
                case ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT:
                    orientation = DeviceOrientation.ORIENTATION_PORTRAIT;
                    break;
                case ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE:
                    orientation = DeviceOrientation.ORIENTATION_REVERSE_LANDSCAPE;
                    break;
                case ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT:
                    orientation = DeviceOrientation.ORIENTATION_REVERSE_PORTRAIT;
                    break;
                default:
                    break;
            }
            // Only the helper's state changes here; no rotation is requested.
            screenController.orientationHelper.setCurrentOrientation(orientation);
        }
    }
}
