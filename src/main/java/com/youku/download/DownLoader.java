/*
 * Runs as an AsyncTask. doInBackground streams each segment into its file and publishes progress
 * along the way, then returns a code that onPostExecute turns into one listener event. The done
 * count starts from the bytes of every existing file, so a resumed task reports progress against
 * the whole video. Every callback calls the listener without a null check, so it must be set
 * before execute.
 */
package com.youku.download;

import android.os.AsyncTask;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.List;

/**
 * Downloads the segments of one InnerDownInfo in index order, each into its own file, going on
 * from the bytes a file already holds. Events reach the listener on the main thread.
 */
public class DownLoader extends AsyncTask<Void, Object, Integer> {
    /**
     * These are the result codes from doInBackground; a cancelled run returns null and ends in
     * onCancelled instead of onPostExecute.
     */
    private static final int DONE = 0;
    private static final int ERROR = 1;
    private static final int TIMEOUT = 2;
    private static final int EXPIRED = 3;

    private final InnerDownInfo downInfo;
    private DownListener listener;
    private Exception error;

    public DownLoader(InnerDownInfo downInfo) {
        this.downInfo = downInfo;
    }

    public void setListener(DownListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onPreExecute() {
        listener.onStart(downInfo.getVid());
    }

    @Override
    protected Integer doInBackground(Void... params) {
        List<InnerDownItem> items = downInfo.getDownLoadItems();
        // Kept at 1 or more so the progress division still works when the total size is 0.
        long total = Math.max(1, downInfo.getTotalByte());
        long done = 0;
        for (InnerDownItem item : items) {
            File f = new File(item.getFileName());
            if (f.exists()) done += f.length();
        }
        byte[] buf = new byte[8192];
        try {
            for (int i = 0; i < items.size(); i++) {
                InnerDownItem item = items.get(i);
                File file = new File(item.getFileName());
                long have = file.exists() ? file.length() : 0;
                // Skips a segment whose file already holds its known length; a length of 0 or less
                // never counts as complete.
                if (item.getContentLength() > 0 && have >= item.getContentLength()) continue;
                long start = System.currentTimeMillis();
                long got = 0;
                HttpURLConnection conn = (HttpURLConnection) new URL(item.getUrl()).openConnection();
                conn.setConnectTimeout(15000);
                conn.setReadTimeout(15000);
                if (have > 0) conn.setRequestProperty("Range", "bytes=" + have + "-");
                int code = conn.getResponseCode();
                // A segment URL that is gone leads to onIdle instead of onError.
                if (code == 403 || code == 404 || code == 410) {
                    conn.disconnect();
                    return EXPIRED;
                }
                if (code != 200 && code != 206) {
                    conn.disconnect();
                    throw new DownInfoException("HTTP " + code);
                }
                // A 200 answer to a range request carries the whole segment, so the partial bytes
                // leave the count and the file is rewritten from 0: a done of 5000 with have 1500
                // becomes 3500.
                if (code == 200) {
                    done -= have;
                    have = 0;
                }
                try (InputStream in = conn.getInputStream();
                     RandomAccessFile out = new RandomAccessFile(file, "rw")) {
                    out.setLength(have);
                    out.seek(have);
                    int n;
                    while ((n = in.read(buf)) > 0) {
                        if (isCancelled()) return null;
                        out.write(buf, 0, n);
                        got += n;
                        done += n;
                        long ms = Math.max(1, System.currentTimeMillis() - start);
                        // The fraction is capped at 1, and the speed is for this segment only:
                        // 2,000,000 bytes in 4000 ms gives 500,000 bytes per second.
                        publishProgress(Math.min(1.0, (double) done / total), got * 1000.0 / ms);
                    }
                } finally {
                    conn.disconnect();
                }
                downInfo.setHasdownByte(done);
                long ms = Math.max(1, System.currentTimeMillis() - start);
                // These are boxed as Integer, Integer, Long; onProgressUpdate tells this call from
                // the two-Double call by its argument count and casts to these types.
                publishProgress(i, items.size(), got * 1000 / ms);
            }
            return DONE;
        } catch (SocketTimeoutException e) {
            return TIMEOUT;
        } catch (FileNotFoundException e) {
            error = e;
            return ERROR;
        } catch (Exception e) {
            error = e;
            return ERROR;
        }
    }

    @Override
    protected void onProgressUpdate(Object... values) {
        if (values.length == 2) {
            listener.onProgress(downInfo.getVid(), (Double) values[0], (Double) values[1]);
        } else {
            listener.onDataReceived(downInfo.getVid(), (Integer) values[0], (Integer) values[1], (Long) values[2]);
        }
    }

    @Override
    protected void onPostExecute(Integer result) {
        String vid = downInfo.getVid();
        switch (result) {
            case DONE:
                listener.onFinished(vid);
                break;
            case TIMEOUT:
                listener.onTimeout(vid);
                break;
            case EXPIRED:
                listener.onIdle(vid);
                break;
            default:
                listener.onError(vid, -1, error);
        }
    }

    @Override
    protected void onCancelled() {
        listener.onCancelled(downInfo.getVid());
    }
}
