/*
 * Enumerates three direction values: FORWARD, INVERSE and BOTH.
 */
package moim.com.tpkorea.m.view.SlideLayout.sliders;

public enum Direction {
    FORWARD,
    INVERSE,
    BOTH
}
