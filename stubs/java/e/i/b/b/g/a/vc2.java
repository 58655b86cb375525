// Stand-in for a class of the ad SDK (not served by any registry): only what qv/qv0 need.
package e.i.b.b.g.a;

public final class vc2<T> implements gd2<T> {
  private gd2<T> p;
  private T v;

  private vc2(gd2<T> p) {
    this.p = p;
  }

  public static <T> gd2<T> a(gd2<T> p) {
    return new vc2<>(p);
  }

  public static <T> gd2<T> b(gd2<T> p) {
    return p;
  }

  @Override
  public synchronized T get() {
    if (p != null) {
      v = p.get();
      p = null;
    }
    return v;
  }
}
