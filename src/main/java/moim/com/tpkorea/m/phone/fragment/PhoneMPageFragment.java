package moim.com.tpkorea.m.phone.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import moim.com.tpkorea.m.R;

/**
 * First tab of the phone detail screen ("M page"). The screen hands it no data and nothing in the
 * app says what the page holds, so it shows the "coming soon" notice of its layout.
 */
public class PhoneMPageFragment extends Fragment {

    public PhoneMPageFragment() {}

    public static PhoneMPageFragment newInstance() {
        return new PhoneMPageFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_phone_mpage, container, false);
    }
}
