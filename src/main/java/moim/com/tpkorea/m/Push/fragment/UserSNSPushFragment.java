/*
 * Shows push entries in a paged list and routes each tapped row by its category. Tip kinds open
 * TipDetailActivity, a notice fetches its text and opens EventBannerActivity, and bcard kinds run
 * a friend check or show a card dialog. The fragment itself receives both page replies and notice
 * text. Pages are requested from offset 0 in setViews and at the adapter's row count when the list
 * scrolls to its end. The data field links a bcard tap to mCallback, which reads it when the check
 * returns.
 */
package moim.com.tpkorea.m.Push.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import moim.com.tpkorea.m.Push.activity.EventBannerActivity;
import moim.com.tpkorea.m.Push.adapter.PushSNSAdapter;
import moim.com.tpkorea.m.Push.model.PushData;
import moim.com.tpkorea.m.Push.task.GetNoticeContentTask;
import moim.com.tpkorea.m.Push.task.PushDataTask;
import moim.com.tpkorea.m.R;
import moim.com.tpkorea.m.Util.SharedData;
import moim.com.tpkorea.m.Util.WebService;
import moim.com.tpkorea.m.bcard.dialog.BCardShareDialog;
import moim.com.tpkorea.m.bcard.model.BCardDetail;
import moim.com.tpkorea.m.bcard.task.BCardUpdateTask;
import moim.com.tpkorea.m.mypage.activity.NewUserInfoActivity;
import moim.com.tpkorea.m.tip.activity.TipDetailActivity;
import moim.com.tpkorea.m.view.recyclerview.CustomRecyclerView;
import moim.com.tpkorea.m.view.recyclerview.OnLoadMoreListener;

public class UserSNSPushFragment extends Fragment implements PushDataTask.PushDataTaskCallback, GetNoticeContentTask.GetNoticeContentTaskCallBack {
    private static final String TAG = "UserSNSPushFragment";
    /**
     * Page size: a row count divisible by 20 is read as meaning more may follow.
     */
    private static int MAX = 20;


    private PushSNSAdapter mAdapter;
    private View view, footerView, imageViewEmpty;
    private CustomRecyclerView recyclerView;
    private Context mContext;
    /**
     * Running list of every row received; only its size is read, to tell an empty reply after
     * earlier pages from an empty first page.
     */
    private List<PushData> pushDatas = new ArrayList<>();
    /**
     * Card built on the last bcard tap. mCallback reads it when the friend check returns, so it
     * must be set before the BCardUpdateTask starts.
     */
    private BCardDetail data;
    private String auth_code;


    /**
     * Picks the dialog from the check result: 1 shows the share dialog for data with mode 2, 2
     * shows it with mode 3, and any other value shows an alert with a single dismiss button.
     */
    private BCardUpdateTask.BCardUpdateTaskCallback mCallback = new BCardUpdateTask.BCardUpdateTaskCallback() {
        @Override
        public void onBCardUpdateTaskCallback(int success) {
            if (success == 1) {
                BCardShareDialog dialog = new BCardShareDialog(mContext, data, 2);
                dialog.show();
            } else if (success == 2) {
                BCardShareDialog dialog = new BCardShareDialog(mContext, data, 3);
                dialog.show();
            } else {

                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setMessage(getString(R.string.word_info_no_load));
                builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                AlertDialog dialog = builder.create();
                dialog.show();
            }
        }

        @Override
        public void onBCardUpdateTaskCallbackError(boolean error) {

        }
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_common_recycler_view_layout, container, false);
        init();
        setResources();
        setViews();
        setListeners();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void init() {


    }

    private void setResources() {
        recyclerView = (CustomRecyclerView) view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        imageViewEmpty = view.findViewById(R.id.imageView_empty);
        footerView = ((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.footer_loading_more, null, false);
    }

    /**
     * Starts in the empty state and asks for the first page at offset 0; the reply comes to this
     * fragment's onPushDataTaskCallback.
     */
    private void setViews() {
        imageViewEmpty.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);

        new PushDataTask(getActivity(), this).makeRequest(new WebService().
                GET_PUSH_SNS(new SharedData(getActivity()).getSpecID(), "0", 0, new SharedData(getActivity()).getCountrySeq()));
    }

    private void setListeners() {
        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore(int itemsCount, final int maxLastVisiblePosition) {
                // Only a row count divisible by MAX asks for the next page at that offset: 60 rows
                // ask from 60, and 45 rows send nothing.
                if (mAdapter.getItemCount() % MAX == 0) {
                    new PushDataTask(getActivity(), UserSNSPushFragment.this)
                            .makeRequest(new WebService().GET_PUSH_SNS(new SharedData(getActivity()).getSpecID(), "0",
                                    mAdapter.getItemCount(), new SharedData(getActivity()).getCountrySeq()));
                }
            }
        });
    }


    /**
     * Rows go to pushDatas and, once the adapter exists, into it too. A first non-empty page
     * builds the adapter and shows the list, and every page sets load-more from its own size.
     */
    @Override
    public void onPushDataTaskCallback(List<PushData> pList) {
        // The page has arrived: the next scroll to the end may ask for another.
        recyclerView.finishLoadMore();
        if (pList != null && pList.size() > 0) {
            for (int i = 0; i < pList.size(); i++) {
                pushDatas.add(pList.get(i));
                if (mAdapter != null) {
                    // Later pages are added after the adapter's last row. The first page becomes
                    // the adapter's list itself, and pushDatas only keeps the running total.
                    mAdapter.insert(pList.get(i), mAdapter.getItemCount());
                }
            }
            if (mAdapter == null) {

                mAdapter = new PushSNSAdapter(getActivity(), pList, new PushSNSAdapter.OnSNSItemClickListener() {
                    @Override
                    public void onViewClick(View view, List<PushData> list, int position) {
                        // A row with no category only shows a toast.
                        if (TextUtils.isEmpty(list.get(position).getPushCategory()))
                            Toast.makeText(getActivity().getApplicationContext(), "이동할 페이지가 없는 PUSH 입니다.", Toast.LENGTH_SHORT).show();
                        else {
                            String page = list.get(position).getPushCategory();
                            // Categories match ignoring case; the three tip kinds all open
                            // TipDetailActivity keyed by the row's content code.
                            if (page.equalsIgnoreCase("tip") || page.equalsIgnoreCase("tip_reply") || page.equalsIgnoreCase("tipstore")) {
                                String contentsCode = list.get(position).getContentCode();
                                Intent intent = new Intent(getActivity(), TipDetailActivity.class).putExtra("contents_key", contentsCode);
                                startActivity(intent);
                            } else if (page.equalsIgnoreCase("notice")) {
                                // Notice text is fetched by content code and shown later in
                                // GetNoticeContentTaskCallBack.
                                new GetNoticeContentTask(getActivity(), UserSNSPushFragment.this).makeRequest(new WebService().GET_NOTICE_CONTENTS(list.get(position).getContentCode()));

                            } else if (page.equalsIgnoreCase("bcard")) {
                                String t_spec_id = list.get(position).getTSpecID();
                                String f_spec_id = list.get(position).getFSpecID();
                                String other_code = list.get(position).getContentCode();

                                // A bcard tap needs a target id. Without the bcard-live flag it
                                // shows the share dialog with no card and mode 0. Otherwise it
                                // runs the friend check only when the target is the signed-in user
                                // and a sender id exists; in any other case nothing happens.
                                if (!TextUtils.isEmpty(t_spec_id)) {
                                    if (new SharedData(mContext).getBcardLive()) {
                                        if (t_spec_id.equalsIgnoreCase(new SharedData(mContext).getSpecID())) {
                                            if (!TextUtils.isEmpty(f_spec_id)) {
                                                data = new BCardDetail();
                                                data.setSpecId(f_spec_id);
                                                data.setBcardCode(list.get(position).getContentCode());
                                                data.setBName(list.get(position).getFMemName());
                                                // The check sends the user's own id and card code
                                                // together with the sender id and the row's content
                                                // code.
                                                new BCardUpdateTask(mContext, mCallback).makeRequest(new WebService()
                                                        .BCARD_CHECK_FRIEND(new SharedData(mContext).getSpecID(),
                                                                new SharedData(mContext).getBcardCode(), f_spec_id, other_code));
                                            }
                                        }
                                    } else {
                                        BCardShareDialog dialog = new BCardShareDialog(mContext, null, 0);
                                        dialog.show();
                                    }
                                }
                            } else if (page.equalsIgnoreCase("bcard_update")) {
                                String t_spec_id = list.get(position).getTSpecID();
                                String f_spec_id = list.get(position).getFSpecID();
                                String other_code = list.get(position).getContentCode();

                                // bcard_update skips the live flag and the friend check, and opens
                                // the share dialog in mode 1 for the sender's card whenever a
                                // target id is present.
                                if (!TextUtils.isEmpty(t_spec_id)) {
                                    data = new BCardDetail();
                                    data.setSpecId(f_spec_id);
                                    data.setBcardCode(other_code);
                                    data.setBName(list.get(position).getFMemName());
                                    BCardShareDialog dialog = new BCardShareDialog(mContext, data, 1);
                                    dialog.show();
                                }
                            } else {
                                // Any other category shows the same toast as a row with none.
                                Toast.makeText(getActivity().getApplicationContext(), "이동할 페이지가 없는 PUSH 입니다.", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    @Override
                    public void onUserProfileClick(List<PushData> list, int position) {
                        // Opens the sender's profile with their id, name and profile value.
                        if (list != null && list.size() > 0) {
                            Intent intent = new Intent(getActivity(), NewUserInfoActivity.class);
                            intent.putExtra("spec_id", list.get(position).getFSpecID());
                            intent.putExtra("user_name", list.get(position).getFMemName());
                            intent.putExtra("user_profile", list.get(position).getProfile());
                            startActivity(intent);
                        }
                    }
                });
                recyclerView.setAdapter(mAdapter);
                // Load-more stays on after a full page: 20 rows keep it on and 12 rows turn it
                // off.
                if (pList.size() % MAX == 0) {
                    recyclerView.reenableLoadmore();
                } else {
                    recyclerView.disableLoadmore();
                }
                recyclerView.setVisibility(View.VISIBLE);
                imageViewEmpty.setVisibility(View.GONE);
            } else {
                if (pList.size() % MAX == 0) {
                    recyclerView.reenableLoadmore();
                } else {
                    recyclerView.disableLoadmore();
                }
            }
        } else {
            // An empty reply ends paging when rows already exist, or leaves the empty image
            // showing when none have arrived.
            if (pushDatas != null && pushDatas.size() > 0) {
                recyclerView.disableLoadmore();
            } else {
                recyclerView.setVisibility(View.GONE);
                imageViewEmpty.setVisibility(View.VISIBLE);
            }

        }

    }

    @Override
    public void onPushDataTaskCallback(boolean error) {
        // On error only the indicator stops and load-more is left as it was, so the next scroll to
        // the end may ask for the same offset again.
        recyclerView.finishLoadMore();
    }


    @Override
    public void GetNoticeContentTaskCallBack(String title, String contents) {
        // A missing title or missing text shows an alert instead of opening the notice.
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(contents)) {

            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setMessage("이동할 페이지가 없는 PUSH 입니다.");
            builder.setPositiveButton("확인", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            AlertDialog dialog = builder.create();
            dialog.show();

        } else {
            // With both parts present, the notice opens in EventBannerActivity as plain text.
            Intent intent = new Intent(getActivity(), EventBannerActivity.class);
            intent.putExtra("title", title);
            intent.putExtra("selflag", "text");
            intent.putExtra("contents", contents);
            startActivity(intent);
        }
    }

    @Override
    public void onGetNoticeContentTaskCallBackError(boolean error) {

    }


}
