// Stand-in for a class of the ad SDK (not served by any registry): only what qv/qv0 need.
package e.i.b.b.g.a;

import java.util.concurrent.ScheduledExecutorService;
import org.json.JSONObject;

public final class he1 {
  public static wb1<JSONObject> a(Object a, tb1 b, oc1 c, qd1 d, gd2<hc1> e, gd2<sc1> f, gd2<wc1> g,
      gd2<cd1> h, gd2<ld1> i, gd2<rd1> j, gd2<vd1> k, gd2<je1> l, fw1 m, ScheduledExecutorService n) {
    return xb1.a(m, tt1.a(b, c, d, e.get(), f.get(), g.get(), h.get(), i.get(), j.get(), k.get(), l.get()));
  }
}
