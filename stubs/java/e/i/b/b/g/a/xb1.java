// Stand-in for a class of the ad SDK (not served by any registry): only what qv/qv0 need.
package e.i.b.b.g.a;

import java.util.Set;
import org.json.JSONObject;

public final class xb1 {
  public static wb1<JSONObject> a(fw1 executor, Set<tb1> signals) {
    return new wb1<>(new JSONObject());
  }
}
