/*
 * Mutable width and height pair that callers fill in and read.
 */
package moim.com.tpkorea.m.view.SlideLayout;

public class Dimen {
    public int width;
    public int height;
}
