/*
 * Last info page, whose begin button is set up in onResume, when getView is available, according
 * to the host activity. Under MainActivity the button is hidden, under InfoActivity it gets an
 * InfoEndClickListener, and under any other activity it is left as inflated.
 */
package be.jalreto.volleyinfo.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import be.jalreto.volleyinfo.R;
import be.jalreto.volleyinfo.activities.InfoActivity;
import be.jalreto.volleyinfo.activities.MainActivity;

public final class InfoEndFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.info_einde_fragment, container, false);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.support.v4.app.Fragment#onResume()
	 */
	@Override
	public void onResume() {
		super.onResume();
		Button endButton = (Button) getView().findViewById(R.id.beginButton);
		// A layout without beginButton simply gets no button handling.
		if (endButton == null) {
			return;
		}
		Activity activity = getActivity();
		if (activity instanceof MainActivity) {
			endButton.setVisibility(View.GONE);
		} else if (activity instanceof InfoActivity) {
			endButton.setOnClickListener(new InfoEndClickListener(this, activity, endButton));
		}
	}
}
