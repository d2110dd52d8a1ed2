/*
 * Creates a player for a request and places its render view, filling this container on a black
 * background. The request's source type picks the view: 1 is a TextureView, 2 is a
 * CacheTextureView, and 0 or any other value is a SurfaceView. The view is registered with the
 * player before it is added, and a layout listener that holds both this container and the player
 * is attached to it.
 */
package com.youku.player2.view;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;

import com.youku.playerservice.BasePlayerImpl;
import com.youku.playerservice.Player;
import com.youku.playerservice.UpsRequest;
import com.youku.playerservice.view.CacheTextureView;

public class PlayerVideoContainer extends FrameLayout {

    /**
     * The render view made by the latest setupPlayer call; null until the first call.
     */
    private View videoView;
    /**
     * The source type of the latest request; it picks which render view was built.
     */
    private int videoType;

    public PlayerVideoContainer(@NonNull Context context) {
        super(context);
    }


    /**
     * Each call builds a new BasePlayerImpl and adds one more child view, replacing the videoView
     * field.
     */
    public Player setupPlayer(UpsRequest request, Context context) {

        Player player = new BasePlayerImpl(context, request);
        this.videoType = request.getSourceType();

        // Example: type 5 matches no case and falls to default, so it gets a SurfaceView like type
        // 0.
        switch (videoType) {
            case 1:
                //textureview mode
                TextureView t = new TextureView(this.getContext());
                player.setTextureView(t);

                videoView = t;

                break;

            case 2:
                //textureview cache mode
                CacheTextureView cacheTextureView = new CacheTextureView(this.getContext());
                player.setTextureView(cacheTextureView);

                videoView = cacheTextureView;
                break;
            case 0:
            default:
                SurfaceView s = new SurfaceView(this.getContext());
                player.setSurfaceView(s);

                videoView = s;
                break;

        }

        FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT,
                Gravity.CENTER);
        addView(videoView, p);
        this.setBackgroundColor(Color.BLACK);

        // The listener receives this container and the player, so later size changes of the render
        // view reach code that can act on both.
        videoView.addOnLayoutChangeListener(new VideoViewLayoutListener(this, player));

        prepareVideoView(request, context);
        return player;
    }

    public View getVideoView() {
        return videoView;
    }

    int videoWidth;
    int videoHeight;

    private void prepareVideoView(UpsRequest request, Context context) {
    }

}
