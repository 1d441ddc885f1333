/*
 * Checks standings and set parsing without Android. One series with four teams gets matches built
 * from flat lists of points, and table() prints each ranked standing as name, points, sets
 * won-lost and matches played. JUnit makes a new instance per test, so the series and teams start
 * empty each time. The last test sets JsonWedstrijd fields by hand and prints what getSets
 * returns.
 */
package be.jalreto.volleyinfo;

import static org.junit.Assert.assertEquals;

import be.jalreto.volleyinfo.models.Division;
import be.jalreto.volleyinfo.models.Match;
import be.jalreto.volleyinfo.models.SetScore;
import be.jalreto.volleyinfo.models.Standing;
import be.jalreto.volleyinfo.models.Team;
import be.jalreto.volleyinfo.models.online.JsonWedstrijd;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;

/** Standings points and order (Ranking, Standing) and set scores (JsonWedstrijd.getSets). */
public class RankingRulesTest {

	/**
	 * The series must be built before the teams, because team() adds each team to it.
	 */
	private final Division series = new Division(1, "S", "R", "S", false, true);
	private final Team a = team(1, "A"), b = team(2, "B"), c = team(3, "C"), d = team(4, "D");

	@Test
	public void pointsPerResultAndForfeit() {
		play(a, b, false, 25, 20, 25, 20, 25, 20); // 3-0: 3 and 0 points
		play(c, a, false, 25, 20, 20, 25, 25, 20, 20, 25, 15, 10); // 3-2: 2 and 1
		play(d, b, false, 20, 25, 25, 20, 20, 25, 20, 25); // 1-3: 0 and 3
		play(d, c, false, 25, 20, 20, 25, 25, 20, 20, 25, 10, 15); // 2-3: 1 and 2
		play(a, d, false, 25, 20, 25, 20); // unfinished: not counted
		play(b, c, true, 0, 25, 0, 25, 0, 25); // home forfeit: 0 and 3, home loses a point
		// C: 2+2+3 = 7 points, sets 3+3+3 won and 2+2+0 lost, 3 played. A: 3+1 = 4, 5-3, 2 played.
		// B: 0+3, minus 1 for the forfeit, = 2, 3-7, 3 played. D: 0+1 = 1, 3-6, 2 played.
		assertEquals("C 7 9-4 3, A 4 5-3 2, B 2 3-7 3, D 1 3-6 2", table());
	}

	@Test
	public void equalPointsRankBySetsThenPointsDifference() {
		play(a, d, false, 25, 20, 25, 20, 25, 20); // sets +3, points +15
		play(b, d, false, 25, 10, 25, 10, 25, 10); // sets +3, points +45
		play(c, d, false, 25, 5, 10, 25, 25, 5, 25, 5); // sets +2, points +45
		// A and B are level on 3 points and 3-0 sets, so +45 points puts B above A's +15. C's 3-1
		// ranks below both on sets.
		assertEquals("B 3 3-0 1, A 3 3-0 1, C 3 3-1 1, D 0 1-9 3", table());
	}

	@Test
	public void setsStopAtTheFirstEmptySetAndForfeitsGiveThreeSets() {
		JsonWedstrijd json = new JsonWedstrijd();
		json.match_score_home_set1 = 25;
		json.match_score_visitors_set1 = 20;
		json.match_score_home_set2 = 22;
		json.match_score_visitors_set2 = 25;
		json.match_score_home_set4 = 25; // after an empty third set
		// Reading stops at the empty third set, so the fourth set's 25 is ignored.
		assertEquals("25-20 22-25", sets(json.getSets()));
		json.match_home_forfait = 1; // the side that forfeits loses
		// A forfeit replaces the sets with three 25-0 sets won by the other side.
		assertEquals("0-25 0-25 0-25", sets(json.getSets()));
		json.match_home_forfait = 0;
		json.match_visitors_forfait = 1;
		assertEquals("25-0 25-0 25-0", sets(json.getSets()));
	}

	private Team team(long id, String name) {
		Team team = new Team(id, name, null, series, null, null);
		series.getTeams().add(team);
		return team;
	}

	private void play(Team home, Team visitors, boolean homeForfeit, int... points) {
		List<SetScore> sets = new ArrayList<SetScore>();
		// The points are read in pairs, home then visitors, one set per pair.
		for (int i = 0; i < points.length; i += 2)
			sets.add(new SetScore(points[i], points[i + 1]));
		// The number comes from the current match count, so each match gets a new one; every match
		// is dated now.
		series.addMatch(new Match("M-" + series.getMatches().size(), series, 1, null, home, visitors,
				Calendar.getInstance(), sets, false, false, false, homeForfeit, false));
	}

	private String table() {
		StringBuilder table = new StringBuilder();
		// A comma separator goes before every standing except the first.
		for (Standing s : series.getRanking().standings)
			table.append(table.length() > 0 ? ", " : "").append(s.getTeam().getName()).append(' ')
					.append(s.getScore()).append(' ').append(s.getSetsWon()).append('-').append(s.getSetsLost())
					.append(' ').append(s.getMatchesPlayed());
		return table.toString();
	}

	/**
	 * Prints the sets as home-away pairs separated by spaces.
	 */
	private static String sets(List<SetScore> sets) {
		StringBuilder text = new StringBuilder();
		for (SetScore set : sets)
			text.append(text.length() > 0 ? " " : "").append(set.home).append('-').append(set.away);
		return text.toString();
	}
}
