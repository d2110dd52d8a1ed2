/*
 * Lets the user crop an image file named in the launching intent and hands the cropped result back
 * as a JPEG file path. onCreate reads the extras (position, path, aspect width and height), gives
 * the path and ratio to an ImageCropView, then wires the close and confirm buttons. On confirm,
 * the cropped bitmap is written to a timestamped file under Constant.TEMP_IMAGE_PATH, and that
 * path plus the unchanged position go back to the caller with RESULT_OK.
 */
package moim.com.tpkorea.m.etc.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import moim.com.tpkorea.m.BaseActivity;
import moim.com.tpkorea.m.R;
import moim.com.tpkorea.m.Util.Constant;
import moim.com.tpkorea.m.imagecrop.view.ImageCropView;

public class CropImageActivity extends BaseActivity {
    private ImageCropView imageCropView;
    /**
     * Not interpreted here: it is appended to the output file name and returned unchanged in the
     * result intent.
     */
    private int mPosition;
    private String mPath;
    /**
     * Aspect ratio terms. They default to 2 and 2 (a 1:1 ratio) when extras exist but omit them.
     */
    private int ScaleWidth, ScaleHeight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop_image);
        // Order matters: init fills mPath and the ratio fields that setResources passes to the
        // crop view.
        init();
        setResources();
        setListeners();
    }

    private void init(){
        // With no extras at all, mPath stays null and both ratio fields stay 0.
        if(getIntent().getExtras() != null) {
            mPosition = getIntent().getIntExtra("position", 0);
            mPath = getIntent().getStringExtra("path");
            ScaleWidth = getIntent().getIntExtra("width", 2);
            ScaleHeight = getIntent().getIntExtra("height", 2);
        }
    }

    private void setResources(){
        imageCropView = (ImageCropView)findViewById(R.id.imageview_image);
        imageCropView.setImageFilePath(mPath);
        imageCropView.setAspectRatio(ScaleWidth,ScaleHeight);
    }

    private void setListeners(){
        findViewById(R.id.button_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves without calling setResult, so the caller gets the Activity default of
                // RESULT_CANCELED.
                onBackPressed();
            }
        });
        findViewById(R.id.button_check).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored while the view reports isChangingScale as true, so no crop is
                // taken during a scale change.
                if(!imageCropView.isChangingScale()){
                    Bitmap b = imageCropView.getCroppedImage();
                    bitmapConvertToFile(b);
                }
            }
        });
    }

    /**
     * Compresses the bitmap as a quality-100 JPEG, then returns its path and mPosition and
     * finishes. finish is reached only after compress returns. Any exception is printed, and the
     * activity stays open with no result set.
     */
    public void bitmapConvertToFile(Bitmap bitmap) {
        FileOutputStream out = null;
        String tmp_path = "";

        try {
            File file = new File(Constant.TEMP_IMAGE_PATH);
            if(!file.exists()) {
                file.mkdir();
            }

            // The name is "IMG_", then 14 timestamp digits down to the second, then the position:
            // position 3 gives IMG_ followed by 14 digits and 3, ".jpg". The same position saved
            // twice within one second reuses the name and overwrites the file.
            File mFile = new File(file, "IMG_" + new SimpleDateFormat("yyyyMMddHHmmss").format(Calendar.getInstance().getTime())+mPosition + ".jpg");

            out = new FileOutputStream(mFile);

            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            tmp_path = mFile.getPath();

            Intent intent = new Intent();
            intent.putExtra("path",tmp_path);
            intent.putExtra("position",mPosition);
            setResult(RESULT_OK,intent);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs whether or not compress succeeded. Exceptions from flush or close are
            // swallowed.
            if (out != null) {
                try {
                    out.flush();
                    out.close();
                } catch (Exception ex) {
                }
            }
        }
    }
}
