// Stand-in for a class of the ad SDK (not served by any registry): only what qv/qv0 need.
package e.i.b.b.g.a;

import java.util.LinkedHashMap;
import java.util.Map;

public final class yc2<K, V> {
  private final Map<K, gd2<V>> m;

  yc2(int size) {
    m = new LinkedHashMap<>(size);
  }

  public yc2<K, V> a(K key, gd2<V> value) {
    m.put(key, value);
    return this;
  }

  public gd2<Map<K, V>> a() {
    return () -> {
      Map<K, V> r = new LinkedHashMap<>();
      m.forEach((k, p) -> r.put(k, p.get()));
      return r;
    };
  }
}
