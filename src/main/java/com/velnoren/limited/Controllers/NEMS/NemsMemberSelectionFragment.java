/*
 * Lists families, each with its GP-clinic members in a nested list, and routes the tapped member
 * according to the EXTRA_SEND_TO_CONTROLLER argument. Each family row gets its own member adapter
 * that loads that family's members. A member with no NHS number is sent to the NHS-number entry
 * screen. Routing for that member resumes when an NhsNumberEnteredEvent carrying its id arrives,
 * which is why the fragment stays on EventBus from onCreate to onDestroy. Routing either hands the
 * member to NemsMainController's subscription flow or returns its id as the host activity's
 * result.
 */
package com.velnoren.limited.Controllers.NEMS;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseFragment;
import com.velnoren.limited.Controllers.NEMS.Common.NemsPlaceHolderActivity;
import com.velnoren.limited.Controllers.NEMS.Subscribe.NemsSubscribeController;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.ManageFamily.FamilyManager;
import com.velnoren.limited.Model.ToolsModels.ManageFamily.FamilyMemberModel;
import com.velnoren.limited.Model.ToolsModels.ManageFamily.FamilyModel;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.StringUtils;
import com.velnoren.limited.utils.Utils;
import com.velnoren.limited.views.DividerItemDecoration;
import com.velnoren.limited.views.TextViewPlus;

import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import static com.velnoren.limited.utils.LogUtils.LOGD;

public class NemsMemberSelectionFragment extends BaseFragment {

  private final String TAG = "NemsMemberSelectionFragment";

  @BindView(R.id.tv_select_member_title)
  TextViewPlus mTvSelectMemberTitle;

  @BindView(R.id.rcv_family_member_list)
  RecyclerView mRecyclerViewFamilyMemberList;

  /**
   * Read once in initViews and not reloaded, so family changes made while this screen is open show
   * only after the view is recreated.
   */
  private List<FamilyModel> mFamilyList;
  /**
   * Set from arguments in onCreate and defaulting to 1 when the key is missing. With no arguments
   * bundle at all it stays 0, which falls to the default branch of handleSendToController.
   */
  private int mSendToWhichController;
  private String mTitle;

  @Override
  protected int getFragmentLayout() {
    return R.layout.fragment_nems_family_member_select;
  }

  /**
   * A null bundle leaves arguments unset, so mSendToWhichController stays 0 and mTitle stays null.
   */
  public static Fragment init(Bundle args) {
    NemsMemberSelectionFragment fragment = new NemsMemberSelectionFragment();
    if (args != null) fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getArguments() != null) {
      mSendToWhichController = getArguments().getInt("EXTRA_SEND_TO_CONTROLLER", NemsMainController.SEND_TO_MANAGE_NEMS_CONTROLLER);
      mTitle = getArguments().getString("EXTRA_TITLE");
    }
    // Registered in onCreate rather than with the view, so NhsNumberEnteredEvent is still received
    // while another screen is in front, as long as this fragment has not been destroyed.
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    updateActionBar();
    initViews();
  }

  @Override
  public void onBackPressed() {
    Objects.requireNonNull(getActivity()).getSupportFragmentManager().popBackStack();
    super.onBackPressed();
  }

  @Override
  public void onDestroy() {
    if (EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().unregister(this);
    }
    super.onDestroy();
  }

  @Override
  public void updateActionBar() {
  }

  /**
   * Builds the family list and adapter on every view creation, taking a fresh family snapshot each
   * time.
   */
  private void initViews() {
    mFamilyList = FamilyManager.INSTANCE.getFamilyList();
    updateTitle();

    RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
    RecyclerView.Adapter adapter = new FamilySelectionListAdapter();
    mRecyclerViewFamilyMemberList.setLayoutManager(layoutManager);
    mRecyclerViewFamilyMemberList.setAdapter(adapter);
  }

  /**
   * An explicit title always wins. Without one, subscribe mode shows the messages string, and any
   * other mode keeps the layout's own text.
   */
  private void updateTitle() {
    if (StringUtils.isNotEmpty(mTitle)) {
      mTvSelectMemberTitle.setText(mTitle);
    } else if (mSendToWhichController == NemsMainController.SEND_TO_SUBSCRIBE_NEMS_CONTROLLER) {
      mTvSelectMemberTitle.setText(R.string.messages);
    }
  }

  /**
   * Returns false only in manage mode, where nothing happens; callers here ignore the result. Mode
   * 2 starts the subscription flow. Any other value, such as 0 from missing arguments, finishes a
   * NemsPlaceHolderActivity host. When that host was started for a result, it first sets RESULT_OK
   * with the member id.
   */
  private boolean handleSendToController(FamilyMemberModel model) {
    switch (mSendToWhichController) {
      case NemsMainController.SEND_TO_MANAGE_NEMS_CONTROLLER:
        return false;
      case NemsMainController.SEND_TO_SUBSCRIBE_NEMS_CONTROLLER:
        NemsMainController.getInstance()
            .handleNemsSubscription(getActivity(), model);
        break;
      default:
        if(getActivity() != null && getActivity() instanceof NemsPlaceHolderActivity) {
          if(getActivity().getCallingActivity() != null) {
            Intent intent = new Intent();
            intent.putExtra("EXTRA_MEMBER_ID", model.getId());
            getActivity().setResult(Activity.RESULT_OK, intent);
          }
          getActivity().finish();
        }
        break;
    }
    return true;
  }

  /**
   * Delivered on the main thread, so routing can start activities directly from here.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(NhsNumberEnteredEvent event) {
    onNhsNumberEntered(event.memberId);
  }

  /**
   * An id not found in FamilyManager is ignored, so no routing happens for it.
   */
  public void onNhsNumberEntered(String memberId) {
    FamilyMemberModel family = FamilyManager.INSTANCE.getFamilyMemberById(memberId);
    if (family == null) return;
    handleSendToController(family);
  }

  private class FamilySelectionListAdapter
      extends RecyclerView.Adapter<FamilySelectionListAdapter.FamilySelectionViewHolder> {

    @NonNull
    @Override
    public FamilySelectionListAdapter.FamilySelectionViewHolder onCreateViewHolder(
        @NonNull ViewGroup parent, int viewType) {
      View view = LayoutInflater.from(parent.getContext())
          .inflate(R.layout.link_clinic_family_selection_list_item, parent, false);

      return new FamilySelectionListAdapter.FamilySelectionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FamilySelectionListAdapter.FamilySelectionViewHolder holder,
        int position) {

      // Every bind creates a new member adapter and layout manager for the nested list, so
      // recycled rows show the correct family's members.
      FamilyModel model = mFamilyList.get(position);

      holder.tvFamilyName.setText(model.getName());
      RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
      RecyclerView.Adapter adapter = new MemberSelectionListAdapter(model.getId());
      holder.recyclerViewMemberList.setLayoutManager(layoutManager);
      // Adds the divider only once per holder, so recycled rows keep a single decoration.
      if (holder.recyclerViewMemberList.getItemDecorationCount() == 0) {
        holder.recyclerViewMemberList.addItemDecoration(
            new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));
      }
      holder.recyclerViewMemberList.setAdapter(adapter);
    }

    @Override
    public int getItemCount() {
      return mFamilyList.size();
    }

    class FamilySelectionViewHolder extends RecyclerView.ViewHolder {

      TextViewPlus tvFamilyName;
      RecyclerView recyclerViewMemberList;

      public FamilySelectionViewHolder(@NonNull View itemView) {
        super(itemView);

        tvFamilyName = itemView.findViewById(R.id.tv_family_name);
        recyclerViewMemberList = itemView.findViewById(R.id.rcv_member_list);
      }
    }
  }

  private class MemberSelectionListAdapter
      extends RecyclerView.Adapter<MemberSelectionListAdapter.MemberSelectionViewHolder> {

    private String familyId;
    private List<FamilyMemberModel> familyMemberModels;

    /**
     * The member list for this family is fetched once, when the adapter is built.
     */
    public MemberSelectionListAdapter(String familyId) {
      this.familyId = familyId;
      familyMemberModels = FamilyManager.INSTANCE.getAllFamilyMembersForGpClinic(familyId);
    }

    @NonNull
    @Override
    public MemberSelectionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
      View view = LayoutInflater.from(parent.getContext())
          .inflate(R.layout.link_clinic_member_selection_list_item, parent, false);

      return new MemberSelectionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MemberSelectionViewHolder holder, int position) {

      FamilyMemberModel model = familyMemberModels.get(position);
      // "NoAccess" members are disabled and dimmed to 30% opacity. The else branch restores the
      // state, because recycled rows may have been dimmed by an earlier bind.
      if (model.getClinicDetailsModel() != null
          && "NoAccess".equalsIgnoreCase(model.getClinicDetailsModel().getActionIdentifier())) {
        holder.memberLayout.setEnabled(false);
        holder.memberLayout.setAlpha(0.3f);
      } else {
        holder.memberLayout.setEnabled(true);
        holder.memberLayout.setAlpha(1.0f);
      }

      holder.tvMemberName.setText(model.getFullName());
      Utils.renderToolbarProfileImage(model, holder.memberDp, position);

      String userRole = model.getRole();
      // Sons and daughters show their age with a gendered icon; every other role, listed or not,
      // shows the role text itself.
      if ("Daughter".equalsIgnoreCase(userRole)) {
        holder.tvMemberDescription.setText(model.getAge());
        holder.tvMemberDescription.setCompoundDrawablesWithIntrinsicBounds(R.drawable.girl_icon, 0, 0, 0);
      } else if ("Son".equalsIgnoreCase(userRole)) {
        holder.tvMemberDescription.setText(model.getAge());
        holder.tvMemberDescription.setCompoundDrawablesWithIntrinsicBounds(R.drawable.boy_icon, 0, 0, 0);
      } else if ("Brother".equalsIgnoreCase(userRole)
          || "Uncle".equalsIgnoreCase(userRole)
          || "Father".equalsIgnoreCase(userRole)
          || "Grand Father".equalsIgnoreCase(userRole)
          || "Aunt".equalsIgnoreCase(userRole)
          || "Grand Mother".equalsIgnoreCase(userRole)
          || "Mother".equalsIgnoreCase(userRole)
          || "Sister".equalsIgnoreCase(userRole)) {
        holder.tvMemberDescription.setText(userRole);
      } else {
        holder.tvMemberDescription.setText(userRole);
      }

      holder.memberLayout.setOnClickListener(v -> {
        LOGD(TAG, "on member/child select, clinic link state: " + model.getClinicLinkState()
            + ", memberId: " + model.getId());

        // An empty NHS number opens the entry screen instead of routing. Routing resumes later in
        // onEvent when the matching NhsNumberEnteredEvent arrives.
        if (StringUtils.isEmpty(model.getNhs_number())) {
          NemsSubscribeController.showEnterNhsNumberScreen(getActivity(), model.getId());
        } else {
          handleSendToController(model);
        }

      });
    }

    @Override
    public int getItemCount() {
      return familyMemberModels.size();
    }

    class MemberSelectionViewHolder extends RecyclerView.ViewHolder {

      ConstraintLayout memberLayout;
      TextViewPlus tvMemberName;
      TextViewPlus tvMemberDescription;
      TextViewPlus tvGpDescription;
      ImageView memberDp;

      public MemberSelectionViewHolder(@NonNull View itemView) {
        super(itemView);
        memberLayout = itemView.findViewById(R.id.rl_member_layout);
        tvMemberName = itemView.findViewById(R.id.tv_member_name);
        tvMemberDescription = itemView.findViewById(R.id.tv_member_description);
        tvGpDescription = itemView.findViewById(R.id.tv_gp_description);
        // The GP description is hidden once at creation and never shown by this adapter.
        tvGpDescription.setVisibility(View.GONE);
        memberDp = itemView.findViewById(R.id.iv_member_dp);
      }
    }
  }
}
