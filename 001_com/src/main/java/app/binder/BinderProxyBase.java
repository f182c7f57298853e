/*
 * Client-side base for a Binder interface. Subclasses build a request with newRequestParcel, which
 * writes the interface token first, then pass it to transactAndReadReply, which sends it as
 * transaction code IBinder.FIRST_CALL_TRANSACTION.
 */
package app.binder;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class BinderProxyBase implements IInterface {
  private final IBinder binder;

  private final String descriptor;

  protected BinderProxyBase(IBinder remote, String interfaceDescriptor) {
    binder = remote;
    descriptor = interfaceDescriptor;
  }

  @Override public final IBinder asBinder() {
    return binder;
  }

  protected final Parcel newRequestParcel() {
    Parcel data = Parcel.obtain();
    data.writeInterfaceToken(descriptor);
    return data;
  }

  /**
   * The request is always recycled here. The reply passes to the caller, who must recycle it,
   * unless a RuntimeException or RemoteException occurs, including one rethrown by readException;
   * then it is recycled here.
   */
  protected final Parcel transactAndReadReply(Parcel data) throws RemoteException {
    Parcel reply = Parcel.obtain();
    try {
      binder.transact(IBinder.FIRST_CALL_TRANSACTION, data, reply, 0);
      reply.readException();
    } catch (RuntimeException | RemoteException e) {
      reply.recycle();
      throw e;
    } finally {
      data.recycle();
    }
    return reply;
  }
}
