// Stand-in for the API gateway SDK's string helper.
package mtopsdk.common.util;

public class StringUtils {
    public static boolean isBlank(String s) {
        return s == null || s.trim().length() == 0;
    }

    /** The parts joined with '$', in lower case. */
    public static String concatStr2LowerCase(String... parts) {
        StringBuilder sb = new StringBuilder();
        for (String p : parts) {
            if (sb.length() > 0) sb.append('$');
            sb.append(p);
        }
        return sb.toString().toLowerCase();
    }
}
