/*
 * Lists settings in three sections, each opened by a header row at positions 0, 3 and 6 and
 * followed by its entries. Rows 1, 7, 8 and 9 show an on or off image read from boolean
 * preferences through AppUtils.getPrefBoolean each time they are bound, so a changed preference
 * shows once the list redraws. Headers and items use separate layouts and holders. Headers are
 * disabled by matching their text against disabledItems.
 */
package com.nortatro.rocketclean.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nortatro.rocketclean.AppUtils;
import com.nortatro.rocketclean.DebugLog;
import com.nortatro.rocketclean.R;

import java.util.ArrayList;
import java.util.Arrays;

public final class SettingsAdapter extends BaseAdapter {

	private int itemViewType = 0;
	private int headerViewType = 1;

	/**
	 * Matched by text in isEnabled; these three strings are exactly the header entries of items,
	 * so renaming one requires renaming it in both lists.
	 */
	private ArrayList<String> disabledItems = new ArrayList<String>(Arrays.asList("Anti-Virus", "Shortcut",
			"Privacy Cleaner"));

	/**
	 * Positions are hard-coded in getItemViewType and getView, so inserting or reordering entries
	 * requires updating those index checks.
	 */
	private ArrayList<String> items = new ArrayList<String>(Arrays.asList("Anti-Virus", "Real-Time Protection",
			"Ignore List", "Shortcut", "Create Boost Shortcut", "Create Junk Clean Shortcut", "Privacy Cleaner",
			"Browser History", "Search History", "Clipboard Content"));

	private LayoutInflater inflater = null;

	private Context context = null;

	public SettingsAdapter(Context context) {
		super();
		inflater = LayoutInflater.from(context);
		this.context = context;
	}

	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		// Headers sit at 0, 3 and 6: Anti-Virus, Shortcut and Privacy Cleaner.
		return position == 0 || position == 3 || position == 6 ? headerViewType : itemViewType;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		SettingsItemHolder itemHolder = null;

		SettingsHeaderHolder headerHolder = null;

		int type = getItemViewType(position);

		if (convertView == null) {
			if (type == headerViewType) {
				convertView = inflater.inflate(R.layout.item_sets_tag, parent, false);
				headerHolder = new SettingsHeaderHolder();

				headerHolder.label = (TextView) convertView.findViewById(R.id.lv_sets_txt);
				convertView.setTag(headerHolder);
			} else if (type == itemViewType) {
				convertView = inflater.inflate(R.layout.item_sets, parent, false);
				itemHolder = new SettingsItemHolder();

				itemHolder.title = (TextView) convertView.findViewById(R.id.lv_sets_txt);

				// Every row's holder gets the icon, since a recycled view may serve a toggle row.
				itemHolder.icon = (ImageView) convertView.findViewById(R.id.lv_sets_img);

				convertView.setTag(itemHolder);
			}
		} else {
			// With two view types, a recycled view matches the current row's type, so the tag
			// holds the expected holder class.
			if (type == headerViewType) {
				headerHolder = (SettingsHeaderHolder) convertView.getTag();
			} else if (type == itemViewType) {
				itemHolder = (SettingsItemHolder) convertView.getTag();
			}
		}

		if (type == headerViewType) {
			headerHolder.label.setText(items.get(position));
		} else if (type == itemViewType) {
			itemHolder.title.setText(items.get(position));
			// Only these four rows are toggles; rows 2, 4 and 5 set no image here.
			if (position == 1 || position == 7 || position == 8 || position == 9) {
				boolean isOn = true;
				// Real-time protection defaults to off when never saved, while the three privacy
				// switches default to on.
				if (position == 1) {
					isOn = AppUtils.getPrefBoolean(context, "SETTING_REAL_TIME_PROTECTION", false);
				}

				if (position == 7) {
					isOn = AppUtils.getPrefBoolean(context, "SETTING_BROWER_HISTORY", true);
				}
				if (position == 8) {
					isOn = AppUtils.getPrefBoolean(context, "SETTING_SEARCH_HISTORY", true);
				}
				if (position == 9) {
					isOn = AppUtils.getPrefBoolean(context, "SETTING_CLIPBOARD", true);
				}
				DebugLog.logDebug("jdoe", String.format("p:%d isOn:%b", position, isOn));
				if (isOn) {// 开
					itemHolder.icon.setBackgroundResource(R.drawable.settings_btn_on);
				} else {// 关
					itemHolder.icon.setBackgroundResource(R.drawable.settings_btn_off);
				}
			}
		}
		return convertView;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public boolean isEnabled(int position) {
		// Example: position 3 yields Shortcut, which is in disabledItems, so it is disabled;
		// position 4 yields Create Boost Shortcut and is enabled.
		return !disabledItems.contains(getItem(position));
	}
}
