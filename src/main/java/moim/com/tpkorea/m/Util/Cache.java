package moim.com.tpkorea.m.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import moim.com.tpkorea.m.etc.model.Notification;

/**
 * Process-wide cache of the notice lists already fetched, by key, so a list screen can show them
 * again without a request. Lists are copied in and out, so a caller's own list never aliases the
 * cached one.
 */
public class Cache {

    private static Cache mInstance;

    private final Map<String, List<Notification>> mNotificationLists = new HashMap<String, List<Notification>>();

    private Cache() {
    }

    public static synchronized Cache getInstance() {
        if (mInstance == null) {
            mInstance = new Cache();
        }
        return mInstance;
    }

    /**
     * Puts the list under the key, replacing any list held there.
     */
    public synchronized void addNotificationList(String key, List<Notification> list) {
        mNotificationLists.put(key, new ArrayList<Notification>(list));
    }

    /**
     * Adds the items after those already held under the key.
     */
    public synchronized void appendToNotificationList(String key, List<Notification> list) {
        List<Notification> held = mNotificationLists.get(key);
        if (held == null) {
            addNotificationList(key, list);
        } else {
            held.addAll(list);
        }
    }

    /**
     * A copy of the list held under the key, or null when none is held.
     */
    public synchronized List<Notification> getNotificationList(String key) {
        List<Notification> held = mNotificationLists.get(key);
        return held == null ? null : new ArrayList<Notification>(held);
    }

    public synchronized void clearNotificationList() {
        mNotificationLists.clear();
    }
}
