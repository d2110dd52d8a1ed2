/*
 * Shows a paged list of hidden business cards and lets the user restore one. onCreateView runs
 * init, setResource, setView and setListener in that order, so the views exist before the first
 * request for offset 0 goes out. Each BCardListTask result comes back to onBCardListTaskCallback,
 * which appends the page to mList and to the adapter. Tapping a row asks for confirmation, saves
 * its position in delPosition and sends a BCardUpdateTask whose result goes to mCallback. On
 * success mCallback removes that row and writes state "0" for the card to the local database.
 */
package moim.com.tpkorea.m.bcard.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;

import moim.com.tpkorea.m.DatabaseHelper;
import moim.com.tpkorea.m.R;
import moim.com.tpkorea.m.UIApplication.Application;
import moim.com.tpkorea.m.Util.Functions;
import moim.com.tpkorea.m.Util.Network;
import moim.com.tpkorea.m.Util.SharedData;
import moim.com.tpkorea.m.Util.WebService;
import moim.com.tpkorea.m.bcard.adapter.BCardHideFriendAdapter;
import moim.com.tpkorea.m.bcard.model.BCardDetail;
import moim.com.tpkorea.m.bcard.task.BCardListTask;
import moim.com.tpkorea.m.bcard.task.BCardUpdateTask;
import moim.com.tpkorea.m.view.recyclerview.CustomRecyclerView;
import moim.com.tpkorea.m.view.recyclerview.OnLoadMoreListener;

public class BCardDelListFragment extends Fragment implements BCardListTask.BCardListTaskCallback {

    private final String TAG = "BCardDelListFragment";
    /**
     * Page size used to decide whether more pages may follow: a page whose size is a multiple of
     * MAX keeps load-more on, and a shorter page ends paging.
     */
    private final int MAX = 20;
    private Context mContext;
    private View view;

    private View layoutRefresh;
    private BCardDetail data;
    private CustomRecyclerView recyclerView;
    private BCardHideFriendAdapter adapter;
    private View empty;
    private ProgressBar progressBar;
    private View footerView;
    /**
     * Holds every item received since the last refresh, so the callback can tell an empty first
     * result from the end of a longer list.
     */
    private ArrayList<BCardDetail> mList = new ArrayList<>();
    /**
     * Adapter position of the row the user confirmed for restore. It is set just before the update
     * request and read in mCallback, so only one pending restore is tracked at a time.
     */
    private int delPosition;
    private TextView textInfo;

    /**
     * Stores the card under the "data" key that init reads back. The Bundle is filled after
     * setArguments, and the fragment still sees the card because it holds that same Bundle object.
     */
    public static BCardDelListFragment newInstance(BCardDetail detail) {
        Bundle args = new Bundle();

        BCardDelListFragment fragment = new BCardDelListFragment();
        fragment.setArguments(args);

        args.putSerializable("data", detail);

        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The context is needed by init, the tasks, the dialogs and SharedData, so onAttach must
        // run before onCreateView.
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_bc_friend, container, false);

        init();
        setResource();
        setView();
        setListener();

        return view;
    }

    private void init() {
        ((Application)mContext.getApplicationContext()).sendScreenTracker(TAG);
        // This requires the fragment to have been built through newInstance, because the card is
        // read from the arguments here.
        data = (BCardDetail) getArguments().getSerializable("data");
    }

    private void setResource() {
        recyclerView = (CustomRecyclerView) view.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        empty = view.findViewById(R.id.empty);
        progressBar = (ProgressBar) view.findViewById(R.id.progressbar);
        layoutRefresh = view.findViewById(R.id.layout_refresh);
        textInfo = (TextView) view.findViewById(R.id.text_info);

        LayoutInflater inflater = (LayoutInflater)mContext.getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);
        footerView = inflater.inflate(R.layout.footer_loading_more, null, false);
    }

    /**
     * Sets the info text, then requests the first page of hidden cards at offset 0 using the
     * user's ids from SharedData.
     */
    private void setView() {
        textInfo.setText(getString(R.string.b_del_list_sub));
        (new BCardListTask(mContext, this)).makeRequest(new WebService().BCARD_HIDE_FRIEND(new SharedData(mContext).getSpecID(), new SharedData(mContext).getBcardCode(), 0));
    }

    private void setListener() {
        // The offset sent is the number of items already shown. For example, 40 loaded items
        // request offset 40, while 33 items send nothing because the last page was short.
        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore(int itemsCount, int maxLastVisiblePosition) {
                // only a full page means the server may have more items
                if(itemsCount % MAX == 0){
                    (new BCardListTask(mContext, BCardDelListFragment.this)).makeRequest(new WebService().BCARD_HIDE_FRIEND(new SharedData(mContext).getSpecID(), new SharedData(mContext).getBcardCode(), itemsCount));
                }
            }
        });

        layoutRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Empties both the backing list and the adapter rows but keeps the adapter object.
                // The reloaded first page then goes through the insert path in
                // onBCardListTaskCallback, not the creation branch, so the load-more toggle there
                // is not re-run.
                if(mList != null && mList.size() > 0)
                    mList.clear();
                if(adapter != null && adapter.getItemCount() > 0)
                    adapter.removeAll();

                progressBar.setVisibility(View.VISIBLE);
                empty.setVisibility(View.GONE);
                // The reload for offset 0 is posted to run 500 ms later on the main thread, after
                // the progress bar has been shown.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        (new BCardListTask(mContext, BCardDelListFragment.this)).makeRequest(new WebService().BCARD_HIDE_FRIEND(new SharedData(mContext).getSpecID(), new SharedData(mContext).getBcardCode(), 0));
                    }
                }, 500);
            }
        });
    }

    @Override
    public void onBCardListTaskCallback(ArrayList<BCardDetail> pDataList, int success) {
        // The spinner is hidden on every result, whether or not it brought items.
        progressBar.setVisibility(View.GONE);

        // A page counts only when success is positive and the list is non-empty. Each item is
        // appended to mList and, once an adapter exists, is also inserted into it.
        if(success > 0 && pDataList != null && pDataList.size() > 0){
            for(int i=0; i<pDataList.size(); i++){
                mList.add(pDataList.get(i));
                if(adapter != null)
                    adapter.insert(pDataList.get(i), adapter.getItemCount() - 1);
            }

            // On the first page the adapter is built from this page's list, with the
            // restore-confirm click listener attached.
            if(adapter == null){
                adapter = new BCardHideFriendAdapter(mContext, pDataList, new BCardHideFriendAdapter.OnBCardItemClickListener() {
                    @Override
                    public void onLayoutClick(final BCardDetail data, final int position) {
                        Network network = new Network(mContext);
                        // Without a connection, a network-denied popup is shown instead of the
                        // confirm dialog.
                        if(network.isConnected()){
                            if(data != null) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                                builder.setMessage(getString(R.string.word_bcard_restore));
                                builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        dialogInterface.dismiss();
                                        delPosition = position;
                                        (new BCardUpdateTask(mContext, mCallback)).makeRequest(new WebService().BCARD_DELETE_CARD(new SharedData(mContext).getSpecID(), new SharedData(mContext).getBcardCode(), data.getSpecId(), data.getBcardCode(), 0));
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
                        }else {
                            new Functions(mContext).networkDenyPopup();
                        }
                    }
                });

                recyclerView.setAdapter(adapter);
                // Load-more is switched only here, at adapter creation. For example, a first page
                // of 20 items enables it, and a first page of 13 disables it.
                if(pDataList.size()%MAX == 0) {
                    recyclerView.reenableLoadmore();
                }else{
                    recyclerView.disableLoadmore();
                }
                recyclerView.setVisibility(View.VISIBLE);
                empty.setVisibility(View.GONE);
            }
        }else{
            // An empty or failed page after items already exist means the end of the list, so
            // load-more is turned off. When there are no items at all, the empty view replaces the
            // list.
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
        // A failed request always shows the empty view, even when earlier pages are still listed.
        progressBar.setVisibility(View.GONE);
        empty.setVisibility(View.VISIBLE);
    }

    /**
     * Handles the restore result. On success, the row at delPosition is removed only after the
     * user presses OK on the confirmation.
     */
    private BCardUpdateTask.BCardUpdateTaskCallback mCallback = new BCardUpdateTask.BCardUpdateTaskCallback() {
        @Override
        public void onBCardUpdateTaskCallback(int success) {
            if(success > 0){
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setMessage("선택하신 명함을 복구했습니다.");
                builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        if(adapter != null){
                            // delPosition indexes the adapter's own list, so that list must still
                            // have the same order it had when the row was tapped.
                            final BCardDetail data = adapter.getList().get(delPosition);
                            if(data != null){
                                adapter.remove(delPosition);
                                if(adapter.getItemCount() == 0){
                                    empty.setVisibility(View.VISIBLE);
                                    recyclerView.setVisibility(View.GONE);
                                }
                                DatabaseHelper db = new DatabaseHelper(mContext).getHelper();
                                // The local database copy of the card is saved with state "0"
                                // through setBcardState.
                                data.setBState("0");
                                db.setBcardState(data);
                            }
                        }
                    }
                });
                AlertDialog dialog = builder.create();
                dialog.show();
            }else {
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setMessage("명함을 복구하는데 실패했습니다. 잠시후에 다시 시도해 주세요.");
                builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });
                AlertDialog dialog = builder.create();
                dialog.show();
            }
        }

        @Override
        public void onBCardUpdateTaskCallbackError(boolean b) {
            // A transport error is handled like a server failure by calling the result method with
            // 0, which shows the failure message.
            onBCardUpdateTaskCallback(0);
        }
    };
}
