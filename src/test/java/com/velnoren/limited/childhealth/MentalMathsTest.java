package com.velnoren.limited.childhealth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.velnoren.limited.AppTest;
import com.velnoren.limited.Controllers.MainControllers.Home.HomeControllerActivity;
import com.velnoren.limited.Controllers.ToolsControllers.ChildTools.MentalMath.ChildsLevelActivity;
import com.velnoren.limited.Controllers.ToolsControllers.ChildTools.MentalMath.DailyReportActivity;
import com.velnoren.limited.Controllers.ToolsControllers.ChildTools.MentalMath.DeviceSettingActivity;
import com.velnoren.limited.Controllers.ToolsControllers.ChildTools.MentalMath.DeviceSetupActivity;
import com.velnoren.limited.Controllers.ToolsControllers.ChildTools.MentalMath.MentalMathPreviewActivity;
import com.velnoren.limited.Controllers.ToolsControllers.ChildTools.MentalMath.MentalMathsFragment;
import com.velnoren.limited.Controllers.ToolsControllers.ChildTools.MentalMath.SmartDeviceActivity;
import com.velnoren.limited.R;
import com.velnoren.limited.common.Families;

import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;

import java.util.HashMap;
import java.util.Map;

/** Mental maths opened from the menu: the practice summary, a day's report, the child's level, device set-up; the preview. */
public class MentalMathsTest extends AppTest {

    private static String child;

    private static View open(HomeControllerActivity home) {
        home.handleOpenToolSelection(child, "Mental Maths", "Mental Maths", null);
        idleFor(200);
        RecyclerView list = home.findViewById(R.id.container).findViewById(R.id.recyclerView);
        idleUntil(() -> list.getAdapter() != null && texts(list).contains("29 questions"));
        return list;
    }

    @Test
    public void dayReportAndLevelChange() {
        child = Families.signInWithChild();
        HomeControllerActivity home = launch(HomeControllerActivity.class, new Intent(app(), HomeControllerActivity.class));
        View list = open(home);
        assertTrue(texts(list), texts(list).contains("2 days"));

        // the first day: 15 questions, 11 right, 3 wrong, 1 skipped
        ((RecyclerView) list).scrollToPosition(1);
        idleFor(100);
        ((RecyclerView) list).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ll_mental_health).performClick();
        DailyReportActivity report = next(home, DailyReportActivity.class);
        String shown = texts(report.findViewById(android.R.id.content));
        assertTrue(shown, shown.contains("73.333336%") && shown.contains("20.0%"));
        assertEquals("1", ((android.widget.TextView) report.findViewById(R.id.tvQuestionSkipped)).getText().toString());

        // the level: "Level 3" picked and saved
        ((RecyclerView) list).scrollToPosition(0);
        idleFor(100);
        list.findViewById(R.id.ll_jack_level).performClick();
        Intent levelIntent = shadowOf(home).peekNextStartedActivity();
        ChildsLevelActivity level = next(home, ChildsLevelActivity.class);
        ListView levels = level.findViewById(R.id.lv_immu);
        assertEquals(10, levels.getAdapter().getCount());
        levels.getAdapter().getView(2, null, levels).findViewById(R.id.linear_top).performClick();
        level.findViewById(R.id.btn_save_proceed).performClick();
        idleUntil(level::isFinishing);
        Map<String, Integer> stored = backend().findUser(EMAIL).data("mental_math_levels", HashMap::new);
        assertEquals(Integer.valueOf(3), stored.get(child));
        shadowOf(home).receiveResult(levelIntent, Activity.RESULT_OK, shadowOf(level).getResultIntent());
        idleUntil(() -> texts(home.findViewById(R.id.container)).contains("Level 3"));
    }

    @Test
    public void settingsSetUpAlexa() {
        child = Families.signInWithChild();
        HomeControllerActivity home = launch(HomeControllerActivity.class, new Intent(app(), HomeControllerActivity.class));
        open(home);
        MentalMathsFragment fragment = (MentalMathsFragment) home.getSupportFragmentManager().findFragmentById(R.id.container);
        fragment.onOptionsItemSelected(new RoboMenuItem(R.id.action_setting));
        DeviceSettingActivity settings = next(home, DeviceSettingActivity.class);
        settings.findViewById(R.id.rlSmartDevices).performClick();
        SmartDeviceActivity devices = next(settings, SmartDeviceActivity.class);
        assertEquals(View.VISIBLE, devices.findViewById(R.id.tvNoDevice).getVisibility());
        devices.findViewById(R.id.llAmazonSetup).performClick();
        DeviceSetupActivity setup = next(devices, DeviceSetupActivity.class);
        assertTrue(texts(setup.findViewById(android.R.id.content)).contains("Setup Alexa for Brightwell Maths skill"));
        setup.findViewById(R.id.btn_enable_velnoren_math).performClick();
        assertEquals("market://details?id=com.amazon.dee.app", shadowOf(setup).getNextStartedActivity().getDataString());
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
        idleUntil(() -> texts(list).contains("27 questions"));

        bundle.putBoolean("EXTRA_IS_SUBSCRIBED", true);
        MentalMathPreviewActivity full = launch(MentalMathPreviewActivity.class,
                new Intent(app(), MentalMathPreviewActivity.class).putExtra("EXTRA_BUNDLE", bundle));
        View real = full.findViewById(R.id.fragment_container).findViewById(R.id.recyclerView);
        idleUntil(() -> texts(real).contains("29 questions"));
    }
}
