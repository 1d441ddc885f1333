package be.jalreto.volleyinfo.models.online;

import be.jalreto.volleyinfo.models.SetScore;

import java.util.ArrayList;
import java.util.List;

/**
 * De JSON string wordt geparst en vervolgens omgezet naar een 'JsonWedstrijd' object.
 */
public class JsonWedstrijd {

	public String match_number;
	public long match_home_team_id;
	public long match_visitors_team_id;
	public String match_date;
	public String match_time;
	public long match_sporthall_id;
	/**
	 * getSets treats only the value 1 as a forfait; any other value counts as a played match.
	 */
	public int match_home_forfait;
	public int match_visitors_forfait;
	public int match_reserve_home_forfait;
	public int match_reserve_visitors_forfait;
	public int match_score_home_set1;
	public int match_score_home_set2;
	public int match_score_home_set3;
	public int match_score_home_set4;
	public int match_score_home_set5;
	public int match_score_visitors_set1;
	public int match_score_visitors_set2;
	public int match_score_visitors_set3;
	public int match_score_visitors_set4;
	public int match_score_visitors_set5;
	
	public long serie_id;
	public String serie_name;
	public String sporthall_name;
	public String team_home;
	public String team_visitors;
	public int match_timechanged, match_datechanged, match_sporthallchanged;

	/**
	 * Geeft de setstanden van de wedstrijd.
	 * 
	 * @return bij forfait drie sets van 25-0, anders de gespeelde sets tot de eerste set zonder punten
	 */
	public List<SetScore> getSets() {
		final List<SetScore> officialScore = new ArrayList<SetScore>();
		// The side that forfeits loses three sets 0-25. Home forfait is checked first, so when both
		// flags are 1 the visitors get the three 25-0 sets.
		if (match_home_forfait == 1) {
			for (int i = 0; i < 3; i++) {
				officialScore.add(new SetScore(0, 25));
			}
		} else if (match_visitors_forfait == 1) {
			for (int i = 0; i < 3; i++) {
				officialScore.add(new SetScore(25, 0));
			}
			// normale stand
		} else {
			// voeg de stand van de eerste set toe
			if (match_score_home_set1 != 0 || match_score_visitors_set1 != 0) {
				officialScore.add(new SetScore(match_score_home_set1, match_score_visitors_set1));
				// voeg de stand van de tweede set toe
				if (match_score_home_set2 != 0 || match_score_visitors_set2 != 0) {
					officialScore.add(new SetScore(match_score_home_set2, match_score_visitors_set2));
					// voeg de stand van de derde set toe
					if (match_score_home_set3 != 0 || match_score_visitors_set3 != 0) {
						officialScore.add(new SetScore(match_score_home_set3, match_score_visitors_set3));
						// voeg de stand van de vierde set toe
						if (match_score_home_set4 != 0 || match_score_visitors_set4 != 0) {
							officialScore.add(new SetScore(match_score_home_set4, match_score_visitors_set4));
							// voeg de stand van de vijfde set toe
							if (match_score_home_set5 != 0 || match_score_visitors_set5 != 0) {
								officialScore.add(new SetScore(match_score_home_set5, match_score_visitors_set5));
							}
						}
					}
				}
			}
		}
		return officialScore;
	}

}
