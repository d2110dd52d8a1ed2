/*
 * Fills a ListView with tip reviews in reverse list order, so the last entry of the list appears
 * at the top. Display position i maps to list index getCount()-1-i, and that index, not i, is what
 * reaches the host callbacks. Tapping a row records its list index in CurrentPosition and shows a
 * ReviewReplyDialog. The dialog's three buttons read that index to notify the host, open the
 * author's profile or just close. The row's delete button, shown only on the current user's own
 * reviews, reports the index straight to the host, which must be a Context implementing
 * OnItemClickListener.
 */
package moim.com.tpkorea.m.tip.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import moim.com.tpkorea.m.R;
import moim.com.tpkorea.m.Util.SharedData;
import moim.com.tpkorea.m.mypage.activity.NewUserInfoActivity;
import moim.com.tpkorea.m.tip.dialog.ReviewReplyDialog;
import moim.com.tpkorea.m.tip.model.TipReviewArray;

public class TipReviewAdapter extends BaseAdapter {

    private static String TAG = "TipReviewAdapter";

    private Context mContext;
    private OnItemClickListener mItemClickListener;
    private List<TipReviewArray> mList;
    private ReviewReplyDialog dialog;

    public TipReviewAdapter(Context context, List<TipReviewArray> list) {
        mContext = context;
        mList = list;
        mItemClickListener = (OnItemClickListener) context;
        // Field initializers run before this constructor body, so reply, page and cancel are
        // already set when handed to the dialog.
        dialog = new ReviewReplyDialog(mContext, reply, page, cancel);
    }

    /**
     * List index of the row last tapped; shared by the row handlers and the dialog buttons, so a
     * dialog button must follow a row tap.
     */
    private int CurrentPosition;

    @Override
    public int getCount() {
        return mList.size();
    }

    // 리스트는 역순으로 보여준다.
    @Override
    public Object getItem(int i) {
        // With 5 entries, display position 0 returns list index 4 and position 4 returns index 0.
        return mList.get(getCount() - 1 - i);
    }

    @Override
    public long getItemId(int i) {
        // The id is the underlying list index, matching what getItem reads.
        return getCount() - 1 - i;
    }

    private class ViewHolder{
        //ListItem  뷰 컨텐츠 들어갈 리스트 컨테이너
        RelativeLayout layoutMain;
        ImageView userProfile;
        ImageButton delete;
        TextView name, contents, time;
    }

    @Override
    public View getView(final int i, View view, final ViewGroup viewGroup) {
        ViewHolder v = new ViewHolder();
        //전달받은 view 에 content 즉 화면이 없는경우 inflater를 통해 생성한다.
        if (view == null) {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            view = inflater.inflate(R.layout.item_tip_review_layout, viewGroup, false);     //아이템 레이아웃 뷰 생성
            //ViewHolder 안에 화면 뷰 들을 집어넣기 위해 뷰의 아이디를 찾는다.
            v.layoutMain = (RelativeLayout)view.findViewById(R.id.layoutMain);
            v.userProfile = (ImageView)view.findViewById(R.id.profile);
            v.name = (TextView)view.findViewById(R.id.name);
            v.contents = (TextView)view.findViewById(R.id.contents);
            v.time = (TextView)view.findViewById(R.id.time);
            v.delete = (ImageButton)view.findViewById(R.id.button_delete);
            view.setTag(v);//홀더를 뷰에 담아둔다.
        } else {
            v = (ViewHolder) view.getTag();
        }

        // Listeners are set on every call, since a recycled row view would otherwise keep the
        // handler of the position it showed before.
        v.layoutMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CurrentPosition = getCount()-1-i;
                dialog.show();
            }
        });

        v.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    CurrentPosition = getCount()-1-i;
                    mItemClickListener.onDeleteClick(mList,CurrentPosition);
                }
            }
        });
        String mySpecID = new SharedData(mContext).getSpecID();

        // The delete button appears only when the signed-in user's stored spec id equals the
        // review author's, ignoring case.
        if(mySpecID.equalsIgnoreCase(mList.get(getCount() - 1 - i).getSpecID())){
            v.delete.setVisibility(View.VISIBLE);
        }else{
            v.delete.setVisibility(View.GONE);
        }

        Glide.with(mContext).load(mList.get(getCount()-1-i).getUserImage()).bitmapTransform(new CropCircleTransformation(
                Glide.get(mContext).getBitmapPool())).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).error(R.drawable.empty_profile).crossFade(0).into(v.userProfile);
            // Empty or null names and contents fall back to fixed messages, and an empty date
            // leaves the time blank.
            if(!TextUtils.isEmpty(mList.get(getCount()-1-i).getUserName())){
                v.name.setText(mList.get(getCount()-1-i).getUserName());
            }else{
                v.name.setText("이름이 올바르지 않습니다.");
            }
            if(!TextUtils.isEmpty(mList.get(getCount()-1-i).getContents())){
                // Bold spans get a blue font inside them, so "<b>tip</b> hi" becomes "<b> <font
                // color=\"#0098d6\"> tip</font> </b> hi" before Html.fromHtml renders it.
                String content = mList.get(getCount()-1-i).getContents().replace("<b>","<b> <font color=\"#0098d6\"> ").replace("</b>","</font> </b>");
                v.contents.setText(Html.fromHtml(content));
            }else{
                v.contents.setText("작성된 내용이 올바르지 않습니다.");
            }
            if (!TextUtils.isEmpty(mList.get(getCount()-1-i).getRegDate())) {
                String time = mList.get(getCount()-1-i).getRegDate();
                v.time.setText(time);
            } else {
                v.time.setText("");
            }

        return view;
    }

    private View.OnClickListener reply = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Closes the dialog, then passes the full list and the stored list index to the host's
            // onSetUserName.
            dialog.dismiss();
            if (mItemClickListener != null) {
                mItemClickListener.onSetUserName(mList, CurrentPosition);
            }
        }
    };

    private View.OnClickListener page = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dialog.dismiss();

            // Without a spec id there is no profile to open, so an alert is shown instead of
            // starting the profile screen.
            if(TextUtils.isEmpty(mList.get(CurrentPosition).getSpecID())){
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setMessage("회원 정보가 올바르지 않아 조회가 불가능합니다.");
                builder.setPositiveButton("확인", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                AlertDialog alert = builder.create();
                alert.show();
            }else{
                // The profile screen receives the author's spec id, name and image under the keys
                // spec_id, user_name and user_profile.
                Intent intent = new Intent(mContext,NewUserInfoActivity.class);
                intent.putExtra("spec_id", mList.get(CurrentPosition).getSpecID());
                intent.putExtra("user_name", mList.get(CurrentPosition).getUserName());
                intent.putExtra("user_profile", mList.get(CurrentPosition).getUserImage());
                mContext.startActivity(intent);
            }

        }
    };

    private View.OnClickListener cancel = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dialog.dismiss();
        }
    };

    /**
     * Both callbacks receive the full list and a list index, not a display position.
     */
    public interface OnItemClickListener {
        void onDeleteClick(List<TipReviewArray> arrays, int position);
        void onSetUserName(List<TipReviewArray> array, int position);
    }
}
