/*
 * Entities whose matches are fetched by load and then read through getMatches.
 */
package be.jalreto.volleyinfo.models;

import android.content.Context;

import java.util.List;

public interface MatchSource {
  void load(Context context);
  List<Match> getMatches();
}
