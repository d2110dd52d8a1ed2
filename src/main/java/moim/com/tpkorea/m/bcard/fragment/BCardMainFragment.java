/*
 * Hosts a three-page swipe pager with business cards on page 0, the phonebook on page 1 and
 * favorites on page 2, plus tab buttons and one shared search box. Each onResume and each
 * "bcmain_refresh" broadcast runs setView. With a network it requests the card list from the web
 * service through BCardListSetDBTask; without one it reads the cards stored in the local database.
 * Either path ends in setBcardPager. The first list builds the pager and wires the listeners once,
 * guarded by isInit; later lists are broadcast as "bc_refresh" to BCardItemListFragment. Search
 * text goes to the filter of whichever page is showing, and the host is told through SyncTabView
 * whether any card is marked new.
 */
package moim.com.tpkorea.m.bcard.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;

import java.util.ArrayList;

import moim.com.tpkorea.m.DatabaseHelper;
import moim.com.tpkorea.m.R;
import moim.com.tpkorea.m.UIApplication.Application;
import moim.com.tpkorea.m.Util.SharedData;
import moim.com.tpkorea.m.Util.WebService;
import moim.com.tpkorea.m.bcard.model.BCardDetail;
import moim.com.tpkorea.m.bcard.task.BCardListSetDBTask;
import moim.com.tpkorea.m.phone.activity.MyFavoriteCallDialogActivity;
import moim.com.tpkorea.m.phone.fragment.FavoriteFriendFragment;
import moim.com.tpkorea.m.phone.fragment.NewMyFriendPhoneBookFragment;
import moim.com.tpkorea.m.view.SwipeViewPager;

public class BCardMainFragment extends Fragment implements BCardListSetDBTask.BCardListSetDBTaskCallback {
    private final String TAG = "BCardMainFragment";

    private View view;
    private Context mContext;
    /**
     * Set only when the attached context implements SyncTabView; otherwise it stays null and
     * checkTotalNew skips the callback.
     */
    private SyncTabView mCallBack;

    private ProgressBar progressBar;
    private ImageView btnCard, btnList, btnFavorite;
    private EditText textSearch;

    private SwipeViewPager viewPager;
    private ViewPagerAdapter adapter;

    /**
     * Stays false until the first setBcardPager call; it decides whether a list builds the pager
     * or is broadcast as a refresh.
     */
    private boolean isInit = false;

    private boolean networkState;
    /**
     * Last scroll state reported by the pager; the search watcher filters only while it is 0, the
     * idle state.
     */
    private int pagerState;

    private ArrayList<BCardDetail> mList;

    public static BCardMainFragment newInstance() {
        Bundle args = new Bundle();
        BCardMainFragment fragment = new BCardMainFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;

        if (context instanceof SyncTabView)
            mCallBack = (SyncTabView) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_bcard_list, container, false);
        // Reset on each new view so the first load after re-creation builds a pager and listeners
        // against the new views.
        isInit = false;

        init();
        setResource();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Loading on every resume means coming back to this screen clears the search box and
        // fetches the cards again.
        setView();
    }

    private void init() {
        ((Application) mContext.getApplicationContext()).sendScreenTracker(TAG);

        // Opens the database writable and creates the card table, so the offline path and later
        // fallbacks can read it.
        DatabaseHelper db = new DatabaseHelper(mContext).getHelper();
        SQLiteDatabase sqlite = db.getWritableDatabase();
        db.CreateBcardTBL(sqlite);

        LocalBroadcastManager.getInstance(mContext).registerReceiver(receiver,
                new IntentFilter("bcmain_refresh")
        );
    }

    private void setResource() {
        btnCard = (ImageView) view.findViewById(R.id.btn_card);
        btnList = (ImageView) view.findViewById(R.id.btn_list);
        btnFavorite = (ImageView) view.findViewById(R.id.img_favorite);
        viewPager = (SwipeViewPager) view.findViewById(R.id.viewpager);
        progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
        textSearch = (EditText) view.findViewById(R.id.search_bcard);
    }

    private void setView() {
        //  검색창 초기화
        textSearch.setText(null);

        // The host must be a MyFavoriteCallDialogActivity; for any other host this cast throws
        // ClassCastException.
        networkState = ((MyFavoriteCallDialogActivity)mContext).getNetworkState();

        if (networkState) {
            // Sends spec id, card code, 0 and language from SharedData; the result comes back in
            // onBCardListSetDBTaskCallback or onBCardListSetDBTaskCallbackError.
            new BCardListSetDBTask(mContext, BCardMainFragment.this)
                    .makeRequest(new WebService().BCARD_GET_LIST(new SharedData(mContext).getSpecID()
                            ,new SharedData(mContext).getBcardCode()
                            , 0
                            , new SharedData(mContext).getLanguage()));
        } else {
            //  Network Disconnection
            DatabaseHelper db = new DatabaseHelper(mContext).getHelper();
            // The offline path delivers the stored cards at once, without waiting for a callback.
            setBcardPager(db.getBCardList());
        }

        // A first-display setting of 1 highlights the list icon and 2 the card icon; any other
        // value leaves the icons unchanged.
        switch (new SharedData(getContext()).getFirstDisplay()) {
            case 1:
                btnCard.setImageResource(R.drawable.img_business_card_off);
                btnList.setImageResource(R.drawable.img_business_list_on);
                btnFavorite.setImageResource(R.drawable.img_phonebook_favorite_off);
                break;
            case 2:
                btnCard.setImageResource(R.drawable.img_business_card_on);
                btnList.setImageResource(R.drawable.img_business_list_off);
                btnFavorite.setImageResource(R.drawable.img_phonebook_favorite_off);
                break;
            default:
                break;
        }
    }

    private void setListener() {
        btnCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Until the pager has been built, taps on the tab buttons do nothing.
                if (viewPager != null && adapter != null && adapter.getFragmentList().size() > 0) {
                    viewPager.setCurrentItem(0);
                    btnCard.setImageResource(R.drawable.img_business_card_on);
                    btnList.setImageResource(R.drawable.img_business_list_off);
                    btnFavorite.setImageResource(R.drawable.img_phonebook_favorite_off);
                }
            }
        });

        btnList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewPager != null && adapter != null && adapter.getFragmentList().size() > 0) {
                    viewPager.setCurrentItem(1);
                    btnCard.setImageResource(R.drawable.img_business_card_off);
                    btnList.setImageResource(R.drawable.img_business_list_on);
                    btnFavorite.setImageResource(R.drawable.img_phonebook_favorite_off);
                }
            }
        });

        btnFavorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewPager != null && adapter != null && adapter.getFragmentList().size() > 0) {
                    viewPager.setCurrentItem(2);
                    btnCard.setImageResource(R.drawable.img_business_card_off);
                    btnList.setImageResource(R.drawable.img_business_list_off);
                    btnFavorite.setImageResource(R.drawable.img_phonebook_favorite_on);
                }
            }
        });

        //  ViewPager Slide 리스너
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Page 0 shows a hint that includes the card count, such as the first hint string,
                // then 12, then the second string; pages 1 and 2 supply their own hint.
                if (position == 0) {
                    textSearch.setHint(getString(R.string.edit_hint_search1)+ " " + mList.size() + " " +getString(R.string.edit_hint_search2));
                } else if (position == 1) {
                    if (adapter != null) {
                        setEditHint(((NewMyFriendPhoneBookFragment) adapter.getFragmentList().get(1)).getEditHint());
                    }
                } else if (position == 2) {
                    if (adapter != null) {
                        setEditHint(((FavoriteFriendFragment) adapter.getFragmentList().get(2)).getEditHint());
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Repeats the hint update on every scroll-state change, then records the state
                // that the search watcher checks.
                if (viewPager.getCurrentItem() == 0) {
                    textSearch.setHint(getString(R.string.edit_hint_search1)+ " " + mList.size() + " " +getString(R.string.edit_hint_search2));
                } else if (viewPager.getCurrentItem() == 1) {
                    if (adapter != null) {
                        setEditHint(((NewMyFriendPhoneBookFragment)adapter.getFragmentList().get(1)).getEditHint());
                    }
                } else if (viewPager.getCurrentItem() == 2) {
                    if (adapter != null) {
                        setEditHint(((FavoriteFriendFragment) adapter.getFragmentList().get(2)).getEditHint());
                    }
                }

                pagerState = state;
            }
        });

        textSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Text typed while the pager is being dragged or is settling is ignored. Page 0
                // filters through setListFilter; pages 1 and 2 get the Editable passed to their
                // own filter.
                if (pagerState == 0) {
                    if (viewPager.getCurrentItem() == 0) {
                        if (!TextUtils.isEmpty(s)) {
                            ((BCardItemListFragment)adapter.getFragmentList().get(0)).setListFilter(String.valueOf(s));
                        } else {
                            ((BCardItemListFragment)adapter.getFragmentList().get(0)).setListFilter("");
                        }
                    } else if (viewPager.getCurrentItem() == 1) {
                        ((NewMyFriendPhoneBookFragment)adapter.getFragmentList().get(1)).filter(s);
                    } else {
                        ((FavoriteFriendFragment)adapter.getFragmentList().get(2)).filter(s);
                    }
                }
            }
        });
    }

    /**
     * The order of addFragment calls fixes the page indexes 0, 1 and 2 that the casts in the
     * listeners rely on. A first-display setting of 2 opens the card page; any other value opens
     * page 1.
     */
    public void setUpViewPager() {
        adapter = new ViewPagerAdapter(getChildFragmentManager());
        adapter.addFragment(BCardItemListFragment.newInstance(mList));
        adapter.addFragment(new NewMyFriendPhoneBookFragment());
        adapter.addFragment(new FavoriteFriendFragment());
        viewPager.setAdapter(adapter);

        progressBar.setVisibility(View.GONE);
        viewPager.setVisibility(View.VISIBLE);

        if (new SharedData(getContext()).getFirstDisplay() == 2) {
            viewPager.setCurrentItem(0);
        } else {
            viewPager.setCurrentItem(1);
        }
    }

    /**
     * Keeps the page fragments in a list that is created on the first addFragment call; getItem
     * and getCount read from that list.
     */
    private class ViewPagerAdapter extends FragmentPagerAdapter {
        ArrayList<Fragment> mFragmentList;

        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The FragmentManager may return a restored fragment instead of the one that was
            // added, so the entry is replaced; the casts on getFragmentList then reach the page
            // that is actually showing.
            Fragment f = (Fragment) super.instantiateItem(container, position);
            mFragmentList.set(position, f);
            return f;
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFragment(Fragment f) {
            if (mFragmentList == null) {
                mFragmentList = new ArrayList<>();
            }
            mFragmentList.add(f);
        }

        public ArrayList<Fragment> getFragmentList() {
            return  mFragmentList;
        }
    }

    /**
     * Re-runs setView's load when BCardItemListFragment's pull-to-refresh sends "bcmain_refresh".
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                setView();
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();

        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(receiver);
    }

    @Override
    public void onBCardListSetDBTaskCallback(ArrayList<BCardDetail> data, int success) {
        // Failed or empty results keep the previous list; before the pager exists they build it
        // from the stored cards, as offline.
        if (success > 0 && data != null && data.size() > 0) {
            setBcardPager(data);
        } else if (!isInit) {
            setBcardPager(new DatabaseHelper(mContext).getHelper().getBCardList());
        }
    }

    @Override
    public void onBCardListSetDBTaskCallbackError(boolean result) {
        // Only the first load falls back to the database on error; later errors keep the list
        // already shown.
        if (!isInit) {
            setBcardPager(new DatabaseHelper(mContext).getHelper().getBCardList());
        }
    }

    /**
     * cnt becomes 1 at the first card whose getBNew equals "1" ignoring case, and the loop stops
     * there. An empty list, or one with no such card, reports false.
     */
    private void checkTotalNew() {
        int cnt = 0;

        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).getBNew().equalsIgnoreCase("1")) {
                cnt = 1; break;
            }
        }

        if (mCallBack != null) {
            mCallBack.onSyncTab((cnt>0));
        }
    }

    private void setBcardPager(ArrayList<BCardDetail> data) {
        // mList is set first because setUpViewPager passes it to BCardItemListFragment and the
        // search hint counts it.
        mList = data;

        if (!isInit) {
            isInit = true;
            setUpViewPager();
            setListener();
            checkTotalNew();
        } else {
            Log.d(TAG, "data refresh");
            // After the first load, the item list receives new data only through this broadcast,
            // as a Serializable extra under "list".
            Intent intent = new Intent("bc_refresh");
            intent.putExtra("list", mList);
            LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
            checkTotalNew();
        }
    }

    /**
     * Public so the other pages can set the shared hint; calls made before setResource has found
     * the box are ignored.
     */
    public void setEditHint(String text) {
        if (textSearch != null) {
            textSearch.setHint(text);
        }
    }

    /**
     * Implemented by the host; onSyncTab gets true when at least one card has getBNew equal to
     * "1".
     */
    public interface SyncTabView {
        void onSyncTab(boolean cnt);
    }
}
