/*
 * Checks home's dashboard widgets and where their taps lead. The class runs its tests in name
 * order, so the month-strip test builds a family and a baby and stores their ids in static fields.
 * The test named after it then adds a pregnancy, a measurement and an event to that family. The
 * backend data is created with direct calls under a session started on the stub. The app then
 * signs in and launches home, and each test waits for a widget's visibility or item count before
 * reading its text. Tests that open healthcare services go through openHealthCareServices.
 */
package com.velnoren.limited.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.velnoren.limited.AppTest;
import com.velnoren.limited.Controllers.MainControllers.Home.HealthCareServicesPopupActivity;
import com.velnoren.limited.Controllers.MainControllers.Home.HomeControllerActivity;
import com.velnoren.limited.Controllers.ToolsControllers.PregnancyTools.InfantDescriptionInfoActivity;
import com.velnoren.limited.Controllers.ToolsControllers.PregnancyTools.NHSArticleListActivity;
import com.velnoren.limited.Controllers.ToolsControllers.PregnancyTools.PregnancyWeekInfoScreenActivity;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.Pointers.PointersParentFragment;
import com.velnoren.limited.R;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

/**
 * Home dashboard: after sign-in the home tab loads the signed-in member's dashboard and shows its
 * widgets; the priorities card opens the pointers it counts and "more" on the guidance widget
 * opens the guidance tab; the healthcare services card opens the GP services, of which only managing the clinic
 * works before a clinic is linked. A family's baby, pregnancy, measurements and events bring their
 * widgets, whose week and month strips open the week's and month's pages.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class HomeDashboardTest extends AppTest {
    /**
     * Set by the month-strip test and read by the pregnancy test, which name order runs later;
     * null before that.
     */
    private static String sFamilyId;
    private static String sBabyId;

    @Test
    public void dashboardShowsTheMembersWidgets() {
        signIn();
        HomeControllerActivity home = launch(HomeControllerActivity.class, new Intent(app(), HomeControllerActivity.class));
        idleUntil(() -> home.findViewById(R.id.rl_dashboard_guidance_widget).getVisibility() == View.VISIBLE);
        String shown = texts(home.findViewById(R.id.ll_dashboard_widgets_parent_layout));
        // The priorities card's count, here two new pointers for the signed-in member.
        assertTrue(shown, shown.contains("2 new pointers"));
        assertTrue(shown, shown.contains("Have a healthy diet in pregnancy"));
        assertTrue(shown, shown.contains("Early pregnancy"));
        assertTrue(shown, shown.contains("Find NHS services near you"));

        // The first item of the priorities widget is the card whose tap is expected to open the
        // pointers.
        View card = ((RecyclerView) home.findViewById(R.id.rl_dashboard_priorities)
                .findViewById(R.id.rcv_widget_items)).getChildAt(0);
        card.performClick();
        // The tap replaces home's container fragment with the pointers fragment.
        idleUntil(() -> home.getSupportFragmentManager().findFragmentById(R.id.container) instanceof PointersParentFragment);
    }

    @Test
    public void guidanceMoreOpensTheGuidanceTab() {
        signIn();
        HomeControllerActivity home = launch(HomeControllerActivity.class, new Intent(app(), HomeControllerActivity.class));
        idleUntil(() -> home.findViewById(R.id.rl_dashboard_guidance_widget).getVisibility() == View.VISIBLE);
        RecyclerView guidance = home.findViewById(R.id.rl_dashboard_guidance_widget).findViewById(R.id.rcv_widget_items);
        // The last entry of the guidance widget is the one tapped, so the strip is scrolled to it
        // and allowed to lay it out.
        guidance.scrollToPosition(guidance.getAdapter().getItemCount() - 1);
        idleFor(200);
        guidance.getChildAt(guidance.getChildCount() - 1).performClick();
        // Page index 2 of home's view pager is the guidance tab, and its NHS list then fills.
        idleUntil(() -> ((ViewPager) home.findViewById(R.id.viewpager)).getCurrentItem() == 2);
        idleUntil(() -> texts(home.findViewById(R.id.rootview_guidance_nhs)).contains("NHS vaccinations and when to have them"));
    }

    /**
     * A baby of 8 months: home's month strip (first month "1 month") shows a tapped month's text and
     * opens its page, and that its NHS articles.
     */
    @Test
    public void monthStripOpensTheBabysMonthAndItsArticles() {
        // A backend session for the same user lets the family and baby be created before the app
        // signs in.
        String token = backend().startSession(backend().findUser(EMAIL));
        sFamilyId = call("POST", "/families.json?role=Mother", token, "{\"family\":{\"name\":\"Ray\"}}")
                .getAsJsonObject().getAsJsonObject("family").get("_id").getAsString();
        // A birth date eight months and three days back gives a whole age of 8 months whatever
        // today's date.
        sBabyId = call("POST", "/families/" + sFamilyId + "/member/createChild.json", token, "{\"children\":[{\"first_name\":\"Ada\","
                + "\"gender\":\"Girl\",\"birth_date\":\"" + LocalDate.now().minusMonths(8).minusDays(3) + "\"}]}")
                .getAsJsonObject().getAsJsonArray("family_members").get(0).getAsJsonObject().get("_id").getAsString();
        // Signs in only after the data exists, so home loads the new family and baby.
        signIn();
        HomeControllerActivity home = launch(HomeControllerActivity.class, new Intent(app(), HomeControllerActivity.class));
        View progress = home.findViewById(R.id.rl_dashboard_pregnancy_widget);
        idleUntil(() -> progress.getVisibility() == View.VISIBLE);
        assertTrue(texts(progress), texts(progress).startsWith("Ada, 8 months\nYour baby may start rolling over"));
        RecyclerView strip = progress.findViewById(R.id.rcv_widget_items);
        // The strip starts at "1 month", so adapter position 2 is two months further along.
        assertEquals("1 month", texts(strip.findViewHolderForAdapterPosition(0).itemView));
        strip.findViewHolderForAdapterPosition(2).itemView.performClick();
        // Tapping an entry changes only the widget's text; the header with the baby's age stays.
        assertTrue(texts(progress), texts(progress).startsWith("Ada, 8 months\nYour baby is learning to smile"));
        // The info button of the same entry opens that month's page.
        infoOfSelected(strip, 2);
        InfantDescriptionInfoActivity month = launch(InfantDescriptionInfoActivity.class, waitForStart(InfantDescriptionInfoActivity.class));
        idleUntil(() -> texts(month.getWindow().getDecorView()).contains("Your baby is learning to smile"));
        month.findViewById(R.id.tv_show_more_nhs_articles).performClick();
        NHSArticleListActivity articles = launch(NHSArticleListActivity.class, waitForStart(NHSArticleListActivity.class));
        idleUntil(() -> texts(articles.getWindow().getDecorView()).contains("Crying and colic"));
    }

    /**
     * A pregnancy, the baby's measurements and an event bring home the week strip (whose info opens
     * the week's page, headed with the pregnancy's week and the weeks to go), the upcoming events, the
     * members' tools and the baby's growth charts.
     */
    @Test
    public void pregnancyMeasurementsAndEventsBringTheirWidgets() {
        String token = backend().startSession(backend().findUser(EMAIL));
        String mother = backend().findUser(EMAIL).account().getAsJsonObject("member").get("_id").getAsString();
        // An expected date 14 weeks and 3 days ahead leaves 25 weeks 4 days of a 40-week pregnancy
        // done. That puts it in week 26, shown as "14 weeks to go".
        call("POST", "/pregnancy/createPregnancy.json", token, "{\"pregnancy\":{\"family_id\":\"" + sFamilyId + "\",\"name\":\"Bean\","
                + "\"expected_birth_date\":\"" + LocalDate.now().plusWeeks(14).plusDays(3) + "\",\"preg_member_id\":\"" + mother + "\"}}");
        // The measurement goes in as query parameters with an empty JSON body, dated a month back
        // for the baby from the month-strip test.
        call("POST", "/health/add_parameter.json?member_id=" + sBabyId + "&date=" + LocalDate.now().minusMonths(1) + "&height=69&weight=8.1", token, "{}");
        // The event date is written as day, short month and year in US English, three days ahead
        // so it counts as upcoming.
        call("POST", "/calendar/create_event.json", token, "{\"event\":{\"name\":\"Midwife visit\",\"start_date\":\""
                + LocalDate.now().plusDays(3).format(DateTimeFormatter.ofPattern("dd MMM yyyy", Locale.US)) + "\"}}");
        signIn();
        HomeControllerActivity home = launch(HomeControllerActivity.class, new Intent(app(), HomeControllerActivity.class));
        View growth = home.findViewById(R.id.rl_dashboard_growth_widget);
        // The growth widget's two items are awaited, so the whole dashboard has loaded before its
        // text is read.
        idleUntil(() -> growth.getVisibility() == View.VISIBLE && ((RecyclerView) growth.findViewById(R.id.rcv_widget_items)).getChildCount() == 2);
        String shown = texts(home.findViewById(R.id.ll_dashboard_widgets_parent_layout));
        assertTrue(shown, shown.contains("Bean: 14 weeks to go\nYour baby is growing fast"));
        assertTrue(shown, shown.contains("Upcoming events\nMidwife visit"));
        assertTrue(shown, shown.contains("Tools\nTimeline"));
        assertTrue(shown, shown.contains("Growth\nHeight") && shown.contains("Weight"));

        // Strip positions start at week 1, so position 25 is week 26, the current week worked out
        // above.
        infoOfSelected(home.findViewById(R.id.rl_dashboard_pregnancy_widget).findViewById(R.id.rcv_widget_items), 25);
        Intent week = waitForStart(PregnancyWeekInfoScreenActivity.class);
        assertEquals(26, week.getBundleExtra("EXTRA_BUNDLE").getInt("EXTRA_WEEK_ID"));
        View page = launch(PregnancyWeekInfoScreenActivity.class, week).getWindow().getDecorView();
        idleUntil(() -> texts(page).contains("Your baby at 26 weeks"));
        assertTrue(texts(page), texts(page).contains("Your pregnancy is at\nweek 26\nBean: 14 weeks to go"));
    }

    /** Taps the info button under the strip's selected entry. */
    private static void infoOfSelected(RecyclerView strip, int position) {
        strip.scrollToPosition(position);
        idleUntil(() -> strip.findViewHolderForAdapterPosition(position) != null);
        strip.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.layout_info_icon).performClick();
    }

    @Test
    public void healthCareServicesOpenOnlyTheActiveServices() {
        signIn();
        HealthCareServicesPopupActivity popup = openHealthCareServices();
        RecyclerView grid = popup.findViewById(R.id.rcv_healthcare_services_list);
        idleUntil(() -> grid.getChildCount() == 5);
        assertTrue(texts(grid), texts(grid).contains("Prescriptions"));
        // Empties the record of activities started so far, so the assertions below see only what
        // the card taps start.
        while (shadowOf(app()).getNextStartedActivity() != null) {
            // only what the cards start counts
        }
        // The card at index 2 starts nothing, while the card at index 0 starts an activity.
        grid.getChildAt(2).findViewById(R.id.card_dashboard_health_care_widget_card).performClick();
        assertNull(shadowOf(popup).getNextStartedActivity());
        grid.getChildAt(0).findViewById(R.id.card_dashboard_health_care_widget_card).performClick();
        assertNotNull(shadowOf(popup).getNextStartedActivity());
    }

    /** Home, then a tap on its healthcare services card once it shows: the popup it opens. */
    public static HealthCareServicesPopupActivity openHealthCareServices() {
        HomeControllerActivity home = launch(HomeControllerActivity.class, new Intent(app(), HomeControllerActivity.class));
        View services = home.findViewById(R.id.rl_dashboard_health_care_services_widget);
        // The services card is tapped only once home shows it.
        idleUntil(() -> services.getVisibility() == View.VISIBLE);
        services.performClick();
        // Returns the popup activity that home started from the tap.
        HealthCareServicesPopupActivity popup = next(home, HealthCareServicesPopupActivity.class);
        return popup;
    }
}
