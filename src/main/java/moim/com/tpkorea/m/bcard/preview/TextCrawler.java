/*
 * Fetches a web page off the main thread and collects absolute image addresses from it for a link
 * preview. makePreview runs an AsyncTask whose background step calls crawl. crawl opens the
 * connection, reads about MAX_BYTES of the body, decodes it with the header's charset and hands
 * the text to parse. parse walks the meta tags first and then the img tags, giving each address to
 * addImage, which resolves it against the final page URL and skips duplicates. Every failure ends
 * in a SourceContent with an empty image list rather than an exception.
 */
package moim.com.tpkorea.m.bcard.preview;

import android.os.AsyncTask;
import android.text.Html;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Link preview: fetches a page and reads its images (og:image first, then the img tags). The
 * callback gets onPre before the fetch and onPos on the main thread after it; isNull is true when
 * no image could be read.
 */
public class TextCrawler {

    /**
     * Ten seconds in milliseconds, used both for connecting and for each read.
     */
    private static final int TIMEOUT = 10000;
    /**
     * Only the head of a large page is read.
     */
    private static final int MAX_BYTES = 512 * 1024;

    private static final Pattern META = Pattern.compile("<meta\\s[^>]*>", Pattern.CASE_INSENSITIVE);
    private static final Pattern IMG = Pattern.compile("<img\\s[^>]*src\\s*=\\s*[\"']([^\"']+)[\"']", Pattern.CASE_INSENSITIVE);
    private static final Pattern CHARSET = Pattern.compile("charset=[\"']?([\\w-]+)", Pattern.CASE_INSENSITIVE);

    /**
     * The callback may be null; the fetch still runs, but its result goes nowhere.
     */
    public void makePreview(final LinkPreviewCallback callback, final String url) {
        new AsyncTask<Void, Void, SourceContent>() {
            @Override
            protected void onPreExecute() {
                if (callback != null) {
                    callback.onPre();
                }
            }

            @Override
            protected SourceContent doInBackground(Void... params) {
                return crawl(url);
            }

            @Override
            protected void onPostExecute(SourceContent content) {
                if (callback != null) {
                    // crawl always returns an object, so content is never null here; an empty list
                    // is reported as isNull true.
                    callback.onPos(content, content.getImages().isEmpty());
                }
            }
        }.execute();
    }

    private SourceContent crawl(String address) {
        SourceContent content = new SourceContent();
        if (TextUtils.isEmpty(address)) {
            return content;
        }
        address = address.trim();
        if (!address.startsWith("http://") && !address.startsWith("https://")) {
            address = "http://" + address;
        }

        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(address).openConnection();
            connection.setConnectTimeout(TIMEOUT);
            connection.setReadTimeout(TIMEOUT);
            connection.setInstanceFollowRedirects(true);
            connection.setRequestProperty("User-Agent", "Mozilla/5.0 (Linux; Android)");
            // Any 4xx or 5xx status ends the crawl with no images; redirects have already been
            // followed by this point.
            if (connection.getResponseCode() >= 400) {
                return content;
            }

            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            // The size is checked before each read, so up to one buffer more than MAX_BYTES can be
            // kept: at 524,287 bytes one more 8192-byte read brings it to 532,479. A read that
            // returns 0 or -1 also stops the loop.
            while (out.size() < MAX_BYTES && (n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            in.close();

            // A Content-Type of "text/html; charset=EUC-KR" gives "EUC-KR". With no charset in the
            // header, UTF-8 is used. A name Java does not know makes toString throw, and the catch
            // turns that into an empty result.
            String charset = "UTF-8";
            Matcher type = CHARSET.matcher(connection.getContentType() == null ? "" : connection.getContentType());
            if (type.find()) {
                charset = type.group(1);
            }
            String html = out.toString(charset);
            // getURL gives the address after redirects, so relative sources resolve against the
            // page that was actually read.
            parse(html, connection.getURL().toString(), content.getImages());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        return content;
    }

    private void parse(String html, String base, List<String> images) {
        Matcher meta = META.matcher(html);
        while (meta.find()) {
            String tag = meta.group();
            String key = attribute(tag, "property");
            if (TextUtils.isEmpty(key)) {
                key = attribute(tag, "name");
            }
            String value = attribute(tag, "content");
            // property is tried before name, so both property="og:image" and name="og:image"
            // count. attribute returns "" when the attribute is missing, so trim never meets null.
            if ("og:image".equalsIgnoreCase(key.trim()) && !TextUtils.isEmpty(value)) {
                addImage(images, base, value);
            }
        }

        Matcher img = IMG.matcher(html);
        while (img.find()) {
            addImage(images, base, img.group(1));
        }
    }

    private void addImage(List<String> images, String base, String src) {
        try {
            String image = new URL(new URL(base), Html.fromHtml(src).toString().trim()).toString();
            if (image.startsWith("http") && !images.contains(image)) {
                images.add(image);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private String attribute(String tag, String name) {
        // The leading \s keeps "name" from matching inside "data-name". Group 2 holds a
        // double-quoted value and group 3 a single-quoted one; unquoted values are not found and
        // give "".
        Matcher m = Pattern.compile("\\s" + name + "\\s*=\\s*(\"([^\"]*)\"|'([^']*)')", Pattern.CASE_INSENSITIVE).matcher(tag);
        if (m.find()) {
            return m.group(2) != null ? m.group(2) : m.group(3);
        }
        return "";
    }
}
