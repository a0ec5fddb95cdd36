/*
 * Shows the birth record of one family member, fetched from the NEMS birth-details endpoint by
 * member id. onCreate reads the member id, name and role from the arguments and starts the request
 * at once. Both onViewCreated and the success callback call initViews, so whichever of view
 * creation and response comes last fills the screen. A ViewAnimator shows child 1 while
 * mRequestPending is set and child 0 otherwise. Each detail row is filled from
 * NemsBirthDetailsModel or hidden when its value is empty, and a tap on the mark-incorrect text
 * reports the record through NemsMainController.
 */
package com.velnoren.limited.Controllers.NEMS.NewBorn;

import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.ViewAnimator;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.velnoren.limited.App;
import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseFragment;
import com.velnoren.limited.Controllers.NEMS.NemsMainController;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.ManageFamily.FamilyManager;
import com.velnoren.limited.Model.NEMS.BirthDetails.NemsBirthDetailsModel;
import com.velnoren.limited.Model.ToolsModels.ManageFamily.FamilyMemberModel;
import com.velnoren.limited.Network.ApiConfig;
import com.velnoren.limited.Network.RestProcessor;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.DateTimeUtils;
import com.velnoren.limited.utils.IConstants;
import com.velnoren.limited.utils.LogUtils;
import com.velnoren.limited.utils.NetworkUtils;
import com.velnoren.limited.utils.StringUtils;
import com.velnoren.limited.utils.Utils;
import com.velnoren.limited.views.TextViewPlus;

import java.util.Objects;

import org.json.JSONObject;

public class NemsBirthDetailsFragment extends BaseFragment {


    /**
     * Builds the fragment, setting args only when non-null; onCreate reads the keys
     * "EXTRA_MEMBER_ID", "EXTRA_CHILD_NAME" and "ROLE" from them, and without args the member id,
     * name and role all stay null.
     */
    public static Fragment init(Bundle args) {
        NemsBirthDetailsFragment fragment = new NemsBirthDetailsFragment();
        if (args != null) {
            fragment.setArguments(args);
        }
        return fragment;
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_nems_birth_details;
    }


    @BindView(R.id.view_animator)
    ViewAnimator view_animator;
    @BindView(R.id.cl_parent_layout)
    View mFullView;
    @BindView(R.id.iv_member_dp)
    ImageView mIvMemberDp;
    @BindView(R.id.txt_member_name)
    TextViewPlus mTvMemberName;
    @BindView(R.id.btn_notes_close)
    ImageView mBtnNotesClose;
    @BindView(R.id.cl_birth_notes)
    View mBirthNotesLayout;
    @BindView(R.id.nhs_number_layout)
    View mNhsNumberView;
    @BindView(R.id.date_of_birth_layout)
    View mDateOfBirthView;
    @BindView(R.id.time_of_birth_layout)
    View mTimeOfBirthView;
    @BindView(R.id.place_pf_birth_layout)
    View mPlaceOfBirthView;
    @BindView(R.id.length_of_gestation_layout)
    View mLengthOfGestationView;
    @BindView(R.id.birth_weight_layout)
    View mBirthWeightView;
    @BindView(R.id.birth_order_layout)
    View mBirthOrderLayout;
    @BindView(R.id.tv_mark_incorrect)
    TextViewPlus mTvInCorrectMarked;

    /**
     * Used for the name fallback, the profile icon, the request path and the mark-incorrect call.
     */
    private String mMemberId;
    private String mMemberFullName;
    private String mMemberRole;
    /**
     * Null until a response with the success status is parsed; initViews only fills rows once this
     * is set.
     */
    private NemsBirthDetailsModel mNemsBirthDetailsModel;
    /**
     * True from the start of the request until either callback runs, so an initViews call made
     * while waiting keeps child 1 on screen.
     */
    private boolean mRequestPending;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            mMemberId = getArguments().getString("EXTRA_MEMBER_ID");
            mMemberFullName = getArguments().getString("EXTRA_CHILD_NAME");
            // An empty or missing name argument falls back to the name FamilyManager holds for
            // mMemberId.
            if (StringUtils.isEmpty(mMemberFullName)) {
                mMemberFullName = FamilyManager.INSTANCE.getMemberFullNameById(mMemberId);
            }
            mMemberRole = getArguments().getString("ROLE");
        }
        // Runs before the view exists, so view_animator can still be null inside
        // fetchBirthDetails, which is why it checks it.
        fetchBirthDetails();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initViews();
    }

    @Override
    public void updateActionBar() {
    }

    // to initialize views;
    private void initViews() {
        // With no model yet, only the fade animations are set and child 1 is shown while a request
        // is pending; the response callback calls initViews again once data arrives.
        if (mNemsBirthDetailsModel == null) {
            // Each displayed-child change fades in and out over 1000 ms, e.g. from child 1 to
            // child 0 when the response arrives.
            Animation in = new AlphaAnimation(0.0f, 1.0f);
            in.setDuration(1000);

            Animation out = new AlphaAnimation(1.0f, 0.0f);
            out.setDuration(1000);

            view_animator.setInAnimation(in);
            view_animator.setOutAnimation(out);
            view_animator.setDisplayedChild(mRequestPending ? 1 : 0);
            return;
        }

        // to set member name
        mTvMemberName.setText(mMemberFullName);

        // to set member image
        FamilyMemberModel familyMemberModel = FamilyManager.INSTANCE.getFamilyMemberById(mMemberId);
        // A member unknown to FamilyManager gets its icon from a bare FamilyMemberModel holding
        // only the role argument; a known one is looked up by id.
        if (familyMemberModel == null) {
            FamilyMemberModel fmm = new FamilyMemberModel();
            fmm.setRole(mMemberRole);
            Utils.setProfileIcon(0, mIvMemberDp, fmm, getActivity());
        } else {
            Utils.setProfileIcon(0, mIvMemberDp, mMemberId, getActivity());
        }

        // to initialize onCLickListeners
        mBtnNotesClose.setOnClickListener(view -> mBirthNotesLayout.setVisibility(View.GONE));

        // to set nhs number if available
        if (StringUtils.isNotEmpty(mNemsBirthDetailsModel.getNhsNumber())) {
            ((TextViewPlus) mNhsNumberView.findViewById(R.id.tv_title)).setText(R.string.nhs_number);
            ((TextViewPlus) mNhsNumberView.findViewById(R.id.tv_description)).setText(mNemsBirthDetailsModel.getNhsNumber());
        } else {
            mNhsNumberView.setVisibility(View.GONE);
        }

        // to set date of birth if available
        if (StringUtils.isNotEmpty(mNemsBirthDetailsModel.getDob())) {
            ((TextViewPlus) mDateOfBirthView.findViewById(R.id.tv_title)).setText(R.string.date_of_birth);
            ((TextViewPlus) mDateOfBirthView.findViewById(R.id.tv_description)).setText(DateTimeUtils.getDateAsFormattedString(mNemsBirthDetailsModel.getDob(), "dd MMM yyyy"));
        } else {
            mDateOfBirthView.setVisibility(View.GONE);
        }

        // to set time of birth if available
        if (StringUtils.isNotEmpty(mNemsBirthDetailsModel.getDob())) {
            ((TextViewPlus) mTimeOfBirthView.findViewById(R.id.tv_title)).setText(R.string.time_of_birth);
            ((TextViewPlus) mTimeOfBirthView.findViewById(R.id.tv_description)).setText(DateTimeUtils.getDateAsFormattedString(mNemsBirthDetailsModel.getDob(), "HH:mm"));
        } else {
            // Hidden together with the date row, since both rows read getDob(); the time shown is
            // that same value formatted as "HH:mm".
            mTimeOfBirthView.setVisibility(View.GONE);
        }

        // to set place of birth if available
        if (mNemsBirthDetailsModel.getBirthPlace() != null) {
            // Stays true only if city, district and country are all empty; e.g. a city with no
            // district or country hides just the district and country text views and keeps the
            // row.
            boolean permitHiding = true;
            if (StringUtils.isNotEmpty(mNemsBirthDetailsModel.getBirthPlace().getCity())) {
                permitHiding = false;
                ((TextViewPlus) mPlaceOfBirthView.findViewById(R.id.tv_city_name)).setText(mNemsBirthDetailsModel.getBirthPlace().getCity());
            } else {
                mPlaceOfBirthView.findViewById(R.id.tv_city_name).setVisibility(View.GONE);
            }
            if (StringUtils.isNotEmpty(mNemsBirthDetailsModel.getBirthPlace().getDistrict())) {
                permitHiding = false;
                ((TextViewPlus) mPlaceOfBirthView.findViewById(R.id.tv_district_name)).setText(mNemsBirthDetailsModel.getBirthPlace().getDistrict());
            } else {
                mPlaceOfBirthView.findViewById(R.id.tv_district_name).setVisibility(View.GONE);
            }
            if (StringUtils.isNotEmpty(mNemsBirthDetailsModel.getBirthPlace().getCountry())) {
                permitHiding = false;
                ((TextViewPlus) mPlaceOfBirthView.findViewById(R.id.tv_country_name)).setText(mNemsBirthDetailsModel.getBirthPlace().getCountry());
            } else {
                mPlaceOfBirthView.findViewById(R.id.tv_country_name).setVisibility(View.GONE);
            }

            if (permitHiding) {
                mPlaceOfBirthView.setVisibility(View.GONE);
            }
        } else {
            // No birth place object at all hides the whole row.
            mPlaceOfBirthView.setVisibility(View.GONE);
        }

        // to set length of gestation
        if (StringUtils.isNotEmpty(mNemsBirthDetailsModel.getGestation())) {
            ((TextViewPlus) mLengthOfGestationView.findViewById(R.id.tv_title)).setText(R.string.length_of_gestation);
            ((TextViewPlus) mLengthOfGestationView.findViewById(R.id.tv_description)).setText(mNemsBirthDetailsModel.getGestation());
        } else {
            mLengthOfGestationView.setVisibility(View.GONE);
        }

        // to set birth weight
        if (StringUtils.isNotEmpty(mNemsBirthDetailsModel.getWeight())) {
            ((TextViewPlus) mBirthWeightView.findViewById(R.id.tv_title)).setText(R.string.birth_weight);
            ((TextViewPlus) mBirthWeightView.findViewById(R.id.tv_description)).setText(mNemsBirthDetailsModel.getWeight());
        } else {
            mBirthWeightView.setVisibility(View.GONE);
        }

        // to set birth order
        if (StringUtils.isNotEmpty(mNemsBirthDetailsModel.getBirthOrder())) {
            ((TextViewPlus) mBirthOrderLayout.findViewById(R.id.tv_title)).setText(R.string.birth_order);
            ((TextViewPlus) mBirthOrderLayout.findViewById(R.id.tv_description)).setText(mNemsBirthDetailsModel.getBirthOrder());
        } else {
            mBirthOrderLayout.setVisibility(View.GONE);
        }

        // to set "Mark is Incorrect" text view
        if (mNemsBirthDetailsModel.isIncorrectMarked()) {
            // An already marked record gets no click listener, only the disabled text dimmed to
            // 0.3.
            mTvInCorrectMarked.setText(R.string.marked_as_incorrect);
            mTvInCorrectMarked.setEnabled(false);
            mTvInCorrectMarked.setAlpha(0.3f);
        } else {
            // The success callback sets the model flag and applies the same disabled look as the
            // branch above, so a later initViews call on this model keeps the view disabled.
            mTvInCorrectMarked.setOnClickListener(view -> NemsMainController.getInstance().markIncorrectMessage(getActivity(), mMemberId, mNemsBirthDetailsModel.getId(), () -> {
                mNemsBirthDetailsModel.setIncorrectMarked(true);
                mTvInCorrectMarked.setText(R.string.marked_as_incorrect);
                mTvInCorrectMarked.setEnabled(false);
                mTvInCorrectMarked.setAlpha(0.3f);
            }));
        }
    }


    // to fetch all birth details
    private void fetchBirthDetails() {
        // Offline, an alert is shown and no request is made; the model stays null and initViews
        // shows child 0, as nothing is pending.
        if (!NetworkUtils.isNetworkAvailable()) {
            if (view_animator != null) {
                view_animator.setDisplayedChild(0);
            }
            if (getActivity() != null) {
                Utils.makeAlert(getActivity(), getActivity().getString(R.string.network_error));
            }
            return;
        }

        if (view_animator != null) {
            // Child 1 and mRequestPending are set before the request goes out, so initViews
            // running while waiting keeps child 1 shown.
            view_animator.setDisplayedChild(1);
        }
        mRequestPending = true;
        // The member id is appended directly to the endpoint constant.
        String full_path = ApiConfig.ENDPOINT_NEMS_BIRTH_DETAILS + this.mMemberId;
        // Both callbacks check mFullView for null, so a response after the view is unbound only
        // keeps the model.
        RestProcessor.INSTANCE.doGet(RestProcessor.BASIC_AUTH_HEADER, full_path, (JSONObject object) -> {
            // Cleared first in both callbacks, so an initViews call after the response with no
            // model shows child 0.
            mRequestPending = false;
            if (view_animator != null) {
                view_animator.setDisplayedChild(0);
            }
            if (object != null) {
                int status = object.optInt("status");
                // Only a status field of SUCCESS_CODE in the body counts as success; any other value, or a
                // missing one read as 0, takes the error branch.
                if (status == IConstants.SUCCESS_CODE) {
                    LogUtils.LOGD(TAG, "fetchBirthDetails response: " + object);

                    String data = object.optString("data");
                    // The "data" field is read as a string and parsed by Gson, replacing any
                    // earlier model.
                    mNemsBirthDetailsModel = new Gson().fromJson(data, NemsBirthDetailsModel.class);
                    // With no view yet, the stored model is shown later when onViewCreated calls
                    // initViews.
                    if (mFullView != null) {
                        mFullView.setVisibility(View.VISIBLE);
                        initViews();
                    }

                } else {
                    if (mFullView != null) {
                        mFullView.setVisibility(View.GONE);
                    }
                    String message = object.optString("message");
                    // The server's "message" is shown when present; otherwise the generic API
                    // error text is used.
                    if (StringUtils.isEmpty(message)) {
                        message = App.getAppContext().getString(R.string.api_error);
                    }
                    Utils.makeAlert(getActivity(), message);
                }
            } else {
                // A null body is handled like a failed status: content hidden and the generic API
                // error shown.
                if (mFullView != null) {
                    mFullView.setVisibility(View.GONE);
                }
                Utils.makeAlert(getActivity(), App.getAppContext().getString(R.string.api_error));
            }
        }, (VolleyError error) -> {
            // Network or HTTP failures clear the pending state, hide the content and show the
            // generic API error.
            mRequestPending = false;
            if (view_animator != null) {
                view_animator.setDisplayedChild(0);
            }
            if (mFullView != null) {
                mFullView.setVisibility(View.GONE);
            }
            LogUtils.LOGE(TAG, "VolleyError", error);
            Utils.makeAlert(getActivity(), App.getAppContext().getString(R.string.api_error));
        });
    }

    @Override
    public void onBackPressed() {
        // The top back stack entry is popped synchronously before BaseFragment's own back handling
        // runs; requireNonNull throws if the fragment is no longer attached to an activity.
        Objects.requireNonNull(getActivity()).getSupportFragmentManager().popBackStackImmediate();
        super.onBackPressed();
    }
}
