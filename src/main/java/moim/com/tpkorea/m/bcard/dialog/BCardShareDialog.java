/*
 * Shows a full-screen, dimmed card-sharing prompt whose text and buttons depend on an integer type
 * code passed in with a BCardDetail. onCreate sets the content view, then looks up the views, then
 * fills them for the type, then wires the buttons, and each step relies on the one before it
 * having run. The button handlers dismiss this dialog first. They then show a confirmation
 * AlertDialog on the same context, update the local live flag and broadcast refresh actions, send
 * a request through NoCallBackTask or BCardUpdateTask, or open BCardDetailActivity. Results of a
 * share request arrive in mCallBack, which reports them in a further AlertDialog.
 */
package moim.com.tpkorea.m.bcard.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import moim.com.tpkorea.m.Push.activity.UserSNSContainActivity;
import moim.com.tpkorea.m.R;
import moim.com.tpkorea.m.Util.SharedData;
import moim.com.tpkorea.m.Util.WebService;
import moim.com.tpkorea.m.bcard.activity.BCardDetailActivity;
import moim.com.tpkorea.m.bcard.model.BCardDetail;
import moim.com.tpkorea.m.bcard.task.BCardUpdateTask;
import moim.com.tpkorea.m.etc.task.NoCallBackTask;

public class BCardShareDialog extends Dialog {

    private final String TAG = "BCardShareDialog";
    public interface ShareCallBack{void onShare(BCardDetail data);}

    private ImageView btnClose1;
    private ImageView btnClose2;
    private TextView btnLive;
    private TextView btnConfirm;

    private TextView textChange;
    private TextView textLive;
    private View layout;
    private View layoutChange;
    private View layoutLIve;

    private Context mContext;
    /**
     * Card the prompt is about. It may be null and most uses check it first, but the type 4 label
     * and the type 2 confirmation message read its name without a check, so those types need a
     * non-null card.
     */
    private BCardDetail data;
    /**
     * Type code that selects the prompt. Types 0 and 4 show the live panel with the second close
     * button, and types 1 and 3 show the change panel. Any other value, 2 included, shows the live
     * panel with the give and take texts.
     */
    private int type;

    public BCardShareDialog(@NonNull Context context, BCardDetail bcdata, int cType) {
        // Uses the translucent, title-less platform theme so that init can stretch the window over
        // the whole screen behind a dim.
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        mContext = context;
        data = bcdata;
        type = cType;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before setResouece, because findViewById returns null for views
        // that have not yet been inflated.
        setContentView(R.layout.dialog_bcard_share);
        init();
        setResouece();
        setView();
        setListener();
    }

    private void init() {
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.gravity = Gravity.CENTER;
        // This assignment replaces every window flag with FLAG_DIM_BEHIND alone rather than adding
        // it to the existing flags. dimAmount 0.8 then darkens what lies behind the dialog.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        layoutParams.dimAmount = 0.8f;
        getWindow().setAttributes(layoutParams);
    }

    private void setResouece() {
        layout = findViewById(R.id.layout);
        layoutChange = findViewById(R.id.layout_change);
        layoutLIve = findViewById(R.id.layout_live);
        btnClose1 = (ImageView) findViewById(R.id.btn_close1);
        btnClose2 = (ImageView) findViewById(R.id.btn_close2);
        textChange = (TextView) findViewById(R.id.text_change);
        textLive = (TextView) findViewById(R.id.text_live);
        btnConfirm = (TextView) findViewById(R.id.confirm);
        btnLive = (TextView) findViewById(R.id.live);
    }

    /**
     * Hides one of the two panels and fills labels by type. For example, type 1 with a card named
     * A hides the live panel and sets textChange to A followed by the change text. If the name is
     * empty, the layout's default text stays.
     */
    private void setView() {
        // 0
        if(type == 0){
            layoutChange.setVisibility(View.GONE);
            btnClose2.setVisibility(View.VISIBLE);
        }
        // 1
        else if(type == 1){
            layoutLIve.setVisibility(View.GONE);
            if(data != null && !TextUtils.isEmpty(data.getBName())){
                textChange.setText(data.getBName() + mContext.getString(R.string.word_bcard_user_info_change));
            }
        }
        // 3
        else if(type == 3){
            // Type 3 ignores the card name and joins the "exists" and "move to detail" strings
            // with a space. The confirm button, relabelled as move, then opens the detail screen.
            textChange.setText(mContext.getString(R.string.word_bcard_exist) + " " +
                    mContext.getString(R.string.word_move_bcard_detail));
            layoutLIve.setVisibility(View.GONE);
            btnConfirm.setText(mContext.getString(R.string.move));
        }
        // 4
        else if(type == 4){
            layoutChange.setVisibility(View.GONE);
            btnClose2.setVisibility(View.VISIBLE);
            // Type 4 reads the name without a null check, so data must be set for this type.
            textLive.setText(data.getBName() + mContext.getString(R.string.word_take_bcard));
        }
        //그외
        else {
            // Reached for type 2 and for any value other than 0, 1, 3 and 4.
            layoutChange.setVisibility(View.GONE);
            btnClose2.setVisibility(View.VISIBLE);
            if(data != null && !TextUtils.isEmpty(data.getBName())){
                textLive.setText(data.getBName() + mContext.getString(R.string.word_give_my_bcard));
                btnLive.setText(data.getBName() + mContext.getString(R.string.word_take_bcard2));
            }
        }
    }

    private void setListener() {

        // Taps that reach the root layout rather than a button close the dialog.
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        btnClose1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        btnClose2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Dismisses first, then acts only for types 0, 2 and 4; for any other type the button just
        // closes the dialog. The AlertDialogs are built on mContext, not on this dialog, so they
        // still show after the dismiss.
        btnLive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();

                // Type 0 asks whether to turn live mode on, with only a positive button.
                // Confirming saves the flag locally and sends the two refresh broadcasts. It then
                // sends the live-on request with value 1 without waiting for a reply.
                if(type == 0){
                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                    builder.setMessage(mContext.getString(R.string.word_live_change_on));
                    builder.setPositiveButton(mContext.getString(R.string.ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            SharedData sData = new SharedData(mContext);
                            sData.setBcardLive(true);
                            Intent intent = new Intent("view_live_refresh");
                            LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
                            intent = new Intent("item_live_refresh");
                            LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);

                            new NoCallBackTask().makeRequest(new WebService().BCARD_LIVE_ON
                                    (new SharedData(mContext).getSpecID(), new SharedData(mContext).getBcardCode(), 1));
                        }
                    });
                    AlertDialog dialog = builder.create();
                    dialog.show();
                }
                else if(type == 2){
                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                    builder.setMessage(data.getBName() + mContext.getString(R.string.word_can_you_take_user_bcard));
                    builder.setPositiveButton(mContext.getString(R.string.ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            if(data != null && !TextUtils.isEmpty(data.getSpecId()) &&
                                    !TextUtils.isEmpty(data.getBcardCode())){
                                new BCardUpdateTask(mContext, mCallBack).makeRequest(new WebService().BCARD_SHARE_SEND
                                        (new SharedData(mContext).getSpecID(), new SharedData(mContext).getBcardCode(),
                                                data.getSpecId(), data.getBcardCode()));
                            }
                        }
                    });
                    builder.setNegativeButton(mContext.getString(R.string.cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    AlertDialog dialog = builder.create();
                    dialog.show();
                }
                else if(type == 4){
                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                    builder.setMessage(mContext.getString(R.string.word_live_change_off));
                    builder.setPositiveButton(mContext.getString(R.string.ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            SharedData sData = new SharedData(mContext);
                            sData.setBcardLive(true);
                            Intent intent = new Intent("view_live_refresh");
                            LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
                            intent = new Intent("item_live_refresh");
                            LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);

                            new NoCallBackTask().makeRequest(new WebService().BCARD_LIVE_ON
                                    (new SharedData(mContext).getSpecID(), new SharedData(mContext).getBcardCode(), 1));

                            Intent intentm = new Intent(mContext, UserSNSContainActivity.class);
                            intentm.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            mContext.startActivity(intentm);
                            dialog.dismiss();
                        }
                    });
                    AlertDialog dialog = builder.create();
                    dialog.show();
                }

            }
        });

        // Acts only when the card has both a spec id and a code; otherwise the tap just closes the
        // dialog. Types 1 and 3 open the card's detail screen, type 1 with CLEAR_TOP and
        // SINGLE_TOP and type 3 without flags. Every other type sends the share request at once,
        // with no confirmation step, and its result goes to mCallBack.
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if(data != null && !TextUtils.isEmpty(data.getSpecId()) &&
                        !TextUtils.isEmpty(data.getBcardCode())){
                    //명함보기
                    if(type == 1){
                        Intent intent = new Intent(mContext, BCardDetailActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        intent.putExtra("spec_id", data.getSpecId());
                        intent.putExtra("bc_code", data.getBcardCode());
                        mContext.startActivity(intent);
                    }
                    else if(type == 3){
                        if(data != null && !TextUtils.isEmpty(data.getSpecId()) &&
                                !TextUtils.isEmpty(data.getBcardCode())) {
                            Intent intent = new Intent(mContext, BCardDetailActivity.class);
                            intent.putExtra("spec_id", data.getSpecId());
                            intent.putExtra("bc_code", data.getBcardCode());
                            mContext.startActivity(intent);
                        }
                    }
                    //명함교환
                    else{
                        // Argument order: the signed-in user's spec id and card code from
                        // SharedData come first, then the target card's.
                        new BCardUpdateTask(mContext, mCallBack).makeRequest(new WebService().BCARD_SHARE_SEND
                                (new SharedData(mContext).getSpecID(), new SharedData(mContext).getBcardCode(),
                                        data.getSpecId(), data.getBcardCode()));
                    }
                }
            }
        });

        btnClose1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Result codes: 1 means success, anything above 1 means the card already exists, and 0 or
     * below means failure. The error callback shows the same failure dialog as a result of 0.
     */
    private BCardUpdateTask.BCardUpdateTaskCallback mCallBack = new BCardUpdateTask.BCardUpdateTaskCallback() {
        @Override
        public void onBCardUpdateTaskCallback(int isSuccess) {
            // On success, the card main list is refreshed by broadcast and the shared card's
            // detail screen opens. data is non-null here, because both share requests are sent
            // only after data's ids pass the empty checks.
            if(isSuccess == 1){
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setMessage(mContext.getString(R.string.word_transper_bcard_ok));
                builder.setPositiveButton(mContext.getString(R.string.ok),
                        new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent("bcmain_refresh");
                        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);

                        Intent move_intent = new Intent(mContext, BCardDetailActivity.class);
                        move_intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        move_intent.putExtra("spec_id", data.getSpecId());
                        move_intent.putExtra("bc_code", data.getBcardCode());
                        mContext.startActivity(move_intent);

                        dialog.dismiss();
                    }
                });
                AlertDialog dialog = builder.create();
                dialog.show();
            }
            else if(isSuccess > 1){
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setMessage(mContext.getString(R.string.word_bcard_exist));
                builder.setPositiveButton(mContext.getString(R.string.ok), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                AlertDialog dialog = builder.create();
                dialog.show();
            }
            else{
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setMessage(mContext.getString(R.string.word_transper_bcard_fail));
                builder.setPositiveButton(mContext.getString(R.string.ok), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                AlertDialog dialog = builder.create();
                dialog.show();
            }
        }

        @Override
        public void onBCardUpdateTaskCallbackError(boolean isError) {
            onBCardUpdateTaskCallback(0);
        }
    };
}
