/*
 * ScrollView that claims a touch stream only for gestures ScrollGestureListener finds more
 * vertical than horizontal, leaving sideways swipes to its children.
 */
package be.jalreto.volleyinfo.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class CustomVerticalScrollView extends ScrollView {

	private GestureDetector gestureDetector;

	public CustomVerticalScrollView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		gestureDetector = new GestureDetector(context, new ScrollGestureListener(this));
		setFadingEdgeLength(0);
	}

	/**
	 * Onderschep enkel touch events die een verticale scrollbeweging vormen.
	 */
	@Override
	public boolean onInterceptTouchEvent(final MotionEvent event) {
		// Because && stops early, the detector sees only events the ScrollView would intercept
		// anyway.
		return super.onInterceptTouchEvent(event) && gestureDetector.onTouchEvent(event);
	}

}
