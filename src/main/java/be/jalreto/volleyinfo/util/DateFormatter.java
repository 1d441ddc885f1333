package be.jalreto.volleyinfo.util;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Thread-safe wrapper around a SimpleDateFormat with the given pattern and locale.
 */
public final class DateFormatter {

	/**
	 * SimpleDateFormat keeps state while it works, so every use goes through the synchronized
	 * methods below.
	 */
	private DateFormat format;

	public DateFormatter(final String format, final Locale locale) {
		this.format = new SimpleDateFormat(format, locale);
	}

	/**
	 * @param date The date to be formatted into a date string.
	 * @return The formatted date as string.
	 */
	public synchronized String format(final Date date) {
		return format.format(date);
	}

	/**
	 * @param dateStr The formatted date to be parsed with the pattern and locale of this formatter.
	 * @return The date that has been parsed.
	 */
	public synchronized Date parse(final String dateStr) throws ParseException {
		// Parsing starts at the beginning of the text and may ignore trailing characters. Text
		// that does not match at the start throws ParseException.
		return format.parse(dateStr);
	}
}
