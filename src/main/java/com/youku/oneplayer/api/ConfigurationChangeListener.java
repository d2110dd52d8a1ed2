/*
 * Hands listeners the new Configuration when the host's configuration changes.
 */
package com.youku.oneplayer.api;

import android.content.res.Configuration;

public interface ConfigurationChangeListener {
    void onConfigurationChanged(Configuration newConfig);
}
