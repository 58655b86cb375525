// Stand-in for a class of the ad SDK (not served by any registry): only what qv/qv0 need.
package e.i.b.b.g.a;

public final class lx {
  public static gd2<Object> a() {
    return mx::a;
  }
}
