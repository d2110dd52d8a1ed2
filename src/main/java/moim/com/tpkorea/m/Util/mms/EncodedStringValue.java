package moim.com.tpkorea.m.Util.mms;

import java.nio.charset.Charset;

/**
 * A header text with the character set it was sent in (an IANA MIBenum; 0 when the PDU named
 * none).
 */
public class EncodedStringValue {

    private static final int CHARSET_US_ASCII = 3;
    private static final int CHARSET_ISO_8859_1 = 4;
    private static final int CHARSET_UTF_8 = 106;
    private static final int CHARSET_UCS_2 = 1000;
    private static final int CHARSET_UTF_16 = 1015;

    private final int mCharset;
    private final byte[] mData;

    public EncodedStringValue(int charset, byte[] data) {
        this.mCharset = charset;
        this.mData = data;
    }

    /**
     * The text decoded from its character set. An unnamed or unknown set is read as UTF-8, which
     * covers the plain ASCII that addresses are sent in.
     */
    public String getString() {
        String name;
        switch (mCharset) {
            case CHARSET_US_ASCII:
                name = "US-ASCII";
                break;
            case CHARSET_ISO_8859_1:
                name = "ISO-8859-1";
                break;
            case CHARSET_UCS_2:
                name = "UTF-16BE";
                break;
            case CHARSET_UTF_16:
                name = "UTF-16";
                break;
            case CHARSET_UTF_8:
            default:
                name = "UTF-8";
                break;
        }
        return new String(mData, Charset.forName(name));
    }
}
