/*
 * Shows and edits a completed pregnancy. onCreate reads the pregnancy id, the family id and a
 * member model from the intent extras, and initViews fills the name, date and mother fields and
 * wires the buttons. Each onResume reloads the pregnancy from the server and rebinds the mother
 * field. The save button sends a PUT with the edited name, and the delete icon sends a DELETE
 * after a confirmation; both finish the screen with RESULT_OK on a success status. The fetched
 * added_child ids are resolved through the shared FamilyManager cache and shown by the nested
 * adapter, whose row taps open the child editor and route its result back through
 * onActivityResult.
 */
package com.velnoren.limited.Controllers.MainControllers.CompletePregnancy;

import static com.velnoren.limited.Network.RestProcessor.BASIC_AUTH_HEADER;
import static com.velnoren.limited.utils.LogUtils.LOGD;
import static com.velnoren.limited.utils.LogUtils.LOGE;
import static com.velnoren.limited.utils.NetworkUtils.isNetworkAvailable;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.velnoren.limited.Adapter.IOnChildMemberSelection;
import com.velnoren.limited.App;
import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseActivity;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.ManageFamily.EditChildManageFamilyActivity;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.ManageFamily.FamilyManager;
import com.velnoren.limited.GlideApp;
import com.velnoren.limited.Model.ToolsModels.ManageFamily.FamilyMemberModel;
import com.velnoren.limited.Network.ApiConfig;
import com.velnoren.limited.Network.RestProcessor;
import com.velnoren.limited.Network.Security.AESUtil;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.DateTimeUtils;
import com.velnoren.limited.utils.DialogUtils;
import com.velnoren.limited.utils.FontUtil;
import com.velnoren.limited.utils.IConstants;
import com.velnoren.limited.utils.PreferenceUtils;
import com.velnoren.limited.utils.StringUtils;
import com.velnoren.limited.utils.Utils;
import com.velnoren.limited.views.DividerItemDecoration;
import com.velnoren.limited.views.TextViewPlus;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * familyMemberModel must be non-null from onCreate onward, because initViews, onResume and
 * updatePregnancyDetails all read it without a null check.
 */
public class EditCompletedPregnancyActivity extends BaseActivity {

    private static final String TAG = EditCompletedPregnancyActivity.class.getSimpleName();

    /**
     * Holds the born-on text, which changes only when a fetch returns a non-empty born_on value.
     */
    @BindView(R.id.txt_date)
    TextViewPlus txtDate;
    @BindView(R.id.et_selectedMother)
    EditText et_selectedMother;
    @BindView(R.id.et_preg_name)
    EditText etName;
    @BindView(R.id.et_dob)
    EditText etEdd;
    /**
     * Save button; a click runs updatePregnancyDetails.
     */
    @BindView(R.id.btn_save_proceed)
    Button btnLogin;
    @BindView(R.id.rcv_member_list)
    RecyclerView rcv_member_List;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.iv_action_delete)
    View iv_action_delete;
    /**
     * Pregnancy member being edited, taken from the parcelable extra or, when a member id is
     * given, from FamilyManager.
     */
    private FamilyMemberModel familyMemberModel;

    private String memberId;
    private MemberListAdapter mChildMemberListAdapter;
    /**
     * Sent as preg_id by both the update request and the delete request.
     */
    private String mPregnancyId;
    /**
     * Used only as family_id in the body of the update request.
     */
    private String mFamilyId;
    /**
     * Request code for the child editor, which lets onActivityResult tell that result apart from
     * any other.
     */
    private final int EDIT_CHILD_RESULT = 122;

    @Override
    protected int getActivityLayout() {
        return R.layout.activity_preg_association;
    }

    @Override
    public Toolbar getToolbar() {
        return toolbar;
    }

    private void initViews() {
        toolbar.setNavigationIcon(R.drawable.back_icon);
        // Back navigation closes the screen with a slide to the right, the reverse of the slide
        // used when the child editor opens.
        toolbar.setNavigationOnClickListener(view -> {
            onBackPressed();
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        });
        // The date and mother fields are disabled, so the date that updatePregnancyDetails sends
        // is the text set just below, and the mother cannot be changed on this screen.
        etEdd.setEnabled(false);
        et_selectedMother.setEnabled(false);
        btnLogin.setTypeface(FontUtil.getSFUIDisplay_Medium());
        etName.setText(familyMemberModel.getFullName());
        // Converts the stored birth date from the yyyy-MM-dd pattern to the dd MMM yyyy display
        // pattern, and that display text later goes out as expected_on.
        etEdd.setText(DateTimeUtils.getDateInFormat(familyMemberModel.getBirthDate(), "yyyy-MM-dd", "dd MMM yyyy"));
        // onResume runs right after onCreate and calls this again with getMother_id, which
        // replaces whatever this call writes into the field.
        updateViewsForMotherId(familyMemberModel.getId());
        // The lambda parameter shadows the field: familyMemberModel here is the tapped child row,
        // not the pregnancy, and its details are copied into extras for the child editor.
        mChildMemberListAdapter = new MemberListAdapter(this, (familyMemberModel, position) -> {
            Intent intent = new Intent(this, EditChildManageFamilyActivity.class);
            intent.putExtra("fname", familyMemberModel.getFirstName());
            intent.putExtra("role", familyMemberModel.getRole());
            intent.putExtra("lname", familyMemberModel.getLastName());
            intent.putExtra("birthdate", familyMemberModel.getBirthDate());
            intent.putExtra("pic", familyMemberModel.getProfileImage());
            intent.putExtra("email", familyMemberModel.getEmail());
            intent.putExtra("id", familyMemberModel.getId());
            // Started for a result so that onActivityResult can close this screen once the child
            // editor reports success.
            startActivityForResult(intent, EDIT_CHILD_RESULT);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rcv_member_List.setLayoutManager(layoutManager);
        rcv_member_List.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        rcv_member_List.setAdapter(mChildMemberListAdapter);
        btnLogin.setOnClickListener(v -> updatePregnancyDetails());

        // Deletion needs a confirmation. Only the positive button calls requestDeletePregnancy
        // with mPregnancyId, and the negative button just dismisses the dialog.
        iv_action_delete.setOnClickListener(view -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.app_name)
                    .setMessage("Do you want to remove?")
                    .setPositiveButton(android.R.string.yes, (dialog, which) -> {
                        requestDeletePregnancy(mPregnancyId);
                    })
                    .setNegativeButton(android.R.string.no, null);
            AlertDialog alertDialog = builder.create();
            alertDialog.show();

            // Called after show, when the dialog's views exist and their typeface can be changed.
            Utils.changeTypefaceInDialog(alertDialog);
        });

    }

    /**
     * Turns a member id into a label for the mother field: the member's first name, or its email
     * when the first name is empty. An empty id, or an id that FamilyManager cannot find, leaves
     * name null and clears the field.
     */
    private void updateViewsForMotherId(String motherId) {
        String name = null;
        if (StringUtils.isNotEmpty(motherId)) {
            FamilyMemberModel motherMember = FamilyManager.INSTANCE.getFamilyMemberById(motherId);
            if (motherMember != null) {
                if (StringUtils.isNotEmpty(motherMember.getFirstName())) {
                    name = motherMember.getFirstName();
                } else {
                    name = motherMember.getEmail();
                }
            }
        }
        et_selectedMother.setText(name);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The screen needs either the parcelable or a member id in its extras, because initViews
        // reads familyMemberModel without a null check.
        if (getIntent() != null && getIntent().getExtras() != null) {
            Bundle mBundle = getIntent().getExtras();
            mPregnancyId = mBundle.getString("EXTRA_PREGNANCY_ID");
            mFamilyId = mBundle.getString("EXTRA_FAMILY_ID");
            familyMemberModel = mBundle.getParcelable("EXTRA_PARCELABLE");
            memberId = mBundle.getString("EXTRA_MEMBER_ID");
        }

        // A member id takes precedence over the passed parcelable
        if (StringUtils.isNotEmpty(memberId))
            familyMemberModel = FamilyManager.INSTANCE.getMemberModel(memberId);

        // Must run after familyMemberModel is resolved, since it reads the model's name, birth
        // date and id.
        initViews();
    }

    /**
     * The only check is for an empty name. Otherwise the family id, the model's mother id, the
     * displayed date text and the name go to requestUpdateFamilyDetails.
     */
    private void updatePregnancyDetails() {
        String name = etName.getText().toString();
        if (StringUtils.isEmpty(name)) {
            Utils.makeAlert(EditCompletedPregnancyActivity.this, R.string.message_pregnancy_name_empty);
        } else {
            requestUpdateFamilyDetails(mFamilyId, familyMemberModel.getMother_id(), etEdd.getText().toString(), name, mPregnancyId);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        LOGD(TAG, "onActivityResult " + resultCode + " " + requestCode + " " + data);
        // Only RESULT_OK results are handled. A result from the child editor finishes this screen
        // with RESULT_OK and passes on the child's data. Any other request code finishes with
        // RESULT_CANCELED when data is non-null, and with null data the screen stays open.
        if (resultCode == RESULT_OK) {
            if (requestCode == EDIT_CHILD_RESULT) {
                setResult(RESULT_OK, data);
                finish();
                overridePendingTransition(0, 0);
            } else {
                if (data != null) {
                    setResult(RESULT_CANCELED, data);
                    finish();
                    overridePendingTransition(0, 0);
                }
            }

        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, which includes the first one after onCreate and each return
        // from the child editor, so the child list and born-on text follow server changes. It uses
        // the model's pregnancy id, not the EXTRA_PREGNANCY_ID value.
        fetchPregnancyDetails(familyMemberModel.getPregnancyId());
        updateViewsForMotherId(familyMemberModel.getMother_id());
    }

    /**
     * Sends a PUT body shaped as {preg_id, pregnancy: {family_id, preg_member_id, expected_on,
     * name}}. The memberId parameter receives the mother id from updatePregnancyDetails, not the
     * field of the same name.
     */
    private void requestUpdateFamilyDetails(String mFamilyId, String memberId, String expectedDate, String name, String pregnancyId) {
        // Each request checks connectivity first and returns after an alert, before any progress
        // dialog has been opened.
        if (!isNetworkAvailable()) {
            Utils.makeAlert(this, getString(R.string.network_error));
            return;
        }

        String requestUrl = ApiConfig.getApiBaseUrl() + "/pregnancy/update_preg.json?";
        LOGD(TAG, "RequestUrl : " + requestUrl);
        try {
            JSONObject params = new JSONObject();
            JSONObject familyData = new JSONObject();
            familyData.put("family_id", mFamilyId);
            familyData.put("preg_member_id", memberId);
            familyData.put("expected_on", expectedDate);
            familyData.put("name", name);

            params.put("preg_id", pregnancyId);
            params.put("pregnancy", familyData);

            LOGD(TAG, "RequestObject : " + params);
            // Both callbacks dismiss this progress dialog before doing anything else.
            DialogUtils.showProgressDialog(this, R.string.please_wait);
            RestProcessor.INSTANCE.doPut(BASIC_AUTH_HEADER, requestUrl, params,
                    response -> {
                        DialogUtils.dismissProgressDialog();
                        LOGD(TAG, "ApiResponse : " + response);
                        // A null response only closes the progress dialog and shows no alert.
                        if (response != null) {
                            if (response.optInt("status") == IConstants.SUCCESS_CODE) {
                                // On success the shared family data is refreshed before the screen
                                // finishes, and the server message is returned under the myData
                                // extra.
                                FamilyManager.INSTANCE.requestUpdateFamiliesData();
                                Intent resultIntent = new Intent();
                                resultIntent.putExtra("myData", response.optString("message"));
                                setResult(RESULT_OK, resultIntent);
                                finish();
                                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                            } else {
                                // A failure status shows the server's message and keeps the screen
                                // open, so the user can retry.
                                Utils.makeAlert(EditCompletedPregnancyActivity.this, response.optString("message"));
                            }
                        }
                    }, error -> {
                        // A Volley error closes the dialog and shows the generic API error, and
                        // the screen stays open.
                        LOGE(TAG, "VolleyError ", error);
                        DialogUtils.dismissProgressDialog();
                        Utils.makeAlert(EditCompletedPregnancyActivity.this, getString(R.string.api_error));
                    });
        } catch (JSONException e) {
            // A JSON error can only come from the puts above, so it is logged before any dialog
            // has been shown or any request sent.
            LOGE(TAG, "JSONException while updating pregnancy details.", e);
        }
    }

    private void requestDeletePregnancy(String pregnancy_id) {
        if (!isNetworkAvailable()) {
            Utils.makeAlert(this, getString(R.string.network_error));
            return;
        }

        // The pregnancy id is sent in the query string, and the request has no body.
        String requestUrl = ApiConfig.getApiBaseUrl() + "/pregnancy/delete_preg.json?preg_id=" + pregnancy_id;
        LOGD(TAG, "RequestUrl : " + requestUrl);

        DialogUtils.showProgressDialog(this, R.string.loading);
        RestProcessor.INSTANCE.doDelete(BASIC_AUTH_HEADER, requestUrl, response -> {
            DialogUtils.dismissProgressDialog();
            LOGD(TAG, "ApiResponse : " + response);
            if (response != null) {
                if (response.optInt("status") == IConstants.SUCCESS_CODE) {
                    FamilyManager.INSTANCE.requestUpdateFamiliesData();
                    // Besides refreshing the family data, sets flags so that the dashboard and
                    // events screens reload.
                    PreferenceUtils.saveShouldRefreshDashboard(true);
                    PreferenceUtils.saveShouldRefreshEvents(true);
                    // An empty result intent is enough to tell the caller that the delete
                    // succeeded.
                    setResult(RESULT_OK, new Intent());
                    finish();
                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                } else {
                    Utils.makeAlert(EditCompletedPregnancyActivity.this, response.optString("message"));
                }
            } else {
                // A null response gets the generic API error, unlike the update request, which
                // stays silent in that case.
                Utils.makeAlert(EditCompletedPregnancyActivity.this, getString(R.string.api_error));
            }
        }, error -> {
            LOGE(TAG, "VolleyError ", error);
            DialogUtils.dismissProgressDialog();
            Utils.makeAlert(EditCompletedPregnancyActivity.this, getString(R.string.api_error));
        });
    }

    private void fetchPregnancyDetails(String pregnancyId) {
        if (!isNetworkAvailable()) {
            Utils.makeAlert(this, getString(R.string.network_error));
            return;
        }

        String requestUrl = ApiConfig.getApiBaseUrl() + "/pregnancy/get_preg_info.json?&preg_id=" + pregnancyId;
        LOGD(TAG, "RequestUrl : " + requestUrl);

        DialogUtils.showProgressDialog(EditCompletedPregnancyActivity.this, R.string.please_wait);
        // Unlike the update and delete requests, this GET passes no auth header.
        RestProcessor.INSTANCE.doGet(requestUrl, response -> {
            DialogUtils.dismissProgressDialog();
            LOGD(TAG, "ApiResponse : " + response);
            if (response != null) {
                if (response.optInt("status") == IConstants.SUCCESS_CODE) {
                    List<FamilyMemberModel> addedChildList = new ArrayList<>();
                    // Reads the key pregnanacy as spelled. optJSONObject returns null when the key
                    // is absent, and then the list and the date are left as they were.
                    JSONObject mPregnancyJsonObject = response.optJSONObject("pregnanacy");
                    if (mPregnancyJsonObject != null) {
                        String bornOn = mPregnancyJsonObject.optString("born_on");
                        JSONArray added_child = mPregnancyJsonObject.optJSONArray("added_child");
                        if (added_child != null) {
                            // Each id is looked up in the local FamilyManager cache, and ids with
                            // no cached member are skipped. For example, three ids of which one is
                            // unknown give two rows.
                            for (int index = 0; index < added_child.length(); index++) {
                                String member_id = added_child.optString(index);
                                FamilyMemberModel memberModel = FamilyManager.INSTANCE.getFamilyMemberById(member_id);
                                if (memberModel != null) {
                                    addedChildList.add(memberModel);
                                }
                            }
                        }
                        // Runs even when added_child is absent, in which case the list is replaced
                        // by an empty one.
                        mChildMemberListAdapter.updateData(addedChildList);
                        // The born-on text is updated only for a non-empty value, so an empty
                        // born_on keeps the previous text.
                        if (StringUtils.isNotEmpty(bornOn)) {
                            String bornOnFormatted = DateTimeUtils.getDateAsFormattedString(bornOn, "dd MMM yyyy");
                            // born_on is reformatted to dd MMM yyyy and placed into the born_on
                            // string resource's format.
                            txtDate.setText(String.format(getString(R.string.born_on), bornOnFormatted));
                        }
                    }
                } else {
                    Utils.makeAlert(EditCompletedPregnancyActivity.this, response.optString("message"));
                }
            } else {
                Utils.makeAlert(EditCompletedPregnancyActivity.this, getString(R.string.api_error));
            }
        }, error -> {
            LOGE(TAG, "VolleyError ", error);
            DialogUtils.dismissProgressDialog();
            Utils.makeAlert(EditCompletedPregnancyActivity.this, getString(R.string.api_error));
        });
    }


    /**
     * Rows come only from updateData. Until the first fetch returns, the list is null and
     * getItemCount reports zero.
     */
    private class MemberListAdapter extends RecyclerView.Adapter<ChildMemberListItemHolder> {

        Context mContext;
        List<FamilyMemberModel> memberModelList;
        IOnChildMemberSelection mOnChildMemberSelection;

        public MemberListAdapter(Context context, IOnChildMemberSelection onChildMemberSelection) {
            this.mContext = context;
            this.mOnChildMemberSelection = onChildMemberSelection;
        }

        /**
         * Keeps the caller's list by reference and redraws every row.
         */
        public void updateData(List<FamilyMemberModel> familyMemberModelList) {
            this.memberModelList = familyMemberModelList;
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public ChildMemberListItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View mConvertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.child_member_list_item, parent, false);
            return new ChildMemberListItemHolder(mConvertView);
        }

        @Override
        public void onBindViewHolder(@NonNull ChildMemberListItemHolder holder, int position) {
            FamilyMemberModel familyMemberModel = memberModelList.get(position);
            // The role is read without a null check, both for this label and for the comparison
            // below.
            holder.tv_member_name.setText(familyMemberModel.getFullName() + " (" + familyMemberModel.getRole() + ")");
            holder.tv_member_age.setText(familyMemberModel.getAge());
            Drawable background = App.getAppContext().getResources().getDrawable(R.drawable.round_pointers_member);
            String role = familyMemberModel.getRole();
            // Only the roles Daughter or girl, in any letter case, take the female palette and
            // icons; every other role goes to the male branch.
            if (role.equalsIgnoreCase("Daughter") || role.equalsIgnoreCase("girl")) {
                int[] colorArray = App.getAppContext().getResources().getIntArray(R.array.female_thumbnail_color);
                // A new Random picks the tint on each bind, so a row's circle color can change
                // whenever the row is rebound, such as after updateData or while scrolling.
                int index = new Random().nextInt(colorArray.length);
                int color = colorArray[index];
                background.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.MULTIPLY));
                // The 7-pixel padding keeps the tinted background visible as a ring around the
                // cropped image.
                holder.iv_member_image.setPadding(7, 7, 7, 7);
                holder.iv_member_image.setBackground(background);
                holder.tv_member_age.setCompoundDrawablesWithIntrinsicBounds(R.drawable.girl_icon, 0, 0, 0);
                // The stored profile image value is decrypted into a URL before loading, then
                // cropped to a circle, with the girl placeholder shown until it loads.
                GlideApp.with(App.getAppContext()).load(AESUtil.decryptImageUrl(familyMemberModel.getProfileImage())).transform(new CircleCrop()).placeholder(AppCompatResources.getDrawable(App.getAppContext(), R.drawable.ic_girl_image_60_x_60)).into(holder.iv_member_image);
            } else {
                int[] colorArray = App.getAppContext().getResources().getIntArray(R.array.male_thumbnail_color);
                int index = new Random().nextInt(colorArray.length);
                int color = colorArray[index];
                background.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.MULTIPLY));
                holder.iv_member_image.setBackground(background);
                holder.iv_member_image.setPadding(7, 7, 7, 7);
                holder.tv_member_age.setCompoundDrawablesWithIntrinsicBounds(R.drawable.boy_icon, 0, 0, 0);
                GlideApp.with(App.getAppContext()).load(AESUtil.decryptImageUrl(familyMemberModel.getProfileImage())).transform(new CircleCrop()).placeholder(AppCompatResources.getDrawable(App.getAppContext(), R.drawable.ic_boy_image_60_x_60)).into(holder.iv_member_image);
            }
            // The listener captures this row's model and position, and does nothing when no
            // selection callback was given.
            holder.itemView.setOnClickListener(v -> {
                if (mOnChildMemberSelection != null) {
                    mOnChildMemberSelection.onMemberSelected(familyMemberModel, position);
                }
            });

        }

        @Override
        public int getItemCount() {
            // Returns zero for a null list, so the RecyclerView can be drawn before any data
            // arrives.
            return memberModelList == null ? 0 : memberModelList.size();
        }
    }

    /**
     * Looks up the three row views once per holder, so that onBindViewHolder can reuse them.
     */
    private static class ChildMemberListItemHolder extends RecyclerView.ViewHolder {
        ImageView iv_member_image;
        TextViewPlus tv_member_age;
        TextViewPlus tv_member_name;

        public ChildMemberListItemHolder(View view) {
            super(view);
            iv_member_image = view.findViewById(R.id.iv_member_image);
            tv_member_age = view.findViewById(R.id.tv_member_age);
            tv_member_name = view.findViewById(R.id.tv_member_name);
        }
    }
}
