/*
 * Edits the details of one jab and returns them to the screen that started it. The "jab_status"
 * extra picks the form: planned shows only date and time, and any other value shows date,
 * location, doctor, facility and notes. Date and time come from platform pickers, while the
 * location comes back from ImmunisationSelectJabLocationActivity through onActivityResult. Save
 * packs the visible fields as text extras and finishes with RESULT_OK.
 */
package com.velnoren.limited.Controllers.ToolsControllers.ChildTools.Immunisations;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseActivity;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.DateTimeUtils;
import com.velnoren.limited.utils.StringUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Collects the details of one jab: date and time for a planned jab, or date, location, doctor,
 * facility and notes for an administered one. Save returns them, with the "jab_status" it was
 * started with, in the extras EditJabActivity reads.
 */
public class EditJabAdditionalInfoActivity extends BaseActivity {

    /**
     * The jab-status value that means planned; it is also the default when the extra is absent.
     */
    private static final int JAB_CHECK_PLANNED = 1;
    /**
     * Request code for the location picker. It shares the value 1 with JAB_CHECK_PLANNED, but only
     * onActivityResult compares against it.
     */
    private static final int LOCATION_REQ_CODE = 1;

    private Toolbar toolbar;
    private TextView tvDate, tvTime, tvLocation;
    private EditText etDoctor, etHospital, etNotes;
    /**
     * Read once in onCreate. It fixes both which fields are visible and which extras save writes.
     */
    private int mJabStatus;

    @Override
    protected int getActivityLayout() {
        return R.layout.activity_edit_jab_additional_info;
    }

    @Override
    public Toolbar getToolbar() {
        return toolbar;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.back_icon);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());

        tvDate = findViewById(R.id.tv_jab_date);
        tvTime = findViewById(R.id.tv_jab_time);
        tvLocation = findViewById(R.id.tv_jab_location);
        etDoctor = findViewById(R.id.et_add_doctor_name);
        etHospital = findViewById(R.id.et_add_hospital_details);
        etNotes = findViewById(R.id.et_add_notes);

        // Without a "jab_status" extra the screen acts as planned, showing date and time only.
        mJabStatus = getIntent().getIntExtra("jab_status", JAB_CHECK_PLANNED);
        String date = getIntent().getStringExtra("date");
        // A passed date is reformatted to "dd MMM yyyy"; an empty or missing one shows today's
        // date instead.
        tvDate.setText(StringUtils.isNotEmpty(date) ? DateTimeUtils.getImmunisationDateInFormat(date, "dd MMM yyyy")
                : DateTimeUtils.getDateForToday());

        // Planned shows the time and hides the five administered-only fields; any other status
        // does the reverse.
        boolean planned = mJabStatus == JAB_CHECK_PLANNED;
        tvTime.setVisibility(planned ? View.VISIBLE : View.GONE);
        int details = planned ? View.GONE : View.VISIBLE;
        tvLocation.setVisibility(details);
        etDoctor.setVisibility(details);
        etHospital.setVisibility(details);
        etNotes.setVisibility(details);

        tvDate.setOnClickListener(v -> pickDate());
        tvTime.setOnClickListener(v -> pickTime());
        // The current location text goes to the picker so it can start from it; the choice comes
        // back in onActivityResult.
        tvLocation.setOnClickListener(v -> {
            Intent intent = new Intent(this, ImmunisationSelectJabLocationActivity.class);
            intent.putExtra("jab_location", tvLocation.getText().toString());
            startActivityForResult(intent, LOCATION_REQ_CODE);
        });
        findViewById(R.id.btn_save_proceed).setOnClickListener(v -> save());
    }

    /**
     * Starts from today rather than from the date already shown, and sets no limit, so future
     * dates are allowed, as a planned jab needs.
     */
    private void pickDate() {
        Calendar c = Calendar.getInstance();
        new DatePickerDialog(this, (view, y, m, d) -> {
            c.set(y, m, d);
            tvDate.setText(new SimpleDateFormat("dd MMM yyyy", Locale.US).format(c.getTime()));
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
    }

    /**
     * Uses the 24-hour clock and zero-pads both parts, so 9:05 pm becomes "21:05".
     */
    private void pickTime() {
        Calendar c = Calendar.getInstance();
        new TimePickerDialog(this, (view, h, min) ->
                tvTime.setText(String.format(Locale.US, "%02d:%02d", h, min)),
                c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), true).show();
    }

    /**
     * The date is sent exactly as displayed, so it is "dd MMM yyyy" text and not the format of the
     * incoming "date" extra.
     */
    private void save() {
        Intent data = new Intent();
        data.putExtra("jab_status", mJabStatus);
        data.putExtra("date", tvDate.getText().toString());
        // The planned status sends only the time; any other status sends location and the trimmed
        // doctor, facility and notes texts, each possibly empty.
        if (mJabStatus == JAB_CHECK_PLANNED) {
            data.putExtra("time", tvTime.getText().toString());
        } else {
            data.putExtra("jab_location", tvLocation.getText().toString());
            data.putExtra("jab_doctor_name", etDoctor.getText().toString().trim());
            data.putExtra("jab_hospital_name", etHospital.getText().toString().trim());
            data.putExtra("jab_notes", etNotes.getText().toString().trim());
        }
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or empty result leaves the shown location unchanged.
        if (requestCode == LOCATION_REQ_CODE && resultCode == RESULT_OK && data != null) {
            tvLocation.setText(data.getStringExtra("jab_location"));
        }
    }
}
