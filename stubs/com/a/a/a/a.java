/*
 * Stand-in for the outside horizontal list view (not the real library): a HorizontalScrollView that
 * lays the adapter's views side by side and reports taps on them.
 */
package com.a.a.a;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

public class a extends HorizontalScrollView {
	private final LinearLayout row;
	private ListAdapter adapter;
	private AdapterView.OnItemClickListener listener;
	private int selection;
	private boolean scrollToSelection;
	private final DataSetObserver observer = new DataSetObserver() {
		@Override
		public void onChanged() {
			fill();
		}
	};

	public a(Context context) {
		super(context);
		row = new LinearLayout(context);
		addView(row);
	}

	public ListAdapter getAdapter() {
		return adapter;
	}

	public void setAdapter(ListAdapter adapter) {
		if (this.adapter != null) {
			this.adapter.unregisterDataSetObserver(observer);
		}
		this.adapter = adapter;
		adapter.registerDataSetObserver(observer);
		fill();
	}

	/** Taps are reported with a null parent. */
	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		this.listener = listener;
	}

	/** Scrolls the item at this position (or the last one) to the left edge at the next layout. */
	public void setSelection(int position) {
		selection = position;
		scrollToSelection = true;
		requestLayout();
	}

	/** One view per item; this list is the parent handed to getView, so items can size to its width. */
	private void fill() {
		row.removeAllViews();
		for (int i = 0; i < adapter.getCount(); i++) {
			final int position = i;
			View item = adapter.getView(position, null, this);
			item.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listener != null) {
						listener.onItemClick(null, v, position, adapter.getItemId(position));
					}
				}
			});
			row.addView(item);
		}
		scrollToSelection = true;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// The items were made before this width was known: make them again.
		if (w != oldw) {
			post(new Runnable() {
				@Override
				public void run() {
					fill();
				}
			});
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (scrollToSelection && row.getChildCount() > 0) {
			scrollToSelection = false;
			scrollTo(row.getChildAt(Math.min(selection, row.getChildCount() - 1)).getLeft(), 0);
		}
	}
}
