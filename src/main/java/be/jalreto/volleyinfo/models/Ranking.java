/*
 * Builds a division's league table. Each match with enough sets credits both teams' standings with
 * the match result, set counts, point totals and forfeits. The standings are then sorted by score,
 * then set difference, then point difference.
 */
package be.jalreto.volleyinfo.models;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public final class Ranking {
  public List<Standing> standings = null;

  /**
   * Creates a new instance of the ranking model
   */
  public Ranking() {
    standings = new LinkedList<>();
  }

  /**
   * Creates a new instance of the ranking model
   * @param series The series for which the standing is calculated
   */
  public Ranking(Division series) {
    standings = new ArrayList<>();
    // Keyed by team id so each match reaches both sides' standings; every team of a counted match
    // must be in series.getTeams(), as the lookups below use the result directly.
    Map<Long, Standing> teamStandings = new HashMap<>();

    for (Team team : series.getTeams()) {
      Standing standing = new Standing(team);
      teamStandings.put(team.getId(), standing);
    }

    for (Match match : series.getMatches()) {
      if (match.hasEnoughSets()) {
        // The won count is the home team's sets and the lost count the visitors'. For example, 3-2
        // gives home addWins2 and visitors addLosses2, while 3-1 gives home addWins3 and visitors
        // addLosses0.
        switch (match.countWonSets()) {
          case 3:
            if (match.countLostSets() == 2) {
              teamStandings.get(match.getHomeTeam().getId()).addWins2();
            } else {
              teamStandings.get(match.getHomeTeam().getId()).addWins3();
            }
            break;

          case 2:
            teamStandings.get(match.getHomeTeam().getId()).addLosses2();
            break;

          case 1:
          case 0:
            teamStandings.get(match.getHomeTeam().getId()).addLosses0();
            break;
          // A set count above 3 credits no result, but the sets still count below.
          default:
            break;
        }

        switch (match.countLostSets()) {
          case 3:
            if (match.countWonSets() == 2) {
              teamStandings.get(match.getVisitorsTeam().getId()).addWins2();
            } else {
              teamStandings.get(match.getVisitorsTeam().getId()).addWins3();
            }
            break;

          case 2:
            teamStandings.get(match.getVisitorsTeam().getId()).addLosses2();
            break;

          case 1:
          case 0:
            teamStandings.get(match.getVisitorsTeam().getId()).addLosses0();
            break;
          default:
            break;
        }

        for (SetScore set : match.getSets()) {
          teamStandings.get(match.getHomeTeam().getId()).addPointsFor(set.home);
          teamStandings.get(match.getHomeTeam().getId()).addPointsAgainst(set.away);

          teamStandings.get(match.getVisitorsTeam().getId()).addPointsFor(set.away);
          teamStandings.get(match.getVisitorsTeam().getId()).addPointsAgainst(set.home);

          // A set where home is not above away, a tie included, is credited to the visitors.
          if (set.home > set.away) {
            teamStandings.get(match.getHomeTeam().getId()).addSetWon();
            teamStandings.get(match.getVisitorsTeam().getId()).addSetLost();
          } else {
            teamStandings.get(match.getVisitorsTeam().getId()).addSetWon();
            teamStandings.get(match.getHomeTeam().getId()).addSetLost();
          }
        }

        // Only one side is charged; each forfeit takes one point off Standing.getScore.
        if (match.isHomeForfait()) {
          teamStandings.get(match.getHomeTeam().getId()).addForfeit();
        } else if (match.isVisitorsForfait()) {
          teamStandings.get(match.getVisitorsTeam().getId()).addForfeit();
        }
      }
    }

    for (Team team : series.getTeams()) {
      Standing standing = teamStandings.get(team.getId());
      standings.add(standing);
    }

    // Collections.sort is stable, so standings that compare equal keep series team order.
    Collections.sort(standings);
  }
}
