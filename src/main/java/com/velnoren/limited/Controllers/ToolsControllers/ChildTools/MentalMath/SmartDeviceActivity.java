/*
 * Shows the smart devices linked in a MentalMathSummary and starts setup for an Alexa or Google
 * device. onCreate reads the summary and a Google flag from the launching intent. It lists the
 * linked devices in a vertical RecyclerView, or shows a no-device message when there are none, and
 * opens DeviceSetupActivity with a device type of "alexa" or "google". DeviceListAdapter reads
 * mentalMathSummary on every bind and count, so the summary must be set before the list lays out.
 */
package com.velnoren.limited.Controllers.ToolsControllers.ChildTools.MentalMath;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseActivity;
import com.velnoren.limited.Model.ToolsModels.MentalMath.LinkedDevices;
import com.velnoren.limited.Model.ToolsModels.MentalMath.MentalMathSummary;
import com.velnoren.limited.R;
import com.velnoren.limited.views.TextViewPlus;

public class SmartDeviceActivity extends BaseActivity {

    /**
     * Filled by SmartDeviceActivity_ViewBinding; onCreate uses these views right after
     * super.onCreate, so they must be bound by then.
     */
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.llAmazonSetup)
    RelativeLayout llAmazonSetup;
    @BindView(R.id.llGoogleSetup)
    RelativeLayout llGoogleSetup;
    @BindView(R.id.tvNoDevice)
    TextViewPlus tvNoDevice;
    @BindView(R.id.rvDeviceList)
    RecyclerView rvDeviceList;
    /**
     * Required extra: onCreate calls getLinkedDevices() on it with no null check, so the launcher
     * must pass MENTAL_MATH_SUMMARY.
     */
    MentalMathSummary mentalMathSummary;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mentalMathSummary = getIntent().getParcelableExtra("MENTAL_MATH_SUMMARY");
        // Defaults to false when the extra is absent, which leaves the Google row dimmed and with
        // no click listener.
        boolean isGoogle = getIntent().getBooleanExtra("is_google_mental_math_launched", false);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.back_icon);
        toolbar.setNavigationOnClickListener(v -> finish());

        // The font tag renders the toolbar title in black.
        setTitle(Html.fromHtml("<font color='#000000'>Smart devices </font>"));
        // Zero linked devices shows tvNoDevice and hides the list; any count above zero does the
        // reverse.
        if (mentalMathSummary.getLinkedDevices().size() > 0) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(SmartDeviceActivity.this);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            rvDeviceList.setLayoutManager(layoutManager);
            rvDeviceList.setAdapter(new DeviceListAdapter());
            rvDeviceList.setVisibility(View.VISIBLE);
            tvNoDevice.setVisibility(View.GONE);
        } else {
            tvNoDevice.setVisibility(View.VISIBLE);
            rvDeviceList.setVisibility(View.GONE);
        }

        llAmazonSetup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SmartDeviceActivity.this, DeviceSetupActivity.class);
                intent.putExtra("EXTRA_DEVICE_TYPE", "alexa");
                startActivity(intent);
            }
        });

        // Without the flag, the Google row is drawn at half opacity and gets no listener, so
        // tapping it starts nothing.
        if (isGoogle) {
            llGoogleSetup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(SmartDeviceActivity.this, DeviceSetupActivity.class);
                    intent.putExtra("EXTRA_DEVICE_TYPE", "google");
                    startActivity(intent);
                }
            });
        } else {
            llGoogleSetup.setAlpha(0.5f);
        }
    }

    @Override
    public Toolbar getToolbar() {
        return toolbar;
    }

    @Override
    protected int getActivityLayout() {
        return R.layout.activity_smart_device;
    }

    /**
     * Device List adapter
     */
    class DeviceListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_mental_math_device_list, parent, false);
            return new DeviceViewHolder(v);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The cast holds because onCreateViewHolder only ever creates DeviceViewHolder.
            DeviceViewHolder deviceViewHolder = (DeviceViewHolder) holder;
            LinkedDevices linkedDevices = mentalMathSummary.getLinkedDevices().get(position);
            deviceViewHolder.email.setText(linkedDevices.getEmail());
            deviceViewHolder.platform.setText(linkedDevices.getPlatform());
            // Both branches replace the raw platform text set just above. Any platform other than
            // "alexa" is shown as Google Home with its icon, and equals needs getPlatform() to be
            // non-null.
            if (linkedDevices.getPlatform().equals("alexa")) {
                deviceViewHolder.platform.setText("Amazon Alexa");
                deviceViewHolder.imgView.setImageDrawable(getResources().getDrawable(R.drawable.ic_alexa_icon));
            } else {
                deviceViewHolder.platform.setText("Google Home");
                deviceViewHolder.imgView.setImageDrawable(getResources().getDrawable(R.drawable.ic_google_home));
            }
        }

        @Override
        public int getItemCount() {
            // The count follows the summary's list, so it must match the positions
            // onBindViewHolder reads.
            return mentalMathSummary.getLinkedDevices().size();
        }
    }

    /**
     * Caches the platform, email and icon views of one layout_mental_math_device_list row, so each
     * row looks them up only once.
     */
    private static class DeviceViewHolder extends RecyclerView.ViewHolder {
        TextViewPlus platform, email;
        ImageView imgView;

        public DeviceViewHolder(View view) {
            super(view);
            this.platform = (TextViewPlus) view.findViewById(R.id.tvPlatform);
            this.email = (TextViewPlus) view.findViewById(R.id.tvEmail);
            this.imgView = (ImageView) view.findViewById(R.id.imgView);
        }

    }
}
