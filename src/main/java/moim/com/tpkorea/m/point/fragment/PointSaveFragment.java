/*
 * Lists the member's unclaimed point records in pages of MAX (20) entries, with the unclaimed
 * total and, when it is positive, the amount due to expire. Each load goes through
 * TsavePointListTask. Its callback appends rows to mList, either creates the adapter or inserts
 * into it, and keeps load-more on only when the page came back full. onResume, pull-to-refresh and
 * a local "coin_refresh" broadcast reset the rows and totals and request offset 0, while scrolling
 * to the end requests the next offset. The isRuning flag stops onResume from starting a request
 * while its previous one is still pending.
 */
package moim.com.tpkorea.m.point.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import moim.com.tpkorea.m.R;
import moim.com.tpkorea.m.UIApplication.Application;
import moim.com.tpkorea.m.Util.SharedData;
import moim.com.tpkorea.m.Util.WebService;
import moim.com.tpkorea.m.ad.model.TSavePoint;
import moim.com.tpkorea.m.point.activity.UnTakenPointActivity;
import moim.com.tpkorea.m.point.adapter.TSavePointListAdapter;
import moim.com.tpkorea.m.point.task.TsavePointListTask;
import moim.com.tpkorea.m.view.recyclerview.CustomRecyclerView;
import moim.com.tpkorea.m.view.recyclerview.OnLoadMoreListener;
import moim.com.tpkorea.m.view.recyclerview.OnRefreshListener;

public class PointSaveFragment extends Fragment implements TsavePointListTask.TsavePointListTaskCallback
{
    private final String TAG = PointSaveFragment.class.getSimpleName();

    private Context mContext;

    private View view;

    private TextView textPoint;
    private TextView textExtinct;

    private CustomRecyclerView recyclerView;
    private View empty;
    private TSavePointListAdapter mAdapter;

    private View footerView;

    /**
     * Page size: a row count that is a whole multiple of 20 is read as "more may follow". For
     * example, 40 rows loaded sends offset 40, while 37 rows stops paging.
     */
    private final int MAX = 20;
    /**
     * True until the first onResume, so the first resume keeps the list and each later resume
     * clears it.
     */
    private boolean isInit = true;
    /**
     * Set when onResume sends a request and cleared at the end of the success callback.
     */
    private boolean isRuning = false;

    /**
     * Rows received since the last reset; videoReceiver searches it by key.
     */
    private ArrayList<TSavePoint> mList = new ArrayList<>();

    @Override public void onAttach(Context context)
    {
        super.onAttach(context);
        mContext = context;
    }

    @Nullable @Override public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        view = inflater.inflate(R.layout.fragment_point_save_layout, null, false);

        init();
        setResource();
        setListener();
        return view;
    }

    private void init()
    {
        ((Application) mContext.getApplicationContext()).sendScreenTracker(TAG);

        // Registered when the view is created and unregistered in onDestroy, so a coin_refresh
        // broadcast reloads the list even while the fragment is paused.
        LocalBroadcastManager.getInstance(mContext).registerReceiver(coinReceiver, new IntentFilter("coin_refresh"));
    }

    private void setResource()
    {
        textPoint = (TextView) view.findViewById(R.id.text_point);
        textExtinct = (TextView) view.findViewById(R.id.text_extinct);

        empty = view.findViewById(R.id.empty);

        recyclerView = (CustomRecyclerView) view.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));

        footerView = ((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.footer_loading_more, null, false);
    }

    private void setView()
    {
        // Always asks for offset 0; follow-up pages come only from the load-more listener.
        new TsavePointListTask(mContext, this).makeRequest(new WebService().GET_TSAVE_POINT_LIST(new SharedData(mContext).getSpecID(), 0));
    }

    private void setListener()
    {
        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener()
        {
            @Override
            public void loadMore(int itemsCount, int maxLastVisiblePosition)
            {
                try
                {
                    // Asks for the next page only when the item count is a whole number of pages,
                    // using that count as the offset; with 20 rows it sends offset 20. Before the
                    // first page has built an adapter, nothing is sent.
                    if( mAdapter != null && mAdapter.getItemCount() % MAX == 0 )
                    {
                        new TsavePointListTask(getActivity(), PointSaveFragment.this).makeRequest(new WebService().GET_TSAVE_POINT_LIST(new SharedData(mContext).getSpecID(), mAdapter.getItemCount()));
                    }
                }
                catch(Exception e)
                {
                    e.printStackTrace();
                }
            }
        });

        recyclerView.setDefaultOnRefreshListener(new OnRefreshListener()
        {

            @Override
            public void onRefresh()
            {
                // Cancels pending list requests by the task's class-name tag so an old page cannot
                // be appended to the fresh list.
                Application.getInstance().getRequestQueue().cancelAll(TsavePointListTask.class.getSimpleName());
                if( mList != null && mList.size() > 0 ) mList.clear();
                // Dropping the adapter reference makes the next callback build a new adapter
                // instead of appending to the old one.
                if( mAdapter != null ) mAdapter = null;
                textPoint.setText(getString(R.string.unclaimd_points) + ": 0");
                textExtinct.setVisibility(View.GONE);
                setView();
            }
        });
    }

    @Override public void onResume()
    {
        super.onResume();
        Log.d(TAG, "onresume");

        // The first resume follows view creation with an empty list, and each later resume throws
        // the rows away so the reload starts from nothing.
        if( isInit )
        {
            isInit = false;
        }
        else
        {
            if( mList != null && mList.size() > 0 ) mList.clear();
            if( mAdapter != null ) mAdapter = null;
        }

        // Skipped while an earlier resume's request is still pending, so a quick pause and resume
        // does not stack requests.
        if( !isRuning )
        {
            isRuning = true;
            textPoint.setText(getString(R.string.unclaimd_points) + " : 0");
            textExtinct.setVisibility(View.GONE);
            setView();
        }
    }

    @Override
    public void onPause()
    {
        super.onPause();

    }

    @Override
    public void onDestroy()
    {
        Application.getInstance().getRequestQueue().cancelAll(TsavePointListTask.class.getSimpleName());
        Application.getInstance().getRequestQueue().getCache().clear();
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(coinReceiver);
        super.onDestroy();
    }

    @Override
    public void onTsavePointListTaskCallback(ArrayList<TSavePoint> data, int total_point, int new_cnt, int extinct_point, int totalcount)
    {
        // The load-more spinner stops first, whatever the outcome, so the list can trigger
        // load-more again.
        recyclerView.finishLoadMore();
        try
        {
            // Skips every view update when the host activity is gone or finishing; isRuning is
            // still reset at the end.
            if( getActivity() != null && !getActivity().isFinishing() )
            {
                if( data != null && data.size() > 0 )
                {
                    textPoint.setText(getString(R.string.unclaimd_points) + " : " + total_point);

                    if( extinct_point > 0 )
                    {
                        textExtinct.setText(getString(R.string.word74) + " : " + extinct_point);
                        textExtinct.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        textExtinct.setVisibility(View.GONE);
                    }

                    // The new-badge flag in SharedData follows new_cnt, and an empty page always
                    // turns it off.
                    if( new_cnt > 0 )
                    {
                        new SharedData(mContext).setTSavePointNewIcon(true);
                    }
                    else
                    {
                        new SharedData(mContext).setTSavePointNewIcon(false);
                    }

                    // Every row goes into mList, but rows reach the adapter here only when it
                    // already exists, because a new adapter is built from data itself below.
                    for( int i = 0; i < data.size(); i++ )
                    {
                        mList.add(data.get(i));
                        if( mAdapter != null )
                        {
                            mAdapter.insert(data.get(i), mAdapter.getItemCount());
                        }
                    }

                    if( mAdapter == null )
                    {
                        // The first page's list is handed straight to the adapter. A click passes
                        // the record to the host cast to UnTakenPointActivity, and a failed cast
                        // is only logged.
                        mAdapter = new TSavePointListAdapter(mContext, data, new TSavePointListAdapter.TSaveAdapterItemClickListener()
                        {
                            @Override
                            public void onLayoutClick(TSavePoint tsp)
                            {
                                try
                                {
                                    ((UnTakenPointActivity) mContext).setNewsPageData(tsp);
                                }
                                catch(Exception e)
                                {
                                    e.printStackTrace();
                                }
                            }
                        });
                        recyclerView.setAdapter(mAdapter);

                        // A short page, such as 13 rows, turns load-more off, while exactly 20
                        // rows keeps it on.
                        if( data.size() % MAX == 0 )
                            recyclerView.reenableLoadmore();
                        else recyclerView.disableLoadmore();

                        recyclerView.setVisibility(View.VISIBLE);
                        empty.setVisibility(View.GONE);
                    }
                    else
                    {
                        if( data.size() % MAX == 0 )
                            recyclerView.reenableLoadmore();
                        else recyclerView.disableLoadmore();
                    }
                }
                else
                {
                    // An empty page after earlier rows only stops paging, while an empty first
                    // page shows the empty view and detaches the adapter.
                    if( mList != null && mList.size() > 0 ) recyclerView.disableLoadmore();
                    else
                    {
                        empty.setVisibility(View.VISIBLE);
                        recyclerView.setAdapter(null);
                    }

                    textExtinct.setVisibility(View.GONE);
                    new SharedData(mContext).setTSavePointNewIcon(false);
                }
            }
        }
        catch(Exception e)
        {
            // Any exception while filling the views shows an alert, and its OK button also leaves
            // the screen through onBackPressed.
            e.printStackTrace();

            try
            {
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setMessage(getString(R.string.word75));
                builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        dialog.dismiss();
                        if( !getActivity().isFinishing() ) getActivity().onBackPressed();
                    }

                });

                AlertDialog dialog = builder.create();
                dialog.show();
            }
            catch(Exception ex)
            {
                ex.printStackTrace();
            }
        }

        // Cleared outside the try so the next onResume can send a request again, even after
        // filling the views threw.
        isRuning = false;
    }

    @Override
    public void onTsavePointListTaskCallbackError(boolean isRt)
    {

    }

    private BroadcastReceiver coinReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            // Same reset as pull-to-refresh: cancel pending loads, drop the rows and the adapter,
            // zero the total and reload from offset 0.
            Application.getInstance().getRequestQueue().cancelAll(TsavePointListTask.class.getSimpleName());
            if( mList != null && mList.size() > 0 ) mList.clear();
            if( mAdapter != null ) mAdapter = null;
            textPoint.setText(getString(R.string.unclaimd_points) + ": 0");
            textExtinct.setVisibility(View.GONE);
            setView();
        }
    };

    /**
     * Finds the row whose key matches the point_id extra, ignoring case, and sets its showvideo
     * flag from the extra, which defaults to true. Only the first match is updated before the
     * adapter redraws.
     */
    private BroadcastReceiver videoReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            if( intent != null )
            {
                Log.d(TAG, "video local receiver");
                String id = intent.getStringExtra("point_id");

                if( mList != null && mList.size() > 0 )
                {
                    for( int i = 0; i < mList.size(); i++ )
                    {
                        if( mList.get(i).getKey().equalsIgnoreCase(id) )
                        {
                            mList.get(i).setShowvideo(intent.getBooleanExtra("showvideo", true));
                            mAdapter.notifyDataSetChanged();
                            return;
                        }
                    }
                }
            }
        }
    };
}
