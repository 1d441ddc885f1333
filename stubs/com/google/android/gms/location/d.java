/*
 * Stand-in for the outside location client (not the real library): while connected, a request is
 * answered at once with the device's last known fix from Android's own LocationManager.
 */
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.google.android.gms.common.c;

public class d {
	/** The connection: c() connects, d() tells whether connected, f() disconnects. */
	public final Connection a = new Connection();
	private final Context context;
	private final c callbacks;

	/** The connection never fails here, so the failure listener is never called. */
	public d(Context context, c callbacks, com.google.android.gms.common.d failureListener) {
		this.context = context;
		this.callbacks = callbacks;
	}

	/** Hands on the last known fix (GPS, else network), if any, while connected. */
	public void a(LocationRequest request, e listener) {
		if (!a.connected) {
			return;
		}
		LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		Location location = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		if (location == null) {
			location = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
		}
		if (location != null) {
			listener.a(location);
		}
	}

	/** Removes the listener: nothing to do, as no listener is kept after a request. */
	public void a(e listener) {
	}

	public final class Connection {
		private boolean connected;

		public void c() {
			connected = true;
			callbacks.a();
		}

		public boolean d() {
			return connected;
		}

		public void f() {
			connected = false;
		}
	}
}
