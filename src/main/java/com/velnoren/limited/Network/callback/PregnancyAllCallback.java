/*
 * Declares the actions a pregnancy health card view reports to its host for blood pressure,
 * haemoglobin and measurement records, section header taps, the expected date, subscription
 * outcome and member attachment.
 */
package com.velnoren.limited.Network.callback;

import android.view.View;

import com.velnoren.limited.Model.ToolsModels.PregnancyHealthCard.PregnancyHealthCardAll.BloodPressure;
import com.velnoren.limited.Model.ToolsModels.PregnancyHealthCard.PregnancyHealthCardAll.Haemoglobin;
import com.velnoren.limited.Model.ToolsModels.PregnancyHealthCard.PregnancyHealthCardAll.Measurement;

/**
 * <p>
 * <h1>Callback for all actions on pregnancy Health card</h1>
 * </p>
 */

public interface PregnancyAllCallback {

    void onSubscriptionSuccess();

    void onSubscriptionFailed();

    /**
     * Unlike ChildHealthCardCallback's member list method, this one returns nothing, so the
     * implementer handles the given view itself.
     */
    void attachMember(View attachee);

    /**
     * Each edit action receives the record and the member id it belongs to, while each add action
     * takes no arguments.
     */
    void editBPAction(BloodPressure bloodPressure, String strMemberId);

    void addBPAction();

    void editHaemoglobinAction(Haemoglobin haemoglobin, String strMemberId);

    void addHaemoglobinAction();

    void editMeasurementAction(Measurement measurement, String strMemberId);

    void addMeasurementAction();

    void onBPHeaderSelection();

    void onMeasurementHeaderSelection();

    void onHeamoglobinHeaderSelection();

    void onExpectedDateClicked();
}
