/*
 * Runs the saved-address list with the same member-id and UserAddressManager setup as the add
 * flow, but always opens AddressListFragment. When started for a result, it adds
 * EXTRA_SELECT_ADDRESS set to true to the extras passed to the list. In that case finishUI returns
 * the manager's current address model as Gson JSON in EXTRA_RESPONSE, or RESULT_CANCELED when
 * there is no model. Back presses go to each attached BaseFragment while the back stack has
 * entries, and the activity finishes once the stack is empty.
 */
package com.velnoren.limited.Controllers.ToolsControllers.UserTools.Settings.Address;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.google.gson.Gson;
import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseActivity;
import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseFragment;
import com.velnoren.limited.Model.GeneralModels.UserInfo.Addresses.UserAddressModel;
import com.velnoren.limited.R;

import java.util.List;

public class AddressControllerActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    private String mMemberId;

    public Toolbar getToolbar() {
        return mToolbar;
    }

    private void initViews(){
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationIcon(R.drawable.back_icon_pink);
        mToolbar.setNavigationOnClickListener(view -> onBackPressed());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle extras = getIntent().getExtras();
        if(extras != null){
            mMemberId = extras.getString("EXTRA_MEMBER_ID");
        }

        // Resets only when no model is held, so an address already placed in the manager is kept.
        if(UserAddressManager.getInstance().getUserAddressModel() == null){
            UserAddressManager.getInstance().reset();
        }
        UserAddressManager.getInstance().setMemberId(mMemberId);
        initViews();
        handleFragmentViewForUser(extras);
    }

    private void handleFragmentViewForUser(Bundle extras){
        // getCallingActivity is non-null only when this activity was started for a result.
        if(getCallingActivity() != null){
            if(extras == null){
                // A new bundle is made when the intent has no extras, so the flag can still be
                // set.
                extras = new Bundle();
            }
            extras.putBoolean("EXTRA_SELECT_ADDRESS",true);
        }
        replaceFragment(R.id.fragment_container, AddressListFragment.init(extras));
    }

    @Override
    protected int getActivityLayout() {
        return R.layout.activity_address_controller;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleFragmentViewForUser(intent.getExtras());
    }

    private void notifyFragmentsOnBackPressed(){
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for(Fragment fragment : fragments){
            if(fragment instanceof BaseFragment){
                ((BaseFragment) fragment).onBackPressed();
            }
        }
    }

    @Override
    public void onBackPressed() {
        if(getSupportFragmentManager().getBackStackEntryCount()> 0){
            notifyFragmentsOnBackPressed();
        } else {
            finishUI();
        }
    }

    public void finishUI(){
        // Without a result request, no result is set and only cleanup and finishing run.
        if(getCallingActivity() != null){
            Intent data = new Intent();
            if(UserAddressManager.getInstance().getUserAddressModel() != null){
                // Serialized before cleanUp runs below, because the model is read from the
                // manager.
                data.putExtra("EXTRA_RESPONSE",new Gson().toJson(UserAddressManager.getInstance().getUserAddressModel(), UserAddressModel.class));
                setResult(RESULT_OK,data);
            } else {
                setResult(RESULT_CANCELED,data);
            }
        }
        UserAddressManager.getInstance().cleanUp();
        finishActivity();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_top_right_done, menu);
        return true;
    }
}
