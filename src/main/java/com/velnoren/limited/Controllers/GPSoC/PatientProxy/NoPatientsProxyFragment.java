/*
 * Fragment shown when a family member has no proxy patients to link. It shows the member's photo
 * and name when the member is known. Its main button either closes the host flow or, when the
 * add-child/pregnancy flag is set, opens the add-child screen with family details taken from the
 * arguments. Arguments are read in onCreate and used once the view exists in initView. The
 * fragment must be attached to AddProxyPatientsControllerActivity, which it uses for fragment
 * replacement and for finishing the flow.
 */
package com.velnoren.limited.Controllers.GPSoC.PatientProxy;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseFragment;
import com.velnoren.limited.Controllers.MainControllers.AddChild.AddChildControllerActivity;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.ManageFamily.FamilyManager;
import com.velnoren.limited.Model.ToolsModels.ManageFamily.FamilyMemberModel;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.Utils;
import com.velnoren.limited.views.ButtonPlus;
import com.velnoren.limited.views.TextViewPlus;

import java.util.Objects;

public class NoPatientsProxyFragment extends BaseFragment {
    public static final String TAG = NoPatientsProxyFragment.class.getSimpleName();

    /**
     * Looked up in FamilyManager in initView; a null id or an unknown member hides the image and
     * name.
     */
    private String mMemberId;
    /**
     * mBasicSetup is only read when the add-child/pregnancy flag is true, otherwise it stays
     * false.
     */
    private boolean mExtraShouldShowAddChild, mShowAddChildPregnancyButton, mBasicSetup;
    private String mFamilyId, mFamilyName;

    @BindView(R.id.iv_member_image)
    ImageView iv_member_image;
    @BindView(R.id.tv_member_full_name)
    TextViewPlus tv_member_full_name;
    @BindView(R.id.btn_got_it)
    ButtonPlus btn_got_it;
    @BindView(R.id.tv_action_how_to_get_proxy)
    TextViewPlus tv_action_how_to_get_proxy;
    @BindView(R.id.tv_add_child_pregnancy)
    TextViewPlus mTvAddChildPregnancy;

    private AddProxyPatientsControllerActivity mAddProxyPatientsControllerActivity;

    /**
     * With null args no arguments are set, so onCreate keeps the defaults: every flag false and
     * every id null.
     */
    public static Fragment init(Bundle args) {
        Fragment fragment = new NoPatientsProxyFragment();

        if (args != null) {
            fragment.setArguments(args);
        }

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            mMemberId = getArguments().getString("EXTRA_MEMBER_ID");
            mExtraShouldShowAddChild = getArguments().getBoolean("EXTRA_ADD_CHILD_FLAG");
            // Family id, name and basic-setup flag are read only when the button is shown, because
            // only that branch wires the button to startAddChildActivity, which needs them.
            mShowAddChildPregnancyButton = getArguments().getBoolean("EXTRA_SHOW_ADD_CHILD_PREGNANCY", false);
            if (mShowAddChildPregnancyButton) {
                mFamilyId = getArguments().getString("EXTRA_FAMILY_ID");
                mFamilyName = getArguments().getString("EXTRA_FAMILY_NAME");
                mBasicSetup = getArguments().getBoolean("EXTRA_BASIC_SETUP");
            }
        }
    }

    @Override
    public void updateActionBar() {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initView(view);
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_nhs_no_proxy_patients;
    }

    /**
     * To Listen for onCLickEvents of different view's and buttons.
     * Perform respective action's after getting response.
     */
    private void initView(final View view) {

        //to handle add child or pregnancy option
        if (mShowAddChildPregnancyButton) {
            // Reveals the add-child/pregnancy text, relabels the button with the lets_add string
            // and makes a click open the add-child screen.
            mTvAddChildPregnancy.setVisibility(View.VISIBLE);
            btn_got_it.setText(R.string.lets_add);
            btn_got_it.setOnClickListener(view1 -> {
                //start child or pregnancy activity
                startAddChildActivity();
            });
        } else {
            // Without the flag, the button just closes the host flow.
            btn_got_it.setOnClickListener(view1 -> {
                //finish the activity
                finishUI();
            });
        }

        //tip to know more
        tv_action_how_to_get_proxy.setOnClickListener(view1 -> {
            showHowToGetProxyDialog();
        });

        // If no member model is found, both views are hidden rather than left empty.
        FamilyMemberModel familyMemberModel = FamilyManager.INSTANCE.getMemberModel(mMemberId);
        if (familyMemberModel != null) {
            Utils.loadProfileIconForMemberIntoView(iv_member_image, familyMemberModel);
            tv_member_full_name.setText(familyMemberModel.getFullName());
        } else {
            //hide member image and name
            iv_member_image.setVisibility(View.GONE);
            tv_member_full_name.setVisibility(View.GONE);
        }

    }

    /**
     * Pushes the how-to dialog fragment into the same container with a back-stack entry, so back
     * returns to this screen.
     */
    private void showHowToGetProxyDialog() {
        mAddProxyPatientsControllerActivity.replaceFragmentAddToBackStack(
                R.id.fragment_container,
                HowToGetProxyDialogFragment.init(null));
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first keeps items inflated by the host or by earlier fragments from appearing
        // twice.
        menu.clear();

        inflater.inflate(R.menu.menu_top_right_done, menu);

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {

        MenuItem menuItem;

        // The shared done item is relabelled Cancel and shown; selecting it finishes the flow in
        // onOptionsItemSelected.
        if ((menuItem = menu.findItem(R.id.action_done)) != null) {
            menuItem.setTitle(R.string.cancel);
            menuItem.setVisible(true).setEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_done) {
            /**
             * Call finish UI method here which handle onback navigation for calling activity
             */
            finishUI();
        }
        // The base class still receives the event after finishUI has run.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The host is captured on attach; a wrong host type is rethrown with a message naming
            // the required activity class.
            mAddProxyPatientsControllerActivity = (AddProxyPatientsControllerActivity) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must extend AddProxyPatientsControllerActivity");
        }
    }

    private void finishUI() {
        mAddProxyPatientsControllerActivity.finishUI();
    }

    @Override
    public void onBackPressed() {
        // Pops the top back-stack entry immediately, then runs the base class's back handling.
        Objects.requireNonNull(mAddProxyPatientsControllerActivity).getSupportFragmentManager().popBackStackImmediate();
        super.onBackPressed();
    }

    private void startAddChildActivity() {
        // Family name, id under the key "fromLFamilyID", the basic-setup flag and
        // EXTRA_CREATE_FAMILY=true are passed on. The host activity is then finished, so back from
        // the add-child screen does not return here. getActivity is assumed non-null because this
        // runs from a click while the fragment is attached.
        Intent intent = new Intent(getActivity(), AddChildControllerActivity.class);
        intent.putExtra("EXTRA_FAMILY_NAME", mFamilyName);
        intent.putExtra("fromLFamilyID", mFamilyId);
        intent.putExtra("basic_setup_create", mBasicSetup);
        intent.putExtra("EXTRA_CREATE_FAMILY", true);
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        getActivity().finish();
    }
}
