/*
 * Shows a single vaccination record, taking the model either from a parcelable argument or, when
 * that is absent, from a GET request started in onCreate. onCreate reads the arguments and may
 * start that fetch before any view exists, so fetchVaccinationDetails guards every view access and
 * records an offline skip in mFetchSkipped for initViews to act on later. initViews runs from
 * onViewCreated and again from the fetch's success callback. With no model it only prepares the
 * ViewAnimator; with a model it fills every labelled row, writing "--" where a value is empty. The
 * mark-as-incorrect control calls NemsMainController and updates both the model flag and the
 * control once that call's callback fires.
 */
package com.velnoren.limited.Controllers.NEMS.Vaccination;

import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.ViewAnimator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.google.gson.Gson;
import com.velnoren.limited.App;
import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseFragment;
import com.velnoren.limited.Controllers.NEMS.NemsMainController;
import com.velnoren.limited.Model.NEMS.Vaccination.NemsVaccinationDataModel;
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

/**
 * The bound fields are assigned by NemsVaccinationDetailsFragment_ViewBinding and set back to null
 * on unbind, which is why the asynchronous fetch callbacks test view_animator and mFullView before
 * using them.
 */
public class NemsVaccinationDetailsFragment extends BaseFragment {
    @BindView(R.id.view_animator)
    ViewAnimator view_animator;

    @BindView(R.id.cl_parent_layout)
    View mFullView;

    @BindView(R.id.btn_notes_close)
    ImageView mBtnNotesClose;

    @BindView(R.id.cl_birth_notes)
    View mBirthNotesLayout;

    @BindView(R.id.tv_jab_name)
    TextViewPlus mTvJabName;

    @BindView(R.id.chk_administered)
    CardView mChkAdministered;

    @BindView(R.id.chk_not_given)
    CardView mChkNotGiven;

    @BindView(R.id.tv_immunisation_name)
    TextViewPlus mTvVaccineName;

    @BindView(R.id.outcome_status)
    View mOutcomeStatusView;

    @BindView(R.id.date)
    View mDateView;

    @BindView(R.id.dose_sequence)
    View mDoseSequenceView;

    @BindView(R.id.site)
    View mSiteView;

    @BindView(R.id.route)
    View mRouteView;

    @BindView(R.id.dose_amount)
    View mDoseAmountView;

    @BindView(R.id.vaccine_product)
    View mVaccineProductView;

    @BindView(R.id.manufacturer)
    View mManufacturerView;

    @BindView(R.id.batch_number)
    View mBatchNumberView;

    @BindView(R.id.indication)
    View mIndicationView;

    @BindView(R.id.performing_professional_layout)
    CardView mPerformingProfessionalView;


    @BindView(R.id.tv_mark_incorrect)
    TextViewPlus mTvInCorrectMarked;

    /**
     * Null until supplied by EXTRA_PARCELABLE or parsed from a successful fetch; initViews chooses
     * its branch on this value alone.
     */
    private NemsVaccinationDataModel mNemsVaccinationDataModel;
    private String mMemberId;
    private String mMessageId;
    private boolean mIsDeepLink;
    /**
     * True only when fetchVaccinationDetails returned early for lack of network, so initViews
     * shows child 0 instead of the loading child.
     */
    private boolean mFetchSkipped;

    /**
     * Arguments are attached only for a non-null bundle; without them onCreate leaves the ids and
     * the model null and therefore starts a fetch.
     */
    public static Fragment init(Bundle bundle) {
        Fragment fragment = new NemsVaccinationDetailsFragment();
        if (bundle != null) {
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            mMemberId = getArguments().getString("EXTRA_MEMBER_ID");
            mMessageId = getArguments().getString("EXTRA_MESSAGE_ID");
            mNemsVaccinationDataModel = getArguments().getParcelable("EXTRA_PARCELABLE");
            mIsDeepLink = getArguments().getBoolean("EXTRA_DEEP_LINK", false);
        }

        // With no parcelable model the record has to be loaded; this runs before onViewCreated, so
        // view_animator is still null during the call.
        if (mNemsVaccinationDataModel == null) {
            fetchVaccinationDetails();
        }
    }

    private void initViews() {
        if (mNemsVaccinationDataModel == null) {
            // No data yet: show the loading child while the details are fetched, or the content
            // child when the fetch was skipped for lack of network
            Animation in = new AlphaAnimation(0f, 1f);
            // Both fades last 1000 ms and apply to every later child switch, including the
            // switches made from the fetch callbacks.
            in.setDuration(1000);

            Animation out = new AlphaAnimation(1f, 0f);
            out.setDuration(1000);

            view_animator.setInAnimation(in);
            view_animator.setOutAnimation(out);

            view_animator.setDisplayedChild(mFetchSkipped ? 0 : 1);
        } else {
            // The close button only hides the notes panel; nothing in this fragment shows it
            // again.
            mBtnNotesClose.setOnClickListener(view -> mBirthNotesLayout.setVisibility(View.GONE));
            mTvJabName.setText(mNemsVaccinationDataModel.getName());

            // Comparing against the literal tolerates a null flag: null or any value other than
            // "true" in any letter case, e.g. "False", highlights Administered, while "TRUE"
            // highlights Not given.
            if ("true".equalsIgnoreCase(mNemsVaccinationDataModel.getNotGiven())) {
                mChkNotGiven.setCardBackgroundColor(getResources().getColor(R.color.immunisation_route_type_checked_bg));
                mChkAdministered.setCardBackgroundColor(getResources().getColor(R.color.immunisation_route_type_unchecked_bg));
            } else {
                mChkAdministered.setCardBackgroundColor(getResources().getColor(R.color.immunisation_route_type_checked_bg));
                mChkNotGiven.setCardBackgroundColor(getResources().getColor(R.color.immunisation_route_type_unchecked_bg));
            }
            mTvVaccineName.setText(mNemsVaccinationDataModel.getName());

            ((TextViewPlus) mOutcomeStatusView.findViewById(R.id.tv_title)).setText(R.string.outcome_status);
            // Each row below is an included layout with tv_title and tv_description children: the
            // title is a fixed string resource and the description is the model value, or "--"
            // when StringUtils.isNotEmpty rejects it; only the outcome status gets the accent
            // colour, and only when present.
            if (StringUtils.isNotEmpty(mNemsVaccinationDataModel.getImmunisationStatus())) {
                ((TextViewPlus) mOutcomeStatusView.findViewById(R.id.tv_description)).setText(mNemsVaccinationDataModel.getImmunisationStatus());
                ((TextViewPlus) mOutcomeStatusView.findViewById(R.id.tv_description)).setTextColor(getResources().getColor(R.color.accent));
            } else {
                ((TextViewPlus) mOutcomeStatusView.findViewById(R.id.tv_description)).setText("--");
            }

            ((TextViewPlus) mDateView.findViewById(R.id.tv_title)).setText(R.string.date);
            // The stored date is passed to DateTimeUtils as a UTC value and rendered with the
            // pattern dd MMM yyyy, that is a two-digit day, short month name and four-digit year.
            if (StringUtils.isNotEmpty(mNemsVaccinationDataModel.getImmunisationDate())) {
                ((TextViewPlus) mDateView.findViewById(R.id.tv_description)).setText(
                        DateTimeUtils.getDateInFormatFromUTC(mNemsVaccinationDataModel.getImmunisationDate(), "dd MMM yyyy")
                );
            } else {
                ((TextViewPlus) mDateView.findViewById(R.id.tv_description)).setText("--");
            }


            ((TextViewPlus) mDoseSequenceView.findViewById(R.id.tv_title)).setText(R.string.dose_sequence);
            if (StringUtils.isNotEmpty(mNemsVaccinationDataModel.getDosageSequence())) {
                ((TextViewPlus) mDoseSequenceView.findViewById(R.id.tv_description)).setText(mNemsVaccinationDataModel.getDosageSequence());
            } else {
                ((TextViewPlus) mDoseSequenceView.findViewById(R.id.tv_description)).setText("--");
            }


            ((TextViewPlus) mSiteView.findViewById(R.id.tv_title)).setText(R.string.site);
            if (StringUtils.isNotEmpty(mNemsVaccinationDataModel.getSite())) {
                ((TextViewPlus) mSiteView.findViewById(R.id.tv_description)).setText(mNemsVaccinationDataModel.getSite());
            } else {
                ((TextViewPlus) mSiteView.findViewById(R.id.tv_description)).setText("--");
            }

            ((TextViewPlus) mRouteView.findViewById(R.id.tv_title)).setText(R.string.route);
            if (StringUtils.isNotEmpty(mNemsVaccinationDataModel.getRoute())) {
                ((TextViewPlus) mRouteView.findViewById(R.id.tv_description)).setText(mNemsVaccinationDataModel.getRoute());
            } else {
                ((TextViewPlus) mRouteView.findViewById(R.id.tv_description)).setText("--");
            }

            ((TextViewPlus) mDoseAmountView.findViewById(R.id.tv_title)).setText(R.string.dose_amount);
            if (StringUtils.isNotEmpty(mNemsVaccinationDataModel.getDosageAmount())) {
                ((TextViewPlus) mDoseAmountView.findViewById(R.id.tv_description)).setText(mNemsVaccinationDataModel.getDosageAmount());
            } else {
                ((TextViewPlus) mDoseAmountView.findViewById(R.id.tv_description)).setText("--");
            }

            ((TextViewPlus) mVaccineProductView.findViewById(R.id.tv_title)).setText(R.string.vaccine_product);
            if (StringUtils.isNotEmpty(mNemsVaccinationDataModel.getVaccineProduct())) {
                ((TextViewPlus) mVaccineProductView.findViewById(R.id.tv_description)).setText(mNemsVaccinationDataModel.getVaccineProduct());
            } else {
                ((TextViewPlus) mVaccineProductView.findViewById(R.id.tv_description)).setText("--");
            }

            ((TextViewPlus) mManufacturerView.findViewById(R.id.tv_title)).setText(R.string.manufacturer);
            if (StringUtils.isNotEmpty(mNemsVaccinationDataModel.getManufacturer())) {
                ((TextViewPlus) mManufacturerView.findViewById(R.id.tv_description)).setText(mNemsVaccinationDataModel.getManufacturer());
            } else {
                ((TextViewPlus) mManufacturerView.findViewById(R.id.tv_description)).setText("--");
            }

            ((TextViewPlus) mBatchNumberView.findViewById(R.id.tv_title)).setText(R.string.batch_number);
            if (StringUtils.isNotEmpty(mNemsVaccinationDataModel.getLotNumber())) {
                ((TextViewPlus) mBatchNumberView.findViewById(R.id.tv_description)).setText(mNemsVaccinationDataModel.getLotNumber());
            } else {
                ((TextViewPlus) mBatchNumberView.findViewById(R.id.tv_description)).setText("--");
            }

            ((TextViewPlus) mIndicationView.findViewById(R.id.tv_title)).setText(R.string.indication);
            if (StringUtils.isNotEmpty(mNemsVaccinationDataModel.getExplanation())) {
                ((TextViewPlus) mIndicationView.findViewById(R.id.tv_description)).setText(mNemsVaccinationDataModel.getExplanation());
            } else {
                ((TextViewPlus) mIndicationView.findViewById(R.id.tv_description)).setText("--");
            }

            // A missing professional object yields "--" on both the name and the role line; a
            // present one is checked field by field.
            if (mNemsVaccinationDataModel.getProfessional() != null) {
                if (StringUtils.isNotEmpty(mNemsVaccinationDataModel.getProfessional().getName())) {
                    ((TextViewPlus) mPerformingProfessionalView.findViewById(R.id.tv_professional_title)).setText(mNemsVaccinationDataModel.getProfessional().getName());
                } else {
                    ((TextViewPlus) mPerformingProfessionalView.findViewById(R.id.tv_professional_title)).setText("--");
                }
                if (StringUtils.isNotEmpty(mNemsVaccinationDataModel.getProfessional().getRole())) {
                    ((TextViewPlus) mPerformingProfessionalView.findViewById(R.id.tv_professional_description)).setText(mNemsVaccinationDataModel.getProfessional().getRole());
                } else {
                    ((TextViewPlus) mPerformingProfessionalView.findViewById(R.id.tv_professional_description)).setText("--");
                }
            } else {
                ((TextViewPlus) mPerformingProfessionalView.findViewById(R.id.tv_professional_title)).setText("--");
                ((TextViewPlus) mPerformingProfessionalView.findViewById(R.id.tv_professional_description)).setText("--");
            }

            ((TextViewPlus) mPerformingProfessionalView.findViewById(R.id.professional_location).findViewById(R.id.tv_title)).setText(R.string.location);
            // The location and reported-by rows sit inside the professional card, so they are
            // looked up through it and are filled even when the professional is null.
            if (StringUtils.isNotEmpty(mNemsVaccinationDataModel.getLocation())) {
                ((TextViewPlus) mPerformingProfessionalView.findViewById(R.id.professional_location).findViewById(R.id.tv_description)).setText(mNemsVaccinationDataModel.getLocation());
            } else {
                ((TextViewPlus) mPerformingProfessionalView.findViewById(R.id.professional_location).findViewById(R.id.tv_description)).setText("--");
            }

            ((TextViewPlus) mPerformingProfessionalView.findViewById(R.id.reported_by).findViewById(R.id.tv_title)).setText(R.string.reported_by);
            if (StringUtils.isNotEmpty(mNemsVaccinationDataModel.getReportOrigin())) {
                ((TextViewPlus) mPerformingProfessionalView.findViewById(R.id.reported_by).findViewById(R.id.tv_description)).setText(mNemsVaccinationDataModel.getReportOrigin());
            } else {
                ((TextViewPlus) mPerformingProfessionalView.findViewById(R.id.reported_by).findViewById(R.id.tv_description)).setText("--");
            }

            // An already-marked record gets a disabled control at 30% opacity and no click
            // listener.
            if (mNemsVaccinationDataModel.isIncorrectMarked()) {
                mTvInCorrectMarked.setText(R.string.marked_as_incorrect);
                mTvInCorrectMarked.setEnabled(false);
                mTvInCorrectMarked.setAlpha(0.3f);
            } else {
                // The callback sets the model flag as well as updating the control, so a later
                // initViews pass over this same model takes the disabled branch above.
                mTvInCorrectMarked.setOnClickListener(view -> {
                    NemsMainController.getInstance().markIncorrectMessage(getActivity(), mMemberId, mNemsVaccinationDataModel.getId(), () -> {
                        mNemsVaccinationDataModel.setIncorrectMarked(true);
                        mTvInCorrectMarked.setText(R.string.marked_as_incorrect);
                        mTvInCorrectMarked.setEnabled(false);
                        mTvInCorrectMarked.setAlpha(0.3f);
                    });
                });
            }
        }
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_nems_vaccination_event;
    }

    @Override
    public void updateActionBar() {
    }

    /**
     * Offline path: records the skip, shows child 0 if views exist and alerts if still attached;
     * no request is sent and the model stays null.
     */
    private void fetchVaccinationDetails() {
        if (!NetworkUtils.isNetworkAvailable()) {
            mFetchSkipped = true;
            if (view_animator != null) {
                view_animator.setDisplayedChild(0);
            }
            if (getActivity() != null) {
                Utils.makeAlert(getActivity(), getActivity().getString(R.string.network_error));
            }
            return;
        }

        // Child 1 is shown while the request runs; both callbacks switch back to child 0.
        if (view_animator != null) {
            view_animator.setDisplayedChild(1);
        }

        // The member id is appended directly to the endpoint constant, followed by the message_id
        // parameter; e.g. member 42 and message 7 give ENDPOINT_NEMS_VACCINATION_DETAILS +
        // "42&message_id=7".
        String endPoint = ApiConfig.ENDPOINT_NEMS_VACCINATION_DETAILS + mMemberId + "&message_id=" + mMessageId;
        RestProcessor.INSTANCE.doGet(RestProcessor.BASIC_AUTH_HEADER, endPoint, response -> {
            if (view_animator != null) {
                view_animator.setDisplayedChild(0);
            }
            LogUtils.LOGD(TAG, "Response: " + response);
            // mFullView is null once bindings are cleared, so a response arriving after the view
            // is gone is logged and then dropped.
            if (mFullView == null) {
                return;
            }
            if (response != null) {
                // Success requires the status field to equal IConstants.SUCCESS_CODE; optInt
                // yields 0 when status is missing.
                if (response.optInt("status") == IConstants.SUCCESS_CODE) {
                    mFullView.setVisibility(View.VISIBLE);
                    Gson gson = new Gson();
                    // The response field is read as a string and parsed by Gson into the model,
                    // after which initViews reruns and now takes its populated branch.
                    mNemsVaccinationDataModel = gson.fromJson(response.optString("response"), NemsVaccinationDataModel.class);
                    initViews();
                } else {
                    mFullView.setVisibility(View.GONE);
                    // optString returns an empty string when message is absent, which falls back
                    // to the generic api_error text.
                    String errorMessage = response.optString("message");
                    Utils.makeAlert(getActivity(), StringUtils.isEmpty(errorMessage) ? App.getAppContext().getString(R.string.api_error) : errorMessage);
                }
            } else {
                mFullView.setVisibility(View.GONE);
                Utils.makeAlert(getActivity(), App.getAppContext().getString(R.string.api_error));
            }
        }, error -> {
            // Transport errors hide the content and show the generic error text; the model stays
            // null and no retry is made.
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
        // requireNonNull throws if the fragment is detached; the back stack is popped immediately,
        // before the base class handling runs.
        Objects.requireNonNull(getActivity()).getSupportFragmentManager().popBackStackImmediate();
        super.onBackPressed();
    }
}
