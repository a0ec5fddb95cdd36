/*
 * Shows a family member's linked GP clinic. It fetches the member's service details from the
 * server and fills in the clinic, the access status, personal details, a grid of GP services and a
 * health-records entry, and it lets the user unlink the clinic. onCreate finds the member from the
 * arguments and works out the card width. onViewCreated hides the content, then either fetches
 * details or reuses the stored mGPServiceDetails, and initViews renders them. The nested adapter
 * reads the same mGPServiceDetails for its items and tooltip text, so it can only be built after
 * details exist. Unlinking runs confirmDelink, then delinkClinic, then a refresh of user info and
 * family models, and then closes the activity.
 */
package com.velnoren.limited.Controllers.GPSoC.LinkClinic;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.android.volley.NoConnectionError;
import com.android.volley.VolleyError;
import com.velnoren.limited.Controllers.GPSoC.Authenticate.GPAuthenticateClinicController;
import com.velnoren.limited.Controllers.GPSoC.BookAppointment.ManageAppointmentsController;
import com.velnoren.limited.Controllers.GPSoC.Common.GPManageClinicController;
import com.velnoren.limited.Controllers.GPSoC.Common.GPPlaceHolderActivity;
import com.velnoren.limited.Controllers.GPSoC.HealthRecords.GPHealthRecordsController;
import com.velnoren.limited.Controllers.GPSoC.Messages.GPMessagesController;
import com.velnoren.limited.Controllers.GPSoC.Prescriptions.GPSoCPrescribingController;
import com.velnoren.limited.Controllers.GPSoC.TwoFactorCheck.TwoFactorCheckController;
import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseActivity;
import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseFragment;
import com.velnoren.limited.Controllers.MainControllers.Home.HomeControllerActivity;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.ManageFamily.FamilyManager;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.Settings.UserInfoManager;
import com.velnoren.limited.Model.GpSoC.ClinicDetailsModel;
import com.velnoren.limited.Model.GpSoC.GPDetails.GPDataAction;
import com.velnoren.limited.Model.GpSoC.GPDetails.HealthReportActionList;
import com.velnoren.limited.Model.GpSoC.GPDetails.GPServiceDetails;
import com.velnoren.limited.Model.GpSoC.GPDetails.GpData;
import com.velnoren.limited.Model.GpSoC.GPDetails.UserDetails;
import com.velnoren.limited.Model.ToolsModels.ManageFamily.FamilyMemberModel;
import com.velnoren.limited.Network.ApiConfig;
import com.velnoren.limited.Network.ResponseListener;
import com.velnoren.limited.Network.RestProcessor;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.DateTimeUtils;
import com.velnoren.limited.utils.DialogUtils;
import com.velnoren.limited.utils.EventLogger;
import com.velnoren.limited.utils.FontUtil;
import com.velnoren.limited.utils.IConstants;
import com.velnoren.limited.utils.LogUtils;
import com.velnoren.limited.utils.NetworkUtils;
import com.velnoren.limited.utils.StringUtils;
import com.velnoren.limited.utils.Utils;
import com.velnoren.limited.views.TextViewPlus;
import com.velnoren.limited.views.ViewTooltip;

import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps the found member, the last fetched service details and the computed card width in fields.
 * A recreated view can reuse an earlier fetch, and the two-factor callback can refresh the member
 * and fetch again.
 */
public class GPDetailsFragment extends BaseFragment {
    private final String TAG = "GPDetailsFragment";
    /**
     * Looked up in onCreate from the family list, or from the user's own member model when the
     * family list has no match. It is looked up again after a successful two-factor check.
     */
    private FamilyMemberModel mFamilyMemberModel;
    /**
     * The raw id from the arguments, kept apart from the model. The fallback lookups and the event
     * logging in delinkClinic use this value, not the model's own id.
     */
    private String mMemberId;
    /**
     * Holds the last parsed response, assigned before its status is checked. Any non-null value,
     * whatever its status, makes a later onViewCreated call initViews without fetching again.
     */
    private GPServiceDetails mGPServiceDetails;
    /**
     * Pixel width given to each service card so that three fit across the grid. It is set once in
     * onCreate from the screen width.
     */
    private int mServiceCardWidth;
    /**
     * Copied from the clinic details in initViews and passed on to the health-records screen.
     */
    private String mOrganisationType;

    /**
     * Root of all detail content. It stays hidden until initViews runs, so a failed fetch leaves
     * an empty screen with an alert instead of half-filled fields.
     */
    @BindView(R.id.ll_gp_details_parent_layout)
    View mGpParentLayout;
    @BindView(R.id.iv_member_dp)
    ImageView mIvMemberDp;
    @BindView(R.id.txt_member_name)
    TextViewPlus mTvMemberName;
    @BindView(R.id.tv_clinic_name)
    TextViewPlus mTvClinicName;
    @BindView(R.id.tv_clinic_address)
    TextViewPlus mTvClinicAddress;
    @BindView(R.id.tv_delink)
    TextViewPlus mTvDelink;
    @BindView(R.id.rcv_gp_services)
    RecyclerView mGpServicesRecyclerView;
    /**
     * Banner that describes limited or no access. Its title, icon, tint, arrow and click action
     * all depend on the action identifier from the server.
     */
    @BindView(R.id.rl_action_identifier)
    RelativeLayout mActionIdentifierLayout;
    @BindView(R.id.tv_account_member_name)
    TextViewPlus mTvAccountMemberName;
    @BindView(R.id.tv_age)
    TextViewPlus mTvAge;
    TextViewPlus mTvGender;
    @BindView(R.id.nhs_number_layout)
    LinearLayout mNhsNumberLayout;
    @BindView(R.id.tv_nhs_number)
    TextViewPlus mTvNhsNumber;
    @BindView(R.id.dob_layout)
    LinearLayout mDobLayout;
    @BindView(R.id.tv_date_of_birth)
    TextViewPlus mTvDateOfBirth;
    /**
     * Row showing a short access label derived from the action identifier. It is hidden when the
     * server sends no identifier.
     */
    @BindView(R.id.account_access_layout)
    LinearLayout mAccountAccessLayout;
    @BindView(R.id.tv_account_access)
    TextViewPlus mTvAccountAccess;
    /**
     * Entry point to all health records. It is either enabled with a click to open the records, or
     * dimmed with an alert icon and a tooltip.
     */
    @BindView(R.id.rl_all_health_records)
    View mAllHealthRecords;

    /**
     * Builds the fragment and attaches the bundle only when it is non-null. onCreate looks for
     * EXTRA_MEMBER_ID in that bundle to find the member, so without it only the user-model
     * fallback runs, with a null id.
     */
    public static Fragment init( Bundle bundle ) {
        GPDetailsFragment mGPDetailsFragment = new GPDetailsFragment();
        if ( bundle != null ) {
            mGPDetailsFragment.setArguments( bundle );
        }
        return mGPDetailsFragment;
    }

    /**
     * Requests the service details for the member's clinic and member id. A success status renders
     * everything through initViews. Any other outcome shows an alert and leaves the content
     * hidden.
     */
    private void fetchGPDetails() {
        // The network check runs before the member check, so an offline user sees the network
        // alert even when no member was found.
        if ( !NetworkUtils.isNetworkAvailable() ) {
            Utils.makeAlert( getActivity(), getString( R.string.network_error ) );
            return;
        }
        if ( mFamilyMemberModel == null ) return;
        DialogUtils.showProgressDialog( getActivity(), R.string.loading );
        // When the member has no clinic details, the request still goes out, with nothing between
        // the endpoint and the member id parameter.
        String clinicUid = "";
        if ( mFamilyMemberModel != null && mFamilyMemberModel.getClinicDetailsModel() != null ) {
            clinicUid = mFamilyMemberModel.getClinicDetailsModel().getOrganizationUid();
        }
        // The endpoint constant is followed directly by the clinic uid, then member_id. For
        // example, uid "X" and member id "42" give ENDPOINT + "X&member_id=42".
        String url = ApiConfig.ENDPOINT_GP_LINK_DETAILS + clinicUid + "&member_id=" + mFamilyMemberModel.getId();
        RestProcessor.INSTANCE.doGet(RestProcessor.BASIC_AUTH_HEADER,  url,
                    new ResponseListener< GPServiceDetails >() {
                        @Override
                        public void onRestResponse( GPServiceDetails response ) {
                            // The dialog is dismissed before any branch, so every outcome of the
                            // request closes it.
                            DialogUtils.dismissProgressDialog();
                            // Stored even when the status below turns out not to be a success.
                            mGPServiceDetails = response;
                            if ( mGPServiceDetails != null ) {
                                // A parsed body counts as success only when its own status field
                                // is SUCCESS_CODE. Any other value, or a null body, shows the generic
                                // network error.
                                if ( mGPServiceDetails.getStatus() == IConstants.SUCCESS_CODE ) {
                                    initViews();
                                } else {
                                    Utils.makeAlert( getActivity(), getString( R.string.network_error ) );
                                }
                            } else {
                                Utils.makeAlert( getActivity(), getString( R.string.network_error ) );
                            }
                        }

                        @Override
                        public void onErrorResponse( VolleyError error ) {
                            DialogUtils.dismissProgressDialog();
                            // A lost connection shows the network error. Other Volley errors are
                            // logged and show a generic API error. The progress dialog is still dismissed.
                            if ( error instanceof NoConnectionError ) {
                                Utils.makeAlert( getActivity(), R.string.network_error );
                            } else {
                                LogUtils.LOGE( TAG , "VolleyError" , error );
                                Utils.makeAlert( getActivity(), getString( R.string.api_error ) );
                            }
                        }
                    },  GPServiceDetails.class );
    }

    @Override
    public void onCreate( @Nullable Bundle savedInstanceState ) {
        // Finds the member in two steps: first the family list by the id from the arguments, then
        // the user's own member model by the same id.
        super.onCreate( savedInstanceState );
        if ( getArguments() != null ) {
            mMemberId = getArguments().getString( "EXTRA_MEMBER_ID" );
            if ( StringUtils.isNotEmpty( mMemberId ) ) {
                mFamilyMemberModel = FamilyManager.INSTANCE.getFamilyMemberById( mMemberId );
            }
        }
        if(mFamilyMemberModel == null){
            mFamilyMemberModel = UserInfoManager.INSTANCE.getFamilyMemberModelFromUserMemberModel(mMemberId);
        }

        // When neither lookup finds a member, onBackPressed is called, which finishes the host
        // activity when one is attached.
        if(mFamilyMemberModel == null){
            onBackPressed();
        }

        // Worked example: on a 1080px-wide screen where 60dp comes to 180px, each card is (1080 -
        // 180) / 3 = 300px wide.
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics( metrics );
        mServiceCardWidth = ( metrics.widthPixels - Utils.dpToPx( 60 ) ) / 3;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Hidden on every view creation. Only initViews makes it visible again.
        mGpParentLayout.setVisibility( View.GONE );
        updateActionBar();
        // Details already in memory are rendered straight away, for example when the view is
        // recreated, and no second request is sent.
        if ( mGPServiceDetails == null ) {
            fetchGPDetails();
        } else {
            initViews();
        }
    }

    @Override
    public void onPause(){
        super.onPause();
        if(ViewTooltip.getToolTipView() != null){
            ViewTooltip.getToolTipView().closeNow();
        }
    }

    @Override
    public void onStop() {
        if (getActivity() instanceof GPPlaceHolderActivity) {
            ((GPPlaceHolderActivity) getActivity()).setBackKeyEnabled(true);
        }
        super.onStop();
    }

    @Override
    public void onResume() {
        if (getActivity() instanceof GPPlaceHolderActivity) {
            ((GPPlaceHolderActivity) getActivity()).setBackKeyEnabled(false);
        }
        super.onResume();
    }

    /**
     * Fills every view from mFamilyMemberModel and mGPServiceDetails. The member's name and id are
     * read before any null check, so the member must already be set. It can run more than once:
     * after the initial fetch and again after a two-factor refresh.
     */
    private void initViews() {
        mGpParentLayout.setVisibility( View.VISIBLE );
        mTvMemberName.setText( mFamilyMemberModel.getFullName() );
        Utils.setProfileIcon( 0 , mIvMemberDp, mFamilyMemberModel.getId() , getActivity() );

        if ( mFamilyMemberModel != null && mFamilyMemberModel.getClinicDetailsModel() != null ) {
            ClinicDetailsModel clinicDetailsModel = mFamilyMemberModel.getClinicDetailsModel();
            mTvClinicName.setText( clinicDetailsModel.getTitle() );
            mTvClinicAddress.setText( clinicDetailsModel.getAddress() );
            mOrganisationType = clinicDetailsModel.getOrganizationType();
        }

        // All remaining rendering, including the unlink listener, happens only when service
        // details exist.
        if ( mGPServiceDetails != null ) {
            // The unlink text shows only when the server marks the link as delinkable. Its click
            // listener is attached further down in either case.
            mTvDelink.setVisibility( mGPServiceDetails.isDelinkable() ? View.VISIBLE : View.GONE );
            // Full access removes the banner completely. Otherwise the banner is shown only when
            // both an action identifier and an access reason are non-empty, and its visibility is
            // left as it was when either is missing.
            if(mGPServiceDetails.isFullAccess()){
                mActionIdentifierLayout.setVisibility( View.GONE );
            } else {
                if(StringUtils.isNotEmpty(mGPServiceDetails.getActionIdentifier()) && StringUtils.isNotEmpty(mGPServiceDetails.getAccessReason())){
                    // The arrow is hidden first. Only the verification and without-pin branch
                    // shows it again, because only those two identifiers have a click action.
                    mActionIdentifierLayout.findViewById(R.id.iv_action_identifier_arrow).setVisibility(View.GONE);
                    // "noaccess" gives the banner the no-access tint, an exclamation icon and the
                    // no-access title. Identifiers outside the three named ones change only the
                    // title and keep the layout's own tint and icon.
                    if("noaccess".equalsIgnoreCase(mGPServiceDetails.getActionIdentifier())){
                        mActionIdentifierLayout.setBackgroundTintList(getResources().getColorStateList(R.color.gp_no_access_box_color));

                        TextViewPlus mTvActionIdentifierView = ((TextViewPlus) mActionIdentifierLayout.findViewById(R.id.tv_action_identifier_title));
                        mTvActionIdentifierView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_exclamation , 0, 0, 0);
                        ((TextViewPlus) mActionIdentifierLayout.findViewById(R.id.tv_action_identifier_title)).setText("You have no access");
                    } else if("accountverification".equalsIgnoreCase(mGPServiceDetails.getActionIdentifier()) || "limitedaccesswithoutpindocument".equalsIgnoreCase(mGPServiceDetails.getActionIdentifier())){
                        // Account verification and limited access without a PIN document both get
                        // the arrow, an off-white tint and the alert icon, since tapping either
                        // one starts a further step.
                        mActionIdentifierLayout.findViewById(R.id.iv_action_identifier_arrow).setVisibility(View.VISIBLE);
                        mActionIdentifierLayout.setBackgroundTintList(getResources().getColorStateList(R.color.off_white));
                        TextViewPlus mTvActionIdentifierView = ((TextViewPlus) mActionIdentifierLayout.findViewById(R.id.tv_action_identifier_title));
                        mTvActionIdentifierView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_alert_icon, 0, 0, 0);
                        ((TextViewPlus) mActionIdentifierLayout.findViewById(R.id.tv_action_identifier_title)).setText("You have limited access");
                    } else {
                        ((TextViewPlus) mActionIdentifierLayout.findViewById(R.id.tv_action_identifier_title)).setText("You have limited access");
                    }

                    ((TextViewPlus) mActionIdentifierLayout.findViewById(R.id.tv_action_identifier_summary)).setText( mGPServiceDetails.getAccessReason() );
                    // The summary always shows the server's access reason, whatever the
                    // identifier.
                    mActionIdentifierLayout.setVisibility( View.VISIBLE );

                    // The identifier is read when the banner is tapped, not when the listener is
                    // set. Only two identifiers act on a tap; a tap does nothing for any other
                    // identifier, including noaccess.
                    mActionIdentifierLayout.setOnClickListener( new View.OnClickListener() {
                        @Override
                        public void onClick( View view ) {
                            if ( "accountverification".equalsIgnoreCase( mGPServiceDetails.getActionIdentifier() ) ) {
                                // Starts a two-factor check for the clinic, passing the member id,
                                // email and phone number from the response. Only a successful
                                // check changes this screen.
                                Bundle bundle = new Bundle();
                                bundle.putString( "EXTRA_MEMBER_ID" , mFamilyMemberModel.getId() );
                                bundle.putString( "EXTRA_EMAIL_ID" , mGPServiceDetails.getEmail() );
                                bundle.putString( "EXTRA_MOBILE_NUMBER" , mGPServiceDetails.getPhoneNumber() );
                                bundle.putString( "EXTRA_AUTH_USED_FOR" , "clinic" );
                                TwoFactorCheckController.getInstance().startTwoFactorCheck( getActivity(), bundle, new TwoFactorCheckController.ITwoFactorCheckCallback() {
                                    @Override
                                    public void onAuthenticationSuccess( JSONObject authenticationObj ) {
                                        // The member is read again because the check may have
                                        // updated the stored member. It falls back to the user
                                        // model by the original id, and then the whole screen is
                                        // fetched and rendered again.
                                        mFamilyMemberModel = FamilyManager.INSTANCE.getFamilyMemberById( mFamilyMemberModel.getId() );
                                        if(mFamilyMemberModel == null){
                                            mFamilyMemberModel = UserInfoManager.INSTANCE.getFamilyMemberModelFromUserMemberModel(mMemberId);
                                        }
                                        fetchGPDetails();
                                    }

                                    // A failed or skipped check leaves the screen as it is, with
                                    // the banner still in place.
                                    @Override
                                    public void onAuthenticationFailed( JSONObject authenticationObj ) {}

                                    @Override
                                    public void onSkipped() {}
                                } );
                            } else if ( "limitedaccesswithoutpindocument".equalsIgnoreCase( mGPServiceDetails.getActionIdentifier() ) ) {
                                // Starts clinic authentication without a PIN and passes a null
                                // callback, so this screen does not refresh itself when that flow
                                // ends.
                                GPAuthenticateClinicController.getInstance().startAuthenticateClinicControllerWithoutPin( mFamilyMemberModel, getActivity(), null );
                            }
                        }
                    } );
                }
            }

            // The grid appears only when the GP data holds at least one action. Otherwise it is
            // hidden, so no adapter is ever built over missing data.
            if ( mGPServiceDetails.getGpData() != null && mGPServiceDetails.getGpData().getGpDataActionList() != null && mGPServiceDetails.getGpData().getGpDataActionList().size() > 0 ) {
                mGpServicesRecyclerView.setVisibility( View.VISIBLE );
                AvailableGpServicesAdapter availableGpServicesAdapter = new AvailableGpServicesAdapter();
                // Three columns match the card width computed in onCreate, which splits the usable
                // width into thirds.
                mGpServicesRecyclerView.setLayoutManager( new GridLayoutManager( getActivity(), 3 ) );
                mGpServicesRecyclerView.setAdapter( availableGpServicesAdapter );
            }  else {
                mGpServicesRecyclerView.setVisibility( View.GONE );
            }

            // Server-side user details take priority over the local member. Without them, only the
            // local name and gender are shown.
            UserDetails userDetails = mGPServiceDetails.getUserDetails();
            if(userDetails != null){
                // Builds the name from the server's first and last names. For example, "Ann" and
                // "Lee" give "Ann Lee", only "Lee" gives "Lee", and neither falls back to the
                // local member's full name.
                String firstName = userDetails.getFirstName();
                String lastName = null;
                String fullName = null;
                if(StringUtils.isNotEmpty(firstName)){
                    fullName = firstName;
                }
                lastName = userDetails.getLastName();
                if(StringUtils.isNotEmpty(lastName)){
                    if(StringUtils.isNotEmpty(fullName)) {
                        fullName = fullName + " " + lastName;
                    } else {
                        fullName = lastName;
                    }
                }

                if(StringUtils.isEmpty(fullName)){
                    fullName = mFamilyMemberModel.getFullName();
                }

                if(StringUtils.isNotEmpty(fullName)){
                    // Gender matching ignores case. Any value other than "Male", including a
                    // missing one, gets the female icon.
                    if ( "Male".equalsIgnoreCase(userDetails.getGender() ) ) {
                        mTvAccountMemberName.setText( fullName );
                        mTvAccountMemberName.setCompoundDrawablesWithIntrinsicBounds(  0 , 0 , R.drawable.ic_male_gender_small, 0 );
                    } else {
                        mTvAccountMemberName.setText( fullName );
                        mTvAccountMemberName.setCompoundDrawablesWithIntrinsicBounds(  0 , 0 , R.drawable.ic_female_gender_small, 0 );
                    }
                } else {
                    // The name row is hidden only when the server names and the local full name
                    // are all empty.
                    mTvAccountMemberName.setVisibility( View.GONE );
                }

                // The age and the date-of-birth row both depend on a non-empty date of birth. The
                // same value is reformatted from the yyyy-MM-dd input pattern to the dd MMM yyyy
                // output pattern for the row.
                if ( StringUtils.isNotEmpty(userDetails.getDateOfBirth()) ) {
                    mTvAge.setText( DateTimeUtils.getRelativeTimeInYears(userDetails.getDateOfBirth() , "yyyy-MM-dd" ) );
                } else {
                    mTvAge.setVisibility( View.GONE );
                }

                // The NHS number row is shown only when the server sends a non-empty number.
                if ( StringUtils.isNotEmpty(userDetails.getNhsNumber())) {
                    mNhsNumberLayout.setVisibility( View.VISIBLE );
                    mTvNhsNumber.setText( userDetails.getNhsNumber() );
                } else {
                    mNhsNumberLayout.setVisibility( View.GONE );
                }

                if (  StringUtils.isNotEmpty(userDetails.getDateOfBirth()) ) {
                    mDobLayout.setVisibility( View.VISIBLE );
                    mTvDateOfBirth.setText( DateTimeUtils.getDateInFormat( userDetails.getDateOfBirth() , "yyyy-MM-dd" , "dd MMM yyyy" ) );
                } else {
                    mDobLayout.setVisibility( View.GONE );
                }

            } else {
                // Without server user details, the local full name and the gender from
                // FamilyManager are used, and the age, date of birth and NHS number are all
                // hidden.
                String fullName = mFamilyMemberModel.getFullName();
                if ( "Male".equalsIgnoreCase( FamilyManager.INSTANCE.getGender( mFamilyMemberModel ) ) ) {
                    mTvAccountMemberName.setText( fullName );
                    mTvAccountMemberName.setCompoundDrawablesWithIntrinsicBounds(  0 , 0 , R.drawable.ic_male_gender_small, 0 );
                } else {
                    mTvAccountMemberName.setText( fullName );
                    mTvAccountMemberName.setCompoundDrawablesWithIntrinsicBounds(  0 , 0 , R.drawable.ic_female_gender_small, 0 );
                }
                mTvAge.setVisibility( View.GONE );
                mDobLayout.setVisibility( View.GONE );
                mNhsNumberLayout.setVisibility( View.GONE );
            }

            // Maps the identifier to a label, ignoring case: "fullaccess" gives Full access,
            // "noaccess" gives No access, and any other non-empty value gives Limited access.
            if(StringUtils.isNotEmpty(mGPServiceDetails.getActionIdentifier())){
                mAccountAccessLayout.setVisibility( View.VISIBLE );
                String accountAccessMessage = "Limited access" ;
                if("fullaccess".equalsIgnoreCase( mGPServiceDetails.getActionIdentifier() ) ){
                    accountAccessMessage =  "Full access";
                } else if("noaccess".equalsIgnoreCase( mGPServiceDetails.getActionIdentifier() ) ){
                    accountAccessMessage =  "No access";
                }
                mTvAccountAccess.setText(accountAccessMessage);
            } else {
                mAccountAccessLayout.setVisibility( View.GONE );
            }

            // Health records are enabled only when the report list is non-empty and the clinic's
            // service status allows viewing health records. Any missing piece dims the entry
            // instead.
            if(mGPServiceDetails.getHealthReportActionList() != null && mGPServiceDetails.getHealthReportActionList().size() > 0 && mGPServiceDetails.getClinicServicesStatus() != null && mGPServiceDetails.getClinicServicesStatus().isViewHealthRecords()){
                mAllHealthRecords.findViewById(R.id.iv_all_health_records_alert).setVisibility(View.GONE);
                ((TextViewPlus) mAllHealthRecords.findViewById(R.id.tv_all_health_records)).setAlpha(1.0f);
                mAllHealthRecords.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // The reports are copied into a new ArrayList before the controller gets
                        // them, together with the member id, the access reason and the
                        // organisation type.
                        ArrayList< HealthReportActionList > healthReportActionList = new ArrayList<>( mGPServiceDetails.getHealthReportActionList() );
                        GPHealthRecordsController.getInstance().showHealthRecordsFragment( getActivity() ,
                                mFamilyMemberModel.getId() , healthReportActionList , mGPServiceDetails.getAccessReason() , mOrganisationType);
                    }
                });
            } else {
                // The alert icon is shown and the label faded to show that records are
                // unavailable.
                mAllHealthRecords.findViewById(R.id.iv_all_health_records_alert).setVisibility(View.VISIBLE);
                ((TextViewPlus) mAllHealthRecords.findViewById(R.id.tv_all_health_records)).setAlpha(0.3f);

                // The tooltip only exists when there is an access reason to show. Without one,
                // this branch attaches no click listener.
                if(mGPServiceDetails != null && StringUtils.isNotEmpty(mGPServiceDetails.getAccessReason())){
                    mAllHealthRecords.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Taps toggle the tooltip: if any tooltip is already open, the tap
                            // closes it instead of opening a second one.
                            if(ViewTooltip.getToolTipView() != null){
                                ViewTooltip.getToolTipView().closeNow();
                            } else {
                                ViewTooltip.on(mAllHealthRecords)
                                        .position(ViewTooltip.Position.TOP)
                                        .withShadow(false)
                                        .text(mGPServiceDetails.getAccessReason())
                                        .textTypeFace(FontUtil.getSFUIDisplay_Regular())
                                        .textSize(TypedValue.COMPLEX_UNIT_SP, 12)
                                        .clickToHide(true)
                                        .setTextGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL )
                                        .setLayoutWidth(Utils.dpToPx(150))
                                        .show();

                            }
                        }
                    });
                }
            }

            // Unlinking always goes through a confirmation dialog first, never straight to the
            // request.
            mTvDelink.setOnClickListener( new View.OnClickListener() {
                @Override
                public void onClick( View view ) {
                    confirmDelink();
                }
            } );
        }
    }


    @Override
    public void onBackPressed() {
        if(getActivity() != null){
            finishActivity();
        } else {
            Objects.requireNonNull(getActivity()).getSupportFragmentManager().popBackStack();
            super.onBackPressed();
        }
    }

    /**
     * Reads the GP data and the access reason once, when it is created. initViews builds a new
     * adapter each time it shows the grid, so data fetched again is picked up.
     */
    private class AvailableGpServicesAdapter extends RecyclerView.Adapter< AvailableGpServicesAdapter.AvailableGpServicesAdapterHolder > {

        /**
         * Field initialisers run at construction and dereference mGPServiceDetails. initViews
         * creates the adapter only inside its non-null check.
         */
        GpData gpData = mGPServiceDetails.getGpData();
        String accessReason = mGPServiceDetails.getAccessReason();

        /**
         * Each card's width is forced to mServiceCardWidth when it is inflated, so three cards
         * fill a grid row whatever the layout file says.
         */
        class AvailableGpServicesAdapterHolder extends RecyclerView.ViewHolder {
            RelativeLayout serviceLayout;
            CardView actionCard;
            ImageView serviceInactiveIcon;
            TextViewPlus serviceName;
            public AvailableGpServicesAdapterHolder( View itemView ) {
                super( itemView );
                actionCard = itemView.findViewById( R.id.card_gp_service_action );
                serviceLayout = itemView.findViewById( R.id.rl_gp_service );
                // The layout params are changed in place, so requestLayout is needed for the new
                // width to take effect.
                serviceLayout.getLayoutParams().width = mServiceCardWidth;
                serviceLayout.requestLayout();
                serviceInactiveIcon = itemView.findViewById( R.id.gp_inactive_icon );
                serviceName = itemView.findViewById( R.id.tv_service_name );
            }
        }

        @NonNull
        @Override
        public AvailableGpServicesAdapterHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from( parent.getContext() ).inflate( R.layout.gp_services_action_card_layout , parent , false );
            return new AvailableGpServicesAdapterHolder( itemView );
        }

        @Override
        public void onBindViewHolder(@NonNull final AvailableGpServicesAdapterHolder holder, final int position) {

            // The position indexes directly into the action list. getItemCount reports the size of
            // that same list, so positions stay in range.
            final GPDataAction gpDataAction = gpData.getGpDataActionList().get( position );
            holder.serviceName.setText( gpDataAction.getTitle() );

            // Both branches set the icon visibility and the alpha, because recycled holders would
            // otherwise keep the state of the card they showed before.
            if ( !gpDataAction.isActiveStatus() ) {
                holder.serviceInactiveIcon.setVisibility( View.VISIBLE );
                holder.serviceName.setAlpha( 0.3f );
            } else {
                holder.serviceInactiveIcon.setVisibility( View.GONE );
                holder.serviceName.setAlpha( 1f );
            }

            holder.actionCard.setOnClickListener( new View.OnClickListener() {
                @Override
                public void onClick( View view ) {
                    // Records whether this tap closed an open tooltip. On an inactive card, a tap
                    // that closes a tooltip does not open a new one, so the next tap opens this
                    // card's tooltip. Active cards navigate either way.
                    boolean isTooltipShown = false;
                    if (ViewTooltip.getToolTipView() != null) {
                        ViewTooltip.getToolTipView().closeNow();
                        isTooltipShown = true;
                    }
                    // Inactive cards never navigate. They only show the shared access reason as a
                    // tooltip above the card.
                    if( !gpDataAction.isActiveStatus() ) {
                        if( !isTooltipShown ) {
                            ViewTooltip.on(holder.actionCard)
                                    .position(ViewTooltip.Position.TOP)
                                    .withShadow(false)
                                    .text(accessReason)
                                    .textTypeFace(FontUtil.getSFUIDisplay_Regular())
                                    .textSize(TypedValue.COMPLEX_UNIT_SP, 12)
                                    .clickToHide(true)
                                    .setTextGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL)
                                    .setLayoutWidth(Utils.dpToPx(150))
                                    .show();
                        }
                    }else if ( "manage_appointment".equalsIgnoreCase( gpDataAction.getActionIdentifier() ) ) {
                        // The host activity is cast to BaseActivity for the appointment and
                        // prescription screens.
                        ManageAppointmentsController.getInstance().startManageAppointmentActivity((BaseActivity) getActivity(), mFamilyMemberModel.getId());
                    } else if ( "manage_prescription".equalsIgnoreCase( gpDataAction.getActionIdentifier() ) ) {
                        GPSoCPrescribingController.getInstance().startPrescriptionsActivity((BaseActivity) getActivity(), mFamilyMemberModel.getId());
                    } else if ( "manage_messages".equalsIgnoreCase( gpDataAction.getActionIdentifier() ) ) {
                        GPMessagesController.getInstance().showGpMessageActivity( getActivity(), mFamilyMemberModel.getId() );
                    } else {
                        // Any identifier not matched above, such as manage_proxy_access,
                        // manage_documents or the health-history ones, goes to the home activity
                        // with the open_child_tools action, the member id and the tool identifier.
                        // An existing home activity is brought to the front and this activity is
                        // finished.
                        Intent intent = new Intent( getActivity() , HomeControllerActivity.class );
                        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        intent.setAction("open_child_tools");
                        intent.putExtra( "EXTRA_MEMBER_ID" , mFamilyMemberModel.getId() );
                        intent.putExtra( "EXTRA_TOOL_IDENTIFIER" , gpDataAction.getActionIdentifier() );
                        startActivity( intent );
                        finishActivity();
                    }
                }
            } );

            // Set Icons
            if ( "manage_appointment".equalsIgnoreCase( gpDataAction.getActionIdentifier() ) ) {
                // Icon matching ignores case. Immunisations and Vaccinations share one icon.
                holder.serviceName.setCompoundDrawablesWithIntrinsicBounds( 0 , R.drawable.ic_manage_appointment_icon , 0 , 0 );
            } else if ( "manage_proxy_access".equalsIgnoreCase( gpDataAction.getActionIdentifier() ) ) {
                holder.serviceName.setCompoundDrawablesWithIntrinsicBounds( 0 , R.drawable.ic_proxy_access , 0 , 0 );
            } else if ( "manage_prescription".equalsIgnoreCase( gpDataAction.getActionIdentifier() ) ) {
                holder.serviceName.setCompoundDrawablesWithIntrinsicBounds( 0 , R.drawable.ic_rx_icon , 0 , 0 );
            } else if ( "manage_messages".equalsIgnoreCase( gpDataAction.getActionIdentifier() ) ) {
                holder.serviceName.setCompoundDrawablesWithIntrinsicBounds( 0 , R.drawable.ic_email , 0 , 0 );
            }  else if ( "manage_documents".equalsIgnoreCase( gpDataAction.getActionIdentifier() ) ) {
                holder.serviceName.setCompoundDrawablesWithIntrinsicBounds( 0 , R.drawable.ic_document_ic , 0 , 0 );
            } else if ( "Immunisations".equalsIgnoreCase( gpDataAction.getActionIdentifier() ) ||
                    "Vaccinations".equalsIgnoreCase( gpDataAction.getActionIdentifier() ) ) {
                holder.serviceName.setCompoundDrawablesWithIntrinsicBounds( 0 , R.drawable.ic_hh_immunisation_icon , 0 , 0 );
            }  else if ( "Measurements".equalsIgnoreCase( gpDataAction.getActionIdentifier() ) ) {
                holder.serviceName.setCompoundDrawablesWithIntrinsicBounds( 0 , R.drawable.ic_hh_measurement_icon , 0 , 0 );
            } else if ( "Documents".equalsIgnoreCase( gpDataAction.getActionIdentifier() ) ) {
                holder.serviceName.setCompoundDrawablesWithIntrinsicBounds( 0 , R.drawable.ic_hh_document_icon , 0 , 0 );
            }
        }

        @Override
        public int getItemCount() {
            // Returns zero when the GP data or its action list is missing, so the adapter never
            // indexes a null list.
            return gpData != null && gpData.getGpDataActionList() != null ? gpData.getGpDataActionList().size() : 0;
        }
    }


    /**
     * Sends a PUT that unlinks the member from the clinic. organization_uid is added only when the
     * clinic has a non-empty uid, so the body may hold just member_id.
     */
    private void delinkClinic() {
        if ( !NetworkUtils.isNetworkAvailable() ) {
            Utils.makeAlert( getActivity(), getString( R.string.network_error ) );
            return;
        }

        String currentUserApiUrl = ApiConfig.ENDPOINT_GP_DELINK_WITH_CLINIC ;
        LogUtils.LOGD( TAG, "RequestUrl : " + currentUserApiUrl );

        try {
            JSONObject params = new JSONObject() ;
            // Both put calls run before the progress dialog is shown, so a JSONException here
            // leaves no dialog open.
            params.put( "member_id" , mFamilyMemberModel.getId() );

            ClinicDetailsModel clinicDetailsModel = mFamilyMemberModel.getClinicDetailsModel();
            if(clinicDetailsModel != null && StringUtils.isNotEmpty(clinicDetailsModel.getOrganizationUid())){
                params.put( "organization_uid" , clinicDetailsModel.getOrganizationUid() );
            }

            LogUtils.LOGD( TAG, "RequestObject : " + params );

            DialogUtils.showProgressDialog( getActivity(), R.string.please_wait );
            RestProcessor.INSTANCE.doPut( RestProcessor.BASIC_AUTH_HEADER, currentUserApiUrl, params,
                    response -> {
                        LogUtils.LOGD( TAG, "ApiResponse : " + response );
                        // The event is logged on every response, before its status is checked. A
                        // child member logs proxy linking, and any other member logs online user
                        // account linking, both with the raw member id and -1.0.
                        if ( FamilyManager.isChild( mFamilyMemberModel) ) {
                            EventLogger.INSTANCE.logEvent( "Proxy linking" , mMemberId , -1.0 );
                        }else {
                            EventLogger.INSTANCE.logEvent( "Online user account linking" , mMemberId , -1.0 );
                        }

                        if ( response != null ) {
                            // Success is decided by the status field inside the body. A non-SUCCESS_CODE
                            // status shows the server's message if it has one, otherwise a generic
                            // API error.
                            if ( response.optInt( "status" ) == IConstants.SUCCESS_CODE ) {
                                // On success, user info is refreshed first and family models
                                // second. Only after both does the dialog close, any server
                                // message show and the activity finish, so the progress dialog
                                // stays up through both refreshes.
                                GPManageClinicController.getInstance().updateUserInfo( userInfoUpdated ->
                                        GPManageClinicController.getInstance().updateFamilyModels( modelsUpdated -> {
                                            String apiMessage = response.optString( "message" );
                                            DialogUtils.dismissProgressDialog();
                                            if ( StringUtils.isNotEmpty( apiMessage ) ) {
                                                Utils.makeAlert( getActivity(), apiMessage );
                                            }
                                            finishActivity();
                                        } ) );
                            } else {
                                DialogUtils.dismissProgressDialog();
                                String apiMessage = response.optString( "message" );
                                Utils.makeAlert( getActivity(),
                                        ( StringUtils.isNotEmpty( apiMessage ) ) ? apiMessage : getString( R.string.api_error ) );
                            }
                        } else {
                            DialogUtils.dismissProgressDialog();
                            Utils.makeAlert( getActivity(), getString( R.string.api_error ) );
                        }
                    }, error -> {
                        // Any Volley error shows the generic API error. No connection case is
                        // handled separately here, unlike fetchGPDetails.
                        LogUtils.LOGE( TAG, "VolleyError ", error );
                        DialogUtils.dismissProgressDialog();
                        Utils.makeAlert( getActivity(), getString( R.string.api_error ) );
                    } );

        } catch ( JSONException e ) {
            // A JSON build failure is only logged, and the user sees nothing.
            LogUtils.LOGE( TAG, "JSONException while updating pregnancy details." , e );
        }
    }
    @Override
    public void onCreateOptionsMenu( Menu menu, MenuInflater inflator ){
        // The shared done item is relabelled as Close. Selecting it closes the activity in
        // onOptionsItemSelected.
        inflator.inflate(R.menu.menu_top_right_done, menu);
        MenuItem mDone = menu.findItem( R.id.action_done );
        if ( mDone != null ){
            mDone.setTitle(getString( R.string.action_close));
        }
        super.onCreateOptionsMenu( menu , inflator );
    }

    @Override
    public boolean onOptionsItemSelected( MenuItem item ) {
        // Only the done item is handled here. Other items go to the superclass.
        if( item.getItemId() == R.id.action_done ) {
            finishActivity();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void confirmDelink(){

        // The message depends on whether the member is a child. Yes runs delinkClinic, and No just
        // dismisses the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder( getActivity() );
        builder.setMessage( ( FamilyManager.isChild( mFamilyMemberModel) ) ? R.string.delink_gp_confirmation_child : R.string.delink_gp_confirmation_parent )
                .setPositiveButton( R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick( DialogInterface dialog, int id ) {
                        delinkClinic();
                    }
                } )
                .setNegativeButton( R.string.no, null );
        AlertDialog alert = builder.create();
        alert.show();
        // Applied after show, once the dialog's views exist to receive the typeface.
        Utils.changeTypefaceInDialog( alert );

    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_gp_details;
    }

    /**
     * Left empty, so the call from onViewCreated changes nothing in the action bar for this
     * screen.
     */
    @Override
    public void updateActionBar() { }
}
