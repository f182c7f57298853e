/*
 * Base for main-thread coroutine dispatchers. Its toString names a dispatcher by role: the one
 * held in MainDispatcherLoader.main prints as Dispatchers.Main, that one's immediate variant as
 * Dispatchers.Main.immediate, and any other as its simple class name plus a hex address.
 */
package vellador;

import kotlinx.coroutines.CoroutineDispatcher;

public abstract class MainDispatcherBase extends CoroutineDispatcher {
    @Override
    public String toString() {
        String str;
        // reading the field initializes CoroutineDispatchers
        SchedulerDispatcher defaultDispatcher = CoroutineDispatchers.DEFAULT;
        MainDispatcherBase mainDispatcher = MainDispatcherLoader.main;
        if (this == mainDispatcher) {
            str = "Dispatchers.Main";
        } else {
            MainDispatcherBase immediateDispatcher = null;
            try {
                immediateDispatcher = mainDispatcher.getImmediate();
            } catch (UnsupportedOperationException unused) {
            }
            str = this == immediateDispatcher ? "Dispatchers.Main.immediate" : null;
        }
        if (str != null) {
            return str;
        }
        MainDispatcherBase mainDispatcherBase = this;
        return mainDispatcherBase.getClass().getSimpleName() + '@' + DataUtils.hexAddress(mainDispatcherBase);
    }

    /**
     * Returns this dispatcher's immediate form. toString tolerates an
     * UnsupportedOperationException thrown from here.
     */
    public abstract MainDispatcherBase getImmediate();
}
