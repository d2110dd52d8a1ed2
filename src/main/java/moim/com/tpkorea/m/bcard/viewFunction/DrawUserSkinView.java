/*
 * Lists a card's user-made skins as card previews in rootView and lets the card's owner choose,
 * add, replace or delete them. setView rebuilds the whole list from mList each time, with an add
 * tile first for the owner, and createCardView records the skin in use in userPosition. Adding
 * goes from choosePicture to the camera or album, then CropImageActivity, then upload, and each
 * step comes back through onActivityResult. The upload answer appends the new skin, deletes the
 * one being replaced and selects the new one. Choosing a skin only marks it locally; updateSkin
 * sends the choice, and its answer finishes the activity.
 */
package moim.com.tpkorea.m.bcard.viewFunction;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URLEncoder;
import java.util.ArrayList;

import moim.com.tpkorea.m.R;
import moim.com.tpkorea.m.Util.Constant;
import moim.com.tpkorea.m.Util.SharedData;
import moim.com.tpkorea.m.Util.WebService;
import moim.com.tpkorea.m.bcard.activity.BCardSkinActivity;
import moim.com.tpkorea.m.bcard.dialog.BCardModifySkinDialog;
import moim.com.tpkorea.m.bcard.dialog.BCardUploadSkinDialog;
import moim.com.tpkorea.m.bcard.model.BCardDetail;
import moim.com.tpkorea.m.bcard.model.BCardSkinImages;
import moim.com.tpkorea.m.bcard.task.BCardUpdateTask;
import moim.com.tpkorea.m.bcard.task.BCardUploadSkinTask;
import moim.com.tpkorea.m.etc.activity.CropImageActivity;

/**
 * The user's own skins (skin type "user"). Like DrawSkinView it draws one card preview per skin and
 * sends the pick with updateSkin(). The owner can also add a skin from a camera photo or an album
 * picture (cropped by CropImageActivity and sent with WS.BCARD_INSERT_SKIN), replace one, or delete
 * one (WS.BCARD_DELETE_SKIN). BCardSkinActivity hands the picture results to onActivityResult.
 */
public class DrawUserSkinView implements BCardUpdateTask.BCardUpdateTaskCallback, BCardUploadSkinTask.BCardUploadSkinTaskCallback {

    // BCardSkinActivity hands on the camera result (100) without its intent.
    private static final int REQUEST_CAMERA = 100;
    /**
     * Request codes for the picture steps; onActivityResult tells them apart, so they must stay
     * distinct.
     */
    private static final int REQUEST_ALBUM = 101;
    private static final int REQUEST_CROP = 102;

    /**
     * An Activity is needed to start the picture steps for a result and to finish after saving;
     * select also casts it to BCardSkinActivity.
     */
    private Activity mContext;
    private LinearLayout rootView;
    private View view;
    private LinearLayout layoutContents;
    private BCardDetail data;
    /**
     * The list passed in is used directly, and select, removeSkin and the upload callback change
     * it in place.
     */
    private ArrayList<BCardSkinImages> mList;

    /**
     * Index in mList of the skin in use, as in DrawSkinView.
     */
    private int userPosition;

    /**
     * File the camera writes to, the cropped file being uploaded, and the skin the upload replaces
     * (null when it adds one).
     */
    private String cameraPath;
    private String uploadPath;
    private BCardSkinImages replaceSkin;

    public DrawUserSkinView(Activity mContext, LinearLayout rootView, BCardDetail data, ArrayList<BCardSkinImages> mList) {
        this.mContext = mContext;
        this.rootView = rootView;
        this.data = data;
        // A null list becomes an empty one, so the loops and size checks need no null tests.
        this.mList = mList != null ? mList : new ArrayList<BCardSkinImages>();
    }

    public void onDraw() {
        // Each call inflates a fresh layout and adds it to rootView, so calling onDraw twice would
        // show the list twice.
        view = LayoutInflater.from(mContext).inflate(R.layout.layout_bc_skin, null, false);
        layoutContents = (LinearLayout) view.findViewById(R.id.layout_contents);
        setView();
        rootView.addView(view);
    }

    public void updateSkin() {
        try {
            // With an empty mList the get throws and the catch only logs it, so nothing is sent; a
            // skin with an empty code is not sent either.
            if (!TextUtils.isEmpty(mList.get(userPosition).getSkinCode())) {
                new BCardUpdateTask(mContext, this).makeRequest(new WebService().BCARD_UPDATE_SKIN(new SharedData(mContext).getSpecID(), data.getBcardCode(), mList.get(userPosition).getSkinCode(), mList.get(userPosition).getTextColor()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Camera and album results go to CropImageActivity; the cropped file is uploaded.
     */
    public void onActivityResult(int requestCode, Intent intent) {
        switch (requestCode) {
            case REQUEST_CAMERA:
                // The file is deleted before each capture, so a missing or empty file means the
                // capture produced nothing.
                if (cameraPath != null && new File(cameraPath).length() > 0) {
                    startCrop(cameraPath);
                }
                break;
            case REQUEST_ALBUM:
                // Album results carry a content address, which getAlbumPath turns into a file
                // path.
                String path = getAlbumPath(intent.getData());
                if (!TextUtils.isEmpty(path)) {
                    startCrop(path);
                }
                break;
            case REQUEST_CROP:
                // CropImageActivity returns the cropped file in the "path" extra. It is kept in
                // uploadPath because the upload callback uses it as the new skin's image.
                uploadPath = intent.getStringExtra("path");
                if (!TextUtils.isEmpty(uploadPath)) {
                    upload(uploadPath);
                }
                break;
        }
    }

    private boolean isOwner() {
        // The card is the user's own when its trimmed code matches the stored card code, ignoring
        // case; only then can skins be added, chosen or changed.
        return data.getBcardCode().trim().equalsIgnoreCase(new SharedData(mContext).getBcardCode());
    }

    private void setView() {
        // Every redraw starts from an empty container, so rows are not doubled after select or
        // removeSkin.
        if (layoutContents.getChildCount() > 0) {
            layoutContents.removeAllViews();
        }
        if (isOwner()) {
            View add = LayoutInflater.from(mContext).inflate(R.layout.item_bcard_skin_add, null, false);
            add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A null replaceSkin makes the upload add a new skin instead of replacing one.
                    replaceSkin = null;
                    choosePicture();
                }
            });
            layoutContents.addView(add);
        }
        // Row positions match mList indices, which select and the row listeners rely on.
        for (int i = 0; i < mList.size(); i++) {
            createCardView(mList.get(i), i);
        }
    }

    private void createCardView(final BCardSkinImages images, final int position) {
        final View row = LayoutInflater.from(mContext).inflate(R.layout.item_bcard_skin, null, false);
        row.setTag(images);

        TextView textName = (TextView) row.findViewById(R.id.name);
        TextView textPart = (TextView) row.findViewById(R.id.part);
        TextView textCompany = (TextView) row.findViewById(R.id.company);
        TextView textContacts = (TextView) row.findViewById(R.id.contacts);
        TextView textEmail = (TextView) row.findViewById(R.id.email);
        ImageView imageSkin = (ImageView) row.findViewById(R.id.img_skin);
        ImageView btnAdd = (ImageView) row.findViewById(R.id.btn_add);
        ImageView imageNew = (ImageView) row.findViewById(R.id.img_new);
        View layoutCard = row.findViewById(R.id.layout_card);

        setText(textName, data.getBName());
        setText(textPart, data.getBPart());
        setText(textCompany, data.getBCompany());
        // A mobile number "01012345678" shows as "M.01012345678"; an empty one hides the line
        // through setText.
        setText(textContacts, TextUtils.isEmpty(data.getSPN01()) ? "" : "M." + data.getSPN01());
        setText(textEmail, TextUtils.isEmpty(data.getBEmail()) ? "" : "E." + data.getBEmail());

        if (!TextUtils.isEmpty(images.getSkinImage())) {
            Glide.with(mContext).load(images.getSkinImage()).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(imageSkin);
        }

        // A skin whose user check is "1" is the one in use; if several are marked, the last one
        // drawn sets userPosition.
        if ("1".equals(images.getUserCheck() == null ? "" : images.getUserCheck().trim())) {
            btnAdd.setImageResource(R.drawable.img_used);
            userPosition = position;
        } else {
            btnAdd.setImageResource(R.drawable.img_bc_skin_add);
        }
        imageNew.setVisibility("1".equals(images.getNewCheck() == null ? "" : images.getNewCheck().trim()) ? View.VISIBLE : View.INVISIBLE);

        try {
            // A missing or malformed color, such as null or "red1", throws and is logged, and the
            // layout's own text colors stay.
            int color = Color.parseColor(images.getTextColor().trim());
            textName.setTextColor(color);
            textPart.setTextColor(color);
            textCompany.setTextColor(color);
            textContacts.setTextColor(color);
            textEmail.setTextColor(color);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // On other people's cards only the previews show, with no select button and no edit
        // dialog.
        if (!isOwner()) {
            btnAdd.setVisibility(View.GONE);
        } else {
            btnAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(position);
                }
            });
            layoutCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new BCardModifySkinDialog(mContext, new BCardModifySkinDialog.OnClickCallBack() {
                        @Override
                        public void onClickModify() {
                            // Remembering this row's skin tells the upload callback to delete it
                            // once the new picture is stored.
                            replaceSkin = images;
                            choosePicture();
                        }

                        @Override
                        public void onClickDelete() {
                            delete(images);
                        }
                    }).show();
                }
            });
        }

        layoutContents.addView(row);
    }

    private void setText(TextView textView, String value) {
        // An empty value hides the view rather than leaving a blank line.
        if (!TextUtils.isEmpty(value)) {
            textView.setText(value);
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    private void select(int position) {
        // The guard keeps the clear from failing when userPosition is past the end of the list.
        if (userPosition < mList.size()) {
            mList.get(userPosition).setUserCheck("0");
        }
        mList.get(position).setUserCheck("1");
        userPosition = position;
        ((BCardSkinActivity) mContext).isUpdate = true;
        ((BCardSkinActivity) mContext).modifyShow();
        // The redraw shows the new in-use mark; the choice reaches the server only when updateSkin
        // runs.
        setView();
    }

    private void choosePicture() {
        new BCardUploadSkinDialog(mContext, new BCardUploadSkinDialog.OnClickCallBack() {
            @Override
            public void onClickPhoto() {
                // The folder is created on demand so the camera has somewhere to write.
                File dir = new File(Constant.TEMP_IMAGE_PATH);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                // The name is fixed, so each capture replaces the previous photo.
                cameraPath = new File(dir, "skin_camera.jpg").getPath();
                // A cancelled capture then leaves no file, so no old photo is cropped.
                new File(cameraPath).delete();
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // The camera writes the full picture to this file; the result intent is not read
                // for it.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(cameraPath)));
                mContext.startActivityForResult(intent, REQUEST_CAMERA);
            }

            @Override
            public void onClickAlbum() {
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                mContext.startActivityForResult(intent, REQUEST_ALBUM);
            }
        }).show();
    }

    private String getAlbumPath(Uri uri) {
        if (uri == null) {
            return null;
        }
        // A file: address already holds the path.
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = null;
        try {
            // The DATA column gives the file path of a media-store picture. null comes back when
            // the query fails or finds no row, and onActivityResult then does nothing.
            cursor = mContext.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * The skin is cropped to the card's 9:5 shape.
     */
    private void startCrop(String path) {
        Intent intent = new Intent(mContext, CropImageActivity.class);
        intent.putExtra("path", path);
        intent.putExtra("width", 9);
        intent.putExtra("height", 5);
        mContext.startActivityForResult(intent, REQUEST_CROP);
    }

    /**
     * The upload is a GET (BCardUploadSkinTask), so the picture travels in the query as URL-encoded
     * Base64.
     */
    private void upload(String path) {
        InputStream in = null;
        try {
            File file = new File(path);
            // The array is sized to the file length. The loop keeps reading because one read may
            // return fewer bytes, and a negative count means the file ended early.
            byte[] bytes = new byte[(int) file.length()];
            in = new FileInputStream(file);
            int read = 0;
            while (read < bytes.length) {
                int n = in.read(bytes, read, bytes.length - read);
                if (n < 0) break;
                read += n;
            }
            // NO_WRAP keeps the Base64 on one line, and URL encoding turns its '+', '/' and '='
            // into %2B, %2F and %3D so the query keeps them intact.
            String image = URLEncoder.encode(Base64.encodeToString(bytes, Base64.NO_WRAP), "utf-8");
            new BCardUploadSkinTask(mContext, this).makeRequest(new WebService().BCARD_INSERT_SKIN(new SharedData(mContext).getSpecID(), data.getBcardCode(), image));
        } catch (Exception e) {
            e.printStackTrace();
            // A read or encoding failure shows the same message as a refused upload.
            showAlertDialog(mContext.getString(R.string.word_modify_fail));
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                }
            }
        }
    }

    private void delete(final BCardSkinImages images) {
        new BCardUpdateTask(mContext, new BCardUpdateTask.BCardUpdateTaskCallback() {
            @Override
            public void onBCardUpdateTaskCallback(int success) {
                // Any positive value counts as deleted, and only then does the skin leave the
                // list.
                if (success > 0) {
                    removeSkin(images);
                } else {
                    showAlertDialog(mContext.getString(R.string.word_modify_fail));
                }
            }

            @Override
            public void onBCardUpdateTaskCallbackError(boolean isError) {
                showAlertDialog(mContext.getString(R.string.word_modify_fail));
            }
        }).makeRequest(new WebService().BCARD_DELETE_SKIN(new SharedData(mContext).getSpecID(), data.getBcardCode(), images.getSkinCode()));
    }

    private void removeSkin(BCardSkinImages images) {
        // The skin is looked up with indexOf; if it is no longer in the list, nothing changes.
        int index = mList.indexOf(images);
        if (index < 0) {
            return;
        }
        mList.remove(index);
        // Removing an entry at or before the one in use shifts the in-use index back by one. With
        // [A, B, C] and C in use at 2, deleting A gives [B, C] and userPosition 1, still C. An
        // index of 0 never goes below 0.
        if (userPosition >= index && userPosition > 0) {
            userPosition--;
        }
        setView();
    }

    @Override
    public void onBCardUploadSkinTaskCallback(int status, String skinCode) {
        if (status > 0) {
            BCardSkinImages skin = new BCardSkinImages();
            skin.setSkinCode(skinCode);
            skin.setSkinType("user");
            // The local cropped file is shown as the new skin's image, since this callback
            // receives only the skin code.
            skin.setSkinImage(uploadPath);
            skin.setUserCheck("0");
            skin.setNewCheck("1");
            // New skins start unchosen, marked new, with dark text.
            skin.setTextColor("#222222");
            mList.add(skin);
            if (replaceSkin != null) {
                // The delete answers later, after the new skin is already in mList. With [A, B]
                // and A replaced, the new C is added at 2 and selected; removing A then moves
                // userPosition to 1, still C.
                delete(replaceSkin);
                replaceSkin = null;
            }
            // The new skin is last, so it becomes the one in use until the user picks another.
            select(mList.size() - 1);
        } else {
            showAlertDialog(mContext.getString(R.string.word_modify_fail));
        }
    }

    @Override
    public void onBCardUploadSkinTaskCallbackError(boolean isError) {
        showAlertDialog(mContext.getString(R.string.word_modify_fail));
    }

    @Override
    public void onBCardUpdateTaskCallback(int success) {
        // Only updateSkin uses this object as its update callback, because delete passes its own;
        // so a success here ends the screen with RESULT_OK after the user taps OK.
        if (success > 0) {
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setMessage(mContext.getString(R.string.word8));
            builder.setPositiveButton(mContext.getString(R.string.ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    mContext.setResult(Activity.RESULT_OK);
                    mContext.finish();
                }
            });
            builder.create().show();
        } else {
            showAlertDialog(mContext.getString(R.string.word_modify_fail));
        }
    }

    @Override
    public void onBCardUpdateTaskCallbackError(boolean error) {
        showAlertDialog(mContext.getString(R.string.word_modify_fail));
    }

    private void showAlertDialog(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setMessage(msg);
        builder.setPositiveButton(mContext.getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }
}
