/*
 * Drives the mental maths tool and its side screens under Robolectric. Most tests sign in with a
 * child, store that child's id in the static field that open() reads, and open the tool from home.
 * The tests then follow taps into report, level, settings, topic, device and set-up screens.
 * Results from the level and settings screens are passed back by hand with receiveResult,
 * innermost first. Other tests launch the preview, banner and summary screens directly, or seed
 * the backend's flags and device lists before home starts so that its first fetch sees them.
 */
package com.velnoren.limited.childhealth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.velnoren.limited.AppTest;
import com.velnoren.limited.Controllers.MainControllers.Home.HomeControllerActivity;
import com.velnoren.limited.Controllers.ToolsControllers.ChildTools.AlexaSummary.AlexaSummaryActivity;
import com.velnoren.limited.Controllers.ToolsControllers.ChildTools.MentalMath.ChildsLevelActivity;
import com.velnoren.limited.Controllers.ToolsControllers.ChildTools.MentalMath.DailyReportActivity;
import com.velnoren.limited.Controllers.ToolsControllers.ChildTools.MentalMath.DeviceSettingActivity;
import com.velnoren.limited.Controllers.ToolsControllers.ChildTools.MentalMath.DeviceSetupActivity;
import com.velnoren.limited.Controllers.ToolsControllers.ChildTools.MentalMath.MentalMathPreviewActivity;
import com.velnoren.limited.Controllers.ToolsControllers.ChildTools.MentalMath.MentalMathsBannerActivity;
import com.velnoren.limited.Controllers.ToolsControllers.ChildTools.MentalMath.MentalMathsFragment;
import com.velnoren.limited.Controllers.ToolsControllers.ChildTools.MentalMath.SmartDeviceActivity;
import com.velnoren.limited.Controllers.ToolsControllers.ChildTools.MentalMath.TopicCoveredActivity;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.ManageFamily.FamilyManager;
import com.velnoren.limited.R;
import com.velnoren.limited.common.Families;
import com.velnoren.limited.utils.PreferenceUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;

import java.util.HashMap;
import java.util.Map;

/**
 * Mental maths opened from the menu: the practice summary, a day's report, the child's level, settings with topics
 * covered and device set-up, linked devices; the preview; the skill's banner, popup and Alexa summary.
 */
public class MentalMathsTest extends AppTest {

    /**
     * Shared across tests and set by each one before open() is called. open() passes whatever id
     * the field holds at that moment.
     */
    private static String child;

    private static View open(HomeControllerActivity home) {
        // Opens the tool in home's container for the current child. The idle lets the fragment be
        // attached before its list is looked up.
        home.handleOpenToolSelection(child, "Mental Maths", "Mental Maths", null);
        idleFor(200);
        RecyclerView list = home.findViewById(R.id.container).findViewById(R.id.recyclerView);
        // The wait ends once the summary row with the expected question count is bound, which
        // shows the practice data has loaded.
        idleUntil(() -> list.getAdapter() != null && texts(list).contains("29 questions"));
        return list;
    }

    @Test
    public void dayReportAndLevelChange() {
        child = Families.signInWithChild();
        premiumPlanFor(child);    // Mental Maths is a premium tool: its day reports open on a Premium plan
        HomeControllerActivity home = launch(HomeControllerActivity.class, new Intent(app(), HomeControllerActivity.class));
        View list = open(home);
        // The text is also the failure message, so a failed check shows what the list held.
        assertTrue(texts(list), texts(list).contains("2 days"));

        // the first day: 15 questions, 11 right, 3 wrong, 1 skipped
        ((RecyclerView) list).scrollToPosition(1);
        idleFor(100);
        ((RecyclerView) list).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ll_mental_health).performClick();
        DailyReportActivity report = next(home, DailyReportActivity.class);
        String shown = texts(report.findViewById(android.R.id.content));
        // Worked from the day above: 11 right out of 15 is 73.3%, and 3 wrong out of 15 is 20.0%.
        assertTrue(shown, shown.contains("73.3%") && shown.contains("20.0%"));
        assertEquals("1", ((android.widget.TextView) report.findViewById(R.id.tvQuestionSkipped)).getText().toString());

        // the level: "Level 3" picked and saved
        ((RecyclerView) list).scrollToPosition(0);
        idleFor(100);
        list.findViewById(R.id.ll_jack_level).performClick();
        // The level intent is peeked before next(...) so that the level screen's result can be
        // returned to home below.
        Intent levelIntent = shadowOf(home).peekNextStartedActivity();
        ChildsLevelActivity level = next(home, ChildsLevelActivity.class);
        ListView levels = level.findViewById(R.id.lv_immu);
        // Ten levels are listed. Position 2 is the third, which is stored and then shown as level
        // 3.
        assertEquals(10, levels.getAdapter().getCount());
        levels.getAdapter().getView(2, null, levels).findViewById(R.id.linear_top).performClick();
        level.findViewById(R.id.btn_save_proceed).performClick();
        idleUntil(level::isFinishing);
        Map<String, Integer> stored = backend().findUser(EMAIL).data("mental_math_levels", HashMap::new);
        assertEquals(Integer.valueOf(3), stored.get(child));
        // Only after this result reaches home does the summary show the new level.
        shadowOf(home).receiveResult(levelIntent, Activity.RESULT_OK, shadowOf(level).getResultIntent());
        idleUntil(() -> texts(home.findViewById(R.id.container)).contains("Level 3"));
    }

    @Test
    public void settingsTopicsAlexaAndLevel() {
        child = Families.signInWithChild();
        HomeControllerActivity home = launch(HomeControllerActivity.class, new Intent(app(), HomeControllerActivity.class));
        open(home);
        MentalMathsFragment fragment = (MentalMathsFragment) home.getSupportFragmentManager().findFragmentById(R.id.container);
        fragment.onOptionsItemSelected(new RoboMenuItem(R.id.action_setting));
        Intent settingsIntent = shadowOf(home).peekNextStartedActivity();
        DeviceSettingActivity settings = next(home, DeviceSettingActivity.class);

        // topics covered: a tap on a topic ticks it, a second tap clears it
        settings.findViewById(R.id.rlTopicsCovered).performClick();
        TopicCoveredActivity topics = next(settings, TopicCoveredActivity.class);
        ListView list = topics.findViewById(R.id.lv_immu);
        assertEquals(4, list.getAdapter().getCount());
        // The row is built again after each tap, so the tick checked is the adapter's state, not a
        // view left over from an earlier call.
        View row = list.getAdapter().getView(2, null, list);
        assertEquals("Multiplication", ((TextView) row.findViewById(R.id.txt_est)).getText().toString());
        row.findViewById(R.id.linear_top).performClick();
        assertTrue(((CheckBox) list.getAdapter().getView(2, null, list).findViewById(R.id.chk)).isChecked());
        row.findViewById(R.id.linear_top).performClick();
        assertFalse(((CheckBox) list.getAdapter().getView(2, null, list).findViewById(R.id.chk)).isChecked());

        settings.findViewById(R.id.rlSmartDevices).performClick();
        SmartDeviceActivity devices = next(settings, SmartDeviceActivity.class);
        // With nothing linked for this child, the no-device text is visible.
        assertEquals(View.VISIBLE, devices.findViewById(R.id.tvNoDevice).getVisibility());
        devices.findViewById(R.id.llAmazonSetup).performClick();
        DeviceSetupActivity setup = next(devices, DeviceSetupActivity.class);
        assertTrue(texts(setup.findViewById(android.R.id.content)).contains("Setup Alexa for Brightwell Maths skill"));
        setup.findViewById(R.id.btn_enable_velnoren_math).performClick();
        // getNextStartedActivity removes the started intent, so the next started-activity check on
        // this screen sees only later starts.
        assertEquals("market://details?id=com.amazon.dee.app", shadowOf(setup).getNextStartedActivity().getDataString());
        // the backend has launched the Google action: its row opens the Google set-up
        devices.findViewById(R.id.llGoogleSetup).performClick();
        DeviceSetupActivity google = next(devices, DeviceSetupActivity.class);
        String steps = texts(google.findViewById(android.R.id.content));
        assertTrue(steps, steps.contains("Setup Google Home for Brightwell Maths skill") && steps.contains("Hey google, talk to Brightwell Maths"));
        google.findViewById(R.id.btn_enable_velnoren_math).performClick();
        assertEquals("https://assistant.google.com/services/a/uid/YOUR_ACTION_ID", shadowOf(google).getNextStartedActivity().getDataString());
        TextView install = google.findViewById(R.id.tvStep1);
        ((Spanned) install.getText()).getSpans(0, install.length(), ClickableSpan.class)[0].onClick(install);
        assertEquals("market://details?id=com.google.android.apps.googleassistant", shadowOf(google).getNextStartedActivity().getDataString());

        // the level picked from settings goes back through settings to the summary
        settings.findViewById(R.id.rlLevel).performClick();
        Intent levelIntent = shadowOf(settings).peekNextStartedActivity();
        ChildsLevelActivity level = next(settings, ChildsLevelActivity.class);
        ListView levels = level.findViewById(R.id.lv_immu);
        // Position 4 is the fifth level.
        levels.getAdapter().getView(4, null, levels).findViewById(R.id.linear_top).performClick();
        level.findViewById(R.id.btn_save_proceed).performClick();
        idleUntil(level::isFinishing);
        shadowOf(settings).receiveResult(levelIntent, Activity.RESULT_OK, shadowOf(level).getResultIntent());
        // The settings screen is finished before its result intent is read, so home gets what
        // settings passes on from the level screen.
        settings.finish();
        shadowOf(home).receiveResult(settingsIntent, Activity.RESULT_OK, shadowOf(settings).getResultIntent());
        idleUntil(() -> texts(home.findViewById(R.id.container)).contains("Level 5"));
    }

    @Test
    public void linkedDevicesListed() {
        Families.signInWithChild();
        // Max's devices, linked through the skills outside the app
        child = FamilyManager.INSTANCE.getAllChild(new int[1], null).get(1).getId();
        JsonArray linked = JsonParser.parseString("[{\"email\":\"max@example.com\",\"platform\":\"alexa\"},"
                + "{\"email\":\"home@example.com\",\"platform\":\"google\"}]").getAsJsonArray();
        Map<String, JsonArray> devices = backend().findUser(EMAIL).data("mental_math_devices", HashMap::new);
        devices.put(child, linked);
        HomeControllerActivity home = launch(HomeControllerActivity.class, new Intent(app(), HomeControllerActivity.class));
        View list = open(home);
        assertEquals(View.GONE, list.findViewById(R.id.tvNoDeviceLinked).getVisibility());
        // Two devices are linked and one is shown in the summary row, so the rest are counted as
        // one more.
        assertEquals("+1 more", ((TextView) list.findViewById(R.id.tvMoreDevices)).getText().toString());
        list.findViewById(R.id.ll_device_linked).performClick();
        SmartDeviceActivity smart = next(home, SmartDeviceActivity.class);
        String shown = texts(smart.findViewById(R.id.rvDeviceList));
        // Each device row shows the platform name and the account email on separate lines.
        assertTrue(shown, shown.contains("Amazon Alexa\nmax@example.com") && shown.contains("Google Home\nhome@example.com"));
    }

    /** The offer after sign-in: its popup over home while the sign-in answer says so, then home's banner and its screen. */
    @Test
    public void bannerAndPopupOfferTheSkill() {
        // Clearing the stored flags makes the popup show after sign-in. The same map is then
        // watched for the flag set when the offer is skipped.
        Map<String, Boolean> flags = backend().findUser(EMAIL).data("mental_math_flags", HashMap::new);
        flags.clear();
        child = Families.signInWithChild();
        HomeControllerActivity home = launch(HomeControllerActivity.class, new Intent(app(), HomeControllerActivity.class));
        idleFor(100);
        View popup = home.getSupportFragmentManager().findFragmentByTag("mental_maths_popup").getView();
        assertTrue(texts(popup), texts(popup).contains("Mental Maths with Alexa"));
        popup.findViewById(R.id.btn_icon_close).performClick();
        // Closing the popup sets the banner_skipped flag and removes the popup fragment, and the
        // wait needs both.
        idleUntil(() -> flags.containsKey("banner_skipped") && home.getSupportFragmentManager().findFragmentByTag("mental_maths_popup") == null);

        // The flags are cleared again, so the banner's own tap is what sets banner_skipped at the
        // end, not the earlier popup close.
        flags.clear();
        HomeControllerActivity again = launch(HomeControllerActivity.class, new Intent(app(), HomeControllerActivity.class));
        View banner = again.findViewById(R.id.rl_dashboard_mental_maths_banner_widget);
        idleUntil(() -> banner.getVisibility() == View.VISIBLE);
        assertEquals(null, again.getSupportFragmentManager().findFragmentByTag("mental_maths_popup"));   // shown once a sign-in
        banner.performClick();
        MentalMathsBannerActivity offer = next(again, MentalMathsBannerActivity.class);
        String shown = texts(offer.findViewById(android.R.id.content));
        assertTrue(shown, shown.contains("Mental Maths on your smart speaker") && shown.contains("Free with every Velnoren subscription"));
        offer.findViewById(R.id.btn_add_skills).performClick();
        assertEquals("market://details?id=com.amazon.dee.app", shadowOf(offer).getNextStartedActivity().getDataString());
        // Tapping the add button on the offer screen also records the offer as skipped.
        idleUntil(() -> flags.containsKey("banner_skipped"));
    }

    @Test
    public void alexaSummaryShowsItsLayout() {
        child = Families.signInWithChild();
        AlexaSummaryActivity summary = launch(AlexaSummaryActivity.class, new Intent(app(), AlexaSummaryActivity.class));
        // The screen opens without closing itself, and its content root is the layout's
        // LinearLayout.
        assertFalse(summary.isFinishing());
        assertTrue(((ViewGroup) summary.findViewById(android.R.id.content)).getChildAt(0) instanceof LinearLayout);
    }

    @Test
    public void previewShowsSampleUntilSubscribed() {
        child = Families.signInWithChild();
        Bundle bundle = new Bundle();
        bundle.putString("EXTRA_MEMBER_ID", child);
        bundle.putString("EXTRA_TOOL_ID", "mental_maths");
        MentalMathPreviewActivity preview = launch(MentalMathPreviewActivity.class,
                new Intent(app(), MentalMathPreviewActivity.class).putExtra("EXTRA_BUNDLE", bundle));
        View list = preview.findViewById(R.id.fragment_container).findViewById(R.id.recyclerView);
        // Without the subscribed flag, the preview shows the sample summary with its own question
        // count.
        idleUntil(() -> texts(list).contains("27 questions"));

        // The same bundle is reused with the subscribed flag added, and the preview then shows the
        // child's real summary.
        bundle.putBoolean("EXTRA_IS_SUBSCRIBED", true);
        MentalMathPreviewActivity full = launch(MentalMathPreviewActivity.class,
                new Intent(app(), MentalMathPreviewActivity.class).putExtra("EXTRA_BUNDLE", bundle));
        View real = full.findViewById(R.id.fragment_container).findViewById(R.id.recyclerView);
        idleUntil(() -> texts(real).contains("29 questions"));
    }

    /** Activate tapped on the preview, then the screen left before the answer came: the tool is on, nothing fails. */
    @Test
    public void previewActivationAnsweredAfterLeaving() {
        child = Families.signInWithChild();
        premiumPlanFor(child);
        Bundle bundle = new Bundle();
        bundle.putString("EXTRA_MEMBER_ID", child);
        bundle.putString("EXTRA_TOOL_ID", "tool-mental-maths");
        // An ActivityController is used so the screen's lifecycle can be run to destroy by hand
        // right after the tap.
        ActivityController<MentalMathPreviewActivity> preview = Robolectric.buildActivity(MentalMathPreviewActivity.class,
                new Intent(app(), MentalMathPreviewActivity.class).putExtra("EXTRA_BUNDLE", bundle)).setup();
        // The families answer lacks the tool id before activation, which shows the tool is not yet
        // on.
        assertFalse(call("GET", "/families.json", null, null).toString().contains("tool-mental-maths"));
        // The refresh flag is reset so that the wait below ends only once the activation's answer
        // has been handled.
        PreferenceUtils.saveShouldRefreshDashboard(false);
        preview.get().findViewById(R.id.previewActivateTool).performClick();
        // The screen is destroyed before the answer arrives, so handling that answer must not
        // depend on the screen still existing.
        preview.pause().stop().destroy();
        idleUntil(PreferenceUtils::shouldRefreshDashboard);    // set as the activation's answer is handled
        // Once the answer has been handled, the families answer includes the tool id.
        assertTrue(call("GET", "/families.json", null, null).toString().contains("tool-mental-maths"));
    }
}
