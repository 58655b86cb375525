// Stand-in for a class of the ad SDK (not served by any registry): only what qv/qv0 need.
package e.i.b.b.g.a;

import android.content.Context;
import java.util.concurrent.ScheduledExecutorService;

public final class xd1 implements gd2<vd1> {
  private final gd2<Object> a;
  private final gd2<ScheduledExecutorService> b;
  private final gd2<Context> c;

  public xd1(gd2<Object> a, gd2<ScheduledExecutorService> b, gd2<Context> c) {
    this.a = a;
    this.b = b;
    this.c = c;
  }

  @Override
  public vd1 get() {
    return new vd1(a.get(), b.get(), c.get());
  }
}
