// Stand-in for a class of the ad SDK (not served by any registry): only what qv/qv0 need.
package e.i.b.b.g.a;

import org.json.JSONObject;

public abstract class mc1 {
  public abstract wb1<JSONObject> a();

  public abstract wb1<JSONObject> b();

  public abstract lo1 c();
}
