/*
 * Tests the NEMS vaccination and professional-contact screens against the fake backend. Each flow
 * opens a list, either through NemsVaccinatonController from the signed-in activity or with an
 * intent action, waits for the backend's records to show, and opens one row by its adapter
 * position. Marking a record incorrect adds an id to the user's "nems_incorrect" set; the test
 * builds that id from the record kind, the member id and the row position. Other tests cover a
 * deeplink to a marked record, the list opened with no network, and contact details opened without
 * a contact.
 */
package com.velnoren.limited.nems;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ViewAnimator;

import androidx.recyclerview.widget.RecyclerView;

import com.velnoren.limited.AppTest;
import com.velnoren.limited.Controllers.NEMS.Common.NemsPlaceHolderActivity;
import com.velnoren.limited.Controllers.NEMS.Vaccination.NemsVaccinatonController;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.PreferenceUtils;

import org.junit.Test;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * NEMS vaccinations and professional contacts: a list row opens its details, which can be marked incorrect (opened
 * without its contact, the details go back); opened offline, the list says so instead of loading.
 */
public class VaccinationsContactsTest extends AppTest {

    @Test
    public void vaccinationDetailsAreShownAndMarkedIncorrect() {
        // signIn returns the activity that the controller calls below start from, so next can pick
        // up what it launched.
        Activity from = signIn();
        String childId = PreferenceUtils.getMemberId();
        NemsVaccinatonController.showVaccinationListScreen(from, childId);
        NemsPlaceHolderActivity list = next(from, NemsPlaceHolderActivity.class);
        // The wait ends once the first vaccine name shows, after which the second name must
        // already be on screen.
        idleUntil(() -> texts(list.getWindow().getDecorView()).contains("Hepatitis B"));
        assertTrue(texts(list.getWindow().getDecorView()).contains("BCG"));

        openRow(list, R.id.rcv_nems_vaccination_list, 0, R.id.cv_vaccine_item);
        NemsPlaceHolderActivity details = next(list, NemsPlaceHolderActivity.class);
        View root = details.getWindow().getDecorView();
        assertTrue(texts(root).contains("BCG-2291"));
        assertTrue(texts(root).contains("Nurse Ada Brooks"));
        root.findViewById(R.id.tv_mark_incorrect).performClick();
        // The mark control is disabled once the mark is done, so the backend set is read only
        // after that.
        idleUntil(() -> !root.findViewById(R.id.tv_mark_incorrect).isEnabled());
        // Set.of compares the whole set, so exactly one record, the row at position 0, was marked.
        assertEquals(Set.of("vaccinations-" + childId + "-0"), incorrect());

        // From a notification only the message id is known: the record is fetched and shows its mark.
        NemsVaccinatonController.startVaccinationControllerFromDeeplink(from, childId, "vaccinations-" + childId + "-0", 7);
        // The deeplink starts two activities, and the code picks the one whose action is the event
        // screen; if the first is not that one, the second is used.
        Intent first = shadowOf(from).getNextStartedActivity();
        Intent second = shadowOf(from).getNextStartedActivity();
        Intent eventIntent = "ACTION_NEMS_VACCINATION_EVENT_FRAGMENT".equals(first.getAction()) ? first : second;
        NemsPlaceHolderActivity event = launch(NemsPlaceHolderActivity.class, eventIntent);
        View eventRoot = event.getWindow().getDecorView();
        idleUntil(() -> texts(eventRoot).contains("BCG-2291"));
        // The record fetched from the backend already carries the earlier mark, so its mark
        // control starts disabled.
        assertFalse(eventRoot.findViewById(R.id.tv_mark_incorrect).isEnabled());
    }

    @Test
    public void vaccinationListOpenedOfflineSaysSoInsteadOfLoading() {
        Activity from = signIn();
        ConnectivityManager connectivity = app().getSystemService(ConnectivityManager.class);
        // Clearing the active network info makes the app see no connection before the list opens.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        NemsVaccinatonController.showVaccinationListScreen(from, PreferenceUtils.getMemberId());
        NemsPlaceHolderActivity list = next(from, NemsPlaceHolderActivity.class);
        idleFor(300);
        assertTrue(texts(list.getWindow().getDecorView()).contains(app().getString(R.string.network_error)));
        // The animator stays on its first child while the network error text is shown.
        assertEquals(0, ((ViewAnimator) list.findViewById(R.id.view_animator)).getDisplayedChild());
    }

    @Test
    public void contactDetailsAreShownAndMarkedIncorrect() {
        signIn();
        String childId = PreferenceUtils.getMemberId();
        NemsPlaceHolderActivity list = launch(NemsPlaceHolderActivity.class, new Intent(app(), NemsPlaceHolderActivity.class)
                .setAction("ACTION_NEMS_PROFESSIONAL_CONTACTS_FRAGMENT").putExtra("EXTRA_MEMBER_ID", childId));
        idleUntil(() -> texts(list.getWindow().getDecorView()).contains("Nurse Ada Brooks"));

        // Position 1 is the second contact, and the click goes to the view with id parent inside
        // that row.
        openRow(list, R.id.rcv_nems_professional_contacts, 1, R.id.parent);
        NemsPlaceHolderActivity details = next(list, NemsPlaceHolderActivity.class);
        View root = details.getWindow().getDecorView();
        assertTrue(texts(root).contains("Leeds North team"));
        root.findViewById(R.id.tv_mark_incorrect).performClick();
        idleUntil(() -> !root.findViewById(R.id.tv_mark_incorrect).isEnabled());
        // contains is used, so other marks in the set do not fail this check.
        assertTrue(incorrect().contains("contacts-" + childId + "-1"));
    }

    @Test
    public void contactDetailsWithoutTheContactGoBack() {
        signIn();
        NemsPlaceHolderActivity details = launch(NemsPlaceHolderActivity.class, new Intent(app(), NemsPlaceHolderActivity.class)
                .setAction("ACTION_NEMS_PROFESSIONAL_CONTACT_DETAILS_FRAGMENT").putExtra("EXTRA_MEMBER_ID", PreferenceUtils.getMemberId()));
        idleFor(300);
        assertTrue(details.getSupportFragmentManager().getFragments().isEmpty());
    }

    private static void openRow(Activity activity, int listId, int position, int rowId) {
        RecyclerView rows = activity.findViewById(listId);
        // findViewHolderForAdapterPosition returns null for a position with no laid-out row, so
        // this only works for rows already on screen.
        rows.findViewHolderForAdapterPosition(position).itemView.findViewById(rowId).performClick();
    }

    private static Set<String> incorrect() {
        // The set is the backend's own, read after the mark has been made.
        return backend().findUser(EMAIL).data("nems_incorrect", ConcurrentHashMap::newKeySet);
    }
}
