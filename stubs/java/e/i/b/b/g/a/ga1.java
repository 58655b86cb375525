// Stand-in for a class of the ad SDK (not served by any registry): only what qv/qv0 need.
package e.i.b.b.g.a;

import java.util.concurrent.ScheduledExecutorService;

public final class ga1<T extends tb1> implements tb1 {
  public ga1(T a, long b, ScheduledExecutorService c) {
  }
}
