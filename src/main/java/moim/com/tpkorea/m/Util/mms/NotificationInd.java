package moim.com.tpkorea.m.Util.mms;

/**
 * An m-notification-ind: the network tells the phone that an MMS waits for download at the
 * content location. From is null when the sender hid the address.
 */
public class NotificationInd extends GenericPdu {

    public static final int MESSAGE_TYPE = 130;

    private final EncodedStringValue mFrom;
    private final byte[] mContentLocation;

    public NotificationInd(EncodedStringValue from, byte[] contentLocation) {
        super(MESSAGE_TYPE);
        this.mFrom = from;
        this.mContentLocation = contentLocation;
    }

    public EncodedStringValue getFrom() {
        return mFrom;
    }

    public byte[] getContentLocation() {
        return mContentLocation;
    }
}
