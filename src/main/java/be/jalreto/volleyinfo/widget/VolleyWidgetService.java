/*
 * Gives the widget list host a MatchListFactory for the widget named in the intent, using the
 * application context.
 */
package be.jalreto.volleyinfo.widget;

import android.annotation.TargetApi;
import android.content.Intent;
import android.widget.RemoteViewsService;

@TargetApi(11)
public class VolleyWidgetService extends RemoteViewsService {

	public VolleyWidgetService() {
	}

	@Override
	public RemoteViewsFactory onGetViewFactory(Intent intent) {
		return new MatchListFactory(getApplicationContext(), intent);
	}
}
