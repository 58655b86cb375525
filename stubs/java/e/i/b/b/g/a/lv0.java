// Stand-in for a class of the ad SDK (not served by any registry): only what qv/qv0 need.
package e.i.b.b.g.a;

public final class lv0 {
  public final jv0 a;
  public final fw1 b;

  public lv0(jv0 a, fw1 b) {
    this.a = a;
    this.b = b;
  }
}
