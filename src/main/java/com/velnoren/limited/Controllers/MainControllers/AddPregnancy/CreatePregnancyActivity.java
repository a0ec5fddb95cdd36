/*
 * First step of the add-pregnancy flow: collects a pregnancy name, then opens ExpectedDueDate by
 * retargeting its own incoming intent so all incoming extras carry forward. It registers with
 * EventBus on create and unregisters on destroy so a FinishActivityEvent can close it. Back
 * navigation returns an OK result with FINISH_CONTROLLER when the screen was started for a result.
 */
package com.velnoren.limited.Controllers.MainControllers.AddPregnancy;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseActivity;
import com.velnoren.limited.Network.callback.FinishActivityEvent;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.FontUtil;
import com.velnoren.limited.utils.StringUtils;
import com.velnoren.limited.utils.Utils;
import com.velnoren.limited.views.TextViewPlus;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CreatePregnancyActivity extends BaseActivity {

    @BindView(R.id.btn_save_proceed)
    Button btnSaveProceed;
    @BindView(R.id.txt)
    TextViewPlus txt;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.et_name)
    AppCompatEditText et_name;

    /**
     * Read from the launching intent; it is null when the extra is absent and is forwarded
     * unchanged.
     */
    private String mFamilyId;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FinishActivityEvent event) {
        // The event is given this activity and does the finishing itself.
        event.finishCallBack(this);
    }

    @Override
    protected void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        // EventBus throws if the same subscriber registers twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        Intent mIntent = getIntent();
        mFamilyId = mIntent.getStringExtra("EXTRA_FAMILY_ID");
    }

    @Override
    public Toolbar getToolbar() {
        return toolbar;
    }

    @Override
    protected int getActivityLayout() {
        return R.layout.activity_start_pregnancy;
    }

    private void initViews() {

        toolbar.setTitle(null);
        toolbar.setSubtitle(null);

        toolbar.setNavigationIcon(R.drawable.back_icon);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        toolbar.setNavigationOnClickListener(view -> onBackPressed());

        et_name.setTypeface(FontUtil.getSFUIDisplay_Medium());

        // Moves the cursor to the end when the field already has text.
        if (StringUtils.isNotEmpty(et_name.getText().toString())) {
            et_name.setSelection(et_name.getText().length());
        }

        btnSaveProceed.setTypeface(FontUtil.getSFUIDisplay_Medium());

        btnSaveProceed.setOnClickListener(view -> {
            Utils.hideKeyboard(et_name.getWindowToken());
            // The name is trimmed, so a whitespace-only entry counts as empty and shows the alert.
            String updatedPregnancyName = et_name.getText().toString().trim();
            if (StringUtils.isEmpty(updatedPregnancyName)) {
                Utils.makeAlert(CreatePregnancyActivity.this, getString(R.string.message_pregnancy_name_empty));
                et_name.requestFocus();
            } else {
                // Reusing the received intent keeps every extra it came with; ExpectedDueDate
                // reads EXTRA_PREGNANCY_NAME and EXTRA_FAMILY_ID from it.
                Intent intent = getIntent();
                intent.setClass(CreatePregnancyActivity.this, ExpectedDueDate.class);
                intent.putExtra("EXTRA_PREGNANCY_NAME", updatedPregnancyName);
                intent.putExtra("EXTRA_FAMILY_ID", mFamilyId);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // getCallingActivity is non-null only when this screen was started with
        // startActivityForResult, so only then is a result set.
        if(getCallingActivity()!=null) {
            Intent intent = getIntent();
            intent.putExtra("FINISH_CONTROLLER", true);
            setResult(Activity.RESULT_OK,intent);
            finish();
        }else{
            super.onBackPressed();
        }
    }
}
