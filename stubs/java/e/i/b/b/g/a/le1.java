// Stand-in for a class of the ad SDK (not served by any registry): only what qv/qv0 need.
package e.i.b.b.g.a;

public final class le1 implements gd2<je1> {
  private final gd2<fw1> a;

  public le1(gd2<fw1> a) {
    this.a = a;
  }

  @Override
  public je1 get() {
    return new je1(a.get());
  }
}
