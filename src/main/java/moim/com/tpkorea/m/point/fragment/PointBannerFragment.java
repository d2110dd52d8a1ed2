/*
 * Shows one banner image. Its URL is passed to newInstance, stored in the arguments bundle and
 * read back in onCreateView, where the Glide manager obtained in onAttach loads it and caches the
 * source on disk.
 */
package moim.com.tpkorea.m.point.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import moim.com.tpkorea.m.R;

public class PointBannerFragment extends Fragment
{
    private Context mContext;

    private RequestManager manager;

    @Override public void onAttach(Context context)
    {
        super.onAttach(context);
        mContext = context;
        manager = Glide.with(mContext);
    }

    /**
     * Keeping the URL in the arguments rather than in a field lets it survive when the system
     * recreates the fragment.
     */
    public static PointBannerFragment newInstance(String url)
    {
        Bundle args = new Bundle();
        PointBannerFragment fragment = new PointBannerFragment();
        args.putString("url", url);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable @Override public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_point_banner, container, false);
        ImageView imgBanner = (ImageView) view.findViewById(R.id.img_banner);
        String url = getArguments().getString("url");

        // A null or empty URL skips the load, leaving the ImageView as the layout defines it.
        if( !TextUtils.isEmpty(url) )
            manager.load(url).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(imgBanner);
        return view;
    }
}
