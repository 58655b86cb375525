// Stand-in for a class of the ad SDK (not served by any registry): only what qv/qv0 need.
package e.i.b.b.g.a;

import java.util.Set;

public final class to1 {
  public static gd2<Set<sc0<ro1>>> a(gd2<Set<sc0<ro1>>> p) {
    return p;
  }
}
