package moim.com.tpkorea.m.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.ResultReceiver;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import moim.com.tpkorea.m.Util.SharedData;
import moim.com.tpkorea.m.Util.WebService;
import moim.com.tpkorea.m.bcard.task.BCardSycnTask;

/**
 * Syncs the phone book with the card server (WS.BCARD_PHONEBOOK_SYNC) after MainCallCheckService
 * has filled my_friend_book. The result goes to the "receiver" extra: 101 when the server reports success,
 * 102 otherwise, also when there is no user or card to sync.
 */
public class PhoneNetworkService extends Service implements BCardSycnTask.BCardSycnTaskCallback {

    private static final int RESULT_DONE = 101;
    private static final int RESULT_ERROR = 102;

    private ResultReceiver receiver;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            receiver = intent.getParcelableExtra("receiver");
        }

        SharedData sharedData = new SharedData(this);
        if (TextUtils.isEmpty(sharedData.getSpecID()) || TextUtils.isEmpty(sharedData.getBcardCode())) {
            report(RESULT_ERROR);
        } else {
            new BCardSycnTask(this, this).makeRequest(new WebService().BCARD_PHONEBOOK_SYNC(sharedData.getSpecID(), sharedData.getBcardCode()));
        }
        return START_NOT_STICKY;
    }

    @Override
    public void onBCardSycnTaskCallback(int success) {
        report(success > 0 ? RESULT_DONE : RESULT_ERROR);
    }

    @Override
    public void onBCardSycnTaskCallbackError(boolean isError) {
        report(RESULT_ERROR);
    }

    private void report(int resultCode) {
        if (receiver != null) {
            receiver.send(resultCode, null);
        }
        stopSelf();
    }
}
