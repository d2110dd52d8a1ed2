/*
 * Hosts a two-page swipe pager, the phone book list on page 0 and FavoriteFriendFragment on page
 * 1, under one search box and two tab buttons. Typed text is forwarded to the current page's
 * filter. The box hint is refreshed from the shown page's getEditHint whenever a page is selected
 * or scrolling settles, or set directly from the "friend_sethint" local broadcast. The listeners
 * reach the pages through the pager adapter's own fragment list, casting by index, so the order in
 * which setView adds pages must match those casts.
 */
package moim.com.tpkorea.m.phone.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import java.util.ArrayList;

import moim.com.tpkorea.m.R;
import moim.com.tpkorea.m.UIApplication.Application;
import moim.com.tpkorea.m.view.SwipeViewPager;

public class FriendMainFragment extends Fragment {

    private final String TAG = FriendMainFragment.class.getSimpleName();

    private View view;
    private Context mContext;

    private EditText textSearch;

    private SwipeViewPager viewPager;

    private View layoutFriend, layoutFavorite;

    private ImageView imgPhoneBook, imgFavorite;

    private ViewpagerAdapter adapter;

    /**
     * Only gray gets its value here; blue is read from resources in init.
     */
    private int blue, gray = Color.parseColor("#999999");

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_friend_main, container, false);
        init();
        setResource();
        setView();
        setListener();
        return view;

    }

    private void init() {
        ((Application) mContext.getApplicationContext()).sendScreenTracker(TAG);
        // getResources needs the fragment to be attached, which holds here because init runs from
        // onCreateView.
        blue = getResources().getColor(R.color.primary_blue);
        // Paired with the unregister call in onDestroy.
        LocalBroadcastManager.getInstance(mContext).registerReceiver(receiver, new IntentFilter("friend_sethint"));
    }

    private void setResource() {
        viewPager = (SwipeViewPager) view.findViewById(R.id.viewpager);
        // The child fragment manager makes the pages children of this fragment, so their state is
        // saved and restored with it.
        adapter = new ViewpagerAdapter(getChildFragmentManager());

        layoutFriend = view.findViewById(R.id.layout_friend);
        layoutFavorite = view.findViewById(R.id.layout_favorite);

        textSearch = (EditText) view.findViewById(R.id.edit_search);

        imgPhoneBook = (ImageView) view.findViewById(R.id.img_phonebook);
        imgFavorite = (ImageView) view.findViewById(R.id.img_favorite);

    }

    private void setView() {
        // Order fixes the indices: 0 is the phone book page and 1 is the favorites page, and every
        // cast in setListener relies on this.
        adapter.addFrag(new NewMyFriendPhoneBookFragment());
        adapter.addFrag(new FavoriteFriendFragment());
        viewPager.setAdapter(adapter);
        // Starts with no hint until a page reports its own.
        setEditHint("");
    }

    private void setListener() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    if (adapter != null) {
                        // Reads the instance held in the adapter's list, which instantiateItem
                        // keeps equal to the page actually shown.
                        setEditHint(((NewMyFriendPhoneBookFragment) adapter.getFragmentList().get(0)).getEditHint());
                    }
                    setTabBarColor(0);
                } else {
                    if (adapter != null) {
                        setEditHint(((FavoriteFriendFragment) adapter.getFragmentList().get(1)).getEditHint());
                    }
                    setTabBarColor(1);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Re-syncs hint and tab icons once scrolling settles, in addition to
                // onPageSelected.
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    if (viewPager.getCurrentItem() == 0) {
                        if (adapter != null) {
                            setEditHint(((NewMyFriendPhoneBookFragment) adapter.getFragmentList().get(0)).getEditHint());
                        }
                        setTabBarColor(0);
                    } else {
                        if (adapter != null) {
                            setEditHint(((FavoriteFriendFragment) adapter.getFragmentList().get(1)).getEditHint());
                        }
                        setTabBarColor(1);
                    }
                }
            }
        });

        layoutFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (adapter != null) {
                    // Both tab clicks only move the pager; the page-change callbacks then update
                    // the hint and icons.
                    viewPager.setCurrentItem(0);
                }

            }
        });

        layoutFavorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (adapter != null) {
                    viewPager.setCurrentItem(1);
                }

            }
        });

        textSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    // Page 0 is filtered only when pager and adapter exist and page 0 is current.
                    // Every other case goes to the favorites page, and any exception there is
                    // caught and logged.
                    if (viewPager != null && adapter != null && viewPager.getCurrentItem() == 0) {
                        ((NewMyFriendPhoneBookFragment) adapter.getFragmentList().get(0)).filter(s);
                    } else {
                        ((FavoriteFriendFragment) adapter.getFragmentList().get(1)).filter(s);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

    }

    public void setEditHint(String text) {
        if (textSearch != null) {
            textSearch.setHint(text);
        }
    }

    /**
     * Serves a fixed, ordered list of page fragments and exposes that list so the outer listeners
     * can call into individual pages.
     */
    private class ViewpagerAdapter extends FragmentStatePagerAdapter {
        private ArrayList<Fragment> fragmentList;

        public ViewpagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the stored instance, so the pager displays the same objects the list holds
            // unless state restoration supplies others.
            return fragmentList.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Keeps the list pointing at the instance the pager shows, which may be a restored one.
            Fragment f = (Fragment) super.instantiateItem(container, position);
            // Without this, after a restore the listeners would call filter and getEditHint on the
            // instances created in setView, which the pager does not display.
            fragmentList.set(position, f);
            return f;
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // Reporting every page as changed makes notifyDataSetChanged rebuild all pages instead
            // of reusing them.
            return POSITION_NONE;
        }

        public void addFrag(Fragment f) {
            // The list is created lazily on the first addFrag, so it exists once setView has run.
            if (fragmentList == null) {
                fragmentList = new ArrayList<>();
            }
            fragmentList.add(f);
        }

        public ArrayList<Fragment> getFragmentList() {
            return fragmentList;
        }
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                // Reads the hint from the "text" extra; a missing extra sets a null hint, which
                // clears it.
                String text = intent.getStringExtra("text");
                setEditHint(text);
            }
        }
    };

    @Override
    public void onDestroy() {
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(receiver);
        super.onDestroy();
    }

    /**
     * Position 0 lights the phone book icon, and any other position lights the favorites icon.
     */
    private void setTabBarColor(int positoin) {
        if (positoin == 0) {
            imgPhoneBook.setImageResource(R.drawable.img_business_list_on);
            imgFavorite.setImageResource(R.drawable.img_phonebook_favorite_off);
        } else {
            imgPhoneBook.setImageResource(R.drawable.img_business_list_off);
            imgFavorite.setImageResource(R.drawable.img_phonebook_favorite_on);
        }
    }

}
