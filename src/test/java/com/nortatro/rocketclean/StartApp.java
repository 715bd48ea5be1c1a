/*
 * Drives the real start flow and records what a user would see. It grants the two permissions,
 * builds StartActivity, then taps Continue. It builds whatever activity that tap started, passing
 * it the started intent. The show helper prints every visible text in the window and draws the
 * decor view into a PNG under target. NATIVE graphics mode is what makes the drawing produce real
 * pixels.
 */
package com.nortatro.rocketclean;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nortatro.rocketclean.activity.StartActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as a device would, under Robolectric: grants the two permissions StartActivity
 * asks for, starts it, prints the texts on screen and writes target/start.png, taps Continue, then
 * does the same for the home screen (target/home.png). Run with: mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp
{
    @After
    public void closeDatabase()
    {
        // Closes the RecordDatabase singleton after each test. StartApp does not extend AppTest,
        // so this class does that step itself.
        RecordDatabase.closeInstance();
    }

    @Test
    public void start() throws Exception
    {
        // Without these grants StartActivity would show the permission request instead of the
        // policy screen, and the start.png screenshot would show that request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        show(start, "start");
        start.findViewById(R.id.button_start).performClick();
        Intent next = shadowOf(start).getNextStartedActivity();
        // The class comes from the started intent's component name, so the second screen is
        // whatever Continue actually opened. The same intent is passed on, so that activity sees
        // its real extras.
        Activity home = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                .asSubclass(Activity.class), next).setup().get();
        show(home, "home");
    }

    private static void show(Activity activity, String name) throws Exception
    {
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + activity.getClass().getSimpleName());
        printTexts(root);
        // Bitmap.createBitmap rejects a width or height of zero, and the decor view may not be
        // laid out yet. Clamping each side to at least 1 keeps the call valid, giving a 1 by 1
        // image in that case.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target", name + ".png");
        try (FileOutputStream out = new FileOutputStream(png))
        {
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + png.getAbsolutePath());
    }

    private static void printTexts(View view)
    {
        // A view that is not VISIBLE hides its whole subtree, so returning here also skips all of
        // its children. Views that are INVISIBLE or GONE are left out in the same way.
        if (view.getVisibility() != View.VISIBLE)
        {
            return;
        }
        // Empty TextViews are skipped so the output holds only text that is actually shown.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
        {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup)
        {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
            {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
