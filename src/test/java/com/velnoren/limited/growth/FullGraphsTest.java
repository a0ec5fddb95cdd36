/*
 * Robolectric tests start the two full-screen graph activities directly with the extras they read:
 * name, y-axis label and image path. graph() writes a 120-pixel-wide PNG to the cache directory,
 * and shownWidth reads back the width of the bitmap shown, so a 120 proves the file was loaded.
 * The storage permission is granted or denied through the application's shadow, and the milestones
 * test delivers the grant by calling onRequestPermissionsResult itself. Each test closes the
 * screen and checks that the image file is gone.
 */
package com.velnoren.limited.growth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnoren.limited.AppTest;
import com.velnoren.limited.Controllers.ToolsControllers.ChildTools.Measurements.FullScreenGraphActivity;
import com.velnoren.limited.Controllers.ToolsControllers.ChildTools.Milestones.MilestonesFullGraphActivity;
import com.velnoren.limited.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The full-screen graphs of measurements and milestones: nothing in the app opens them, so each is started
 * with the extras it reads (the saved graph image's path and its labels); it shows the image and deletes it on close.
 */
public class FullGraphsTest extends AppTest {

    private static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    /** A 120 x 80 graph image saved as a PNG file. */
    private static File graph() throws Exception {
        // try-with-resources closes the stream before the file is returned, so the PNG is fully
        // written when a screen opens it.
        File file = File.createTempFile("graph", ".png", app().getCacheDir());
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /**
     * setup runs create through resume, so the image and the labels are already shown when this
     * returns.
     */
    private static <T extends Activity> ActivityController<T> start(Class<T> type, File graph) {
        Intent intent = new Intent(app(), type).putExtra("name", "Sam")
                .putExtra("EXTRA_FULL_GRAPH_Y_AXIS_VALUE", "Weight in kg").putExtra("path", graph.getPath());
        return Robolectric.buildActivity(type, intent).setup();
    }

    private static int shownWidth(Activity screen) {
        return ((BitmapDrawable) ((ImageView) screen.findViewById(R.id.iv_height)).getDrawable()).getBitmap().getWidth();
    }

    @Test
    public void measurementsGraphShowsTheImageWithLabelsAndDeletesItOnClose() throws Exception {
        signIn();
        // With storage already granted, the measurements screen shows the image without asking for
        // permission.
        shadowOf(app()).grantPermissions(STORAGE);
        File graph = graph();
        ActivityController<FullScreenGraphActivity> screen = start(FullScreenGraphActivity.class, graph);
        assertEquals(120, shownWidth(screen.get()));
        assertEquals("Sam", ((TextView) screen.get().findViewById(R.id.txtlbl9)).getText().toString());
        assertEquals("Weight in kg", ((TextView) screen.get().findViewById(R.id.txtlbl5)).getText().toString());
        // The collapse control finishes the screen. The file is checked after pause and stop.
        screen.get().findViewById(R.id.colleps).performClick();
        assertTrue(screen.get().isFinishing());
        screen.pause().stop();
        assertFalse(graph.exists());
    }

    @Test
    public void milestonesGraphAsksForStorageFirstAndShowsTheImageOnceGranted() throws Exception {
        signIn();
        shadowOf(app()).denyPermissions(STORAGE);
        File graph = graph();
        ActivityController<MilestonesFullGraphActivity> screen = start(MilestonesFullGraphActivity.class, graph);
        // While storage is denied, no image is set and the screen asks for the permission instead.
        assertNull(((ImageView) screen.get().findViewById(R.id.iv_height)).getDrawable());
        assertEquals(STORAGE, shadowOf(screen.get()).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(app()).grantPermissions(STORAGE);
        // Robolectric does not answer permission requests, so the grant is delivered to the screen
        // directly after the application's shadow allows it.
        screen.get().onRequestPermissionsResult(1, new String[]{STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(120, shownWidth(screen.get()));
        assertEquals("Weight in kg", ((TextView) screen.get().findViewById(R.id.txtlbl5)).getText().toString());
        screen.get().findViewById(R.id.colleps).performClick();
        screen.pause().stop();
        assertFalse(graph.exists());
    }
}
