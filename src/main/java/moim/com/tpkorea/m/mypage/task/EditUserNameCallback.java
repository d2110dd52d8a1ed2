/*
 * Declares a one-method callback that passes back a single completion flag.
 */
package moim.com.tpkorea.m.mypage.task;

public interface EditUserNameCallback {
    void onEditNameCallback(boolean pIsComplete);
}
