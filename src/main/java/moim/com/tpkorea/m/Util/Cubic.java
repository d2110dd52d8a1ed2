/*
 * Cubic easing curves: each method scales a cubic of time/duration by end and adds start, so end
 * acts as the total change rather than a final value.
 */
package moim.com.tpkorea.m.Util;

public class Cubic implements Easing {

    public double easeOut(double time, double start, double end, double duration) {
        return end * ((time = time / duration - 1) * time * time + 1) + start;
    }

    public double easeIn(double time, double start, double end, double duration) {
        return end * (time /= duration) * time * time + start;
    }

    public double easeInOut(double time, double start, double end, double duration) {
        // Time is rescaled to half-durations; e.g. at a quarter of the duration time becomes 0.5
        // and the result is start + end/2 × 0.125.
        if ((time /= duration / 2) < 1) return end / 2 * time * time * time + start;
        return end / 2 * ((time -= 2) * time * time + 2) + start;
    }
}
