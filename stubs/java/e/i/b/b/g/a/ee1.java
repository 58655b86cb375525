// Stand-in for a class of the ad SDK (not served by any registry): only what qv/qv0 need.
package e.i.b.b.g.a;

public final class ee1 implements gd2<Integer> {
  private final ae1 a;

  public ee1(ae1 a) {
    this.a = a;
  }

  @Override
  public Integer get() {
    return a.h();
  }
}
