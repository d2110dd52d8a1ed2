/*
 * Shows one business card, identified by the "spec_id" and "bc_code" intent extras, in two pagers:
 * a swipeable card pager (card face, front photo, back photo) with page-indicator dots, and a
 * tabbed contacts/profile pager. setViews loads the card from the web through BCardDetailTask when
 * online, or from the local DatabaseHelper when offline; both paths end in setBcardInfoViews. On
 * its first success that method builds both pagers and the dots; on later calls it sends a local
 * broadcast instead. The isInit and mData fields carry this state between the load path and the
 * click handlers. The buttons open edit, skin and share screens, delete card photos, or add the
 * card's number to the device contacts.
 */
package moim.com.tpkorea.m.bcard.activity;

import android.app.AlertDialog;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.astuetz.PagerSlidingTabStrip;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import java.util.ArrayList;
import java.util.List;

import moim.com.tpkorea.m.BaseActivity;
import moim.com.tpkorea.m.DatabaseHelper;
import moim.com.tpkorea.m.R;
import moim.com.tpkorea.m.UIApplication.Application;
import moim.com.tpkorea.m.Util.Functions;
import moim.com.tpkorea.m.Util.Network;
import moim.com.tpkorea.m.Util.PermissionChecker;
import moim.com.tpkorea.m.Util.SharedData;
import moim.com.tpkorea.m.Util.WebService;
import moim.com.tpkorea.m.bcard.fragment.BCardContactsFragment;
import moim.com.tpkorea.m.bcard.fragment.BCardProfileFragment;
import moim.com.tpkorea.m.bcard.fragment.CardFragment;
import moim.com.tpkorea.m.bcard.fragment.CardPhotoFragment;
import moim.com.tpkorea.m.bcard.model.BCardDetail;
import moim.com.tpkorea.m.bcard.task.BCardDetailTask;
import moim.com.tpkorea.m.phone.model.FriendBookList;
import moim.com.tpkorea.m.view.AutoWrapContentHeightViewpgaer;

public class BCardDetailActivity extends BaseActivity implements BCardDetailTask.BCardDetailTaskCallback {
    private final String TAG = "BCardDetailActivity";
    private Network network;
    private Functions functions;
    private PagerSlidingTabStrip tabLayout;
    private ViewPager viewPager;
    private ViewPagerAdapter adapter;
    private RequestManager manager;
    private View btnBack, layoutDelete, layoutNumPlus, layoutCardModify;
    private ImageView btnModify, imageSample,btnTransfer,btnShare;
    private TextView textSkin;
    /**
     * Request code for the modify and skin screens; onActivityResult reloads the card only for
     * this code with RESULT_OK.
     */
    private final int REQUEST_CODE = 100;
    /**
     * Request code for the share screen; onActivityResult takes no action for it.
     */
    private final int REQUSET_TRANSFER = 200;
    /**
     * Last card data shown. The edit, skin, share, transfer and add-number handlers read it, and
     * each checks it for null before use.
     */
    private BCardDetail mData;
    /**
     * False until setBcardInfoViews first builds the pagers. onResume reads it to choose between a
     * full load and a conditional reload.
     */
    private boolean isInit = false;
    private AutoWrapContentHeightViewpgaer cardViewpager;
    private CardViewPagerAdapter cardAdapter;
    private LinearLayout layoutViewCount;
    /**
     * Taken from the launching intent in init. bc_code is compared with the user's own stored card
     * code and with the literal "sample" to pick own-card, sample or other-card behaviour.
     */
    private String spec_id, bc_code;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The steps run in a fixed order: init must read the intent extras before setResource
        // compares bc_code. setListener needs the views that setResource looks up.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_card_detail);
        overridePendingTransition(R.anim.slide_in_right, R.anim.staystill);

        Application application = (Application) getApplicationContext();
        application.sendScreenTracker("bcard detail");
        init();
        setResource();
        setListener();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first resume always loads. Later resumes reload only when the stored own-card code
        // differs from bc_code, ignoring case. For example, stored " ABC " against "abc" trims to
        // "ABC", matches, and skips the reload. Only the stored side is trimmed.
        if (!isInit) {
            setViews();
        } else {
            if (!TextUtils.isEmpty(new SharedData(this).getBcardCode()) && !TextUtils.isEmpty(bc_code)){
                if (!new SharedData(this).getBcardCode().trim().equalsIgnoreCase(bc_code)){
                    setViews();
                }
            }
        }
    }

    private void init() {
        // Sets up the Glide request manager and the network and helper objects. The intent extras
        // may be null if the launcher did not put them.
        manager = Glide.with(this);
        network = new Network(this);
        functions = new Functions(this);
        if (getIntent() != null) {
            spec_id = getIntent().getStringExtra("spec_id");
            bc_code = getIntent().getStringExtra("bc_code");
        }
    }

    private void setResource() {
        btnModify = (ImageView) findViewById(R.id.btn_modify);
        btnBack = findViewById(R.id.button_back_linear);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        tabLayout = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        imageSample = (ImageView) findViewById(R.id.sample);
        layoutDelete = findViewById(R.id.layout_delete);
        textSkin = (TextView) findViewById(R.id.text_skin);
        layoutCardModify = findViewById(R.id.layout_card_modify);
        btnTransfer = (ImageView) findViewById(R.id.btn_transfer);
        btnShare = (ImageView)findViewById(R.id.btn_share);
        layoutNumPlus = findViewById(R.id.layout_number_plus);
        layoutViewCount = (LinearLayout) findViewById(R.id.layout_view_count);
        cardViewpager = (AutoWrapContentHeightViewpgaer) findViewById(R.id.card_viewpager);
        // Keeps up to three pages on each side of the current one alive, so all three card pages
        // stay in memory and indexes 1 and 2 can be cast back to CardPhotoFragment.
        cardViewpager.setOffscreenPageLimit(3);

        // Edit controls are shown only when this card's code equals the user's own stored code,
        // ignoring case.
        if (bc_code.equalsIgnoreCase(new SharedData(this).getBcardCode())) {
            btnModify.setVisibility(View.VISIBLE);
            layoutCardModify.setVisibility(View.VISIBLE);
        } else {
            btnModify.setVisibility(View.GONE);
            layoutCardModify.setVisibility(View.GONE);
        }
    }

    private void setViews() {
        // When online, the request is async and the result arrives in onBCardDetailTaskCallback.
        // For the sample card, bc_code is sent in place of spec_id as well.
        if (getNetworkState()) {
            if (bc_code.equalsIgnoreCase("sample")) {
                new BCardDetailTask(this).makeRequest(new WebService().BCARD_DETAIL(bc_code, bc_code, new SharedData(this).getLanguage()));
            } else {
                new BCardDetailTask(this).makeRequest(new WebService().BCARD_DETAIL(spec_id, bc_code, new SharedData(this).getLanguage()));
            }
        } else {// no network
            // Offline fallback: reads the cached copy from the local database. If nothing is
            // cached, no view is updated.
            DatabaseHelper db = new DatabaseHelper(this).getHelper();
            BCardDetail detail = db.getBcardData(bc_code);
            if (detail != null) {
                setBcardInfoViews(detail);
            }
        }

        // The add-number button shows only for a non-blank code that is neither the user's own
        // card nor "sample". For example, bc_code "X1" with own code "Y9" shows it, while a blank
        // code or "sample" hides it.
        if (bc_code != null && !TextUtils.isEmpty(bc_code.trim())) {
            if (!bc_code.trim().equalsIgnoreCase(new SharedData(this).getBcardCode())
                    && !bc_code.trim().equalsIgnoreCase("sample")) {
                layoutNumPlus.setVisibility(View.VISIBLE);

            } else {
                layoutNumPlus.setVisibility(View.GONE);
            }
        } else {
            layoutNumPlus.setVisibility(View.GONE);
        }

    }

    private void setBcardInfoViews(BCardDetail data) {
        // Everything runs only after storage permission is granted. On denial, nothing is shown or
        // updated.
        permissionChecker.checkStoragePermission(new PermissionChecker.OnPermissionListener() {
            @Override
            public void onGranted() {
                BCardDetail tempData = data;
                // For another person's card whose BLive flag is "0", the local database copy
                // replaces the given data when one exists. Own and sample cards always use the
                // given data.
                if (!data.getBcardCode().equalsIgnoreCase(new SharedData(BCardDetailActivity.this).getBcardCode())
                        && !data.getBcardCode().equalsIgnoreCase("sample")) {
                    if (data.getBLive().equalsIgnoreCase("0")) {
                        DatabaseHelper db = new DatabaseHelper(BCardDetailActivity.this).getHelper();
                        BCardDetail dbData = db.getBcardData(data.getBcardCode());
                        if (dbData != null) {
                            tempData = dbData;
                        }
                    }
                } else {
                    tempData = data;
                }

                // The first result builds both pagers and the dots. Later results only update
                // mData and broadcast "bc_detail_refresh" with the data in the "data" extra, so
                // existing pages are not rebuilt.
                if (!isInit) {
                    isInit = true;
                    mData = tempData;
                    setupViewPager(tempData);
                    setupCardViewpager(tempData);
                    setViewcountCircle();
                } else {
                    mData = tempData;
                    Intent intent = new Intent("bc_detail_refresh");
                    intent.putExtra("data", tempData);
                    LocalBroadcastManager.getInstance(BCardDetailActivity.this).sendBroadcast(intent);
                }

            }

            @Override
            public void onDenied() {
            }
        });

    }

    /**
     * Rebuilds the indicator row with one circle per card page, so it must run after
     * setupCardViewpager has created cardAdapter. The first circle starts black and the rest
     * white. With three pages, that gives black, white, white.
     */
    private void setViewcountCircle() {
        if (layoutViewCount != null && layoutViewCount.getChildCount() > 0) {
            layoutViewCount.removeAllViews();
        }
        Log.d(TAG, "fragment size :::: " + cardAdapter.getmFragmentList().size());
        for (int i = 0; i < cardAdapter.getmFragmentList().size(); i++) {
            ImageView circle = new ImageView(this);
            int size = getResources().getDimensionPixelSize(R.dimen.circle_size);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            int margin = getResources().getDimensionPixelSize(R.dimen.circle_margin);
            params.leftMargin = margin;
            params.rightMargin = margin;
            circle.setLayoutParams(params);
            circle.setAdjustViewBounds(true);

            if (i == 0) {
                circle.setImageResource(R.drawable.bg_text_color_black);
            } else {
                circle.setImageResource(R.drawable.bg_text_color_white);
            }

            layoutViewCount.addView(circle);
        }
    }

    /**
     * Builds only when the tab adapter already exists, so it must run after setupViewPager. Page 0
     * is the card face, and pages 1 and 2 are the front and back photo fragments that the delete
     * logic casts to.
     */
    private void setupCardViewpager(BCardDetail data) {
        if (adapter != null) {
            cardAdapter = new CardViewPagerAdapter(getSupportFragmentManager());
            cardAdapter.addFrag(CardFragment.newInstance(data));
            cardAdapter.addFrag(CardPhotoFragment.newInstance(this, "front", data));
            cardAdapter.addFrag(CardPhotoFragment.newInstance(this, "back", data));
            cardViewpager.setAdapter(cardAdapter);
        }
    }

    private void setupViewPager(BCardDetail data) {
        // Guarded so the tabs are created once. A second call leaves the existing adapter and
        // fragments in place.
        if (adapter == null) {
            adapter = new ViewPagerAdapter(getSupportFragmentManager());
            adapter.addFrag(BCardContactsFragment.newInstance(this, data), getString(R.string.b_detail_tab1));
            adapter.addFrag(BCardProfileFragment.newInstance(this, data), getString(R.string.b_detail_tab2));
            viewPager.setAdapter(adapter);
            tabLayout.setViewPager(viewPager);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the slide-in set in onCreate, so the screen slides out to the right when it
        // leaves.
        overridePendingTransition(R.anim.staystill, R.anim.slide_out_right);
    }

    /**
     * Backs the contacts and profile tabs. It also supplies custom tab views, whose title color
     * changes with selection.
     */
    private class ViewPagerAdapter extends FragmentPagerAdapter implements PagerSlidingTabStrip.CustomTabProvider {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        /**
         * Appends to both lists together, so a position indexes a matching fragment and title.
         */
        public void addFrag(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public int getCount() {
            // The count comes from the title list, which addFrag keeps the same length as the
            // fragment list.
            return mFragmentTitleList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }

        /***
         * CustomTabProvider Method
         */
        @Override
        public View getCustomTabView(ViewGroup parent, int position) {
            // Each tab inflates the custom layout and shows the title stored at the same position.
            LinearLayout tabLayout = (LinearLayout) LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_bc_tab_layout, parent, false);
            TextView title = (TextView) tabLayout.findViewById(R.id.title);
            title.setText(mFragmentTitleList.get(position));
            return tabLayout;
        }

        @Override
        public void tabSelected(View tab) {
            TextView title = (TextView) ((LinearLayout) tab).findViewById(R.id.title);
            // The selected tab title turns primary blue, and tabUnselected sets it back to dark
            // grey.
            title.setTextColor(getResources().getColor(R.color.primary_blue));
        }

        @Override
        public void tabUnselected(View tab) {
            TextView title = (TextView) ((LinearLayout) tab).findViewById(R.id.title);
            title.setTextColor(Color.parseColor("#222222"));
        }

        public List<Fragment> getmFragmentList() {
            return mFragmentList;
        }

        public List<String> getmFragmentTitleList() {
            return mFragmentTitleList;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE tells ViewPager that no page keeps its position, so
            // notifyDataSetChanged rebuilds every page.
            return POSITION_NONE;
        }
    }

    /**
     * Backs the card pager. Its fragment list size drives the number of indicator dots and the
     * loop in the page-change listener.
     */
    private class CardViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();

        public CardViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFrag(Fragment fragment) {
            mFragmentList.add(fragment);
        }

        public List<Fragment> getmFragmentList() {
            return mFragmentList;
        }
    }

    @Override
    public void onBCardDetailTaskCallback(BCardDetail data, int success) {
        // A positive success code with non-null data goes to setBcardInfoViews. Anything else
        // builds the tabs with null data and reveals the sample image.
        Log.d(TAG, "success :::: " + success);

        if (success > 0 && data != null) {
            setBcardInfoViews(data);
        } else {
            setupViewPager(null);
            imageSample.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBCardDetailTaskCallbackError(boolean b) {
        // Skipped while finishing, so no dialog is shown on a closing activity. Pressing OK closes
        // the dialog and then finishes the screen.
        if (!isFinishing()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(BCardDetailActivity.this);
            builder.setMessage(getString(R.string.word_info_no_load));

            builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    finish();
                }
            });

            final AlertDialog alertDialog = builder.create();
            alertDialog.show();
        }
    }

    private String getHipenNumber(String number) {
        // Formats with the Korean region on API 21 and above. Older APIs use the single-argument
        // formatter.
        if (Build.VERSION.SDK_INT >= 21) {
            return PhoneNumberUtils.formatNumber(number, "KR");
        } else {
            return PhoneNumberUtils.formatNumber(number);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the edit or skin screens reloads. Since isInit is true by
        // then, the reload takes the broadcast path in setBcardInfoViews.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE) {
            setViews();
        }
    }
    /**
     * Public toggle for the photo-delete bar, which the page-change listener also hides and shows.
     */
    public void setDeletelayoutVisible(boolean value) {
        if (value) {
            layoutDelete.setVisibility(View.VISIBLE);
        } else {
            layoutDelete.setVisibility(View.GONE);
        }
    }

    public boolean getNetworkState() {
        return network.isConnected();
    }

    private void setListener() {
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        btnModify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Edit, skin and transfer each need a connection and loaded data. Offline, they
                // show the shared network popup instead.
                if (getNetworkState()) {
                    if (mData != null) {
                        Intent intent = new Intent(BCardDetailActivity.this, BCardModifyMainActivity.class);
                        intent.putExtra("data", mData);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivityForResult(intent, REQUEST_CODE);
                    }
                } else {
                    functions.networkDenyPopup();
                }

            }
        });
        textSkin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getNetworkState()) {
                    if (mData != null) {
                        Intent intent = new Intent(BCardDetailActivity.this, BCardSkinActivity.class);
                        intent.putExtra("data", mData);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivityForResult(intent, REQUEST_CODE);

                    }
                } else {
                    functions.networkDenyPopup();
                }

            }
        });
        btnTransfer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getNetworkState()) {
                    if (mData != null) {
                        // Transfer opens the share screen only for the user's own card, comparing
                        // trimmed codes without case. For the sample card it shows a toast. Any
                        // other card does nothing.
                        if (new SharedData(BCardDetailActivity.this).getBcardCode().trim().equalsIgnoreCase(mData
                                .getBcardCode().trim())) {
                            Intent intent = new Intent(BCardDetailActivity.this, BCardShareActivity.class);
                            intent.putExtra("data", mData);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            startActivityForResult(intent, REQUSET_TRANSFER);
                        }else if (mData.getBcardCode().trim().equalsIgnoreCase("sample")){
                            Toast.makeText(BCardDetailActivity.this, getString(R.string.bcard_sample_no_active), Toast.LENGTH_SHORT ).show();
                        }
                    }
                } else {
                    functions.networkDenyPopup();
                }

            }
        });
        cardViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Any scroll movement hides the delete bar. It is shown again, if needed, only
                // once scrolling goes idle.
                layoutDelete.setVisibility(View.GONE);
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // On idle, recolors the dots so only the current page is black. For example, on
                // page 2 of 3 the dots read white, white, black.
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    for (int i = 0; i < cardAdapter.getmFragmentList().size(); i++) {
                        ImageView circle = (ImageView) layoutViewCount.getChildAt(i);
                        if (i == cardViewpager.getCurrentItem()) {
                            circle.setImageResource(R.drawable.bg_text_color_black);
                        } else {
                            circle.setImageResource(R.drawable.bg_text_color_white);
                        }
                    }

                    // Only photo pages (index 1 or 2) ask their fragment whether delete should
                    // show. Page 0 keeps the bar hidden from the scroll above.
                    if (cardViewpager.getCurrentItem() > 0) {
                        boolean isvisible = ((CardPhotoFragment) cardAdapter.getmFragmentList().get(cardViewpager
                                .getCurrentItem())).getDeletView();
                        if (isvisible) {
                            layoutDelete.setVisibility(View.VISIBLE);
                        } else {
                            layoutDelete.setVisibility(View.GONE);
                        }
                    }

                }
            }
        });
        layoutDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getNetworkState()) {
                    // Deletes the image on the current photo page. Page 0, the card face, is
                    // excluded because it is not a CardPhotoFragment.
                    if (cardAdapter != null && cardViewpager.getCurrentItem() > 0) {
                        ((CardPhotoFragment) cardAdapter.getmFragmentList().get(cardViewpager
                                .getCurrentItem())).deleteImage();
                    }
                } else {
                    functions.networkDenyPopup();
                }

            }
        });

        btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sharing always uses the user's own card. If the shown card is the user's own, it
                // is passed directly. Otherwise, or if nothing is loaded, the own card is fetched
                // with mCallBack so this screen's views are not replaced. Offline, it shows a
                // plain error dialog rather than the network popup.
                Network netwotk = new Network(BCardDetailActivity.this);
                if (netwotk.isConnected()){
                    if (mData!= null){
                        if (mData.getBcardCode().trim().equalsIgnoreCase(new SharedData(BCardDetailActivity.this).getBcardCode())){
                            Intent intent = new Intent(BCardDetailActivity.this, BCardShareActivity.class);
                            intent.putExtra("data", mData);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            startActivityForResult(intent, REQUSET_TRANSFER);
                        }else {
                            new BCardDetailTask(BCardDetailActivity.this,mCallBack).makeRequest(new WebService().BCARD_DETAIL
                                    (new SharedData(BCardDetailActivity.this).getSpecID(), new SharedData(BCardDetailActivity.this).getBcardCode(),
                                            new SharedData(BCardDetailActivity.this).getLanguage()));
                        }
                    }else {
                        new BCardDetailTask(BCardDetailActivity.this,mCallBack).makeRequest(new WebService().BCARD_DETAIL
                                (new SharedData(BCardDetailActivity.this).getSpecID(), new SharedData(BCardDetailActivity.this).getBcardCode(),
                                        new SharedData(BCardDetailActivity.this).getLanguage()));
                    }
                }else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(BCardDetailActivity.this);
                    builder.setMessage(getString(R.string.error1));
                    builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });

                    final AlertDialog alertDialog = builder.create();
                    alertDialog.show();
                }
            }
        });

        layoutNumPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Requires loaded data with a non-blank SPN01 number. Any exception in this
                // handler is caught and printed, so a failure never reaches the caller.
                try {
                    if (mData != null) {

                        FriendBookList modle = null;
                        if (mData.getSPN01() != null && !TextUtils.isEmpty(mData.getSPN01().trim())) {
                            // Looks up the number in the phone book. A match with a non-empty
                            // number only shows a toast. Otherwise the user is asked before
                            // anything is written.
                            modle = new Functions(BCardDetailActivity.this).searchPhoneBookList(mData.getSPN01());
                            if (modle != null && modle.getNumber() != null && !TextUtils.isEmpty(modle.getNumber())) {
                                Toast.makeText(BCardDetailActivity.this, getString(R.string.word_exsit_number), Toast.LENGTH_SHORT).show();
                            } else {
                                AlertDialog.Builder builder = new AlertDialog.Builder(BCardDetailActivity.this);
                                builder.setMessage(getString(R.string.word_add_number));
                                builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Missing email, company or name become empty strings
                                        // before the insert, so every data row is still written.
                                        String email = "";
                                        if (!TextUtils.isEmpty(mData.getBEmail())) {
                                            email = mData.getBEmail();
                                        }
                                        String company = "";
                                        if (!TextUtils.isEmpty(mData.getBCompany())) {
                                            company = mData.getBCompany();
                                        }
                                        String name = "";
                                        if (!TextUtils.isEmpty(mData.getBName())) {
                                            name = mData.getBName();
                                        }

                                        setInsertNumberToDevice(mData.getSPN01(), name, email, company);
                                        Toast.makeText(BCardDetailActivity.this, getString(R.string.word_add_number_ok), Toast.LENGTH_SHORT).show();
                                        // After the insert, a local "call_refresh" broadcast is
                                        // sent for any registered receivers.
                                        Intent intent = new Intent("call_refresh");
                                        LocalBroadcastManager.getInstance(BCardDetailActivity.this).sendBroadcast(intent);
                                        dialog.dismiss();
                                    }
                                });

                                builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });

                                final AlertDialog alertDialog = builder.create();
                                alertDialog.show();
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Creates one device contact. A raw contact is inserted first with aggregation disabled, and
     * its id from the returned Uri links four data rows: mobile phone, display name, mobile email
     * and work company. The raw contact insert must come first, since each later row needs that
     * id.
     */
    private void setInsertNumberToDevice(String number, String name, String email, String companyName) {
        ContentValues values = new ContentValues();

        values.put(ContactsContract.RawContacts.CONTACT_ID, 0);
        values.put(ContactsContract.RawContacts.AGGREGATION_MODE, ContactsContract.RawContacts.AGGREGATION_MODE_DISABLED);

        Uri rawContactUri = getContentResolver().insert(ContactsContract.RawContacts.CONTENT_URI, values);
        long rawContactId = ContentUris.parseId(rawContactUri);
        // The same ContentValues object is reused for each row and cleared between inserts, so no
        // column carries over into the next row.
        values.clear();

        values.put(ContactsContract.Data.RAW_CONTACT_ID, rawContactId);
        values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
        values.put(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE);
        values.put(ContactsContract.CommonDataKinds.Phone.NUMBER, number);
        getContentResolver().insert(ContactsContract.Data.CONTENT_URI, values);
        values.clear();

        values.put(ContactsContract.Data.RAW_CONTACT_ID, rawContactId);
        values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE);
        values.put(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME, name);
        getContentResolver().insert(ContactsContract.Data.CONTENT_URI, values);
        values.clear();

        values.put(ContactsContract.Data.RAW_CONTACT_ID, rawContactId);
        values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE);
        values.put(ContactsContract.CommonDataKinds.Email.TYPE, ContactsContract.CommonDataKinds.Email.TYPE_MOBILE);
        values.put(ContactsContract.CommonDataKinds.Email.DATA1, email);
        getContentResolver().insert(ContactsContract.Data.CONTENT_URI, values);
        values.clear();

        values.put(ContactsContract.Data.RAW_CONTACT_ID, rawContactId);
        values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE);
        values.put(ContactsContract.CommonDataKinds.Organization.TYPE, ContactsContract.CommonDataKinds.Organization.TYPE_WORK);
        values.put(ContactsContract.CommonDataKinds.Organization.COMPANY, companyName);
        getContentResolver().insert(ContactsContract.Data.CONTENT_URI, values);
    }

    /**
     * Separate callback for the share flow. A successful fetch of the user's own card opens the
     * share screen with that data, leaving this screen's shown card untouched. Failures are
     * ignored.
     */
    private BCardDetailTask.BCardDetailTaskCallback mCallBack = new BCardDetailTask.BCardDetailTaskCallback() {
        @Override
        public void onBCardDetailTaskCallback(BCardDetail data, int success) {
            if (success>0 && data != null){
                Intent intent = new Intent(BCardDetailActivity.this,BCardShareActivity.class);
                intent.putExtra("data",data);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivityForResult(intent,REQUSET_TRANSFER);
            }
        }

        @Override
        public void onBCardDetailTaskCallbackError(boolean b) {

        }
    };

}
