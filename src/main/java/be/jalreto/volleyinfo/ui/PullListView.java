package be.jalreto.volleyinfo.ui;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import be.jalreto.volleyinfo.adapters.AdapterFactory;

import java.util.List;

/**
 * A list that inserts a hint row while the user pulls down from the top and calls the refresh
 * listener on release after a long enough pull. The hint is added to and removed from the list
 * given to setList, so that list changes in place.
 */
public class PullListView extends ListView {

	private OnRefreshListener refreshListener = null;
	private List<ListItem> items;
	private float density;
	private int listViewType;

	private boolean atTop = false;
	private boolean refreshing = false;
	private float pullStartY = 0f;
	/**
	 * In dp. Multiplied by density it gives pixels: 150 * 2.0 = 300 px.
	 */
	private float pullThreshold = 150f;

	////////////////////// constructors
	public PullListView(final Context context) {
		super(context);
		setDensity(context);
	}

	public PullListView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		setDensity(context);
	}

	public PullListView(final Context context, final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);
		setDensity(context);
	}

	////////////////////// functies
	/**
	 * Verwijder het item bovenaan uit de lijst. Behoud de positie van de scrollbar.
	 * 
	 * @param text Het item dat bovenaan staat en moet weggehaald worden. De methode werkt enkel als het item dat bovenaan staat
	 * daadwerkelijk overeenkomt met dit argument.
	 */
	private void removeHeaderItem(final String text) {
		if (items != null && items.size() > 0 && items.get(0).label != null && items.get(0).label.equals(text)) {
			// Minus one because a row above is about to disappear, so the same content stays at
			// the same offset.
			final int firstVisibleItem = getFirstVisiblePosition() - 1;
			final View firstView = getChildAt(0);
			final int scrollOffset = firstView == null ? 0 : firstView.getTop();
			items.remove(0);
			// The adapter is rebuilt because the list it shows has just changed.
			setAdapter(AdapterFactory.createAdapter(getContext(), items, listViewType));
			invalidate();
			setSelectionFromTop(firstVisibleItem, scrollOffset);
		}
	}

	private void setDensity(final Context context) {
		final DisplayMetrics metrics = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
		density = metrics.density;
	}

	/** Do the onRefresh() function. */
	public final void triggerRefresh() {
		if (refreshListener != null) {
			refreshListener.onRefresh();
		}
	}

	/** Redraw the list. */
	public final void redraw() {
		this.invalidate();
	}

	/** Remove the pull hint at the top of the list. */
	public final void removePullHint() {
		removeHeaderItem("Veeg omlaag om te vernieuwen");
	}

	///////////////////// event handler
	@Override
	public boolean onTouchEvent(final MotionEvent ev) {
		// implementeer de pull-actie voor het refreshen van de lijst
		final float touchY = ev.getY();
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				pullStartY = touchY;
				// A pull only counts when the gesture starts with the first row visible.
				atTop = getFirstVisiblePosition() == 0;
				break;

			case MotionEvent.ACTION_UP:
				// The refresh runs only on release, and only if the threshold was crossed during
				// the move.
				if (refreshing) {
					triggerRefresh();
					refreshing = false;
				}
				removeHeaderItem("Veeg omlaag om te vernieuwen");
				break;

			case MotionEvent.ACTION_MOVE:
				// toon melding om naar beneden te vegen
				if (atTop && touchY - pullStartY > 1f && touchY - pullStartY < pullThreshold * density && items != null && items.size() > 0 && (items.get(0).label == null || !items.get(0).label.equals("Veeg omlaag om te vernieuwen")) && !refreshing) {
					// Plus one because a row is inserted above, so the visible content does not
					// jump.
					final int firstVisibleItem = getFirstVisiblePosition() + 1;
					final View firstView = getChildAt(0);
					final int scrollOffset = firstView == null ? 0 : firstView.getTop();
					items.add(0, new ListItem(null, "Veeg omlaag om te vernieuwen"));
					setAdapter(AdapterFactory.createAdapter(getContext(), items, listViewType));
					invalidate();
					setSelectionFromTop(firstVisibleItem, scrollOffset);
				}
				// verwijder de melding; bij het loslaten wordt de lijst herladen
				if (touchY - pullStartY > pullThreshold * density && atTop && !refreshing) {
					removeHeaderItem("Veeg omlaag om te vernieuwen");
					refreshing = true;
				}
				break;
		}
		// Always passed on, so normal scrolling keeps working during a pull.
		return super.onTouchEvent(ev);
	}

	////////////////////// getters & setters
	public void setList(final List<ListItem> items) {
		this.items = items;
	}

	public void setListViewType(final int listViewType) {
		this.listViewType = listViewType;
	}

	public void setOnRefreshListListener(final OnRefreshListener refreshListener) {
		this.refreshListener = refreshListener;
	}

}
