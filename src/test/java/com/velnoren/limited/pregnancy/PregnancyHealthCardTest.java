/*
 * Drives the pregnancy health card under Robolectric. One test switches the card on in manage
 * tools and then opens it from the drawer. Two tests add readings through the add screens and then
 * check the server's stored data, the lists and the charts. A last test builds the blood-pressure
 * adapter alone under an Arabic locale. stored() reads saved readings straight from the fake
 * backend, under the pregnancy that openTool leaves in sPregnancy.
 */
package com.velnoren.limited.pregnancy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.velnoren.limited.Adapter.AddBPAdapter;
import com.velnoren.limited.Controllers.MainControllers.Home.HomeControllerActivity;
import com.velnoren.limited.Controllers.ToolsControllers.CommonTools.ManageTools.ManageToolsFragment;
import com.velnoren.limited.Controllers.ToolsControllers.PregnancyTools.PregnancyHealthCard.AddEditBPActivity;
import com.velnoren.limited.Controllers.ToolsControllers.PregnancyTools.PregnancyHealthCard.AddEditHaemoglobinActivity;
import com.velnoren.limited.Controllers.ToolsControllers.PregnancyTools.PregnancyHealthCard.BPFragment;
import com.velnoren.limited.Controllers.ToolsControllers.PregnancyTools.PregnancyHealthCard.HemoglobinFragment;
import com.velnoren.limited.Controllers.ToolsControllers.PregnancyTools.PregnancyHealthCard.PregnancyHTAllFragment;
import com.velnoren.limited.Controllers.ToolsControllers.PregnancyTools.PregnancyHealthCard.PregnancyHTParentFragment;
import com.velnoren.limited.Model.ToolsModels.Measurements.MeasurementInfoModel;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.DateTimeUtils;
import com.velnoren.limited.views.AnimatedExpandableListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The pregnancy health card, opened from home as its drawer row does: readings added from its lists show there, the
 * newest by test date as the latest; the blood-pressure ruler reads in plain digits on an Arabic device.
 */
public class PregnancyHealthCardTest extends PregnancyTools {

    /**
     * Returns the list saved for one tool of the current pregnancy, under the key "<pregnancy
     * id>/<tool>". Map.get gives null when nothing is saved under that key, so callers index the
     * list only after a save.
     */
    private static List<JsonObject> stored(String tool) {
        Map<String, List<JsonObject>> all = backend().findUser(EMAIL).data("pregnancy_health_card", HashMap::new);
        return all.get(sPregnancy + "/" + tool);
    }

    /** The text of each row the list shows. */
    private static String listed(RecyclerView list) {
        // Each position is bound through row(), which creates and binds a fresh holder, so rows
        // scrolled off screen are included, one line for each row.
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            out.append(texts(row(list, i))).append('\n');
        }
        return out.toString();
    }

    /** The drawer's row showing the text, once it shows. */
    private static View drawerRow(ExpandableListView menu, String text) {
        // A one-element array lets the lambda hand back the row it finds. Only the children
        // currently laid out are scanned, and the loop stops at the first child whose text
        // contains the given text.
        View[] found = new View[1];
        idleUntil(() -> {
            for (int i = 0; i < menu.getChildCount() && found[0] == null; i++) {
                found[0] = texts(menu.getChildAt(i)).contains(text) ? menu.getChildAt(i) : null;
            }
            return found[0] != null;
        });
        return found[0];
    }

    @Test
    public void turnedOnInManageToolsThenOpenedFromDrawer() {
        signInWithPregnancy();
        HomeControllerActivity home = launch(HomeControllerActivity.class, new Intent(app(), HomeControllerActivity.class));
        ExpandableListView menu = home.findViewById(R.id.nav_drawer_list);
        // Bump's header is tapped first so that the rows beneath it, Prenatal Tests and the
        // manage-tools link, show.
        drawerRow(menu, "Bump").findViewById(R.id.navChildHeader).performClick();
        View manage = drawerRow(menu, "Prenatal Tests");
        // The manage link sits in a row somewhere below Prenatal Tests, so the walk goes down one
        // child at a time until a row holds it.
        while (manage.findViewById(R.id.menu_link_manage_tools_layout) == null) {
            manage = menu.getChildAt(menu.indexOfChild(manage) + 1);
        }
        manage.findViewById(R.id.menu_link_manage_tools_layout).performClick();
        idleUntil(() -> home.getSupportFragmentManager().findFragmentById(R.id.container) instanceof ManageToolsFragment
                && home.findViewById(R.id.itemlist) != null);
        RecyclerView tools = home.findViewById(R.id.itemlist);
        idleUntil(() -> tools.getAdapter() != null && tools.getAdapter().getItemCount() > 2);
        // Rows are scrolled into view one at a time and given 50 ms to lay out, because
        // findViewHolderForAdapterPosition returns null for a row that is not bound.
        for (int i = 0; i < tools.getAdapter().getItemCount(); i++) {
            tools.scrollToPosition(i);
            idleFor(50);
            RecyclerView.ViewHolder row = tools.findViewHolderForAdapterPosition(i);
            // Matching the row's first line together with its newline keeps from activating rows
            // that only mention the card further down.
            if (row != null && texts(row.itemView).startsWith("Pregnancy Health Card\n")) {
                row.itemView.findViewById(R.id.tv_activateTool).performClick();
            }
        }

        // Once the card is activated it shows in the drawer. performItemClick with its position
        // goes through the drawer's item listener, as a user's tap does.
        View card = drawerRow(menu, "Pregnancy Health Card");
        menu.performItemClick(card, menu.getPositionForView(card), 0);
        idleUntil(() -> home.getSupportFragmentManager().findFragmentById(R.id.container) instanceof PregnancyHTParentFragment);
    }

    @Test
    public void addBloodPressureFromCardListedWithResultDueDateAndChart() {
        Fragment card = openTool("Pregnancy Health Card", PregnancyHTParentFragment.class);
        // The floating button opens a chooser dialog, and its blood-pressure entry starts the add
        // screen.
        card.getView().findViewById(R.id.fabbutton).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_bp).performClick();
        Intent started = waitForStart(AddEditBPActivity.class);
        AddEditBPActivity add = launch(AddEditBPActivity.class, started);
        ((EditText) add.findViewById(R.id.lvExp).findViewWithTag("systolic")).setText("150");
        ((EditText) add.findViewById(R.id.lvExp).findViewWithTag("diastolic")).setText("95");
        // The save button on this screen is btn_login. back() then waits for the screen to finish
        // and passes its result to home.
        add.findViewById(R.id.btn_login).performClick();
        back(started, add);
        // The server keeps the reading as it was typed, first in the blood-pressure list.
        assertEquals("150", stored("blood_pressure").get(0).get("systolic").getAsString());
        RecyclerView all = page(card, PregnancyHTAllFragment.class).findViewById(R.id.lv_immu);
        // 150/95 must be listed as High. The list must also show a date twenty weeks from today,
        // in dd MMM yyyy with US month names.
        idleUntil(() -> listed(all).contains("High"));
        assertTrue(listed(all).contains(LocalDate.now().plusWeeks(20).format(DateTimeFormatter.ofPattern("dd MMM yyyy", Locale.US))));

        // A reading dated three weeks back, entered after today's, leaves today's the latest.
        card.getView().findViewById(R.id.fabbutton).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_bp).performClick();
        started = waitForStart(AddEditBPActivity.class);
        AddEditBPActivity older = launch(AddEditBPActivity.class, started);
        // Tapping the date field opens a DatePickerDialog. updateDate takes a zero-based month,
        // hence getMonthValue() - 1.
        older.findViewById(R.id.et_date).performClick();
        LocalDate weeksAgo = LocalDate.now().minusWeeks(3);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(weeksAgo.getYear(), weeksAgo.getMonthValue() - 1, weeksAgo.getDayOfMonth());
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        // A short idle lets the picked date reach the field before the values are typed.
        idleFor(100);
        ((EditText) older.findViewById(R.id.lvExp).findViewWithTag("systolic")).setText("120");
        ((EditText) older.findViewById(R.id.lvExp).findViewWithTag("diastolic")).setText("80");
        older.findViewById(R.id.btn_login).performClick();
        back(started, older);
        // Normal marks that the older reading is listed. The 150/95 line must still be the one
        // under the Blood pressure heading.
        idleUntil(() -> listed(all).contains("Normal"));
        assertTrue(listed(all), listed(all).contains("Blood pressure\n150/95\n"));
        ((ViewPager) card.getView().findViewById(R.id.viewpager)).setCurrentItem(1);
        // Page 1 is the blood-pressure tab, and its chart is awaited until it has data, because
        // chart() returns null before that.
        idleUntil(() -> page(card, BPFragment.class) != null && chart(page(card, BPFragment.class)) != null);
        // The tab's label must be today's date, the date of the 150/95 reading, not the date three
        // weeks back.
        assertEquals(DateTimeUtils.getDateForToday(), ((TextView) page(card, BPFragment.class).findViewById(R.id.txtlbl9)).getText().toString());
        assertEquals(4, chart(page(card, BPFragment.class)).getDataSets().size());   // the two limits, systolic and diastolic
    }

    @Test
    public void addHaemoglobinFromItsListShowsCountAndLowResult() {
        Fragment card = openTool("Pregnancy Health Card", PregnancyHTParentFragment.class);
        ((ViewPager) card.getView().findViewById(R.id.viewpager)).setCurrentItem(2);
        // Page 2 is the haemoglobin tab.
        idleUntil(() -> page(card, HemoglobinFragment.class) != null);
        View list = page(card, HemoglobinFragment.class).findViewById(R.id.lv);
        // The wait covers both the add row and its click listener, since the listener can arrive
        // later than the view.
        idleUntil(() -> list.findViewById(R.id.add_new) != null && list.findViewById(R.id.add_new).hasOnClickListeners());
        list.findViewById(R.id.add_new).performClick();
        Intent started = waitForStart(AddEditHaemoglobinActivity.class);
        AddEditHaemoglobinActivity add = launch(AddEditHaemoglobinActivity.class, started);
        ((EditText) add.findViewById(R.id.txt_haemoglobin_unit)).setText("10");
        ((EditText) add.findViewById(R.id.txt_haemoglobin_unit_decimal)).setText("5");
        // The whole and decimal parts are typed in two fields, 10 and 5. They are stored as 10.5
        // and listed with two decimals as 10.50, which the list marks Low.
        add.findViewById(R.id.btn_login).performClick();
        back(started, add);
        assertEquals(10.5, stored("hemoglobin").get(0).get("hemoglobin_count").getAsDouble(), 0.001);
        idleUntil(() -> texts(list).contains("10.50") && texts(list).contains("Low"));
        assertEquals(3, chart(list).getDataSets().size());   // the low and high limits and the count
    }

    /** On a device in Arabic, the blood-pressure ruler hands on the reading it shows in digits that read as a number. */
    @Test
    public void bpRulerReadingKeepsPlainDigitsInArabic() {
        // The default locale is saved and put back in finally, so Arabic does not reach later
        // tests.
        Locale before = Locale.getDefault();
        Locale.setDefault(new Locale("ar", "EG"));
        try {
            // A bare AppCompatActivity hosts the adapter, so only AddBPAdapter and the list view
            // are exercised, with no add screen.
            Activity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
            // The adapter's only group is one systolic reading of 120 on a 0 to 300 ruler, marked.
            MeasurementInfoModel systolic = new MeasurementInfoModel();
            systolic.setTitle("Systolic");
            systolic.setMeasureType("mmHg");
            systolic.setMeasureValue("120");
            systolic.setMinRulerValue(0);
            systolic.setMaxRulerValue(300);
            systolic.setMark(true);
            List<String> read = new ArrayList<>();
            AnimatedExpandableListView list = new AnimatedExpandableListView(host, null);
            // The listener records every text the ruler hands on, and the check toggle goes
            // unused.
            list.setAdapter(new AddBPAdapter(host, new ArrayList<>(List.of(systolic)), new AddBPAdapter.MeasurementListItemClickListener() {
                @Override
                public void onCheckChange(int position, boolean isEnable) {
                }

                @Override
                public void onRulerScrolled(int position, String text) {
                    read.add(text);
                }
            }));
            host.setContentView(list);
            // Expanding group 0 brings up its ruler, and the test waits for the first reading it
            // hands on.
            list.expandGroup(0);
            idleUntil(() -> !read.isEmpty());
            // Float.parseFloat accepts only ASCII digits, so Arabic-Indic digits would make it
            // throw. The value must lie within 5 of 120, and the text itself is the failure
            // message.
            assertEquals(read.get(0), 120, Float.parseFloat(read.get(0)), 5);
        } finally {
            Locale.setDefault(before);
        }
    }
}
