// Stand-in for a class of the ad SDK (not served by any registry): only what qv/qv0 need.
package e.i.b.b.g.a;

import android.content.Context;
import java.util.concurrent.ScheduledExecutorService;

public final class wc1 implements tb1 {
  public wc1(am a, int b, Context c, em d, ScheduledExecutorService e, fw1 f) {
  }
}
