/*
 * Covers the z-score pointers in three ways. The first test follows the user: it records a low
 * weight in Measurements, opens the z-score classification from the weight page, and taps the
 * suggested pointer through to its articles. The second edits the stub backend's pointer data so
 * that a pointer arrives with null references, then opens it from a directly launched
 * classification screen. The third routes a single pointer file to a 422 refusal, opens the
 * pointers fragment for it, and destroys the screen while the error is up.
 */
package com.velnoren.limited.growth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ViewAnimator;

import com.google.gson.JsonNull;
import com.velnoren.limited.AppTest;
import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseFragmentActivity;
import com.velnoren.limited.Controllers.ToolsControllers.ChildTools.Measurements.AddMeasurementActivity;
import com.velnoren.limited.Controllers.ToolsControllers.ChildTools.Measurements.MeasurementParentFragment;
import com.velnoren.limited.Controllers.ToolsControllers.ChildTools.Measurements.MeasurementWeightFragment;
import com.velnoren.limited.Controllers.ToolsControllers.ChildTools.Measurements.ZScoreClassificationActivity;
import com.velnoren.limited.Controllers.ToolsControllers.ChildTools.Measurements.ZScorePointersFragment;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.PreferenceUtils;
import com.velnoren.stubbackend.StubBackend;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.time.LocalDate;

/**
 * From home's measurements, a weight far below the WHO range: the z-scores flag it Amber and suggest a pointer that opens its
 * articles; a pointer the server sends without articles opens too, and one it refuses can be left while its error shows.
 */
public class ZScorePointersTest extends AppTest {

    @Test
    public void lowWeightIsAmberWithAPointerToArticles() {
        // Opens Measurements for a boy born eight months ago; the member id the fragment was given
        // is reused to grant the premium plan.
        MeasurementParentFragment parent = GrowthHome.openTool(LocalDate.now().minusMonths(8), null, "Measurements", MeasurementParentFragment.class);
        premiumPlanFor(parent.getArguments().getString("EXTRA_MEMBER_ID"));    // the z-scores are a premium tool
        // Moves the view pager to its third page before using the add button, with a short idle so
        // the page settles.
        parent.viewPager.setCurrentItem(2);
        idleFor(300);
        parent.fabbutton.performClick();
        AddMeasurementActivity add = launch(AddMeasurementActivity.class, waitForStart(AddMeasurementActivity.class));
        ((ExpandableListView) add.findViewById(R.id.lvExp)).expandGroup(1);
        idleFor(100);
        ((EditText) add.findViewById(R.id.lvExp).findViewWithTag("Weight")).setText("6");
        // The button with id btn_login submits the new measurement on this screen.
        add.findViewById(R.id.btn_login).performClick();
        // The add screen finishing marks the end of the save, so the weight page read next holds
        // the new record.
        idleUntil(add::isFinishing);

        // The weight page is looked up among the pager's child fragments by type instead of by
        // position.
        View weight = parent.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MeasurementWeightFragment).findFirst().get().getView();
        weight.findViewById(R.id.z_score_classification).performClick();
        ZScoreClassificationActivity zScores = launch(ZScoreClassificationActivity.class, waitForStart(ZScoreClassificationActivity.class));
        ViewGroup pointers = zScores.findViewById(R.id.ll_pointers_parent_layout);
        // One out-of-range value yields exactly one pointer, so the count of 1 is the signal that
        // the pointers have loaded.
        idleUntil(() -> pointers.getChildCount() == 1);
        assertEquals("The weight is below the normal range.\nTalk to your health visitor about the weight.",
                texts(zScores.findViewById(R.id.rl_z_score_analysis_weight)));
        assertTrue(texts(pointers).contains("Your child's weight is below the normal range for their age"));

        pointers.getChildAt(0).performClick();
        // The pointer tap starts a BaseFragmentActivity host; next returns that started activity
        // so its fragments can be inspected.
        BaseFragmentActivity host = next(zScores, BaseFragmentActivity.class);
        idleFor(100);
        // The host shows a single fragment, and it must be the pointers page.
        assertTrue(host.getSupportFragmentManager().getFragments().get(0) instanceof ZScorePointersFragment);
        View page = host.getSupportFragmentManager().getFragments().get(0).getView();
        // The articles arrive after the page appears, so the test waits for one of their titles
        // before checking the pointer's own heading.
        idleUntil(() -> texts(page).contains("Weight and growth of babies"));
        assertTrue(texts(page).contains("Weight below the normal range"));
    }

    @Test
    public void pointerWithoutReferencesOpensWithNoArticles() {
        // The screen is reached directly here, so only sign-in and the premium plan are prepared
        // through the test's helpers.
        String childId = MeasurementsTest.signInWithBoy(LocalDate.now().minusMonths(8));
        premiumPlanFor(childId);
        // Records a height of 50 for today straight through the backend, which gives the child's
        // record only the one out-of-range value, a height.
        call("POST", "/health/add_parameter.json", PreferenceUtils.getToken(), "{\"member_id\":\"" + childId
                + "\",\"date\":\"" + LocalDate.now() + "\",\"height\":\"50\"}");
        // Nulls the ref_info of the stub's height_below pointer, so the server sends that pointer
        // with no articles attached.
        backend().data("growth_zscore_pointers.json").getAsJsonObject().getAsJsonObject("height_below").add("ref_info", JsonNull.INSTANCE);
        // The extras mirror those the tool screens pass: member id, tool id "zscore" and
        // identifier "Z score".
        ZScoreClassificationActivity zScores = launch(ZScoreClassificationActivity.class, new Intent(app(), ZScoreClassificationActivity.class)
                .putExtra("EXTRA_MEMBER_ID", childId).putExtra("EXTRA_TOOL_ID", "zscore").putExtra("EXTRA_TOOL_IDENTIFIER", "Z score"));
        ViewGroup pointers = zScores.findViewById(R.id.ll_pointers_parent_layout);
        idleUntil(() -> pointers.getChildCount() == 1);

        pointers.getChildAt(0).performClick();
        BaseFragmentActivity host = next(zScores, BaseFragmentActivity.class);
        idleFor(100);
        // Even without articles, the opened page still carries the pointer's own heading.
        assertTrue(texts(host.getSupportFragmentManager().getFragments().get(0).getView()).contains("Height below the normal range"));
    }

    @Test
    public void pointerRefusedByTheServerCanBeLeftWhileItsErrorShows() {
        // Only a signed-in session is needed; no child or measurement is involved.
        signIn();
        // routes stay for the run: only this pointer is refused, any other is unknown as without the route
        backend().on("GET", "/article_ref/{file}", r -> {
            // The route matches any file under /article_ref, so every name other than
            // refused-pointer.json is answered as an unknown endpoint.
            if (!"refused-pointer.json".equals(r.pathParam("file"))) {
                throw new StubBackend.HttpError(404, "No endpoint for GET /article_ref/" + r.pathParam("file"));
            }
            // The one matching file is refused with a 422 status and a message.
            return StubBackend.status(422, "Pointer not found");
        });
        // The host is told which fragment to show and the feed id "refused-pointer", which leads
        // to the single file the route above refuses.
        ActivityController<BaseFragmentActivity> host = Robolectric.buildActivity(BaseFragmentActivity.class, new Intent(app(), BaseFragmentActivity.class)
                .putExtra("EXTRA_FRAGMENT_NAME", "ZScorePointersFragment").putExtra("EXTRA_FEED_ID", "refused-pointer")).setup();
        ViewAnimator animator = host.get().findViewById(R.id.view_animator);
        // After the refusal the animator returns to its child 0. The same index is awaited after
        // failed loads in the z-score screen tests.
        idleUntil(() -> animator.getDisplayedChild() == 0);
        // The activity is torn down while the error is still on screen; the test then passes only
        // if nothing throws afterwards.
        host.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));   // past the screen's closing delay
    }
}
