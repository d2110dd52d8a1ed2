/*
 * Receives the start, percentage-change and finish events of a SlideLayout slide; finish carries a
 * done flag.
 */
package moim.com.tpkorea.m.view.SlideLayout;

public interface ISlideChangeListener {

    void onSlideStart(final SlideLayout pSlideLayout);

    void onSlideChanged(final SlideLayout pSlideLayout, final float percentage);

    void onSlideFinished(final SlideLayout pSlideLayout, final boolean done);

}
