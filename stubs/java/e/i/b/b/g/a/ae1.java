// Stand-in for a class of the ad SDK (not served by any registry): only what qv/qv0 need.
package e.i.b.b.g.a;

import android.content.pm.PackageInfo;
import java.util.List;

public class ae1 {
  private final String b;
  private final PackageInfo c;
  private final boolean d;
  private final List<String> e;
  private final int h;

  public ae1(String b, PackageInfo c, boolean d, List<String> e, int h) {
    this.b = b;
    this.c = c;
    this.d = d;
    this.e = e;
    this.h = h;
  }

  public String b() {
    return b;
  }

  public PackageInfo c() {
    return c;
  }

  public boolean d() {
    return d;
  }

  public List<String> e() {
    return e;
  }

  public int h() {
    return h;
  }
}
