/*
 * Shows a non-cancelable progress dialog on a transparent background that plays the main_logo
 * drawable as an animated GIF through Glide. onCreate starts a 15-second countdown that ticks once
 * a second. When the countdown finishes, the context given to the two-argument constructor is told
 * through WindmillProgressDialogCallback. The one-argument constructor sets no callback, so the
 * countdown ends silently. onStop cancels the countdown, so closing the dialog before 15 seconds
 * pass prevents the callback.
 */
package moim.com.tpkorea.m.dialog;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import moim.com.tpkorea.m.R;

public class WindmillProgressDialog extends ProgressDialog {


    public WindmillProgressDialog(Context context) {
        super(context);
        mContext = context;
    }

    public WindmillProgressDialog(Context context, boolean isSplash) {
        super(context);
        // The context must implement WindmillProgressDialogCallback, otherwise this cast throws
        // ClassCastException during construction.
        mCallback = (WindmillProgressDialogCallback) context;
        mContext = context;

    }

    private Context mContext;
    private WindmillProgressDialogCallback mCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_windmill_progress);
        // A transparent window background lets only the layout's own content show, without the
        // default progress dialog frame.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        setCancelable(false);
        progress_logo = (ImageView) findViewById(R.id.progress_logo);

        // DiskCacheStrategy.SOURCE caches the original GIF data, and crossFade(100) fades the
        // image in over 100 ms.
        Glide.with(mContext).load(R.drawable.main_logo).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).crossFade(100).into(progress_logo);
        // A 15000 ms total with a 1000 ms interval gives about one onTick per second before
        // onFinish.
        countdownTimer = new CountdownTimer(15000, 1000);
        countdownTimer.start();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancelling removes the pending onFinish, so a dialog closed early never reports the
        // timeout.
        countdownTimer.cancel();
    }

    public class CountdownTimer extends CountDownTimer {

        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public CountdownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            if(mCallback != null) {
                mCallback.onWinmillProgressDialogCallback(true);
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division floors the remaining time, so 14350 ms is logged as 14.
            Log.d(TAG, "seconds remaining: " + millisUntilFinished / 1000);
        }
    }

    private CountdownTimer countdownTimer;
    private ImageView progress_logo;
    private static final String TAG = "WindmillProgressDialog";

    public interface WindmillProgressDialogCallback {
        /**
         * Called only with true, once the countdown has run out.
         */
        void onWinmillProgressDialogCallback(boolean hasClicked);
    }
}
