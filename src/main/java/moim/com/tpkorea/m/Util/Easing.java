/*
 * Declares ease-in, ease-out and ease-in-out curves that map elapsed time within a duration to a
 * value.
 */
package moim.com.tpkorea.m.Util;

public interface Easing {
    double easeOut(double time, double start, double end, double duration);

    double easeIn(double time, double start, double end, double duration);

    double easeInOut(double time, double start, double end, double duration);
}
