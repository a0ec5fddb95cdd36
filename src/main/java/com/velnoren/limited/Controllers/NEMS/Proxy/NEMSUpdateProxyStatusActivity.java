/*
 * Hosts the NEMS proxy fragments and chooses among them using the child id from the incoming
 * bundle or from the NEMSUpdateProxyStatusController singleton. With no child id it shows
 * NEMSChildMemberListFragment. With an id it looks the member up in FamilyManager and shows the
 * proxy access list or the no-access screen, depending on isNemsLegitimateRelationShip. After a
 * request succeeds, showProxyRequestStatusFragment empties the back stack and shows the status
 * screen. finishUI ends the activity and either notifies or resets the shared controller.
 */
package com.velnoren.limited.Controllers.NEMS.Proxy;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseActivity;
import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseFragment;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.ManageFamily.FamilyManager;
import com.velnoren.limited.Model.ToolsModels.ManageFamily.FamilyMemberModel;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.StringUtils;

import java.util.List;

/**
 * Controller that allows to update NEMS proxy access for the child
 */

public class NEMSUpdateProxyStatusActivity extends BaseActivity {


    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @Override
    public Toolbar getToolbar() {
        return mToolbar;
    }

    @Override
    protected int getActivityLayout() {
        return R.layout.activity_fragment_controller_toolbar_trans;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The launch intent carries its arguments in a nested bundle under EXTRA_BUNDLE, while
        // onNewIntent passes the intent's top-level extras.
        Bundle bundle = getIntent().getBundleExtra("EXTRA_BUNDLE");
        // Makes the toolbar the support action bar before any fragment is added;
        // NEMSProxyNoAccessFragment calls getSupportActionBar in its onViewCreated.
        initViews();
        handleFragmentViewForUser(bundle);
    }

    public void handleFragmentViewForUser(Bundle args) {
        //a child member id passed in the args replaces the one stored in the controller
        String childMemberId = NEMSUpdateProxyStatusController.getInstance().getChildMemberId();
        if (args != null && args.containsKey("EXTRA_CHILD_MEMBER_ID")) {
            childMemberId = args.getString("EXTRA_CHILD_MEMBER_ID");
            NEMSUpdateProxyStatusController.getInstance().setChildMemberId(childMemberId);
        }

        //if a child is known check the access for it
        // else show the list of children to choose from
        if (StringUtils.isNotEmpty(childMemberId)) {
            // The lookup reads the id now stored in the controller, which equals childMemberId
            // after the branch above.
            checkNextController(args, FamilyManager.INSTANCE.getFamilyMemberById(NEMSUpdateProxyStatusController.getInstance().getChildMemberId()));
        } else {
            // Example: with no stored id and no EXTRA_CHILD_MEMBER_ID, the user first picks a
            // child, and the same args are passed on.
            replaceFragmentAddToBackStack(R.id.fragment_container, NEMSChildMemberListFragment.init(args));

        }
    }

    public void showWhatIsNEMSProxyView() {
        replaceFragmentAddToBackStack(R.id.fragment_container, NEMSWhatIsProxyDialogFragment.init(null));
    }

    private void checkNextController(Bundle args, FamilyMemberModel familyMemberModel) {
        //only a legitimate NEMS relationship shows the proxy list
        if (familyMemberModel.isNemsLegitimateRelationShip()) {
            nemsProxyList(args, familyMemberModel);
        } else {
            nemsProxyNoAccess(args);
        }
    }

    private void nemsProxyNoAccess(Bundle args) {
        replaceFragment(R.id.fragment_container, NEMSProxyNoAccessFragment.init(args));
    }

    private void nemsProxyList(Bundle args, FamilyMemberModel familyMemberModel) {
        replaceFragmentAddToBackStack(R.id.fragment_container, NEMSChildProxyAccessListFragment.init(args));
    }

    public void showProxyRequestStatusFragment(Bundle args) {
        // Pops every entry synchronously, one at a time. The back stack then holds at most the
        // status screen's entry, so back from there falls to finishUI in onBackPressed.
        while (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStackImmediate();
        }
        replaceFragment(R.id.fragment_container, NEMSProxyRequestSentStatusFragment.init(args));
    }


    private void initViews() {
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationIcon(R.drawable.back_icon);
        mToolbar.setNavigationOnClickListener(view -> onBackPressed());
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleFragmentViewForUser(intent.getExtras());
    }

    /**
     * Calls onBackPressed on every attached BaseFragment, not only the visible one.
     */
    private void notifyFragmentsOnBackPressed() {
        List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
        for (Fragment f : fragmentList) {
            if (f instanceof BaseFragment) {
                ((BaseFragment) f).onBackPressed();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Example: with two entries, such as the picker and then the list, back is handed to the
        // fragments; with one entry or none, the flow closes through finishUI(false).
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            notifyFragmentsOnBackPressed();
        } else {
            finishUI(false);
        }
    }

    /**
     * true reports the finished request to the controller, and false discards the controller's
     * state with reset. Both paths then finish the activity.
     */
    public void finishUI(boolean requestSentFinish) {
        if (requestSentFinish) {
            NEMSUpdateProxyStatusController.getInstance().notifyControllerFinished(requestSentFinish);
        } else {
            NEMSUpdateProxyStatusController.getInstance().reset();
        }
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_top_right_cross, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        /*
        Cross button click listener, User is trying to close the screen
         */
        if (item.getItemId() == R.id.action_cross) {
            finishActivity();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }
}
