package moim.com.tpkorea.m.Util;

import android.os.Environment;

import java.io.File;

/**
 * App-wide constants.
 */
public class Constant {

    /**
     * Folder for cropped images. Its parent, the external storage root, already exists, so a
     * single mkdir makes it.
     */
    public static final String TEMP_IMAGE_PATH = Environment.getExternalStorageDirectory() + File.separator + "tp_korea_temp";

    public static class Config {
        /**
         * Google services (Firebase push topics, advertising id) are used.
         */
        public static final boolean ENABLE_GMS = true;
    }
}
