/*
 * Lists the packages the record database marks as ignored. They are loaded once in onCreate into
 * ignoreItems, which feeds the adapter created with the activity.
 */
package com.nortatro.rocketclean.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nortatro.rocketclean.AppInfo;
import com.nortatro.rocketclean.R;
import com.nortatro.rocketclean.RecordDatabase;

import java.util.List;

public class IgnorelistActivity extends Activity {

	private ListView ignoreList = null;
	
	
	LayoutInflater inflater = null;
	
	List<AppInfo> ignoreItems = null;

	
	
	/**
	 * Created along with the activity, before onCreate assigns ignoreItems and inflater, which are
	 * null until then.
	 */
	BaseAdapter ignoreAdapter = new IgnoreListAdapter(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ignorelist);
		TextView title = (TextView)findViewById(R.id.text_title);
		title.setText("Ignore List");
		
		LinearLayout backButton = (LinearLayout) findViewById(R.id.button_back);
        backButton.setOnClickListener(new IgnoreCloseClickListener(this));
        
        
        // Read only once here, so the list is not refreshed when the activity resumes.
        ignoreItems = RecordDatabase.getInstance().getIgnoredRecords();
		inflater = getLayoutInflater();
		
		ignoreList = (ListView) findViewById(R.id.listview_ignore);
		
		ignoreList.setAdapter(ignoreAdapter);
	}

	
	
}
