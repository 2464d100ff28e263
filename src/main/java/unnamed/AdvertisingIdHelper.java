/*
 * Fetches the device advertising identifier by binding to a system service and talking to it
 * through raw Binder transactions. getAdvertisingId calls bindAdInfo, which first checks that the
 * com.android.vending package is installed. It then binds with an explicit intent and waits for
 * the connection to hand over the IBinder. Through the proxy it reads the id and a flag, then
 * unbinds. Exceptions are swallowed at the top level, so callers get null instead.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.io.IOException;
import java.util.concurrent.LinkedBlockingQueue;

public class AdvertisingIdHelper {

  /**
   * Returns null when the package is missing, binding fails or a remote call throws; callers must
   * treat null as no id available.
   */
  public static String getAdvertisingId(final Context context) {
    String rValue = null;
    try {
      AdInfo adInfo = bindAdInfo(context);
      if (adInfo != null) {
        rValue = adInfo.getAdvertisingId();
      }
    } catch (Exception ignore) {
      // ignore
    }
    return rValue;
  }

  private static AdInfo bindAdInfo(final Context context) throws Exception {
    try {
      // getPackageInfo throws when the package is absent, which aborts before any bind attempt.
      context.getPackageManager().getPackageInfo("com.android.vending", 0);
    } catch (Exception e) {
      throw e;
    }

    final AdvertisingServiceConnection connection = new AdvertisingServiceConnection();
    Intent intent = new Intent(
        "com.google.android.gms.ads.identifier.service.START");
    intent.setPackage("com.google.android.gms");
    try {
      // When bindService returns false nothing was bound, so control falls through to the
      // IOException below.
      final boolean bindComplete = context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
      if (bindComplete) {
        try {
          // takeBinder blocks until onServiceConnected delivers the binder, so this must not run
          // on the main thread, where that callback is delivered.
          AdvertisingIdServiceProxy second = new AdvertisingIdServiceProxy(connection.takeBinder());
          return new AdInfo(second.readAdvertisingId(), second.setAdTrackingLimited(true));
        } catch (Exception exception) {
          throw exception;
        } finally {
          // Unbinding in finally releases the connection whether the transactions succeed or
          // throw.
          context.unbindService(connection);
        }
      }
    } catch (Exception exception) {
      throw exception;
    }
    throw new IOException("Google Play connection failed");
  }

  static final class AdInfo {
    private final String advertisingId;
    private final boolean limitAdTracking;

    AdInfo(final String advertisingId, final boolean limitAdTracking) {
      this.advertisingId = advertisingId;
      this.limitAdTracking = limitAdTracking;
    }

    private String getAdvertisingId() {
      return advertisingId;
    }
  }

  static final class AdvertisingServiceConnection implements ServiceConnection {
    boolean consumed = false;
    /**
     * Capacity one: a second onServiceConnected before the binder is taken blocks in put.
     */
    private final LinkedBlockingQueue<IBinder> binderQueue = new LinkedBlockingQueue<IBinder>(1);

    private AdvertisingServiceConnection() {
    }

    public void onServiceConnected(final ComponentName componentName, final IBinder iBinder) {
      try {
        binderQueue.put(iBinder);
      } catch (InterruptedException e) {

      }
    }

    public void onServiceDisconnected(ComponentName componentName) {
    }

    /**
     * Single use: a second call throws IllegalStateException instead of waiting on the queue
     * again.
     */
    public IBinder takeBinder() throws InterruptedException {
      if (consumed) {
        throw new IllegalStateException();
      } else {
        consumed = true;
        return binderQueue.take();
      }
    }
  }

  static final class AdvertisingIdServiceProxy implements IInterface {
    private IBinder binder;

    public AdvertisingIdServiceProxy(final IBinder binder) {
      this.binder = binder;
    }

    public IBinder asBinder() {
      return binder;
    }

    /**
     * Uses transaction code 1 with only the interface token; readException rethrows a remote
     * failure before the string is read.
     */
    public String readAdvertisingId() throws RemoteException {
      Parcel obtain = Parcel.obtain();
      Parcel obtain2 = Parcel.obtain();
      try {
        obtain.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
        binder.transact(1, obtain, obtain2, 0);
        obtain2.readException();
        String readString = obtain2.readString();
        return readString;
      } finally {
        // Both parcels go back to the pool in finally, even when transact or readException throws.
        obtain2.recycle();
        obtain.recycle();
      }
    }

    /**
     * Sends the flag as 1 or 0 under transaction code 2, and returns false only when the reply int
     * is 0.
     */
    public boolean setAdTrackingLimited(boolean trackingLimited) throws RemoteException {
      boolean z = true;
      Parcel obtain = Parcel.obtain();
      Parcel obtain2 = Parcel.obtain();
      try {
        obtain.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
        obtain.writeInt(trackingLimited ? 1 : 0);
        binder.transact(2, obtain, obtain2, 0);
        obtain2.readException();
        if (obtain2.readInt() == 0) {
          z = false;
        }

        return z;
      } finally {
        obtain2.recycle();
        obtain.recycle();
      }
    }
  }
}
