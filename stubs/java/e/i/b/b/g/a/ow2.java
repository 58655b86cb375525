// Stand-in for a class of the ad SDK (not served by any registry): only what qv/qv0 need.
package e.i.b.b.g.a;

public final class ow2 {
  private static final ow2 I = new ow2();

  public static ow2 e() {
    return I;
  }

  public <T> T a(p_2<T> flag) {
    return flag.a;
  }
}
