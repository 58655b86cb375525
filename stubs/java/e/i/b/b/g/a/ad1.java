// Stand-in for a class of the ad SDK (not served by any registry): only what qv/qv0 need.
package e.i.b.b.g.a;

import android.content.Context;
import java.util.concurrent.ScheduledExecutorService;

public final class ad1 implements gd2<wc1> {
  private final gd2<am> a;
  private final gd2<Integer> b;
  private final gd2<Context> c;
  private final gd2<em> d;
  private final gd2<ScheduledExecutorService> e;
  private final gd2<fw1> f;

  public ad1(gd2<am> a, gd2<Integer> b, gd2<Context> c, gd2<em> d, gd2<ScheduledExecutorService> e, gd2<fw1> f) {
    this.a = a;
    this.b = b;
    this.c = c;
    this.d = d;
    this.e = e;
    this.f = f;
  }

  @Override
  public wc1 get() {
    return new wc1(a.get(), b.get(), c.get(), d.get(), e.get(), f.get());
  }
}
