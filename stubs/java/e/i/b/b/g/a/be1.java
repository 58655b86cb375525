// Stand-in for a class of the ad SDK (not served by any registry): only what qv/qv0 need.
package e.i.b.b.g.a;

public final class be1 implements gd2<Boolean> {
  private final ae1 a;

  public be1(ae1 a) {
    this.a = a;
  }

  @Override
  public Boolean get() {
    return a.d();
  }
}
