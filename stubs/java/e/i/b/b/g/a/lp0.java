// Stand-in for a class of the ad SDK (not served by any registry): only what qv/qv0 need.
package e.i.b.b.g.a;

import android.content.Context;
import java.util.Collections;
import java.util.Map;
import java.util.Set;

public final class lp0 implements gd2<Set<sc0<ro1>>> {
  public lp0(gd2<String> a, gd2<Context> b, gd2<fw1> c, gd2<Map<io1, rp0>> d) {
  }

  @Override
  public Set<sc0<ro1>> get() {
    return Collections.singleton(new sc0<>());
  }
}
