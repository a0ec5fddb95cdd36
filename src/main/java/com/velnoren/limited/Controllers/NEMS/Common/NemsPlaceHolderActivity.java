/*
 * Hosts the NEMS screens in one container and picks the first screen from the launching intent's
 * action. handleIntent maps each action string to a show method, which copies the matching intent
 * extras into a new Bundle and swaps the fragment into R.id.container through
 * replaceFragmentAddToBackStack. The member id from the intent is kept in mMemberId, survives
 * recreation through the saved state, and is handed back as RESULT_OK data when the activity
 * finishes. While more than one back stack entry exists, back presses from the key or the toolbar
 * go to every BaseFragment. Otherwise the activity sets the result and finishes, first telling
 * NemsSubscribeController when only the subscribe screen is showing; activity results are fanned
 * out to the BaseFragment instances.
 */
package com.velnoren.limited.Controllers.NEMS.Common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseActivity;
import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseFragment;
import com.velnoren.limited.Controllers.MainControllers.DeeplinkController.NemsAddChildDataSource;
import com.velnoren.limited.Controllers.NEMS.NemsDetailsFragment;
import com.velnoren.limited.Controllers.NEMS.NemsEnterNHSNumberFragment;
import com.velnoren.limited.Controllers.NEMS.NemsMainController;
import com.velnoren.limited.Controllers.NEMS.NemsMemberSelectionFragment;
import com.velnoren.limited.Controllers.NEMS.NewBorn.NemsBirthDetailsFragment;
import com.velnoren.limited.Controllers.NEMS.NewBorn.NemsBloodSpotTestFragment;
import com.velnoren.limited.Controllers.NEMS.NewBorn.NemsHearingScreeningFragment;
import com.velnoren.limited.Controllers.NEMS.NewBorn.NemsNIPEOutcomeFragment;
import com.velnoren.limited.Controllers.NEMS.ProfessionalContacts.NemsProfessionalContactDetailsFragment;
import com.velnoren.limited.Controllers.NEMS.ProfessionalContacts.NemsProfessionalContactsFragment;
import com.velnoren.limited.Controllers.NEMS.Subscribe.NemsApprovalRequestSentFragment;
import com.velnoren.limited.Controllers.NEMS.Subscribe.NemsErrorFragment;
import com.velnoren.limited.Controllers.NEMS.Subscribe.NemsSubscribeController;
import com.velnoren.limited.Controllers.NEMS.Subscribe.NemsSubscribeFragment;
import com.velnoren.limited.Controllers.NEMS.Vaccination.NemsVaccinationDetailsFragment;
import com.velnoren.limited.Controllers.NEMS.Vaccination.NemsVaccinationListFragment;
import com.velnoren.limited.Controllers.NEMS.Welcome.NemsAssignChildToFamilyFragment;
import com.velnoren.limited.Controllers.NEMS.Welcome.NemsBabyBirthCongratulationsFragment;
import com.velnoren.limited.Model.NEMS.ProfessionalContacts.NemsProfessionalContactsDataModel;
import com.velnoren.limited.Model.NEMS.Vaccination.NemsVaccinationDataModel;
import com.velnoren.limited.Model.ToolsModels.ManageFamily.FamilyMemberModel;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.StringUtils;

import java.util.List;

public class NemsPlaceHolderActivity extends BaseActivity {
    private final String TAG = NemsPlaceHolderActivity.class.getSimpleName();

    // region - Members
    private String mMemberId;

    /**
     * onCreate uses this right after super.onCreate returns, so the binding that fills it
     * (NemsPlaceHolderActivity_ViewBinding) must have run by then.
     */
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    // endregion


    // region - Life cycle
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only a fresh launch routes the intent. After recreation the fragment manager restores
        // the screens it already had, so replaying the intent would stack a duplicate fragment;
        // only the member id needs restoring.
        if (savedInstanceState == null) {
            handleIntent(getIntent());
        } else {
            mMemberId = savedInstanceState.getString("EXTRA_MEMBER_ID");
        }
        mToolbar.setNavigationIcon(R.drawable.back_icon);
        setSupportActionBar(mToolbar);
        // Routing the toolbar's navigation tap through onBackPressed gives it the same
        // fragment-or-finish handling as the system back key.
        mToolbar.setNavigationOnClickListener(view -> NemsPlaceHolderActivity.this.onBackPressed());
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Kept so that setActivityResult can still return the id after rotation or process
        // recreation.
        outState.putString("EXTRA_MEMBER_ID", mMemberId);
    }


    @Override
    protected void onNewIntent(Intent intent) {
        // A new intent delivered to a running instance is routed like a fresh launch: it
        // overwrites mMemberId and pushes another fragment on top of the current stack.
        // getIntent() still returns the original intent, since it is not replaced here.
        handleIntent(intent);
        super.onNewIntent(intent);
    }


    @Override
    protected int getActivityLayout() {
        // Every show method replaces R.id.container and the binding requires R.id.toolbar, so this
        // layout must provide both ids.
        return R.layout.activity_gp_fragment_place_holder;
    }


    public void setBackKeyEnabled(boolean yes) {
        // Passing false sets a null icon, which hides the navigation button, so the toolbar's back
        // tap is unavailable; passing true puts the back icon back.
        mToolbar.setNavigationIcon(yes?getResources().getDrawable(R.drawable.back_icon):null);
    }
    // endregion


    // region - Fragments Action
    private void handleIntent(Intent aIntent) {
        // Intents without an action are ignored completely and leave mMemberId as it was.
        if(aIntent!=null && aIntent.getAction()!=null){
            // Read once for every action; the show methods still read the same extra themselves.
            // The default branch clears it again, so an unknown action produces no result.
            mMemberId = aIntent.getStringExtra("EXTRA_MEMBER_ID");
             switch (aIntent.getAction()){
                case "ACTION_NEMS_SUBSCRIBE_FRAGMENT":
                    // EXTRA_PARCELABLE holds a different type per action: FamilyMemberModel here
                    // and for the details screen, NemsAddChildDataSource for the congratulations
                    // screen, and vaccination or contact models further down. The generic
                    // getParcelableExtra takes its type from the parameter, so an object of
                    // another type fails with a ClassCastException at the call.
                    showNemsSubscribeFragment(aIntent.getStringExtra("EXTRA_MEMBER_ID"),
                            aIntent.getParcelableExtra("EXTRA_PARCELABLE"));
                    break;

                case "ACTION_NEMS_BIRTH_CONGRATULATIONS_FRAGMENT":
                    showBabyBirthCongratulationsFragment(aIntent.getStringExtra("EXTRA_MEMBER_ID"),
                                                         aIntent.getParcelableExtra("EXTRA_PARCELABLE"));
                    break;

                case "ACTION_NEMS_BIRTH_DETAILS_FRAGMENT":
                    showBirthDetailsFragment(aIntent.getStringExtra("EXTRA_MEMBER_ID"),
                                             aIntent.getStringExtra("EXTRA_CHILD_NAME"));
                    break;

                 case "ACTION_NEMS_DETAILS_FRAGMENT":
                     showNemsDetailsFragment(aIntent.getStringExtra("EXTRA_MEMBER_ID"),
                                             aIntent.getParcelableExtra("EXTRA_PARCELABLE"));
                     break;

                case "ACTION_NEMS_ENTER_NHS_NUMBER_FRAGMENT":
                    showEnterNhsNumberFragment(aIntent.getStringExtra("EXTRA_MEMBER_ID"));
                    break;

                case "ACTION_NEMS_ASSIGN_FAMILY_FRAGMENT":
                    showAssignFamilyFragment(aIntent.getStringExtra("EXTRA_MEMBER_ID"),
                                             aIntent.getStringExtra("EXTRA_FIRST_NAME"));
                    break;

                case "ACTION_NEMS_NIPE_OUTCOME_FRAGMENT":
                    showNIPEOutComeFragment(aIntent.getStringExtra("EXTRA_MEMBER_ID"),
                            aIntent.getStringExtra("EXTRA_CHILD_NAME"));
                    break;

                case "ACTION_NEMS_BLOOD_SPOT_TEST_FRAGMENT":
                    showBloodSpotTestFragment(aIntent.getStringExtra("EXTRA_MEMBER_ID"),
                            aIntent.getStringExtra("EXTRA_CHILD_NAME"));
                    break;

                case "ACTION_NEMS_HEARING_SCREENING_FRAGMENT":
                    showHearingScreeningFragment(aIntent.getStringExtra("EXTRA_MEMBER_ID"),
                            aIntent.getStringExtra("EXTRA_CHILD_NAME"));
                    break;

                case "ACTION_NEMS_VACCINATION_LIST_FRAGMENT":
                    showVaccinationListFragment(aIntent.getStringExtra("EXTRA_MEMBER_ID"));
                    break;

                case "ACTION_NEMS_VACCINATION_EVENT_FRAGMENT":
                    // A missing deep-link flag defaults to false, and a missing vaccination model
                    // is left out of the fragment's bundle.
                    showVaccinationDetailsFragment(aIntent.getParcelableExtra("EXTRA_PARCELABLE"),
                                                   aIntent.getStringExtra("EXTRA_MEMBER_ID"),
                                                   aIntent.getStringExtra("EXTRA_MESSAGE_ID"),
                                                   aIntent.getBooleanExtra("EXTRA_DEEP_LINK", false));
                    break;

                case "ACTION_NEMS_PROFESSIONAL_CONTACTS_FRAGMENT":
                    showProfessionalContactsFragment(aIntent.getStringExtra("EXTRA_MEMBER_ID"));
                    break;

                case "ACTION_NEMS_PROFESSIONAL_CONTACT_DETAILS_FRAGMENT":
                    showContactDetailsFragment(aIntent.getParcelableExtra("EXTRA_PARCELABLE"),
                                               aIntent.getStringExtra("EXTRA_MEMBER_ID"));
                    break;

                 case "ACTION_NEMS_SELECT_MEMBER_FRAGMENT":
                     // These two screens take nothing from the intent, yet mMemberId still
                     // receives whatever EXTRA_MEMBER_ID the intent carried.
                     showNemsMemberSelectionFragment();
                     break;

                 case "ACTION_NEMS_REQUEST_APPROVAL_FRAGMENT":
                     showApprovalRequestSentFragment();
                     break;

                 case "ACTION_NEMS_ERROR_FRAGMENT":
                     // The message arrives under the bare key "message", and showErrorFragment
                     // forwards it under that same key.
                     showErrorFragment(aIntent.getStringExtra("EXTRA_MEMBER_ID"),
                                       aIntent.getStringExtra("EXTRA_MEMBER_NAME"),
                                       aIntent.getStringExtra("EXTRA_TITLE"),
                                       aIntent.getStringExtra("message"));
                     break;


                default:
                     // Clearing the id here means setActivityResult sets no result for an action
                     // this activity does not recognize; no fragment is shown in that case either.
                     mMemberId = null;
                    break;
            }
        }
    }


    @Override
    public Toolbar getToolbar() {
        return mToolbar;
    }


    @Override
    public void onBackPressed() {
        // With a deeper stack the activity neither pops nor finishes itself. Each BaseFragment's
        // onBackPressed decides what happens, so popping depends on the fragments.
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            NemsPlaceHolderActivity.this.notifyFragmentsOnBackPressed();
        } else{
            //If user is backing from subscribe fragment then let the NemsSubscribeController know
            if(getSupportFragmentManager().getFragments().size() == 1 && getSupportFragmentManager().getFragments().get(0) instanceof NemsSubscribeFragment){
                // getFragments lists every fragment the manager holds, so any extra one, such as a
                // dialog fragment being shown, makes the size differ from 1 and skips this
                // notification.
                NemsSubscribeController.getInstance().notifyNemsLinkCompletion();
            }
            // The result must be set before finishing for the caller to receive it. Without a
            // member id no result is set here, and the caller gets RESULT_CANCELED unless a result
            // was set earlier.
            NemsPlaceHolderActivity.this.setActivityResult();
            NemsPlaceHolderActivity.this.finishActivity();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every BaseFragment in the manager gets every result, not only the visible one, so each
        // must filter on requestCode.
        List<Fragment> fragments;
        fragments = getSupportFragmentManager().getFragments();
        for(Fragment item : fragments) {
            if(item instanceof BaseFragment){
                ((BaseFragment) item).onActivityResult(requestCode, resultCode, data);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    private void notifyFragmentsOnBackPressed() {
        List<Fragment> fragments;
        fragments = getSupportFragmentManager().getFragments();
        // Every BaseFragment that getFragments returns is told, not only the top one, so each must
        // ignore a press that is not meant for it.
        for(Fragment item : fragments) {
            if(item instanceof BaseFragment){
                ((BaseFragment) item).onBackPressed();
            }
        }
    }


    public void setActivityResult() {
        // An id rejected by StringUtils.isNotEmpty leaves any earlier result untouched.
        if(StringUtils.isNotEmpty(mMemberId)){
            Intent intent = new Intent();
            intent.putExtra("EXTRA_MEMBER_ID", mMemberId);
            this.setResult(Activity.RESULT_OK, intent);
        }
    }


    /**
     * The intent keys are reused as the fragment argument keys, so the fragment reads the same
     * names the caller wrote.
     */
    private void showNemsSubscribeFragment(String aMemberId, FamilyMemberModel aFamilyMember) {
        Bundle mBundle = new Bundle();
        mBundle.putInt("EXTRA_SEND_TO_CONTROLLER", NemsMainController.SEND_TO_MANAGE_NEMS_CONTROLLER);
        mBundle.putString("EXTRA_MEMBER_ID", aMemberId);
        mBundle.putParcelable("EXTRA_PARCELABLE", aFamilyMember);
        replaceFragmentAddToBackStack(R.id.container, NemsSubscribeFragment.init(mBundle));
    }

    private void showNemsDetailsFragment(String aMemberId, FamilyMemberModel aFamilyMember) {
        Bundle mBundle = new Bundle();
        mBundle.putInt("EXTRA_SEND_TO_CONTROLLER", NemsMainController.SEND_TO_MANAGE_NEMS_CONTROLLER);
        mBundle.putString("EXTRA_MEMBER_ID", aMemberId);
        mBundle.putParcelable("EXTRA_PARCELABLE", aFamilyMember);
        replaceFragmentAddToBackStack(R.id.container, NemsDetailsFragment.init(mBundle));
    }

    /**
     * NemsAddChildDataSource goes under the same EXTRA_PARCELABLE key that other screens use for
     * different types, so the receiving fragment alone fixes what type it expects.
     */
    private void showBabyBirthCongratulationsFragment(String aMemberId, NemsAddChildDataSource dataSource) {
        Bundle mBundle = new Bundle();
        mBundle.putInt("EXTRA_SEND_TO_CONTROLLER", NemsMainController.SEND_TO_MANAGE_NEMS_CONTROLLER);
        mBundle.putString("EXTRA_MEMBER_ID", aMemberId);
        mBundle.putParcelable("EXTRA_PARCELABLE", dataSource);
        replaceFragmentAddToBackStack(R.id.container, NemsBabyBirthCongratulationsFragment.init(mBundle));
    }


    private void showAssignFamilyFragment(String aMemberId, String aFirstName) {
        Bundle mBundle = new Bundle();
        mBundle.putInt("EXTRA_SEND_TO_CONTROLLER", NemsMainController.SEND_TO_MANAGE_NEMS_CONTROLLER);
        mBundle.putString("EXTRA_MEMBER_ID", aMemberId);
        mBundle.putString("EXTRA_FIRST_NAME", aFirstName);
        replaceFragmentAddToBackStack(R.id.container, NemsAssignChildToFamilyFragment.init(mBundle));
    }


    /**
     * The birth details, NIPE, blood spot and hearing screens all get the same three keys: the
     * controller tag, the member id and the child's name.
     */
    private void showBirthDetailsFragment(String aMemberId, String aChildName) {
        Bundle mBundle = new Bundle();
        mBundle.putInt("EXTRA_SEND_TO_CONTROLLER", NemsMainController.SEND_TO_MANAGE_NEMS_CONTROLLER);
        mBundle.putString("EXTRA_MEMBER_ID", aMemberId);
        mBundle.putString("EXTRA_CHILD_NAME", aChildName);
        replaceFragmentAddToBackStack(R.id.container, NemsBirthDetailsFragment.init(mBundle));
    }


    private void showBloodSpotTestFragment(String aMemberId, String aChildName) {
        Bundle mBundle = new Bundle();
        mBundle.putInt("EXTRA_SEND_TO_CONTROLLER", NemsMainController.SEND_TO_MANAGE_NEMS_CONTROLLER);
        mBundle.putString("EXTRA_MEMBER_ID", aMemberId);
        mBundle.putString("EXTRA_CHILD_NAME", aChildName);
        replaceFragmentAddToBackStack(R.id.container, NemsBloodSpotTestFragment.init(mBundle));
    }


    private void showHearingScreeningFragment(String aMemberId, String aChildName) {
        Bundle mBundle = new Bundle();
        mBundle.putInt("EXTRA_SEND_TO_CONTROLLER", NemsMainController.SEND_TO_MANAGE_NEMS_CONTROLLER);
        mBundle.putString("EXTRA_MEMBER_ID", aMemberId);
        mBundle.putString("EXTRA_CHILD_NAME", aChildName);
        replaceFragmentAddToBackStack(R.id.container, NemsHearingScreeningFragment.init(mBundle));
    }


    private void showVaccinationListFragment(String aMemberId) {
        Bundle mBundle = new Bundle();
        mBundle.putInt("EXTRA_SEND_TO_CONTROLLER", NemsMainController.SEND_TO_MANAGE_NEMS_CONTROLLER);
        mBundle.putString("EXTRA_MEMBER_ID", aMemberId);
        replaceFragmentAddToBackStack(R.id.container, NemsVaccinationListFragment.init(mBundle));
    }


    private void showVaccinationDetailsFragment(NemsVaccinationDataModel aVaccinationEvent, String aMemberId, String aMessageId, boolean aDeepLink) {
        Bundle mBundle = new Bundle();
        mBundle.putInt("EXTRA_SEND_TO_CONTROLLER", NemsMainController.SEND_TO_MANAGE_NEMS_CONTROLLER);
        // The key is written only when an event was supplied, so when the intent carried no
        // EXTRA_PARCELABLE the fragment finds the key missing rather than present with null.
        if(aVaccinationEvent!=null){
            mBundle.putParcelable("EXTRA_PARCELABLE", aVaccinationEvent);
        }
        mBundle.putString("EXTRA_MEMBER_ID", aMemberId);
        mBundle.putString("EXTRA_MESSAGE_ID", aMessageId);
        // Forwarded as received, or false when the intent lacked it.
        mBundle.putBoolean("EXTRA_DEEP_LINK", aDeepLink);
        replaceFragmentAddToBackStack(R.id.container, NemsVaccinationDetailsFragment.init(mBundle));
    }


    private void showProfessionalContactsFragment(String aMemberId) {
        Bundle mBundle = new Bundle();
        mBundle.putInt("EXTRA_SEND_TO_CONTROLLER", NemsMainController.SEND_TO_MANAGE_NEMS_CONTROLLER);
        mBundle.putString("EXTRA_MEMBER_ID", aMemberId);
        replaceFragmentAddToBackStack(R.id.container, NemsProfessionalContactsFragment.init(mBundle));
    }


    private void showContactDetailsFragment(NemsProfessionalContactsDataModel aContact, String aMemberId) {
        Bundle mBundle = new Bundle();
        mBundle.putInt("EXTRA_SEND_TO_CONTROLLER", NemsMainController.SEND_TO_MANAGE_NEMS_CONTROLLER);
        // Same rule as the vaccination screen: no contact means no EXTRA_PARCELABLE key at all.
        if(aContact!=null){
            mBundle.putParcelable("EXTRA_PARCELABLE", aContact);
        }
        mBundle.putString("EXTRA_MEMBER_ID", aMemberId);
        replaceFragmentAddToBackStack(R.id.container, NemsProfessionalContactDetailsFragment.init(mBundle));
    }

    private void showNIPEOutComeFragment(String aMemberId, String aChildName) {
        Bundle mBundle = new Bundle();
        mBundle.putInt("EXTRA_SEND_TO_CONTROLLER", NemsMainController.SEND_TO_MANAGE_NEMS_CONTROLLER);
        mBundle.putString("EXTRA_MEMBER_ID", aMemberId);
        mBundle.putString("EXTRA_CHILD_NAME", aChildName);
        replaceFragmentAddToBackStack(R.id.container, NemsNIPEOutcomeFragment.init(mBundle));
    }

    private void showNemsMemberSelectionFragment() {
        Bundle mBundle = new Bundle();
        // The only screen sent with SEND_TO_SUBSCRIBE_NEMS_CONTROLLER for this key; all the others use SEND_TO_MANAGE_NEMS_CONTROLLER, and the
        // enter-NHS-number screen sets none.
        mBundle.putInt("EXTRA_SEND_TO_CONTROLLER", NemsMainController.SEND_TO_SUBSCRIBE_NEMS_CONTROLLER);
        // The title is resolved from resources here in the activity rather than taken from the
        // intent.
        mBundle.putString("EXTRA_TITLE", getString(R.string.nhs_nems_link));
        replaceFragmentAddToBackStack(R.id.container, NemsMemberSelectionFragment.init(mBundle));
    }

    private void showApprovalRequestSentFragment() {
        Bundle mBundle = new Bundle();
        mBundle.putInt("EXTRA_SEND_TO_CONTROLLER", NemsMainController.SEND_TO_MANAGE_NEMS_CONTROLLER);
        // No member id is forwarded, although mMemberId may still hold one from the intent for the
        // activity result.
        replaceFragmentAddToBackStack(R.id.container, NemsApprovalRequestSentFragment.init(mBundle));
    }

    private void showErrorFragment(String aMemberId, String aMemberName, String title, String message) {
        Bundle mBundle = new Bundle();
        mBundle.putInt("EXTRA_SEND_TO_CONTROLLER", NemsMainController.SEND_TO_MANAGE_NEMS_CONTROLLER);
        mBundle.putString("EXTRA_MEMBER_ID", aMemberId);
        mBundle.putString("EXTRA_MEMBER_NAME", aMemberName);
        mBundle.putString("EXTRA_TITLE", title);
        // Mirrors the intent's bare "message" key.
        mBundle.putString("message", message);
        replaceFragmentAddToBackStack(R.id.container, NemsErrorFragment.init(mBundle));
    }

    private void showEnterNhsNumberFragment(String aMemberId) {
        Bundle mBundle = new Bundle();
        mBundle.putString("EXTRA_MEMBER_ID", aMemberId);
        replaceFragmentAddToBackStack(R.id.container, NemsEnterNHSNumberFragment.init(mBundle));
    }
    // endregion
}
