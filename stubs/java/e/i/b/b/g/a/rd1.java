// Stand-in for a class of the ad SDK (not served by any registry): only what qv/qv0 need.
package e.i.b.b.g.a;

import android.content.pm.ApplicationInfo;
import java.util.concurrent.ScheduledExecutorService;

public final class rd1 implements tb1 {
  public rd1(Object a, ScheduledExecutorService b, boolean c, ApplicationInfo d) {
  }
}
