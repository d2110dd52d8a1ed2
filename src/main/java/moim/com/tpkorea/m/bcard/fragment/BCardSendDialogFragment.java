/*
 * Dial pad for typing a phone number that is then added as a business-card recipient in the
 * hosting BCardSendActivity. The digit and delete keys edit the raw string inputNumber and show a
 * formatted copy in textViewNumber. Every setText fires the TextWatcher, which acts once
 * inputNumber is longer than ten digits. The number is then looked up with
 * Functions.searchPhoneBookList: a match is added with its contact data, any other number with its
 * formatted text and raw digits. Both the string and the display are then reset for the next
 * entry.
 */
package moim.com.tpkorea.m.bcard.fragment;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.telephony.PhoneNumberUtils;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import moim.com.tpkorea.m.R;
import moim.com.tpkorea.m.UIApplication.Application;
import moim.com.tpkorea.m.Util.Functions;
import moim.com.tpkorea.m.bcard.activity.BCardSendActivity;
import moim.com.tpkorea.m.bcard.model.SendList;
import moim.com.tpkorea.m.phone.model.FriendBookList;

/**
 * 명함 전송 번호 입력 키패드
 */
public class BCardSendDialogFragment extends Fragment implements View.OnClickListener{
    private final String TAG = "BCardSendDialogFragment";

    // Class
    public static BCardSendDialogFragment newInstance(){
        Bundle args = new Bundle();

        BCardSendDialogFragment fragment = new BCardSendDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    //member
    private Context mContext;
    private View view;

    private TextView textViewNumber;
    /**
     * Holds digits only, with no separators; this value, not the displayed text, is measured and
     * sent. It starts empty, so the display starts blank.
     */
    private String inputNumber = "";

    /**
     * Every key uses this fragment as its click listener; delete also has a long-press handler.
     */
    private View button0, button1, button2, button3, button4, button5, button6, button7, button8, button9, btnDel;

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);

        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_bc_dialog, container, false);

        init();
        setResource();
        setView();
        setListener();

        return view;
    }

    private void init() {
        ((Application)mContext.getApplicationContext()).sendScreenTracker(TAG);
    }

    private void setResource() {
        button0 = view.findViewById(R.id.button0);
        button1 = view.findViewById(R.id.button1);
        button2 = view.findViewById(R.id.button2);
        button3 = view.findViewById(R.id.button3);
        button4 = view.findViewById(R.id.button4);
        button5 = view.findViewById(R.id.button5);
        button6 = view.findViewById(R.id.button6);
        button7 = view.findViewById(R.id.button7);
        button8 = view.findViewById(R.id.button8);
        button9 = view.findViewById(R.id.button9);
        btnDel = view.findViewById(R.id.btn_del);

        textViewNumber = (TextView) view.findViewById(R.id.text_number);
    }

    private void setView() {
        textViewNumber.setText(inputNumber);
    }

    private void setListener() {
        button0.setOnClickListener(this);
        button1.setOnClickListener(this);
        button2.setOnClickListener(this);
        button3.setOnClickListener(this);
        button4.setOnClickListener(this);
        button5.setOnClickListener(this);
        button5.setOnClickListener(this);
        button6.setOnClickListener(this);
        button7.setOnClickListener(this);
        button8.setOnClickListener(this);
        button9.setOnClickListener(this);
        btnDel.setOnClickListener(this);
        btnDel.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(final View v) {
                // Long press clears the whole number. Returning false leaves the press unconsumed,
                // so the click that follows reaches onClick, where the empty-number check skips
                // trimming.
                inputNumber = "";
                textViewNumber.setText(inputNumber);
                return false;
            }
        });

        textViewNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(final CharSequence charSequence, final int i, final int i1, final int i2) {

            }

            @Override
            public void onTextChanged(final CharSequence charSequence, final int i, final int i1, final int i2) {

            }

            @Override
            public void afterTextChanged(final Editable editable) {
                // Removed while this method runs so the setText("") below does not re-enter
                // afterTextChanged, and added back at the end on every path.
                textViewNumber.removeTextChangedListener(this);

                //폰번호를 가지고있다면 해당 Phonebook의 정보를 가져오도록 한다.
                if(!TextUtils.isEmpty(editable) && inputNumber.length() > 10){
                    // A non-null result means the number matched a stored contact, and that
                    // contact's data is passed on.
                    FriendBookList list = new Functions(mContext).searchPhoneBookList(inputNumber);
                    if(list != null){
                        addSendView(list);
                    }else {
                        // With no match, the formatted display text becomes the name and the raw
                        // digits become the number.
                        addSendView(editable.toString(), inputNumber);
                    }
                    // Clearing both lets the pad start the next recipient; the same digits cannot
                    // be sent twice because inputNumber starts again from empty.
                    inputNumber = "";
                    textViewNumber.setText("");
                }
                textViewNumber.addTextChangedListener(this);
            }
        });
    }

    @Override
    public void onClick(final View v) {
        // Each digit key appends one character to inputNumber and reformats the whole string, so
        // separators are recomputed rather than added onto. From API 21 the formatter is given
        // region "KR"; older versions use the single-argument form. Because each setText fires
        // afterTextChanged, the eleventh digit submits at once.
        switch (v.getId()) {
            case R.id.button0:
                inputNumber += "0";
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    textViewNumber.setText(PhoneNumberUtils.formatNumber(inputNumber, "KR"));
                } else {
                    textViewNumber.setText(PhoneNumberUtils.formatNumber(inputNumber));
                }
                break;

            case R.id.button1:
                inputNumber += "1";
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    textViewNumber.setText(PhoneNumberUtils.formatNumber(inputNumber, "KR"));
                } else {
                    textViewNumber.setText(PhoneNumberUtils.formatNumber(inputNumber));
                }
                break;

            case R.id.button2:
                inputNumber += "2";
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    textViewNumber.setText(PhoneNumberUtils.formatNumber(inputNumber, "KR"));
                } else {
                    textViewNumber.setText(PhoneNumberUtils.formatNumber(inputNumber));
                }
                break;

            case R.id.button3:
                inputNumber += "3";
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    textViewNumber.setText(PhoneNumberUtils.formatNumber(inputNumber, "KR"));
                } else {
                    textViewNumber.setText(PhoneNumberUtils.formatNumber(inputNumber));
                }
                break;

            case R.id.button4:
                inputNumber += "4";
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    textViewNumber.setText(PhoneNumberUtils.formatNumber(inputNumber, "KR"));
                } else {
                    textViewNumber.setText(PhoneNumberUtils.formatNumber(inputNumber));
                }
                break;

            case R.id.button5:
                inputNumber += "5";
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    textViewNumber.setText(PhoneNumberUtils.formatNumber(inputNumber, "KR"));
                } else {
                    textViewNumber.setText(PhoneNumberUtils.formatNumber(inputNumber));
                }
                break;

            case R.id.button6:
                inputNumber += "6";
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    textViewNumber.setText(PhoneNumberUtils.formatNumber(inputNumber, "KR"));
                } else {
                    textViewNumber.setText(PhoneNumberUtils.formatNumber(inputNumber));
                }
                break;

            case R.id.button7:
                inputNumber += "7";
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    textViewNumber.setText(PhoneNumberUtils.formatNumber(inputNumber, "KR"));
                } else {
                    textViewNumber.setText(PhoneNumberUtils.formatNumber(inputNumber));
                }
                break;

            case R.id.button8:
                inputNumber += "8";
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    textViewNumber.setText(PhoneNumberUtils.formatNumber(inputNumber, "KR"));
                } else {
                    textViewNumber.setText(PhoneNumberUtils.formatNumber(inputNumber));
                }
                break;

            case R.id.button9:
                inputNumber += "9";
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    textViewNumber.setText(PhoneNumberUtils.formatNumber(inputNumber, "KR"));
                } else {
                    textViewNumber.setText(PhoneNumberUtils.formatNumber(inputNumber));
                }
                break;

            case R.id.btn_del:
                // Checks the raw digits, since the formatted display can be empty while digits
                // remain. Without this check, subSequence(0, -1) on an empty string would throw.
                if (inputNumber.length() > 0) {
                    inputNumber = String.valueOf(inputNumber.subSequence(0, inputNumber.length() - 1));
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        textViewNumber.setText(PhoneNumberUtils.formatNumber(inputNumber, "KR"));
                    } else {
                        textViewNumber.setText(PhoneNumberUtils.formatNumber(inputNumber));
                    }
                }
                break;
        }
    }

    /**
     * Used for a keypad number with no matching contact. Tag 1 marks keypad entries, unlike the
     * tag 0 set by the contacts list, and null is passed in place of a contact item.
     */
    private void addSendView(String name, String number) {
        if (mContext instanceof BCardSendActivity) {
            SendList list = new SendList();
            list.setName(name);
            list.setNumber(number);
            list.setTag(1);

            ((BCardSendActivity)mContext).createSendView(list, null);
        }
    }

    /**
     * Used for a keypad number that matched a contact. It uses the same tag 1 but also passes the
     * found FriendBookList. Nothing happens when the host is not BCardSendActivity.
     */
    private void addSendView(FriendBookList data) {
        if (mContext instanceof BCardSendActivity) {
            SendList list = new SendList();
            list.setName(data.getName());
            list.setNumber(data.getNumber());
            list.setTag(1);

            ((BCardSendActivity)mContext).createSendView(list, data);
        }
    }
}
