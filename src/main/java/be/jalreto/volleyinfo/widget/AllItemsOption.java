/*
 * Defines the list entry with id 0 and kind 0 that stands for all groups in the widget
 * configuration list.
 */
package be.jalreto.volleyinfo.widget;

import be.jalreto.volleyinfo.R;
import be.jalreto.volleyinfo.models.Entity;

final class AllItemsOption extends Entity {
	
	final VolleyWidgetConfigure configure;

	AllItemsOption(VolleyWidgetConfigure configure) {
		super(0L);
		this.configure = configure;
	}

	@Override
	public int getKind() {
		// Kind 0 makes updateWidget label the widget with widget_alle instead of looking up an
		// entity.
		return 0;
	}

	@Override
	public String toString() {
		return configure.getResources().getString(R.string.widget_alle);
	}
}
