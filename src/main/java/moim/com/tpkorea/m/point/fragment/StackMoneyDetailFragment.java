/*
 * Shows a paged list of point records for a date picked with year, month and day spinners,
 * together with a point summary. onCreateView runs init, setResources, setViews and setListeners
 * in that order. onResume then requests the first page through UserStoreCallListTask and the
 * summary through UserPointTask, and each answer comes back through its own callback method. The
 * spinner indices startYear, startMonth and startDate, along with type and tempDate, are shared by
 * the search button, the load-more listener and onResume, so all three build the same request. A
 * null adapter marks the next list answer as the start of a new list rather than an extra page.
 */
package moim.com.tpkorea.m.point.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import moim.com.tpkorea.m.R;
import moim.com.tpkorea.m.Util.SharedData;
import moim.com.tpkorea.m.Util.WebService;
import moim.com.tpkorea.m.etc.task.NoCallBackTask;
import moim.com.tpkorea.m.point.adapter.CallStoreLogListAdapter;
import moim.com.tpkorea.m.point.model.StoreCallLogList;
import moim.com.tpkorea.m.point.task.UserPointTask;
import moim.com.tpkorea.m.point.task.UserStoreCallListTask;
import moim.com.tpkorea.m.point.task.setPointNewIconTask;
import moim.com.tpkorea.m.view.recyclerview.CustomRecyclerView;
import moim.com.tpkorea.m.view.recyclerview.OnLoadMoreListener;

/**
 * 머니 적립/사용 내역
 */

public class StackMoneyDetailFragment extends Fragment implements UserStoreCallListTask.UserStoreCallListTasKCallback, UserPointTask.UserPointTaskCallback {

    private static String TAG = StackMoneyDetailFragment.class.getSimpleName();

    /**
     * Page size. A page or list whose length is a multiple of 20 is taken to have more rows after
     * it: 20 or 40 rows keep load-more on, while 13 rows turn it off.
     */
    private static int MAX_SIZE = 20;

    /**
     * The argument bundle is left empty, and nothing in this class reads it.
     */
    public static StackMoneyDetailFragment newInstance() {

        StackMoneyDetailFragment f = new StackMoneyDetailFragment();
        Bundle b = new Bundle();
        f.setArguments(b);
        return f;
    }

    private CustomRecyclerView recyclerView;
    /**
     * Stays null until the first non-empty page arrives. onResume and a search set it back to null
     * so that the next answer builds a fresh list instead of appending to the old one.
     */
    private CallStoreLogListAdapter adapter;

    private TextView textViewPoint, textBNP;
    private ImageView noImageView;

    private Button buttonSearch;
    private Spinner spinnerStartYear, spinnerStartMonth, spinnerDate;
    private TextView textViewStartYear, textViewStartMonth, textViewDate;

    private TextView textViewJoinCount, textViewLackCount;

    private View view;

    private View header;
    private View layoutRecyclerView;
    private View layoutRewardPage;
    private View footerView;

    /**
     * Positions 0 to 11 line up with Calendar.MONTH and with numberMonth, so the spinner position
     * itself serves as the month index.
     */
    private String[] mMonth = {"Jau ", "Feb ", "Mar ", "Apr ", "May ", "Jun ", "Jul ", "Aug ", "Sep ", "Oct ", "Nov ", "Dec "};

    /**
     * Filled in setViews with ten consecutive years starting five years before the current one, so
     * index 5 is the current year.
     */
    private String[] mYear = new String[10];
    private String[] numberYear = new String[10];
    private String[] numberMonth = {"01", "02", "03", "04", "05", "06", "07", "08", "09", "10", "11", "12"};

    /**
     * Position 0 is "All". Every other position n is day n, which is why a position from any of
     * the three day lists can index numberDate31.
     */
    private String[] mDate31 = {"All", "1", "2", "3", "4", "5", "6", "7",
            "8", "9", "10", "11", "12", "13", "14", "15", "16", "17", "18", "19", "20", "21", "22",
            "23", "24", "25", "26", "27", "28", "29", "30", "31"};

    private String[] mDate30 = {"All", "1", "2", "3", "4", "5", "6", "7",
            "8", "9", "10", "11", "12", "13", "14", "15", "16", "17", "18", "19", "20", "21", "22",
            "23", "24", "25", "26", "27", "28", "29", "30"};

    /**
     * Used for February; it runs up to "29".
     */
    private String[] mDate28 = {"All", "1", "2", "3", "4", "5", "6", "7",
            "8", "9", "10", "11", "12", "13", "14", "15", "16", "17", "18", "19", "20", "21", "22",
            "23", "24", "25", "26", "27", "28", "29"};

    /**
     * The request string takes the day from this array in every month. Position 0 gives "0" for a
     * whole-month query, and position 7 gives "07".
     */
    private String[] numberDate31 = {"0", "01", "02", "03", "04", "05", "06", "07",
            "08", "09", "10", "11", "12", "13", "14", "15", "16", "17", "18", "19", "20", "21", "22",
            "23", "24", "25", "26", "27", "28", "29", "30", "31"};

    /**
     * Index 5 of mYear is the current year.
     */
    private int spinnerYearPos = 5;

    /**
     * Spinner positions, not calendar values; they are turned into text through numberYear,
     * numberMonth and numberDate31.
     */
    private int startYear, startMonth, startDate;

    private String spec_id;
    /**
     * True only until the first onResume, which sends type "1" and records tempDate.
     */
    private boolean isInit = true;

    /**
     * "1" asks for the whole month (day position 0), and "0" asks for one day. Only the search
     * button changes it.
     */
    private String type = "1";

    /**
     * Gathers every row received since the last reset. The adapter is built from the first page
     * itself, not from this list.
     */
    private List<StoreCallLogList> callList = new ArrayList<>();

    /**
     * The date string of the last query, later sent with the new-mark clear request.
     */
    private String tempDate;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_stack_money_layout, null);

        // init must run first because spec_id feeds every list request. setResources must find the
        // views before setViews fills the spinners and setListeners attaches handlers to them.
        init();
        setResources();
        setViews();
        setListeners();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        if (header != null) {
            header = null;
            header = ((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.header_call_log_layout, null, false);
        }

        // Each resume discards the loaded rows and fetches the first page again with the current type.
        // Only the first resume records tempDate.
        if (isInit) {
            isInit = false;

            if (adapter != null) {
                adapter = null;
            }

            if (callList != null && callList.size() > 0) {
                callList.clear();
                callList = new ArrayList<>();
            }

            tempDate = numberYear[startYear] + "-" + numberMonth[startMonth] + "-" + numberDate31[startDate];

            // isInit is already false by this point, and the type is fixed at "1" with offset 0,
            // so the first screen shows the current month with the day set to All.
            new UserStoreCallListTask(getActivity(), StackMoneyDetailFragment.this, isInit).makeRequest
                    (new WebService().USER_MPOINT_LIST(spec_id, numberYear[startYear] + "-" + numberMonth[startMonth] + "-" + numberDate31[startDate], "1", 0, new SharedData(getActivity()).getLanguage()));


        } else {

            if (adapter != null) {
                adapter = null;
            }

            if (callList != null && callList.size() > 0) {
                callList.clear();
                callList = new ArrayList<>();
            }

            // Later resumes reuse the last searched type, so a single-day search is reloaded as a
            // single day.
            new UserStoreCallListTask(getActivity(), StackMoneyDetailFragment.this, isInit).makeRequest
                    (new WebService().USER_MPOINT_LIST(spec_id, numberYear[startYear] + "-" + numberMonth[startMonth] + "-" + numberDate31[startDate], type, 0, new SharedData(getActivity()).getLanguage()));
        }

        // The summary uses the ID from SharedData, whereas the list uses spec_id from preferences.
        new UserPointTask(getActivity(), StackMoneyDetailFragment.this).makeRequest
                (new WebService().GET_USER_VALID_POINT(new SharedData(getActivity()).getSpecID()));
    }

    private void init() {
        // When the key is missing, spec_id is the empty string.
        spec_id = getActivity().getSharedPreferences("Current_User", 0).getString("spec_id", "");
    }

    private void setResources() {
        recyclerView = (CustomRecyclerView) view.findViewById(R.id.recyclerview);

        LinearLayoutManager manager = new LinearLayoutManager(getActivity());

        recyclerView.setLayoutManager(manager);
        recyclerView.setHasFixedSize(true);

        header = ((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.header_call_log_layout, null, false);
        footerView = ((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.footer_loading_more, null, false);

        buttonSearch = (Button) view.findViewById(R.id.button_search);

        spinnerStartYear = (Spinner) view.findViewById(R.id.spinner_start_year);
        spinnerStartMonth = (Spinner) view.findViewById(R.id.spinner_start_month);
        spinnerDate = (Spinner) view.findViewById(R.id.spinner_date);

        textViewStartYear = (TextView) view.findViewById(R.id.textViewSpinnerStartYear);
        textViewStartMonth = (TextView) view.findViewById(R.id.textViewSpinnerStartMonth);
        textViewDate = (TextView) view.findViewById(R.id.textViewSpinnerDate);

        noImageView = (ImageView) view.findViewById(R.id.imageView_no_money);
        layoutRecyclerView = view.findViewById(R.id.layout_recyclerView);

        textViewPoint = (TextView) view.findViewById(R.id.textViewPoint);

        textViewJoinCount = (TextView) view.findViewById(R.id.textView_join_count);
        textViewLackCount = (TextView) view.findViewById(R.id.textView_lack_count);

        layoutRewardPage = view.findViewById(R.id.layout_goto_reward);

        textBNP = (TextView) view.findViewById(R.id.text_bnp);
    }

    private void setViews() {
        Calendar c = Calendar.getInstance();
        // Calendar.MONTH is zero-based, which is why the day-list checks below add 1.
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);

        // For example, if the current year is Y, the years run from Y-5 up to Y+4.
        int tempYear = year - 5;

        for (int i = 0; i < 10; i++) {
            mYear[i] = String.valueOf(tempYear + i);
            numberYear[i] = String.valueOf(tempYear + i);
        }
        String month1 = getString(R.string.month1);
        String day = getString(R.string.day);

        ArrayAdapter<String> startYAdapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_textview_item, mYear);
        ArrayAdapter<String> startMAdapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_textview_item, mMonth);

        ArrayAdapter<String> startDAdapter;
        /**
         * If the current month is 2, set to 28. otherwise, it checks if the month has 31 days and sets it to 31. Otherwise set to 30.
         */
        if (month + 1 == 2) {
            startDAdapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_textview_item, mDate28);
        } else {
            // Example: in April, month is 3, so month+1 is 4; 4 is not in the list, so the 30-day
            // list is chosen.
            if (month + 1 == 1 || month + 1 == 3 || month + 1 == 5 || month + 1 == 7 || month + 1 == 8 || month + 1 == 10 || month + 1 == 12) {
                startDAdapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_textview_item, mDate31);
            } else {
                startDAdapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_textview_item, mDate30);
            }
        }


        spinnerStartYear.setAdapter(startYAdapter);
        spinnerStartMonth.setAdapter(startMAdapter);
        spinnerDate.setAdapter(startDAdapter);

        spinnerStartYear.setSelection(spinnerYearPos);
        spinnerStartMonth.setSelection(month);

        // These match the selections just set, so a search made before any spinner event still
        // builds a valid date.
        startYear = spinnerYearPos;
        startMonth = month;
        startDate = 0;
    }

    private void setListeners() {

        // A search clears the loaded rows and drops the adapter so the answer starts a new list.
        // It then sends offset 0 with isInit true.
        buttonSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callList != null && callList.size() > 0) {
                    callList.clear();
                    callList = new ArrayList<>();
                }

                if (adapter != null) {
                    adapter = null;
                }

                // Day position 0 ("All") gives type "1"; position 15 (day 15) gives type "0".
                if (startDate == 0) {
                    type = "1";
                } else {
                    type = "0";
                }

                if (header != null) {
                    header = null;
                    header = ((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.header_call_log_layout, null, false);
                }

                tempDate = numberYear[startYear] + "-" + numberMonth[startMonth] + "-" + numberDate31[startDate];
                new UserStoreCallListTask(getActivity(), StackMoneyDetailFragment.this, true).makeRequest
                        (new WebService().USER_MPOINT_LIST(spec_id, numberYear[startYear] + "-" + numberMonth[startMonth] + "-" + numberDate31[startDate],type,
                                0, new SharedData(getActivity()).getLanguage()));
            }
        });

        spinnerStartYear.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                textViewStartYear.setText(spinnerStartYear.getSelectedItem().toString());
                // Stores the position, not the year text; numberYear turns it back into the year.
                startYear = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spinnerStartMonth.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                textViewStartMonth.setText(spinnerStartMonth.getSelectedItem().toString());
                startMonth = position;
                // Each month change builds a new day adapter, so the day spinner goes back to its
                // first entry. startDate then follows through the day listener, and the index
                // stays within numberDate31 because that array has 32 entries.
                ArrayAdapter<String> startDAdapter;
                if (startMonth + 1 == 2) {
                    startDAdapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_textview_item, mDate28);
                } else {
                    if (startMonth + 1 == 1 || startMonth + 1 == 3 || startMonth + 1 == 5 || startMonth + 1 == 7 || startMonth + 1 == 8 || startMonth + 1 == 10 || startMonth + 1 == 12) {
                        startDAdapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_textview_item, mDate31);
                    } else {
                        startDAdapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_textview_item, mDate30);
                    }
                }
                spinnerDate.setAdapter(startDAdapter);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spinnerDate.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                textViewDate.setText(spinnerDate.getSelectedItem().toString());

                // The position reads directly as a day number; 0 means the whole month.
                startDate = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        textViewPoint.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });

        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore(int itemsCount, int maxLastVisiblePosition) {

                // The next page is requested only while the row count is a multiple of MAX_SIZE,
                // with that count as the offset. Holding 40 rows requests offset 40, while holding
                // 37 sends nothing.
                if (adapter != null && adapter.getItemCount() % MAX_SIZE == 0) {
                    new UserStoreCallListTask(getActivity(), StackMoneyDetailFragment.this, isInit).makeRequest
                            (new WebService().USER_MPOINT_LIST(spec_id, numberYear[startYear] + "-" + numberMonth[startMonth] + "-" +
                                    numberDate31[startDate], type, adapter.getItemCount(), new SharedData(getActivity()).getLanguage()));
                }
            }
        });
    }

    @Override
    public void onUserStoreCallListTasKCallback(ArrayList<StoreCallLogList> calllog, String validPoint) {
        // A null or empty page leaves the rows shown, unless it answers a new search (the adapter
        // was dropped): then the empty image takes the list's place.
        recyclerView.finishLoadMore();
        // finishLoadMore runs before the check, so the loading state ends even when the page is
        // null or empty.
        if (calllog != null && calllog.size() > 0) {
            noImageView.setVisibility(View.GONE);
            layoutRecyclerView.setVisibility(View.VISIBLE);

            for (int i = 0; i < calllog.size(); i++) {
                // Each row goes into callList. Insertion into the adapter happens only when an
                // adapter already exists; otherwise the adapter built below takes this same page
                // as its data.
                callList.add(calllog.get(i));

                if (adapter != null) {
                    adapter.insert(calllog.get(i), adapter.getItemCount());
                }
            }

            if (adapter == null) {
                adapter = new CallStoreLogListAdapter(getActivity(), calllog, new CallStoreLogListAdapter.OnStoreCallLogClickListener() {
                    @Override
                    public void onViewClicked(StoreCallLogList data, int position) {
                        try {
                            // Only rows whose isNew is "1" react to a click. The row is set to "0"
                            // and redrawn, and the server is then told to hide its new-mark using
                            // the row's table key and table name. Any exception is printed and
                            // otherwise ignored.
                            if (getActivity() != null && !getActivity().isFinishing() && adapter != null && data.getIsNew().equalsIgnoreCase("1")) {
                                StoreCallLogList temp = adapter.getItem(position);
                                temp.setIsNew("0");
                                adapter.notifyDataSetChanged();

                                new setPointNewIconTask().makeRequest(new WebService().SET_INVISIBLE_POINT_NEW(temp.getTableKey(), temp.getTableName()));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

                recyclerView.setAdapter(adapter);

                // Load-more is decided by the length of this page alone: a first page of 20 keeps
                // it on, and a first page of 7 turns it off.
                if (calllog.size() % MAX_SIZE == 0) {
                    recyclerView.reenableLoadmore();
                } else {
                    recyclerView.disableLoadmore();
                }

                recyclerView.setVisibility(View.VISIBLE);

            } else {
                // Appended pages follow the same rule, so a short page ends the paging.
                if (calllog.size() % MAX_SIZE == 0) {
                    recyclerView.reenableLoadmore();
                } else {
                    recyclerView.disableLoadmore();
                }
            }

            // tempDate is assigned on the first resume and on each search, so this clears the
            // new-marks for the date last searched.
            new NoCallBackTask().makeRequest(new WebService().USER_MPOINT_LIST_NEWCHK_CLEAR(spec_id, tempDate));
        } else if (adapter == null) {
            noImageView.setVisibility(View.VISIBLE);
            layoutRecyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onUserStoreCallListTasKConnectionError(boolean b) {
    }

    @Override
    public void onUserPointTaskCallback(String _valid_point, String join_count, String all_count, String remain_count) {
        if (!TextUtils.isEmpty(_valid_point)) {
            // Math.floor drops the fraction, and %,d adds grouping separators, so "12345.7"
            // becomes 12345 and is shown as "12,345". Text that Double.parseDouble cannot read
            // throws NumberFormatException, which nothing here catches.
            String valid_point = String.format("%,d", (int)Math.floor(Double.parseDouble(_valid_point)));
            // One hundredth of the raw value, printed by String.valueOf without rounding, so
            // 12345.7 shows roughly 123.457.
            String coin_point = String.valueOf(Double.parseDouble(_valid_point) * 0.01);

            textViewPoint.setText(valid_point);
            textBNP.setText(coin_point);

            // remain_count is shown as given, followed by a Korean suffix.
            textViewLackCount.setText(remain_count + "회 부족");
        } else {
            textViewPoint.setText("0");
            textBNP.setText("0.00");

            textViewLackCount.setText("0회 부족");
        }

        // Runs in both branches, so a null join_count is shown as "null".
        textViewJoinCount.setText(join_count + " 회");
    }
}
