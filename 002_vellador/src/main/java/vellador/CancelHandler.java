/*
 * Declares a lock-free list node that receives a cancellation Throwable through onCancel.
 */
package vellador;

import kotlinx.coroutines.internal.LockFreeLinkedListNode;

public abstract class CancelHandler extends LockFreeLinkedListNode implements OneArgFunction<Throwable, UnitValue> {
    public abstract void onCancel(Throwable th);
}
