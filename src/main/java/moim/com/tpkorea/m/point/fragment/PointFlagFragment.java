package moim.com.tpkorea.m.point.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import moim.com.tpkorea.m.R;

/**
 * Third page ("flag") of the unclaimed points screen, opened from the puzzle button. Nothing in
 * the app says what the page holds or reads, so it shows the "coming soon" notice of its layout.
 */
public class PointFlagFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_point_flag, container, false);
    }
}
