package moim.com.tpkorea.m.view.recyclerview;

/**
 * @file OnRefreshListener.java
 * @description refresh이 일어난 경우 처리할 콜백 인터페이스
 */
public interface OnRefreshListener {
    /**
     * Runs on a pull gesture; the spinner is hidden as soon as this returns.
     */
    void onRefresh();
}
