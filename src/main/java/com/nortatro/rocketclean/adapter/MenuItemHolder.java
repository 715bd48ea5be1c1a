/*
 * Caches a menu row's label and icon views to skip repeated lookups.
 */
package com.nortatro.rocketclean.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class MenuItemHolder {
	public TextView title;
	public ImageView icon;
}
