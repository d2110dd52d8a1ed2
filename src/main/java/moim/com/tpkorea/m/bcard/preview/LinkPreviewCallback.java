/*
 * Listener with a no-argument onPre hook and an onPos hook that receives a SourceContent plus an
 * isNull flag.
 */
package moim.com.tpkorea.m.bcard.preview;

public interface LinkPreviewCallback {
    public void onPos(SourceContent sourceContent, boolean isNull);

    public void onPre();
}
