/*
 * Shows one phone number's detail screen: its contact name, type label and icon, safe/block
 * status, favourite star, community sharing info, and a pager with an info page and a call-log
 * page. onCreate waits for phone and then storage permission before init, setResource and
 * setListener run; setView then draws everything from onResume and again after a contact delete or
 * confirm dialog. Two asynchronous lookups run from setView, the AI data request (only for unknown
 * numbers) and the business-card request, and their callbacks fill in the rest of the screen. The
 * local safe/deny table in db, the contact lookup in model and the isUnknown flag are shared by
 * all of these.
 */
package moim.com.tpkorea.m.phone.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.telephony.PhoneNumberUtils;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import moim.com.tpkorea.m.BaseActivity;
import moim.com.tpkorea.m.DatabaseHelper;
import moim.com.tpkorea.m.R;
import moim.com.tpkorea.m.UIApplication.Application;
import moim.com.tpkorea.m.Util.Functions;
import moim.com.tpkorea.m.Util.PermissionChecker;
import moim.com.tpkorea.m.Util.PhoneCall;
import moim.com.tpkorea.m.Util.SharedData;
import moim.com.tpkorea.m.Util.WebService;
import moim.com.tpkorea.m.ai.model.AiCallData;
import moim.com.tpkorea.m.ai.model.SafeDenyList;
import moim.com.tpkorea.m.ai.task.GetAIDataTask;
import moim.com.tpkorea.m.bcard.task.BCardCodeTask;
import moim.com.tpkorea.m.etc.task.NoCallBackTask;
import moim.com.tpkorea.m.guide.GuideActivity;
import moim.com.tpkorea.m.phone.dialog.AIConfirmDialog;
import moim.com.tpkorea.m.phone.dialog.AIDenyDialog;
import moim.com.tpkorea.m.phone.dialog.AISafeDialog;
import moim.com.tpkorea.m.phone.fragment.DetailPhoneCallLogFragment;
import moim.com.tpkorea.m.phone.fragment.PhoneMPageFragment;
import moim.com.tpkorea.m.phone.model.FriendBookList;

public class PhoneDetailActivity extends BaseActivity implements GetAIDataTask.GetAIDataTaskCallback, AIDenyDialog.OnClickCallBack, AISafeDialog.OnClickCallBack, AIConfirmDialog.AIConfirmDialogCallBack, BCardCodeTask.BCardCodeTaskCallback {

    /**
     * Used as both the screen name sent to the tracker and the log tag.
     */
    private final String TAG = "PhoneDetailActivity";

    /**
     * Number from the launching intent with every dash removed, so "010-1234-5678" is stored as
     * "01012345678"; every lookup, request and dial uses this form.
     */
    private String call_number;
    private String name;
    /**
     * Raw "type" extra; only the value "4" is acted on, as the disaster-message case in setView.
     */
    private String type;

    private TextView textTitle;
    private ImageView image;
    private TextView textName;
    private TextView textNumber;
    private TextView textType;
    private ImageView favorite;
    private ImageView btnSendCall;
    private ImageView btnSendSMS;
    private ImageView btnBcard;
    private View layoutDeny;
    private View layoutSafe;
    private View layoutAddNumber;
    private View layoutModifyNumber;
    private View layoutRemove;
    private View layoutMpage;
    private TextView textDeny;
    private TextView textSafe;
    private View layoutShareInfo;
    private TextView textSafeDeny;
    private TextView textInfo;
    private Button btnGuide;
    private TextView textCopy;
    private TabLayout tabLayout;
    private ViewPager viewPager;

    /**
     * True when no phone-book contact matches call_number; kept in step with model, which is null
     * exactly when this is true.
     */
    private boolean isUnknown = true;
    /**
     * Set once the user changes safe/block status or confirms a dialog; onBackPressed turns it
     * into RESULT_OK for the caller.
     */
    private boolean isDataChange = false;

    private FriendBookList model;

    private ViewPagerAdapter adapter;

    private final int REQUEST_EDIT = 100;
    private final int REQUEST_DELETE = 200;

    /**
     * True until the first onResume finishes, so the pager and tabs are built once and later
     * setView calls leave them alone.
     */
    private boolean isInit = true;

    private DatabaseHelper db;

    /**
     * Business-card code from the last successful BCardCodeTask reply with a non-empty code.
     */
    private String bc_code;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_detail);

        // Nothing is initialised unless both permissions are granted; on either denial the views
        // stay unbound, textTitle stays null and onResume skips setView.
        permissionChecker.checkPhonePermission(new PermissionChecker.OnPermissionListener() {
            @Override
            public void onGranted() {
                permissionChecker.checkStoragePermission(new PermissionChecker.OnPermissionListener() {
                    @Override
                    public void onGranted() {
                        init();
                        setResource();
                        setListener();
                    }

                    @Override
                    public void onDenied() {
                    }
                });
            }

            @Override
            public void onDenied() {
            }
        });

    }

    private void init() {
        ((Application) getApplicationContext()).sendScreenTracker(TAG);

        if (getIntent() != null) {
            call_number = getIntent().getStringExtra("call_number");
            // Dashes are stripped before the number is used as a key, so contact, local safe/deny
            // and server lookups all see the same digits-only form.
            call_number = call_number.replace("-", "");
            type = getIntent().getStringExtra("type");
            // db is only assigned here, and setView reads it, so setView must not run before init.
            db = new DatabaseHelper(this).getHelper();
        }

    }

    private void setResource() {
        textTitle = findViewById(R.id.textview_title);
        image = findViewById(R.id.image);
        textName = findViewById(R.id.name);
        textNumber = findViewById(R.id.number);
        textType = findViewById(R.id.text_type);
        favorite = findViewById(R.id.img_favorite);
        btnSendCall = findViewById(R.id.send_call);
        btnSendSMS = findViewById(R.id.send_sms);
        btnBcard = findViewById(R.id.bcard);
        layoutDeny = findViewById(R.id.layout_deny);
        layoutSafe = findViewById(R.id.layout_safe);
        layoutAddNumber = findViewById(R.id.layout_add);
        layoutModifyNumber = findViewById(R.id.layout_update);
        layoutRemove = findViewById(R.id.layout_remove);
        layoutMpage = findViewById(R.id.layout_mpage);
        textDeny = findViewById(R.id.text_deny);
        textSafe = findViewById(R.id.text_safe);
        layoutShareInfo = findViewById(R.id.layout_share_info);
        textSafeDeny = findViewById(R.id.text_safe_deny);
        textInfo = findViewById(R.id.text_info);
        viewPager = findViewById(R.id.viewpager);
        tabLayout = findViewById(R.id.tabs);
        btnGuide = findViewById(R.id.button_explain);
        // The guide button is hidden by default in the shared layout and is shown on this screen.
        btnGuide.setVisibility(View.VISIBLE);
        textCopy = findViewById(R.id.copy);
    }

    private void setView() {

        textTitle.setText(getString(R.string.phone_deetail));

        // Re-read on every setView so edits or deletes made elsewhere are picked up; isUnknown is
        // derived from the result.
        model = new Functions(this).searchPhoneBookList(call_number);
        isUnknown = model == null;

        // Local status labels: the "안심" and "차단" values are the ones onSafeClick and onDenyClick
        // write, and an empty or other status leaves the labels as they are.
        SafeDenyList sdList = db.searchSafeDeny(call_number);
        if (sdList != null) {
            switch (sdList.getStatus()) {
                case "안심":
                    textSafe.setText(getString(R.string.word45));
                    textDeny.setText(getString(R.string.word46));
                    break;

                case "차단":
                    textSafe.setText(getString(R.string.word47));
                    textDeny.setText(getString(R.string.word48));
                    break;

                case "":
                    break;
            }
        }

        if (!TextUtils.isEmpty(call_number)) {
            // From API 21 the number is formatted with the KR country rules; older devices use the
            // one-argument form, which goes by the device locale.
            if (Build.VERSION.SDK_INT >= 21) {
                textNumber.setText(PhoneNumberUtils.formatNumber(call_number, "KR"));
            } else {
                textNumber.setText(PhoneNumberUtils.formatNumber(call_number));
            }
        }

        if (!isUnknown && model != null) {
            textName.setText(model.getName());
            image.setImageResource(R.drawable.img_phone_log_friend);
            textType.setText("");
        }

        Log.d(TAG, "my phone number ::: " + new Functions(this).getMyPhoneNumber());
        Log.d(TAG, "call number ::: " + call_number);

        // Viewing your own number hides the status, contact-edit and sharing actions. The
        // comparison needs getMyPhoneNumber to return the same digits-only form as call_number, or
        // it never matches.
        if (call_number.equalsIgnoreCase(new Functions(this).getMyPhoneNumber())) {
            layoutSafe.setVisibility(View.GONE);
            layoutDeny.setVisibility(View.GONE);

            layoutAddNumber.setVisibility(View.GONE);
            layoutModifyNumber.setVisibility(View.GONE);
            layoutRemove.setVisibility(View.GONE);

            layoutShareInfo.setVisibility(View.GONE);

        } else if (!isUnknown) {
            layoutAddNumber.setVisibility(View.GONE);
            layoutModifyNumber.setVisibility(View.VISIBLE);
            layoutRemove.setVisibility(View.VISIBLE);

            layoutShareInfo.setVisibility(View.GONE);

            if (!TextUtils.isEmpty(name)) {
                textName.setText(name);
            }
        } else {
            //긴급재난문자 예외처리
            if (!TextUtils.isEmpty(type) && type.equalsIgnoreCase("4")) {
                // The disaster case replaces both name and number with the same string resource
                // and hides every contact action, since there is no real number to save.
                image.setImageResource(R.drawable.img_ai_disaster);
                textName.setText(getString(R.string.word49));
                textNumber.setText(getString(R.string.word49));
                textType.setText("");

                layoutAddNumber.setVisibility(View.GONE);
                layoutModifyNumber.setVisibility(View.GONE);
                layoutRemove.setVisibility(View.GONE);

                layoutShareInfo.setVisibility(View.GONE);
            } else {
                // Plain unknown number: offer to add it and ask the server for AI data; the reply
                // arrives in onGetAIDataTaskCallback, which sets the type label, icon and sharing
                // info.
                layoutAddNumber.setVisibility(View.VISIBLE);
                layoutModifyNumber.setVisibility(View.GONE);
                layoutRemove.setVisibility(View.GONE);

                new GetAIDataTask(this, call_number).makeRequest(new WebService().GET_AI_DATA(call_number, new SharedData(this).getSpecID(), 0));
            }
        }

        // The star only makes sense for an existing contact; a favourite value of "1" means
        // starred, and any other value shows the empty star.
        if (model != null) {
            favorite.setVisibility(View.VISIBLE);

            if (model.getFavorite().equalsIgnoreCase("1")) {
                favorite.setImageResource(R.drawable.img_phone_detail_favorite_on);
            } else {
                favorite.setImageResource(R.drawable.img_phone_detail_favorite);
            }
        } else {
            favorite.setVisibility(View.GONE);
        }

        // Sent on every setView, including after a delete, so the card button follows the latest
        // reply from onBCardCodeTaskCallback.
        new BCardCodeTask(this).makeRequest(new WebService().BCARD_IS_EXIST(call_number));

        // Only on the first pass; later calls come from onResume or dialogs and would otherwise
        // stack duplicate pages. The call-log page is bound to call_number as it was at this
        // point.
        if(isInit) {
            adapter = new ViewPagerAdapter(getSupportFragmentManager());
            adapter.addFrag(PhoneMPageFragment.newInstance(), getString(R.string.b_detail_tab1));
            adapter.addFrag(DetailPhoneCallLogFragment.newInstance(call_number), getString(R.string.myfavorite_screen3));
            viewPager.setAdapter(adapter);
            tabLayout.setupWithViewPager(viewPager);
        }
    }

    private void setListener() {
        findViewById(R.id.button_back_linear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        textCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Known contacts copy "name number" from the phone-book entry and only when both
                // are non-empty; unknown numbers copy what is on screen, the type label (if any)
                // plus two spaces plus the formatted number.
                if (!isUnknown) {
                    if (!TextUtils.isEmpty(model.getName()) && !TextUtils.isEmpty(model.getNumber())) {
                        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);

                        ClipData clip = ClipData.newPlainText("번호", model.getName() + " " + model.getNumber());
                        clipboard.setPrimaryClip(clip);

                        Toast.makeText(PhoneDetailActivity.this, getString(R.string.word51), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    StringBuilder builder = new StringBuilder();
                    if (!TextUtils.isEmpty(textType.getText().toString())) {
                        builder.append(textType.getText().toString() + "  ");
                    }

                    builder.append(textNumber.getText().toString());

                    ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);

                    ClipData clip = ClipData.newPlainText("번호", builder.toString());
                    clipboard.setPrimaryClip(clip);

                    Toast.makeText(PhoneDetailActivity.this, getString(R.string.word51), Toast.LENGTH_SHORT).show();
                }
            }
        });

        btnSendCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PhoneCall call = new PhoneCall(PhoneDetailActivity.this);
                call.dialNumber(call_number);
            }
        });

        btnSendSMS.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the messaging app with the number prefilled through the "address" extra
                // and the legacy SMS MIME type, not through an sms: URI.
                final Intent sendSMS = new Intent(
                        Intent.ACTION_VIEW);
                sendSMS.putExtra("address", call_number);
                sendSMS.setType("vnd.android-dir/mms-sms");
                startActivity(sendSMS);
            }
        });

        btnBcard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        favorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The stored flag and icon change only when the contacts update reports at least
                // one row, so a failed write leaves the star as it was.
                if (!isUnknown && model != null) {

                    if (model.getFavorite().equalsIgnoreCase("1")) {
                        if (delFavorite() > 0) {
                            model.setFavorite("0");
                            favorite.setImageResource(R.drawable.img_phone_detail_favorite);
                        }
                    } else {
                        if (addFavorite() > 0) {
                            model.setFavorite("1");
                            favorite.setImageResource(R.drawable.img_phone_detail_favorite_on);
                        }
                    }
                }

            }
        });

        layoutDeny.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog calls back into onDenyClick; AISafeDialog below calls back into
                // onSafeClick.
                new AIDenyDialog(PhoneDetailActivity.this, call_number).show();
            }
        });

        layoutSafe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AISafeDialog(PhoneDetailActivity.this, call_number).show();
            }
        });

        layoutAddNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the system new-contact form with only the phone field filled; no result is
                // awaited, so the screen picks up the new contact on the next onResume.
                Intent intent = new Intent(Intent.ACTION_INSERT, ContactsContract.Contacts.CONTENT_URI);
                Bundle bundle = new Bundle();
                bundle.putString(ContactsContract.Intents.Insert.PHONE, call_number);
                intent.putExtras(bundle);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });

        layoutModifyNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (model != null) {
                    // model.getKey() is used as the contact id appended to the Contacts URI; the
                    // edit result is handled in onActivityResult under REQUEST_EDIT.
                    Intent intent = new Intent(Intent.ACTION_EDIT, Uri.parse(ContactsContract.Contacts.CONTENT_URI + "/" + model.getKey()));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivityForResult(intent, REQUEST_EDIT);
                }

            }
        });

        layoutRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (model != null) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(PhoneDetailActivity.this);
                    builder.setMessage(getString(R.string.word56));
                    builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();

                            // Deletion matches on the contact's own stored number and name, not on
                            // call_number.
                            boolean result = new Functions(PhoneDetailActivity.this).deleteContact(PhoneDetailActivity.this, model.getNumber(), model.getName());

                            if (result) {
                                Toast.makeText(PhoneDetailActivity.this, getString(R.string.word57), Toast.LENGTH_SHORT).show();

                                // Resets to the unknown state before redrawing, so setView now
                                // shows the add action and starts an AI data request for the
                                // number.
                                isUnknown = true;
                                model = null;
                                textName.setText("");
                                image.setImageResource(R.drawable.img_phone_log_unknown);
                                setView();
                            }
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
        });

        layoutMpage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // SINGLE_TOP with CLEAR_TOP reuses an existing GuideActivity in the task and
                // removes anything above it instead of stacking a new copy.
                Intent intent = new Intent(PhoneDetailActivity.this, GuideActivity.class);
                intent.putExtra("type", "mpage");
                intent.putExtra("title", getString(R.string.word58));
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });

        btnGuide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PhoneDetailActivity.this, GuideActivity.class);
                intent.putExtra("type", "ai_icon");
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });

    }

    @Override
    public void onGetAIDataTaskCallback(AiCallData data, int success) {

        if (success >= 0 && data != null) {
            if (isUnknown && !TextUtils.isEmpty(data.getTitle())) {
                if (data.getTitle().trim().equalsIgnoreCase("모르는 번호")) {
                    textType.setText(getString(R.string.unknown_number));
                } else {
                    textType.setText(data.getTitle());
                }
            }

            // The user's own safe/block choice in the local table decides the icon first; the
            // server's titleType is only used when there is no local record or its status is
            // empty.
            SafeDenyList sdList = db.searchSafeDeny(call_number);
            if (sdList != null && !TextUtils.isEmpty(sdList.getStatus())) {
                switch (sdList.getStatus()) {
                    case "안심":
                        image.setImageResource(R.drawable.img_phone_log_mysafe);
                        break;

                    case "차단":
                        image.setImageResource(R.drawable.img_phone_log_myspam);
                        break;

                    case "":
                        break;
                }
            } else if (!TextUtils.isEmpty(data.getTitleType())) {
                switch (data.getTitleType()) {
                    case "0":   //모르는번호
                        image.setImageResource(R.drawable.img_phone_log_unknown);
                        break;

                    case "1":   //안심번호
                        image.setImageResource(R.drawable.img_phone_log_safe);
                        break;

                    case "2":   //스팸번호
                        image.setImageResource(R.drawable.img_phone_log_spam);
                        break;

                    case "3":
                        image.setImageResource(R.drawable.img_phone_log_store);
                        break;

                    case "4":   //긴급재난문자
                        image.setImageResource(R.drawable.img_ai_disaster);
                        break;

                    case "5":   //내 연락처
                        image.setImageResource(R.drawable.img_phone_log_friend);
                        break;

                    case "6":   //수신 허용
                        image.setImageResource(R.drawable.img_phone_log_mysafe);
                        break;

                    case "7":   //수신 차단
                        image.setImageResource(R.drawable.img_phone_log_myspam);
                        break;
                }
            }

            // Community vote counts: both counts show when both are positive, otherwise only the
            // positive one, and the line is hidden when both are zero. Example: 3 safe and 0 spam
            // shows only the 안심 part.
            if (data.getSafeCount() > 0 && data.getSpamCount() > 0) {
                textSafeDeny.setText(Html.fromHtml("안심 <font color=\"#0098d6\">" + data.getSafeCount() + "</font> 명 | 스팸 <font color=\"#0098d6\">" + data.getSpamCount() + "</font> 명"));
                textSafeDeny.setVisibility(View.VISIBLE);
            } else if (data.getSafeCount() > 0) {
                textSafeDeny.setText(Html.fromHtml("안심 <font color=\"#0098d6\">" + data.getSafeCount() + "</font> 명"));
                textSafeDeny.setVisibility(View.VISIBLE);
            } else if (data.getSpamCount() > 0) {
                textSafeDeny.setText(Html.fromHtml("스팸 <font color=\"#0098d6\">" + data.getSpamCount() + "</font> 명"));
                textSafeDeny.setVisibility(View.VISIBLE);
            } else {
                textSafeDeny.setText("");
                textSafeDeny.setVisibility(View.GONE);

                // With no votes, titleType "3" also hides the sharing section.
                if (data.getTitleType().trim().equalsIgnoreCase("3")) {
                    layoutShareInfo.setVisibility(View.GONE);
                }
            }

            // titleType "3" always hides textInfo; otherwise the sharing text is built from
            // totalData.
            if (data.getTitleType().trim().equalsIgnoreCase("3")) {
                textInfo.setVisibility(View.GONE);
            } else if (data.getTotalData() != null && data.getTotalData().getTotal_cnt() > 0) {
                // Built as a header line, then "1. a 2. b " for each shared word, then the total.
                // Example: words [a, b] with total_cnt 5 give header, "1. a 2. b ( 외 5명)".
                StringBuilder shareBuilder = new StringBuilder();
                shareBuilder.append("사람들이 가장 많이 공유한 단어\n");

                if (data.getTotalData().getList() != null && data.getTotalData().getList().size() > 0) {
                    for (int index = 0; index < data.getTotalData().getList().size(); index++) {
                        shareBuilder.append((index + 1) + ". " + data.getTotalData().getList().get(index).getName() + " ");
                    }

                    shareBuilder.append("( 외 " + data.getTotalData().getTotal_cnt() + "명)");

                    // Without store data, the most shared word replaces the type label, even for a
                    // known contact.
                    if (data.getStoreData() == null) {
                        textType.setText(data.getTotalData().getList().get(0).getName());
                    }

                    // An empty filter uses the built-in message; a non-empty filter is appended
                    // and parsed as HTML.
                    if (TextUtils.isEmpty(data.getTotalData().getFilter())) {
                        if (data.getSafeCount() == 0 && data.getSpamCount() == 0) {
                            // The 높은 message needs more than two sharers: total_cnt 3 gives 높은, 2
                            // gives 낮은. It is added only when there are no safe or spam votes.
                            if (data.getTotalData().getTotal_cnt() > 2) {
                                textInfo.setText(Html.fromHtml(shareBuilder.toString() + "<br>공유한 사람들이 많아 안심확률이 <font color=\"#0098d6\">높은</font>번호 입니다."));
                            } else {
                                textInfo.setText(Html.fromHtml(shareBuilder.toString() + "<br>공유한 사람들이 적어 안심확률이 <font color=\"#0098d6\">낮은</font>번호 입니다."));
                            }
                        } else {
                            textInfo.setText(shareBuilder.toString());
                        }
                    } else {
                        textInfo.setText(Html.fromHtml(shareBuilder.toString() + data.getTotalData().getFilter()));
                    }
                } else {
                    // Sharers exist but no word list came back: with no votes the same two-sharer
                    // threshold picks the message, otherwise the info line is hidden.
                    if (data.getSafeCount() == 0 && data.getSpamCount() == 0) {
                        if (data.getTotalData().getTotal_cnt() > 2) {
                            textInfo.setText(Html.fromHtml("공유한 사람들이 많아 안심확률이 <font color=\"#0098d6\">높은</font>번호 입니다."));
                        } else {
                            textInfo.setText(Html.fromHtml("공유한 사람들이 적어 안심확률이 <font color=\"#0098d6\">낮은</font>번호 입니다."));
                        }
                    } else {
                        textInfo.setVisibility(View.GONE);
                    }
                }
            } else {
                // No sharing data at all gives the 낮은 message unless titleType is "3".
                if (!data.getTitleType().trim().equalsIgnoreCase("3")) {
                    textInfo.setText(Html.fromHtml("공유한 사람들이 적어 안심확률이 <font color=\"#0098d6\">낮은</font>번호 입니다."));
                }
            }
        }
    }

    @Override
    public void onGetAIDataTaskCallbackError(boolean error) {

    }

    @Override
    protected void onResume() {
        super.onResume();

        Log.d(TAG, "onresume");

        // textTitle is null until setResource runs after both permission grants, so this guard
        // keeps setView away from unbound views.
        if (textTitle == null) {
            return;
        }

        setView();

        // Cleared after the first setView so later resumes reuse the existing pager adapter.
        if(isInit) {
            isInit = false;
        }
    }

    @Override
    public void onDenyClick() {
        // Writes "차단" locally, the value setView and the AI callback read, then tells the server
        // with action code "2" (onSafeClick uses "1").
        db.updateSafeDenyData(call_number, "차단");
        new NoCallBackTask().makeRequest(new WebService().UPDATE_PERSONAL_ALLOW_OR_SPAM(new String[]{call_number}, new SharedData(this).getSpecID(), new SharedData(this).getUserPhone(), "", "2"));

        // Both local broadcasts go out whatever the new status, so any receiver of either action
        // hears of the change.
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("add_deny"));
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("add_safe"));

        // Mode 2 matches the block action; the dialog's callback is onClick below, which redraws
        // the whole screen.
        AIConfirmDialog dialog = new AIConfirmDialog(this, call_number, 2);
        dialog.show();

        isDataChange = true;

        // Sets the same safe label setView shows for a "차단" status. The deny label is refreshed
        // only when setView next runs.
        textSafe.setText(getString(R.string.word47));
    }

    @Override
    public void onSafeClick() {
        db.updateSafeDenyData(call_number, "안심");
        new NoCallBackTask().makeRequest(new WebService().UPDATE_PERSONAL_ALLOW_OR_SPAM(new String[]{call_number}, new SharedData(this).getSpecID(), new SharedData(this).getUserPhone(), "", "1"));

        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("add_deny"));
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("add_safe"));

        AIConfirmDialog dialog = new AIConfirmDialog(this, call_number, 1);
        dialog.show();

        isDataChange = true;

        // Mirror of onDenyClick: sets the same deny label setView shows for a "안심" status and
        // leaves the safe label until the next setView.
        textDeny.setText(getString(R.string.word46));
    }

    @Override
    public void onDenyReportClick() {

    }

    @Override
    public void onSafeShareClick() {

    }

    /**
     * Redraws from the contact and local tables and marks the data as changed, so the caller gets
     * RESULT_OK on back.
     */
    @Override
    public void onClick() {
        setView();
        isDataChange = true;
    }

    @Override
    public void onBackPressed() {
        // Without a change the caller gets the default RESULT_CANCELED.
        if (isDataChange) {
            setResult(RESULT_OK);
        }

        // Calls finish directly instead of super.onBackPressed.
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Log.d(TAG, "onActivityResult :::: " + requestCode);

        // Reloads the contact whatever resultCode is; onResume runs after this callback, and its
        // setView redraws the screen from the new model.
        if (requestCode == REQUEST_EDIT) {
            //편집 이후
            model = new Functions(this).searchPhoneBookList(call_number);
            isUnknown = model == null;
        }

    }

    /**
     * Holds pages in two parallel lists filled in step by addFrag, so position n has fragment n
     * and title n.
     */
    class ViewPagerAdapter extends FragmentStatePagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        /**
         * Returns the live list, not a copy; changing it changes what the pager shows once it is
         * notified.
         */
        public List<Fragment> getmFragmentList() {
            return mFragmentList;
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFrag(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        /**
         * POSITION_NONE makes the pager treat every page as changed on notifyDataSetChanged and
         * rebuild them all instead of keeping old ones.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }

    /**
     * Stars every raw contact whose CONTACT_ID equals model.getKey() and returns how many rows
     * changed; a contact merged from several accounts can give more than 1. model must be
     * non-null, which the favourite click handler checks.
     */
    private int addFavorite() {
        ContentValues cv = new ContentValues();
        cv.put(ContactsContract.RawContacts.STARRED, 1);

        int result = getContentResolver().update(ContactsContract.RawContacts.CONTENT_URI, cv, ContactsContract.RawContacts.CONTACT_ID + "= ?", new String[]{model.getKey()});
        return result;
    }

    /**
     * Same update as addFavorite with STARRED set to 0; a result of 0 means nothing matched and
     * the caller keeps the star on.
     */
    private int delFavorite() {
        ContentValues cv = new ContentValues();
        cv.put(ContactsContract.RawContacts.STARRED, 0);

        int result = getContentResolver().update(ContactsContract.RawContacts.CONTENT_URI, cv, ContactsContract.RawContacts.CONTACT_ID + "= ?", new String[]{model.getKey()});
        return result;
    }

    @Override
    public void onBCardCodeTaskCallback(int success, String code) {
        if (success > 0) {
            if (!TextUtils.isEmpty(code)) {
                bc_code = code;
                btnBcard.setVisibility(View.VISIBLE);
            }
        } else {
            btnBcard.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onBCardCodeTaskCallbackError(boolean error) {
        btnBcard.setVisibility(View.INVISIBLE);
    }
}
