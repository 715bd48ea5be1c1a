/*
 * Settings screen: a list backed by SettingsAdapter, with clicks handled by row position. Some
 * rows flip stored boolean settings and redraw the list, one opens the ignore list, and two add
 * home-screen shortcuts and confirm with a toast. Positions with no case do nothing.
 */
package com.nortatro.rocketclean.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.nortatro.rocketclean.AppUtils;
import com.nortatro.rocketclean.ShortcutCreator;
import com.nortatro.rocketclean.R;
import com.nortatro.rocketclean.adapter.SettingsAdapter;

public class SetsActivity extends Activity implements
		AdapterView.OnItemClickListener {

	private ListView settingsList = null;
	private SettingsAdapter settingsAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sets);
		TextView titleTextView = (TextView) findViewById(R.id.text_title);
		LinearLayout backButton = (LinearLayout) findViewById(R.id.button_back);

		titleTextView.setText("Settings");

		SetsCloseClickListener listener = new SetsCloseClickListener(this);
		backButton.setOnClickListener(listener);

		settingsList = (ListView) findViewById(R.id.lv_sets_content);
		settingsAdapter = new SettingsAdapter(this);
		settingsList.setAdapter(settingsAdapter);
		settingsList.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The clicked item's toString text; only the shortcut rows use it, as the toast message.
		String itemName = parent.getItemAtPosition(position).toString();

		// .根据点击的不同类型的文本，在这里执行不同的逻辑，完成用户定义的不同功能
		switch (position) {
		case 1:
			// Real time Protection
			boolean current = AppUtils.getPrefBoolean(this,
					"SETTING_REAL_TIME_PROTECTION", false);
			AppUtils.putPrefBoolean(this,
					"SETTING_REAL_TIME_PROTECTION", !current);
			settingsAdapter.notifyDataSetChanged();
			break;

		case 2:
			// Ignore list
			Intent intent = new Intent(this, IgnorelistActivity.class);
			startActivity(intent);
			break;

		case 4:
			// 点击“一键加速”快捷图标按钮
			ShortcutCreator.createShortcut(getApplicationContext(), new Intent(
					this, BoostActivity.class), "AI Boost",
					R.drawable.shortcut_boost_icon);
			Toast.makeText(this, itemName, Toast.LENGTH_LONG).show();
			break;
		case 5:
			// 点击”一键清理“快捷图标按钮
			ShortcutCreator.createShortcut(getApplicationContext(), new Intent(
					this, CleanScanActivity.class), "AI Cleaner",
					R.drawable.shortcut_clean_icon);
			Toast.makeText(this, itemName, Toast.LENGTH_LONG).show();
			break;
		case 7:
			// 浏览器历史记录
			boolean currentHistory = AppUtils.getPrefBoolean(this,
					"SETTING_BROWER_HISTORY", true);
			AppUtils.putPrefBoolean(this,
					"SETTING_BROWER_HISTORY", !currentHistory);
			settingsAdapter.notifyDataSetChanged();
			break;
		case 8:
			// 搜索历史记录
			currentHistory = AppUtils.getPrefBoolean(this,
					"SETTING_SEARCH_HISTORY", true);
			AppUtils.putPrefBoolean(this,
					"SETTING_SEARCH_HISTORY", !currentHistory);
			settingsAdapter.notifyDataSetChanged();
			break;
		case 9:
			// 点击“剪贴板”清理
			boolean currentClipboard = AppUtils.getPrefBoolean(this,
					"SETTING_CLIPBOARD", true);
			AppUtils.putPrefBoolean(this,
					"SETTING_CLIPBOARD", !currentClipboard);
			settingsAdapter.notifyDataSetChanged();
			break;
		}
	}

}
