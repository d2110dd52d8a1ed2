package moim.com.tpkorea.m.bcard.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;

import moim.com.tpkorea.m.BaseActivity;
import moim.com.tpkorea.m.R;
import moim.com.tpkorea.m.UIApplication.Application;
import moim.com.tpkorea.m.Util.SharedData;
import moim.com.tpkorea.m.Util.WebService;
import moim.com.tpkorea.m.bcard.model.BCardDetail;
import moim.com.tpkorea.m.bcard.task.BCardUpdateTask;
import moim.com.tpkorea.m.dialog.WindmillProgressDialog;

public class BCardUpdateContactsActivity extends BaseActivity implements BCardUpdateTask.BCardUpdateTaskCallback {

    private final String TAG = "BCardUpdateContactsActivity";
    private final int REQUEST_LOCATION = 100;

    private TextView textTitle, textLength, btnModify;
    private View layoutBack, layoutAddNumber, layoutAddress, layoutFindAddress, layoutAddrDetail, layoutEdit1, layoutEdit2, layoutEdit3, layoutEdit4, arrow1, arrow2, arrow3, arrow4;
    private EditText textMobile, textEmail, textInput1, textInput2, textInput3, textInput4, textNumber1, textNumber2, textNumber3, textNumber4, textAddressO, textAddressN, textAddrDetail;
    private ImageView textDelete1, textDelete2, textDelete3, textDelete4;
    private Spinner spinTitle1, spinTitle2, spinTitle3, spinTitle4, spinPosiion1, spinPosiion2, spinPosiion3, spinPosiion4;
    private LinearLayout layoutAddContents;
    private View addLayout1, addLayout2, addLayout3, addLayout4;
    private TextView textTitleAddress, textAddAddress;

    private BCardDetail data;
    private String newXCode, newYCode;
    private String sido, sigungu, bname;
    private WindmillProgressDialog progressDialog;

    private final int SEARCH_ADDRESS_ACTIVITY = 10000;
    private static final int DAUM_HANDLER_OK = 0;
    private static final int DAUM_HANDLER_ERROR = 1;

    private String roadAddress = "";
    private String originAddress = "";

    private boolean isUpdate = false;
    private ArrayList<NumberSet> list = new ArrayList<>();
    private boolean titleMissing = false;

    /**
     * Title choices for the number rows. Index 6 is direct input: the title then comes from the
     * row's text input, not from this array.
     */
    private String[] numCategory = new String[7];

    /**
     * Number of visible number rows, 0..MAX. Rows always fill in order 1..count. setDataNumber,
     * posiSpinInit and the position listeners read only the rows up to count.
     */
    private int count = 0;
    private final int MAX = 4;

    // Applies the looked-up address to the view and the card data
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Skipped once the activity is finishing, so no view or dialog is touched after close.
            // The progress dialog is dismissed for either message, but only DAUM_HANDLER_OK
            // applies values. An empty value is stored as "" in both the field and data.
            if (!isFinishing()) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }

                switch (msg.what) {
                    case DAUM_HANDLER_OK :
                        setDataChange();
                        layoutAddress.setVisibility(View.VISIBLE);
                        layoutAddrDetail.setVisibility(View.VISIBLE);
                        textAddAddress.setVisibility(View.GONE);

                        if (!TextUtils.isEmpty(originAddress)) {
                            textAddressO.setText(originAddress);
                            data.setBAddr(originAddress);
                        } else {
                            textAddressO.setText("");
                            data.setBAddr("");
                        }

                        if (!TextUtils.isEmpty(roadAddress)) {
                            textAddressN.setText(roadAddress);
                            data.setBAddrN(roadAddress);
                        } else {
                            textAddressN.setText("");
                            data.setBAddrN("");
                        }

                        if (!TextUtils.isEmpty(newXCode)) {
                            data.setBXcode(newXCode);
                        } else {
                            data.setBXcode("");
                        }

                        if (!TextUtils.isEmpty(newYCode)) {
                            data.setBYcode(newYCode);
                        } else {
                            data.setBYcode("");
                        }
                        break;
                }
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bcard_update_contacts);
        overridePendingTransition(R.anim.slide_in_right, R.anim.staystill);

        numCategory[0] = getString(R.string.home);
        numCategory[1] = getString(R.string.b_company_name);
        numCategory[2] = getString(R.string.company_fax);
        numCategory[3] = getString(R.string.b_fax);
        numCategory[4] = getString(R.string.pager);
        numCategory[5] = getString(R.string.etc);
        numCategory[6] = getString(R.string.direct_input);

        // Order matters. numCategory is filled above because setResources builds the adapters from
        // it. setView needs data from init and the views from setResources. Listeners are attached
        // last, so filling the fields in setView does not count as a change.
        init();
        setResources();
        setView();
        setListener();
    }

    private void init() {

        Application application = (Application)getApplicationContext();
        application.sendScreenTracker(TAG);

        if (getIntent() != null) {
            // setView and updateData read data without a null check, so the caller has to supply
            // it under "data".
            data = (BCardDetail) getIntent().getSerializableExtra("data");
        }
    }

    private void setResources() {
        textTitle = (TextView)findViewById(R.id.textview_title);
        layoutBack = findViewById(R.id.button_back_linear);
        btnModify = (TextView)findViewById(R.id.btn_modify);
        layoutAddContents = (LinearLayout)findViewById(R.id.layout_add_contents);
        layoutAddNumber = findViewById(R.id.layout_add_number);
        layoutAddress = findViewById(R.id.layout_address);

        textMobile = (EditText)findViewById(R.id.text_mobile);
        textEmail = (EditText)findViewById(R.id.text_email);
        textLength = (TextView)findViewById(R.id.text_length);

        textTitleAddress = (TextView)findViewById(R.id.text_title_address);
        textAddAddress = (TextView)findViewById(R.id.text_add_address);
        textAddressO = (EditText)findViewById(R.id.text_o_address);
        textAddressN = (EditText)findViewById(R.id.text_n_address);
        textAddrDetail = (EditText)findViewById(R.id.text_addr_detail);

        addLayout1 = findViewById(R.id.add1);
        addLayout2 = findViewById(R.id.add2);
        addLayout3 = findViewById(R.id.add3);
        addLayout4 = findViewById(R.id.add4);

        textNumber1 = (EditText)addLayout1.findViewById(R.id.text_number);
        textNumber2 = (EditText)addLayout2.findViewById(R.id.text_number);
        textNumber3 = (EditText)addLayout3.findViewById(R.id.text_number);
        textNumber4 = (EditText)addLayout4.findViewById(R.id.text_number);

        textDelete1 = (ImageView)addLayout1.findViewById(R.id.text_delete);
        textDelete2 = (ImageView)addLayout2.findViewById(R.id.text_delete);
        textDelete3 = (ImageView)addLayout3.findViewById(R.id.text_delete);
        textDelete4 = (ImageView)addLayout4.findViewById(R.id.text_delete);

        spinTitle1 = (Spinner) addLayout1.findViewById(R.id.spinner_title);
        spinTitle2 = (Spinner) addLayout2.findViewById(R.id.spinner_title);
        spinTitle3 = (Spinner) addLayout3.findViewById(R.id.spinner_title);
        spinTitle4 = (Spinner) addLayout4.findViewById(R.id.spinner_title);

        spinPosiion1 = (Spinner) addLayout1.findViewById(R.id.spinner_position);
        spinPosiion2 = (Spinner) addLayout2.findViewById(R.id.spinner_position);
        spinPosiion3 = (Spinner) addLayout3.findViewById(R.id.spinner_position);
        spinPosiion4 = (Spinner) addLayout4.findViewById(R.id.spinner_position);

        textInput1 = (EditText)addLayout1.findViewById(R.id.text_input);
        textInput2 = (EditText)addLayout2.findViewById(R.id.text_input);
        textInput3 = (EditText)addLayout3.findViewById(R.id.text_input);
        textInput4 = (EditText)addLayout4.findViewById(R.id.text_input);

        layoutEdit1 =addLayout1.findViewById(R.id.layout_edit);
        layoutEdit2 =addLayout2.findViewById(R.id.layout_edit);
        layoutEdit3 =addLayout3.findViewById(R.id.layout_edit);
        layoutEdit4 =addLayout4.findViewById(R.id.layout_edit);

        arrow1 = addLayout1.findViewById(R.id.layout_arrow);
        arrow2 = addLayout2.findViewById(R.id.layout_arrow);
        arrow3 = addLayout3.findViewById(R.id.layout_arrow);
        arrow4 = addLayout4.findViewById(R.id.layout_arrow);

        layoutFindAddress = findViewById(R.id.layout_find_address);
        layoutAddrDetail = findViewById(R.id.layout_addr_detail);

        ArrayAdapter<String> titleAdapter1 = new ArrayAdapter<String>(this, R.layout.item_spinner_title, R.id.txt_move_type, numCategory);
        titleAdapter1.setDropDownViewResource(R.layout.item_store_spinner_content);
        ArrayAdapter<String> titleAdapter2 = new ArrayAdapter<String>(this, R.layout.item_spinner_title, R.id.txt_move_type, numCategory);
        titleAdapter2.setDropDownViewResource(R.layout.item_store_spinner_content);
        ArrayAdapter<String> titleAdapter3 = new ArrayAdapter<String>(this, R.layout.item_spinner_title, R.id.txt_move_type, numCategory);
        titleAdapter3.setDropDownViewResource(R.layout.item_store_spinner_content);
        ArrayAdapter<String> titleAdapter4 = new ArrayAdapter<String>(this, R.layout.item_spinner_title, R.id.txt_move_type, numCategory);
        titleAdapter4.setDropDownViewResource(R.layout.item_store_spinner_content);

        spinTitle1.setAdapter(titleAdapter1);
        spinTitle2.setAdapter(titleAdapter2);
        spinTitle3.setAdapter(titleAdapter3);
        spinTitle4.setAdapter(titleAdapter4);
    }

    private void setView() {
        textTitle.setText(getString(R.string.b_edit_contact));

        // Puts the cursor at the end of the prefilled text.
        if (!TextUtils.isEmpty(data.getSPN01())) {
            textMobile.setText(data.getSPN01());
            textMobile.setSelection(data.getSPN01().length());
        }
        if (!TextUtils.isEmpty(data.getBEmail())) {
            textEmail.setText(data.getBEmail());
            textEmail.setSelection(data.getBEmail().length());
            textLength.setText(data.getBEmail().length() + "/50");
        } else {
            textLength.setText("0/50");
        }

        // The address block shows only when the road address is set. The detail line shows only
        // when the detail also has text.
        if (!TextUtils.isEmpty(data.getBAddrN())) {
            textAddAddress.setVisibility(View.GONE);
            layoutAddress.setVisibility(View.VISIBLE);

            textAddressN.setText(data.getBAddrN());
            textAddressO.setText(data.getBAddr());
            if (!TextUtils.isEmpty(data.getBAddrDetail())) {
                layoutAddrDetail.setVisibility(View.VISIBLE);
                textAddrDetail.setText(data.getBAddrDetail());
            }
        } else {
            textAddAddress.setVisibility(View.VISIBLE);
            layoutAddress.setVisibility(View.GONE);
            layoutAddrDetail.setVisibility(View.GONE);
        }

        // Number rows are filled only when the first number is set. count then equals the number
        // of non-empty numbers among the four.
        if (!TextUtils.isEmpty(data.getBPN01())) {
            layoutAddContents.setVisibility(View.VISIBLE);

            if (!TextUtils.isEmpty(data.getBPN01())) {
                textNumber1.setText(data.getBPN01());
                textDelete1.setVisibility(View.VISIBLE);

                // Each stored number takes its title from the same index of getBTitles(), so that
                // array needs an entry for every non-empty number. Known titles select the
                // spinner; any other title goes to the text input with the spinner at 6.
                if (isCategoryContain(data.getBTitles()[0]) > -1) {
                    spinTitle1.setSelection(isCategoryContain(data.getBTitles()[0]));
                    spinTitle1.setVisibility(View.VISIBLE);
                    layoutEdit1.setVisibility(View.GONE);
                } else {
                    textInput1.setText(data.getBTitles()[0]);
                    spinTitle1.setSelection(6);
                    spinTitle1.setVisibility(View.GONE);
                    layoutEdit1.setVisibility(View.VISIBLE);
                }

                addLayout1.setVisibility(View.VISIBLE);
                // count follows the rows shown here so that adding, reordering and saving start
                // from the loaded rows.
                count++;
            } else {
                addLayout1.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(data.getBPN02())) {
                textNumber2.setText(data.getBPN02());
                textDelete2.setVisibility(View.VISIBLE);

                if (isCategoryContain(data.getBTitles()[1]) > -1) {
                    spinTitle2.setSelection(isCategoryContain(data.getBTitles()[1]));
                    spinTitle2.setVisibility(View.VISIBLE);
                    layoutEdit2.setVisibility(View.GONE);
                } else {
                    textInput2.setText(data.getBTitles()[1]);
                    spinTitle2.setSelection(6);
                    spinTitle2.setVisibility(View.GONE);
                    layoutEdit2.setVisibility(View.VISIBLE);
                }

                addLayout2.setVisibility(View.VISIBLE);
                count++;
            } else {
                addLayout2.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(data.getBPN03())) {
                textNumber3.setText(data.getBPN03());
                textDelete3.setVisibility(View.VISIBLE);

                if (isCategoryContain(data.getBTitles()[2]) > -1) {
                    spinTitle3.setSelection(isCategoryContain(data.getBTitles()[2]));
                    spinTitle3.setVisibility(View.VISIBLE);
                    layoutEdit3.setVisibility(View.GONE);
                } else {
                    textInput3.setText(data.getBTitles()[2]);
                    spinTitle3.setSelection(6);
                    spinTitle3.setVisibility(View.GONE);
                    layoutEdit3.setVisibility(View.VISIBLE);
                }

                addLayout3.setVisibility(View.VISIBLE);
                count++;
            } else {
                addLayout3.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(data.getBPN04())) {
                textNumber4.setText(data.getBPN04());
                textDelete4.setVisibility(View.VISIBLE);

                if (isCategoryContain(data.getBTitles()[3]) > -1) {
                    spinTitle4.setSelection(isCategoryContain(data.getBTitles()[3]));
                    spinTitle4.setVisibility(View.VISIBLE);
                    layoutEdit4.setVisibility(View.GONE);
                } else {
                    textInput4.setText(data.getBTitles()[3]);
                    spinTitle4.setSelection(6);
                    spinTitle4.setVisibility(View.GONE);
                    layoutEdit4.setVisibility(View.VISIBLE);
                }

                addLayout4.setVisibility(View.VISIBLE);
                count++;
            } else {
                addLayout4.setVisibility(View.GONE);
            }
        } else {
            layoutAddContents.setVisibility(View.GONE);
        }

        // Built after the rows are filled so the position choices match the loaded count.
        posiSpinInit();

        // Stays hidden until setDataChange or an address edit shows it.
        btnModify.setVisibility(View.GONE);
    }

    private void setListener() {
        layoutBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        textMobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                setDataChange();
            }
        });

        textEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                setDataChange();
                if (!TextUtils.isEmpty(s))
                    textLength.setText(s.length() + "/50");
                else
                    textLength.setText("0/50");
            }
        });


        // Index 6 is the direct-input entry. The spinner hides and the free-text title input shows
        // in its place. Rows 2..4 repeat the same toggle.
        spinTitle1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                setDataChange();
                if (position == 6) {
                    spinTitle1.setVisibility(View.GONE);
                    layoutEdit1.setVisibility(View.VISIBLE);
                } else {
                    spinTitle1.setVisibility(View.VISIBLE);
                    layoutEdit1.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {}
        });

        spinTitle2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                setDataChange();
                if (position == 6) {
                    spinTitle2.setVisibility(View.GONE);
                    layoutEdit2.setVisibility(View.VISIBLE);
                } else {
                    spinTitle2.setVisibility(View.VISIBLE);
                    layoutEdit2.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {}
        });

        spinTitle3.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                setDataChange();
                if (position == 6) {
                    spinTitle3.setVisibility(View.GONE);
                    layoutEdit3.setVisibility(View.VISIBLE);
                } else {
                    spinTitle3.setVisibility(View.VISIBLE);
                    layoutEdit3.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {}
        });

        spinTitle4.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                setDataChange();
                if (position == 6) {
                    spinTitle4.setVisibility(View.GONE);
                    layoutEdit4.setVisibility(View.VISIBLE);
                } else {
                    spinTitle4.setVisibility(View.VISIBLE);
                    layoutEdit4.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {}
        });

        // Choosing place N in row 1 swaps row 1 with row N. Only rows up to count are offered, so
        // the cases follow count. Only another place is reset to index 0, so the listener, which
        // hears of the reset too, does not swap back or reset without end.
        spinPosiion1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                setDataChange();
                switch (count) {
                    case 2 :
                        if (position == 1) {
                            setSwitch(spinTitle1, textInput1, textNumber1, spinTitle2, textInput2, textNumber2);
                        }
                        if (position != 0) spinPosiion1.setSelection(0);
                        break;

                    case 3 :
                        if (position == 1) {
                            setSwitch(spinTitle1, textInput1, textNumber1, spinTitle2, textInput2, textNumber2);
                        } else if (position == 2) {
                            setSwitch(spinTitle1, textInput1, textNumber1, spinTitle3, textInput3, textNumber3);
                        }
                        if (position != 0) spinPosiion1.setSelection(0);
                        break;

                    case 4 :
                        if (position == 1) {
                            setSwitch(spinTitle1, textInput1, textNumber1, spinTitle2, textInput2, textNumber2);
                        } else if (position == 2) {
                            setSwitch(spinTitle1, textInput1, textNumber1, spinTitle3, textInput3, textNumber3);
                        } else if (position == 3) {
                            setSwitch(spinTitle1, textInput1, textNumber1, spinTitle4, textInput4, textNumber4);
                        }
                        if (position != 0) spinPosiion1.setSelection(0);
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {}
        });

        // Same rule as row 1, with 1 as its own index; choosing 0 swaps with row 1.
        spinPosiion2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                setDataChange();
                switch (count) {
                    case 2 :
                        if (position == 0) {
                            setSwitch(spinTitle2, textInput2, textNumber2, spinTitle1, textInput1, textNumber1);
                        }
                        if (position != 1) spinPosiion2.setSelection(1);
                        break;

                    case 3 :
                        if (position == 0) {
                            setSwitch(spinTitle2, textInput2, textNumber2, spinTitle1, textInput1, textNumber1);
                        } else if (position == 2) {
                            setSwitch(spinTitle2, textInput2, textNumber2, spinTitle3, textInput3, textNumber3);
                        }
                        if (position != 1) spinPosiion2.setSelection(1);
                        break;

                    case 4 :
                        if (position == 0) {
                            setSwitch(spinTitle2, textInput2, textNumber2, spinTitle1, textInput1, textNumber1);
                        } else if (position == 2) {
                            setSwitch(spinTitle2, textInput2, textNumber2, spinTitle3, textInput3, textNumber3);
                        } else if (position == 3) {
                            setSwitch(spinTitle2, textInput2, textNumber2, spinTitle4, textInput4, textNumber4);
                        }
                        if (position != 1) spinPosiion2.setSelection(1);
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {}
        });

        // Row 3 is shown only when count is 3 or 4; its own index is 2.
        spinPosiion3.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                setDataChange();
                switch (count) {
                    case 3:
                        if (position == 0) {
                            setSwitch(spinTitle3, textInput3, textNumber3, spinTitle1, textInput1, textNumber1);
                        } else if (position == 1) {
                            setSwitch(spinTitle3, textInput3, textNumber3, spinTitle2, textInput2, textNumber2);
                        }
                        if (position != 2) spinPosiion3.setSelection(2);
                        break;

                    case 4:
                        if (position == 0) {
                            setSwitch(spinTitle3, textInput3, textNumber3, spinTitle1, textInput1, textNumber1);
                        } else if (position == 1) {
                            setSwitch(spinTitle3, textInput3, textNumber3, spinTitle2, textInput2, textNumber2);
                        } else if (position == 3) {
                            setSwitch(spinTitle3, textInput3, textNumber3, spinTitle4, textInput4, textNumber4);
                        }
                        if (position != 2) spinPosiion3.setSelection(2);
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {}
        });

        // Row 4 is shown only when count is 4; its own index is 3.
        spinPosiion4.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                setDataChange();
                switch (count) {
                    case 4:
                        if (position == 0) {
                            setSwitch(spinTitle4, textInput4, textNumber4, spinTitle1, textInput1, textNumber1);
                        } else if (position == 1) {
                            setSwitch(spinTitle4, textInput4, textNumber4, spinTitle2, textInput2, textNumber2);
                        } else if (position == 2) {
                            setSwitch(spinTitle4, textInput4, textNumber4, spinTitle3, textInput3, textNumber3);
                        }
                        if (position != 3) spinPosiion4.setSelection(3);
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {}
        });

        textNumber1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                setDataChange();
                if (!TextUtils.isEmpty(s))
                    textDelete1.setVisibility(View.VISIBLE);
                else
                    textDelete1.setVisibility(View.GONE);
            }
        });

        textNumber2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                setDataChange();
                if (!TextUtils.isEmpty(s))
                    textDelete2.setVisibility(View.VISIBLE);
                else
                    textDelete2.setVisibility(View.GONE);
            }
        });

        textNumber3.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                setDataChange();
                if (!TextUtils.isEmpty(s))
                    textDelete3.setVisibility(View.VISIBLE);
                else
                    textDelete3.setVisibility(View.GONE);
            }
        });

        textNumber4.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                setDataChange();
                if (!TextUtils.isEmpty(s))
                    textDelete4.setVisibility(View.VISIBLE);
                else
                    textDelete4.setVisibility(View.GONE);
            }
        });

        // Brings back the hidden title spinner and opens its list. This is the only way to leave a
        // free-text title.
        arrow1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                spinTitle1.setVisibility(View.VISIBLE);
                spinTitle1.performClick();
            }
        });

        arrow2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                spinTitle2.setVisibility(View.VISIBLE);
                spinTitle2.performClick();
            }
        });

        arrow3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                spinTitle3.setVisibility(View.VISIBLE);
                spinTitle3.performClick();
            }
        });

        arrow4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                spinTitle4.setVisibility(View.VISIBLE);
                spinTitle4.performClick();
            }
        });

        layoutAddNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(TAG, "count :::::: " + count);
                // count is raised first, and the switch then shows the row whose number equals the
                // new count. The first row also shows the container.
                if (count < MAX) {

                    count++;

                    switch (count) {
                        case 1 :
                            addLayout1.setVisibility(View.VISIBLE);
                            layoutAddContents.setVisibility(View.VISIBLE);
                            break;
                        case 2 :
                            addLayout2.setVisibility(View.VISIBLE);
                            break;
                        case 3 :
                            addLayout3.setVisibility(View.VISIBLE);
                            break;
                        case 4 :
                            addLayout4.setVisibility(View.VISIBLE);
                            break;
                    }

                    // Every position spinner has to offer the new row.
                    posiSpinInit();

                } else { // 최대 4개까지만 등록
                    AlertDialog.Builder builder = new AlertDialog.Builder(BCardUpdateContactsActivity.this);
                    builder.setMessage(getString(R.string.word_add_count_number));
                    builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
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

        // Only reveals the address fields; no lookup starts here.
        layoutFindAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                textAddAddress.setVisibility(View.GONE);
                layoutAddress.setVisibility(View.VISIBLE);
                layoutAddrDetail.setVisibility(View.VISIBLE);
            }
        });

        // Clears the number only. The row stays and count is unchanged, so the row keeps its place
        // but is skipped on save while blank.
        textDelete1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setDataChange();
                textNumber1.setText(null);
            }
        });

        textDelete2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setDataChange();
                textNumber2.setText(null);
            }
        });

        textDelete3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setDataChange();
                textNumber3.setText(null);
            }
        });

        textDelete4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setDataChange();
                textNumber4.setText(null);
            }
        });

        // Saving goes through a confirmation dialog; updateData runs only on OK.
        btnModify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               AlertDialog.Builder builder = new AlertDialog.Builder(BCardUpdateContactsActivity.this);
                builder.setMessage(getString(R.string.word_show_first_number));
                builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        updateData();
                    }
                });
                AlertDialog dialog = builder.create();
                dialog.show();
            }
        });

        // Shows the save button once an address is present, but does not set isUpdate. With no
        // other edits, back then leaves without the discard prompt.
        textAddressN.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s)) {
                    btnModify.setVisibility(View.VISIBLE);
                }
            }
        });

        textAddrDetail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s)) {
                    btnModify.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * A success value above 0 closes the screen with RESULT_OK after the user acknowledges it.
     * Otherwise the screen stays open and keeps its edits.
     */
    @Override
    public void onBCardUpdateTaskCallback(int success) {
        if (success > 0) {
            AlertDialog.Builder builder = new AlertDialog.Builder(BCardUpdateContactsActivity.this);
            builder.setMessage(getString(R.string.word_modify_default_info));
            builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    setResult(RESULT_OK);
                    finish();
                }
            });
            AlertDialog dialog = builder.create();
            dialog.show();

        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(BCardUpdateContactsActivity.this);
            builder.setMessage(getString(R.string.word_modify_fail));
            builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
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
    public void onBCardUpdateTaskCallbackError(boolean success) {
        onBCardUpdateTaskCallback(0);
    }

    /**
     * Pairs with the slide-in in onCreate, so the screen slides out to the right when it leaves.
     */
    @Override
    protected void onPause() {
        super.onPause();
        overridePendingTransition(R.anim.staystill, R.anim.slide_out_right);
    }

    /**
     * Maps a stored title to a preset index 0..5 by a case-insensitive match against the current
     * strings. It never returns 6, and an unknown title gives -1. title must not be null.
     */
    private int isCategoryContain(String title) {
        if (title.equalsIgnoreCase(numCategory[0])) {
            return 0;
        } else if (title.equalsIgnoreCase(numCategory[1])) {
            return 1;
        } else if (title.equalsIgnoreCase(numCategory[2])) {
            return 2;
        } else if (title.equalsIgnoreCase(numCategory[3])) {
            return 3;
        } else if (title.equalsIgnoreCase(numCategory[4])) {
            return 4;
        } else if (title.equalsIgnoreCase(numCategory[5])) {
            return 5;
        } else {
            return -1;
        }
    }

    /**
     * Swaps the title and number between two rows. The parameters shadow the fields of the same
     * names, so only the rows passed in change. A title is either a preset spinner index 0..5, or
     * index 6 with the text typed in the row's input. Example: row A custom "Office", row B preset
     * 2 gives A preset 2, and B index 6 with "Office".
     */
    private void setSwitch(Spinner spinTitle1, EditText textInput1, EditText textNumber1, Spinner spinTitle2, EditText textInput2, EditText textNumber2) {
        setDataChange();
        // Read before the second-to-last line overwrites it; this is the only copy of the first
        // row's number.
        String number = textNumber1.getText().toString();

        if (spinTitle1.getSelectedItemPosition() == 6) {
            String title = textInput1.getText().toString();

            // Both custom: both spinners stay at 6 and only the typed texts trade places.
            if (spinTitle2.getSelectedItemPosition() == 6) {
                spinTitle1.setSelection(6);
                textInput1.setText(textInput2.getText().toString());
                spinTitle2.setSelection(6);
                textInput2.setText(title);

            } else {
                // The first row takes the second's preset, so its spinner is shown again. The
                // second becomes custom with the first's text.
                spinTitle1.setSelection(spinTitle2.getSelectedItemPosition());
                spinTitle1.setVisibility(View.VISIBLE);
                spinTitle2.setSelection(6);
                textInput2.setText(title);
            }
            textInput2.setText(title);

        } else if (spinTitle1.getSelectedItemPosition() != 6) {

            // Saved because the next setSelection on spinTitle1 replaces it.
            int pos = spinTitle1.getSelectedItemPosition();

            // First preset, second custom: the first becomes custom with the second's text, and
            // the second gets the saved preset with its spinner shown.
            if (spinTitle2.getSelectedItemPosition() == 6) {
                spinTitle1.setSelection(6);
                textInput1.setText(textInput2.getText().toString());
                spinTitle2.setSelection(pos);
                spinTitle2.setVisibility(View.VISIBLE);

            } else {
                spinTitle1.setSelection(spinTitle2.getSelectedItemPosition());
                spinTitle1.setVisibility(View.VISIBLE);
                spinTitle2.setSelection(pos);
                spinTitle2.setVisibility(View.VISIBLE);
            }
        }

        textNumber1.setText(textNumber2.getText().toString());
        textNumber2.setText(number);
    }

    /**
     * Rebuilds the position choices as "1".."count" so a row can only be moved to a row that is
     * visible. Example: count 3 gives {"1","2","3"}, and rows 1..3 are preselected to 0, 1 and 2,
     * their own places. Runs again whenever count grows.
     */
    private void posiSpinInit() {
        String [] str = new String[count];
        for (int i = 0; i < count; i++) {
            str[i] = String.valueOf(i+1);
        }

        ArrayAdapter<String> posiAdapter1 = new ArrayAdapter<String>(this, R.layout.item_spinner_bcard, R.id.txt_move_type, str);
        posiAdapter1.setDropDownViewResource(R.layout.item_store_spinner_content);
        ArrayAdapter<String> posiAdapter2 = new ArrayAdapter<String>(this, R.layout.item_spinner_bcard, R.id.txt_move_type, str);
        posiAdapter2.setDropDownViewResource(R.layout.item_store_spinner_content);
        ArrayAdapter<String> posiAdapter3 = new ArrayAdapter<String>(this, R.layout.item_spinner_bcard, R.id.txt_move_type, str);
        posiAdapter3.setDropDownViewResource(R.layout.item_store_spinner_content);
        ArrayAdapter<String> posiAdapter4 = new ArrayAdapter<String>(this, R.layout.item_spinner_bcard, R.id.txt_move_type, str);
        posiAdapter4.setDropDownViewResource(R.layout.item_store_spinner_content);

        spinPosiion1.setAdapter(posiAdapter1);
        spinPosiion2.setAdapter(posiAdapter1);
        spinPosiion3.setAdapter(posiAdapter1);
        spinPosiion4.setAdapter(posiAdapter1);

        // Each row's position spinner must show its own index, because the position listeners
        // treat any other index as a request to swap.
        switch (count) {
            case 1 :
                spinPosiion1.setSelection(0);
                break;

            case 2 :
                spinPosiion1.setSelection(0);
                spinPosiion2.setSelection(1);
                break;

            case 3 :
                spinPosiion1.setSelection(0);
                spinPosiion2.setSelection(1);
                spinPosiion3.setSelection(2);
                break;

            case 4 :
                spinPosiion1.setSelection(0);
                spinPosiion2.setSelection(1);
                spinPosiion3.setSelection(2);
                spinPosiion4.setSelection(3);
                break;
        }
    }

    /**
     * Only a RESULT_OK reply to REQUEST_LOCATION that carries an intent is applied. A missing
     * extra sets the field and the card value to "" rather than keeping the old value.
     */
    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if((resultCode == RESULT_OK)) {

            if(requestCode == REQUEST_LOCATION && intent != null){

                final String oldAddress = intent.getStringExtra("old");
                final String newAddress = intent.getStringExtra("new");
                final String x_code = intent.getStringExtra("x_code");
                final String y_code = intent.getStringExtra("y_code");

                if(!TextUtils.isEmpty(oldAddress)){
                    textAddressO.setText(oldAddress);
                    data.setBAddr(oldAddress);
                }
                else {
                    textAddressO.setText("");
                    data.setBAddr("");
                }

                if(!TextUtils.isEmpty(newAddress)){
                    textAddressN.setText(newAddress);
                    data.setBAddrN(newAddress);
                }
                else {
                    textAddressN.setText("");
                    data.setBAddrN("");
                }

                if(!TextUtils.isEmpty(x_code)) {
                    data.setBXcode(x_code);
                } else {
                    data.setBXcode("");
                }
                if(!TextUtils.isEmpty(y_code)) {
                    data.setBYcode(y_code);
                } else {
                    data.setBYcode("");
                }
            }
        }
    }

    /**
     * The mobile number is required. When it is blank nothing is sent and a dialog is shown. Blank
     * email and address fields are stored as "" rather than keeping their old values.
     */
    private void updateData() {
        if (!TextUtils.isEmpty(textMobile.getText().toString())) {
            data.setSPN01(textMobile.getText().toString());
            setDataNumber();
            if (titleMissing) {
                return;
            }

            if (!TextUtils.isEmpty(textEmail.getText().toString())) {
                data.setBEmail(textEmail.getText().toString());
            } else {
                data.setBEmail("");
            }

            if (!TextUtils.isEmpty(textAddressN.getText().toString())) {
                data.setBAddrN(textAddressN.getText().toString());
            } else {
                data.setBAddrN("");
            }

            if(!TextUtils.isEmpty(textAddressO.getText().toString())) {
                data.setBAddr(textAddressO.getText().toString());
            } else {
                data.setBAddr("");
            }

            if (!TextUtils.isEmpty(textAddrDetail.getText().toString())) {
                data.setBAddrDetail(textAddrDetail.getText().toString());
            } else {
                data.setBAddrDetail("");
            }

            BCardUpdateTask task = new BCardUpdateTask(this);
            // The server reply arrives in onBCardUpdateTaskCallback.
            task.makeRequest(new WebService().BCARD_UPDATE_CONTACTS(new SharedData(this).getSpecID(), data, list));

        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(BCardUpdateContactsActivity.this);
            builder.setMessage(getString(R.string.word_necessary));
            builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            AlertDialog dialog = builder.create();
            dialog.show();
        }
    }

    /**
     * list is rebuilt from empty on each save so repeated saves do not stack entries. Rows are
     * read in screen order 1..count, so a swap made with the position spinners changes the order
     * that is sent.
     */
    private void setDataNumber() {
        if (list != null) {
            list.clear();
        } else {
            list = new ArrayList<>();
        }

        titleMissing = false;

        switch (count) {
            case 1 :
                setArrayNumber(spinTitle1, textInput1, textNumber1);
                break;
            case 2 :
                setArrayNumber(spinTitle1, textInput1, textNumber1);
                setArrayNumber(spinTitle2, textInput2, textNumber2);
                break;
            case 3 :
                setArrayNumber(spinTitle1, textInput1, textNumber1);
                setArrayNumber(spinTitle2, textInput2, textNumber2);
                setArrayNumber(spinTitle3, textInput3, textNumber3);
                break;
            case 4 :
                setArrayNumber(spinTitle1, textInput1, textNumber1);
                setArrayNumber(spinTitle2, textInput2, textNumber2);
                setArrayNumber(spinTitle3, textInput3, textNumber3);
                setArrayNumber(spinTitle4, textInput4, textNumber4);
                break;
        }
    }

    /**
     * Adds one title and number pair to list. A row whose number is blank after trimming is
     * skipped. A blank custom title shows a dialog and the row is not added. A preset title is
     * stored as the display string from numCategory, which isCategoryContain matches back when the
     * card is loaded.
     */
    private void setArrayNumber(Spinner spinTitle, EditText textInput, EditText textNumber) {
        if (!TextUtils.isEmpty(textNumber.getText().toString().trim())) {
            NumberSet number = new NumberSet();
            if (spinTitle.getSelectedItemPosition() == 6) {
                if (!TextUtils.isEmpty(textInput.getText().toString().trim())) {
                    number.setTitle(textInput.getText().toString().trim());
                    number.setNumber(textNumber.getText().toString().trim());
                    list.add(number);
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(BCardUpdateContactsActivity.this);
                    titleMissing = true;
                    builder.setMessage(getString(R.string.word_input_title));
                    builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    AlertDialog dialog = builder.create();
                    dialog.show();
                }

            } else {
                // Only indexes 0..5 reach here, since 6 is handled above.
                number.setTitle(numCategory[spinTitle.getSelectedItemPosition()]);
                number.setNumber(textNumber.getText().toString().trim());
                list.add(number);
            }
        }
    }

    /**
     * One row's title and number, in the form sent with the update.
     */
    public class NumberSet {
        String title, number;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }
    }

    /**
     * With unsaved changes, back asks first. OK finishes without saving; cancel stays on the
     * screen.
     */
    @Override
    public void onBackPressed() {
        if (isUpdate) {
            AlertDialog.Builder builder = new AlertDialog.Builder(BCardUpdateContactsActivity.this);
            builder.setMessage(getString(R.string.word_no_save));
            builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    finish();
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

        } else {
            super.onBackPressed();
        }
    }

    /**
     * Marks the form as changed: back then asks before discarding, and the save button is shown.
     */
    private void setDataChange() {
        isUpdate = true;
        btnModify.setVisibility(View.VISIBLE);
    }
}
