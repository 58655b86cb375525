/*
 * Assembles JSON-producing signal collectors from a shared component kv and a config ae1. The
 * constructor wires providers field by field, each later one taking earlier fields as inputs,
 * ending in w. a() builds fresh sources on each call, wraps five of them in ga1 with a scheduler
 * and a timeout, and hands all twelve signals with an executor to xb1.a. b() passes the
 * constructor's providers to he1.a instead, and c() reads w.
 */
package e.i.b.b.g.a;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ScheduledExecutorService;

import org.json.JSONObject;

public final class qv extends mc1 {
  public final kv x;

  public final ae1 a;

  public gd2<hc1> b;

  public gd2<String> c;

  public gd2<sc1> d;

  public gd2<Integer> e_4;

  public gd2<wc1> f;

  public gd2<cd1> g;

  public gd2<ld1> h;

  public gd2<Boolean> i;

  public gd2<ApplicationInfo> j;

  public gd2<rd1> k;

  public gd2<vd1> l;

  public gd2<je1> m;

  public gd2<String> n;

  public gd2<rp0> o;

  public gd2<rp0> p;

  public gd2<rp0> q;

  public gd2<rp0> r;

  public gd2<Map<io1, rp0>> s;

  public gd2<Set<sc0<ro1>>> t;

  public gd2<Set<sc0<ro1>>> u;

  public gd2 v;

  public gd2<lo1> w;

  public qv(kv component, ae1 config) {
    super();
    x = component;
    this.a = config;
    b = new nc1(px.a(), kv.z(x), kv.a(x), (gd2) kn1.a());
    // c is built from config and must be set before d and h, which take it as input.
    c = new zd1(config);
    d = new uc1(fv.a(), kv.z(x), c, kn1.a());
    // e_4 feeds f below, so it has to be assigned first.
    e_4 = new ee1(config);
    f = new ad1(px.a(), e_4, kv.z(x), kv.x(x), kv.a(x), (gd2) kn1.a());
    g = new ed1((gd2) jx.a(), kn1.a(), kv.z(x));
    h = new od1((gd2) lx.a(), kn1.a(), c);
    // i and j both feed k, so they precede it.
    i = new be1(config);
    j = new ce1(config);
    k = new td1(kv.A(x), kv.a(x), i, j);
    l = new xd1((gd2) nx.a(), kv.a(x), kv.z(x));
    m = new le1(kn1.a());
    n = new de1(config);
    // o to r are the four values keyed into map s, so all must be set before the map is built.
    o = vc2.a(fp0.a());
    p = vc2.a(dp0.a());
    q = vc2.a(hp0.a());
    r = vc2.a(jp0.a());
    // The 4 here matches the four entries added next.
    yc2 mapBuilder = wc2.a(4);
    mapBuilder.a(io1.GMS_SIGNALS, o);
    mapBuilder.a(io1.BUILD_URL, p);
    mapBuilder.a(io1.HTTP, q);
    mapBuilder.a(io1.PRE_PROCESS, r);
    s = mapBuilder.a();
    // t combines n, the map s and shared executors, and is the one set contributed to u.
    t = vc2.a(new lp0(n, kv.z(x), (gd2) kn1.a(), s));
    ed2 setBuilder = cd2.a(0, 1);
    setBuilder.b(t);
    u = setBuilder.a();
    // v depends on u and w depends on v, so these lines must keep this order.
    v = to1.a(u);
    w = vc2.a(qo1.a(kn1.a(), kv.a(x), v));
  }

  /**
   * Delegates to the two-argument constructor, and marker is not read.
   */
  public qv(kv component, ae1 config, nv marker) {
    this(component, config);
  }

  @Override
  public final wb1<JSONObject> a() {
    fw1 executor = kn1.b();
    // Unlike b(), the sources here are created anew on each call rather than taken from the
    // constructor's fields.
    ld1 timingSource = new ld1(mx.a(), kn1.b(), zd1.a(a));
    // Timing, info and network signals get a 0L timeout, while memory and battery read theirs from
    // flags.
    tb1 timingSignal = new ga1<>(timingSource, 0L, (ScheduledExecutorService) kv.a(x).get());
    ad2.a(timingSignal, "Cannot return null from a non-@Nullable @Provides method");
    rd1 memoryInfoSource = new rd1(uw.a(kv.v(x)), (ScheduledExecutorService) kv.a(x).get(), a.d(), ce1.a(a));
    ScheduledExecutorService memoryInfoScheduler = (ScheduledExecutorService) kv.a(x).get();
    p_2<Long> memoryInfoFlag = f0.L1;
    // The flag is read on each call to a(), not cached at construction.
    long memoryInfoTimeout = ow2.e().a(memoryInfoFlag).longValue();
    tb1 memoryInfoSignal = new ga1<>(memoryInfoSource, memoryInfoTimeout, memoryInfoScheduler);
    ad2.a(memoryInfoSignal, "Cannot return null from a non-@Nullable @Provides method");
    vd1 batteryInfoSource = new vd1(ox.a(), (ScheduledExecutorService) kv.a(x).get(), ru.a(kv.w(x)));
    ScheduledExecutorService batteryInfoScheduler = (ScheduledExecutorService) kv.a(x).get();
    p_2<Long> batteryInfoFlag = f0.Q1;
    long batteryInfoTimeout = ow2.e().a(batteryInfoFlag).longValue();
    tb1 batteryInfoSignal = new ga1<>(batteryInfoSource, batteryInfoTimeout, batteryInfoScheduler);
    ad2.a(batteryInfoSignal, "Cannot return null from a non-@Nullable @Provides method");
    hc1 infoSource = new hc1(qx.a(), ru.a(kv.w(x)), (ScheduledExecutorService) kv.a(x).get(), kn1.b());
    tb1 infoSignal = new ga1<>(infoSource, 0L, (ScheduledExecutorService) kv.a(x).get());
    ad2.a(infoSignal, "Cannot return null from a non-@Nullable @Provides method");
    je1 networkInfoSource = new je1(kn1.b());
    tb1 networkInfoSignal = new ga1<>(networkInfoSource, 0L, (ScheduledExecutorService) kv.a(x).get());
    ad2.a(networkInfoSignal, "Cannot return null from a non-@Nullable @Provides method");
    tb1 defaultSignal = ge1.a();
    ad2.a(defaultSignal, "Cannot return null from a non-@Nullable @Provides method");
    // These six are passed after the six timed and default signals, so the combined list holds
    // twelve entries.
    tb1[] signals = new tb1[6];
    signals[0] = new sc1(null, ru.a(kv.w(x)), zd1.a(a), kn1.b());
    signals[1] = new cd1(kx.a(), kn1.b(), ru.a(kv.w(x)));
    signals[2] = d();
    signals[3] = e();
    signals[4] = new wc1(qx.a(), a.h(), ru.a(kv.w(x)), (em) kv.x(x).get(),
        (ScheduledExecutorService) kv.a(x).get(), kn1.b());
    // Slot 5 takes the value of kv.y, the same provider whose value b() passes.
    signals[5] = (tb1) kv.y(x).get();
    return xb1.a(executor, tt1.a(timingSignal, memoryInfoSignal, batteryInfoSignal, infoSignal,
        networkInfoSignal, defaultSignal, signals));
  }

  @Override
  public final wb1<JSONObject> b() {
    // Uses the same d() and e() signals as a(), but the other sources come from constructor fields
    // through vc2.b rather than new instances.
    return he1.a(mx.a(), kv.y(x).get(),
        e(),
        d(),
        vc2.b(b),
        vc2.b(d),
        vc2.b(f),
        vc2.b(g),
        vc2.b(h),
        vc2.b(k),
        vc2.b(l),
        vc2.b(m),
        kn1.b(), (ScheduledExecutorService) kv.a(x).get());
  }

  @Override
  public final lo1 c() {
    // Returns the value of w, the end of the constructor's provider chain.
    return w.get();
  }

  public final qd1 d() {
    n_2 source = new n_2();
    ad2.a(source, "Cannot return null from a non-@Nullable @Provides method");
    fw1 executor = kn1.b();
    // The list from config.e() goes into qd1 together with the executor.
    List<String> values = a.e();
    ad2.a(values, "Cannot return null from a non-@Nullable @Provides method");
    return new qd1(source, executor, values);
  }

  public final oc1 e() {
    am source = qx.a();
    fw1 executor = kn1.b();
    String value = a.b();
    ad2.a(value, "Cannot return null from a non-@Nullable @Provides method");
    // packageInfo goes to oc1 without the ad2.a check applied to value.
    PackageInfo packageInfo = a.c();
    return new oc1(source, executor, value, packageInfo);
  }
}
