/*
 * Downloads every subtitle font listed in SubtitleFonts.fontUrls into the font directory, skipping
 * fonts whose file already exists. For each entry it looks up the target file in
 * SubtitleFonts.fontPaths under the same key. It creates the empty file first, then copies the URL
 * stream into it in 4 KB chunks. An IOException deletes that file so a later run tries again, and
 * the shared fontDownloading flag is cleared when the task ends.
 */
package com.youku.player2.plugin.baseplayer.subtitle;

import com.youku.base.log.AppLog;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;

final class FontDownloadTask implements Runnable {
    @Override
    public void run() {


        InputStream inputStream;
        OutputStream outputStream;

        File fontDir = new File(SubtitleFonts.fontDir);
        // A failed mkdirs is not treated as an error; the later file creation then fails with an
        // IOException and is handled per font.
        if (!fontDir.exists()) {
            // mkdirs also creates any missing parent directories.
            if (fontDir.mkdirs()) {
                AppLog.debug("create font dir success!");
            }
        } else {
            AppLog.debug("font folder is exist.");
        }
        if (SubtitleFonts.fontUrls != null && SubtitleFonts.fontUrls.size() > 0) {
            for (Map.Entry<String, String> entry : SubtitleFonts.fontUrls.entrySet()) {
                String url = entry.getValue();
                String filePath = SubtitleFonts.fontPaths.get(entry.getKey());

                File f = new File(filePath);
                outputStream = null;
                inputStream = null;
                try {
                    //判断文件是否存在
                    if (f.exists()) {
                        AppLog.debug("default file is exist!");
                    } else {
                        //创建文件
                        f.createNewFile();
                        AppLog.debug("create font file success!");

                        inputStream = SubtitleFonts.openUrlStream(url);
                        outputStream = new java.io.FileOutputStream(f);
                        byte[] bs = new byte[1024 * 4];
                        int count = -1;
                        // read returns -1 at end of stream; each chunk writes only the count bytes
                        // actually read.
                        while ((count = inputStream.read(bs)) != -1) {
                            outputStream.write(bs, 0, count);
                        }
                        inputStream.close();
                        outputStream.close();
                        AppLog.debug("download font file success!");
                    }
                } catch (IOException e) {
                    AppLog.error("Downloading font file failed exception!!");
                    // Only IOException is handled here; other exceptions end the task without
                    // deleting the file.
                    f.delete();
                } finally {
                    try {
                        if (outputStream != null) {
                            outputStream.close();
                        }
                        if (inputStream != null) {
                            inputStream.close();
                        }
                    } catch (IOException e) {
                        AppLog.error("Downloading font file failed!!");
                    }
                    SubtitleFonts.fontDownloading = false;
                }

            }
        }

        // Also reached when there are no URLs at all, so the flag is cleared even when nothing is
        // downloaded.
        SubtitleFonts.fontDownloading = false;

    }


}
