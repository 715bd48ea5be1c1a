/*
 * Covers the permission step of StartActivity. The screen requests both permissions under request
 * code 111. A refused or empty result shows a dialog: its negative button requests again, and its
 * Exit button finishes the screen. Once both permissions are granted, the policy screen appears,
 * and Continue pins a boost shortcut before opening the home screen. Results are delivered by
 * calling onRequestPermissionsResult directly, so each test decides exactly which grant array the
 * activity sees.
 */
package com.nortatro.rocketclean;

import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.widget.TextView;

import com.nortatro.rocketclean.activity.BoostActivity;
import com.nortatro.rocketclean.activity.MainActivity;
import com.nortatro.rocketclean.activity.StartActivity;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

public class StartPermissionsTest extends AppTest
{
    /**
     * The order matters: assertArrayEquals compares element by element against the requested
     * array, with write storage first.
     */
    private static final String[] ASKED = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE };

    /**
     * Refused: Permission asks again; granted then, the policy's Continue pins the boost shortcut.
     */
    @Test
    public void refusedThenPermissionAsksAgainAndContinuePinsBoostShortcut()
    {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        ShadowActivity.PermissionsRequest first = shadowOf(start).getLastRequestedPermission();
        assertArrayEquals(ASKED, first.requestedPermissions);
        assertEquals(111, first.requestCode);

        // One grant and one denial is enough to count as refused and bring up the dialog.
        start.onRequestPermissionsResult(111, ASKED, new int[] { PERMISSION_GRANTED, PERMISSION_DENIED });
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        // A new PermissionsRequest object shows that the negative button issued a fresh request,
        // not that the old one was reused.
        assertNotSame(first, shadowOf(start).getLastRequestedPermission());
        assertFalse(start.isFinishing());

        // The grant has to be recorded in the application shadow as well, because the result array
        // alone does not change what checkSelfPermission reports.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ASKED);
        start.onRequestPermissionsResult(111, ASKED, new int[] { PERMISSION_GRANTED, PERMISSION_GRANTED });
        assertEquals(start.getString(R.string.privacy_policy),
                ((TextView) start.findViewById(R.id.t_privacy_policy)).getText().toString());
        start.findViewById(R.id.button_start).performClick();
        // Exactly one pinned shortcut is expected. Its short label is "AI Boost", and its intent
        // targets BoostActivity.
        List<ShortcutInfo> pinned = start.getSystemService(ShortcutManager.class).getPinnedShortcuts();
        assertEquals(1, pinned.size());
        assertEquals("AI Boost", pinned.get(0).getShortLabel());
        assertEquals(BoostActivity.class.getName(), pinned.get(0).getIntent().getComponent().getClassName());
        next(start, MainActivity.class);
    }

    /**
     * Exit closes the app; an empty result, as a cancelled request gives, counts as refused.
     */
    @Test
    public void cancelledRequestShowsDialogWhoseExitCloses()
    {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // Empty permission and result arrays are what a cancelled request delivers. The activity
        // must treat them as refused rather than index into them.
        start.onRequestPermissionsResult(111, new String[0], new int[0]);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Exit", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(start.isFinishing());
    }
}
