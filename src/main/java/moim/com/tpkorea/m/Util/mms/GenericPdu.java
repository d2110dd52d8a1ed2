package moim.com.tpkorea.m.Util.mms;

/**
 * A parsed MMS PDU of any type. The type is the X-Mms-Message-Type value as sent, e.g. 130 for
 * m-notification-ind, 134 for m-delivery-ind, 136 for m-read-orig-ind.
 */
public class GenericPdu {

    private final int mMessageType;

    public GenericPdu(int messageType) {
        this.mMessageType = messageType;
    }

    public int getMessageType() {
        return mMessageType;
    }
}
