// Stand-in for a class of the ad SDK (not served by any registry): only what qv/qv0 need.
package e.i.b.b.g.a;

import java.util.Set;
import java.util.concurrent.ScheduledExecutorService;

public final class lo1 {
  public lo1(fw1 a, ScheduledExecutorService b, Set<sc0<ro1>> c) {
  }
}
