package be.jalreto.volleyinfo.util;

import android.app.Application;

/**
 * Registreert bij het aanmaken van de applicatie een handler voor niet-opgevangen fouten.
 */
public class VolleyInfoApplication extends Application {

	public VolleyInfoApplication() {
		super();
		// Set in the constructor so the handler is in place before any component starts.
		Thread.setDefaultUncaughtExceptionHandler(new CrashReporter(this));
	}

}
