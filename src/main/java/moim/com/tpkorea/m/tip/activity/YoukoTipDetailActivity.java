/*
 * Plays one video in a player screen set up by the base activity, taking the video id, password
 * and a local-file flag from the launching intent. onCreate fixes the order: inflate the layout,
 * prepare the container and player, then start playback. Pressing back may open MainActivity
 * before this screen closes.
 */
package moim.com.tpkorea.m.tip.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.youku.cloud.module.VideoInfo;
import com.youku.cloud.player.PlayerListener;

import moim.com.tpkorea.m.MainActivity;
import moim.com.tpkorea.m.R;
import moim.com.tpkorea.m.Util.CheckerActivityCount;

public class YoukoTipDetailActivity extends BaseSinglePlayerNormalActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_youku_player);
        // The layout must be set first, because initPlayer looks up button_back_linear with
        // findViewById. Before setContentView that lookup returns null, and the listener call on
        // it would throw.
        initPlayerContainer();
        initPlayer();
        playVideo();
    }

    @Override
    protected void initPlayer() {
        super.initPlayer();
        player.addPlayerListener(new MyPlayerListener());
        player.setFullScreen(false);
        player.setBackButtonVisible(false);
        player.setFullScreenButtonVisible(false);

        findViewById(R.id.button_back_linear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    private void playVideo() {
        Intent intent = getIntent();
        String vId = intent.getStringExtra("vId");
        String vPassword = intent.getStringExtra("vPassword");
        // A missing "downloadFile" extra defaults to false, so a plain launch streams at HD
        // quality. Only an explicit true plays a downloaded copy with the same id and password.
        boolean isDownloadFile = intent.getBooleanExtra("downloadFile", false);
        if (isDownloadFile) {
            player.playLocalVideo(vId, vPassword);
        } else
            player.playVideo(vId, vPassword, VideoQuality.VIDEO_HD.toInt());
    }

    private class MyPlayerListener extends PlayerListener {
        private int lastPrintTime;

        @Override
        public void onAdVideoStart() {

        }

        @Override
        public void onRealVideoStart() {

        }

        @Override
        public void onPlayerPause() {

        }

        @Override
        public void onPlayerStart() {

        }

        @Override
        public void onCurrentPositionChanged(int currentPosition) {
            // Moves the mark forward only in steps of at least 10000. Starting from 0, position
            // 9999 leaves it at 0 and position 10000 sets it to 10000. After a backward seek the
            // difference is negative, so the mark stays put until playback passes it by 10000
            // again.
            if (currentPosition - lastPrintTime >= 10000) {
                lastPrintTime = currentPosition;
            }
        }

        @Override
        public void onSeekComplete() {

        }

        @Override
        public void onComplete() {

        }

        @Override
        public void onError(int errorCode, String errorMsg) {

        }

        @Override
        public void onVideoQualityChanged() {

        }

        @Override
        public void onVideoInfoGot(VideoInfo videoInfo) {

        }

        @Override
        public void onScreenModeChanged(boolean isFullScreen) {

        }

        @Override
        public void onBackButtonPressed() {

        }

        @Override
        public void onVideoSizeChanged(int width, int height) {

        }

        @Override
        public void onControlVisibilityChange(boolean visible) {

        }

        @Override
        public void onVideoNeedPassword(int vid) {

        }
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // Reopen the main screen when this is the only activity left
        int acnt = new CheckerActivityCount(this).getCount();
        // Both branches finish this activity; the only difference is that a count of exactly 1
        // starts MainActivity first.
        if(acnt == 1){
            Intent intent = new Intent(YoukoTipDetailActivity.this, MainActivity.class);
            startActivity(intent);
            finish();
        }else{
            finish();
        }
    }
}
