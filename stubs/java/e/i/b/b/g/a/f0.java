// Stand-in for a class of the ad SDK (not served by any registry): only what qv/qv0 need.
package e.i.b.b.g.a;

public final class f0 {
  public static final p_2<Long> L1 = new p_2<>(1000L);
  public static final p_2<Long> Q1 = new p_2<>(1000L);
}
