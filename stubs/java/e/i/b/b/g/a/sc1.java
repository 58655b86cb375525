// Stand-in for a class of the ad SDK (not served by any registry): only what qv/qv0 need.
package e.i.b.b.g.a;

import android.content.Context;

public final class sc1 implements tb1 {
  public sc1(Object a, Context b, String c, fw1 d) {
  }
}
