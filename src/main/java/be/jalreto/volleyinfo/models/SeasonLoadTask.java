package be.jalreto.volleyinfo.models;

import android.os.AsyncTask;

import be.jalreto.volleyinfo.models.online.JsonSeason;
import be.jalreto.volleyinfo.util.JsonFetcher;

/**
 * Fetches the seasons off the main thread through JsonFetcher.
 */
final class SeasonLoadTask extends AsyncTask<String, Void, JsonSeason[]> {
  final DataManager owner;

  /**
   * Initialise a new instance of the season load task class
   * @param owner The data manager
   */
  SeasonLoadTask(DataManager owner) {
    this.owner = owner;
  }

  /* (non-Javadoc)
   * @see android.os.AsyncTask#doInBackground(Params[])
   */
  @Override
  protected JsonSeason[] doInBackground(String... params) {
    // Only the first parameter is used; executing without parameters throws
    // ArrayIndexOutOfBoundsException.
    return new JsonFetcher<>(JsonSeason.class).fetch(params[0]);
  }
}
