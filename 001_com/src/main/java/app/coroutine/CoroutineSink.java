/*
 * Receiver that exposes a coroutine context and accepts emitted values; emit may throw.
 */
package app.coroutine;

import kotlin.coroutines.CoroutineContext;

public interface CoroutineSink {
  CoroutineContext getContext();

  void emit(Object data) throws Throwable;
}
