/*
 * Binds to a Google Play services component for one request and passes connection events on to the
 * registered ServiceConnection listeners. bind resolves the intent, binds through the hub's
 * ConnectionTracker and posts a timeout message (what 1, object the request) on the hub's handler.
 * The connect and disconnect callbacks cancel that message, record the binder and component,
 * notify every listener and update state, all while holding the hub's lock. state goes from 2 to 3
 * while binding, to 1 once connected, and back to 2 on a failed bind or a disconnect.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Message;
import android.os.StrictMode;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.internal.zzaf;
import com.google.android.gms.common.internal.zzah;
import com.google.android.gms.common.internal.zzn;
import com.google.android.gms.common.internal.zzr;
import com.google.android.gms.common.stats.ConnectionTracker;
import com.google.android.gms.common.util.zzd;

import java.util.Collection;
import java.util.HashMap;
import java.util.concurrent.Executor;

public final class GmsServiceConnection implements ServiceConnection, zzr {

  public int state;
  /**
   * Only the map's values are read here, and each must be a ServiceConnection or the cast in the
   * callbacks fails.
   */
  public final HashMap listeners;
  public boolean bound;
  public IBinder service;
  public final ConnectionHub manager;
  public final zzn request;
  public ComponentName componentName;

  public GmsServiceConnection(ConnectionHub manager, zzn request) {
    this.manager = manager;
    this.request = request;
    listeners = new HashMap();
    state = 2;
  }

  public final ConnectionResult bind(String labelArg, Executor executor) {
    Intent intent;
    try {
      intent = zzah.zza(manager.context, request);
    } catch (zzaf e) {
      // A failure to resolve the intent returns the result carried by the exception, before state
      // changes or any binding is tried.
      return e.zza;
    }
    state = 3;
    // The StrictMode policy in force before binding is captured here and restored in the finally
    // block on every path.
    StrictMode.VmPolicy vmPolicy = zzd.zza();
    try {
      ConnectionHub connectionHub = manager;
      ConnectionTracker connectionTracker = connectionHub.connectionTracker;
      final Context context = connectionHub.context;
      zzn connectionRequest = request;
      final boolean isBound = connectionTracker.zza(context, labelArg, intent, this, 4225, executor);
      bound = isBound;
      if (isBound) {
        // Schedule the binding timeout message
        final Message timeoutMessage = connectionHub.handler.obtainMessage(1, connectionRequest);
        // If neither callback arrives within timeoutMillis, the handler receives message 1 for
        // this request. The callbacks remove it by the same what and object pair.
        connectionHub.handler.sendMessageDelayed(timeoutMessage, connectionHub.timeoutMillis);
        return ConnectionResult.RESULT_SUCCESS;
      }
      // A refused bind returns state to 2 and still unbinds, so no half-registered connection
      // stays with the tracker.
      state = 2;
      try {
        // An IllegalArgumentException from unbinding is swallowed, so a failed cleanup cannot
        // replace the result returned below.
        connectionHub.connectionTracker.unbindService(connectionHub.context, this);
      } catch (IllegalArgumentException ignored) {
      }
      return new ConnectionResult(16);
    } finally {
      StrictMode.setVmPolicy(vmPolicy);
    }
  }

  @Override
  public final void onBindingDied(ComponentName componentName) {
    // A died binding goes through the disconnect path: the timeout is cancelled, the binder is
    // cleared and listeners are told.
    onServiceDisconnected(componentName);
  }

  @Override
  public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
    ConnectionHub hub = manager;
    Object lock = hub.lock;
    synchronized (lock) {
      hub.handler.removeMessages(1, request);
      service = iBinder;
      this.componentName = componentName;
      // Listeners run inside the hub lock, so a slow listener delays every other thread that waits
      // on that lock.
      for (ServiceConnection connection : (Collection<ServiceConnection>) listeners.values()) {
        connection.onServiceConnected(componentName, iBinder);
      }
      // state becomes 1 only after every listener has been told about the binder.
      state = 1;
    }
  }

  @Override
  public final void onServiceDisconnected(ComponentName componentName) {
    ConnectionHub hub = manager;
    Object lock = hub.lock;
    synchronized (lock) {
      hub.handler.removeMessages(1, request);
      service = null;
      this.componentName = componentName;
      for (ServiceConnection connection : (Collection<ServiceConnection>) listeners.values()) {
        connection.onServiceDisconnected(componentName);
      }
      // Returning to 2 lets a later bind call start over from the same state as a new connection.
      state = 2;
    }
  }
}
