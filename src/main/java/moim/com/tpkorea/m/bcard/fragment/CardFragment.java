/*
 * Draws a business card from one BCardDetail: text lines, a contact line, text and outline colors,
 * a background skin image and a circular profile image. onCreateView reads the record from the
 * arguments, finds the views and reaches setCardView through setView. A local broadcast with
 * action "bc_detail_refresh" that carries a record under "data" replaces the stored record and
 * redraws the card. The receiver is registered in init and unregistered in onDestroy. Glide loads
 * both images through one RequestManager created from the context saved in onAttach.
 */
package moim.com.tpkorea.m.bcard.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import de.hdodenhof.circleimageview.CircleImageView;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import moim.com.tpkorea.m.R;
import moim.com.tpkorea.m.bcard.model.BCardDetail;
import moim.com.tpkorea.m.view.BorderTextView;

public class CardFragment extends Fragment {

    private final String TAG = CardFragment.class.getSimpleName();
    /**
     * Set in onAttach. Used for Glide, for the broadcast manager and for unregistering in
     * onDestroy.
     */
    private Context mContext;
    private View view;

    /**
     * The card container. setCardView makes it visible only as its last step, after every field is
     * filled.
     */
    private View layoutCard;
    private ImageView imageSkin;
    private CircleImageView imageProfile;
    private TextView textSkin;

    /**
     * Each BorderTextView takes an outline color through setStrokeColor as well as a text color.
     */
    private BorderTextView textName, textPart, textCompany, textContacts, textEmail, textFax;
    /**
     * Set to INVISIBLE once a card is drawn, so it still takes up its space.
     */
    private ImageView imageSample;

    /**
     * The current record. The broadcast receiver replaces it with each refresh.
     */
    private BCardDetail data;

    public CardFragment() {}

    /**
     * The record is stored under "data" in the arguments and read back by init. With the no-arg
     * constructor getArguments() is null, and init would throw.
     */
    public static CardFragment newInstance(BCardDetail data) {
        Bundle args = new Bundle();
        CardFragment fragment = new CardFragment();
        args.putSerializable("data", data);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.view = inflater.inflate(R.layout.fragment_card_view, container, false);

        init();
        setResource();
        setView();
        setListener();

        return view;
    }

    private void init() {
        // Must be created before setView runs, because setCardView loads both images through it.
        manager = Glide.with(mContext);

        data = (BCardDetail) getArguments().getSerializable("data");

        // Pairs with the unregister call in onDestroy.
        LocalBroadcastManager.getInstance(mContext).registerReceiver(receiver, new IntentFilter("bc_detail_refresh"));
    }

    /**
     * Created in init, so it is null until onCreateView has run.
     */
    private RequestManager manager;

    private void setResource() {
        layoutCard = (View) view.findViewById(R.id.layout_card);

        imageSkin = (ImageView) view.findViewById(R.id.img_skin);
        imageProfile = (CircleImageView) view.findViewById(R.id.profile);

        textName = (BorderTextView) view.findViewById(R.id.name);
        textPart = (BorderTextView) view.findViewById(R.id.part);
        textName = (BorderTextView) view.findViewById(R.id.name);
        textCompany = (BorderTextView) view.findViewById(R.id.company);
        textContacts = (BorderTextView) view.findViewById(R.id.contacts);
        textEmail = (BorderTextView) view.findViewById(R.id.email);
        textFax = (BorderTextView) view.findViewById(R.id.fax);
        imageSample = (ImageView) view.findViewById(R.id.sample);
    }

    /**
     * Does nothing when the arguments carried no record. The receiver also calls this after each
     * refresh.
     */
    private void setView() {
        if (data != null) {
            setCardView(data);
        }
    }

    private void setListener() {
    }

    /**
     * A field that is empty or null hides its view with GONE. A field with a value sets its view back
     * to VISIBLE.
     */
    private void setCardView(final BCardDetail data) {

        // Each view is set back to VISIBLE because a refresh redraws into the same views, which an
        // earlier record may have hidden.
        if (!TextUtils.isEmpty(data.getBName())) {
            textName.setText(data.getBName());
            textName.setVisibility(View.VISIBLE);
        } else {
            textName.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(data.getBPart())) {
            textPart.setVisibility(View.VISIBLE);
            // Type "E" (trimmed, any case) shows the part alone. Any other type appends the
            // position: part "Sales" and position "Manager" give "Sales / Manager". b_type must be
            // non-null whenever b_part has text, since trim() is called on it.
            if (!data.getBType().trim().equalsIgnoreCase("E")) {
                if (!TextUtils.isEmpty(data.getBPosition())) {
                    textPart.setText(data.getBPart() + " / " + data.getBPosition());
                } else {
                    textPart.setText(data.getBPart());
                }
            } else {
                textPart.setText(data.getBPart());
            }
        } else {
            textPart.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(data.getBCompany())) {
            textCompany.setText(data.getBCompany());
            textCompany.setVisibility(View.VISIBLE);
        } else {
            textCompany.setVisibility(View.GONE);
        }

        // The mobile number gets the prefix "M.". A second number (b_pn01) is labelled "F." when
        // the first title names a fax, otherwise "T.", for example "M.A T.B". If b_titles is null
        // or empty, the second number is labelled "T.".
        if (!TextUtils.isEmpty(data.getSPN01())) {
            textContacts.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(data.getBPN01())) {
                if (data.getBTitles() != null && data.getBTitles().length > 0) {
                    // Only the first title is checked, and the match is case-sensitive, so "fax"
                    // gives "F." but "Fax" gives "T.".
                    if (data.getBTitles()[0].contains("팩스") || data.getBTitles()[0].contains("펙스") || data.getBTitles()[0].contains("fax")) {
                        textContacts.setText("M." + data.getSPN01() + " F." + data.getBPN01());
                    } else {
                        textContacts.setText("M." + data.getSPN01() + " T." + data.getBPN01());
                    }
                } else {
                    textContacts.setText("M." + data.getSPN01() + " T." + data.getBPN01());
                }
            } else {
                textContacts.setText("M." + data.getSPN01());
            }
        } else {
            // Without s_pn01 the contact line is hidden, even when b_pn01 has a number.
            textContacts.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(data.getBEmail())) {
            textEmail.setText("E." + data.getBEmail());
            textEmail.setVisibility(View.VISIBLE);
        } else {
            textEmail.setVisibility(View.GONE);
        }

        // If b_text_color is null or badly formatted, trim() or Color.parseColor throws. Both
        // groups of setters run after the parse, so the views then keep their current colors.
        try {
            int nColor;

            // The outline contrasts with the text. Text "#ffffff" (trimmed, any case) gets a
            // #222222 outline, and any other color gets a white one: "#000000" gives black text
            // with a white outline.
            if (data.getBTextColor().trim().equalsIgnoreCase("#ffffff")) {
                nColor = Color.parseColor("#222222");
            } else {
                nColor = Color.parseColor("#ffffff");
            }

            int color = Color.parseColor(data.getBTextColor().trim());

            textName.setTextColor(color);
            textPart.setTextColor(color);
            textCompany.setTextColor(color);
            textContacts.setTextColor(color);
            textEmail.setTextColor(color);

            textName.setStrokeColor(nColor);
            textPart.setStrokeColor(nColor);
            textCompany.setStrokeColor(nColor);
            textContacts.setStrokeColor(nColor);
            textEmail.setStrokeColor(nColor);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // With no skin URL, no load is made and imageSkin keeps whatever it already shows.
        if (!TextUtils.isEmpty(data.getBSkin())) {
            Log.d(TAG, "skin image :::::: " + data.getBSkin());
            manager
                    .load(data.getBSkin())
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .listener(new RequestListener<String, GlideDrawable>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                            // When the skin fails to load, the text switches to dark #222222 with
                            // a white outline. This replaces the colors chosen from b_text_color
                            // above.
                            try {
                                int color = Color.parseColor("#222222");

                                int bColor = Color.parseColor("#ffffff");

                                textName.setTextColor(color);
                                textPart.setTextColor(color);
                                textCompany.setTextColor(color);
                                textContacts.setTextColor(color);
                                textEmail.setTextColor(color);

                                textName.setStrokeColor(bColor);
                                textPart.setStrokeColor(bColor);
                                textCompany.setStrokeColor(bColor);
                                textContacts.setStrokeColor(bColor);
                                textEmail.setStrokeColor(bColor);
                            } catch (Exception ee) {
                                ee.printStackTrace();
                            }
                            // Returning false lets Glide continue its normal failure handling,
                            // which shows the error drawable img_bcard_default_skin.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            // Returning false lets Glide set the loaded image into imageSkin as
                            // usual.
                            return false;
                        }
                    })
                    .error(R.drawable.img_bcard_default_skin)
                    .into(imageSkin);
        }

        if (!TextUtils.isEmpty(data.getBImage())) {
            Log.d(TAG, "profile image :::::: " + data.getBImage());
            // The profile image skips both the memory and the disk cache, so each draw fetches it
            // again. CropCircleTransformation crops it to a circle using bitmaps from Glide's
            // shared pool, and bc_logo replaces it if the load fails.
            manager
                    .load(data.getBImage())
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .bitmapTransform(new CropCircleTransformation(Glide.get(mContext).getBitmapPool()))
                    .skipMemoryCache(true)
                    .error(R.drawable.bc_logo)
                    .crossFade()
                    .into(imageProfile);
        } else {
            // With no profile URL, the bundled bc_logo is drawn through the same circular crop.
            manager
                    .load(R.drawable.bc_logo)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .bitmapTransform(new CropCircleTransformation(Glide.get(mContext).getBitmapPool()))
                    .skipMemoryCache(true)
                    .placeholder(R.drawable.bc_logo)
                    .error(R.drawable.bc_logo)
                    .crossFade()
                    .into(imageProfile);
        }

        // The sample image gives way to the filled card only after every field has been set.
        imageSample.setVisibility(View.INVISIBLE);
        layoutCard.setVisibility(View.VISIBLE);
    }

    /**
     * Created together with the fragment, so it already exists when init registers it. An intent
     * with no "data" extra is ignored and the current card stays.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getSerializableExtra("data") != null) {
                data = (BCardDetail) intent.getSerializableExtra("data");
                setView();
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Uses mContext, which is still set here. After this call, no refresh broadcast reaches
        // the fragment.
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(receiver);
    }
}
