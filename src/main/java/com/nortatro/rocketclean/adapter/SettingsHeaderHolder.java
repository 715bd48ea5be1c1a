/*
 * Caches the label view of a settings section header row.
 */
package com.nortatro.rocketclean.adapter;

import android.widget.TextView;

final class SettingsHeaderHolder {
	public TextView label;
}
