package com.velnoren.limited.Controllers.ToolsControllers.CommonTools.UserCalendar;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velnoren.limited.App;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.PreferenceUtils;
import com.velnoren.limited.views.TextViewPlus;

/**
 * Asks once whether the Velnoren calendar events should be copied to the device calendar. Accept
 * turns sync on and starts it; skip leaves it off. Either way the dialog is not offered again.
 */
public class CalendarSyncDialogFragment extends DialogFragment {

    @BindView(R.id.btn_got_it)
    TextViewPlus actionGotIt;
    @BindView(R.id.skip)
    TextViewPlus actionCancel;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_calendar_sync, container, false);
        ButterKnife.bind(this, view);
        actionGotIt.setOnClickListener(v -> onChoice(true));
        actionCancel.setOnClickListener(v -> onChoice(false));
        return view;
    }

    private void onChoice(boolean enableSync) {
        PreferenceUtils.saveShouldShowCalendarSyncDialog(false);
        PreferenceUtils.setCalendarSyncEnabled(enableSync);
        if (enableSync) {
            CalendarEventsSyncService.startSyncingCalendarEvents(App.getAppContext());
        }
        dismissAllowingStateLoss();
    }
}
