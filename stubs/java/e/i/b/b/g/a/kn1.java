// Stand-in for a class of the ad SDK (not served by any registry): only what qv/qv0 need.
package e.i.b.b.g.a;

public final class kn1 {
  private static final fw1 E = Runnable::run;

  public static gd2<fw1> a() {
    return kn1::b;
  }

  public static fw1 b() {
    return E;
  }
}
