/*
 * Defines the app's C2D_MESSAGE permission name as a string constant.
 */
package moim.com.tpkorea.m;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE="moim.com.tpkorea.m.permission.C2D_MESSAGE";
  }
}
