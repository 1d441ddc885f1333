package be.jalreto.volleyinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;

import java.net.URLDecoder;
import java.security.Permission;

import org.junit.Test;

/** J26: the application's crash reporter sends the report to the report server before System.exit(2). */
public class CrashReportTest extends AppTestBase {

	@Test
	public void uncaughtExceptionIsReportedBeforeExitUnlessSwitchedOff() throws Exception {
		int before = SERVER.getReports().size();
		assertEquals(1, crash("kapot")); // send_reports is on by default
		String report = URLDecoder.decode(SERVER.getReports().get(before), "UTF-8");
		assertTrue(report, report.contains("STACKTRACE=class java.lang.IllegalStateException: kapot"));

		PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("send_reports", false).commit();
		assertEquals(0, crash("stil"));
		assertEquals(before + 1, SERVER.getReports().size());
	}

	/** Lets a thread die of an uncaught exception; returns the reports received by the time System.exit(2) ran. */
	private int crash(String message) throws InterruptedException {
		final int before = SERVER.getReports().size();
		final int[] sentAtExit = { -1 };
		SecurityManager previous = System.getSecurityManager();
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission permission) {
			}

			@Override
			public void checkExit(int status) {
				assertEquals(2, status);
				sentAtExit[0] = SERVER.getReports().size() - before;
				throw new SecurityException("exit blocked by the test");
			}
		});
		try {
			Thread thread = new Thread(() -> {
				throw new IllegalStateException(message);
			});
			thread.start();
			thread.join();
		} finally {
			System.setSecurityManager(previous);
		}
		return sentAtExit[0];
	}
}
