package moim.com.tpkorea.m.Util.mms;

import java.io.ByteArrayOutputStream;

/**
 * Reads the headers of an MMS PDU, as a WAP push delivers it, in the binary header encoding of
 * WAP WSP and OMA MMS: a header is a well-known field code (high bit set) followed by its value;
 * values are short integers (one octet, high bit set), NUL-terminated texts, or length-prefixed
 * values. The message type, the sender (From) and the Content-Location are kept; other headers
 * are skipped by their encoding. Parsing stops at Content-Type, after which a body would follow.
 * parse() throws IllegalArgumentException when the data ends inside a header.
 */
public class PduParser {

    // Field codes, without the high bit.
    private static final int FIELD_CONTENT_LOCATION = 0x03;
    private static final int FIELD_CONTENT_TYPE = 0x04;
    private static final int FIELD_FROM = 0x09;
    private static final int FIELD_MESSAGE_TYPE = 0x0C;

    private static final int ADDRESS_PRESENT_TOKEN = 0x80;
    private static final int LENGTH_QUOTE = 31;
    private static final int TEXT_QUOTE = 127;

    private final byte[] mData;
    private int mPos;

    public PduParser(byte[] data) {
        this.mData = data;
    }

    /**
     * The parsed PDU; null when there is no data, no message type, or a notification without its
     * Content-Location.
     */
    public GenericPdu parse() {
        if (mData == null) {
            return null;
        }
        mPos = 0;
        int messageType = -1;
        EncodedStringValue from = null;
        byte[] contentLocation = null;

        while (mPos < mData.length) {
            int field = peek();
            if (field < 0x80) {
                // Application header: a text name and a text value.
                readText();
                readText();
                continue;
            }
            next();
            int code = field & 0x7F;
            if (code == FIELD_CONTENT_TYPE) {
                break;
            } else if (code == FIELD_MESSAGE_TYPE) {
                messageType = next();
            } else if (code == FIELD_FROM) {
                from = readFrom();
            } else if (code == FIELD_CONTENT_LOCATION) {
                contentLocation = readText();
            } else {
                skipValue();
            }
        }

        if (messageType < 0) {
            return null;
        }
        if (messageType == NotificationInd.MESSAGE_TYPE) {
            return contentLocation == null ? null : new NotificationInd(from, contentLocation);
        }
        return new GenericPdu(messageType);
    }

    private int peek() {
        if (mPos >= mData.length) {
            throw new IllegalArgumentException("PDU ends inside a header");
        }
        return mData[mPos] & 0xFF;
    }

    private int next() {
        int b = peek();
        mPos++;
        return b;
    }

    private void skip(int count) {
        if (count < 0 || count > mData.length - mPos) {
            throw new IllegalArgumentException("PDU ends inside a header");
        }
        mPos += count;
    }

    /**
     * Uintvar: seven bits per octet, high bit set on every octet but the last.
     */
    private int readUintvar() {
        int value = 0;
        for (int i = 0; i < 5; i++) {
            int b = next();
            value = (value << 7) | (b & 0x7F);
            if ((b & 0x80) == 0) {
                return value;
            }
        }
        throw new IllegalArgumentException("uintvar too long");
    }

    /**
     * Value-length: an octet 0..30, or 31 followed by a uintvar.
     */
    private int readValueLength() {
        int b = next();
        if (b < LENGTH_QUOTE) {
            return b;
        }
        if (b == LENGTH_QUOTE) {
            return readUintvar();
        }
        throw new IllegalArgumentException("not a value length: " + b);
    }

    /**
     * Text-string: octets up to a NUL, with a leading quote octet (127) dropped.
     */
    private byte[] readText() {
        if (peek() == TEXT_QUOTE) {
            next();
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int b;
        while ((b = next()) != 0) {
            out.write(b);
        }
        return out.toByteArray();
    }

    /**
     * Integer-value: a short integer (one octet, high bit set) or a long integer (a length octet
     * 0..30 and that many octets, most significant first).
     */
    private int readInteger() {
        int b = next();
        if (b >= 0x80) {
            return b & 0x7F;
        }
        int value = 0;
        for (int i = 0; i < b; i++) {
            value = (value << 8) | next();
        }
        return value;
    }

    /**
     * Encoded-string-value: a text, or a value length, a charset and a text.
     */
    private EncodedStringValue readEncodedString() {
        if (peek() > LENGTH_QUOTE) {
            return new EncodedStringValue(0, readText());
        }
        int length = readValueLength();
        int end = mPos + length;
        int charset = readInteger();
        byte[] text = readText();
        mPos = Math.max(mPos, end);
        return new EncodedStringValue(charset, text);
    }

    /**
     * From-value: a value length, then the address-present token and the address, or the
     * insert-address token when the network is to fill in the sender (read as no sender).
     */
    private EncodedStringValue readFrom() {
        int length = readValueLength();
        int end = mPos + length;
        EncodedStringValue from = null;
        if (length > 0 && next() == ADDRESS_PRESENT_TOKEN) {
            from = readEncodedString();
        }
        mPos = end;
        if (mPos > mData.length) {
            throw new IllegalArgumentException("PDU ends inside a header");
        }
        return from;
    }

    /**
     * Skips a value of a header this parser does not keep, by the form of its first octet.
     */
    private void skipValue() {
        int b = peek();
        if (b < LENGTH_QUOTE) {
            next();
            skip(b);
        } else if (b == LENGTH_QUOTE) {
            next();
            skip(readUintvar());
        } else if (b < 0x80) {
            readText();
        } else {
            next();
        }
    }
}
