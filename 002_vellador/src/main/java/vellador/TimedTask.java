/*
 * Base Runnable that carries a mutable time and a TaskCallback. The no-argument form uses time 0
 * and TaskCallbacks.DEFAULT.
 */
package vellador;

public abstract class TimedTask implements Runnable {
    public TaskCallback callback;
    public long time;

    public TimedTask() {
        this(0L, TaskCallbacks.DEFAULT);
    }

    public TimedTask(long time, TaskCallback taskCallback) {
        this.time = time;
        this.callback = taskCallback;
    }
}
