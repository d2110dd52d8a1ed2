/*
 * Ad category screen that reports a screen view to the application tracker when its view is
 * created, then asks the server how many rewarded videos the member may still watch for the
 * ADTYPE_GOOGLE code. The answer arrives in CheckAdCountTaskCallback: a positive total goes to a
 * switch on adtype, while zero or less shows an alert with a single OK button. On pause it cancels
 * several named requests on the application's shared request queue and clears that queue's cache.
 */
package moim.com.tpkorea.m.point.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import moim.com.tpkorea.m.R;
import moim.com.tpkorea.m.UIApplication.Application;
import moim.com.tpkorea.m.Util.SharedData;
import moim.com.tpkorea.m.Util.WebService;
import moim.com.tpkorea.m.point.task.CheckAdCountTask;

public class AdCategoryFragment extends Fragment implements CheckAdCountTask.CheckAdCountTaskCallback
{
    private final String TAG = AdCategoryFragment.class.getSimpleName();

    /**
     * Saved in onAttach, which the fragment lifecycle runs before onCreateView, where init and
     * setView first need it.
     */
    private Context mContext;

    private View view;

    private View layoutLoading;
    private ImageView imageLoading;

    private int admobCount = 0;

    /**
     * Ad network codes; of these, only ADTYPE_GOOGLE is sent, as a string, in the count request.
     */
    private final int ADTYPE_GOOGLE = 1012;
    private final int ADTYPE_ADCOLONY = 1010;
    private final int ADTYPE_VUNGLE = 1007;

    private int adtype;

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        mContext = context;
    }

    @Nullable @Override public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        view = inflater.inflate(R.layout.fragment_ad_category, container, false);

        // Steps run in this order: tracking, view lookup, count request, listeners. The count
        // request is sent on every view creation, so coming back to this fragment asks the server
        // again.
        init();
        setResource();
        setView();
        setListener();

        return view;
    }

    private void init()
    {
        loadRewardedVideoAd();
        ((Application) mContext.getApplicationContext()).sendScreenTracker(TAG);
    }

    private void setResource()
    {
        layoutLoading = view.findViewById(R.id.layout_loading);

        imageLoading = (ImageView) view.findViewById(R.id.img_load);
    }

    /**
     * Asks how many rewarded videos the member may still watch today; the answer comes back
     * through CheckAdCountTaskCallback.
     */
    private void setView()
    {
        // The member key comes from SharedData and is combined with the ad code into the request
        // address; this fragment receives the result.
        new CheckAdCountTask(mContext, this).makeRequest(new WebService().CHECK_AD_COUNT(new SharedData(mContext).getSpecID(), String.valueOf(ADTYPE_GOOGLE)));
    }

    private void setListener()
    {

    }

    @Override
    public void onResume()
    {
        super.onResume();

    }

    @Override
    public void onPause()
    {
        super.onPause();
        // Requests carrying these tags are dropped so their callbacks do not arrive after the
        // pause, and clearing the cache keeps cached responses from being reused by later
        // requests.
        Application.getInstance().getRequestQueue().cancelAll("UserPointTask");
        Application.getInstance().getRequestQueue().cancelAll("FavoriteRewardTask");
        Application.getInstance().getRequestQueue().cancelAll("BestRewardTask");
        Application.getInstance().getRequestQueue().getCache().clear();
    }

    private void loadRewardedVideoAd()
    {
    }

    @Override
    public void CheckAdCountTaskCallback(int total)
    {
        // Total is the remaining allowance, so zero or a negative value leads to the alert.
        if( total > 0 )
        {
            switch(adtype)
            {
                default:
                    break;
            }
        }
        else
        {
            // The alert uses the context saved in onAttach, and its only button just dismisses it.
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setMessage(getString(R.string.watch_google4));
            builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialog, int which)
                {
                    dialog.dismiss();
                }

            });
            AlertDialog dialog = builder.create();
            dialog.show();
        }
    }

    @Override
    public void CheckAdCountTaskConnectionError(boolean isRt)
    {

    }
}
