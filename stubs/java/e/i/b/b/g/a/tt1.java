// Stand-in for a class of the ad SDK (not served by any registry): only what qv/qv0 need.
package e.i.b.b.g.a;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

public final class tt1 {
  public static Set<tb1> a(tb1 a, tb1 b, tb1 c, tb1 d, tb1 e, tb1 f, tb1... rest) {
    Set<tb1> r = new LinkedHashSet<>(Arrays.asList(a, b, c, d, e, f));
    r.addAll(Arrays.asList(rest));
    return r;
  }
}
