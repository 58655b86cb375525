// Stand-in for a class of the ad SDK (not served by any registry): only what qv/qv0 need.
package e.i.b.b.g.a;

import android.content.pm.ApplicationInfo;

public final class ce1 implements gd2<ApplicationInfo> {
  private final ae1 a;

  public ce1(ae1 a) {
    this.a = a;
  }

  public static ApplicationInfo a(ae1 a) {
    return a.c() == null ? null : a.c().applicationInfo;
  }

  @Override
  public ApplicationInfo get() {
    return a(a);
  }
}
