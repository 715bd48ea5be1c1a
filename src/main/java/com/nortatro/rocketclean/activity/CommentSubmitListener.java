/*
 * On click, starts rating the app through AppUtils.rateApp and then finishes the
 * CommentDialogActivity, so the dialog closes right after the rating call.
 */
package com.nortatro.rocketclean.activity;

import android.view.View;

import com.nortatro.rocketclean.AppUtils;

final class CommentSubmitListener implements View.OnClickListener {
  final CommentDialogActivity activity;

  CommentSubmitListener(CommentDialogActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    AppUtils.rateApp(activity);
    activity.finish();
  }
}
