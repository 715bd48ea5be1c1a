/*
 * Launch screen. onCreate hides the action bar and checks for phone-state and storage permissions.
 * Once both are granted, either immediately or in the request callback, showPrivacyPolicy either
 * shows the first-run policy text with a Continue button or goes straight to MainActivity. If the
 * request is denied, a dialog that cannot be cancelled offers Exit or Permission.
 */
package com.nortatro.rocketclean.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.widget.Button;
import android.widget.TextView;

import com.nortatro.rocketclean.AppUtils;
import com.nortatro.rocketclean.ShortcutCreator;
import com.nortatro.rocketclean.R;

public class StartActivity extends AppCompatActivity {

  /**
   * Static helper that creates the boost shortcut from the application context with an intent for
   * BoostActivity.
   */
  static void createBoostShortcut(StartActivity activity) {
    ShortcutCreator.createShortcut(activity.getApplicationContext(),
            new Intent(activity, BoostActivity.class), "AI Boost", R.drawable.shortcut_boost_icon);
  }

  /**
   * Continue's last step before the home screen: adds the boost shortcut.
   */
  final void finishStart() {
    createBoostShortcut(this);
  }

  /**
   * Returns true only when both permissions are granted. Otherwise it requests both with code 111,
   * even if one is already granted, and returns false; the answer arrives in
   * onRequestPermissionsResult.
   */
  public static boolean checkPermissions(final Activity activity) {
    // Checking permission.
    if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED ||
            ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
      ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE}, 111);
      return false;
    }
    return true;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_start);
    if (getSupportActionBar() != null) {
      getSupportActionBar().hide();
    }
    // When a request is pending, nothing is shown yet; the permission callback calls
    // showPrivacyPolicy later.
    if (checkPermissions(this)) {
      showPrivacyPolicy();
    }
  }

  public final void showPrivacyPolicy() {
    // SETTING_IS_FIRST defaults to true, so a first run shows the policy; this method does not
    // change the flag.
    if (AppUtils.getPrefBoolean(this, "SETTING_IS_FIRST", true)) {
      SpannableString spanString = new SpannableString(getResources().getString(R.string.privacy_policy));
      // The link covers the text from character 13 to the end of the privacy_policy string, so a
      // string shorter than 13 characters makes setSpan throw IndexOutOfBoundsException.
      spanString.setSpan(new URLSpan("https://policy.example/privacy"), 13, spanString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      TextView tPrivacyPolicy = (TextView) findViewById(R.id.t_privacy_policy);
      tPrivacyPolicy.setText(spanString);
      // Without LinkMovementMethod, taps on the URLSpan would not open the link.
      tPrivacyPolicy.setMovementMethod(LinkMovementMethod.getInstance());
      Button continueButton = (Button) findViewById(R.id.button_start);
      continueButton.setOnClickListener(new StartContinueClickListener(this));
    } else {
      Intent startIntent = new Intent(this, MainActivity.class);
      startActivity(startIntent);
      // Finishing keeps this screen out of the back stack once MainActivity is open.
      StartActivity.this.finish();
    }
  }

  @Override
  public void onRequestPermissionsResult(int requestCode,
                                         String[] permissions, int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    switch (requestCode) {
      case 111: {
        boolean permissionGranted = false;
        // Stops at the first denied result, so the flag ends true only if every result was
        // granted; an empty array, as when the request is cancelled, leaves it false and shows the
        // dialog.
        for (int stat : grantResults) {
          permissionGranted = stat == PackageManager.PERMISSION_GRANTED;
          if (!permissionGranted) break;
        }
        if (permissionGranted) {
          showPrivacyPolicy();
        } else {
          // Not cancellable, so the user must pick Exit or Permission, each handled by its own
          // listener.
          AlertDialog alertDialog = new AlertDialog.Builder(StartActivity.this)
                  .setTitle(getString(R.string.app_name))
                  .setMessage("It seems you have not provide all permissions to application.Please provide all permissions from System Permission Manager to smooth flow of application.")
                  .setCancelable(false).setPositiveButton("Exit", new StartExitDialogListener(this))
                  .setNegativeButton("Permission", new StartPermissionDialogListener(this)).create();
          alertDialog.show();
        }
      }
    }
  }
}
