// Stand-in for a class of the ad SDK (not served by any registry): only what qv/qv0 need.
package e.i.b.b.g.a;

import java.util.Set;
import java.util.concurrent.ScheduledExecutorService;

public final class qo1 {
  public static gd2<lo1> a(gd2<fw1> a, gd2<ScheduledExecutorService> b, gd2<Set<sc0<ro1>>> c) {
    return () -> new lo1(a.get(), b.get(), c.get());
  }
}
