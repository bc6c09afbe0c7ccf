/*
 * Callback interface delivering one int index through onIndex.
 */
package app.callback;

public interface IndexListener {
    void onIndex(int index);
}
