// Stand-in for a class of the ad SDK (not served by any registry): only what qv/qv0 need.
package e.i.b.b.g.a;

import android.content.Context;

public final class uw {
  public static Object a(gd2<Context> p) {
    return p.get();
  }
}
