/*
 * Reports an integer progress and receives a notice when work is done.
 */
package vellador;

public interface TaskCallback {
    int getProgress();

    void notifyDone();
}
