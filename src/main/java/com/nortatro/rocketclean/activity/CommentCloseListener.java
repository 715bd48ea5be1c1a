/*
 * Click listener that dismisses the CommentDialogActivity by calling finish, taking no other
 * action.
 */
package com.nortatro.rocketclean.activity;

import android.view.View;

final class CommentCloseListener implements View.OnClickListener {
  final CommentDialogActivity activity;

  CommentCloseListener(CommentDialogActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    activity.finish();
  }
}
