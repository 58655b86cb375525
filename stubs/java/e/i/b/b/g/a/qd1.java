// Stand-in for a class of the ad SDK (not served by any registry): only what qv/qv0 need.
package e.i.b.b.g.a;

import java.util.List;

public final class qd1 implements tb1 {
  public qd1(n_2 a, fw1 b, List<String> c) {
  }
}
