package moim.com.tpkorea.m.Util;

/**
 * Search matching that knows Korean initial consonants: a keyword letter that is a bare initial
 * consonant (ㄱ, ㄴ, ...) matches any syllable that starts with it, so "ㅎㄱㄷ" finds "홍길동".
 * Other letters match themselves, ignoring case.
 */
public class StringMatcher {

    private static final char HANGUL_BEGIN = '\uAC00';
    private static final char HANGUL_END = '\uD7A3';
    // Syllables per initial consonant: 21 vowels x 28 finals.
    private static final int SYLLABLES_PER_INITIAL = 21 * 28;

    // The 19 initial consonants in syllable order, as compatibility letters.
    private static final char[] INITIALS = {
            'ㄱ', 'ㄲ', 'ㄴ', 'ㄷ', 'ㄸ', 'ㄹ', 'ㅁ', 'ㅂ', 'ㅃ', 'ㅅ',
            'ㅆ', 'ㅇ', 'ㅈ', 'ㅉ', 'ㅊ', 'ㅋ', 'ㅌ', 'ㅍ', 'ㅎ'
    };

    /**
     * True when keyword occurs in value, letter by letter as described above. A null or empty
     * value or keyword never matches.
     */
    public static boolean matchString(String value, String keyword) {
        if (value == null || keyword == null || value.length() == 0 || keyword.length() == 0) {
            return false;
        }
        for (int start = 0; start + keyword.length() <= value.length(); start++) {
            int i = 0;
            while (i < keyword.length() && matchChar(value.charAt(start + i), keyword.charAt(i))) {
                i++;
            }
            if (i == keyword.length()) {
                return true;
            }
        }
        return false;
    }

    private static boolean matchChar(char value, char keyword) {
        if (value == keyword || Character.toLowerCase(value) == Character.toLowerCase(keyword)) {
            return true;
        }
        return isInitial(keyword) && isHangulSyllable(value) && getInitial(value) == keyword;
    }

    private static boolean isHangulSyllable(char c) {
        return c >= HANGUL_BEGIN && c <= HANGUL_END;
    }

    private static boolean isInitial(char c) {
        for (char initial : INITIALS) {
            if (initial == c) {
                return true;
            }
        }
        return false;
    }

    private static char getInitial(char syllable) {
        return INITIALS[(syllable - HANGUL_BEGIN) / SYLLABLES_PER_INITIAL];
    }
}
