/*
 * Lets the user edit or delete an existing allergy record that arrives as a parcelled Allergy in
 * the launching intent. onCreate fills the form from that record, sets up the toolbar, the date
 * picker and the symptom picker, and then setupListeners wires the severity cards, save and
 * delete. Severity is kept in two fields, mSelectedCheck and the severity string, and
 * updateAllergyCheck keeps them in step. Symptom ids are first taken from the record by
 * getSymptoms and are replaced by whatever AddSymptomsActivity returns. updateAllergy sends the
 * current form as a PUT, deleteAllergy sends a DELETE, and each one shows the busy child of
 * view_animator and finishes with RESULT_OK on success.
 */
package com.velnoren.limited.Controllers.ToolsControllers.ChildTools.HealthCard;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.RelativeLayout;
import android.widget.ViewAnimator;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import butterknife.BindView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseActivity;
import com.velnoren.limited.Model.ToolsModels.HealthCard.Allergy;
import com.velnoren.limited.Model.ToolsModels.HealthCard.AllergySymptom;
import com.velnoren.limited.Network.ApiConfig;
import com.velnoren.limited.Network.RestProcessor;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.ApiUtils;
import com.velnoren.limited.utils.DateTimeUtils;
import com.velnoren.limited.utils.LogUtils;
import com.velnoren.limited.utils.NetworkUtils;
import com.velnoren.limited.utils.StringUtils;
import com.velnoren.limited.utils.Utils;
import com.velnoren.limited.views.TextViewPlus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EditAllergyActivity extends BaseActivity {
    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.view_animator) ViewAnimator view_animator;

    @BindView(R.id.tv_category) TextViewPlus tvAllergy;
    @BindView(R.id.tv_name) TextViewPlus tvSymptoms;
    @BindView(R.id.tvSevere) TextViewPlus tvSevere;

    @BindView(R.id.et_notes) AppCompatEditText etNote;
    @BindView(R.id.et_date) RelativeLayout et_date;

    @BindView(R.id.tv_allergy_date) TextViewPlus tvAllergyDate;

    @BindView(R.id.et_symptoms) RelativeLayout etSymptoms;
    @BindView(R.id.tv_symptoms) TextViewPlus tvSymptomsName;

    @BindView(R.id.rb_mild) CardView rbMild;
    @BindView(R.id.rb_moderate) CardView rbModerate;
    @BindView(R.id.rb_severe) CardView rbSevere;

    @BindView(R.id.btn_save) Button btnSave;
    @BindView(R.id.txt_delete) TextViewPlus btn_delete;

    /**
     * Card codes held in mSelectedCheck; updateAllergyCheck maps 1, 2 and 3 to Mild, Moderate and
     * Severe.
     */
    private final int ALLERGY_TYPE_MILD_CHECKED = 1;
    private final int ALLERGY_TYPE_MODERATE_CHECKED = 2;
    private final int ALLERGY_TYPE_SEVERE_CHECKED = 3;
    /**
     * Request code for AddSymptomsActivity, matched again in onActivityResult.
     */
    int RESULT_CALLBACK_SYMPTOMS = 111;
    /**
     * String sent as "severity" on save; it is rewritten by updateAllergyCheck every time a card
     * is chosen.
     */
    String severity = "Mild";

    private int mSelectedCheck = ALLERGY_TYPE_MILD_CHECKED;
    Allergy mAllergy;
    String mAllergyId;
    String mMemberId;

    private DatePickerDialog fromDatePickerDialog;
    private SimpleDateFormat dateFormatter;
    /**
     * Ids sent as "allergy_symptoms". getSymptoms seeds them from the record, and a picker result
     * replaces the whole list.
     */
    ArrayList<String> symptomsIds;

    @Override
    protected int getActivityLayout() {
        return R.layout.activity_edit_allergy;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The whole Allergy object arrives under the key EXTRA_ALLERGY_ID, and the same key
        // carries it on to AddSymptomsActivity.
        mAllergy = getIntent().getParcelableExtra("EXTRA_ALLERGY_ID");
        mMemberId = getIntent().getStringExtra("EXTRA_MEMBER_ID");
        if(mAllergy != null) {

            mAllergyId = mAllergy.getId();
            tvAllergy.setText(mAllergy.getName());

            // A null category hides this line; a category such as "Food" is shown as "Food
            // allergy".
            if(mAllergy.getCategory() == null){
                tvSymptoms.setVisibility(View.GONE);

            } else {
                tvSymptoms.setVisibility(View.VISIBLE);
                tvSymptoms.setText(mAllergy.getCategory() + " allergy");
            }

            if(mAllergy.getAllergySymptoms() != null && mAllergy.getAllergySymptoms().size() > 0){
                // getSymptoms also fills symptomsIds, so saving without opening the picker resends
                // the record's existing symptoms.
                tvSymptomsName.setText(getSymptoms(mAllergy));
            }

            etNote.setText(mAllergy.getNotes() == null ? "" : mAllergy.getNotes());
            // Puts the cursor after the last character of the notes, or at 0 when there are none.
            etNote.setSelection(mAllergy.getNotes() == null ? 0 : mAllergy.getNotes().length());

            severity = mAllergy.getSeverity();


            // A null or unrecognised severity leaves mSelectedCheck at its Mild default. For
            // example, with "Unknown" the call to updateAllergyCheck below then rewrites severity
            // to "Mild".
            if(severity != null){
                if(severity.equals("Mild"))
                    mSelectedCheck = ALLERGY_TYPE_MILD_CHECKED;
                else if(severity.equals("Moderate"))
                    mSelectedCheck = ALLERGY_TYPE_MODERATE_CHECKED;
                else if(severity.equals("Severe"))
                    mSelectedCheck = ALLERGY_TYPE_SEVERE_CHECKED;
            }

        }
        // Runs even without a record, so one card is always highlighted and severity always
        // matches it.
        updateAllergyCheck();

        toolbar.setTitle(Utils.OneTypface(this, ""));
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.back_icon);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
                // Plays the left/right slide for leaving the screen after the back navigation.
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            }
        });

        Typeface font = Typeface.createFromAsset(getAssets(), "SF-UI-Display-Regular.otf");
        tvAllergyDate.setTypeface(font);

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd MMM yyyy", Locale.US);
        Date date = new Date();
        String currentDate = simpleDateFormat.format(date);

        // Shows the stored date reformatted to "dd MMM yyyy", or today's date in the same pattern.
        tvAllergyDate.setText(mAllergy.getAllergyDate() != null ? DateTimeUtils.getDateInFormat(mAllergy.getAllergyDate(), "dd MMM yyyy") : currentDate);

        dateFormatter = new SimpleDateFormat("dd MMM yyyy", Locale.US);
        // Must follow the date text above, because setDateTimeField reads tvAllergyDate to choose
        // the picker's starting day. dateFormatter must also exist before the picker callback uses
        // it.
        setDateTimeField();

        et_date.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                fromDatePickerDialog.show();
            }
        });

        etSymptoms.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                Intent intent = new Intent(EditAllergyActivity.this, AddSymptomsActivity.class);
                intent.putExtra("EXTRA_ALLERGY_ID", mAllergy);
                // The picked symptoms come back through onActivityResult under
                // RESULT_CALLBACK_SYMPTOMS.
                startActivityForResult(intent, RESULT_CALLBACK_SYMPTOMS);
            }
        });

        setupListeners();
    }

    private void setupListeners() {

        rbMild.setOnClickListener(view -> {
            mSelectedCheck = ALLERGY_TYPE_MILD_CHECKED;
            updateAllergyCheck();
        });
        rbModerate.setOnClickListener(view -> {
            mSelectedCheck = ALLERGY_TYPE_MODERATE_CHECKED;
            updateAllergyCheck();
        });
        rbSevere.setOnClickListener(view -> {
            mSelectedCheck = ALLERGY_TYPE_SEVERE_CHECKED;
            updateAllergyCheck();
        });
        btnSave.setOnClickListener(view -> {
            updateAllergy(mMemberId);
        });
        btn_delete.setOnClickListener(view -> {
            // Delete happens only after confirmation; the negative button has no listener and just
            // closes the dialog.
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.app_name)
                    .setMessage("Do you want to remove?")
                    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener()
                    {
                        public void onClick(DialogInterface dialog, int which)
                        {
                            deleteAllergy(mAllergyId);
                        }
                    })
                    .setNegativeButton(android.R.string.no, null);
            AlertDialog alert = builder.create();
            alert.show();
        });

    }

    /**
     * A value outside 1 to 3 changes neither the card colours nor severity.
     */
    private void updateAllergyCheck() {
        if (mSelectedCheck == ALLERGY_TYPE_MILD_CHECKED) {
            rbMild.setCardBackgroundColor(getResources().getColor(R.color.immunisation_route_type_checked_bg));
            rbModerate.setCardBackgroundColor(getResources().getColor(R.color.immunisation_route_type_unchecked_bg));
            rbSevere.setCardBackgroundColor(getResources().getColor(R.color.immunisation_route_type_unchecked_bg));
            severity = "Mild";
        } else if (mSelectedCheck == ALLERGY_TYPE_MODERATE_CHECKED) {
            rbMild.setCardBackgroundColor(getResources().getColor(R.color.immunisation_route_type_unchecked_bg));
            rbModerate.setCardBackgroundColor(getResources().getColor(R.color.immunisation_route_type_checked_bg));
            rbSevere.setCardBackgroundColor(getResources().getColor(R.color.immunisation_route_type_unchecked_bg));
            severity = "Moderate";
        } else if (mSelectedCheck == ALLERGY_TYPE_SEVERE_CHECKED) {
            rbMild.setCardBackgroundColor(getResources().getColor(R.color.immunisation_route_type_unchecked_bg));
            rbModerate.setCardBackgroundColor(getResources().getColor(R.color.immunisation_route_type_unchecked_bg));
            rbSevere.setCardBackgroundColor(getResources().getColor(R.color.immunisation_route_type_checked_bg));
            severity = "Severe";
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == RESULT_CALLBACK_SYMPTOMS) {
            // Only RESULT_OK is handled, so backing out of the picker keeps the previous names and
            // ids.
            if (resultCode == RESULT_OK) {

                String symptoms = data.getStringExtra("EXTRA_SYMPTOMS");
                // Replaces the list wholesale instead of merging it with the record's original
                // symptoms.
                symptomsIds = data.getStringArrayListExtra("EXTRA_SYMPTOMS_ID");
                tvSymptomsName.setText(symptoms);

            }
        }
    }

    @Override
    public Toolbar getToolbar() {
        return toolbar;
    }

    /**
     * Shows the busy child, sends a DELETE with the id in the query string, and treats any
     * non-null response as success. On error it returns to child 0 and shows the API error alert.
     */
    private void deleteAllergy(String allergy_id){
        if (!NetworkUtils.isNetworkAvailable()) {
            Utils.makeAlert(this, getString(R.string.network_error));
            return;
        }

        if (view_animator != null) view_animator.setDisplayedChild(1);

        String requestUrl = ApiConfig.getApiBaseUrl() + "/child/health_card/allergy/delete_allergy.json?allergy_id=" + allergy_id;
        LogUtils.LOGD(TAG, "RequestUrl : " + requestUrl);

        RestProcessor.INSTANCE.doDelete(RestProcessor.BASIC_AUTH_HEADER, requestUrl,
                response -> {
                    if (response != null) {
                        if (view_animator != null) view_animator.setDisplayedChild(0);
                        Intent intent = new Intent();
                        // The caller receives RESULT_OK with an intent that carries no extras.
                        setResult(RESULT_OK, intent);
                        finish();


                    }
                }, error -> {
                    LogUtils.LOGE(TAG, "VolleyError", error);
                    if (view_animator != null) view_animator.setDisplayedChild(0);
                    Utils.makeAlert(EditAllergyActivity.this,getString(R.string.api_error));
                });

    }

    /**
     * Builds the body from what is currently on screen. The date is sent as the displayed "dd MMM
     * yyyy" text, not as a reformatted value.
     */
    private void updateAllergy(String strMember_Id) {
        if (!NetworkUtils.isNetworkAvailable()) {
            Utils.makeAlert(this, getString(R.string.network_error));
            return;
        }
        String requestUrl = ApiConfig.getApiBaseUrl() + "/child/health_card/allergy/update_allergy.json?";
        LogUtils.LOGD(TAG, "RequestUrl : " + requestUrl);
        if (view_animator != null) view_animator.setDisplayedChild(1);

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("allergy_date", tvAllergyDate.getText().toString().trim());
            jsonObject.put("allergy_id", mAllergyId);
            jsonObject.put("notes", etNote.getText().toString().trim());
            jsonObject.put("severity", severity);
            jsonObject.put("member_id", strMember_Id);
            // Wraps symptomsIds in a JSON array of ids, taken from getSymptoms or from the picker
            // result.
            jsonObject.put("allergy_symptoms", new JSONArray(symptomsIds));
        } catch (JSONException e) {
            // On a JSONException the stack trace is printed and the request still goes out with
            // the keys added before the failure.
            e.printStackTrace();
        }

        // The network-error and API-error paths mirror deleteAllergy. On success, the check below
        // reads a "status" field from the response body.
        RestProcessor.INSTANCE.doPut(RestProcessor.BASIC_AUTH_HEADER, requestUrl, jsonObject,
                response -> {
                    if (response != null) {
                        if (view_animator != null) view_animator.setDisplayedChild(0);
                        try {
                            // Only a body status of SUCCESS_CODE closes the screen; any other status hides
                            // the busy view but stays put with no message.
                            if (response.getInt("status") == SUCCESS_CODE) {
                                Intent intent = new Intent();
                                setResult(RESULT_OK, intent);
                                finish();

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, error -> {
                    LogUtils.LOGE(TAG, "VolleyError", error);
                    if (view_animator != null) view_animator.setDisplayedChild(0);
                    Utils.makeAlert(EditAllergyActivity.this,getString(R.string.api_error));
                });
    }

    /**
     * Seeds a Calendar from the displayed date through DateTimeUtils.setCalendarDate, or leaves it
     * at now when the text is empty. It then builds the dialog opened by et_date.
     */
    private void setDateTimeField() {
        Calendar newCalendar = Calendar.getInstance();

        String date = tvAllergyDate.getText().toString();
        if (StringUtils.isNotEmpty(date))
            DateTimeUtils.setCalendarDate(date, newCalendar);

        fromDatePickerDialog = new DatePickerDialog(this, (view, year, monthOfYear, dayOfMonth) -> {
            Calendar newDate = Calendar.getInstance();
            // DatePicker and Calendar both count months from 0, so monthOfYear passes straight
            // through.
            newDate.set(year, monthOfYear, dayOfMonth);
            tvAllergyDate.setText(dateFormatter.format(newDate.getTime()));
        }, newCalendar.get(Calendar.YEAR), newCalendar.get
                (Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));
        // The dialog cannot be dismissed by back or an outside tap, only by its own buttons.
        fromDatePickerDialog.setCancelable(false);
        // Both branches cap the picker at the current moment, so no future date can be chosen.
        if(ApiUtils.hasLollipop()){
            fromDatePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        } else {
            Calendar c = Calendar.getInstance();
            fromDatePickerDialog.getDatePicker().setMaxDate(c.getTimeInMillis());
        }
    }

    /**
     * Walks the symptoms once, building names and ids in matching order. It stores the ids in
     * symptomsIds as a side effect and returns the names joined by Utils.listToString. A null or
     * empty list returns "" and leaves symptomsIds untouched.
     */
    private String getSymptoms(Allergy data) {
        ArrayList<String> listSymptoms = new ArrayList<>();
        ArrayList<String> listSymptomIds = new ArrayList<>();
        if (data.getAllergySymptoms() != null && data.getAllergySymptoms().size() > 0) {

            for (AllergySymptom allergySymptom : data.getAllergySymptoms()) {
                listSymptoms.add(allergySymptom.getName());
                listSymptomIds.add(allergySymptom.getId());
            }
            symptomsIds = listSymptomIds;
            return Utils.listToString(listSymptoms);
        }
        return "";
    }

}
