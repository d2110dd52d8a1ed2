/*
 * Shows one side of a card's photo, or an empty label when that side has no image, and deletes
 * that side on request. The card and side arrive as arguments; a "bc_detail_refresh" broadcast can
 * swap in a newer card, and a successful delete clears the image locally. setView decides between
 * the image and the empty label, and it is rerun after each of these changes.
 */
package moim.com.tpkorea.m.bcard.fragment;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import moim.com.tpkorea.m.R;
import moim.com.tpkorea.m.Util.SharedData;
import moim.com.tpkorea.m.Util.WebService;
import moim.com.tpkorea.m.bcard.activity.BCardDetailActivity;
import moim.com.tpkorea.m.bcard.model.BCardDetail;
import moim.com.tpkorea.m.bcard.task.BCardUpdateTask;

/**
 * One photo page of the card pager: the front ("front") or back ("back") image of the card. The
 * owner of the card can delete the photo (WS.BCARD_DELETE_CARD_IMAGE).
 */
public class CardPhotoFragment extends Fragment implements BCardUpdateTask.BCardUpdateTaskCallback {

    private Context mContext;
    private View view;

    private ImageView image;
    private TextView empty;

    private String type;
    private BCardDetail data;

    public CardPhotoFragment() {}

    /**
     * The activity is not kept: the page reaches it through getActivity(), which stays right when
     * the pager recreates the page.
     */
    public static CardPhotoFragment newInstance(BCardDetailActivity activity, String type, BCardDetail data) {
        Bundle args = new Bundle();
        CardPhotoFragment fragment = new CardPhotoFragment();
        args.putString("type", type);
        args.putSerializable("data", data);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept here because onCreate runs after onAttach and needs a context to register the
        // receiver.
        this.mContext = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        type = getArguments().getString("type");
        data = (BCardDetail) getArguments().getSerializable("data");
        // Registered here and unregistered in onDestroy, so the receiver lives as long as the
        // fragment, not only as long as its view.
        LocalBroadcastManager.getInstance(mContext).registerReceiver(receiver, new IntentFilter("bc_detail_refresh"));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_card_photo, container, false);

        image = (ImageView) view.findViewById(R.id.image);
        empty = (TextView) view.findViewById(R.id.empty);
        setView();
        return view;
    }

    private String getImageUrl() {
        // Null data counts as no image, so the page shows the empty label and cannot delete.
        if (data == null) {
            return "";
        }
        // Only "back", ignoring case, picks the back image; any other type, including null, picks
        // the front.
        return "back".equalsIgnoreCase(type) ? data.getBBackImage() : data.getBFrontImage();
    }

    private void setView() {
        if (!TextUtils.isEmpty(getImageUrl())) {
            empty.setVisibility(View.GONE);
            image.setVisibility(View.VISIBLE);
            // SOURCE caches the downloaded original rather than resized copies.
            Glide.with(mContext).load(getImageUrl()).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(image);
        } else {
            image.setVisibility(View.GONE);
            empty.setVisibility(View.VISIBLE);
        }
    }

    /**
     * True when this is the user's own card and the page holds a photo, so it may be deleted.
     */
    public boolean getDeletView() {
        // The card's code is trimmed before comparing and the stored code is not; the two are
        // compared ignoring case.
        return data != null && !TextUtils.isEmpty(getImageUrl()) && data.getBcardCode() != null
                && data.getBcardCode().trim().equalsIgnoreCase(new SharedData(mContext).getBcardCode());
    }

    public void deleteImage() {
        // Does nothing when the page may not delete, so callers need not check first.
        if (getDeletView()) {
            new BCardUpdateTask(mContext, (BCardUpdateTask.BCardUpdateTaskCallback) this).makeRequest(new WebService().BCARD_DELETE_CARD_IMAGE(new SharedData(mContext).getSpecID(), data.getBcardCode(), type));
        }
    }

    @Override
    public void onBCardUpdateTaskCallback(int success) {
        if (success > 0) {
            // Clears only the side this page shows, so setView then finds an empty URL and shows
            // the label.
            if ("back".equalsIgnoreCase(type)) {
                data.setBBackImage("");
            } else {
                data.setBFrontImage("");
            }
            setView();
            // Hides the activity's delete control, since the page no longer holds a photo.
            if (getActivity() instanceof BCardDetailActivity) {
                ((BCardDetailActivity) getActivity()).setDeletelayoutVisible(false);
            }
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setMessage(mContext.getString(R.string.word_modify_fail));
            builder.setPositiveButton(mContext.getString(R.string.ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.create().show();
        }
    }

    @Override
    public void onBCardUpdateTaskCallbackError(boolean result) {
    }

    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Intents without a card are ignored; a new card replaces data, so later deletes use
            // its code and images.
            if (intent.getSerializableExtra("data") != null) {
                data = (BCardDetail) intent.getSerializableExtra("data");
                setView();
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate.
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(receiver);
    }
}
