package com.velnoren.limited.nems;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.kbeanie.multipicker.api.entity.ChosenImage;
import com.velnoren.limited.AppTest;
import com.velnoren.limited.Controllers.RedbookScan.RedbookScanControllerActivity;
import com.velnoren.limited.R;
import com.velnoren.limited.common.Families;
import com.velnoren.limited.utils.PreferenceUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Redbook scan: the member selection lists the family's children and opens the scan options of the one picked; a photo
 * of the 8-week page is read into vaccinations, which are reviewed (a delete tapped twice removes one) and saved; the
 * review left while its save fails; a review recreated without its entries goes back to the options.
 */
public class RedbookScanTest extends AppTest {

    @Test
    public void memberSelectionOpensTheChildsScanOptions() {
        String lilyId = Families.signInWithChild();
        Bundle args = new Bundle();
        args.putInt("EXTRA_FRAGMENT_ID", 1001);
        RedbookScanControllerActivity select = launch(RedbookScanControllerActivity.class,
                new Intent(app(), RedbookScanControllerActivity.class).putExtra("EXTRA_BUNDLE", args));
        idleFor(100);
        RecyclerView members = ((RecyclerView) select.findViewById(R.id.rcv_family_member_list)).getChildAt(0).findViewById(R.id.rcv_member_list);
        String shown = texts(members);
        assertTrue(shown, shown.contains("Lily") && shown.contains("Max") && !shown.contains("Alex"));
        for (int i = 0; i < members.getChildCount(); i++) {
            if (texts(members.getChildAt(i)).contains("Lily")) {
                members.getChildAt(i).findViewById(R.id.rl_member_layout).performClick();
            }
        }
        RedbookScanControllerActivity options = next(select, RedbookScanControllerActivity.class);
        assertEquals(lilyId, options.getIntent().getBundleExtra("EXTRA_BUNDLE").getString("EXTRA_MEMBER_ID"));
        idleFor(100);
        assertTrue(((RecyclerView) options.findViewById(R.id.rcv_scan_redbook_immunisation_options)).getChildCount() > 0);
    }

    @Test
    public void scannedPageIsReadAndSaved() throws Exception {
        signIn();
        String memberId = PreferenceUtils.getMemberId();
        Bundle args = new Bundle();
        args.putInt("EXTRA_FRAGMENT_ID", 1002);
        args.putString("EXTRA_MEMBER_ID", memberId);
        ActivityController<RedbookScanControllerActivity> controller = Robolectric.buildActivity(RedbookScanControllerActivity.class,
                new Intent(app(), RedbookScanControllerActivity.class).putExtra("EXTRA_BUNDLE", args)).setup();
        RedbookScanControllerActivity scan = controller.get();
        idleFor(100);
        RecyclerView options = scan.findViewById(R.id.rcv_scan_redbook_immunisation_options);
        options.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cv_organisational_search_item).performClick();
        assertNotNull(shadowOf(scan).getLastRequestedPermission());   // the camera is asked for first

        // The camera's photo, as the image picker hands it over.
        choosePhoto(scan, "redbook.png");
        Intent[] review = new Intent[1];
        idleUntil(() -> (review[0] = shadowOf(scan).getNextStartedActivity()) != null);
        controller.newIntent(review[0]);   // the screen is its own next screen (single top)
        idleFor(100);
        View root = scan.getWindow().getDecorView();
        assertTrue(texts(root).contains("Rotavirus vaccine"));

        scan.findViewById(R.id.btn_save_proceed).performClick();
        List<JsonObject> saved = backend().findUser(EMAIL).data("redbook_saved", ArrayList::new);
        idleUntil(scan::isFinishing);
        assertEquals(1, saved.size());
        assertEquals(memberId, saved.get(0).get("member_id").getAsString());
        assertEquals(3, saved.get(0).getAsJsonArray("data").size());
    }

    @Test
    public void photoTakenWhileTheScreenWasRecreatedIsStillRead() throws Exception {
        ActivityController<RedbookScanControllerActivity> controller = scanFirstOption();

        // The system recreates the screen while the camera app is in front.
        controller.recreate();
        RedbookScanControllerActivity scan = controller.get();
        choosePhoto(scan, "redbook-recreated.png");
        controller.newIntent(waitForStart(RedbookScanControllerActivity.class));
        idleFor(100);
        assertTrue(texts(scan.getWindow().getDecorView()).contains("Rotavirus vaccine"));
    }

    @Test
    public void deleteTappedTwiceRemovesOneEntry() throws Exception {
        RedbookScanControllerActivity scan = reviewOfPhoto("redbook-delete.png").get();

        // A quick second tap lands on the row being removed, before the list is laid out again.
        RecyclerView rows = scan.findViewById(R.id.rcv_redbook_scanned_data);
        View delete = rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_delete);
        delete.performClick();
        delete.performClick();
        scan.findViewById(R.id.btn_save_proceed).performClick();
        List<JsonObject> saved = backend().findUser(EMAIL).data("redbook_saved", ArrayList::new);
        idleUntil(scan::isFinishing);
        assertEquals(2, saved.get(saved.size() - 1).getAsJsonArray("data").size());
    }

    @Test
    public void reviewLeftWhileItsSaveFailsDoesNotCrash() throws Exception {
        ActivityController<RedbookScanControllerActivity> controller = reviewOfPhoto("redbook-left.png");
        RedbookScanControllerActivity scan = controller.get();

        // the session ran out, so the save fails
        backend().endSession(PreferenceUtils.getToken());
        scan.findViewById(R.id.btn_save_proceed).performClick();
        controller.pause().stop().destroy();
        idleFor(500);
    }

    /** The phone is turned while the review is shown, which keeps no entries, so the scan options are shown again. */
    @Test
    public void reviewRecreatedWithoutItsEntriesGoesBackToTheOptions() throws Exception {
        ActivityController<RedbookScanControllerActivity> controller = reviewOfPhoto("redbook-turned.png");
        controller.recreate();
        idleFor(100);
        RedbookScanControllerActivity scan = controller.get();
        assertNull(scan.findViewById(R.id.rcv_redbook_scanned_data));
        assertNotNull(scan.findViewById(R.id.rcv_scan_redbook_immunisation_options));
    }

    /** Signed in, the signed-in member's scan screen with its first option (the 8-week page) tapped. */
    private static ActivityController<RedbookScanControllerActivity> scanFirstOption() {
        signIn();
        Bundle args = new Bundle();
        args.putInt("EXTRA_FRAGMENT_ID", 1002);
        args.putString("EXTRA_MEMBER_ID", PreferenceUtils.getMemberId());
        ActivityController<RedbookScanControllerActivity> controller = Robolectric.buildActivity(RedbookScanControllerActivity.class,
                new Intent(app(), RedbookScanControllerActivity.class).putExtra("EXTRA_BUNDLE", args)).setup();
        idleFor(100);
        RecyclerView options = controller.get().findViewById(R.id.rcv_scan_redbook_immunisation_options);
        options.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cv_organisational_search_item).performClick();
        return controller;
    }

    /** The scan screen of scanFirstOption once the photo with this name came back to it, showing its review. */
    private static ActivityController<RedbookScanControllerActivity> reviewOfPhoto(String name) throws Exception {
        ActivityController<RedbookScanControllerActivity> controller = scanFirstOption();
        choosePhoto(controller.get(), name);
        controller.newIntent(waitForStart(RedbookScanControllerActivity.class));
        idleFor(100);
        return controller;
    }

    /** Hands the screen a white page photo, as the image picker does after the camera. */
    private static void choosePhoto(RedbookScanControllerActivity scan, String name) throws Exception {
        File photo = new File(app().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap page = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
            page.eraseColor(Color.WHITE);
            page.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ChosenImage image = new ChosenImage();
        image.setOriginalPath(photo.getPath());
        scan.onImagesChosen(List.of(image));
    }
}
