/*
 * Shows the edit menu for one business card: the user can switch the card's category among four
 * one-letter codes or open a sub-editor for one part of the card. onCreate runs init, which reads
 * the card from the "data" extra, then setResource, setView and setListener. A category tap sends
 * a BCardUpdateTask. On success, the callback stores the new code in data and redraws the toggles
 * once the dialog is confirmed. Sub-editors are started for a result, and an OK result reloads the
 * whole card through BCardDetailTask. The back row and every dialog button that leaves the screen
 * go through onBackPressed, which reports RESULT_OK and broadcasts a refresh.
 */
package moim.com.tpkorea.m.bcard.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import moim.com.tpkorea.m.BaseActivity;
import moim.com.tpkorea.m.R;
import moim.com.tpkorea.m.UIApplication.Application;
import moim.com.tpkorea.m.Util.SharedData;
import moim.com.tpkorea.m.Util.WebService;
import moim.com.tpkorea.m.bcard.model.BCardDetail;
import moim.com.tpkorea.m.bcard.task.BCardDetailTask;
import moim.com.tpkorea.m.bcard.task.BCardUpdateTask;
import moim.com.tpkorea.m.guide.GuideActivity;

public class BCardModifyMainActivity extends BaseActivity implements BCardDetailTask.BCardDetailTaskCallback {
    private final String TAG = BCardModifyMainActivity.class.getSimpleName();
    /**
     * One request code is shared by every sub-editor and the skin screen, so onActivityResult
     * cannot tell which one returned. Any OK result from any of them triggers the same full reload
     * of the card.
     */
    private final int REQUEST_CODE = 101;

    private TextView textTitle;
    private View layoutBack;
    private ImageView btnGuide;

    private View layoutInfo;
    private View layoutContacts;
    private View layoutProfile;
    private View layoutIntro;
    private View layoutHomepage;
    private View layoutVOD;
    private View layoutSNS;
    private View layoutCareer;
    private View layoutSample;

    private ImageView imageSelect;
    private ImageView btnStudent;
    private ImageView btnBusiness;
    private ImageView btnExport;
    private ImageView btnMilitary;

    private TextView textInfo;
    private TextView textContacts;
    private TextView textIntro;
    private TextView textHomepage;
    private TextView textVOD;
    private TextView textSNS;
    private TextView textCareer;
    private TextView textSample;

    /**
     * Holds the card being edited. It is null when the launching intent carried no "data" extra.
     * The reload callback replaces it as a whole, and the update callback changes only its
     * category code.
     */
    private BCardDetail data;
    /**
     * Holds the category code of the latest toggle tap, or of the last code drawn by
     * setToggleView. The update callback reads it when the response arrives, so it applies
     * whichever toggle was tapped most recently.
     */
    private String type;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bc_modify_main);
        overridePendingTransition(R.anim.slide_in_right, R.anim.staystill);

        // The order is required: init must fill data before setView reads it, and setResource must
        // bind the views before setView and setListener touch them. init only shows a dialog when
        // data is missing and does not stop the later steps.
        init();
        setResource();
        setView();
        setListener();
    }

    private void init() {
        ((Application) getApplicationContext()).sendScreenTracker(TAG);
        if (getIntent() != null) {
            // If the key is absent, getSerializableExtra returns null and the dialog below is
            // shown instead.
            data = (BCardDetail) getIntent().getSerializableExtra("data");
            if (data == null) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage(getString(R.string.word_wrong_info));
                builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The dialog leaves through onBackPressed rather than finish, so even this
                        // exit sets RESULT_OK and sends the refresh broadcast.
                        BCardModifyMainActivity.this.onBackPressed();
                    }
                });
                AlertDialog dialog = builder.create();
                dialog.show();
            }
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(getString(R.string.word_wrong_info));
            builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    BCardModifyMainActivity.this.onBackPressed();
                }
            });
            AlertDialog dialog = builder.create();
            dialog.show();
        }
    }

    private void setResource() {
        this.textTitle = findViewById(R.id.textview_title);
        this.layoutBack = findViewById(R.id.button_back_linear);
        this.layoutInfo = findViewById(R.id.layout_info);
        this.layoutContacts = findViewById(R.id.layout_contacts);
        this.layoutProfile = findViewById(R.id.layout_profile);
        this.layoutIntro = findViewById(R.id.layout_intro);
        this.layoutHomepage = findViewById(R.id.layout_homepage);
        this.layoutVOD = findViewById(R.id.layout_vod);
        this.layoutSNS = findViewById(R.id.layout_sns);
        this.layoutCareer = findViewById(R.id.layout_career);
        this.layoutSample = findViewById(R.id.layout_sample);

        this.btnStudent = findViewById(R.id.toggle_student);
        this.btnBusiness = findViewById(R.id.toggle_business);
        this.btnExport = findViewById(R.id.toggle_export);
        this.btnMilitary = findViewById(R.id.toggle_military);

        // Each menu row includes a child with the same id, text_menu. Searching inside each row's
        // own layout picks that row's label; a search across the whole window would find only the
        // first one.
        this.textInfo = layoutInfo.findViewById(R.id.text_menu);
        this.textContacts = layoutContacts.findViewById(R.id.text_menu);
        this.textIntro = layoutIntro.findViewById(R.id.text_menu);
        this.textHomepage = layoutHomepage.findViewById(R.id.text_menu);
        this.textVOD = layoutVOD.findViewById(R.id.text_menu);
        this.textSNS = layoutSNS.findViewById(R.id.text_menu);
        this.textCareer = layoutCareer.findViewById(R.id.text_menu);
        this.textSample = layoutSample.findViewById(R.id.text_menu);

        this.btnGuide = findViewById(R.id.btn_guide);
        this.btnGuide.setVisibility(View.VISIBLE);

        // textInfo and textCareer are not set here. setToggleView labels them per category, so
        // until a category is drawn they keep whatever text the layout gives them.
        this.textTitle.setText(getString(R.string.b_edit_info));
        this.textContacts.setText(getString(R.string.b_edit_contact));
        this.textIntro.setText(getString(R.string.b_introduce));
        this.textHomepage.setText(getString(R.string.b_website));
        this.textVOD.setText(getString(R.string.b_video));
        this.textSNS.setText(getString(R.string.b_sns));
        this.textSample.setText(getString(R.string.b_change_skin));

        this.imageSelect = findViewById(R.id.img_select);
    }

    private void setView() {
        // A null or empty code skips drawing. trim lets a value such as " B " match the "B" case.
        // An unknown code, for example "X", matches no case in setToggleView, so nothing is
        // redrawn, although the type field still becomes "X".
        if (data != null && !TextUtils.isEmpty(data.getBType())) {
            setToggleView(data.getBType().trim());
        }
    }

    private void setListener() {
        layoutBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        btnStudent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The code is stored before the request so the callback can apply it. The toggle
                // images do not change here; they change only after the server reports success and
                // the user taps OK.
                type = "S";
                // The request carries the spec ID kept in SharedData, this card's code and the
                // chosen one-letter category.
                new BCardUpdateTask(BCardModifyMainActivity.this, callback).makeRequest(new WebService().BCARD_UPDATE_TYPE(new SharedData(BCardModifyMainActivity.this).getSpecID(), data.getBcardCode(), type));
            }
        });

        btnBusiness.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type = "B";
                new BCardUpdateTask(BCardModifyMainActivity.this, callback).makeRequest(new WebService().BCARD_UPDATE_TYPE(new SharedData(BCardModifyMainActivity.this).getSpecID(), data.getBcardCode(), type));
            }
        });

        btnExport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type = "E";
                new BCardUpdateTask(BCardModifyMainActivity.this, callback).makeRequest(new WebService().BCARD_UPDATE_TYPE(new SharedData(BCardModifyMainActivity.this).getSpecID(), data.getBcardCode(), type));
            }
        });

        btnMilitary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type = "M";
                new BCardUpdateTask(BCardModifyMainActivity.this, callback).makeRequest(new WebService().BCARD_UPDATE_TYPE(new SharedData(BCardModifyMainActivity.this).getSpecID(), data.getBcardCode(), type));
            }
        });

        layoutInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BCardModifyMainActivity.this, BCardUpdateInfoActivity.class);
                intent.putExtra("data", data);
                // With SINGLE_TOP and CLEAR_TOP, an editor instance already in the task is brought
                // forward, and anything above it is cleared, instead of stacking a second copy.
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivityForResult(intent, REQUEST_CODE);
            }
        });

        layoutContacts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BCardModifyMainActivity.this, BCardUpdateContactsActivity.class);
                intent.putExtra("data", data);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivityForResult(intent, REQUEST_CODE);
            }
        });

        layoutIntro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BCardModifyMainActivity.this, BCardUpdateProfileActivity.class);
                intent.putExtra("data", data);
                // One profile editor serves five rows. u_type picks the section, and title passes
                // the row's visible label. For the career row, that label depends on the category
                // last drawn by setToggleView.
                intent.putExtra("u_type", "intro");
                intent.putExtra("title", textIntro.getText().toString());
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivityForResult(intent, REQUEST_CODE);
            }
        });

        layoutHomepage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BCardModifyMainActivity.this, BCardUpdateProfileActivity.class);
                intent.putExtra("data", data);
                intent.putExtra("u_type", "homepage");
                intent.putExtra("title", textHomepage.getText().toString());
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivityForResult(intent, REQUEST_CODE);
            }
        });

        layoutVOD.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BCardModifyMainActivity.this, BCardUpdateProfileActivity.class);
                intent.putExtra("data", data);
                intent.putExtra("u_type", "vod");
                intent.putExtra("title", textVOD.getText().toString());
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivityForResult(intent, REQUEST_CODE);
            }
        });

        layoutSNS.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BCardModifyMainActivity.this, BCardUpdateProfileActivity.class);
                intent.putExtra("data", data);
                intent.putExtra("u_type", "sns");
                intent.putExtra("title", textSNS.getText().toString());
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivityForResult(intent, REQUEST_CODE);
            }
        });

        layoutCareer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BCardModifyMainActivity.this, BCardUpdateProfileActivity.class);
                intent.putExtra("data", data);
                intent.putExtra("u_type", "career");
                intent.putExtra("title", textCareer.getText().toString());
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivityForResult(intent, REQUEST_CODE);
            }
        });

        layoutSample.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The skin screen is started without flags but with the shared request code, so
                // its OK result also triggers a reload.
                Intent intent = new Intent(BCardModifyMainActivity.this, BCardSkinActivity.class);
                intent.putExtra("data", data);
                startActivityForResult(intent, REQUEST_CODE);
            }
        });

        btnGuide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BCardModifyMainActivity.this, GuideActivity.class);
                intent.putExtra("type", "bcard");
                // addFlags adds to the intent's flags instead of replacing them. The guide is
                // started without a result, so returning from it reloads nothing.
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // This transition pairs with the one in onCreate: the screen slid in from the right and
        // now slides back out to the right.
        overridePendingTransition(R.anim.staystill, R.anim.slide_out_right);
    }

    private void setToggleView(String type) {
        this.type = type;

        // Each case shows the on image for exactly one toggle and the off image for the other
        // three, plus one category picture. The info label is the same in all four cases. The
        // career label differs: "S" and "M" use the experience text, "B" uses the career text, and
        // "E" uses the experience-and-awards text.
        switch (type) {
            case "S":
                textInfo.setText(getString(R.string.b_edit_info));
                textCareer.setText(getString(R.string.b_experience));
                btnBusiness.setImageResource(R.drawable.img_bc_toggle_off);
                btnStudent.setImageResource(R.drawable.img_bc_toggle_on);
                btnExport.setImageResource(R.drawable.img_bc_toggle_off);
                btnMilitary.setImageResource(R.drawable.img_bc_toggle_off);
                imageSelect.setImageResource(R.drawable.img_bc_student);
                break;
            case "B":
                textInfo.setText(getString(R.string.b_edit_info));
                textCareer.setText(getString(R.string.b_career));
                btnBusiness.setImageResource(R.drawable.img_bc_toggle_on);
                btnStudent.setImageResource(R.drawable.img_bc_toggle_off);
                btnExport.setImageResource(R.drawable.img_bc_toggle_off);
                btnMilitary.setImageResource(R.drawable.img_bc_toggle_off);
                imageSelect.setImageResource(R.drawable.img_bc_business);
                break;
            case "E":
                textInfo.setText(getString(R.string.b_edit_info));
                textCareer.setText(getString(R.string.b_experience_awards));
                btnBusiness.setImageResource(R.drawable.img_bc_toggle_off);
                btnStudent.setImageResource(R.drawable.img_bc_toggle_off);
                btnExport.setImageResource(R.drawable.img_bc_toggle_on);
                btnMilitary.setImageResource(R.drawable.img_bc_toggle_off);
                imageSelect.setImageResource(R.drawable.img_bc_export);
                break;
            case "M":
                textInfo.setText(getString(R.string.b_edit_info));
                textCareer.setText(getString(R.string.b_experience));
                btnBusiness.setImageResource(R.drawable.img_bc_toggle_off);
                btnStudent.setImageResource(R.drawable.img_bc_toggle_off);
                btnExport.setImageResource(R.drawable.img_bc_toggle_off);
                btnMilitary.setImageResource(R.drawable.img_bc_toggle_on);
                imageSelect.setImageResource(R.drawable.img_bc_military);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both checks must pass, so a cancelled editor or an unrelated request code leaves the
        // current data untouched. The reload takes the spec ID stored in the card itself, not the
        // one in SharedData, and the language from SharedData.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE) {
            // this.data is written out in full because the Intent parameter named data hides the
            // field.
            new BCardDetailTask(this).makeRequest(new WebService().BCARD_DETAIL(this.data.getSpecId(), this.data.getBcardCode(), new SharedData(this).getLanguage()));
        }
    }

    @Override
    public void onBCardDetailTaskCallback(BCardDetail data, int success) {
        // A non-positive success value or a null card is ignored and the old data stays. On
        // success the card is replaced and setView redraws the toggles from its category code.
        if (success > 0 && data != null) {
            this.data = data;
            setView();
        }
    }

    @Override
    public void onBCardDetailTaskCallbackError(boolean error) {
        // Failing to load the card is treated as fatal to this screen: confirming the dialog
        // leaves through onBackPressed.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getString(R.string.word_info_no_load));
        builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                BCardModifyMainActivity.this.onBackPressed();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * One anonymous callback serves all four toggle requests. It is created with the activity
     * instance, before onCreate, so it already exists when setListener hands it out.
     */
    BCardUpdateTask.BCardUpdateTaskCallback callback = new BCardUpdateTask.BCardUpdateTaskCallback() {
        @Override
        public void onBCardUpdateTaskCallback(int success) {
            if (success > 0) {
                // The local card gets the new code right away, so later editor launches pass the
                // updated category. The toggles are redrawn only when the user taps OK.
                data.setBType(type);

                AlertDialog.Builder builder = new AlertDialog.Builder(BCardModifyMainActivity.this);
                builder.setMessage(getString(R.string.word_modify_card_category));
                builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // This reads the field at the moment of the tap, not at the moment of the
                        // response. If another toggle was tapped in between, the code from that
                        // later tap is drawn.
                        setToggleView(type);
                    }
                });
                AlertDialog dialog = builder.create();
                dialog.show();

            } else {
                // A rejected category change does not retry or revert the toggles; confirming this
                // dialog leaves the screen.
                AlertDialog.Builder builder = new AlertDialog.Builder(BCardModifyMainActivity.this);
                builder.setMessage(getString(R.string.word_info_modify_fail));
                builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        BCardModifyMainActivity.this.onBackPressed();
                    }
                });
                AlertDialog dialog = builder.create();
                dialog.show();
            }
        }

        @Override
        public void onBCardUpdateTaskCallbackError(boolean error) {
            // A network failure on the category change also ends the screen once the dialog is
            // confirmed.
            AlertDialog.Builder builder = new AlertDialog.Builder(BCardModifyMainActivity.this);
            builder.setMessage(getString(R.string.word_info_modify_fail_network));
            builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    BCardModifyMainActivity.this.onBackPressed();
                }
            });
            AlertDialog dialog = builder.create();
            dialog.show();
        }
    };

    @Override
    public void onBackPressed() {
        // RESULT_OK is reported on every exit, whether or not anything changed, so the caller
        // always treats the card as possibly modified. The "bcmain_refresh" broadcast goes through
        // LocalBroadcastManager to receivers in this app's process. Both steps must come before
        // super.onBackPressed, which finishes the activity.
        setResult(RESULT_OK);
        Intent intent = new Intent("bcmain_refresh");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        super.onBackPressed();
    }
}
