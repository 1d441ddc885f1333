package be.jalreto.volleyinfo.ui;

/**
 * An interface that represents an onRefresh method that is being called by a PullListView (or compatible).
 */
public interface OnRefreshListener {

	/**
	 * Reload the page which you are currently on.
	 */
	void onRefresh();

}
