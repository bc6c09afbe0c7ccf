/*
 * Paired no-argument callbacks, onStart and onStop, both returning nothing.
 */
package app.callback;

public interface StateCallbacks {
    void onStart();

    void onStop();
}
