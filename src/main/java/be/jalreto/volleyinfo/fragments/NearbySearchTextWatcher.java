/*
 * Passes each change of the search text to the filter of the fragment's current adapter, while the
 * before and after callbacks do nothing. It is registered only after onLocationChanged has created
 * that adapter, so fragment.adapter is set whenever it runs.
 */
package be.jalreto.volleyinfo.fragments;

import android.text.Editable;
import android.text.TextWatcher;

final class NearbySearchTextWatcher implements TextWatcher {

    /*
     * (non-Javadoc)
     * 
     * @see android.text.TextWatcher#afterTextChanged(android.text.Editable)
     */
    @Override
    public void afterTextChanged(Editable s) {

    }

    /*
     * (non-Javadoc)
     * 
     * @see android.text.TextWatcher#beforeTextChanged(java.lang.CharSequence, int, int, int)
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.text.TextWatcher#onTextChanged(java.lang.CharSequence, int, int, int)
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    	this.fragment.adapter.getFilter().filter(s);
    }

	final NearbyTeamsFragment fragment;

	NearbySearchTextWatcher(NearbyTeamsFragment nearbyTeamsFragment) {
		this.fragment = nearbyTeamsFragment;
	}
}
