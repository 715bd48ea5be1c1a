/*
 * This adapter shows CleanScanActivity's junkItems list directly, one row per item with its icon,
 * label and formatted cache size. It keeps no copy, so callers change junkItems and then call
 * notifyDataSetChanged, as the add tasks do. Rows are recycled through a JunkViewHolder kept in
 * each view's tag.
 */
package com.nortatro.rocketclean.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nortatro.rocketclean.R;

final class JunkListAdapter extends BaseAdapter {
	final CleanScanActivity activity;

	JunkListAdapter(CleanScanActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final int getCount() {
		return this.activity.junkItems.size();
	}

	@Override
	public final Object getItem(int index) {
		return this.activity.junkItems.get(index);
	}

	@Override
	public final long getItemId(int index) {
		// Ids are not used; every row reports 0.
		return 0;
	}

	@Override
	public final View getView(int index, View view, ViewGroup parent) {
		// A fresh row looks up its three views once and caches them in the tag, and a recycled row
		// reuses them.
		if (view == null) {
			view = this.activity.inflater.inflate(R.layout.item_junk, null);
			JunkViewHolder junkViewHolder = new JunkViewHolder(this);
			junkViewHolder.icon = (ImageView) view.findViewById(R.id.image_icon);
			junkViewHolder.label = (TextView) view.findViewById(R.id.text_label);
			junkViewHolder.sizeText = (TextView) view.findViewById(R.id.text_junk_size);
			view.setTag(junkViewHolder);
		}

		CleanAppItem junkInfo = this.activity.junkItems.get(index);
		// For a null entry the row's views are left as they were.
		if (junkInfo != null) {
			JunkViewHolder viewHolder = (JunkViewHolder) view.getTag();
			viewHolder.icon.setBackground(junkInfo.icon);
			viewHolder.label.setText(junkInfo.label);
			String sizeText = CleanScanActivity.formatSize(junkInfo.size);
			viewHolder.sizeText.setText(sizeText);
		}
		
		return view;
	}
}
