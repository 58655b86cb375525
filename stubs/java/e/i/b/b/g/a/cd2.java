// Stand-in for a class of the ad SDK (not served by any registry): only what qv/qv0 need.
package e.i.b.b.g.a;

public final class cd2 {
  public static <T> ed2<T> a(int providers, int collectionProviders) {
    return new ed2<>();
  }
}
