/*
 * Callback interface delivering one int progress value through onProgress.
 */
package app.callback;

public interface ProgressListener {
    void onProgress(int progress);
}
