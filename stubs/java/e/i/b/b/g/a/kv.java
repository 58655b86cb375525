// Stand-in for a class of the ad SDK (not served by any registry): only what qv/qv0 need.
package e.i.b.b.g.a;

import android.content.Context;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.Executors;

public class kv {
  private static final ScheduledExecutorService E = Executors.newSingleThreadScheduledExecutor(r -> {
    Thread t = new Thread(r);
    t.setDaemon(true);
    return t;
  });
  private static final gd2<Context> C = () -> null;

  public static gd2<ScheduledExecutorService> a(kv k) {
    return () -> E;
  }

  public static gd2<Object> A(kv k) {
    return Object::new;
  }

  public static gd2<Context> v(kv k) {
    return C;
  }

  public static gd2<Context> w(kv k) {
    return C;
  }

  public static gd2<em> x(kv k) {
    return em::new;
  }

  public static gd2<tb1> y(kv k) {
    return ge1::a;
  }

  public static gd2<Context> z(kv k) {
    return C;
  }
}
