/*
 * Shows two send buttons for one business-card record that arrives in the fragment arguments.
 * onCreateView inflates the layout and then runs init, setResource, setView and setListener in
 * order. The btn_send_sms button passes the record on to BCardSendActivity, and the btn_send_kakao
 * button calls sendKakaoLink.
 */
package moim.com.tpkorea.m.bcard.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import moim.com.tpkorea.m.R;
import moim.com.tpkorea.m.UIApplication.Application;
import moim.com.tpkorea.m.bcard.activity.BCardSendActivity;
import moim.com.tpkorea.m.bcard.model.BCardDetail;

public class BcardSendFragment extends Fragment {

    /**
     * The simple class name, reported as the screen name in init.
     */
    private final String TAG = BcardSendFragment.class.getSimpleName();
    /**
     * Set in onAttach, which the lifecycle runs before onCreateView, so init can use it.
     */
    private Context mContext;
    private View view;

    private TextView btnSendSMS, btnSendKakao;

    /**
     * Loaded from the arguments in init and read by the btn_send_sms click handler.
     */
    private BCardDetail data;

    public BcardSendFragment() {}

    /**
     * The record is stored under "data", the key init reads back. Create the fragment only through
     * this method: after the no-arg constructor getArguments() is null, and init would throw.
     */
    public static BcardSendFragment newInstance(BCardDetail data) {
        Bundle args = new Bundle();
        BcardSendFragment fragment = new BcardSendFragment();
        fragment.setArguments(args);
        args.putSerializable("data", data);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment system adds the view to container itself.
        this.view = inflater.inflate(R.layout.fragment_bcard_send, container, false);

        // The order matters. init loads data before the listeners read it, and setResource finds
        // the buttons before setListener attaches to them.
        init();
        setResource();
        setView();
        setListener();

        return view;
    }

    /**
     * The application context is cast to Application, so the app must be declared with that class
     * or this throws ClassCastException.
     */
    private void init() {
        ((Application) mContext.getApplicationContext()).sendScreenTracker(TAG);

        data = (BCardDetail) getArguments().getSerializable("data");
    }

    private void setResource() {
        btnSendSMS = (TextView) view.findViewById(R.id.btn_send_sms);
        btnSendKakao = (TextView) view.findViewById(R.id.btn_send_kakao);
    }

    private void setView() {

    }

    private void setListener() {
        btnSendSMS.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // With no record, the tap does nothing.
                if (data != null) {
                    Intent intent = new Intent(mContext, BCardSendActivity.class);
                    intent.putExtra("data", data);
                    // With CLEAR_TOP and SINGLE_TOP, an instance of BCardSendActivity already in
                    // the task is reused: the activities above it are finished and it receives the
                    // intent in onNewIntent.
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
            }
        });
        btnSendKakao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendKakaoLink();
            }
        });
    }

    private void sendKakaoLink() {
    }
}
