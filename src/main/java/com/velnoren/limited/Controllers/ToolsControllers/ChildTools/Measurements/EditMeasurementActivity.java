/*
 * Reuses the add screen to change or remove one saved record. The parent's onCreate sets up the
 * list and date, and this class then overwrites them with the passed record's values and date.
 * Save sends a PUT to the update endpoint with the record id and the static Type, while delete
 * sends a POST to the delete endpoint with no body. Both end through the parent's send.
 */
package com.velnoren.limited.Controllers.ToolsControllers.ChildTools.Measurements;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.velnoren.limited.Model.ToolsModels.Measurements.HealthRecordModel;
import com.velnoren.limited.Network.ApiConfig;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.DateTimeUtils;
import com.velnoren.limited.utils.Utils;

import org.json.JSONException;

/**
 * Edits or deletes one of a child's measurement records. Type tells which list opened it
 * ("all", "weight", "height", "head"); callers set it just before starting this screen.
 */
public class EditMeasurementActivity extends AddMeasurementActivity {

    /**
     * Static, so it is shared by every instance and keeps the last value assigned until it is
     * changed again; it is sent as the type query parameter on update.
     */
    public static String Type = "all";

    private String mMeasurementId;

    @Override
    protected int getActivityLayout() {
        return R.layout.activity_edit_measurement;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Put into both the update and delete URLs as given; a missing extra makes the id text
        // "null".
        mMeasurementId = getIntent().getStringExtra("measurement_id");
        HealthRecordModel record = getIntent().getParcelableExtra("measurement");
        if (record != null) {
            // Runs after the parent's onCreate, so the record's values replace any last-record
            // values set there.
            mAdapter.setValues(record.getHeight(), record.getWeight(), record.getHeadCircum());
            if (record.getUpdatedAt() != null) {
                // Without an update time the date stays at today, as set by the parent.
                tv_date.setText(DateTimeUtils.getDateAsFormattedString(record.getUpdatedAt(), "dd MMM yyyy"));
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_top_right_done, menu);
        // The delete item is added in code beside the inflated done item.
        menu.add(Menu.NONE, R.id.action_delete, Menu.NONE, R.string.delete);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_done) {
            save();
            return true;
        } else if (item.getItemId() == R.id.action_delete) {
            // Delete goes as a POST with a null body and only the id in the query; success closes
            // the screen through the same "myData" path as saving.
            send(false, ApiConfig.getApiBaseUrl() + "/health/delete_parameter.json?id=" + mMeasurementId, null);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void save() {
        if (!mAdapter.hasValue()) {
            Utils.makeAlert(this, getString(R.string.measurement_enter_value));
            return;
        }
        try {
            send(true, ApiConfig.getApiBaseUrl() + "/health/update_parameter.json?id=" + mMeasurementId + "&type=" + Type, buildRequest());
        } catch (JSONException e) {
            Utils.makeAlert(this, getString(R.string.api_error));
        }
    }
}
