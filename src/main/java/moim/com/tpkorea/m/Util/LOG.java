/*
 * Static logging calls in i, d, w, e and t forms, taking a tag string or class plus a message;
 * every body is empty, so calls have no effect.
 */
package moim.com.tpkorea.m.Util;

public class LOG {

    private static final String TAG = "GMBAEK";

    public static void i ( String pClass, String pMsg ) {
    }

    public static void i ( Class pClazz, String pMsg ) {
    }

    public static void d ( String pClass, String pMsg ) {
    }

    public static void d ( Class pClazz, String pMsg ) {
    }

    public static void w ( String pClass, String pMsg ) {
    }

    public static void e ( String pClass, String pMsg ) {
    }

    public static void e ( Class pClazz, String pMsg ) {
    }

    public static void t ( String pClass, String pMethod ) {
    }

}
