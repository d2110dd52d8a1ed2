/*
 * Shows the contact part of a BCardDetail: a formatted mobile number with SMS and call buttons, up
 * to four titled company number rows, an email line and an address with a navigation entry. The
 * email and the new-style address can be copied to the clipboard. The detail comes from the "data"
 * argument set by newInstance, from setData, or from a local "bc_detail_refresh" broadcast, and
 * each path ends in setView, which rebuilds the rows and sets which sections are visible. The
 * navigation entry opens NaviDialog with this fragment as its callback. onClickTmap then copies
 * the address and launches the map app that getTMAP finds, or opens the store listing.
 */
package moim.com.tpkorea.m.bcard.fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.telephony.PhoneNumberUtils;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

import moim.com.tpkorea.m.BaseActivity;
import moim.com.tpkorea.m.R;
import moim.com.tpkorea.m.UIApplication.Application;
import moim.com.tpkorea.m.Util.Functions;
import moim.com.tpkorea.m.Util.PhoneCall;
import moim.com.tpkorea.m.bcard.dialog.NaviDialog;
import moim.com.tpkorea.m.bcard.model.BCardDetail;

public class BCardContactsFragment extends Fragment implements NaviDialog.OnClickListener
{
    /**
     * Also sent as the screen name to the application's screen tracker in init.
     */
    private final String TAG = "BCardContactsFragment";

    private Context mContext;
    private BaseActivity mActivity;

    private Functions func;

    private View view;
    private View layoutAddress;
    private View layoutNavi;
    private View layoutAddrNew;
    private View btnCopyNew;
    private View btnCopyEmail;
    private View layoutEmail;
    private View empty;

    private ImageView btnSMS;
    private ImageView btnCall;

    private LinearLayout layoutNumbers;

    private TextView textMobile;
    private TextView textEmail;
    private TextView textNewAddress;

    private BCardDetail data;

    // Network State
    private boolean networkState;

    /**
     * Two package-name prefixes that getTMAP looks for among the launcher activities.
     */
    private final String TMAP_RED = "com.skt.skaf.l001mtm091";
    private final String TMAP_GREEN = "com.skt.tmap.ku";


    /**
     * Used by newInstance. When the system recreates the fragment, it uses the no-argument
     * constructor below and mActivity stays null.
     */
    @SuppressLint("ValidFragment")
    public BCardContactsFragment(BaseActivity pActivity)
    {
        mActivity = pActivity;
    }

    public BCardContactsFragment()
    {

    }

    /**
     * The detail travels as a Serializable argument under "data" and is read back in init.
     */
    public static BCardContactsFragment newInstance(BaseActivity pActivity, BCardDetail data)
    {
        Bundle args = new Bundle();

        BCardContactsFragment fragment = new BCardContactsFragment(pActivity);
        args.putSerializable("data", data);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Calls setView directly, so it relies on onCreateView having already set view and the
     * looked-up child views.
     */
    public void setData(BCardDetail data)
    {
        this.data = data;

        setView();

        view.postInvalidate();
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);

        // Kept here because init, which runs later from onCreateView, needs it for the tracker,
        // Functions, the broadcast registration and inflation.
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        view = inflater.inflate(R.layout.fragment_bcard_contacts, container, false);

        // init runs first so data is loaded. setResource must come before setView and setListener,
        // which both use the views it looks up.
        init();
        setResource();
        setView();
        setListener();

        return view;
    }

    private void init()
    {
        Application application = (Application) mContext.getApplicationContext();
        application.sendScreenTracker(TAG);

        // With no arguments, data is null and setView shows the empty state.
        if (getArguments() != null) {
            data = (BCardDetail) getArguments().getSerializable("data");
        }
        else {
            data = null;
        }

        func = new Functions(mContext);

        // Lets other code push an updated detail: the receiver below replaces data and redraws. It
        // is unregistered in onDestroy.
        LocalBroadcastManager.getInstance(mContext).registerReceiver(
                receiver, new IntentFilter("bc_detail_refresh")
        );
    }

    private void setResource()
    {
        layoutAddress  = view.findViewById(R.id.layout_view5);
        layoutNavi     = view.findViewById(R.id.layout_view6);

        textMobile     = (TextView) view.findViewById(R.id.text_mobile);
        textEmail      = (TextView) view.findViewById(R.id.text_email);

        btnSMS         = (ImageView) view.findViewById(R.id.btn_sms);
        btnCall        = (ImageView) view.findViewById(R.id.btn_call);

        btnCopyNew        = view.findViewById(R.id.text_copy_new);
        btnCopyEmail      = view.findViewById(R.id.text_copy_email);

        textNewAddress = (TextView) view.findViewById(R.id.text_new_address);

        layoutAddrNew = view.findViewById(R.id.layout_addr_new);

        layoutNumbers  = (LinearLayout) view.findViewById(R.id.layout_numbers);

        layoutEmail    = view.findViewById(R.id.layout_email);

        empty          = view.findViewById(R.id.empty);

    }

    private void setView()
    {
        // clear previous number rows once, before adding the new ones
        if (layoutNumbers != null && layoutNumbers.getChildCount() > 0) {
            // Needed because setView runs again on setData and on each broadcast; without this,
            // the number rows would pile up on every refresh.
            layoutNumbers.removeAllViews();
        }

        if (data != null) {
            // When the mobile number is empty, textMobile is left as it was.
            if (!TextUtils.isEmpty(data.getSPN01())) {
                // The formatNumber overload that takes a region exists from API 21 (Lollipop);
                // older devices use the one-argument form.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    textMobile.setText(PhoneNumberUtils.formatNumber(data.getSPN01(), "KR"));
                }
                else {
                    textMobile.setText(PhoneNumberUtils.formatNumber(data.getSPN01()));
                }
            }

            // The empty placeholder hides when any of the titles array, the email or either
            // address field has content; the mobile number alone does not count.
            if ((data.getBTitles() != null && data.getBTitles().length > 0) || !TextUtils.isEmpty(data.getBEmail()) || !TextUtils.isEmpty(data.getBAddr()) || !TextUtils.isEmpty(data.getBAddrN())) {
                empty.setVisibility(View.GONE);

                if (data.getBTitles() != null && data.getBTitles().length > 0) {
                    // Titles pair with number fields by index: titles 0 to 3 use getBPN01 to
                    // getBPN04, and any title past index 3 matches no case and is skipped. For
                    // example, five titles give at most four rows, and setNumbersView also drops a
                    // row whose title or number is empty.
                    for (int i = 0; i < data.getBTitles().length; i++) {
                        switch (i) {
                            case 0:
                                setNumbersView(data.getBTitles()[i], data.getBPN01());
                                break;
                            case 1:
                                setNumbersView(data.getBTitles()[i], data.getBPN02());
                                break;
                            case 2:
                                setNumbersView(data.getBTitles()[i], data.getBPN03());
                                break;
                            case 3:
                                setNumbersView(data.getBTitles()[i], data.getBPN04());
                                break;
                        }
                    }

                    layoutNumbers.postInvalidate();
                }

                if (!TextUtils.isEmpty(data.getBEmail())) {
                    textEmail.setText(data.getBEmail());
                    layoutEmail.setVisibility(View.VISIBLE);
                }
                else {
                    layoutEmail.setVisibility(View.GONE);
                }

                // The address section shows when either address field has text, but textNewAddress
                // is filled only from getBAddrN. With only getBAddr set, layoutAddrNew is hidden
                // while layoutNavi still shows.
                if (TextUtils.isEmpty(data.getBAddr()) && TextUtils.isEmpty(data.getBAddrN())) {
                    layoutAddress.setVisibility(View.GONE);
                    layoutNavi.setVisibility(View.GONE);
                }
                else {
                    layoutAddress.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(data.getBAddrN())) {
                        textNewAddress.setText(data.getBAddrN() + " " + data.getBAddrDetail());
                        layoutAddrNew.setVisibility(View.VISIBLE);
                    }
                    else {
                        layoutAddrNew.setVisibility(View.GONE);
                    }

                    layoutNavi.setVisibility(View.VISIBLE);
                }

            }
            else {
                // Data with none of the company fields gets the same hidden sections as null data.
                empty.setVisibility(View.VISIBLE);
                layoutEmail.setVisibility(View.GONE);
                layoutAddress.setVisibility(View.GONE);
                layoutNavi.setVisibility(View.GONE);
            }
        }
        else {
            empty.setVisibility(View.VISIBLE);
            layoutEmail.setVisibility(View.GONE);
            layoutAddress.setVisibility(View.GONE);
            layoutNavi.setVisibility(View.GONE);
        }

    }

    private void setListener()
    {
        // SMS 보내기
        btnSMS.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens a messaging screen with the mobile number in the "address" extra and the
                // SMS/MMS MIME type.
                if (data != null && !TextUtils.isEmpty(data.getSPN01())) {
                    Intent sendSMS = new Intent(Intent.ACTION_VIEW);
                    sendSMS.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    sendSMS.putExtra("address", data.getSPN01());
                    sendSMS.setType("vnd.android-dir/mms-sms");
                    startActivity(sendSMS);
                }
            }
        });

        // 전화걸기
        btnCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (data != null && !TextUtils.isEmpty(data.getSPN01())) {
                    PhoneCall call = new PhoneCall(getActivity());
                    call.dialNumber(data.getSPN01());

                    // Stores the dialled number under "calling_number" in the "Current_User"
                    // preferences; mode 0 is Context.MODE_PRIVATE.
                    SharedPreferences sharedPreferences = getActivity().getSharedPreferences("Current_User", 0);
                    sharedPreferences.edit().putString("calling_number", data.getSPN01()).apply();
                }
            }
        });

        // 신주소 복사하기
        btnCopyNew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // Copies only getBAddrN, without getBAddrDetail, whereas onClickTmap appends the
                // detail.
                if (data != null && !TextUtils.isEmpty(data.getBAddrN())) {
                    ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("신주소", data.getBAddrN());
                    clipboard.setPrimaryClip(clip);

                    Toast.makeText(getActivity(), getString(R.string.complete_copy_address), Toast.LENGTH_SHORT).show();
                }
            }
        });

        // 이메일 복사하기
        btnCopyEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                if (data != null && !TextUtils.isEmpty(data.getBEmail())) {
                    ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("이메일", data.getBEmail());
                    clipboard.setPrimaryClip(clip);

                    Toast.makeText(getActivity(), getString(R.string.complete_copy_email), Toast.LENGTH_SHORT).show();
                }
            }
        });

        // This check matches setView's rule for showing the entry, so the dialog opens only when
        // some address exists.
        layoutNavi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                if (data != null && (!TextUtils.isEmpty(data.getBAddr()) || !TextUtils.isEmpty(data.getBAddrN()))) {
                    // Passing this fragment makes it the dialog's callback, since it implements
                    // NaviDialog.OnClickListener.
                    NaviDialog dialog = new NaviDialog(mContext, BCardContactsFragment.this);
                    dialog.show();
                }
            }
        });
    }

    /**
     * Builds one phone row and appends it to layoutNumbers. It adds nothing when the title or the
     * number is empty.
     */
    private void setNumbersView(String title, String number)
    {
        if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(number)) {
            // A title that func.getMatchStringFax matches gets the fax icon and a hidden call
            // button.
            boolean isFax = func.getMatchStringFax(title);

            // This local view shadows the field. With a null parent, the row is inflated detached
            // and only joins the screen through addView at the end.
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_bcard_info_phone, null, false);

            ImageView image = (ImageView) view.findViewById(R.id.image);
            ImageView btnCall = (ImageView) view.findViewById(R.id.btn_call);

            TextView textNumber = (TextView) view.findViewById(R.id.text_number);
            TextView textTitle  = (TextView) view.findViewById(R.id.text_title);

            View line = view.findViewById(R.id.line);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                textNumber.setText(PhoneNumberUtils.formatNumber(number, "KR"));
            }
            else {
                textNumber.setText(PhoneNumberUtils.formatNumber(number));
            }

            textTitle.setText(title);

            if (isFax) {
                image.setImageResource(R.drawable.img_bc_fax);
                btnCall.setVisibility(View.GONE);
            }
            else {
                image.setImageResource(R.drawable.img_bc_company_call);
                btnCall.setVisibility(View.VISIBLE);
            }

            // The listener captures this row's number. It is attached to fax rows too, but their
            // button is hidden.
            btnCall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(number)) {
                        PhoneCall call = new PhoneCall(getActivity());
                        call.dialNumber(number);

                        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("Current_User", 0);
                        sharedPreferences.edit().putString("calling_number", number).apply();
                    }
                }
            });

            layoutNumbers.addView(view);
        }
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////////////
    //
    // Broadcast Receiver
    //
    ///////////////////////////////////////////////////////////////////////////////////////////////////////
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            // A broadcast without a "data" extra leaves the current detail alone; otherwise the
            // detail is replaced and the views are rebuilt.
            if (intent.getSerializableExtra("data") != null) {
                data = (BCardDetail) intent.getSerializableExtra("data");

                setView();
            }
        }
    };

    @Override
    public void onDestroy()
    {
        super.onDestroy();

        // Matches the registration done in init.
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(receiver);
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////////////
    //
    // Dialog Callback
    //
    ///////////////////////////////////////////////////////////////////////////////////////////////////////
    @Override
    public void onClickKakao() {

    }

    /**
     * Reached from the dialog's layoutTmap choice.
     */
    @Override
    public void onClickTmap()
    {
        if (data != null) {
            String addr;

            // getBAddr is used when it has text and getBAddrN otherwise, so with both set the
            // copied text is getBAddr, a space and getBAddrDetail.
            if (!TextUtils.isEmpty(data.getBAddr())) {
                addr = data.getBAddr();
            }
            else {
                addr = data.getBAddrN();
            }

            if (!TextUtils.isEmpty(addr)) {
                ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("신주소", addr + " " + data.getBAddrDetail());
                clipboard.setPrimaryClip(clip);

                Toast.makeText(getActivity(), getString(R.string.complete_copy_address), Toast.LENGTH_SHORT).show();

                // The map app is launched with a plain launch intent that carries no address; the
                // address reaches it only through the clipboard copy above.
                startTMap();
            }
        }

    }

    /**
     * Scans launcher activities for package names that start with either prefix and returns the
     * matching constant, or null when none match or an exception is thrown. The operator check
     * decides which prefix wins when both are installed. In the "sk" branch a TMAP_RED match stops
     * the loop, while a TMAP_GREEN match is only recorded. The other branch is the mirror. So with
     * both installed, a matching operator always yields TMAP_RED and any other operator yields
     * TMAP_GREEN, whatever the list order.
     */
    public String getTMAP() {
        String appPackage = null;
        PackageManager pkgMgr = mContext.getPackageManager();
        Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        List<ResolveInfo> mApps = pkgMgr.queryIntentActivities(mainIntent, 0);
        // An empty operator name, for example with no network, takes the non-"sk" branch.
        TelephonyManager telephonyManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        String telecom = telephonyManager.getNetworkOperatorName();
        try {
            if (!TextUtils.isEmpty(telecom) && telecom.toLowerCase().contains("sk")) {
                for (int i = 0; i < mApps.size(); i++) {
                    if (mApps.get(i).activityInfo.packageName.startsWith(TMAP_RED)) {
                        appPackage = TMAP_RED;
                        break;
                    } else if (mApps.get(i).activityInfo.packageName.startsWith(TMAP_GREEN)) {
                        appPackage = TMAP_GREEN;
                    }
                }
            } else {
                for (int i = 0; i < mApps.size(); i++) {
                    if (mApps.get(i).activityInfo.packageName.startsWith(TMAP_RED)) {
                        appPackage = TMAP_RED;
                    } else if (mApps.get(i).activityInfo.packageName.startsWith(TMAP_GREEN)) {
                        appPackage = TMAP_GREEN;
                        break;
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return appPackage;
    }

    public void startTMap() {
        String appPackage = getTMAP();

        // When no matching app is found, it opens the store listing for the same package as
        // TMAP_RED instead.
        if (!TextUtils.isEmpty(appPackage)) {
            Intent intent = mContext.getPackageManager().getLaunchIntentForPackage(appPackage);

            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else {
            String url = "market://details?id=com.skt.skaf.l001mtm091";
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            startActivity(i);
        }
    }

}
