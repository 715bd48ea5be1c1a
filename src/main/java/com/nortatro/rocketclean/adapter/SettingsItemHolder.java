/*
 * Caches a settings row's title and icon views to skip lookups.
 */
package com.nortatro.rocketclean.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class SettingsItemHolder {
	public TextView title;
	public ImageView icon;
}
