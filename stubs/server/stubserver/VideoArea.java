package stubserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * The video cloud behind the player SDK, seeded from video.json: the play info server
 * (ups.youku.com/ups/get.json, asked by the SDK's UpsRequestService when a video plays and by its
 * download manager), the custom-info service the download manager asks first
 * (api.video-cloud.example/vod/custom.json) and the CDN that serves the segment files
 * (cdn-origin.example), with each video's subtitle file where it has one. A refused play info
 * request answers {"data":{"error":{code, note}}}.
 */
final class VideoArea implements StubServer.Area {
    static final int NOT_FOUND = -6001;
    static final int NEEDS_PASSWORD = -2002;
    static final int WRONG_PASSWORD = -2003;

    /** The videos by vid. */
    private final Map<String, JSONObject> videos = new LinkedHashMap<>();

    @Override
    public void reset() throws IOException, JSONException {
        videos.clear();
        JSONArray list = StubServer.seed("video.json").getJSONArray("videos");
        for (int i = 0; i < list.length(); i++) {
            videos.put(list.getJSONObject(i).getString("vid"), list.getJSONObject(i));
        }
    }

    @Override
    public Object answer(String url, Map<String, String> p) throws JSONException {
        if (url.equals("ups.youku.com/ups/get.json")) {
            return new JSONObject().put("data", playInfo(p));
        }
        if (url.equals("api.video-cloud.example/vod/custom.json")) {
            JSONObject video = videos.get(StubServer.value(p, "vid"));
            boolean locked = video != null && !video.optString("password").isEmpty();
            return new JSONObject().put("ban", 0).put("passless", locked ? 1 : 0);
        }
        if (url.startsWith("cdn-origin.example/video/") && url.endsWith("/subtitle.srt")) {
            JSONObject video = videos.get(url.split("/")[2]);
            return video == null || !video.has("subtitles") ? null : subRip(video.getJSONArray("subtitles"));
        }
        if (url.startsWith("cdn-origin.example/video/")) {
            JSONObject segment = segment("http://" + url);
            return segment == null ? null : segmentBytes(url, segment.getInt("size"));
        }
        return null;
    }

    /** The play info of the asked video: raw_id stands for the vid when the vid is not in vid form. */
    private JSONObject playInfo(Map<String, String> p) throws JSONException {
        String vid = StubServer.value(p, "vid");
        JSONObject video = videos.get(vid.isEmpty() ? StubServer.value(p, "raw_id") : vid);
        if (video == null) {
            return error(NOT_FOUND, "video not found");
        }
        String password = video.getString("password");
        String given = StubServer.value(p, "password");
        if (!password.isEmpty() && given.isEmpty()) {
            return error(NEEDS_PASSWORD, "this video needs its password")
                    .put("video", new JSONObject().put("id", video.getLong("id")));
        }
        if (!password.isEmpty() && !password.equals(given)) {
            return error(WRONG_PASSWORD, "wrong password");
        }
        JSONArray types = new JSONArray();
        JSONArray streams = new JSONArray();
        JSONArray seeded = video.getJSONArray("streams");
        for (int i = 0; i < seeded.length(); i++) {
            JSONObject stream = seeded.getJSONObject(i);
            JSONArray segs = new JSONArray();
            long size = 0;
            JSONArray segments = stream.getJSONArray("segments");
            for (int j = 0; j < segments.length(); j++) {
                JSONObject segment = segments.getJSONObject(j);
                size += segment.getLong("size");
                segs.put(new JSONObject().put("fileid", video.getString("vid") + "_" + stream.getString("type") + "_" + j)
                        .put("size", segment.getLong("size"))
                        .put("total_milliseconds_video", segment.getInt("seconds") * 1000)
                        .put("total_milliseconds_audio", segment.getInt("seconds") * 1000)
                        .put("cdn_url", segment.getString("url")));
            }
            types.put(stream.getString("type"));
            streams.put(new JSONObject().put("stream_type", stream.getString("type")).put("media_type", "standard")
                    .put("width", stream.getInt("width")).put("height", stream.getInt("height"))
                    .put("milliseconds_video", video.getInt("seconds") * 1000)
                    .put("milliseconds_audio", video.getInt("seconds") * 1000)
                    .put("size", size).put("segs", segs));
        }
        JSONObject info = new JSONObject()
                .put("ups", new JSONObject().put("psid", UUID.randomUUID().toString().replace("-", "")))
                .put("video", new JSONObject().put("id", video.getLong("id")).put("encodeid", video.getString("vid"))
                        .put("title", video.getString("title")).put("seconds", video.getInt("seconds"))
                        .put("stream_types", new JSONObject().put("default", types)))
                .put("stream", streams);
        if (video.has("subtitles")) {
            info.put("subtitles", new JSONArray().put(new JSONObject().put("subtitle_lang", video.getString("subtitle_lang"))
                    .put("url", "http://cdn-origin.example/video/" + video.getString("vid") + "/subtitle.srt")));
        }
        return info;
    }

    /** A SubRip file of the lines: number, "hh:mm:ss,mmm --> hh:mm:ss,mmm", text. */
    private static String subRip(JSONArray lines) throws JSONException {
        StringBuilder file = new StringBuilder();
        for (int i = 0; i < lines.length(); i++) {
            JSONObject line = lines.getJSONObject(i);
            file.append(i + 1).append('\n').append(time(line.getInt("start"))).append(" --> ")
                    .append(time(line.getInt("end"))).append('\n').append(line.getString("text")).append("\n\n");
        }
        return file.toString();
    }

    private static String time(int ms) {
        return String.format("%02d:%02d:%02d,%03d", ms / 3600000, ms / 60000 % 60, ms / 1000 % 60, ms % 1000);
    }

    private static JSONObject error(int code, String note) throws JSONException {
        return new JSONObject().put("error", new JSONObject().put("code", code).put("note", note));
    }

    private JSONObject segment(String url) throws JSONException {
        for (JSONObject video : videos.values()) {
            JSONArray streams = video.getJSONArray("streams");
            for (int i = 0; i < streams.length(); i++) {
                JSONArray segments = streams.getJSONObject(i).getJSONArray("segments");
                for (int j = 0; j < segments.length(); j++) {
                    if (segments.getJSONObject(j).getString("url").equals(url)) {
                        return segments.getJSONObject(j);
                    }
                }
            }
        }
        return null;
    }

    /** A segment file: its size in bytes, repeating its own path (no real media is encoded). */
    private static byte[] segmentBytes(String url, int size) {
        byte[] name = (url + "\n").getBytes(StandardCharsets.UTF_8);
        byte[] bytes = new byte[size];
        for (int i = 0; i < size; i++) {
            bytes[i] = name[i % name.length];
        }
        return bytes;
    }
}
