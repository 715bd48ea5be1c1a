/*
 * Caches a suspect row's icon and info text views for reuse.
 */
package com.nortatro.rocketclean.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class SuspectHolder {
	public ImageView icon;
	public TextView info;
}
