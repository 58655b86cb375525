// Stand-in for a class of the ad SDK (not served by any registry): only what qv/qv0 need.
package e.i.b.b.g.a;

public final class de1 implements gd2<String> {
  private final ae1 a;

  public de1(ae1 a) {
    this.a = a;
  }

  @Override
  public String get() {
    return a.b();
  }
}
