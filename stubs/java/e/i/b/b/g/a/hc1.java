// Stand-in for a class of the ad SDK (not served by any registry): only what qv/qv0 need.
package e.i.b.b.g.a;

import android.content.Context;
import java.util.concurrent.ScheduledExecutorService;

public final class hc1 implements tb1 {
  public hc1(am a, Context b, ScheduledExecutorService c, fw1 d) {
  }
}
