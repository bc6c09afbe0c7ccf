/*
 * Callback interface with a single no-argument onDone method.
 */
package app.callback;

public interface CompletionCallback {
    void onDone();
}
