/*
 * Shows the user's starred contacts in a three-column grid that loads asynchronously. setView
 * raises isNativeRunning and starts GetFavoriteListService. The "native_favorite" local broadcast
 * then delivers the list in its "total_data" extra, and the handler rebuilds the adapter and
 * clears the flag. While the flag is up, further loads are ignored, whether they come from view
 * creation, pull-to-refresh or the "call_refresh" broadcast. Deleting an item clears the contact's
 * starred flag in the contacts provider before the item leaves the list, and the parent fragment
 * calls filter and getEditHint.
 */
package moim.com.tpkorea.m.phone.fragment;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;

import moim.com.tpkorea.m.R;
import moim.com.tpkorea.m.UIApplication.Application;
import moim.com.tpkorea.m.Util.Functions;
import moim.com.tpkorea.m.Util.PhoneCall;
import moim.com.tpkorea.m.phone.adapter.FavoriteFriendAdapter;
import moim.com.tpkorea.m.phone.model.FriendBookList;
import moim.com.tpkorea.m.service.GetFavoriteListService;
import moim.com.tpkorea.m.view.recyclerview.CustomRecyclerView;
import moim.com.tpkorea.m.view.recyclerview.OnRefreshListener;

public class FavoriteFriendFragment extends Fragment {

    private final String TAG = FavoriteFriendFragment.class.getSimpleName();

    /**
     * Message codes for the handler: HANDLER_VIEW_IS_DONE renders totalList, and any other code
     * falls through to the empty view.
     */
    private final static int HANDLER_VIEW_IS_DONE = 101;
    private final static int HANDLER_VIEW_ERROR = 102;

    private View view;
    private Context mContext;

    private SharedPreferences sharedPreferences;

    private CustomRecyclerView recyclerView;

    private FavoriteFriendAdapter adapter;

    private ProgressBar progressBar;

    private View empty;

    private TextView btnEdit;

    /**
     * True from setView until the handler processes a message, so only one service load is pending
     * at a time.
     */
    private boolean isNativeRunning = false;

    /**
     * Replaced wholesale by each broadcast payload rather than merged, so it always holds the
     * latest full result.
     */
    private ArrayList<FriendBookList> totalList = new ArrayList<>();

    /**
     * Toggled by the edit button; the grid is redrawn on each toggle so items can reflect the
     * mode.
     */
    public boolean isEdit = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_favorite_friend, container, false);
        init();
        setResorece();
        setListener();
        // The flag lives on the fragment, not the view, so a recreated view starts no second load
        // while one is pending, and the pending result fills the new view.
        if(!isNativeRunning) setView();
        return view;
    }

    private void init() {
        ((Application) mContext.getApplicationContext()).sendScreenTracker(TAG);
        sharedPreferences = mContext.getSharedPreferences("Current_User", Context.MODE_PRIVATE);
        // Unregistering first keeps a repeated onCreateView from registering the same receiver
        // twice; LocalBroadcastManager ignores removal of a receiver it does not hold.
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(receiver);
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(refreshReceiver);
        LocalBroadcastManager.getInstance(mContext).registerReceiver(receiver, new IntentFilter("native_favorite"));
        LocalBroadcastManager.getInstance(mContext).registerReceiver(refreshReceiver, new IntentFilter("call_refresh"));
    }

    private void setResorece() {
        progressBar = (ProgressBar) view.findViewById(R.id.progressbar);
        recyclerView = (CustomRecyclerView) view.findViewById(R.id.recyclerview);
        // Three items per grid row.
        GridLayoutManager manager = new GridLayoutManager(mContext, 3);
        recyclerView.setLayoutManager(manager);
        empty = view.findViewById(R.id.empty);
        btnEdit = (TextView) view.findViewById(R.id.text_edit);
    }

    private void setView() {
        // Set before starting the service so refresh requests that arrive during the load see it
        // and back off.
        isNativeRunning = true;
        mContext.startService(new Intent(mContext, GetFavoriteListService.class));
    }

    private void setListener() {
        recyclerView.setDefaultOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (!isNativeRunning) setView();
            }
        });

        btnEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isEdit = !isEdit;
                // Redraws only when there is an adapter with items; the label below flips between
                // complete and modify either way.
                if (adapter != null && totalList.size() > 0) {
                    adapter.notifyDataSetChanged();
                }
                if (isEdit) {
                    btnEdit.setText(getString(R.string.complete));
                } else {
                    btnEdit.setText(getString(R.string.modify));
                }
            }
        });

    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                // Only stores the result; view work is left to the handler, which also clears
                // isNativeRunning.
                totalList = (ArrayList<FriendBookList>) intent.getSerializableExtra("total_data");
                handler.sendEmptyMessage(HANDLER_VIEW_IS_DONE);
            }
        }

    };

    private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                // A refresh request while a load is pending is dropped rather than queued.
                if (!isNativeRunning) {
                    setView();
                }
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Receivers are registered on every view creation in init, but removed only here when the
        // fragment itself is destroyed.
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(receiver);
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(refreshReceiver);
        super.onDestroy();
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Skips the message once the fragment is detached or its activity is finishing, since
            // every branch touches views.
            if (mContext == null || getActivity() == null || getActivity().isFinishing())
                return;
            switch (msg.what) {
                case HANDLER_VIEW_IS_DONE:
                    try {
                        // A non-empty result gets a fresh adapter bound to the new list; an empty
                        // one clears the grid and shows the empty view.
                        if (totalList.size() > 0) {

                            if (adapter != null) {
                                adapter = null;
                            }

                            adapter = new FavoriteFriendAdapter(mContext, FavoriteFriendFragment.this, totalList,
                                    new FavoriteFriendAdapter.OnFriendItemClickListener() {
                                        @Override
                                        public void onItemClick(FriendBookList item) {
                                            try {
                                                // Only items with a non-empty number are dialed; the
                                                // number is also stored under "calling_number" in
                                                // the "Current_User" preferences.
                                                if (item != null && !TextUtils.isEmpty(item.getNumber())) {
                                                    PhoneCall call = new PhoneCall(getActivity());
                                                    call.dialNumber(item.getNumber());
                                                    sharedPreferences.edit().putString("calling_number", item.getNumber()).apply();
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }

                                        @Override public void onDeleteClick(FriendBookList item) {
                                            try {
                                                if (item != null && !TextUtils.isEmpty(item.getNumber())) {
                                                    // Looks the contact up by number to get its key, and
                                                    // removes the item from list and adapter only when
                                                    // the provider reports at least one row updated. A
                                                    // failed lookup or provider error is caught and
                                                    // logged, and the item stays shown.
                                                    FriendBookList model = new Functions(mContext).searchPhoneBookList(item.getNumber());
                                                    if (delFavorite(model.getKey()) > 0) {
                                                        totalList.remove(item);
                                                        if (adapter != null) {
                                                            adapter.removeItem(item);
                                                        }
                                                    }
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    });

                            recyclerView.setAdapter(adapter);

                            recyclerView.setVisibility(View.VISIBLE);
                            progressBar.setVisibility(View.GONE);
                            empty.setVisibility(View.GONE);
                        } else {
                            // Dropping the adapter also makes filter and getEditHint fall back to
                            // their no-adapter paths.
                            adapter = null;
                            recyclerView.setAdapter(null);
                            progressBar.setVisibility(View.GONE);
                            empty.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Cleared whether rendering succeeded or threw, so later refreshes can start a
                    // new load.
                    isNativeRunning = false;
                    break;
                case HANDLER_VIEW_ERROR:
                    isNativeRunning = false;
                    recyclerView.setVisibility(View.GONE);
                    progressBar.setVisibility(View.GONE);
                    empty.setVisibility(View.VISIBLE);
                    break;
                // Unknown codes get the same empty-view treatment as HANDLER_VIEW_ERROR.
                default:
                    isNativeRunning = false;
                    recyclerView.setVisibility(View.GONE);
                    progressBar.setVisibility(View.GONE);
                    empty.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * Null or empty text is passed to the adapter as an empty string; without an adapter the call
     * does nothing.
     */
    public void filter(CharSequence s) {
        try {
            if (adapter != null) {
                if (!TextUtils.isEmpty(s)) {
                    adapter.filter(String.valueOf(s));
                } else {
                    adapter.filter("");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds "<word39> / N <word40>" from the adapter's item count; with 12 items that gives
     * word39 + " / 12 " + word40, and with no adapter the count is a literal 0.
     */
    public String getEditHint() {
        String hint = "";
        if (adapter != null) {
            hint = getString(R.string.word39) + " / " + adapter.getItemCount() + " " + getString(R.string.word40);
        } else {
            hint = getString(R.string.word39) + " / 0  " + getString(R.string.word40);
        }
        return hint;
    }

    // Clears the starred flag on the raw contacts of the given contact
    private int delFavorite(String key) {
        ContentValues cv = new ContentValues();
        cv.put(ContactsContract.Contacts.STARRED, 0);
        // Contacts.STARRED and RawContacts.STARRED name the same column. The selection matches raw
        // contacts by CONTACT_ID, so key must be a contact id, and the returned count is the
        // number of raw contacts changed, 0 when none match.
        int result = mContext.getContentResolver().update(ContactsContract.RawContacts.CONTENT_URI, cv, ContactsContract.RawContacts.CONTACT_ID + "= ?", new String[]{key});
        return result;
    }

}
