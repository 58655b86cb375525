// Stand-in for a class of the ad SDK (not served by any registry): only what qv/qv0 need.
package e.i.b.b.g.a;

import android.content.Context;

public final class ed1 implements gd2<cd1> {
  private final gd2<Object> a;
  private final gd2<fw1> b;
  private final gd2<Context> c;

  public ed1(gd2<Object> a, gd2<fw1> b, gd2<Context> c) {
    this.a = a;
    this.b = b;
    this.c = c;
  }

  @Override
  public cd1 get() {
    return new cd1(a.get(), b.get(), c.get());
  }
}
