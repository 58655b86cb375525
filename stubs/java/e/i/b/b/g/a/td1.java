// Stand-in for a class of the ad SDK (not served by any registry): only what qv/qv0 need.
package e.i.b.b.g.a;

import android.content.pm.ApplicationInfo;
import java.util.concurrent.ScheduledExecutorService;

public final class td1 implements gd2<rd1> {
  private final gd2<Object> a;
  private final gd2<ScheduledExecutorService> b;
  private final gd2<Boolean> c;
  private final gd2<ApplicationInfo> d;

  public td1(gd2<Object> a, gd2<ScheduledExecutorService> b, gd2<Boolean> c, gd2<ApplicationInfo> d) {
    this.a = a;
    this.b = b;
    this.c = c;
    this.d = d;
  }

  @Override
  public rd1 get() {
    return new rd1(a.get(), b.get(), c.get(), d.get());
  }
}
