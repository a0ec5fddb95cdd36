/*
 * Lets the user attach a child member to one of the families held by FamilyManager, or create a
 * new family for it. onCreate reads the member id and first name from the arguments. initViews
 * then either lists the families or, when there are none, hides the list and offers only family
 * creation. Tapping a family row and getting a RESULT_OK back from the family-creation activity
 * both lead to assignChildToSelectedFamily. That method posts the member and family ids and, on
 * success, refreshes the family models before it opens the child tools screen and finishes the
 * activity.
 */
package com.velnoren.limited.Controllers.NEMS.Welcome;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.velnoren.limited.App;
import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseFragment;
import com.velnoren.limited.Controllers.MainControllers.AddFamily.CreateFamilyActivity;
import com.velnoren.limited.Controllers.NEMS.NemsMainController;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.ManageFamily.FamilyManager;
import com.velnoren.limited.Model.ToolsModels.ManageFamily.FamilyModel;
import com.velnoren.limited.Network.ApiConfig;
import com.velnoren.limited.Network.RestProcessor;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.CustomTypefaceSpan;
import com.velnoren.limited.utils.DialogUtils;
import com.velnoren.limited.utils.FontUtil;
import com.velnoren.limited.utils.IConstants;
import com.velnoren.limited.utils.LogUtils;
import com.velnoren.limited.utils.NetworkUtils;
import com.velnoren.limited.utils.StringUtils;
import com.velnoren.limited.utils.Utils;
import com.velnoren.limited.views.RecyclerTouchListener;
import com.velnoren.limited.views.TextViewPlus;

import java.util.List;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment shown for the "ACTION_NEMS_ASSIGN_FAMILY_FRAGMENT" flow, which
 * NemsWelcomeBabyController starts when a temporary member needs a family.
 */
public class NemsAssignChildToFamilyFragment extends BaseFragment {

	@BindView(R.id.tv_select_family_title)
	TextViewPlus mTvSelectFamilyTitle;

	@BindView(R.id.rcv_nems_assign_child_family_selection_list)
	RecyclerView mRcvFamilyListView;

	@BindView(R.id.tv_create_family)
	TextViewPlus mTvCreateFamily;

	public String mMemberFirstName;
	/**
	 * Ties the create-family launch in initViews to the check in onActivityResult, so results for
	 * any other request code are ignored.
	 */
	private final int REQUEST_CODE_NEMS_CREATE_FAMILY = 100;

	private String mMemberId;
	/**
	 * Snapshot taken once in initViews and shared by the adapter and the row click handler, so a
	 * clicked position always indexes the same list that was drawn.
	 */
	private List<FamilyModel> mFamilyList;
	private FamilyListAdapter mFamilyListAdapter;

	/**
	 * With null args no arguments are set, so onCreate leaves the member id and first name null.
	 */
	public static Fragment init(Bundle args) {
		final NemsAssignChildToFamilyFragment fragment = new NemsAssignChildToFamilyFragment();
		if (args != null) {
			fragment.setArguments(args);
		}
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			// The keys match the extras that NemsWelcomeBabyController.showAssignFamilyScreen puts
			// on the intent.
			mMemberId = getArguments().getString("EXTRA_MEMBER_ID");
			mMemberFirstName = getArguments().getString("EXTRA_FIRST_NAME");
		}
	}

	@Override
	protected int getFragmentLayout() {
		return R.layout.fragment_nems_assign_child_to_family;
	}

	@Override
	public void updateActionBar() {

	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initViews();
	}

	private void initViews() {
		mFamilyList = FamilyManager.INSTANCE.getFamilyList();
		// A null list and an empty list are handled alike: the list is hidden, the title says a
		// family is needed, and the button becomes the plain create-family action.
		if (mFamilyList == null || mFamilyList.size() == 0) {
			mRcvFamilyListView.setVisibility(View.GONE);
			setFamilyTitle(String.format(getString(R.string.you_need_family_to_assign_child), mMemberFirstName));
			mTvCreateFamily.setText(R.string.action_create_family);
		} else {
			setFamilyTitle(String.format(getString(R.string.select_the_family), mMemberFirstName));
			mRcvFamilyListView.setVisibility(View.VISIBLE);
			mRcvFamilyListView.setLayoutManager(new LinearLayoutManager(getContext()));
			// The touch listener turns a row position into a family id and assigns the child at
			// once, with no confirmation step.
			mRcvFamilyListView.addOnItemTouchListener(new RecyclerTouchListener(getContext(), mRcvFamilyListView, new RecyclerTouchListener.ClickListener() {
				@Override public void onClick(View view, int position) {
					assignChildToSelectedFamily(mFamilyList.get(position).getId());
				}

				@Override public void onLongClick(View view, int position) {

				}
			}));
			mFamilyListAdapter = new FamilyListAdapter();
			mRcvFamilyListView.setAdapter(mFamilyListAdapter);
			mTvCreateFamily.setText(R.string.create_new_family);
		}

		// The listener is set in both branches, so family creation is always available. The extras
		// mark the request as coming from the NEMS flow, and the outcome returns through
		// onActivityResult.
		mTvCreateFamily.setOnClickListener(view -> {
			Intent intent = new Intent(getActivity(), CreateFamilyActivity.class);
			intent.putExtra("Family", "Yes");
			intent.putExtra("extra_nems_create_family_request", true);
			startActivityForResult(intent, REQUEST_CODE_NEMS_CREATE_FAMILY);
			getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
		});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful result for this request code counts. The new family's id is then
		// assigned straight away, just as if the user had tapped that family in the list.
		if (requestCode == REQUEST_CODE_NEMS_CREATE_FAMILY && resultCode == Activity.RESULT_OK) {
			assignChildToSelectedFamily(data.getStringExtra("EXTRA_FAMILY_ID"));
		}
	}

	private void setFamilyTitle(String title) {
		SpannableString spanText = new SpannableString(title);
		// Bolds the first occurrence of the first name inside the title. For example, with the
		// title "Select family for Amy" and the name "Amy", indexOf gives 18 and the span covers
		// characters 18 to 21.
		spanText.setSpan(new CustomTypefaceSpan("", FontUtil.getSFUIDisplay_Bold()), title.indexOf(mMemberFirstName), title.indexOf(mMemberFirstName) + mMemberFirstName.length(), 0);
		mTvSelectFamilyTitle.setText(spanText);
	}

	private void assignChildToSelectedFamily(String familyId) {
		// Without a network connection only an alert is shown; no request is sent and no progress
		// dialog is opened.
		if (!NetworkUtils.isNetworkAvailable()) {
			Utils.makeAlert(getActivity(), getString(R.string.network_error));
			return;
		}

		String requestUrl = ApiConfig.ENDPOINT_NEMS_ASSIGN_CHILD_TO_FAMILY;

		try {
			JSONObject jsonRequest = new JSONObject();
			jsonRequest.put("member_id", mMemberId);
			jsonRequest.put("family_id", familyId);

			LogUtils.LOGD(TAG, "RequestUrl : " + requestUrl);

			// The dialog opens after the JSON is built and is dismissed on every response and
			// error branch. On success it is dismissed only after the family models have been
			// refreshed.
			DialogUtils.showProgressDialog(getActivity(), R.string.please_wait);

			RestProcessor.INSTANCE.doPost(requestUrl, jsonRequest, apiResponse -> {
				LogUtils.LOGD(TAG, "ApiResponse :" + apiResponse);
				if (apiResponse != null) {
					int statusCode = apiResponse.optInt("status");

					if (statusCode == IConstants.SUCCESS_CODE) {
						// Refresh family models, then show the child tool activated screen
						NemsMainController.getInstance().updateFamilyModels(done -> {
							DialogUtils.dismissProgressDialog();
							NemsWelcomeBabyController.showChildToolActivatedScreen(getActivity(), familyId, mMemberId);
							finishActivity();
						});
					} else {
						DialogUtils.dismissProgressDialog();

						String statusMessage = apiResponse.optString("message");
						// An empty or missing server message falls back to the generic api_error
						// text.
						statusMessage = StringUtils.isEmpty(statusMessage) ? App.getAppContext().getString(R.string.api_error) : statusMessage;
						Utils.makeAlert(getActivity(), statusMessage);

					}
				} else {
					DialogUtils.dismissProgressDialog();
					Utils.makeAlert(getActivity(), App.getAppContext().getString(R.string.api_error));
				}
			}, error -> {
				LogUtils.LOGE(TAG, "VolleyError", error);
				DialogUtils.dismissProgressDialog();
				Utils.makeAlert(getActivity(), App.getAppContext().getString(R.string.api_error));
			});
		} catch (JSONException e) {
			// Errors from building the JSON occur before the dialog is shown, so nothing is left
			// on screen to dismiss.
			LogUtils.LOGE(TAG, "Exception while creating JSON object", e);
		}
	}

	@Override
	public void onBackPressed() {
		// Pops the back stack entry immediately, before the base class handles the back press.
		Objects.requireNonNull(getActivity()).getSupportFragmentManager().popBackStackImmediate();
		super.onBackPressed();
	}

	/**
	 * Binds only the family name for each row. The item count comes from the same mFamilyList, and
	 * the adapter is created only when that list is non-empty.
	 */
	private class FamilyListAdapter extends RecyclerView.Adapter<FamilyListAdapter.FamilyListItemHolder> {

		@Override
		public FamilyListItemHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
			View itemView = LayoutInflater.from(viewGroup.getContext())
					.inflate(R.layout.nems_assign_child_family_list_item, viewGroup, false);
			return new FamilyListItemHolder(itemView);
		}

		@Override
		public void onBindViewHolder(@NonNull FamilyListItemHolder holder, int position) {
			FamilyModel familyModel = mFamilyList.get(position);
			holder.tvFamilyName.setText(familyModel.getName());
		}

		@Override
		public int getItemCount() {
			return mFamilyList.size();
		}

		/**
		 * Caches the name view so that binding a row does not repeat the lookup.
		 */
		class FamilyListItemHolder extends RecyclerView.ViewHolder {
			private TextViewPlus tvFamilyName;

			private FamilyListItemHolder(@NonNull View view) {
				super(view);
				tvFamilyName = view.findViewById(R.id.txt_family_name);
			}
		}
	}

}
