/*
 * Shows and edits the app's settings screen: call, SMS and display popup switches, which list
 * opens first, notification and push options, country, language, version info and a contacts
 * upload. On creation, init, setResources, setView and setListener run in that order; the views
 * are bound before setView fills them from SharedData, and the listeners write each change
 * straight back to SharedData. Two network tasks report back through the callbacks this activity
 * implements: a version check that flags an available update, and a country list fetch. A country
 * or language choice comes back through onActivityResult, which updates preferences and messaging
 * topics, then restarts this activity with extras that carry the country list, the chosen index
 * and a pending language-change flag.
 */
package moim.com.tpkorea.m.mypage.activity;

import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.google.firebase.messaging.FirebaseMessaging;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

import moim.com.tpkorea.m.BaseActivity;
import moim.com.tpkorea.m.R;
import moim.com.tpkorea.m.Util.Constant;
import moim.com.tpkorea.m.Util.Functions;
import moim.com.tpkorea.m.Util.SharedData;
import moim.com.tpkorea.m.Util.WebService;
import moim.com.tpkorea.m.certify.activity.CountryActivity;
import moim.com.tpkorea.m.certify.activity.LanguageActivity;
import moim.com.tpkorea.m.certify.model.Country;
import moim.com.tpkorea.m.certify.task.CountryTask;
import moim.com.tpkorea.m.certify.task.VersionTask;
import moim.com.tpkorea.m.etc.task.NoCallBackTask;
import moim.com.tpkorea.m.service.MainCallCheckService;
import moim.com.tpkorea.m.service.NotificationService;

/**
 * Implements both task callbacks so CountryTask and VersionTask, built with this as their
 * argument, deliver their results to this instance.
 */
public class MainSettingActivity extends BaseActivity implements CountryTask.CountryTaskTaskCallback, VersionTask.versionCheckCallback {

    private SharedData sharedData;

    private TextView textTitle;

    private ToggleButton toggleDialog;
    private ToggleButton toggleIncallPopup;
    private ToggleButton toggleOutcallPopup;
    private ToggleButton toggleUnanswercallPopup;
    private ToggleButton toggleSMSPopup;
    private ToggleButton togglePhoneLog;
    private ToggleButton togglePhoneBook;
    private ToggleButton toggleBusiness;
    private ToggleButton toggleNoti;
    private ToggleButton togglePush;

    private View layoutLocale;
    private View layoutOveray;
    private View layoutOverayContain;
    private View layoutLanguage;

    private ImageView img_new;
    private String curVersion;
    private String newVersion;
    /**
     * Static and never reassigned in the shown code, so the notification toggle always cancels the
     * notification with this id.
     */
    private static int NOTI_ID = -1;
    private View layoutPhoneBookUpload;
    private View layoutPhonebookDownload;
    private Button btnPangPangFail;
    private View layoutPhonebookAutoupdate;
    private final String TAG = MainSettingActivity.class.getSimpleName();

    /**
     * Request codes that let onActivityResult tell a result from CountryActivity apart from one
     * from LanguageActivity.
     */
    private final int REQUSET_COUNTRY = 5252;
    private final int REQUSET_LANGUAGE = 5253;

    /**
     * 1 when the version check found a newer server version, otherwise 0; it is passed to
     * VersionActivity and stays 0 until the check answers.
     */
    private int type=0;
    /**
     * Index of the selected country in mList, or -1 when none is known; it comes from the restart
     * extras, the country fetch callback or the CountryActivity result.
     */
    private int position=-1;
    /**
     * Cached country list; it is filled from the restart extras or by the fetch callback, so
     * CountryActivity can open without another request.
     */
    private ArrayList<Country> mList;

    /**
     * Carries a language or country change across self-restarts so that leaving the screen can
     * announce it.
     */
    private boolean isLangChange=false;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main_setting);
        // The order matters: setView needs sharedData from init and the views bound in
        // setResources, and listeners are attached only after the initial states are shown.
        init();
        setResources();
        setView();
        setListener();
    }


    private void init(){
        sharedData = new SharedData(this);

        // The restart built in onActivityResult supplies list, posi and change. When extras are
        // present the slide-in animation is skipped, so the restart does not look like a fresh
        // navigation.
        if(getIntent().getExtras() !=null){

            mList = (ArrayList<Country>) getIntent().getExtras().getSerializable("list");

            isLangChange = getIntent().getExtras().getBoolean("change");

            position= getIntent().getExtras().getInt("posi");
        }else{
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
    }

    private void setResources(){
        textTitle = (TextView) findViewById(R.id.textview_title);

        toggleIncallPopup = (ToggleButton) findViewById(R.id.toggle_incall_popup);
        toggleOutcallPopup = (ToggleButton) findViewById(R.id.toggle_outcall_popup);
        toggleUnanswercallPopup = (ToggleButton) findViewById(R.id.toggle_unanswercall_popup);
        toggleSMSPopup = (ToggleButton) findViewById(R.id.toggle_sms_popup);

        togglePhoneLog = (ToggleButton) findViewById(R.id.toggle_phone_log);
        togglePhoneBook = (ToggleButton) findViewById(R.id.toggle_phone_book);
        toggleBusiness = (ToggleButton) findViewById(R.id.toggle_business);
        toggleDialog = (ToggleButton) findViewById(R.id.toggle_dialog);

        toggleNoti = (ToggleButton) findViewById(R.id.toggle_noti);
        togglePush = (ToggleButton) findViewById(R.id.toggle_push);

        btnPangPangFail = (Button) findViewById(R.id.btn_pangapng_fail);

        img_new = (ImageView) findViewById(R.id.img_new);

        layoutPhonebookAutoupdate = findViewById(R.id.layout_phonebook_autoupdate);
        layoutPhoneBookUpload = findViewById(R.id.layout_phonebook_upload);
        layoutPhonebookDownload = findViewById(R.id.layout_phonebook_download);
        layoutOverayContain = findViewById(R.id.layout_overay_contain);
        layoutOveray = findViewById(R.id.layout_overay);
        layoutLanguage = findViewById(R.id.layout_language);
        layoutLocale = findViewById(R.id.layout_locale);

    }

    private void setView(){


        // The overlay permission row only applies on API 23 and above, where drawing over other
        // apps needs a runtime grant, so it is hidden on older systems.
        if (Build.VERSION.SDK_INT >= 23) {
            layoutOverayContain.setVisibility(View.VISIBLE);
        }else{
            layoutOverayContain.setVisibility(View.GONE);
        }

        textTitle.setText(getString(R.string.setting));

        toggleIncallPopup.setChecked(sharedData.getInCallPopup());
        toggleOutcallPopup.setChecked(sharedData.getOutCallPopup());
        toggleUnanswercallPopup.setChecked(sharedData.getUnanswerCallPopup());
        toggleSMSPopup.setChecked(sharedData.getSMSPopup());

        // Marks one of the four first-screen toggles from the stored choice.
        setDisPlayToggle();

        toggleNoti.setChecked(new SharedData(this).getPointNoti());
        togglePush.setChecked(new SharedData(this).getPushOption());

        // Asynchronous; onVersionCheckCallback later sets the version fields and the new-version
        // badge.
        new VersionTask(this).makeRequest(new WebService().VERSION_CHECK());

    }

    private void setListener(){
        findViewById(R.id.button_back_linear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        layoutLanguage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainSettingActivity.this, LanguageActivity.class);
                // CLEAR_TOP and SINGLE_TOP reuse an existing LanguageActivity instead of stacking
                // a second one; the result returns under REQUSET_LANGUAGE.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivityForResult(intent, REQUSET_LANGUAGE);
            }
        });

        layoutLocale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With a cached list the picker opens at once; otherwise the list is fetched first
                // and onCountryTaskTaskCallback opens the picker.
                if (mList != null && mList.size() > 0) {
                    Intent intent = new Intent(MainSettingActivity.this, CountryActivity.class);
                    intent.putExtra("country", mList);
                    intent.putExtra("position", position);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivityForResult(intent, REQUSET_COUNTRY);
                } else {
                    new CountryTask(MainSettingActivity.this).makeRequest(new WebService().GET_COUNTRY());
                }
            }
        });


        findViewById(R.id.layout_version).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the version check has not answered yet, current and update are null and type
                // is 0.
                Intent intent = new Intent(MainSettingActivity.this, VersionActivity.class);
                intent.putExtra("current", curVersion);
                intent.putExtra("update", newVersion);
                intent.putExtra("type", type);
                startActivity(intent);
            }
        });


        layoutOveray.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row is hidden below API 23, and this check also keeps the overlay settings
                // intent from being sent there.
                if (Build.VERSION.SDK_INT >= 23) {
                    Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                            Uri.parse("package:" + getPackageName()));
                    startActivity(intent);
                }
            }
        });

        findViewById(R.id.layout_incall_popup).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The new state comes from negating the stored value, not from the button, so the
                // button and the preference are set to the same value even if the button had
                // drifted.
                boolean bln = !sharedData.getInCallPopup();
                toggleIncallPopup.setChecked(bln);
                sharedData.setInCallPopup(bln);
            }
        });

        findViewById(R.id.layout_outcall_popup).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean bln = !sharedData.getOutCallPopup();
                toggleOutcallPopup.setChecked(bln);
                sharedData.setOutCallPopup(bln);
            }
        });

        findViewById(R.id.layout_unanswercall_popup).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean bln = !sharedData.getUnanswerCallPopup();
                toggleUnanswercallPopup.setChecked(bln);
                sharedData.setUnanswerCallPopup(bln);
            }
        });

        findViewById(R.id.layout_sms_popup).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean bln = !sharedData.getSMSPopup();
                toggleSMSPopup.setChecked(bln);
                sharedData.setSMSPopup(bln);
            }
        });


        findViewById(R.id.layout_theme_popup).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainSettingActivity.this, PopUpThemeActivity.class);
                startActivity(intent);
            }
        });

        findViewById(R.id.layout_phone_log).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each first-screen row writes a pair of values: the first-screen index 0 to 3
                // that setDisPlayToggle reads, and a main-display value. Phone log writes 1 and 1,
                // phone book 0 and 0.
                sharedData.setFirstDisplay(1);
                sharedData.setMainDisplay(1);
                setDisPlayToggle();
            }
        });

        findViewById(R.id.layout_phone_book).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sharedData.setFirstDisplay(0);
                sharedData.setMainDisplay(0);
                setDisPlayToggle();
            }
        });

        findViewById(R.id.layout_business).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Business writes first-screen 2 but main-display 0, the same main value as the
                // phone book.
                sharedData.setFirstDisplay(2);
                sharedData.setMainDisplay(0);
                setDisPlayToggle();
            }
        });

        findViewById(R.id.layout_dialog).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dialog writes first-screen 3 with main-display 2.
                sharedData.setFirstDisplay(3);
                sharedData.setMainDisplay(2);
                setDisPlayToggle();
            }
        });

        findViewById(R.id.layout_background).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainSettingActivity.this, SetCallBookBackGroundActivity.class);
                startActivity(intent);
            }
        });

        findViewById(R.id.layout_noti).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the popup rows, this branch reads the button's checked state rather than
                // the stored preference.
                if (toggleNoti.isChecked()) {
                    new SharedData(getApplicationContext()).setPointNoti(false);
                    NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                    // Turning the option off also removes the posted notification with id NOTI_ID.
                    mNotificationManager.cancel(NOTI_ID);
                    toggleNoti.setChecked(false);
                    Toast.makeText(getApplicationContext(), getString(R.string.word60), Toast.LENGTH_SHORT).show();
                } else {
                    new SharedData(getApplicationContext()).setPointNoti(true);
                    toggleNoti.setChecked(true);
                    Toast.makeText(getApplicationContext(), getString(R.string.word61), Toast.LENGTH_SHORT).show();
                    // Turning it on starts NotificationService right away instead of waiting for
                    // another trigger.
                    Intent intent = new Intent(MainSettingActivity.this, NotificationService.class);
                    startService(intent);
                }
            }
        });

        findViewById(R.id.layout_push).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the stored push option and the toggle change here; no service or topic is
                // touched.
                if (togglePush.isChecked()) {
                    new SharedData(getApplicationContext()).setPushOption(false);
                    togglePush.setChecked(false);
                    Toast.makeText(getApplicationContext(), getString(R.string.word62), Toast.LENGTH_SHORT).show();
                } else {
                    new SharedData(getApplicationContext()).setPushOption(true);
                    togglePush.setChecked(true);
                    Toast.makeText(getApplicationContext(), getString(R.string.word63), Toast.LENGTH_SHORT).show();
                }
            }
        });
        btnPangPangFail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AlertDialog.Builder builder = new AlertDialog.Builder(MainSettingActivity.this);
                // The dialog shows whatever error text SharedData holds under getPangPangerror.
                builder.setMessage(new SharedData(MainSettingActivity.this).getPangPangerror());
                builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

                AlertDialog dialog = builder.create();
                dialog.show();

            }
        });

        layoutPhoneBookUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Uses the framework AlertDialog, unlike the support one above;
                // setCancelable(false) means only OK or Cancel closes it.
                android.app.AlertDialog.Builder alt_bld = new android.app.AlertDialog.Builder(MainSettingActivity.this);
                alt_bld.setMessage(getString(R.string.word36)).setCancelable(false)
                        .setPositiveButton(getString(R.string.ok),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int id) {
                                        // Action for 'Yes' Button
                                        dialog.dismiss();

                                        Toast.makeText(MainSettingActivity.this, getString(R.string.word37), Toast.LENGTH_SHORT).show();


                                        // A running MainCallCheckService is stopped and started
                                        // again so the new start carries progress=true. Only this
                                        // branch records the sync date.
                                        if(new Functions(MainSettingActivity.this).isServiceRunningCheck()){
                                            stopService(new Intent(MainSettingActivity.this, MainCallCheckService.class));

                                            startService(new Intent(MainSettingActivity.this, MainCallCheckService.class).putExtra("progress", true));

                                            // The sync date is stored as year.month.day separated
                                            // by dots and formatted with the Korean locale.
                                            SimpleDateFormat formatter = new SimpleDateFormat("yyyy.MM.dd", Locale.KOREA);
                                            Date currentTime = new Date();
                                            String dTime = formatter.format(currentTime);
                                            new SharedData(MainSettingActivity.this).setSyncDate(dTime);


                                        }else {
                                             // When the service is not running it is simply
                                             // started with progress=true, and no sync date is
                                             // written.
                                             startService(new Intent(MainSettingActivity.this, MainCallCheckService.class).putExtra("progress", true));
                                        }
                                    }
                                })
                        .setNegativeButton(getString(R.string.cancel),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int id) {
                                        // Action for 'NO' Button
                                        dialog.dismiss();
                                    }
                                });
                android.app.AlertDialog alert = alt_bld.create();
                alert.show();

            }
        });
    }




    @Override
    public void onVersionCheckCallback(String result, int success, String message) {

        // Reads the installed app's versionName to compare with the server values.
        PackageInfo pInfo = null;
        try {
            pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (Exception e1) {
            e1.printStackTrace();
        }


        // Version names are compared part by part as integers. For example, an installed
        // "1.2.3" against a server "1.2.4" flags an update. Only the
        // installed and newest values decide the result.
        String ver = pInfo.versionName.replace(".", "");
        // The dotted forms are kept in curVersion and newVersion before the dots are stripped;
        // VersionActivity shows these values and compareVersion uses them.
        curVersion = pInfo.versionName;
        newVersion = message;
        result = result.replace(".", "");
        message = message.replace(".", "");

        int cur = Integer.parseInt(ver);
        int real = Integer.parseInt(result);
        int recently = Integer.parseInt(message);

        // A server version higher than the installed one sets type to 1 and shows the new badge;
        // an equal or lower one hides it.
        if (compareVersion(curVersion, newVersion) < 0) {
            type = 1;
            img_new.setVisibility(View.VISIBLE);
        } else {
            type = 0;
            img_new.setVisibility(View.GONE);
        }

    }

    /**
     * Returns -1, 0 or 1 by comparing dot-separated parts as integers from left to right. For
     * example, "1.10" against "1.9" compares 10 with 9 and returns 1, where a plain string
     * comparison would order them the other way.
     */
    private int compareVersion(String a, String b) {
        String[] pa = a.split("\\.");
        String[] pb = b.split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            // A part missing from the shorter string counts as 0, so "1.2" and "1.2.0" compare
            // equal. A part that is not a plain integer makes Integer.parseInt throw
            // NumberFormatException.
            int x = i < pa.length ? Integer.parseInt(pa[i]) : 0;
            int y = i < pb.length ? Integer.parseInt(pb[i]) : 0;
            if (x != y) return x < y ? -1 : 1;
        }
        return 0;
    }

    /**
     * Makes the four first-screen toggles act like radio buttons: exactly one is checked for each
     * stored value.
     */
    private void setDisPlayToggle() {
        switch (sharedData.getFirstDisplay()) {
            case 0:
                togglePhoneLog.setChecked(false);
                togglePhoneBook.setChecked(true);
                toggleBusiness.setChecked(false);
                toggleDialog.setChecked(false);
                break;
            case 1:
                togglePhoneLog.setChecked(true);
                togglePhoneBook.setChecked(false);
                toggleBusiness.setChecked(false);
                toggleDialog.setChecked(false);
                break;
            case 2:
                togglePhoneLog.setChecked(false);
                togglePhoneBook.setChecked(false);
                toggleBusiness.setChecked(true);
                toggleDialog.setChecked(false);
                break;
            case 3:
                togglePhoneLog.setChecked(false);
                togglePhoneBook.setChecked(false);
                toggleBusiness.setChecked(false);
                toggleDialog.setChecked(true);
                break;
            // Any value outside 0 to 3 shows the phone log as selected. It does not rewrite the
            // stored value.
            default:
                togglePhoneLog.setChecked(true);
                togglePhoneBook.setChecked(false);
                toggleBusiness.setChecked(false);
                toggleDialog.setChecked(false);
                break;
        }
    }

    @Override
    public void onCountryTaskTaskCallback(ArrayList<Country> list, int success_state) {
        // The list is used only if the task reports a positive state and the list has entries;
        // otherwise nothing opens.
        if (success_state > 0 && list.size() > 0) {
            mList = list;
            String seq = new SharedData(this).getCountrySeq();

            // Selects the entry whose seq matches the saved country, ignoring case. If none
            // matches, position keeps its earlier value, which may be -1.
            for (int i = 0; i < mList.size(); i++) {
                if (mList.get(i).getSeq().equalsIgnoreCase(seq)) {
                    position = i;
                    break;
                }
            }
            // Opens the picker the same way as the cached-list path in the locale row, so both
            // paths send the same extras.
            Intent intent = new Intent(MainSettingActivity.this, CountryActivity.class);
            intent.putExtra("country", mList);
            intent.putExtra("position", position);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivityForResult(intent, REQUSET_COUNTRY);
        }
    }

    @Override
    public void onCountryTaskTaskCallbackError(boolean isError) {

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK, such as a back press in the picker, leave everything
        // unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUSET_COUNTRY) {
                if (data != null) {
                    // The picker returns an index into the same mList it was given, so mList.get
                    // below refers to the entry the user chose.
                    position = data.getIntExtra("position", -1);
                    if (position > -1) {
                        Country countray = mList.get(position);
                        boolean change = false;
                        String seq = new SharedData(this).getCountrySeq();
                        // The country counts as changed when none was saved yet or its seq
                        // differs, ignoring case; choosing the current country again skips the
                        // updates.
                        if(!TextUtils.isEmpty(seq)) {
                            if (!seq.equalsIgnoreCase(countray.getSeq())) {
                                change = true;
                            }
                        }else{
                            change = true;
                        }

                        if(change){
                            SharedData shareData = new SharedData(this);
                            // The old topic name is built before setCountrySeq overwrites the
                            // saved seq; reordering these lines would unsubscribe from the new
                            // topic instead.
                            String formTopic = "/topics/" + shareData.getCountrySeq() + "_benepit";
                            String toTopic = "/topics/" + countray.getSeq() + "_benepit";


                            shareData.setCountrySeq(countray.getSeq());
                            shareData.setCountryGlpn(countray.getGlpn());
                            shareData.setCountryGlnm(countray.getGlnm());
                            // A fresh random id is sent with each registration update. The request
                            // reads the values just saved, so the server gets the new country.
                            String message_id = UUID.randomUUID().toString();
                            new NoCallBackTask().makeRequest(new WebService().UPDATE_REG_ID(new SharedData(this).getSpecID(),
                                    new SharedData(this).getFcmToken(),
                                    new SharedData(this).getGoogleAdId(),
                                    message_id,
                                    new SharedData(this).getCountryGlpn(),
                                    new SharedData(this).getCountryGlnm(),
                                    new SharedData(this).getLanguage(),
                                    new SharedData(this).getCountrySeq()));

                            // Topic changes are made only when Google services are enabled in the
                            // build config; the saved preferences change either way.
                            if(Constant.Config.ENABLE_GMS) {
                                FirebaseMessaging.getInstance().subscribeToTopic(toTopic);
                                FirebaseMessaging.getInstance().unsubscribeFromTopic(formTopic);
                            }
                        }

                        // Restarts this screen without animation so it redraws with the new
                        // settings, passing the list and index so the picker can reopen without
                        // another fetch.
                        Intent intent = new Intent(MainSettingActivity.this, MainSettingActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

                        Bundle bundle = new Bundle();
                        bundle.putSerializable("list", mList);
                        bundle.putInt("posi", position);
                        // The flag is OR-ed with the incoming one, so a change made before an
                        // earlier restart is still reported when the user leaves.
                        bundle.putBoolean("change", change || isLangChange);

                        intent.putExtras(bundle);

                        startActivity(intent);
                        finish();

                    }
                }
            }else if(requestCode == REQUSET_LANGUAGE){
                if (data != null) {
                    // LanguageActivity returns the picked index and the language code under the
                    // extras named country_name and country_code; only the code is used.
                    int posi= data.getIntExtra("position", -1);
                    String lang = data.getStringExtra("country_name");
                    String langCode = data.getStringExtra("country_code");
                     if (posi > -1) {

                        boolean change = false;
                        String language = new SharedData(this).getLanguage();
                        // Same rule as for the country: an empty saved language or a different
                        // code, ignoring case, counts as a change.
                        if(!TextUtils.isEmpty(language)) {
                            if (!language.equalsIgnoreCase(langCode)) {
                                change = true;
                            }
                        }else{
                            change = true;
                        }

                        if(change){

                            SharedData shareData = new SharedData(this);
                            /**
                             * 토픽 체인지
                             */
                            if(Constant.Config.ENABLE_GMS) {
                                // Unsubscribing reads the saved language before setLanguage
                                // replaces it, so the old topic is the one dropped.
                                FirebaseMessaging.getInstance().unsubscribeFromTopic("/topics/" + shareData.getLanguage() + "_benepit");
                                FirebaseMessaging.getInstance().subscribeToTopic("/topics/" + langCode + "_benepit");
                            }

                            shareData.setLanguage(langCode);
                            // Applies the new locale through Functions, so the restarted screen
                            // shows its text in the chosen language.
                            new Functions(this).forceLocale(langCode);
                        }

                        // Restarts the screen as the country branch does; position and mList are
                        // carried unchanged.
                        Intent intent = new Intent(MainSettingActivity.this, MainSettingActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

                        Bundle bundle = new Bundle();
                        bundle.putSerializable("list", mList);
                        bundle.putInt("posi", position);
                        bundle.putBoolean("change", change || isLangChange);

                        intent.putExtras(bundle);

                        startActivity(intent);
                        finish();

                    }
                }
            }
        }
    }



    @Override
    public void onBackPressed() {
        // After a country or language change, possibly carried across restarts, a local broadcast
        // tells listeners in the app to refresh.
        super.onBackPressed();
        if(isLangChange){
            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("Lanuage_change"));
        }
    }
}
