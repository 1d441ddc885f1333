package be.jalreto.volleyinfo.ui;

/**
 * Een item dat getoond wordt aan de gebruiker. Encapsuleert zowel een label dat getoond wordt
 * als eventuele extra informatie ("de payload").
 */
public final class ListItem {

	public String label;
	public Object payload;

	/**
	 * Payload comes first, then the label. The label may be null; PullListView checks for that.
	 */
	public ListItem(final Object payload, final String label) {
		this.payload = payload;
		this.label = label;
	}

}
