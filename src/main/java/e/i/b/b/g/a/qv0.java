/*
 * Provider that, on each get(), builds a new lv0 from the current values of a jv0 provider and an
 * executor provider.
 */
package e.i.b.b.g.a;

public final class qv0 implements uc2 {
  public final gd2<jv0> a;

  public final gd2<fw1> b;

  public qv0(gd2<jv0> firstProvider, gd2<fw1> secondProvider) {
    this.a = firstProvider;
    this.b = secondProvider;
  }

  public static qv0 a(gd2<jv0> firstProvider,
      gd2<fw1> secondProvider) {
    return new qv0(firstProvider, secondProvider);
  }

  @Override
  public final Object get() {
    return new lv0(a.get(), b.get());
  }
}
