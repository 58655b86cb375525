// Stand-in for a class of the ad SDK (not served by any registry): only what qv/qv0 need.
package e.i.b.b.g.a;

import android.content.Context;

public final class uc1 implements gd2<sc1> {
  private final gd2<Object> a;
  private final gd2<Context> b;
  private final gd2<String> c;
  private final gd2<fw1> d;

  public uc1(gd2<Object> a, gd2<Context> b, gd2<String> c, gd2<fw1> d) {
    this.a = a;
    this.b = b;
    this.c = c;
    this.d = d;
  }

  @Override
  public sc1 get() {
    return new sc1(a.get(), b.get(), c.get(), d.get());
  }
}
