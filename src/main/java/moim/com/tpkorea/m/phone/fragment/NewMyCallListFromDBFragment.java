package moim.com.tpkorea.m.phone.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.Collator;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import moim.com.tpkorea.m.DatabaseHelper;
import moim.com.tpkorea.m.R;
import moim.com.tpkorea.m.UIApplication.Application;
import moim.com.tpkorea.m.Util.Functions;
import moim.com.tpkorea.m.Util.PhoneCall;
import moim.com.tpkorea.m.Util.PhoneMoveFunction;
import moim.com.tpkorea.m.Util.SharedData;
import moim.com.tpkorea.m.Util.WebService;
import moim.com.tpkorea.m.ai.model.SafeDenyList;
import moim.com.tpkorea.m.dialog.CallListDeleteDialog;
import moim.com.tpkorea.m.phone.activity.MyFavoriteCallDialogActivity;
import moim.com.tpkorea.m.phone.adapter.NewMyCallListAdapter;
import moim.com.tpkorea.m.phone.model.FriendBookList;
import moim.com.tpkorea.m.phone.model.PhoneCallList;
import moim.com.tpkorea.m.phone.task.SearchAIDataTask;
import moim.com.tpkorea.m.view.DashCircleProgress;
import moim.com.tpkorea.m.view.recyclerview.CustomRecyclerView;
import moim.com.tpkorea.m.view.recyclerview.OnLoadMoreListener;
import moim.com.tpkorea.m.view.recyclerview.OnRefreshListener;

/**
 * Implements the SearchAIDataTask callback so that the web lookup for numbers with no local match
 * can report its names and title types back into data2.
 */
public class NewMyCallListFromDBFragment extends Fragment implements SearchAIDataTask.SearchAIDataTaskCallback {
    /**
     * Used as the screen name in the application's screen tracker, which is sent from both
     * onCreate and init.
     */
    private static final String TAG = "NewMyCallListFromDBFragment";

    /**
     * Both context fields are set in onAttach and are used by init, the providers' queries and the
     * dialogs, so they must be in place before onCreateView runs.
     */
    private Context mContext;
    private Activity mActivity;
    private View view;
    private CustomRecyclerView recyclerView;
    private ImageView imageDeleteAll;
    private NewMyCallListAdapter adapter;
    private EditText editText;
    /**
     * Merged list of new provider entries for one import pass; each insert stage swaps it for a
     * fresh list, and insertMMSNewLog fills it from the three per-source lists, sorts it and
     * writes it to the database.
     */
    private List<PhoneCallList> data = new ArrayList<PhoneCallList>();
    /**
     * Per-source lists of provider rows newer than that source's marker; each is rebuilt by its
     * own insert stage and merged into data at the end of insertMMSNewLog.
     */
    private List<PhoneCallList> smsData = new ArrayList<PhoneCallList>();
    private List<PhoneCallList> callLog = new ArrayList<PhoneCallList>();
    private List<PhoneCallList> mmsData = new ArrayList<PhoneCallList>();
    /**
     * The rows on screen: setViews fills it from offset 0, paging appends later pages, and the
     * annotation pass and its callback change its entries in place; HANDLER_LISTSET_DONE hands
     * this same list to a new adapter.
     */
    private List<PhoneCallList> data2 = new ArrayList<PhoneCallList>();
    /**
     * Parallel lists for one annotation pass: entries with no local match and their absolute
     * indexes in data2, sent together in the web request and used by the callback to write results
     * back.
     */
    private List<PhoneCallList> searchdata = new ArrayList<PhoneCallList>();
    private List<Integer> searchIndex = new ArrayList<Integer>();
    /**
     * Database helper made in init; the insert stages create one themselves if it is still null.
     */
    private DatabaseHelper db;
    /**
     * Loaded in onResume from the "Current_User" preferences; onBtnCallClick writes the dialled
     * number into it.
     */
    private SharedPreferences sharedPreferences;
    /**
     * Confirm handler for the dialog's delete-all action. It acts only when deleteDialog exists;
     * on OK it shows the progress bar and sends HANDLER_VIEW_IS_DONE, which detaches the adapter
     * and starts a rebuild.
     */
    private View.OnClickListener deleteAll = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(deleteDialog != null) {
                deleteDialog.dismiss();
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setMessage(getString(R.string.word30));
                builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        progressBar.setVisibility(View.VISIBLE);
                        handler.sendEmptyMessage(HANDLER_VIEW_IS_DONE);
                    }
                });
                builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                AlertDialog alert = builder.create();
                alert.show();
            }
        }
    };
    /**
     * Confirm handler for deleting the checked rows. On OK, callLogDelete removes every checked
     * row from the database and adapter, and then HANDLER_VIEW_IS_DONE rebuilds the list from the
     * table.
     */
    private View.OnClickListener deleteOne = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(deleteDialog != null) {
                deleteDialog.dismiss();
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setMessage(getString(R.string.word31));
                builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        callLogDelete();
                        progressBar.setVisibility(View.VISIBLE);
                        handler.sendEmptyMessage(HANDLER_VIEW_IS_DONE);
                    }
                });
                builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                AlertDialog alert = builder.create();
                alert.show();
            }
        }
    };
    /**
     * Closes the delete dialog without changing anything.
     */
    private View.OnClickListener deleteCancel = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(deleteDialog != null) {
                deleteDialog.dismiss();
            }
        }
    };
    /**
     * Unlike the other dialog actions, the confirmation is shown even when deleteDialog is null.
     * On OK it empties the whole local table with deleteCallLogAll and then rebuilds, which leaves
     * the list showing only rows imported afterwards.
     */
    private View.OnClickListener deleteTotalAll = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(deleteDialog != null) {
                deleteDialog.dismiss();
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setMessage(getString(R.string.word32));
            builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    db.deleteCallLogAll();
                    progressBar.setVisibility(View.VISIBLE);
                    handler.sendEmptyMessage(HANDLER_VIEW_IS_DONE);
                }
            });
            builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            AlertDialog alert = builder.create();
            alert.show();
        }
    };
    /**
     * Sorts by the formatted date string with the arguments swapped, so the larger string comes
     * first. With the fixed-width yy-MM-dd HH:mm form, "24-03-05 10:00" sorts before "24-03-05
     * 09:10". Rows in the same minute compare equal, and because Collections.sort is stable they
     * keep their merge order: calls, then SMS, then MMS.
     */
    private static final Comparator<PhoneCallList> myComparator = new Comparator<PhoneCallList>() {
        private final Collator collator = Collator.getInstance();
        @Override
        public int compare(PhoneCallList object1, PhoneCallList object2) {
            // Collator is used instead of String.compareTo, so the order is the one the default
            // locale's collator gives for these digit strings.
            return collator.compare(object2.getFomDate(), object1.getFomDate());
        }
    };
    /**
     * lineView is the divider of the item expanded last; onLayoutClick shows it again when another
     * item expands.
     */
    private View lineView, footerView;
    private View layoutMainView;
    /**
     * Reset to false in onResume whenever it is set.
     */
    private boolean keepScreen = false;

    private DashCircleProgress dashCircleProgress;

    /**
     * Built in init with the cancel, delete-checked, delete-all and delete-table listeners above,
     * in the order its constructor takes them.
     */
    private CallListDeleteDialog deleteDialog;

    private static final int REQUEST_DETAIL_INFO = 100;

    /**
     * Message codes for handler. VIEW_IS_DONE detaches the adapter and starts a rebuild;
     * LISTSET_DONE ends a pass; VIEW_INIT starts annotation; VIEW_RESUME prepends data to data2.
     */
    private static final int HANDLER_VIEW_IS_DONE = 0;
    private static final int HANDLER_LISTSET_DONE = 1000;
    private static final int HANDLER_VIEW_INIT = 2000;
    private static final int HANDLER_VIEW_RESUME = 3000;

    private RelativeLayout layoutRecyclerView;
    private View empty, adaterItemView, layoutDeleteAll;
    private TextView textCount;
    private ProgressBar progressBar;

    /**
     * Page size used by loadMore's remainder test; paging and HANDLER_LISTSET_DONE compare page
     * sizes against the literal 20.
     */
    private final int MAX = 20;

    /**
     * True while an annotation pass runs, and from creation until the first pass ends. While it is
     * true, pull-to-refresh shows a toast, refreshReceiver does nothing, text filtering is skipped
     * and load-more is deferred through isPaging.
     */
    private boolean search = true;
    /**
     * position is the first data2 index the next annotation pass looks at: 0 after a rebuild, the
     * old size of data2 after a page is appended.
     */
    private int selectedPosition, position = 0;
    /**
     * Set when load-more fires during an annotation pass with an empty filter;
     * HANDLER_LISTSET_DONE then clears it and pages 500 ms later.
     */
    private boolean isPaging = false;
    /**
     * isDelete tracks whether the adapter is in delete view type 1; isDeleteAll mirrors the
     * delete-all icon and is copied onto newly paged rows.
     */
    private boolean isDelete = false;
    private boolean isDeleteAll = false;
    private int deleteCount = 0;

    private OnCallLogListItemClickListener mCallListItemClickListener;

    private boolean isInit = true;

    /**
     * Set by ThreadView and cleared in HANDLER_LISTSET_DONE, or when setViews finds the call log
     * setting off. It keeps most triggers from starting a second rebuild.
     */
    private boolean isNativeRunning = false;

    /**
     * Set by setViews when data2 was rebuilt, so HANDLER_LISTSET_DONE creates a new adapter over
     * data2 instead of only notifying the old one; it is cleared there.
     */
    private boolean listReset = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((Application) getActivity().getApplicationContext()).sendScreenTracker(TAG);
    }

    /**
     * Uses the Activity overload of onAttach and keeps the activity as both context fields.
     */
    public void onAttach(Activity context) {
        super.onAttach(context);
        mContext = context;
        mActivity = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_new_my_call_list, container, false);
        // init must come first: it creates db and registers the receivers, and setResource binds
        // the views that setViews and the handler use later.
        init();
        setResource();
        // Clearing the text fires mTextWatcher, but search is still true on a fresh fragment, so
        // no filter is applied.
        editText.setText(null);
        // A rebuild still running from an earlier view is not started twice.
        if(!isNativeRunning) {
            ThreadView();
        }
        return view;

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloaded on each resume, so the call button relies on the fragment having been resumed
        // at least once.
        sharedPreferences = getActivity().getSharedPreferences("Current_User", Activity.MODE_PRIVATE);
        if(keepScreen) {
            keepScreen = false;
        }
    }

    /**
     * Registers six local receivers. service_broadcast and callLogReceiver both listen to
     * "call_log_data", so one such broadcast reaches both. All six are unregistered in onDestroy.
     */
    private void init() {
        mCallListItemClickListener = new OnCallLogListItemClickListener();
        ((Application) mContext.getApplicationContext()).sendScreenTracker(TAG);

        deleteDialog = new CallListDeleteDialog(getActivity(), deleteCancel, deleteOne, deleteAll, deleteTotalAll);
        LocalBroadcastManager.getInstance(mContext).registerReceiver(mms_receiver, new IntentFilter("mms_log"));
        LocalBroadcastManager.getInstance(mContext).registerReceiver(new_call_receiver, new IntentFilter("new_call_log"));
        LocalBroadcastManager.getInstance(mContext).registerReceiver(service_broadcast, new IntentFilter("call_log_data"));
        LocalBroadcastManager.getInstance(mContext).registerReceiver(for_progress, new IntentFilter("for_progress"));
        LocalBroadcastManager.getInstance(mContext).registerReceiver(callLogReceiver, new IntentFilter("call_log_data"));
        LocalBroadcastManager.getInstance(mContext).registerReceiver(refreshReceiver, new IntentFilter("call_refresh"));
        // Keeps the helper returned by getHelper rather than the newly built DatabaseHelper.
        db = new DatabaseHelper(mContext).getHelper();
    }

    /**
     * Binds the layout's views and wires the search box; it must run before any handler message
     * touches recyclerView, empty, progressBar or editText.
     */
    private void setResource() {

        recyclerView = (CustomRecyclerView) view.findViewById(R.id.recyclerView);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(manager);
        recyclerView.setHasFixedSize(true);

        empty = (View) view.findViewById(R.id.empty);
        // The empty view stays hidden until HANDLER_LISTSET_DONE or setListener finds data2 or the
        // adapter empty.
        empty.setVisibility(View.GONE);
        progressBar = (ProgressBar) view.findViewById(R.id.progressbar);
        layoutMainView = (View) view.findViewById(R.id.layout_main_view);

        editText = (EditText) view.findViewById(R.id.editText);
        editText.addTextChangedListener(mTextWatcher);
        editText.setHint(getString(R.string.word28));

        layoutDeleteAll = (View) view.findViewById(R.id.layout_delete_all);
        textCount = (TextView) view.findViewById(R.id.text_count);
        imageDeleteAll = (ImageView) view.findViewById(R.id.img_delete_all);
        layoutRecyclerView = (RelativeLayout) view.findViewById(R.id.layout_recyclerView);

        dashCircleProgress = (DashCircleProgress) view.findViewById(R.id.dashProgress);

        footerView = ((LayoutInflater) mContext.getSystemService
                (Context.LAYOUT_INFLATER_SERVICE)).inflate
                (R.layout.footer_loading_more, null, false);

        // The hint ends as word29 here; HANDLER_LISTSET_DONE sets word28 after a pass unless a
        // deferred page follows.
        editText.setHint(getString(R.string.word29));
    }
    private void setViews() {

        // With the call log setting off, the list is detached on the handler's thread and no
        // HANDLER_LISTSET_DONE is sent, so isNativeRunning is cleared there.
        if(!new SharedData(mContext).getCallLogSetting()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    isNativeRunning = false;
                    if(adapter != null) {
                        adapter = null;
                        recyclerView.setAdapter(adapter);
                    }
                }
            });
        } else {
            // Full rebuild on the worker thread: reset the annotation start, mark the list for a
            // new adapter, empty data2, import new provider rows into the table, read the first
            // page from offset 0, and then ask the handler to start annotation.
            position = 0;
            listReset = true;
            if(data2 != null && data2.size() > 0) {
                data2.clear();
            }
            insertCallNewLog();
            getCallLogFromDB(0);
            handler.sendEmptyMessage(HANDLER_VIEW_INIT);
        }

    }

    /**
     * Runs on the handler's thread right after a new adapter is attached, so the adapter is
     * non-null here. It toggles the empty view and installs the refresh, load-more and delete-all
     * listeners on the current views.
     */
    private void setListener() {
        progressBar.setVisibility(View.GONE);
        if(adapter.getItemCount() == 0) {
            empty.setVisibility(View.VISIBLE);
        } else {
            empty.setVisibility(View.GONE);
        }
        recyclerView.setDefaultOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh is dropped while a rebuild runs; during an annotation pass it only shows
                // a toast.
                if(!isNativeRunning) {
                    if(!search) {
                        ThreadView();
                    } else {
                        Toast.makeText(mContext, getString(R.string.word29), Toast.LENGTH_SHORT).show();
                    }
                }
            }

        });

        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore(int itemsCount, final int maxLastVisiblePosition) {
                // A count that is a multiple of MAX means the last page may have been full. For
                // example, 40 items leads to another page, while 37 means the last page was short,
                // so load-more is turned off. Zero items also passes this test.
                if((itemsCount % MAX) == 0) {
                    if(!search) {
                        editText.setHint(getString(R.string.word29));
                        // Paging happens only with an empty search box, so filtered results are
                        // not mixed with new pages; the 500 ms delay runs on a Handler of the
                        // calling thread.
                        if(TextUtils.isEmpty(editText.getText())) {
                            Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    paging();
                                    recyclerView.finishLoadMore();
                                }
                            }, 500);
                        }
                    } else {
                        // While annotation runs, an unfiltered request is remembered in isPaging
                        // and served by HANDLER_LISTSET_DONE, and the spinner is closed now.
                        if(TextUtils.isEmpty(editText.getText())) {
                            isPaging = true;
                        }
                        recyclerView.finishLoadMore();
                    }
                } else {
                    recyclerView.finishLoadMore();
                    recyclerView.disableLoadmore();
                }

            }
        });

        // Toggles the delete-all state, its icon and the adapter's check marks together so the
        // three stay in step.
        imageDeleteAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isDeleteAll) {
                    imageDeleteAll.setImageResource(R.drawable.img_calllog_delete_all_off);
                    isDeleteAll = false;
                } else {
                    imageDeleteAll.setImageResource(R.drawable.img_calllog_delete_all_on);
                    isDeleteAll = true;
                }
                adapter.setDeleteCheck(isDeleteAll);
            }
        });

    }

    /**
     * Receives the adapter's item callbacks; one instance is made in init and passed to every
     * adapter built in the handler.
     */
    public class OnCallLogListItemClickListener implements NewMyCallListAdapter.OnItemClickCallBack {

        @Override
        public void onLayoutClick(View view, View line, int position) {
            if(adapter != null && view != null) {
                if(adaterItemView != null && ! adaterItemView.equals(view) && lineView != null) {
                    adaterItemView.setVisibility(View.GONE);
                    lineView.setVisibility(View.VISIBLE);
                }
                if (view.getVisibility() == View.VISIBLE) {
                    view.setVisibility(View.GONE);
                    line.setVisibility(View.VISIBLE);
                    // Collapsing the last row of data2 scrolls by the list height so the end of
                    // the list stays visible.
                    if(position == (data2.size() -1)) {
                        recyclerView.scrollVerticallyTo(recyclerView.getHeight());
                    }
                } else {
                    view.setVisibility(View.VISIBLE);
                    line.setVisibility(View.GONE);
                }

                if((adapter.getAdapterList().size() - 1) == position) {
                    recyclerView.scrollVerticallyToPosition(position);
                }
                // Remembered so the next tap on another item can collapse this one.
                adaterItemView = view;
                lineView = line;
            }
        }

        @Override
        public void onBtnCallClick(int position, PhoneCallList model) {

            PhoneCall call = new PhoneCall(getActivity());
            call.dialNumber(model.getNumber());
            sharedPreferences.edit().putString("calling_number", model.getNumber()).apply();
        }

        @Override
        public void onBtnFaceCallClick(int position, PhoneCallList model) {
            Toast.makeText(mContext, getString(R.string.coming_soon), Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onBtnSMSClick(int position, PhoneCallList model) {
            // Opens the messaging app through an ACTION_VIEW intent with the MMS/SMS directory
            // type and the number as the "address" extra.
            final Intent sendSMS = new Intent(Intent.ACTION_VIEW);
            sendSMS.putExtra("address", model.getNumber());
            sendSMS.setType("vnd.android-dir/mms-sms");
            startActivity(sendSMS);
        }

        @Override
        public void onBtnInfoClick(int position, PhoneCallList model) {

            boolean networkState = ((MyFavoriteCallDialogActivity) mContext).getNetworkState();
            if(networkState) {
                if(model != null && !TextUtils.isEmpty(model.getNumber())) {
                    new PhoneMoveFunction(getActivity(), model.getNumber(), model.getTitleType()).move();
                }
            } else {
                new Functions(mContext).networkDenyPopup();
            }

        }

        @Override
        public void onLayoutLongClick(final int position, final PhoneCallList model) {
            if(!TextUtils.isEmpty(model.getType())) {
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setMessage(getString(R.string.word33));
                builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        adapter.removeItem(position);
                        db.deleteCallLog(model.getID());
                        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                        builder.setMessage(getString(R.string.word34));
                        builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        AlertDialog dialog2 = builder.create();
                        dialog2.show();
                    }
                });
                builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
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
        public void onDeleteCheck() {
            if(isDeleteAll) {
                isDeleteAll = false;
                imageDeleteAll.setImageResource(R.drawable.img_calllog_delete_all_off);
            } else {
                List<PhoneCallList> list = adapter.getAdapterList();
                int count = 0;
                for(int i = 0; i < list.size(); i++) {
                    if(list.get(i).isDelete()) {
                        count += 1;
                    }
                }
                if(count == list.size()) {
                    isDeleteAll = true;
                    imageDeleteAll.setImageResource(R.drawable.img_calllog_delete_all_on);
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Unregisters all six local receivers registered in init and clears the application's request
     * queue cache before the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(new_call_receiver);
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(service_broadcast);
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(for_progress);
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mms_receiver);
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(callLogReceiver);
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(refreshReceiver);
        Application.getInstance().getRequestQueue().getCache().clear();
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Formats epoch milliseconds as yy-MM-dd HH:mm in the default time zone. A new formatter is
     * made on each call, so calls from the worker thread share no formatter state. Because the
     * result drops seconds, myComparator cannot order two rows within the same minute.
     */
    private String timeToString(Long time) {
        SimpleDateFormat simpleFormat = new SimpleDateFormat("yy-MM-dd HH:mm");
        String date = simpleFormat.format(new Date(time));
        return date;
    }
    /**
     * Reads an MMS part as UTF-8, its lines joined with "\n", empty lines kept. For example,
     * "a\n\nb" gives "a\n\nb". Returns "" when the part cannot be opened.
     */
    private String parseMessageWithPartId(final String id) {
        final Uri partURI = Uri.parse("content://mms/part/" + id);
        InputStream is = null;
        final StringBuilder sb = new StringBuilder();
        try {
            is = mContext.getContentResolver().openInputStream(partURI);
            if (is != null) {
                final InputStreamReader isr = new InputStreamReader(is, "UTF-8");
                final BufferedReader reader = new BufferedReader(isr);
                String temp = reader.readLine();
                while (temp != null) {
                    sb.append(temp);
                    temp = reader.readLine();
                    // The newline is added only when another line follows, so the result has no
                    // trailing newline.
                    if (temp != null) sb.append("\n");
                }
            }
        } catch (final IOException e) {
            e.printStackTrace();
        } finally {
            // The stream is closed in finally so an IOException while reading still releases it; a
            // failure on close is ignored.
            if (is != null) {
                try {
                    is.close();
                } catch (final IOException e) {
                }
            }
        }
        return sb.toString();
    }

    /**
     * Needs the view to exist, because recyclerView is bound in setResource.
     */
    public void scrollTop() {

        recyclerView.scrollVerticallyToPosition(0);

    }

    /**
     * Decides whether a scroll-to-top button should show. It returns VISIBLE only when the list
     * holds more than 5 items and the first fully visible row lies below index 5. For example, 30
     * items with row 8 at the top give VISIBLE, and row 3 gives GONE. If no row is fully visible
     * the position is -1, which gives GONE.
     */
    public int isBtnVisible() {
        if(recyclerView != null && adapter != null) {
            final int topPostion = (((LinearLayoutManager)recyclerView.getLayoutManager())).findFirstCompletelyVisibleItemPosition();
            if(recyclerView.getAdapter().getItemCount() > 5) {
                return topPostion > 5 ? View.VISIBLE : View.GONE;
            } else {
                return View.GONE;
            }
        } else {
            return View.GONE;
        }
    }

    /**
     * Switches the adapter between delete view type 1 and normal type 0, but only when an adapter
     * exists and the requested state differs from isDelete. Entering picks the icon from
     * isDeleteAll; leaving resets the list's bottom margin to 0. Any exception is printed and
     * swallowed, and the delete-all bar is hidden in both cases.
     */
    public void changeViewDelete(boolean value) {
        try {
            if(adapter != null) {
                if(isDelete != value) {
                    if(value) {
                        layoutDeleteAll.setVisibility(View.GONE);
                        isDelete = true;
                        if(isDeleteAll) {
                            imageDeleteAll.setImageResource(R.drawable.img_calllog_delete_all_on);
                        } else {
                            imageDeleteAll.setImageResource(R.drawable.img_calllog_delete_all_off);
                        }
                        adapter.setDeleteViewType(1);
                    } else {
                        setRecyclerViewBottom(0);
                        isDelete = false;
                        layoutDeleteAll.setVisibility(View.GONE);
                        adapter.setDeleteViewType(0);
                    }
                }
            }//if(adapter != null) end

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void callLogDelete() {
        // Needs a non-null adapter. The checked rows are first copied into deleteTemp, so removing
        // them from the adapter cannot shift the indexes of the loop that finds them. A row leaves
        // the adapter only when its database delete succeeds.
        List<PhoneCallList> list = adapter.getAdapterList();
        List<PhoneCallList> deleteTemp = new ArrayList<PhoneCallList>();
        if(list != null) {
            for(int i = 0; i < list.size(); i++) {
                if(list.get(i).isDelete()) {
                    deleteTemp.add(list.get(i));
                }
            }
            for(int i = 0; i < deleteTemp.size(); i++) {
                boolean del = db.deleteCallLog(deleteTemp.get(i).getID());
                if(del) {
                    adapter.removeItem(deleteTemp.get(i));
                }
            }
        }

    }

    /**
     * Sets the list container's bottom margin in pixels; its layout params must be
     * RelativeLayout.LayoutParams.
     */
    public void setRecyclerViewBottom(int bottomMargin) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layoutRecyclerView.getLayoutParams();
        params.bottomMargin = bottomMargin;
        layoutRecyclerView.setLayoutParams(params);
    }

    /**
     * Deletes the checked rows, leaves delete mode and confirms with a dialog; unlike the dialog
     * actions, it does not rebuild the list.
     */
    public void deleteFunc() {
        callLogDelete();
        changeViewDelete(false);
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setMessage(getString(R.string.word34));
        builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * After confirmation, empties the adapter and the local table in place, without starting a
     * rebuild.
     */
    public void deleteAllFunc() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setMessage(getString(R.string.word35));
        builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                adapter.clear();
                db.deleteCallLogAll();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Runs setViews on a new thread that gets its own Looper, so Handlers created on it have a
     * queue. The looper is quit once setViews returns, so Looper.loop() returns and the thread ends.
     * isNativeRunning is cleared by HANDLER_LISTSET_DONE, or by setViews when the setting is off.
     */
    private void ThreadView() {
        // The flag is set before the thread starts, so a broadcast or refresh that arrives before
        // setViews runs already sees a rebuild in progress.
        isNativeRunning = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                Looper.prepare();
                setViews();
                Looper.myLooper().quit();
                Looper.loop();
            }
        }).start();
    }

    /**
     * Appends one page of stored rows starting at offset from; setViews passes 0 after clearing
     * data2.
     */
    private void getCallLogFromDB(int from) {
        List<PhoneCallList> list = db.getAllCallLog(from);
        data2.addAll(list);
    }

    /**
     * First import stage. It reads the stored call marker (type "0"), walks the device call log
     * newest first and collects into callLog every row strictly newer than the marker. The newest
     * row accepted is written back as the new marker. Whether the query succeeds, returns nothing
     * or throws, the stage ends by calling insertSMSNewLog, so all three stages run on every
     * rebuild.
     */
    private void insertCallNewLog() throws SecurityException {
        Cursor cursor = null;
        try {
            if (db == null) {
                db = new DatabaseHelper(getActivity());
            }
            PhoneCallList last = db.getLastLog("0");
            // Each stage swaps in a fresh list, so entries from an earlier pass are not merged
            // again.
            if (data != null && data.size() > 0) {
                data.clear();
                data = new ArrayList<PhoneCallList>();
            }
            if (callLog != null && callLog.size() > 0) {
                callLog.clear();
                callLog = new ArrayList<PhoneCallList>();
            }
            cursor = getActivity().getApplicationContext().getContentResolver().query(CallLog.Calls.CONTENT_URI, null, null, null, CallLog.Calls.DATE + " DESC");
            if (cursor != null && cursor.getCount() != 0) {
                cursor.moveToFirst();
                int count = 0;
                while (cursor.isAfterLast() == false) {
                    String id = cursor.getString(cursor.getColumnIndex(CallLog.Calls._ID));
                    String name2 = cursor.getString(cursor.getColumnIndex(CallLog.Calls.CACHED_NAME));
                    final String phone = cursor.getString(cursor.getColumnIndex(CallLog.Calls.NUMBER));
                    String existUri = cursor.getString(cursor.getColumnIndex(CallLog.Calls.CACHED_LOOKUP_URI));
                    String existNumber = cursor.getString(cursor.getColumnIndex(CallLog.Calls.CACHED_MATCHED_NUMBER));
                    String duration = cursor.getString(cursor.getColumnIndex(CallLog.Calls.DURATION));
                    long datetimeMillis = cursor.getLong(cursor.getColumnIndex(CallLog.Calls.DATE));
                    String type = cursor.getString(cursor.getColumnIndex(CallLog.Calls.TYPE));
                    // Rows whose TYPE parses above 800 are skipped before count changes, so the
                    // marker comes from the first row that is kept.
                    if (Integer.parseInt(type) > 800) {
                        cursor.moveToNext();
                        continue;
                    }
                    // The marker is written from the newest kept row before the date test, so it
                    // always holds the latest call seen, even when nothing new is imported.
                    if (count == 0) {
                        PhoneCallList newLast = new PhoneCallList();
                        newLast.setNumber(phone);
                        newLast.setOriginID(id);
                        newLast.setDate(datetimeMillis);
                        newLast.setLogCount("1");
                        newLast.setType("0");
                        db.insertLastLogRecord(newLast);
                    }
                    // With no stored marker date the loop stops right after writing the marker, so
                    // no call rows are imported on that pass.
                    if (last.getDate() == null) {
                        break;
                    } else {
                        // Rows come newest first, so the first one not newer than the marker ends
                        // the loop. For example, with a marker of 1000 and rows dated 3000, 2000
                        // and 1000, two rows are imported.
                        if (last.getDate() < datetimeMillis) {
                            PhoneCallList list = new PhoneCallList();
                            list.setOriginID(id);
                            Functions functions = new Functions(mContext);
                            // A phone book match gives the contact's name and title type "5";
                            // without one, the name is emptied and the title type is "0",
                            // replacing the cached name set above.
                            FriendBookList f_list = functions.searchPhoneBookList(phone);
                            if (!TextUtils.isEmpty(existNumber) || !TextUtils.isEmpty(existUri)) {
                                list.setName(name2);
                            }
                            list.setName(name2);
                            list.setNumber(phone);
                            list.setDate(datetimeMillis);
                            list.setFomDate(timeToString(datetimeMillis));
                            list.setType(type);
                            list.setDuration(duration);
                            list.setSMSRead("0");
                            list.setLogCount("1");
                            if (f_list != null) {
                                list.setName(f_list.getName());
                                list.setTitleType("5");
                            } else {
                                list.setName("");
                                list.setTitleType("0");
                            }
                            callLog.add(list);
                            cursor.moveToNext();
                            count += 1;
                        } else {
                            break;
                        }
                    }
                }
                cursor.close();
                insertSMSNewLog();
            } else {
                if (cursor != null) {
                    cursor.close();
                }
                insertSMSNewLog();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            insertSMSNewLog();
        }
    }

    /**
     * Second import stage, with the same marker scheme using type "1". It reads the SMS provider
     * newest first through a fixed projection, so columns are read by index: 0 id, 2 address, 4
     * date, 5 body, 7 read. Each row gets its display name from a contact lookup. The body is
     * stored in the duration field and the row type is "4". Every path ends by calling
     * insertMMSNewLog.
     */
    private void insertSMSNewLog() {
        Cursor c = null;
        try {
            if (db == null) {
                db = new DatabaseHelper(getActivity());
            }
            PhoneCallList last = db.getLastLog("1");
            if (data != null && data.size() > 0) {
                data.clear();
                data = new ArrayList<PhoneCallList>();
            }
            if (smsData != null && smsData.size() > 0) {
                smsData.clear();
                smsData = new ArrayList<PhoneCallList>();
            }
            Uri allMessage = Uri.parse("content://sms");
            ContentResolver cr = getActivity().getContentResolver();
            String[] projection = new String[]{"_id", "thread_id", "address", "person", "date", "body", "protocol", "read", "status", "type", "reply_path_present", "subject", "service_center", "locked", "error_code", "seen"};
            String where = null;
            String orderBy = "date DESC";

            c = cr.query(allMessage, projection, where, null, orderBy);

            if (c != null && c.getCount() != 0) {
                int count = 0;
                while (c.moveToNext()) {
                    String id = c.getString(0);
                    String address = c.getString(2);
                    long timestamp = c.getLong(4);
                    String body = c.getString(5);
                    String read = c.getString(7);
                    Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(address));
                    String[] projection2 = { ContactsContract.PhoneLookup.DISPLAY_NAME };
                    String displayName="";
                    // One lookup query per message; a number with no contact keeps an empty
                    // display name.
                    Cursor cursor = getActivity().getContentResolver().query(uri, projection2, null, null, null);
                    if(cursor != null) {
                        if (cursor.moveToFirst()) {
                            displayName = cursor.getString(0);
                        }
                        cursor.close();
                    }

                    PhoneCallList newLast = new PhoneCallList();
                    // Only the first row read, the newest message, becomes the SMS marker.
                    if (count == 0) {
                        newLast.setNumber(address);
                        newLast.setOriginID(id);
                        newLast.setDate(timestamp);
                        newLast.setType("1");
                        newLast.setLogCount("1");
                        db.insertLastLogRecord(newLast);
                    }
                    // Stops at the first message not newer than the marker. For example, a marker
                    // at 5000 with messages at 7000, 6000 and 5000 imports two.
                    if (last.getDate() >= timestamp) {
                        break;
                    } else {
                        PhoneCallList list = new PhoneCallList();
                        list.setOriginID(id);
                        list.setName(displayName);
                        list.setNumber(address);
                        list.setDate(timestamp);
                        list.setFomDate(timeToString(timestamp));
                        list.setType("4");
                        list.setDuration(body);
                        list.setSMSRead(read);
                        list.setLogCount("1");
                        smsData.add(list);
                        count += 1;
                    }
                }
                c.close();
                insertMMSNewLog();
            } else {
                if (c != null) {
                    c.close();
                }
                insertMMSNewLog();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            if (c != null && !c.isClosed()) {
                c.close();
            }
            insertMMSNewLog();
        }
    }

    /**
     * Last import stage, with marker type "4". For each MMS, newest first, it takes the address,
     * the text of its text/plain parts and a contact name, converts the date to milliseconds and
     * collects messages newer than the marker. It then merges the call, SMS and MMS lists into
     * data, sorts them newest first and inserts each into the table.
     */
    private void insertMMSNewLog() {
        try {
            if (db == null) {
                db = new DatabaseHelper(getActivity());
            }
            if (data != null && data.size() > 0) {
                data.clear();
                data = new ArrayList<PhoneCallList>();
            }
            if (mmsData != null && mmsData.size() > 0) {
                mmsData.clear();
                mmsData = new ArrayList<PhoneCallList>();
            }
            PhoneCallList last = db.getLastLog("4");
            Cursor cursor = null;
            // The inner try keeps a failing MMS query from skipping the merge below, so call and
            // SMS rows found earlier are still saved.
            try {
            ContentResolver contentResolver = mContext.getContentResolver();
            final String[] projection = new String[]{"_id", "date",};
            final Uri uri = Uri.parse("content://mms");
            cursor = contentResolver.query(uri, null, null, null, "date desc");
            // A message with no addr rows is skipped without being added or becoming the marker.
            if (cursor.getCount() == 0) {
                cursor.close();
            } else {
                int count = 0;
                boolean alive = true;
                cursor.moveToFirst();
                while (cursor.isAfterLast() == false && alive) {
                    final String id = cursor.getString(cursor.getColumnIndex("_id"));
                    long date = cursor.getLong(cursor.getColumnIndex("date"));
                    final Uri addr_uri = Uri.parse("content://mms/" + id + "/addr");
                    final Cursor addr_cursor = mContext.getContentResolver().query(addr_uri, null, null, null, null);
                    if (addr_cursor.getCount() == 0) {
                        addr_cursor.close();
                    } else {
                        addr_cursor.moveToFirst();
                        String address = "";
                        // All addr rows are read and the address kept is the one from the last
                        // row.
                        do {
                            address = addr_cursor.getString(addr_cursor.getColumnIndex("address"));
                            addr_cursor.getInt(addr_cursor.getColumnIndex("type"));
                        } while (addr_cursor.moveToNext());
                        if (addr_cursor != null) {
                            addr_cursor.close();
                        }
                        String text = null;
                        final Cursor text_cursor = mContext.getContentResolver().query(Uri.parse("content://mms/" + id + "/part"), new String[]{"mid", "_id",
                                "ct", "_data", "text"}, null, null, null);
                        if (text_cursor.getCount() == 0) {
                            text_cursor.close();
                        } else {
                            text_cursor.moveToFirst();
                            while (text_cursor.isAfterLast() == false) {
                                final String mid = text_cursor.getString(text_cursor.getColumnIndex("mid"));
                                // Only parts whose mid matches this message are read. Inline parts
                                // use the "text" column and stored parts are read through
                                // parseMessageWithPartId; when several text/plain parts match, the
                                // last one wins.
                                if (id.equals(mid)) {
                                    final String partId = text_cursor.getString(text_cursor.getColumnIndex("_id"));
                                    final String type = text_cursor.getString(text_cursor.getColumnIndex("ct"));
                                    if ("text/plain".equals(type)) {
                                        String data = text_cursor.getString(text_cursor.getColumnIndex("_data"));
                                        if (TextUtils.isEmpty(data)) {
                                            text = text_cursor.getString(text_cursor.getColumnIndex("text"));
                                        } else {
                                            text = parseMessageWithPartId(partId);
                                        }
                                    }
                                }
                                text_cursor.moveToNext();
                            }
                            if (text_cursor != null) {
                                text_cursor.close();
                            }
                        }
                        String displayName = "";
                        final Uri name_uri;
                        if (!TextUtils.isEmpty(address)) {
                            name_uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(address));
                            String[] name_projection = {ContactsContract.PhoneLookup.DISPLAY_NAME};
                            Cursor name_cursor = mContext.getContentResolver().query(name_uri, name_projection, null, null, null);
                            if (name_cursor != null) {
                                if (name_cursor.moveToFirst()) {
                                    displayName = name_cursor.getString(0);
                                }
                                name_cursor.close();
                            }
                        }
                        // MMS dates are in seconds
                        date = date * 1000;
                        // Each MMS entry is stored with a log count of "1".
                        int count2 = 1;
                        PhoneCallList list = new PhoneCallList();
                        list.setOriginID(id);
                        list.setNumber(address);
                        list.setName(displayName);
                        list.setDate(date);
                        list.setFomDate(timeToString(date));
                        list.setType("4");
                        list.setDuration(text);
                        list.setLogCount(String.valueOf(count2));
                        // count rises for every message read, including ones with no addresses, so
                        // the marker is written only when the newest message has addresses.
                        if (count == 0) {
                            if (db == null) {
                                db = new DatabaseHelper(mContext).getHelper();
                            }
                            db.insertLastLogRecord(list);
                        }
                        // With no marker, or one not older than this message, the walk stops
                        // without adding it. For example, a marker at 5,000,000 ms and an MMS
                        // dated 6000 s (6,000,000 ms) is added.
                        if (last == null || last.getDate() == null || last.getDate() >= date) {
                            alive = false;
                            break;
                        } else {
                            mmsData.add(list);
                        }
                    }
                    cursor.moveToNext();
                    count += 1;
                }
            }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
            }
            // Merge order is calls, then SMS, then MMS; the stable sort keeps that order for rows
            // in the same minute.
            if (callLog != null && callLog.size() > 0) {
                data.addAll(callLog);
            }
            if (smsData != null && smsData.size() > 0) {
                data.addAll(smsData);
            }
            if (mmsData != null && mmsData.size() > 0) {
                data.addAll(mmsData);
            }
            if (data != null && data.size() > 0) {
                Collections.sort(data, myComparator);
                for (int i = 0; i < data.size(); i++) {
                    db.insertCallLog(data.get(i));
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Appends the next page from offset data2.size() and sets position to that old size, so the
     * following annotation pass looks only at the new rows. New rows take the current delete-all
     * check. For example, with 20 rows and a full page of 20, the list reaches 40 and load-more
     * stays on; a page of 7 turns it off.
     */
    private void paging() {
        if (adapter != null) {
            List<PhoneCallList> list = db.getAllCallLog(data2.size());
            position = data2.size();
            for(int i = 0; i < list.size(); i++) {
                list.get(i).setDelete(isDeleteAll);
                data2.add(list.get(i));
                if(adapter != null) {
                    // Each row is inserted at index itemCount - 1 of the adapter, so it goes
                    // before the adapter's current last item.
                    adapter.insert(list.get(i), (adapter.getItemCount() - 1));
                }
            }
            adapter.notifyDataSetChanged();
            if(list.size() >= 20) {
                recyclerView.reenableLoadmore();
            } else {
                recyclerView.disableLoadmore();
            }
            threadSearchAiDataList();
        }
    }

    /**
     * Posts to the current thread's looper, then starts a worker with its own Looper, so
     * SearchAIDataTask is created on a looper thread. The looper is quit once the pass returns, so
     * the thread ends; the task answers on the main thread.
     */
    private void threadSearchAiDataList() {
        // The Handler belongs to the calling thread, which for both callers is the one that runs
        // handler and the load-more callbacks.
        Handler handler = new Handler();
        handler.post(new Runnable() {
            @Override
            public void run() {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Looper.prepare();
                        searchAidataList();
                        Looper.myLooper().quit();
                        Looper.loop();
                    }
                }).start();
            }
        });
    }
    /**
     * Annotation pass over data2 from position to the end, run on a looper thread. Blank numbers
     * get a placeholder. Phone book entries (title "5") only take the safe or deny status. Numbers
     * containing "#CMAS#", or equal to "-2", get fixed names with titles "4" and "0". Other
     * numbers take their name and title from the store table, else the share table, and then the
     * status override. Numbers found in neither are queued for the web lookup; with an empty queue
     * the pass ends at once.
     */
    private void searchAidataList() {
        try {
            if (data2 != null && data2.size() > 0) {
                // Marks the pass as running; HANDLER_LISTSET_DONE clears it.
                search = true;
                if(searchdata != null) {
                    searchdata.clear();
                    searchIndex.clear();
                    // Fresh lists for this pass; the indexes stored are absolute positions in
                    // data2, not offsets from position.
                    searchdata = new ArrayList<PhoneCallList>();
                    searchIndex = new ArrayList<Integer>();
                }

                for (int i = position; i < data2.size(); i++) {
                    if (data2.get(i) != null) {
                        if(TextUtils.isEmpty(data2.get(i).getNumber())) {
                            data2.get(i).setNumber("알 수 없음");
                        }

                        // A status equal to the first literal sets title "6", and one equal to the
                        // second sets "7"; any other status leaves the title as it was.
                        if(!TextUtils.isEmpty(data2.get(i).getName()) && data2.get(i).getTitleType().equalsIgnoreCase("5")) {
                            db.searchStore(data2.get(i).getNumber());
                            SafeDenyList sdList = db.searchSafeDeny(data2.get(i).getNumber());
                            if(sdList != null) {
                                if(!TextUtils.isEmpty(sdList.getStatus())) {
                                    if(sdList.getStatus().equalsIgnoreCase("안심")) {
                                        data2.get(i).setTitleType("6");
                                    } else if(sdList.getStatus().equalsIgnoreCase("차단")) {
                                        data2.get(i).setTitleType("7");
                                    }
                                }
                            } else {
                                data2.get(i).setTitleType("5");
                            }
                        } else if(data2.get(i).getNumber().contains("#CMAS#")) {
                            data2.get(i).setName("긴급문자");
                            data2.get(i).setTitleType("4");
                        } else if(data2.get(i).getNumber().equalsIgnoreCase("-2")) {
                            data2.get(i).setName("발신번호 제한");
                            data2.get(i).setTitleType("0");
                        } else if (db.searchStore(data2.get(i).getNumber()) == null) {
                            if (db.searchShare(data2.get(i).getNumber()) == null) {
                                // For example, a pass from position 20 over 40 rows that finds no
                                // match for rows 23 and 31 sends those two rows with searchIndex
                                // [23, 31].
                                searchdata.add(data2.get(i));
                                searchIndex.add(i);
                            } else {
                                HashMap<String, String> map = db.searchShare(data2.get(i).getNumber());
                                data2.get(i).setTitleType(map.get("title_type"));
                                data2.get(i).setName(map.get("name"));
                                SafeDenyList sdList = db.searchSafeDeny(data2.get(i).getNumber());
                                if (sdList != null && !TextUtils.isEmpty(sdList.getStatus())) {
                                    if (sdList.getStatus().equalsIgnoreCase("안심")) {
                                        data2.get(i).setTitleType("6");
                                    } else if (sdList.getStatus().equalsIgnoreCase("차단")) {
                                        data2.get(i).setTitleType("7");
                                    }
                                }
                            }
                        } else {
                            HashMap<String, String> map = db.searchStore(data2.get(i).getNumber());
                            data2.get(i).setTitleType(map.get("title_type"));
                            data2.get(i).setName(map.get("name"));
                            SafeDenyList sdList = db.searchSafeDeny(data2.get(i).getNumber());
                            if (sdList != null && !TextUtils.isEmpty(sdList.getStatus())) {
                                if (sdList.getStatus().equalsIgnoreCase("안심")) {
                                    data2.get(i).setTitleType("6");
                                } else if (sdList.getStatus().equalsIgnoreCase("차단")) {
                                    data2.get(i).setTitleType("7");
                                }
                            }
                        }
                    }
                }
                if (searchdata.size() > 0) {
                    SearchAIDataTask task = new SearchAIDataTask(mContext, this);
                    // The request carries the unmatched rows, their indexes and the stored spec
                    // ID; the result arrives through onSearchAIDataTaskCallback or
                    // onSearchAIDataTaskCallbackError.
                    task.makeRequest(new WebService().SEARCH_AI_DATA(searchdata, searchIndex, (new SharedData(mContext).getSpecID())));
                } else {
                    handler.sendEmptyMessage(HANDLER_LISTSET_DONE);
                }
            } else {
                handler.sendEmptyMessage(HANDLER_LISTSET_DONE);
            }
        } catch (Exception ex) {
            // On any failure the toast is shown and the pass still ends, so the flags are cleared
            // and the adapter is set.
            ex.printStackTrace();
            Toast.makeText(mContext, "AI 검색 요청을 실패 했습니다. 잠시 후에 다시 시도해 주세요.", Toast.LENGTH_SHORT).show();
            handler.sendEmptyMessage(HANDLER_LISTSET_DONE);
        }
    }

    @Override
    public void onSearchAIDataTaskCallback(ArrayList<PhoneCallList> data, ArrayList<Integer> index, int success) {
        if (success > 0 && data != null && data.size() > 0) {
            for (int i = 0; i < data.size(); i++) {
                SafeDenyList sdList = db.searchSafeDeny(data.get(i).getNumber());
                if (sdList != null && !TextUtils.isEmpty(sdList.getStatus())) {
                    if (sdList.getStatus().equalsIgnoreCase("안심")) {
                        data.get(i).setTitleType("6");
                    } else if (sdList.getStatus().equalsIgnoreCase("차단")) {
                        data.get(i).setTitleType("7");
                    }
                }
                data2.get(index.get(i)).setName(data.get(i).getName());
                data2.get(index.get(i)).setTitleType(data.get(i).getTitleType());
            }
            handler.sendEmptyMessage(HANDLER_LISTSET_DONE);
        } else {
            handler.sendEmptyMessage(HANDLER_LISTSET_DONE);
        }
    }

    @Override
    public void onSearchAIDataTaskCallbackError(boolean error) {
        handler.sendEmptyMessage(HANDLER_LISTSET_DONE);
    }

    private final TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Filtering is skipped until an adapter exists and no annotation pass is running,
            // because the pass is still changing the rows' names and titles. Empty text is passed
            // as "".
            if(adapter != null && !search) {
                if(!TextUtils.isEmpty(s)) {
                    adapter.filter(String.valueOf(s));
                } else {
                    adapter.filter("");
                }
            }
        }
        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Waits 1 second after a new call broadcast before rebuilding, and only when no rebuild is
     * running; the Handler belongs to the thread that delivers the broadcast.
     */
    private BroadcastReceiver new_call_receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent != null) {
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        if(!isNativeRunning) {
                            ThreadView();
                        }
                    }

                }, 1000);

            }
        }
    };

    /**
     * Same as new_call_receiver with a 3 second delay for "mms_log" broadcasts.
     */
    private BroadcastReceiver mms_receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent != null) {
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        if(!isNativeRunning) {
                            ThreadView();
                        }
                    }

                }, 3000);
            }
        }
    };
    /**
     * Created with the fragment, so its messages run on the thread that built the fragment; the
     * worker threads post here so that adapter and view changes happen on that thread. Messages
     * that arrive after the activity is gone or finishing are dropped.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if(getActivity() != null && !getActivity().isFinishing()) {
                switch (msg.what) {
                    // Ends a rebuild or annotation pass. After a rebuild it attaches a new adapter
                    // over data2 with the current delete view type, installs the listeners and
                    // turns on load-more only when at least 20 rows were read. After paging it
                    // only notifies the adapter, or creates one without attaching it.
                    case HANDLER_LISTSET_DONE:
                        isNativeRunning = false;
                        if(listReset) {
                            adapter = new NewMyCallListAdapter(getActivity(), data2, mCallListItemClickListener);
                            if(isDelete) {
                                adapter.setDeleteViewType(1);
                            } else {
                                adapter.setDeleteViewType(0);
                            }
                            recyclerView.setAdapter(adapter);
                            setListener();
                            if(data2.size() >= 20) {
                                recyclerView.reenableLoadmore();
                            } else {
                                recyclerView.disableLoadmore();
                            }
                            listReset = false;
                        } else {
                            if(adapter != null) {
                                adapter.notifyDataSetChanged();
                            } else {
                                adapter = new NewMyCallListAdapter(getActivity(), data2, mCallListItemClickListener);
                            }
                        }
                        search = false;
                        // A load-more request deferred during the pass is served now, 500 ms
                        // later, through paging.
                        if(isPaging) {
                            isPaging = false;
                            editText.setHint(getString(R.string.word29));
                            Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    paging();
                                }
                            }, 500);
                        } else {
                            editText.setHint(getString(R.string.word28));
                        }
                        if(data2.size() > 0) {
                            empty.setVisibility(View.GONE);
                        } else {
                            // Only the empty case hides the progress bar here; in the list case
                            // setListener hides it.
                            progressBar.setVisibility(View.GONE);
                            empty.setVisibility(View.VISIBLE);
                        }
                    break;
                    // Detaches the current adapter before rebuilding so the list stops showing
                    // data2 while setViews clears and refills it on the worker thread.
                    case HANDLER_VIEW_IS_DONE:
                        if(adapter != null) {
                            adapter = null;
                            recyclerView.setAdapter(adapter);
                        }
                        if(!isNativeRunning) {
                            ThreadView();
                        }

                        break;
                    // Sent by setViews after the first page is read, so that the annotation pass
                    // starts from this thread.
                    case HANDLER_VIEW_INIT:
                        threadSearchAiDataList();
                        break;
                    // Prepends each entry of data at index 0 of data2, which reverses their order:
                    // data [a, b] puts b before a. It then notifies the adapter and annotates from
                    // position.
                    case HANDLER_VIEW_RESUME:
                        for(int i = 0; i < data.size(); i ++) {
                            data2.add(0, data.get(i));
                            if(adapter != null) {
                                adapter.insert(data2.get(i), 0);
                            }
                        }
                        adapter.notifyDataSetChanged();
                        threadSearchAiDataList();
                        break;
                    default:
                        break;
                }
            }
        }
    };

    /**
     * Any "call_log_data" broadcast detaches the list and starts a rebuild through
     * HANDLER_VIEW_IS_DONE.
     */
    private BroadcastReceiver service_broadcast = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent != null) {
                handler.sendEmptyMessage(HANDLER_VIEW_IS_DONE);
            }
        }
    };

    /**
     * Drives the dash progress circle from "count" and "total_count" extras. For example, a total
     * of 250 gives a divisor of 2.5, and a count of 50 shows 20. With a total of 0 the divisor is
     * 0.0, so the double result is infinite or NaN and the int cast gives Integer.MAX_VALUE or 0.
     * A "done" extra shows 100 and hides the circle 100 ms later.
     */
    private BroadcastReceiver for_progress = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent != null) {
                int total_count = intent.getIntExtra("total_count", 0);
                int count = intent.getIntExtra("count", 0);
                double percent_size = total_count / 100.0;
                boolean done = intent.getBooleanExtra("done", false);
                if(dashCircleProgress.getVisibility() == View.GONE) {
                    dashCircleProgress.setVisibility(View.VISIBLE);
                }
                if(done) {
                    dashCircleProgress.setProgress(100);
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dashCircleProgress.setVisibility(View.GONE);
                        }
                    }, 100);
                } else {
                    dashCircleProgress.setProgress((int)(count / percent_size));
                }
            }
        }
    };

    /**
     * Listens to the same "call_log_data" action as service_broadcast and starts a rebuild only
     * when none is running.
     */
    private BroadcastReceiver callLogReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(!isNativeRunning) {
                ThreadView();
            }
        }
    };

    /**
     * A "call_refresh" broadcast rebuilds only when no rebuild is running and no annotation pass
     * is running; unlike pull-to-refresh, it shows no toast while blocked.
     */
    private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent != null) {
                if(!isNativeRunning) {
                    if(!search) {
                        ThreadView();
                    }
                }
            }

        }
    };

}// end class NewMyCallListFromDBFragment
