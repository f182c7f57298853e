package vellador;

/**
 * Reports whether a task is available and what its TaskState is.
 */
public interface TaskProvider {

    boolean isAvailable();

    TaskState getState();
}
