/*
 * Callback receiving either a result of type V or a failure.
 */
package e.i.b.b.g.a;

public interface qv1<V> {
    void a(V result);
    void a(Throwable throwable);
}
