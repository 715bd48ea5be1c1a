/*
 * Shows a dialog-style screen without a title and with two text buttons, one wired to
 * CommentCloseListener and the other to CommentSubmitListener.
 */
package com.nortatro.rocketclean.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.nortatro.rocketclean.R;

public class CommentDialogActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView, or Android throws an
		// AndroidRuntimeException.
		requestWindowFeature( Window.FEATURE_NO_TITLE );
		setContentView(R.layout.activity_comment_dialog);
		
		TextView cancelText = (TextView) findViewById(R.id.text_no );
		TextView okText = (TextView) findViewById( R.id.text_ok);
		cancelText.setOnClickListener( new CommentCloseListener( this ) );
		okText.setOnClickListener( new CommentSubmitListener( this ) );
	}
	

}
