/*
 * Collects recipients for a business card and hands them, with a text version of the card, to the
 * system SMS/MMS composer. The two pager tabs are a contacts list and a number entry screen. They
 * call createSendView and deleteSendView, which keep mSendList and the row views in layoutSendList
 * in the same order and update the send bar's counter. Tapping the send text joins the numbers
 * with semicolons and builds the message body from the BCardDetail passed in the intent extra
 * "data". It then starts the composer for a result, and any result for that request closes the
 * activity.
 */
package moim.com.tpkorea.m.bcard.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import moim.com.tpkorea.m.BaseActivity;
import moim.com.tpkorea.m.R;
import moim.com.tpkorea.m.UIApplication.Application;
import moim.com.tpkorea.m.Util.Functions;
import moim.com.tpkorea.m.bcard.fragment.BCardSendContactsFragment;
import moim.com.tpkorea.m.bcard.fragment.BCardSendDialogFragment;
import moim.com.tpkorea.m.bcard.model.BCardDetail;
import moim.com.tpkorea.m.bcard.model.SendList;
import moim.com.tpkorea.m.phone.model.FriendBookList;
import moim.com.tpkorea.m.view.SlidingTabLayoutSmall;
import moim.com.tpkorea.m.view.SwipeViewPager;

public class BCardSendActivity extends BaseActivity {

    private final String TAG = "BCardSendActivity";
    private final int SEND = 10;
    private final int FRIENDBOOk = 20;
    /**
     * Prefix of the link put at the end of the message; the encoded card sequence is appended
     * directly after it, so the trailing slash is the only separator.
     */
    private final String URL = "http://card-link.example/";

    private SlidingTabLayoutSmall slidingTab;
    private SwipeViewPager viewPager;
    private TextView textTitle;
    private ViewPagerAdapter adapter;
    private View btnBack;
    private BCardDetail data;
    private TextView textSend;
    private View layoutSend;
    private LinearLayout layoutSendList;

    /**
     * Recipients in the order their rows were added; index i here and child i of layoutSendList
     * describe the same entry, which deleteSendView relies on when it removes by index.
     */
    private ArrayList<SendList> mSendList = new ArrayList<SendList>();
    private int sendCount = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bcard_send);
        // Order matters: setResource must look up the views before setView and setListener touch
        // them, otherwise those calls would hit null fields.
        init();
        setResource();
        setView();
        setListener();
    }

    private void init() {
        Application mApplication = (Application) getApplicationContext();
        mApplication.sendScreenTracker(TAG);
        if (getIntent() != null) {
            // data stays null if the extra is missing, and getSendText then yields null for the
            // message body.
            data = (BCardDetail) getIntent().getSerializableExtra("data");
        }
    }

    private void setResource() {
        slidingTab = (SlidingTabLayoutSmall) findViewById(R.id.slidingtab);
        viewPager = (SwipeViewPager) findViewById(R.id.viewpager);

        btnBack = findViewById(R.id.button_back_linear);
        textTitle = (TextView) findViewById(R.id.textview_title);

        textSend = (TextView) findViewById(R.id.text_send);
        layoutSend = findViewById(R.id.layout_send);
        layoutSendList = (LinearLayout) findViewById(R.id.layout_send_list);
    }

    private void setView() {
        textTitle.setText(getString(R.string.mms));
        // Hidden until the first recipient is added; createSendView shows it, and removals hide it
        // again once the list is empty.
        layoutSend.setVisibility(View.GONE);
        slidingTab.setDistributeEvenly(true);
        setUpViewPager();
    }

    private void setListener() {
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        textSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing with no recipients. Numbers are joined with ';' and no trailing
                // separator, e.g. numbers 111 and 222 give the address 111;222.
                if (mSendList.size() > 0) {
                    StringBuilder sb = new StringBuilder();
                    for (int i = 0; i < mSendList.size(); i++) {
                        if (i == (mSendList.size() - 1))
                            sb.append(mSendList.get(i).getNumber());
                        else
                            sb.append(mSendList.get(i).getNumber() + ";");
                    }
                    Log.d(TAG, "number ::::: " + sb.toString());
                    // The composer is reached through the vnd.android-dir/mms-sms type with
                    // sms_body and address extras; exit_on_sent and result_code are extras read by
                    // the receiving messaging app if it supports them.
                    Intent mSmsIntent = new Intent(Intent.ACTION_VIEW);
                    mSmsIntent.putExtra("sms_body", getSendText());
                    mSmsIntent.putExtra("address", sb.toString());
                    mSmsIntent.putExtra("exit_on_sent", true);
                    mSmsIntent.putExtra("result_code", "-1");
                    mSmsIntent.setType("vnd.android-dir/mms-sms");
                    // REQUEST_MMS ties this launch to onActivityResult, which finishes the
                    // activity whatever the result code.
                    startActivityForResult(mSmsIntent, REQUEST_MMS);
                }
            }
        });
    }

    /**
     * Builds the adapter only once; tab 0 must stay the contacts fragment because createSendView
     * and deleteSendView cast getFragmentList().get(0) to BCardSendContactsFragment.
     */
    private void setUpViewPager() {
        if (adapter == null) {
            adapter = new ViewPagerAdapter(getSupportFragmentManager());
            adapter.addFlag(BCardSendContactsFragment.newInstance(), getString(R.string.contacts));
            adapter.addFlag(BCardSendDialogFragment.newInstance(), getString(R.string.number));
            viewPager.setAdapter(adapter);
            slidingTab.setViewPager(viewPager, 1, 15);
        }
    }

    /**
     * Fixed list of tab fragments and titles; addFlag must be called before the adapter is set on
     * the pager, since getCount reads fragmentList directly.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        ArrayList<Fragment> fragmentList;
        ArrayList<String> titleList;

        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public Object instantiateItem(android.view.ViewGroup container, int position) {
            // super.instantiateItem returns the fragment the FragmentManager already holds for
            // this position when one exists (for example after recreation), so storing it keeps
            // getFragmentList pointing at the live instance that adapterItemCheck is called on.
            Fragment f = (Fragment) super.instantiateItem(container, position);
            fragmentList.set(position, f);
            return f;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titleList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        public void addFlag(Fragment f, String title) {
            if (fragmentList == null) {
                fragmentList = new ArrayList<Fragment>();
            }
            if (titleList == null) {
                titleList = new ArrayList<String>();
            }
            fragmentList.add(f);
            titleList.add(title);
        }

        public ArrayList<Fragment> getFragmentList() {
            return fragmentList;
        }

        public ArrayList<String> getTitleList() {
            return titleList;
        }
    }

    /**
     * BCard 전송할 Contact  추가 하는 함수
     */
    public void createSendView(SendList item, final FriendBookList list) {
        if (item != null) {
            // The duplicate check compares name and number ignoring case, hyphens and surrounding
            // spaces, and rejects only when the new item has tag 1; e.g. 12-34 and 1234 under the
            // same name match. Items with any other tag are added even if identical.
            for (int i = 0; i < mSendList.size(); i++) {
                if (mSendList.get(i).getName().replace("-", "").trim().equalsIgnoreCase(item.getName().replace("-", "").trim()) &&
                        mSendList.get(i).getNumber().replace("-", "").trim().equalsIgnoreCase(item.getNumber().replace("-", "").trim()) &&
                        item.getTag() == 1) {
                    Toast.makeText(this, getString(R.string.word_already_number_add), Toast.LENGTH_SHORT).show();
                    return;
                }
            }

            // Entries lacking a name or a number are dropped silently, and only after the
            // duplicate check.
            if (TextUtils.isEmpty(item.getName()) || TextUtils.isEmpty(item.getNumber()))
                return;

            final View view = LayoutInflater.from(this).inflate(R.layout.item_bcard_send_list, null, false);
            // The row carries its own SendList and FriendBookList as view tags keyed by string
            // resource ids, so the delete listener removes exactly the objects this row was
            // created for.
            view.setTag(R.string.b_send_name, item);
            view.setTag(R.string.b_send_number, list);
            TextView name = (TextView) view.findViewById(R.id.name);
            ImageView btnDel = (ImageView) view.findViewById(R.id.btn_del);

            if (!TextUtils.isEmpty(item.getName())) {
                name.setText(item.getName());
            }

            // Only tag-1 items that come with a contact entry tick the matching row in the
            // contacts tab; both delete paths untick it again.
            if (list != null && item.getTag() == 1) {
                ((BCardSendContactsFragment) adapter.getFragmentList().get(0)).adapterItemCheck(list, true);
            }
            btnDel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The row view and its item are removed together so mSendList and
                    // layoutSendList stay index-aligned.
                    layoutSendList.removeView(view);
                    SendList delItem = (SendList) view.getTag(R.string.b_send_name);
                    FriendBookList delList = (FriendBookList) view.getTag(R.string.b_send_number);
                    mSendList.remove(delItem);
                    // With nobody left the bar is hidden instead of showing a zero count; the next
                    // add resets its text.
                    if (mSendList.size() > 0)
                        textSend.setText(getString(R.string.send) + " " + mSendList.size());
                    else
                        layoutSend.setVisibility(View.GONE);

                    if (delList != null) {
                        ((BCardSendContactsFragment) adapter.getFragmentList().get(0)).adapterItemCheck(delList, false);
                    }
                }
            });
            // Item and view are appended together, keeping the two collections in the same order.
            mSendList.add(item);
            layoutSendList.addView(view);
            textSend.setText(getString(R.string.send) + " " + mSendList.size());
            layoutSend.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Removes the entry matching the contact's name and number, then unticks that contact in the
     * contacts tab; nothing happens when no entry matches. This comparison ignores case but,
     * unlike the duplicate check in createSendView, not hyphens or spaces.
     */
    public void deleteSendView(FriendBookList list) {
        if (mSendList != null && mSendList.size() > 0) {
            for (int i = 0; i < mSendList.size(); i++) {
                if (mSendList.get(i).getName().equalsIgnoreCase(list.getName()) &&
                        mSendList.get(i).getNumber().equalsIgnoreCase(list.getNumber())) {
                    mSendList.remove(i);
                    // Uses the same index as the list because rows are added and removed in step
                    // with mSendList.
                    layoutSendList.removeViewAt(i);
                    if (mSendList.size() > 0)
                        textSend.setText(getString(R.string.send) + " " + mSendList.size());
                    else
                        layoutSend.setVisibility(View.GONE);
                    ((BCardSendContactsFragment) adapter.getFragmentList().get(0)).adapterItemCheck(list, false);
                    // Stops after the first match, so identical entries added with a tag other
                    // than 1 keep their other copies.
                    break;
                }
            }
        }
    }

    /**
     * Builds the body as a header line and a blank line, then one 'label : value' line per
     * non-empty field, then a notice and, when a card sequence exists, the link. Returns null when
     * data is null.
     */
    private String getSendText() {
        String text = null;
        if (data != null) {
            StringBuilder sb = new StringBuilder();
            sb.append(data.getBName() + getString(R.string.bcard_for) + "\n\n");
            if (!TextUtils.isEmpty(data.getBCompany())) {
                sb.append(getCompanyText() + " : " + data.getBCompany() + "\n");
            }
            if (!TextUtils.isEmpty(data.getBPart())) {
                sb.append(getPartText() + " : " + data.getBPart() + "\n");
            }
            // The position line is left out for type E, which also has no label in
            // getPositionText.
            if (!(data.getBType().trim().equalsIgnoreCase("E"))) {
                if (!TextUtils.isEmpty(data.getBPosition())) {
                    sb.append(getPositionText() + " : " + data.getBPosition() + "\n");
                }
            }
            if (!TextUtils.isEmpty(data.getSPN01())) {
                sb.append(getString(R.string.number) + " : " + getParseNumber(data.getSPN01()) + "\n");
            }
            // The second number takes the first entry of BTitles as its label and is written only
            // when both the number and that label exist.
            if (!TextUtils.isEmpty(data.getBPN01()) && data.getBTitles() != null && !TextUtils.isEmpty(data.getBTitles()[0])) {
                sb.append(data.getBTitles()[0] + " : " + getParseNumber(data.getBPN01()) + "\n");
            }
            if (!TextUtils.isEmpty(data.getBEmail())) {
                sb.append(getString(R.string.email) + " : " + data.getBEmail() + "\n");
            }

            // BAddrN takes precedence over BAddr; the detail follows BAddrN after six spaces but
            // BAddr after one.
            if (!TextUtils.isEmpty(data.getBAddrN())) {
                sb.append(getString(R.string.address) + " : " + data.getBAddrN());
                if (!TextUtils.isEmpty(data.getBAddrDetail())) {
                    sb.append("      " + data.getBAddrDetail() + "\n");
                } else {
                    sb.append("\n");
                }
            } else if (!TextUtils.isEmpty(data.getBAddr())) {
                sb.append(getString(R.string.address) + " : " + data.getBAddr());
                if (!TextUtils.isEmpty(data.getBAddrDetail())) {
                    sb.append(" " + data.getBAddrDetail() + "\n");
                } else {
                    sb.append("\n");
                }
            }

            sb.append("\n" + getString(R.string.word_bcard_transper_info1) + "\n");
            if (!TextUtils.isEmpty(data.getBSeq())) {
                // The sequence passes through Functions.getBase64Encode and the result goes
                // straight after URL.
                String str = new Functions(this).getBase64Encode(data.getBSeq());
                sb.append("\n" + URL + str);
            }
            text = sb.toString();
        }
        return text;
    }

    /**
     * Maps the trimmed card type B, S, M or E to the label of the company field; any other type
     * gives an empty label, leaving just ' : value'.
     */
    private String getCompanyText() {
        String str = "";
        switch (data.getBType().trim()) {
            case "B":
                str = getString(R.string.b_company_name);
                break;
            case "S":
                str = getString(R.string.b_school);
                break;
            case "M":
                str = getString(R.string.b_permanent);
                break;
            case "E":
                str = getString(R.string.b_specialization);
                break;
        }
        return str;
    }

    /**
     * Same type mapping as getCompanyText, for the department-like field.
     */
    private String getPartText() {
        String str = "";
        switch (data.getBType().trim()) {
            case "B":
                str = getString(R.string.b_department);
                break;
            case "S":
                str = getString(R.string.b_grade);
                break;
            case "M":
                str = getString(R.string.b_rank);
                break;
            case "E":
                str = getString(R.string.b_career);
                break;
        }
        return str;
    }

    /**
     * B and M share one label; E has no case, so it yields an empty string, and getSendText skips
     * this field for E anyway.
     */
    private String getPositionText() {
        String str = "";
        switch (data.getBType().trim()) {
            case "B":
                str = getString(R.string.b_position);
                break;
            case "S":
                str = getString(R.string.b_major);
                break;
            case "M":
                str = getString(R.string.b_position);
                break;
        }
        return str;
    }

    /**
     * From API 21 the two-argument PhoneNumberUtils.formatNumber is used with region KR; older
     * devices fall back to the one-argument form.
     */
    private String getParseNumber(String number) {
        String str = "";
        if (Build.VERSION.SDK_INT >= 21)
            str = PhoneNumberUtils.formatNumber(number, "KR");
        else
            str = PhoneNumberUtils.formatNumber(number);
        return str;
    }

    /**
     * Request code shared by the send click and onActivityResult.
     */
    private final int REQUEST_MMS = 100;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Log.d(TAG, "result code == " + resultCode + " :::::::  request code == " + requestCode);
        if (data != null)
            Log.d(TAG, data.toString());

        // Any result for the composer request, sent or cancelled, closes this screen.
        if (requestCode == REQUEST_MMS) {
            finish();
        }
    }
}
