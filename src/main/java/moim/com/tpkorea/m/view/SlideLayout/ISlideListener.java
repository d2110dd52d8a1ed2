/*
 * Called when a SlideLayout slide is done, with an immediately flag.
 */
package moim.com.tpkorea.m.view.SlideLayout;

public interface ISlideListener {
    void onSlideDone(final SlideLayout pSlideLayout, final boolean immediately);
}
