// Stand-in for a class of the ad SDK (not served by any registry): only what qv/qv0 need.
package e.i.b.b.g.a;

import android.content.Context;
import java.util.concurrent.ScheduledExecutorService;

public final class nc1 implements gd2<hc1> {
  private final gd2<am> a;
  private final gd2<Context> b;
  private final gd2<ScheduledExecutorService> c;
  private final gd2<fw1> d;

  public nc1(gd2<am> a, gd2<Context> b, gd2<ScheduledExecutorService> c, gd2<fw1> d) {
    this.a = a;
    this.b = b;
    this.c = c;
    this.d = d;
  }

  @Override
  public hc1 get() {
    return new hc1(a.get(), b.get(), c.get(), d.get());
  }
}
