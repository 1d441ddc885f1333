package be.jalreto.volleyinfo.models;

import java.util.Calendar;
import java.util.List;

/**
 * Matches order by date alone. The raw Comparable makes compareTo cast its argument, so comparing
 * with anything but a Match throws ClassCastException.
 */
public final class Match implements Comparable {

	private String matchNumber;
	private final int seriesId; // enkel voor notificatienummers
	private Division serie;
	private Venue sporthal;
	private Team homeTeam;
	private Team visitorsTeam;
	private Calendar date;
	private boolean notified = false;
	private List<SetScore> sets;
	private boolean homeForfait;
	private boolean visitorsForfait;
	private boolean hasNewDate;
	private boolean hasNewSporthal;

	public Match(String matchNumber, Division serie, int seriesId, Venue sporthal, Team homeTeam, Team visitorsTeam, Calendar date, List<SetScore> sets, boolean notified, boolean hasNewDate, boolean hasNewSporthal, boolean homeForfait, boolean visitorsForfait) {
		this.matchNumber = matchNumber;
		this.serie = serie;
		this.seriesId = seriesId;
		this.sporthal = sporthal;
		this.homeTeam = homeTeam;
		this.visitorsTeam = visitorsTeam;
		this.date = date;
		this.sets = sets;
		this.notified = notified;
		this.hasNewDate = hasNewDate;
		this.hasNewSporthal = hasNewSporthal;
		this.homeForfait = homeForfait;
		this.visitorsForfait = visitorsForfait;
	}

	public boolean isHomeForfait() {
		return homeForfait;
	}

	public boolean isVisitorsForfait() {
		return visitorsForfait;
	}

	public boolean hasNewDate() {
		return hasNewDate;
	}

	public boolean hasNewSporthal() {
		return hasNewSporthal;
	}

	public boolean hasChanges() {
		return hasNewDate || hasNewSporthal;
	}

	public boolean isForfeited() {
		return homeForfait || visitorsForfait;
	}

	public String getMatchNumber() {
		return matchNumber;
	}

	public Calendar getDate() {
		return date;
	}

	/**
	 * A set counts as won only when the home score is strictly higher, so a tied set is not a win.
	 * A null sets list throws here.
	 */
	public int countWonSets() {
		int wonSets = 0;
		for (final SetScore set : sets) {
			if (set.home > set.away) {
				wonSets++;
			}
		}
		return wonSets;
	}

	public int countLostSets() {
		// Every set that is not a home win counts as lost, including tied sets.
		return sets.size() - countWonSets();
	}

	public boolean hasEnoughSets() {
		// A null list always gives false. With a forfait flag any list is enough, even an
		// empty one.
		return sets != null && (sets.size() >= 3 || homeForfait || visitorsForfait);
	}

	public Division getSerie() {
		return serie;
	}

	public Venue getSporthal() {
		return sporthal;
	}

	public Team getHomeTeam() {
		return homeTeam;
	}

	public Team getVisitorsTeam() {
		return visitorsTeam;
	}

	public List<SetScore> getSets() {
		return sets;
	}

	@Override
	public String toString() {
		// Shows only the date, in GMT. A null date throws.
		return date.getTime().toGMTString();
	}

	/** Returns an id which can identify this match. A notification can be created with this id. */
	public int getNotificationId() {
		// Takes the text after the first '-'; with no '-' the whole number is parsed. Example:
		// "ABC-123" with series id 4 gives 123 * 100000 + 4 = 12300004. The series id must stay
		// below 100000 for ids to remain distinct.
		String wedstrijdNummer = matchNumber.substring(matchNumber.indexOf("-") + 1);
		return Integer.parseInt(wedstrijdNummer) * 100000 + seriesId;
	}

	public boolean isNotified() {
		return notified;
	}

	public void setNotified(boolean notified) {
		this.notified = notified;
	}

	@Override
	public int compareTo(Object another) {
		// Only the dates are compared, so two matches at the same moment compare as equal.
		return date.compareTo(((Match) another).date);
	}

	// The same match loaded twice (server, database) is one match: equal by match number.
	@Override
	public boolean equals(Object other) {
		return other instanceof Match && ((Match) other).matchNumber.equals(matchNumber);
	}

	@Override
	public int hashCode() {
		return matchNumber.hashCode();
	}

}
