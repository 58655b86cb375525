// Stand-in for a class of the ad SDK (not served by any registry): only what qv/qv0 need.
package e.i.b.b.g.a;

public final class ld1 implements tb1 {
  public ld1(Object a, fw1 b, String c) {
  }
}
