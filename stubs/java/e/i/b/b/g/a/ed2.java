// Stand-in for a class of the ad SDK (not served by any registry): only what qv/qv0 need.
package e.i.b.b.g.a;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public final class ed2<T> {
  private final List<gd2<? extends Collection<T>>> c = new ArrayList<>();

  public ed2<T> b(gd2<? extends Collection<T>> p) {
    c.add(p);
    return this;
  }

  public gd2<Set<T>> a() {
    return () -> {
      Set<T> r = new LinkedHashSet<>();
      c.forEach(p -> r.addAll(p.get()));
      return r;
    };
  }
}
