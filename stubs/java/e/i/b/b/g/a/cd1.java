// Stand-in for a class of the ad SDK (not served by any registry): only what qv/qv0 need.
package e.i.b.b.g.a;

import android.content.Context;

public final class cd1 implements tb1 {
  public cd1(Object a, fw1 b, Context c) {
  }
}
