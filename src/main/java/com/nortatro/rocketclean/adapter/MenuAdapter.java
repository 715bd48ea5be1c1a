/*
 * Feeds a navigation list with a fixed header row followed by six icon-and-label entries. Each
 * entry is a map holding a drawable resource id under "img" and a label under "txt", and getView
 * reads them by those keys. Position 0 uses its own layout and view type, and isEnabled together
 * with areAllItemsEnabled keeps it from being clicked.
 */
package com.nortatro.rocketclean.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nortatro.rocketclean.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class MenuAdapter extends BaseAdapter {

	/**
	 * Type codes must stay below getViewTypeCount, which returns 2, because ListView uses them to
	 * index its recycle pools.
	 */
	private int itemViewType = 0;
	private int headerViewType = 1;

	private LayoutInflater inflater = null;
	private List<Map<String, Object>> items;

	public MenuAdapter(Context context) {
		super();
		List<Map<String, Object>> menuList = new ArrayList<Map<String, Object>>();

		// Placeholder for the header at position 0; its values are never bound, since getView only
		// fills item rows.
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("img", 0);
		map.put("txt", "");
		menuList.add(map);

		Map<String, Object> map1 = new HashMap<String, Object>();
		map1.put("img", R.drawable.menu_boost_icon);
		map1.put("txt", "Phone Boost");
		menuList.add(map1);

		Map<String, Object> map2 = new HashMap<String, Object>();
		map2.put("img", R.drawable.menu_clean_icon);
		map2.put("txt", "Junks Clean");
		menuList.add(map2);

		Map<String, Object> map3 = new HashMap<String, Object>();
		map3.put("img", R.drawable.menu_sd_icon);
		map3.put("txt", "Deep Clean");
		menuList.add(map3);

		Map<String, Object> map4 = new HashMap<String, Object>();
		map4.put("img", R.drawable.menu_setting_icon);
		map4.put("txt", "Settings");
		menuList.add(map4);

		Map<String, Object> map5 = new HashMap<String, Object>();
		map5.put("img", R.drawable.menu_about_icon);
		map5.put("txt", "About");
		menuList.add(map5);

		Map<String, Object> map6 = new HashMap<String, Object>();
		map6.put("img", R.drawable.menu_rate_icon);
		map6.put("txt", "Rate");
		menuList.add(map6);

		items = menuList;

		inflater = LayoutInflater.from(context);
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
		// Ids equal positions, so 1 is Phone Boost and 6 is Rate.
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		return position == 0 ? headerViewType : itemViewType;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		MenuItemHolder itemHolder = null;
		int type = getItemViewType(position);

		// Because getViewTypeCount returns 2, a recycled view comes from the same type as
		// position, so the tag read in the else branch belongs to the matching layout.
		if (convertView == null) {
			if (type == headerViewType) {
				convertView = inflater.inflate(R.layout.item_menu_tag, parent, false);
			} else if (type == itemViewType) {
				convertView = inflater.inflate(R.layout.item_menu, parent, false);
			}

			// The header layout gets a holder too, but its fields are never used, since only item
			// rows are bound below.
			itemHolder = new MenuItemHolder();
			itemHolder.title = (TextView) convertView.findViewById(R.id.lv_txt);
			itemHolder.icon = (ImageView) convertView.findViewById(R.id.lv_img);
			convertView.setTag(itemHolder);
		} else {
			itemHolder = (MenuItemHolder) convertView.getTag();
		}

		if (type == itemViewType) {
			itemHolder.title.setText((String) items.get(position).get("txt"));
			// The put calls box img as Integer and txt as String, so these casts must match the
			// map's value types.
			itemHolder.icon.setBackgroundResource((Integer) items.get(position).get("img"));
		}

		return convertView;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public boolean isEnabled(int position) {
		// Returning false for position 0 keeps the header from responding to clicks;
		// areAllItemsEnabled returning false makes ListView consult this for each row.
		return position != 0;
	}
}
