/*
 * TextureView that keeps a SurfaceTexture handed to it and restores it each time the view is
 * attached to a window.
 */
package com.youku.playerservice.view;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.os.Build;
import android.view.TextureView;

public class CacheTextureView extends TextureView {
    private SurfaceTexture cachedSurfaceTexture;

    public CacheTextureView(Context context) {
        super(context);
    }

    public void setCacheSurfaceTexture(SurfaceTexture surfaceTexture) {
        cachedSurfaceTexture = surfaceTexture;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // 重新挂载时恢复缓存的SurfaceTexture
        if (getSurfaceTexture() != cachedSurfaceTexture
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            setSurfaceTexture(cachedSurfaceTexture);
        }
    }
}
