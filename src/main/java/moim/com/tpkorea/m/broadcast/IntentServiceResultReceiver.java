package moim.com.tpkorea.m.broadcast;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

/**
 * Carries a service's results back to the screen that started it: the screen sets itself as the
 * Receiver and passes this object in the service's Intent. Results that arrive with no Receiver
 * set are dropped.
 */
public class IntentServiceResultReceiver extends ResultReceiver {

    private Receiver mReceiver;

    public interface Receiver {
        void onReceiveResult(int resultCode, Bundle resultData);
    }

    public IntentServiceResultReceiver(Handler handler) {
        super(handler);
    }

    public void setReceiver(Receiver receiver) {
        mReceiver = receiver;
    }

    @Override
    protected void onReceiveResult(int resultCode, Bundle resultData) {
        if (mReceiver != null) {
            mReceiver.onReceiveResult(resultCode, resultData);
        }
    }
}
