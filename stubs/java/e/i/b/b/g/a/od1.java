// Stand-in for a class of the ad SDK (not served by any registry): only what qv/qv0 need.
package e.i.b.b.g.a;

public final class od1 implements gd2<ld1> {
  private final gd2<Object> a;
  private final gd2<fw1> b;
  private final gd2<String> c;

  public od1(gd2<Object> a, gd2<fw1> b, gd2<String> c) {
    this.a = a;
    this.b = b;
    this.c = c;
  }

  @Override
  public ld1 get() {
    return new ld1(a.get(), b.get(), c.get());
  }
}
