package be.jalreto.volleyinfo.util;

import android.os.Build;
import android.preference.PreferenceManager;

import java.net.URLEncoder;

/**
 * A crash reporter that sends uncaught {@link Exception}s of the application
 * to a report server, if the user allows it.
 */
final class CrashReporter implements Thread.UncaughtExceptionHandler {
    
    // Read when a report is sent: this class is loaded with the application, before a test can set the property.
    private static String reports() {
        return System.getProperty("volleyinfo.reports", "http://reports.example");
    }

    final VolleyInfoApplication app;
    
    /**
     * @param app De applicatie waarvan de Exceptions gerapporteerd worden.
     */
    CrashReporter(VolleyInfoApplication app) {
        super();
        this.app = app;
    }
    
    /**
     * Rapporteert de {@code throwable} en sluit de applicatie af.
     */
    @Override
    public final void uncaughtException(Thread thread, Throwable throwable) {
		// Printing first keeps the trace in the log even when reporting is off or building the
		// report throws.
		throwable.printStackTrace();
		// Collect Exception data.
		if(PreferenceManager.getDefaultSharedPreferences(app.getApplicationContext()).getBoolean("send_reports", true)) {
		    // Any failure while building or sending the report is caught here, so the process
		    // still reaches System.exit below.
		    try {
	            final StringBuilder exceptionDetails = new StringBuilder();
	            exceptionDetails.append(throwable.getClass().toString()).append(
	                    ": ");
	            exceptionDetails.append(throwable.getMessage()).append("nnrr");
	            final StackTraceElement[] stackTraceElements = 
	                throwable.getStackTrace();
	            for (final StackTraceElement exceptionElement
	                    : stackTraceElements) {
	                exceptionDetails.append(
	                        exceptionElement.toString()).append("nnrr");
	            }
	            // This whole text becomes the URL-encoded STACKTRACE value; the other query values
	            // are appended as they are.
	            final String exceptionString = exceptionDetails.toString();
	            // Pack data in a GET query.
	            final String httpQuery =
	                reports() + "/reports/addReport.php?"
	                + "ANDROID_VERSION="
	                + Build.VERSION.SDK_INT 
	                + "&APP_VERSION_NAME="
	                + app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName
	                + "&BRAND="
	                + Build.BRAND
	                + "&PHONE_MODEL="
	                + Build.PRODUCT
	                + "&STACKTRACE="
	                + URLEncoder.encode(exceptionString, "UTF-8");
	            
	            // Send data.
	            new HttpGetTask().execute(new String[]{httpQuery}).get();
	        } catch (final Exception e) {
	            e.printStackTrace();
	        }
		}
        // Close the Android Application.
        System.exit(2);
	}
    
}
