/*
 * Service-side Binder base that serves as its own IInterface, so asBinder returns this object.
 */
package app.binder;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

public abstract class BinderStubBase extends Binder implements IInterface {
  @Override public final IBinder asBinder() {
    return this;
  }

  @Override public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
    throw null;
  }
}
