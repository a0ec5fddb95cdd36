package com.velnoren.limited.nems;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.velnoren.limited.AppTest;
import com.velnoren.limited.Controllers.GeneralControllers.OrganizationSearch.OrganizationSearchActivity;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.PreferenceUtils;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** Organisation search: pick dentists, search a postcode, see the nearby practice and call it. */
public class OrganisationSearchTest extends AppTest {

    @Test
    public void searchDentistsByPostcodeAndCall() {
        signIn();
        Bundle args = new Bundle();
        args.putString("EXTRA_MEMBER_ID", PreferenceUtils.getMemberId());
        OrganizationSearchActivity types = launch(OrganizationSearchActivity.class,
                new Intent(app(), OrganizationSearchActivity.class).putExtra("EXTRA_BUNDLE", args));
        RecyclerView typeList = types.findViewById(R.id.rcv_organisational_search_list);
        idleUntil(() -> typeList.getChildCount() > 2);
        typeList.getChildAt(2).findViewById(R.id.cv_organisational_search_item).performClick();

        OrganizationSearchActivity search = next(types, OrganizationSearchActivity.class);
        EditText postCode = search.findViewById(R.id.et_gp_post_search);
        postCode.setText("LS2 9XX");
        postCode.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        View root = search.getWindow().getDecorView();
        idleUntil(() -> texts(root).contains("Bright Smile Dental"));
        assertFalse(texts(root).contains("City Pharmacy"));

        RecyclerView results = search.findViewById(R.id.rcv_health_care_facility_list);
        results.getChildAt(0).findViewById(R.id.iv_action_call).performClick();
        List<String> calls = backend().findUser(EMAIL).data("nhs_service_calls", ArrayList::new);
        idleUntil(() -> !calls.isEmpty());
        assertEquals("dentists:" + PreferenceUtils.getMemberId(), calls.get(0));
        assertTrue(texts(root).contains("8 Vicar Lane, Leeds"));
    }
}
