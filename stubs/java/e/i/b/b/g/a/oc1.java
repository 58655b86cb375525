// Stand-in for a class of the ad SDK (not served by any registry): only what qv/qv0 need.
package e.i.b.b.g.a;

import android.content.pm.PackageInfo;

public final class oc1 implements tb1 {
  public oc1(am a, fw1 b, String c, PackageInfo d) {
  }
}
