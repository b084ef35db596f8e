/*
 * Holds its client only weakly, so a pending sign-in response does not keep the client alive. On
 * zab, a collected client drops the response; otherwise a new SignInResultRunnable is handed to
 * client.zar().zar.
 */
package unnamed;

import com.google.android.gms.common.api.internal.zaar;
import com.google.android.gms.signin.internal.zac;
import com.google.android.gms.signin.internal.zak;

import java.lang.ref.WeakReference;

public final class SignInResultCallback extends zac {

	public final WeakReference<zaar> clientRef;

	public SignInResultCallback(final zaar client) {
		super();
		clientRef = new WeakReference<>(client);
	}

	@Override public final void zab(final zak response) {
		final zaar client = clientRef.get();
		if (client == null) return;
		client.zar().zar(new SignInResultRunnable(this, client, client, response));
	}
}
