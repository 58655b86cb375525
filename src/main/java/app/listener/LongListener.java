/*
 * Callback interface that receives one long value.
 */
package app.listener;

public interface LongListener {
    void onValue(long value);
}
