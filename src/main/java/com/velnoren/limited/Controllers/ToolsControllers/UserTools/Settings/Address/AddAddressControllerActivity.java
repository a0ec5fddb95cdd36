/*
 * Runs the add-or-edit address flow, with UserAddressManager's shared instance holding the address
 * being worked on. onCreate reads the member id from the launch extras and resets the manager only
 * when it holds no address model. It then stores the member id in the manager and picks the first
 * fragment from that model. Back presses go to each attached BaseFragment while the fragment back
 * stack has entries. When the stack is empty, or a fragment calls finishUI, the activity turns the
 * manager's refresh flag and response into its result, cleans the manager up and finishes.
 */
package com.velnoren.limited.Controllers.ToolsControllers.UserTools.Settings.Address;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseActivity;
import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseFragment;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.StringUtils;

import java.util.List;

public class AddAddressControllerActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    /**
     * Null when the intent has no extras or no EXTRA_MEMBER_ID.
     */
    private String mMemberId;

    public Toolbar getToolbar() {
        return mToolbar;
    }

    private void initViews(){
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationIcon(R.drawable.back_icon_pink);
        // The toolbar arrow goes through onBackPressed, so it follows the same back-stack rule as
        // the system back button.
        mToolbar.setNavigationOnClickListener(view -> onBackPressed());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            mMemberId = extras.getString("EXTRA_MEMBER_ID");
        }

        // An address model the manager already holds is kept here and decides which fragment opens
        // first.
        if(UserAddressManager.getInstance().getUserAddressModel() == null){
            UserAddressManager.getInstance().reset();
        }
        UserAddressManager.getInstance().setMemberId(mMemberId);
        initViews();
        handleFragmentViewForUser(extras);
    }

    /**
     * With no model the search list opens. A model with an empty id, which has not been saved yet,
     * opens the details form. A model with an id opens the confirmation screen directly.
     */
    private void handleFragmentViewForUser(Bundle extras){
        if(UserAddressManager.getInstance().getUserAddressModel() != null){
            if(StringUtils.isNotEmpty(UserAddressManager.getInstance().getUserAddressModel().getId())){
                replaceFragment(R.id.fragment_container,AddressConfirmationFragment.init(extras));
            } else {
                replaceFragment(R.id.fragment_container,AddressDetailsFragment.init(extras));
            }
        } else {
            replaceFragment(R.id.fragment_container,AddressSearchListFragment.init(extras));
        }
    }

    @Override
    protected int getActivityLayout() {
        return R.layout.activity_address_controller;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Runs the fragment choice again with the new extras; mMemberId and the manager's member
        // id keep the values set in onCreate.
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
        // While entries remain, the fragments handle the back press themselves; only an empty
        // stack ends the activity with a result.
        if(getSupportFragmentManager().getBackStackEntryCount()> 0){
            notifyFragmentsOnBackPressed();
        } else {
            finishUI();
        }
    }

    public void finishUI(){
        Intent data = new Intent();

        // Returns RESULT_OK with the refresh flag and any stored response when the manager asks
        // for a refresh, and RESULT_CANCELED otherwise.
        if(UserAddressManager.getInstance().shouldRefreshDataSet()){
            data.putExtra("EXTRA_SHOULD_REFRESH_DATA_SET",true);
            data.putExtra("EXTRA_STATUS_CODE", RESULT_OK);

            if(StringUtils.isNotEmpty(UserAddressManager.getInstance().getResponseToReturn())){
                data.putExtra("EXTRA_RESPONSE", UserAddressManager.getInstance().getResponseToReturn());
            }
            setResult(RESULT_OK,data);
        } else {
            data.putExtra("EXTRA_STATUS_CODE", RESULT_CANCELED);
            setResult(RESULT_CANCELED,data);
        }

        // Cleaned up only after the result is built, because building the result reads from the
        // manager.
        UserAddressManager.getInstance().cleanUp();
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_top_right_done, menu);
        return true;
    }
}
