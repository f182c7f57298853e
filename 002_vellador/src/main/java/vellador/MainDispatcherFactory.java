/*
 * Builds a main dispatcher, and reports a priority for choosing among factories and a hint for
 * error messages.
 */
package vellador;

import java.util.List;

public interface MainDispatcherFactory {
    String hintOnError();

    MainDispatcherBase createDispatcher(List<? extends MainDispatcherFactory> list);

    int getLoadPriority();
}
