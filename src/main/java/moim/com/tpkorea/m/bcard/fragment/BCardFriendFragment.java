/*
 * Lists cards found for the user, page by page, and lets the user send their own card to one of
 * them. onCreateView wires the views and then requests offset 0. Each BCardListTask result arrives
 * in onBCardListTaskCallback, which appends it to mList and either inserts it into the existing
 * adapter or builds a new adapter. Tapping a row asks for confirmation and sends a BCardUpdateTask
 * whose result goes to mCallBack. Both a refresh tap and a successful send drop the adapter and
 * mList and reload from offset 0 after 500 ms, so the next result builds a fresh adapter.
 */
package moim.com.tpkorea.m.bcard.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import java.util.ArrayList;

import moim.com.tpkorea.m.R;
import moim.com.tpkorea.m.UIApplication.Application;
import moim.com.tpkorea.m.Util.SharedData;
import moim.com.tpkorea.m.Util.WebService;
import moim.com.tpkorea.m.bcard.adapter.BCardFindFriendAdapter;
import moim.com.tpkorea.m.bcard.model.BCardDetail;
import moim.com.tpkorea.m.bcard.task.BCardListTask;
import moim.com.tpkorea.m.bcard.task.BCardUpdateTask;
import moim.com.tpkorea.m.view.recyclerview.CustomRecyclerView;
import moim.com.tpkorea.m.view.recyclerview.OnLoadMoreListener;

public class BCardFriendFragment extends Fragment implements BCardListTask.BCardListTaskCallback {

    private final String TAG = "BCardFriendFragment";
    /**
     * Page size used to decide whether more pages may follow: only a page whose size is a multiple
     * of MAX keeps load-more on.
     */
    private final int MAX = 20;
    private Context mContext;
    private View view;

    private View layoutRefresh;
    private CustomRecyclerView recyclerView;
    private BCardFindFriendAdapter adapter;
    private View empty;
    private ProgressBar progressBar;
    /**
     * Accumulates every item received since the last reset, so the callback can tell an empty
     * first result from the end of the list.
     */
    private ArrayList<BCardDetail> mList = new ArrayList<>();

    public static BCardFriendFragment newInstance(BCardDetail detail) {
        Bundle args = new Bundle();

        BCardFriendFragment fragment = new BCardFriendFragment();
        fragment.setArguments(args);

        args.putSerializable("data", detail);

        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_bc_friend, container, false);

        // Order matters: setResource finds the views that setListener uses, and setView starts the
        // first request.
        init();
        setResource();
        setView();
        setListener();

        return view;
    }

    private void init() {
        ((Application)mContext.getApplicationContext()).sendScreenTracker(TAG);
    }

    private void setResource() {
        recyclerView = (CustomRecyclerView) view.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        empty = view.findViewById(R.id.empty);
        progressBar = (ProgressBar) view.findViewById(R.id.progressbar);
        layoutRefresh = view.findViewById(R.id.layout_refresh);
    }

    /**
     * Requests the first page of found cards at offset 0, using the user's ids from SharedData.
     */
    private void setView() {
        (new BCardListTask(mContext, this)).makeRequest(new WebService().BCARD_FIND_FRIEND(new SharedData(mContext).getSpecID(), new SharedData(mContext).getBcardCode(), 0));
    }

    private void setListener() {
        // The offset sent is the count of items already shown. For example, 20 items request
        // offset 20, while 27 items send nothing because the last page was short.
        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore(int itemsCount, int maxLastVisiblePosition) {
                // only a full page means the server may have more items
                if(itemsCount % MAX == 0){
                    (new BCardListTask(mContext, BCardFriendFragment.this)).makeRequest(new WebService().BCARD_FIND_FRIEND(new SharedData(mContext).getSpecID(), new SharedData(mContext).getBcardCode(), itemsCount));
                }
            }
        });

        layoutRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Setting adapter to null makes the next result take the creation branch, which
                // puts a new adapter on the list and re-applies the load-more toggle. The old rows
                // stay on screen until that happens.
                if(mList != null && mList.size() > 0)
                    mList.clear();
                if(adapter != null && adapter.getItemCount() > 0)
                    adapter = null;

                progressBar.setVisibility(View.VISIBLE);
                empty.setVisibility(View.GONE);
                // The reload for offset 0 runs 500 ms later on the main thread, after the progress
                // bar is shown.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        (new BCardListTask(mContext, BCardFriendFragment.this)).makeRequest(new WebService().BCARD_FIND_FRIEND(new SharedData(mContext).getSpecID(), new SharedData(mContext).getBcardCode(), 0));
                    }
                }, 500);
            }
        });
    }

    @Override
    public void onBCardListTaskCallback(ArrayList<BCardDetail> data, int success) {
        progressBar.setVisibility(View.GONE);

        // A page counts only when success is positive and the list is non-empty. Each item goes
        // into mList and, if an adapter already exists, into the adapter too.
        if(success > 0 && data != null && data.size() > 0){
            for(int i=0; i<data.size(); i++){
                mList.add(data.get(i));
                if(adapter != null)
                    adapter.insert(data.get(i), adapter.getItemCount() - 1);
            }

            // The first page after startup or a reset builds the adapter from this page's list.
            if(adapter == null){
                adapter = new BCardFindFriendAdapter(mContext, data, new BCardFindFriendAdapter.OnFindFriendItemClickListener() {
                    @Override
                    public void onLayoutClick(final BCardDetail data, final int position) {
                        if(data != null){
                            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                            // The prompt is the card's name followed by the confirmation string.
                            builder.setMessage(data.getBName() + getString(R.string.word_do_you_transper));
                            builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                    (new BCardUpdateTask(mContext, mCallBack)).makeRequest(new WebService().BCARD_SHARE_SEND(new SharedData(mContext).getSpecID(), new SharedData(mContext).getBcardCode(), data.getSpecId(), data.getBcardCode()));
                                }
                            });
                            builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                }
                            });
                            AlertDialog dialog = builder.create();
                            dialog.show();
                        }
                    }
                });

                recyclerView.setAdapter(adapter);
                // Load-more is switched only when the adapter is created. For example, a first
                // page of 20 items enables it, and a first page of 7 disables it.
                if(data.size()%MAX == 0) {
                    recyclerView.reenableLoadmore();
                }else{
                    recyclerView.disableLoadmore();
                }
                recyclerView.setVisibility(View.VISIBLE);
                empty.setVisibility(View.GONE);
            }
        }else{
            // An empty or failed page after items exist turns load-more off. With no items at all,
            // the empty view replaces the list.
            if(mList != null && mList.size()>0) {
                recyclerView.disableLoadmore();
            }else{
                recyclerView.setVisibility(View.GONE);
                empty.setVisibility(View.VISIBLE);
            }
            Log.d(TAG, "no data");
        }
    }

    @Override
    public void onBCardListTaskCallbackError(boolean b) {
        // A failed request always shows the empty view, whatever is already listed.
        progressBar.setVisibility(View.GONE);
        empty.setVisibility(View.VISIBLE);
    }

    /**
     * Reads success as a three-way code: 1 means the card was sent, above 1 shows the
     * already-exists message, and 0 or below is a failure.
     */
    private BCardUpdateTask.BCardUpdateTaskCallback mCallBack = new BCardUpdateTask.BCardUpdateTaskCallback() {
        @Override
        public void onBCardUpdateTaskCallback(int success) {
            if(success == 1){
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setMessage(getString(R.string.word_bcard_transper_ok));
                builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        // After OK, the list is reset and reloaded from offset 0 after 500 ms, but
                        // only when an adapter exists.
                        if(adapter != null) {
                            adapter = null;
                            mList.clear();
                            progressBar.setVisibility(View.VISIBLE);
                            empty.setVisibility(View.GONE);
                            Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    (new BCardListTask(mContext, BCardFriendFragment.this)).makeRequest(new WebService().BCARD_FIND_FRIEND(new SharedData(mContext).getSpecID(), new SharedData(mContext).getBcardCode(), 0));
                                }
                            }, 500);
                        }
                    }
                });
                AlertDialog dialog = builder.create();
                dialog.show();
            }else if(success > 1) {
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setMessage(getString(R.string.word_bcard_exist));
                builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });
                AlertDialog dialog = builder.create();
                dialog.show();
            }else{
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setMessage(getString(R.string.word_transper_bcard_fail));
                builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        // Pressing OK on the failure message closes the whole host activity, not
                        // only the dialog.
                        getActivity().finish();
                    }
                });
                AlertDialog dialog = builder.create();
                dialog.show();
            }
        }

        @Override
        public void onBCardUpdateTaskCallbackError(boolean b) {
            // A transport error goes through the failure branch by passing 0 as the result.
            onBCardUpdateTaskCallback(0);
        }
    };
}
