/*
 * Callback that receives an ImageView, the Bitmap loaded for it and the URL string that bitmap
 * came from.
 */
package moim.com.tpkorea.m.bcard.preview;

import android.graphics.Bitmap;
import android.widget.ImageView;

public interface DowloadImageCallback {

    public void onLoaded(ImageView imageView, Bitmap loadedBitmap,
                         String url);
}
