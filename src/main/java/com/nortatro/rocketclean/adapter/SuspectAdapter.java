/*
 * Renders one row per SuspiciousRecord from a list passed in by the caller, pairing an icon with a
 * text line built from the record's count and title. Four recognised titles select the icon and
 * the text format. Any other title gets the launcher icon and empty text.
 */
package com.nortatro.rocketclean.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nortatro.rocketclean.AppUtils;
import com.nortatro.rocketclean.R;
import com.nortatro.rocketclean.SuspiciousRecord;

import java.util.ArrayList;

/**
 * Summary rows for scan findings, chosen by the title string of each record.
 */
public final class SuspectAdapter extends BaseAdapter {

	private ArrayList<SuspiciousRecord> records = new ArrayList<SuspiciousRecord>();
	private LayoutInflater inflater = null;

	public SuspectAdapter(ArrayList<SuspiciousRecord> records, LayoutInflater inflater) {
		super();
		// The caller's list is kept by reference, so changes to it appear after
		// notifyDataSetChanged.
		this.records = records;
		this.inflater = inflater;
	}

	@Override
	public int getCount() {
		return records.size();
	}

	@Override
	public Object getItem(int position) {
		return records.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			// Inflated without a parent, so layout parameters on the root of item_suspect are not
			// applied.
			convertView = inflater.inflate(R.layout.item_suspect, null);

			SuspectHolder suspectHolder = new SuspectHolder();
			suspectHolder.icon = (ImageView) convertView.findViewById(R.id.image_icon);
			suspectHolder.info = (TextView) convertView.findViewById(R.id.text_info);
			convertView.setTag(suspectHolder);
		}

		SuspiciousRecord record = records.get(position);

		// A null entry skips binding, so the returned view keeps whatever it last showed.
		if (record != null) {
			SuspectHolder suspectHolder = (SuspectHolder) convertView.getTag();

			int iconId = R.drawable.ic_launcher;
			String info = "";

			// Example: count 3 with title Clipboard Privacy gives "3 Clipboard Privacy".
			if (record.title.equals("Clipboard Privacy")) {
				iconId = R.drawable.ic_clipboard;
				info = String.format("%d %s", record.count, record.title);
			}

			if (record.title.equals("Browser History Privacy")) {
				iconId = R.drawable.privacy;
				info = String.format("%d %s", record.count, record.title);
			}

			if (record.title.equals("Browser Search Privacy")) {
				iconId = R.drawable.privacy;
				info = String.format("%d %s", record.count, record.title);
			}

			// Junk Files treats count as a size and formats it through AppUtils.formatSize before
			// the title.
			if (record.title.equals("Junk Files")) {
				iconId = R.drawable.ic_junk;
				info = String.format("%s %s", AppUtils.formatSize(record.count), record.title);
			}

			suspectHolder.icon.setImageResource(iconId);
			suspectHolder.info.setText(info);
		}

		return convertView;
	}
}
