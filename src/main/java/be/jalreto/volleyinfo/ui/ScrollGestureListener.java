package be.jalreto.volleyinfo.ui;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class ScrollGestureListener extends GestureDetector.SimpleOnGestureListener {

	private final CustomVerticalScrollView scrollView;

	ScrollGestureListener(final CustomVerticalScrollView scrollView) {
		this.scrollView = scrollView;
	}

	// Enkel een beweging die meer verticaal dan horizontaal is, telt als scrollen.
	@Override
	public boolean onScroll(final MotionEvent e1, final MotionEvent e2, final float distanceX, final float distanceY) {
		// Equal distances, including both zero, do not count as vertical.
		return Math.abs(distanceY) > Math.abs(distanceX);
	}
}
