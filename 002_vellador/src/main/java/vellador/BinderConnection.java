/*
 * Hands the IBinder from a bound Android service to whoever reads binderQueue. The connect
 * callback posts the offer to a shared static pool instead of storing the binder, and
 * disconnection does nothing.
 */
package vellador;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class BinderConnection implements ServiceConnection {

    public final LinkedBlockingQueue<IBinder> binderQueue = new LinkedBlockingQueue<>(1);

    public boolean connected = false;
    /**
     * Once all three threads are busy and 2048 tasks are waiting, further tasks are dropped
     * without any error.
     */
    public static final ThreadPoolExecutor executor =
        new ThreadPoolExecutor(
            0,
            3,
            60L,
            TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>(2048),
            new ThreadPoolExecutor.DiscardPolicy());

    @Override
    public final void onServiceConnected(final ComponentName name, final IBinder binder) {
        executor.execute(
            new Runnable() {
                @Override
                public final void run() {
                    try {
                        // The queue holds one binder, so a new binder is dropped while an earlier
                        // one is still unread.
                        binderQueue.offer(binder);
                    } catch (Throwable e) {
                    }
                }
            });
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
    }
}
