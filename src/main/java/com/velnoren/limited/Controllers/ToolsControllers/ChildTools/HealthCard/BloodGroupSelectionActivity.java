/*
 * Shows a fixed list of eight blood groups in a ListView through BloodGroupAdapter. The adapter
 * also receives the group passed in the intent. When the adapter reports a chosen index through
 * its callback, the matching group string is returned under the same extra key and the screen
 * closes. The toolbar's back icon leaves without setting a result.
 */
package com.velnoren.limited.Controllers.ToolsControllers.ChildTools.HealthCard;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.velnoren.limited.Adapter.BloodGroupAdapter;
import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseActivity;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.Utils;

import java.util.ArrayList;
import java.util.Arrays;

public class BloodGroupSelectionActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.listView)
    ListView listView;


    /**
     * The order here fixes the indexes that the adapter callback reports. For example, index 6
     * maps to "AB+".
     */
    String[] bloodGroupList = new String[]{"O+", "O-", "A+", "A-", "B+", "B-", "AB+", "AB-"};

    private BloodGroupAdapter listAdapter;

    String selectedBloodGroup = "";

    @Override
    protected int getActivityLayout() {
        return R.layout.activity_blood_group_selection;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This value may be null or empty if the extra is missing. It is passed to the adapter
        // unchanged.
        selectedBloodGroup = getIntent().getStringExtra("EXTRA_BLOOD_GROUP");
        toolbar.setTitle(Utils.OneTypface(this, ""));
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.back_icon);

        final ArrayList<String> bloodGroupArrayList = new ArrayList<>();
        // A resizable copy of the array feeds both the adapter and the index lookup in the
        // callback.
        bloodGroupArrayList.addAll(Arrays.asList(bloodGroupList));

        listAdapter = new BloodGroupAdapter(this, R.layout.health_blood_group, selectedBloodGroup,
                bloodGroupArrayList,
                new BloodGroupAdapter.BloodGroupCallback() {

                    @Override
                    public void onBloodGroupSelection(int index) {

                        Intent resultIntent = new Intent();
                        // The result uses the same key the incoming value was read from, so the
                        // caller reads and writes one extra name.
                        resultIntent.putExtra("EXTRA_BLOOD_GROUP", bloodGroupArrayList.get(index));
                        setResult(Activity.RESULT_OK, resultIntent);
                        finish();


                    }

                });
        listView.setAdapter(listAdapter);
        listAdapter.notifyDataSetChanged();
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onBackPressed();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            }
        });

        // The listener is empty. Picks take effect only through the adapter's BloodGroupCallback.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
            }
        });
    }

    @Override
    public Toolbar getToolbar() {
        return toolbar;
    }

}
