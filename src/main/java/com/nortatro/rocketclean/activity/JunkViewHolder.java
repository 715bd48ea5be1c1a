/*
 * Holds one junk row's icon, label and size views, so JunkListAdapter can fill a recycled row
 * without new lookups.
 */
package com.nortatro.rocketclean.activity;

import android.widget.ImageView;
import android.widget.TextView;

final class JunkViewHolder {
	final JunkListAdapter adapter;
	public ImageView icon;
	public TextView label;
	public TextView sizeText;

	JunkViewHolder(JunkListAdapter adapter) {
		super();
		this.adapter = adapter;
	}
}
