/*
 * Robolectric test that starts the app the way a launcher would. It resolves the manifest's launch
 * intent and sets up that activity, then follows up to five activity starts, building each
 * activity the previous one asked for. Once nothing more is started, it idles half a second,
 * prints the last activity's name and texts, and draws its decor view into a PNG.
 */
package com.velnoren.limited;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The app's start (README): the stand-in backend on loopback, then the launcher activity of the manifest,
 * followed through the activities it starts; prints what the first screen shows and saves a screenshot to
 * target/start-screen.png. Run with -Dtest=AppStart.
 */
public class AppStart extends AppTest {
    @Test
    public void start() throws Exception {
        System.out.println("Stand-in backend: " + backend().baseUrl());
        Intent intent = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        // setup() drives the activity through create, start and resume, and makes it visible.
        Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        for (int step = 0; step < 5; step++) {
            // Copied into effectively final locals so the lambda can read the activity and pass
            // the found intent back out through the array.
            Activity from = activity;
            Intent[] started = new Intent[1];
            try {
                idleUntil(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
            } catch (AssertionError settled) {
                // An AssertionError from idleUntil is taken to mean no further activity was
                // started, so the current one counts as the first screen.
                break;
            }
            activity = Robolectric.buildActivity(Class.forName(started[0].getComponent().getClassName()).asSubclass(Activity.class), started[0]).setup().get();
        }
        idleFor(500);
        View root = activity.getWindow().getDecorView();
        System.out.println("First screen: " + activity.getClass().getSimpleName() + "\n" + texts(root));
        // The size is at least 1 because createBitmap throws on a zero width or height.
        Bitmap shot = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        File out = new File("target/start-screen.png");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, stream);
        } catch (IOException e) {
            // Rethrown so that a failed write fails the test with its cause.
            throw new AssertionError(e);
        }
        System.out.println("Screenshot: " + out.getAbsolutePath());
    }
}
