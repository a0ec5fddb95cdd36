/*
 * Shows a RecyclerView list that mixes three kinds of rows: a family card that lists its members,
 * a received invitation and a sent invitation. The row kind at each position comes from the
 * model's item type. For a family card, onBindViewHolder inflates one child view per member into
 * the card, fills in the name, role or age and a Glide-loaded circular avatar, and wires each
 * member row to a profile screen or an invitation dialog. The dialogs call private request methods
 * that check connectivity, send a request through RestProcessor and show the server's message;
 * most then ask FamilyManager to reload and flag the dashboard and events for refresh. The
 * childcount field is state shared by every card: an add button writes it just before
 * handleAddChildClick reads it.
 */
package com.velnoren.limited.Adapter.ManageAdapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Constraints;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Response;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.velnoren.limited.App;
import com.velnoren.limited.Controllers.MainControllers.AddAdult.AddAdultController;
import com.velnoren.limited.Controllers.MainControllers.AddChild.AddChildControllerActivity;
import com.velnoren.limited.Controllers.MainControllers.HandHold.HandHoldController;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.ManageFamily.EditManageFamilyActivity;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.ManageFamily.EditManageFamilyElderActivity;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.ManageFamily.FamilyManager;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.Profiles.UserProfileDetailsActivity;
import com.velnoren.limited.GlideApp;
import com.velnoren.limited.Model.ToolsModels.ManageFamily.FamilyMemberModel;
import com.velnoren.limited.Model.ToolsModels.ManageFamily.FamilyModel;
import com.velnoren.limited.Model.ToolsModels.ManageFamily.ReceivedInvitationModel;
import com.velnoren.limited.Model.ToolsModels.ManageFamily.SentInvitationModel;
import com.velnoren.limited.Network.ApiConfig;
import com.velnoren.limited.Network.RestProcessor;
import com.velnoren.limited.Network.Security.AESUtil;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.DialogUtils;
import com.velnoren.limited.utils.EventLogger;
import com.velnoren.limited.utils.FontUtil;
import com.velnoren.limited.utils.IConstants;
import com.velnoren.limited.utils.LogUtils;
import com.velnoren.limited.utils.NetworkUtils;
import com.velnoren.limited.utils.PreferenceUtils;
import com.velnoren.limited.utils.StringUtils;
import com.velnoren.limited.utils.Utils;
import com.velnoren.limited.views.TextViewPlus;

import java.util.List;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Needs an Activity rather than a plain Context, because the add-child flow reads the activity's
 * intent and starts it for a result. Most other screens are opened through the ActivityStarter, so
 * the host decides how they are launched.
 */
public class ManageFamilyAdapter extends RecyclerView.Adapter<MainViewHolder> {


    /**
     * The constructor stores the caller's list reference as given. add, remove and addAll
     * therefore change that same list, while updateFamilyData swaps in a different one.
     */
    List<FamilyAdapterModel> mFamilyAdapterModels;

    /**
     * Used for inflating, resources, dialogs and alerts, and by handleAddChildClick for getIntent,
     * startActivityForResult and overridePendingTransition.
     */
    private final Activity mContext;

    /**
     * Receives every profile and edit Intent built in this adapter except the add-child one, which
     * goes straight through mContext.
     */
    private final ActivityStarter activityStarter;

    private static final String TAG = "ManageFamilyAdapter";

    public ManageFamilyAdapter(Activity mContext, List<FamilyAdapterModel> mFamilyAdapterModels, ActivityStarter activityStarter) {
        this.mContext = mContext;
        this.activityStarter = activityStarter;
        this.mFamilyAdapterModels = mFamilyAdapterModels;
    }

    @Override
    public int getItemViewType(int position) {
        // onCreateViewHolder and onBindViewHolder both switch on this value, so each model's item
        // type must be one of the three FamilyAdapterModel constants for its row to be built and
        // bound.
        return mFamilyAdapterModels.get(position).getItemType();
    }

    // View types: 0 = family card, 1 = received invitation, 2 = sent invitation
    @Override
    public MainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewGroup v;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Each branch inflates its row layout with attachToRoot false, because RecyclerView
        // attaches the returned view itself, and wraps it in the holder subclass that
        // onBindViewHolder later casts back to.
        switch (viewType) {
            case FamilyAdapterModel.TYPE_FAMILY:
                v = (ViewGroup) inflater.inflate(R.layout.raw_main_manage_family, parent, false);
                return new Page_ManageFamily(v);

            case FamilyAdapterModel.TYPE_RECEIVED_REQUEST:
                v = (ViewGroup) inflater.inflate(R.layout.raw_managefamily_receive_requst, parent, false);
                return new Page_ReceiveRequest(v);

            case FamilyAdapterModel.TYPE_SENT_REQUEST:
                v = (ViewGroup) inflater.inflate(R.layout.raw_managefamily_sent_request, parent, false);
                return new Page_SentRequest(v);


        }
        return null;
    }

    @Override
    public void onBindViewHolder(MainViewHolder holder, int position) {
        // The switch below uses the holder's own view type, which was fixed in onCreateViewHolder
        // from this same model's item type, so the cast in each case matches the model read here.
        FamilyAdapterModel adapterModel = mFamilyAdapterModels.get(position);

        switch (holder.getItemViewType()) {
            case FamilyAdapterModel.TYPE_FAMILY:
                final Page_ManageFamily page_manageFamily = (Page_ManageFamily) holder;
                // Holders are recycled between positions, so the card must be emptied first.
                // Without this, a reused card would keep the member rows of the family it showed
                // before and append the new family's rows after them.
                page_manageFamily.layout.removeAllViews();
                LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                final FamilyModel familyModel = adapterModel.getFamily();
                final List<FamilyMemberModel> membersList = familyModel.getFamilyMember();
                // Counts only this family's members and starts at zero on every bind, so the value
                // stays current after the list changes.
                int familyChildCount = 0;

                // The loop index is both the insert position in the card layout and the tag stored
                // on the row, so row order follows the order of the member list.
                for (int index = 0; index < membersList.size(); index++) {
                    final FamilyMemberModel memberModel = membersList.get(index);
                    // Inflated with no parent, so the row has no layout params of its own; the
                    // full-width, wrap-height params built next are applied when it is added at
                    // the end of the loop.
                    View view = inflater.inflate(R.layout.raw_child_manage_family, null, false);

                    Constraints.LayoutParams layoutParams = new Constraints.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                    TextViewPlus main_name = (TextViewPlus) view.findViewById(R.id.main_name);
                    TextViewPlus txt_request = (TextViewPlus) view.findViewById(R.id.txt_request);
                    TextViewPlus txt_age = (TextViewPlus) view.findViewById(R.id.txt_age);


                    final ImageView imageView = (ImageView) view.findViewById(R.id.imageView2);

                    // Builds the display name: an empty first name falls back to the email,
                    // otherwise the last name is appended when present. For example, "Ana" and
                    // "Ruiz" give "Ana Ruiz", "Ana" with no last name stays "Ana", and an empty
                    // first name shows the email.
                    String name = memberModel.getFirstName();
                    if (StringUtils.isEmpty(name))
                        name = memberModel.getEmail();
                    else if (StringUtils.isNotEmpty(memberModel.getLastName()))
                        name = name + " " + memberModel.getLastName();

                    // Status is compared without case. Full members show the built name and hide
                    // the request label. The two join-request statuses show the email and the
                    // status text instead. Any other status leaves these views as they were
                    // inflated. The role or age text set here can be replaced further down.
                    if ("member".equalsIgnoreCase(memberModel.getStatus())) {
                        main_name.setText(name);
                        // An "administrator" role, in any case, is displayed as "Creator". An
                        // empty role is set unchanged, which leaves the age line blank.
                        if (StringUtils.isNotEmpty(memberModel.getRole()))
                            txt_age.setText(memberModel.getRole().equalsIgnoreCase("administrator") ? "Creator" : memberModel.getRole());
                        else
                            txt_age.setText(memberModel.getRole());
                        txt_request.setVisibility(View.GONE);
                    } else if ("Join request received".equalsIgnoreCase(memberModel.getStatus())) {
                        txt_request.setVisibility(View.VISIBLE);
                        txt_request.setText(memberModel.getStatus());
                        main_name.setText(memberModel.getEmail());
                        txt_age.setText(memberModel.getRole());
                    } else if ("Join request sent".equalsIgnoreCase(memberModel.getStatus())) {
                        txt_request.setText(memberModel.getStatus());
                        txt_request.setVisibility(View.VISIBLE);
                        main_name.setText(memberModel.getEmail());
                        txt_age.setText(memberModel.getRole());
                    }


                    // Expected members use the key "isExpected" for the placeholder lookup and the
                    // colour choice. Everyone else uses their role string, so the same value
                    // drives the placeholder, the tint and the padding.
                    String RoleName = "";

                    if (memberModel.getIsExpected())
                        RoleName = "isExpected";
                    else
                        RoleName = memberModel.getRole();

                    // This resource is not shown directly. It becomes Glide's error drawable
                    // below, so it appears when the image URL is empty or fails to load.
                    int imageResource = Utils.getPlaceholderImageForRole(RoleName);

                    Drawable drawable = mContext.getResources().getDrawable(R.drawable.round_pointers_member);

                    // Exactly five male roles take a colour from the male array. Every other key,
                    // including "isExpected", "Daughter" and unknown roles, takes one from the
                    // female array. The index is drawn again on each bind, so a member's tint can
                    // change whenever the row is rebound; for an array of length 5 the index is 0
                    // to 4.
                    if ("Son".equalsIgnoreCase(RoleName) || "Brother".equalsIgnoreCase(RoleName) || "Uncle".equalsIgnoreCase(RoleName)
                            || "Father".equalsIgnoreCase(RoleName) || "Grand Father".equalsIgnoreCase(RoleName)) {
                        int[] rainbow = App.getAppContext().getResources().getIntArray(R.array.male_thumbnail_color);
                        int i = new Random().nextInt(rainbow.length);
                        int randomAndroidColor = rainbow[i];
                        // MULTIPLY combines the drawable's pixels with the chosen colour, tinting
                        // the round background behind the avatar.
                        drawable.setColorFilter(new PorterDuffColorFilter(randomAndroidColor, PorterDuff.Mode.MULTIPLY));
                    } else {
                        int[] rainbow = App.getAppContext().getResources().getIntArray(R.array.female_thumbnail_color);
                        int i = new Random().nextInt(rainbow.length);
                        int randomAndroidColor = rainbow[i];
                        drawable.setColorFilter(new PorterDuffColorFilter(randomAndroidColor, PorterDuff.Mode.MULTIPLY));
                    }


                    imageView.setBackground(drawable);

                    // An empty profile image gets a 10-pixel inset so the placeholder sits inside
                    // the tinted circle. Any non-empty image reaches the final branch and is drawn
                    // with no padding, so the cropped photo fills the circle.
                    if (StringUtils.isEmpty(memberModel.getProfileImage())) {
                        imageView.setPadding(10, 10, 10, 10);
                    } else if (StringUtils.isEmpty(memberModel.getProfileImage()) && ("Brother".equalsIgnoreCase(RoleName) || "Uncle".equalsIgnoreCase(RoleName)
                            || "Father".equalsIgnoreCase(RoleName) || "Grand Father".equalsIgnoreCase(RoleName))) {
                        imageView.setPadding(10, 10, 10, 10);
                    } else if (StringUtils.isEmpty(memberModel.getProfileImage()) && ("Aunt".equalsIgnoreCase(RoleName) ||
                            "Grand Mother".equalsIgnoreCase(RoleName) || "Mother".equalsIgnoreCase(RoleName) || "Sister".equalsIgnoreCase(RoleName))) {
                        imageView.setPadding(10, 10, 10, 10);
                    } else {
                        imageView.setPadding(0, 0, 0, 0);
                    }


                    // The stored image value is decrypted by AESUtil before Glide loads it. The
                    // result is circle-cropped and cross-faded in. Loading with the application
                    // context ties the request to the app's lifetime rather than to this
                    // activity's.
                    GlideApp.with(App.getAppContext())
                            .load(AESUtil.decryptImageUrl(memberModel.getProfileImage())).listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            // Restores the placeholder inset when a remote image fails, because a
                            // non-empty image had its padding set to zero above.
                            imageView.setPadding(10, 10, 10, 10);
                            // Returning false lets Glide go on and show the error drawable set
                            // below.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            // Returning false lets Glide put the loaded image into the view as
                            // usual.
                            return false;
                        }
                    }).error(ContextCompat.getDrawable(mContext, imageResource)).transform(new CircleCrop())
                            .transition(DrawableTransitionOptions.withCrossFade()).into(imageView);


                    // Overrides the age line by raw role, after the status branch above has run.
                    // Daughters and sons show their age with a girl or boy icon, the listed adult
                    // roles show the role name, and expected members show their age. For example,
                    // a member with role "Son" first gets "Son" and then has it replaced by the
                    // age with the boy icon. "Creator" survives only for roles outside these
                    // lists.
                    if ("Daughter".equalsIgnoreCase(memberModel.getRole())) {
                        txt_age.setText(memberModel.getAge());
                        txt_age.setCompoundDrawablesWithIntrinsicBounds(R.drawable.girl_icon, 0, 0, 0);
                    } else if ("Son".equalsIgnoreCase(memberModel.getRole())) {
                        txt_age.setText(memberModel.getAge());
                        txt_age.setCompoundDrawablesWithIntrinsicBounds(R.drawable.boy_icon, 0, 0, 0);
                    } else if ("Brother".equalsIgnoreCase(memberModel.getRole()) || "Uncle".equalsIgnoreCase(memberModel.getRole())
                            || "Father".equalsIgnoreCase(memberModel.getRole()) || "Grand Father".equalsIgnoreCase(memberModel.getRole())) {
                        txt_age.setText(memberModel.getRole());
                    } else if ("Aunt".equalsIgnoreCase(memberModel.getRole()) || "Grand Mother".equalsIgnoreCase(memberModel.getRole())
                            || "Mother".equalsIgnoreCase(memberModel.getRole()) || "Sister".equalsIgnoreCase(memberModel.getRole())) {
                        txt_age.setText(memberModel.getRole());
                    } else if (memberModel.getIsExpected()) {
                        txt_age.setText(memberModel.getAge());
                    }


                    // The tag is read back as the row position in the click listener below.
                    page_manageFamily.layout.addView(view, index, layoutParams);
                    view.setTag(index);

                    // Only "ChildMember" rows add to this family's count. The add buttons store it
                    // in childcount, and handleAddChildClick passes it on as "child_count".
                    if ("ChildMember".equalsIgnoreCase(memberModel.getType())) {
                        familyChildCount++;
                    }


                    // Only the last row hides its separator. With three members, rows 0 and 1 show
                    // it and row 2 does not.
                    View bottomSeparator = view.findViewById(R.id.bottom_separator);
                    bottomSeparator.setVisibility(index == membersList.size() - 1 ? View.GONE : View.VISIBLE);


                    // The checks run in order and the first match wins: pregnancy status
                    // "expected", then "completed", then type "ChildMember", then parent members
                    // by status. A member that matches none of them does nothing on tap.
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            int position = (int) v.getTag();


                            // An expected pregnancy is the only case that also passes the family
                            // name. Both pregnancy cases add the pregnancy id to the member id and
                            // the two parcelables.
                            if ("expected".equalsIgnoreCase(memberModel.getPregnacyStatus())) {
                                Intent intent = new Intent(mContext, UserProfileDetailsActivity.class);
                                intent.putExtra("EXTRA_FAMILY_NAME", familyModel.getName());
                                intent.putExtra("EXTRA_FAMILY_ID", familyModel.getId());
                                intent.putExtra("EXTRA_PARCELABLE", memberModel);
                                intent.putExtra("EXTRA_MEMBER_ID", memberModel.getId());
                                intent.putExtra("EXTRA_PREGNANCY_ID", memberModel.getPregnancyId());
                                intent.putExtra("EXTRA_PARCELABLE2", familyModel);
                                activityStarter.start(intent);
                            } else if ("completed".equalsIgnoreCase(memberModel.getPregnacyStatus())) {
                                Intent intent = new Intent(mContext, UserProfileDetailsActivity.class);
                                intent.putExtra("EXTRA_FAMILY_ID", familyModel.getId());
                                intent.putExtra("EXTRA_PREGNANCY_ID", memberModel.getPregnancyId());
                                intent.putExtra("EXTRA_MEMBER_ID", memberModel.getId());
                                intent.putExtra("EXTRA_PARCELABLE", memberModel);
                                intent.putExtra("EXTRA_PARCELABLE2", familyModel);
                                activityStarter.start(intent);
                            } else if (memberModel.getType().equals("ChildMember")) {
                                Intent intent = new Intent(mContext, UserProfileDetailsActivity.class);
                                intent.putExtra("EXTRA_MEMBER_ID", memberModel.getId());
                                intent.putExtra("EXTRA_PARCELABLE", memberModel);
                                intent.putExtra("EXTRA_PARCELABLE2", familyModel);
                                activityStarter.start(intent);
                            } else if (memberModel.isParentMember()) {

                                // A String switch matches exactly, unlike the case-insensitive
                                // checks used when the row was filled in, so only these exact
                                // spellings open the dialogs. A null status throws
                                // NullPointerException.
                                switch (memberModel.getStatus()) {
                                    case "Join request received":

                                        // In the received-request dialog, rd_1 accepts and rd_2
                                        // rejects. Submitting with neither checked does nothing
                                        // and leaves the dialog open.
                                        View alerView = LayoutInflater.from(mContext).inflate(R.layout.dailog_managefamily_request_received, null, false);
                                        final android.app.AlertDialog alertDialog = new android.app.AlertDialog.Builder(mContext).create();
                                        alertDialog.setView(alerView);

                                        RadioButton rd_1 = (RadioButton) alerView.findViewById(R.id.rd_1);
                                        RadioButton rd_2 = (RadioButton) alerView.findViewById(R.id.rd_2);
                                        final TextViewPlus btn_submit = (TextViewPlus) alerView.findViewById(R.id.btn_submit);
                                        TextViewPlus btn_cancle = (TextViewPlus) alerView.findViewById(R.id.btn_cancle);

                                        btn_submit.setOnClickListener(view -> {
                                            if (rd_1.isChecked()) {
                                                try {
                                                    // The dismiss runs whenever the request method
                                                    // returns normally, including its early return when
                                                    // offline after the network alert. The dialog stays
                                                    // open only if a JSONException escapes the call.
                                                    doAcceptRequest(memberModel.getInvitationId());
                                                    alertDialog.dismiss();
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }
                                            } else if (rd_2.isChecked()) {
                                                try {
                                                    doRejectRequest(memberModel.getInvitationId());
                                                    alertDialog.dismiss();
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }
                                            }

                                        });

                                        btn_cancle.setOnClickListener(view -> alertDialog.dismiss());
                                        alertDialog.show();
                                        break;
                                    case "Join request sent":

                                        // In the sent-request dialog, rd1 resends the invitation
                                        // and rd2 deletes it. Cancel only closes the dialog.
                                        View view1 = LayoutInflater.from(mContext).inflate(R.layout.dailog_managefamily_request, null, false);
                                        final android.app.AlertDialog facesheet_Dailog = new android.app.AlertDialog.Builder(mContext).create();
                                        facesheet_Dailog.setView(view1);

                                        RadioButton rd1 = (RadioButton) view1.findViewById(R.id.rd_1);
                                        RadioButton rd2 = (RadioButton) view1.findViewById(R.id.rd_2);
                                        final TextViewPlus btn_Ok = (TextViewPlus) view1.findViewById(R.id.btn_submit);
                                        TextViewPlus btn_Can = (TextViewPlus) view1.findViewById(R.id.btn_cancle);

                                        // Only this dialog sets the button typeface in code; the
                                        // other request dialogs keep the layout's font.
                                        btn_Can.setTypeface(FontUtil.getSFUIDisplay_Regular());
                                        btn_Ok.setTypeface(FontUtil.getSFUIDisplay_Regular());

                                        btn_Ok.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                if (rd1.isChecked()) {
                                                    try {
                                                        doResendRequest(memberModel.getInvitationId());
                                                        facesheet_Dailog.dismiss();
                                                    } catch (JSONException e) {
                                                        e.printStackTrace();
                                                    }
                                                } else if (rd2.isChecked()) {
                                                    try {
                                                        doDeleteRequest(memberModel.getInvitationId());
                                                        facesheet_Dailog.dismiss();
                                                    } catch (JSONException e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            }
                                        });

                                        btn_Can.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                facesheet_Dailog.dismiss();
                                            }
                                        });
                                        facesheet_Dailog.show();

                                        break;
                                    default:
                                        // A full member opens the plain profile screen only when
                                        // the member id equals the logged-in member id stored in
                                        // preferences, compared without case. Any other member
                                        // opens the elder edit screen. Both get the same three
                                        // extras.
                                        Intent intent = new Intent(mContext, UserProfileDetailsActivity.class);
                                        if (!PreferenceUtils.getMemberId().equalsIgnoreCase(memberModel.getId())) {
                                            intent = new Intent(mContext, EditManageFamilyElderActivity.class);
                                        }
                                        intent.putExtra("EXTRA_MEMBER_ID", memberModel.getId());
                                        intent.putExtra("EXTRA_PARCELABLE", memberModel);
                                        intent.putExtra("EXTRA_PARCELABLE2", familyModel);
                                        activityStarter.start(intent);
                                        break;
                                }
                            }

                        }
                    });


                }

                // Copied into a final local so the button lambdas can capture it. Each card's
                // lambdas hold their own family's total, not the running count.
                final int familyChildTotal = familyChildCount;
                page_manageFamily.txt_Main_name.setText(familyModel.getName());

                // Opens a bottom sheet offering Edit and Delete for this family.
                page_manageFamily.option.setOnClickListener(v -> showFamilyActionSheetDialog(familyModel));

                // The shared childcount field must be written before handleAddChildClick runs,
                // because that method reads the field rather than taking the count as an argument.
                page_manageFamily.actionAddChild.setOnClickListener(v -> {
                    childcount = familyChildTotal;
                    handleAddChildClick(familyModel.getName(), familyModel.getId(), false);
                });


                // The calls run in this order: initialize with the activity and this family's id,
                // then register the callback, disable skipping and start. The last three act on
                // the instance returned by getInstance.
                page_manageFamily.actionAddElder.setOnClickListener(v -> {
                    AddAdultController.initialize(this.mContext, familyModel.getId());
                    AddAdultController.getInstance().addListener(mOnAddAdultControllerCallback);
                    AddAdultController.getInstance().setCanSkip(false);
                    AddAdultController.getInstance().startController();
                });

                // Same flow as adding a child, except the pregnancy flag is true, so
                // AddChildControllerActivity receives EXTRA_FLOW_PREGNANCY as true.
                page_manageFamily.actionAddPregnancy.setOnClickListener(v -> {
                    childcount = familyChildTotal;
                    handleAddChildClick(familyModel.getName(), familyModel.getId(), true);
                });

                break;

            case FamilyAdapterModel.TYPE_RECEIVED_REQUEST:

                // Fills three format strings from the invitation: the family id, the family name
                // with the offered role, and the sender's first name.
                Page_ReceiveRequest page_receiveRequest = (Page_ReceiveRequest) holder;
                ReceivedInvitationModel receivedInvitation = adapterModel.getReceivedInvitation();

                page_receiveRequest.txt_main.setText(receivedInvitation.getFamilyName());
                page_receiveRequest.txt_family_id.setText(String.format(mContext.getString(R.string.family_id), receivedInvitation.getFamilyUid()));
                page_receiveRequest.txt_family_as.setText(String.format(mContext.getString(R.string.family_name_as_role),
                        receivedInvitation.getFamilyName(), receivedInvitation.getRole()));
                page_receiveRequest.txt_family_by.setText(String.format(mContext.getString(R.string.family_name_by),
                        receivedInvitation.getSenderFirstName()));

                // The whole row is tappable. This dialog is a plain Dialog marked cancelable, so
                // back or an outside tap closes it without a choice.
                page_receiveRequest.view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        final Dialog dialog = new Dialog(mContext);
                        dialog.setContentView(R.layout.dailog_managefamily_request_received);
                        dialog.setCancelable(true);

                        RadioButton rd_1 = (RadioButton) dialog.findViewById(R.id.rd_1);
                        RadioButton rd_2 = (RadioButton) dialog.findViewById(R.id.rd_2);
                        TextViewPlus btn_submit = (TextViewPlus) dialog.findViewById(R.id.btn_submit);
                        TextViewPlus btn_cancle = (TextViewPlus) dialog.findViewById(R.id.btn_cancle);

                        btn_submit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // rd_1 accepts and rd_2 rejects, as in the member-row dialog. The
                                // dialog closes only when the request method returns normally.
                                if (rd_1.isChecked()) {
                                    try {
                                        doAcceptRequest(receivedInvitation.getInvitationId());
                                        dialog.dismiss();
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                } else if (rd_2.isChecked()) {
                                    try {
                                        doRejectRequest(receivedInvitation.getInvitationId());
                                        dialog.dismiss();
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        });

                        btn_cancle.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                            }
                        });

                        dialog.show();

                    }
                });

                break;
            case FamilyAdapterModel.TYPE_SENT_REQUEST:

                // Same layout data as a received invitation minus the sender line, since this user
                // sent the invitation.
                Page_SentRequest page_sentRequest = (Page_SentRequest) holder;
                final SentInvitationModel sentInvitation = adapterModel.getSentInvitation();

                page_sentRequest.txt_main.setText(sentInvitation.getFamilyName());
                page_sentRequest.txt_family_id.setText(String.format(mContext.getString(R.string.family_id), sentInvitation.getFamilyUid()));
                page_sentRequest.txt_family_as.setText(String.format(mContext.getString(R.string.family_name_as_role),
                        sentInvitation.getFamilyName(), sentInvitation.getRole()));

                page_sentRequest.view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // rd_1 resends and rd_2 deletes, matching the dialog shown for a member
                        // row whose status is "Join request sent".
                        View view1 = LayoutInflater.from(mContext).inflate(R.layout.dailog_managefamily_request, null, false);
                        final android.app.AlertDialog facesheet_Dailog = new android.app.AlertDialog.Builder(mContext).create();

                        facesheet_Dailog.setView(view1);


                        RadioButton rd_1 = (RadioButton) view1.findViewById(R.id.rd_1);
                        RadioButton rd_2 = (RadioButton) view1.findViewById(R.id.rd_2);
                        TextViewPlus btn_submit = (TextViewPlus) view1.findViewById(R.id.btn_submit);
                        TextViewPlus btn_cancle = (TextViewPlus) view1.findViewById(R.id.btn_cancle);

                        btn_submit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (rd_1.isChecked()) {
                                    try {
                                        doResendRequest(sentInvitation.getInvitationId());
                                        facesheet_Dailog.dismiss();
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                } else if (rd_2.isChecked()) {
                                    try {
                                        doDeleteRequest(sentInvitation.getInvitationId());
                                        facesheet_Dailog.dismiss();
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        });

                        btn_cancle.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                facesheet_Dailog.dismiss();
                            }
                        });

                        facesheet_Dailog.show();

                    }
                });

                break;
        }


    }

    /**
     * A single field shared by every family card. It holds the child count of whichever card's
     * add-child or add-pregnancy button was tapped last, and is read only by handleAddChildClick.
     */
    int childcount = 0;

    @Override
    public int getItemCount() {
        // Counts every row kind: families and both invitation types.
        return mFamilyAdapterModels.size();
    }

    /**
     * Each mutator rebinds the whole list with notifyDataSetChanged. Because all rows are rebuilt,
     * each family's child count is recounted on every call.
     */
    public void add(FamilyAdapterModel adapterModel) {
        // Appends to the caller's list itself, so the caller sees the change too.
        mFamilyAdapterModels.add(adapterModel);
        notifyDataSetChanged();
    }

    public void remove(int position) {
        // An index outside the list throws IndexOutOfBoundsException from List.remove before any
        // notify happens.
        mFamilyAdapterModels.remove(position);
        notifyDataSetChanged();
    }

    public void addAll(List<FamilyAdapterModel> items) {
        // Replaces the contents in place and keeps the same list object. Because clear runs first,
        // passing the adapter's own list leaves it empty.
        mFamilyAdapterModels.clear();
        mFamilyAdapterModels.addAll(items);
        notifyDataSetChanged();
    }


    public void updateFamilyData(List<FamilyAdapterModel> mFamilyAdapterModels) {
        // Later calls to add, remove and addAll will change this new list, not the one given to
        // the constructor.
        this.mFamilyAdapterModels = mFamilyAdapterModels;
        notifyDataSetChanged();
    }

    /**
     * Reuses the activity's current Intent and only changes its target class, so any extras it
     * already carries go along with those added here. childcount must already hold the tapped
     * family's count. The result comes back to the host activity's onActivityResult under
     * ADD_CHILD_CONTROLLER_RESULT_INTENT.
     */
    private void handleAddChildClick(String name, String id, boolean isPregnancy) {
        Intent intent = mContext.getIntent();
        intent.setClass(mContext, AddChildControllerActivity.class);
        intent.putExtra("EXTRA_FAMILY_NAME", name);
        intent.putExtra("fromLFamilyID", id);
        intent.putExtra("child_count", childcount);
        intent.putExtra("EXTRA_FLOW_PREGNANCY", isPregnancy);
        // A static flag on HandHoldController, cleared before the add-child screen starts, so
        // every later reader of that field sees false.
        HandHoldController.runBasicSetup = false;
        intent.putExtra("reVisit", false);
        mContext.startActivityForResult(intent, IConstants.ADD_CHILD_CONTROLLER_RESULT_INTENT);
        mContext.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);


    }

    /**
     * Sends a GET to the base URL plus /member/{id}/resend_invitation.json? so that id 42 gives
     * ".../member/42/resend_invitation.json?". A response holding "message" is shown as a success
     * alert; a response without it, or a network error, shows the generic API error. Nothing is
     * refreshed afterwards.
     */
    private void doResendRequest(String id) throws JSONException {
        if (!NetworkUtils.isNetworkAvailable()) {
            Utils.makeAlert(mContext, mContext.getString(R.string.network_error));
            return;
        }
        String requestUrl = ApiConfig.getApiBaseUrl() + "/member/" + id + "/resend_invitation.json?";

        RestProcessor.INSTANCE.doGet(RestProcessor.BASIC_AUTH_HEADER,requestUrl, response -> {

            try {
                if (response != null && response.has("message")) {

                        String message = response.getString("message");
                        Utils.makeAlertGreen(mContext, message);

                } else {
                    Utils.makeAlert(mContext, mContext.getString(R.string.api_error));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }


        }, error -> Utils.makeAlert(mContext, mContext.getString(R.string.api_error)));
    }

    /**
     * Sends a PUT with no body to the accept endpoint with the id appended after "invitation_id=".
     * The dashboard and events refresh flags are set before the status is checked, so even a
     * non-200 reply marks them stale. Families reload only when status is the string "200". A
     * reply with no "status" throws a JSONException that is caught and printed, and no alert is
     * shown.
     */
    private void doAcceptRequest(String id) throws JSONException {

        if (!NetworkUtils.isNetworkAvailable()) {
            Utils.makeAlert(mContext, mContext.getString(R.string.network_error));
            return;
        }

        String requestUrl = ApiConfig.API_ACCEPT_INVITATION + "invitation_id=" + id;

        RestProcessor.INSTANCE.doPut(RestProcessor.BASIC_AUTH_HEADER,requestUrl, null, response -> {
            if (response != null) {
                try {
                    PreferenceUtils.saveShouldRefreshDashboard(true);
                    PreferenceUtils.saveShouldRefreshEvents(true);
                    if (response.getString("status").equals("200")) {
                        FamilyManager.INSTANCE.requestUpdateFamiliesData();
                        Utils.makeAlertGreen(mContext, response.getString("message"));
                    } else {
                        Utils.makeAlert(mContext, response.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                Utils.makeAlert(mContext, mContext.getString(R.string.api_error));
            }
        }, error -> {
            Log.e("Error Code:", "" + String.valueOf(error));
            Utils.makeAlert(mContext, mContext.getString(R.string.api_error));
        });

    }

    /**
     * Sends a DELETE to /member/{id}/delete_elder_invitation.json?. In the success callback the
     * family reload and both refresh flags run after the message handling whatever the reply held,
     * so the list reloads even when only the generic error was shown. A network error only shows
     * the alert.
     */
    private void doDeleteRequest(String id) throws JSONException {

        if (!NetworkUtils.isNetworkAvailable()) {
            Utils.makeAlert(mContext, mContext.getString(R.string.network_error));
            return;
        }
        String requestUrl = ApiConfig.getApiBaseUrl() + "/member/" + id + "/delete_elder_invitation.json?";

        RestProcessor.INSTANCE.doDelete(RestProcessor.BASIC_AUTH_HEADER,requestUrl, response -> {

            try {
                if (response != null && response.has("message")) {

                        String message = response.getString("message");
                        Utils.makeAlertGreen(mContext, message);


                } else {
                    Utils.makeAlert(mContext, mContext.getString(R.string.api_error));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            FamilyManager.INSTANCE.requestUpdateFamiliesData();
            PreferenceUtils.saveShouldRefreshDashboard(true);
            PreferenceUtils.saveShouldRefreshEvents(true);
        }, error -> {

            Log.e("Error Code:", "" + String.valueOf(error));
            Utils.makeAlert(mContext, mContext.getString(R.string.api_error));

        });
    }

    /**
     * Mirrors doAcceptRequest, using the decline endpoint: the flags are set on any non-null reply
     * and families reload only on status "200".
     */
    private void doRejectRequest(String id) throws JSONException {

        if (!NetworkUtils.isNetworkAvailable()) {
            Utils.makeAlert(mContext, mContext.getString(R.string.network_error));
            return;
        }

        String requestUrl = ApiConfig.API_DECLINE_INVITATION + "invitation_id=" + id;

        RestProcessor.INSTANCE.doPut(RestProcessor.BASIC_AUTH_HEADER, requestUrl, null, response -> {
            if (response != null) {
                try {
                    PreferenceUtils.saveShouldRefreshDashboard(true);
                    PreferenceUtils.saveShouldRefreshEvents(true);
                    if (response.getString("status").equals("200")) {
                        FamilyManager.INSTANCE.requestUpdateFamiliesData();
                        Utils.makeAlertGreen(mContext, response.getString("message"));
                    } else {
                        Utils.makeAlert(mContext, response.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                Utils.makeAlert(mContext, mContext.getString(R.string.api_error));
            }
        }, error -> {
            Log.e("Error Code:", "" + String.valueOf(error));
            Utils.makeAlert(mContext, mContext.getString(R.string.api_error));
        });

    }


    /**
     * Implemented by the host so that it controls how profile and edit screens are launched, for
     * example for a result.
     */
    public interface ActivityStarter {
        void start(Intent i);
    }

    /**
     * Sends a DELETE to /families/{id}.json?, so id 7 gives ".../families/7.json?". The delete
     * event is logged before the reply is read. optString returns an empty string for a missing
     * status, which falls to the failure branch. A message is shown only when the reply has one.
     * The reload and refresh flags run for every reply that reaches this listener.
     */
    private void requestDeleteFamily(String familyID) {
        if (!NetworkUtils.isNetworkAvailable()) {
            Utils.makeAlert(mContext, mContext.getString(R.string.network_error));
            return;
        }

        final String familyListUrl = ApiConfig.getApiBaseUrl() + "/families/" + familyID + ".json?";
        LogUtils.LOGD(TAG, "RequestUrl : " + familyListUrl);

        RestProcessor.INSTANCE.doDelete(RestProcessor.BASIC_AUTH_HEADER,familyListUrl, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        EventLogger.INSTANCE.logManageFamilyEvent(null, -1.0, "Delete");
                        LogUtils.LOGD(TAG, "ApiResponse : " + response);

                        if (response.optString("status").equals("200")) {

                            if (response.has("message"))
                                Utils.makeAlertGreen(mContext, response.optString("message"));
                        } else {
                            if (response.has("message"))
                                Utils.makeAlert(mContext, response.optString("message"));
                        }
                        FamilyManager.INSTANCE.requestUpdateFamiliesData();
                        PreferenceUtils.saveShouldRefreshDashboard(true);
                        PreferenceUtils.saveShouldRefreshEvents(true);
                    }
                },
                error -> {
                    Utils.makeAlert(mContext, mContext.getString(R.string.api_error));
                    LogUtils.LOGE(TAG, "VolleyError", error);
                });
    }

    /**
     * The bottom sheet offers Edit, which opens EditManageFamilyActivity with the family's id and
     * name, then Delete and Cancel. Delete first closes the sheet and asks for confirmation; only
     * the positive button sends the delete request.
     */
    private void showFamilyActionSheetDialog(final FamilyModel familyModel) {
        final BottomSheetDialog dialog = new BottomSheetDialog(mContext, R.style.ThemePopupTransparent);
        View actionsLayout = LayoutInflater.from(mContext).inflate(R.layout.confirm_2_actions_dialog, null, false);

        TextView dialogAction1 = (TextView) actionsLayout.findViewById(R.id.dialog_action_1);
        dialogAction1.setText(R.string.edit);
        actionsLayout.findViewById(R.id.dialog_action_1).setOnClickListener(view -> {
            dialog.dismiss();
            Intent intent = new Intent(mContext, EditManageFamilyActivity.class);
            intent.putExtra("id", familyModel.getId());
            intent.putExtra("name", familyModel.getName());
            activityStarter.start(intent);
        });

        TextView dialogAction2 = (TextView) actionsLayout.findViewById(R.id.dialog_action_2);
        dialogAction2.setText(R.string.delete);
        actionsLayout.findViewById(R.id.dialog_action_2).setOnClickListener(view -> {
            dialog.dismiss();
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setTitle(R.string.app_name)
                    .setMessage(R.string.delete_confirm_message)
                    .setPositiveButton(android.R.string.yes, (dialog1, which) -> {
                        requestDeleteFamily(familyModel.getId());
                    })
                    .setNegativeButton(android.R.string.no, null);
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
            // Runs after show, once the alert dialog's views have been created.
            Utils.changeTypefaceInDialog(alertDialog);
        });

        TextView dialogActionCancel = (TextView) actionsLayout.findViewById(R.id.dialog_action_cancel);
        dialogActionCancel.setText(R.string.cancel);
        actionsLayout.findViewById(R.id.dialog_action_cancel).setOnClickListener(view -> dialog.dismiss());


        dialog.setContentView(actionsLayout);
        // A transparent window background so only the layout's own shape is visible around the
        // actions.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }

    /**
     * Shared by every card's add-adult button. Any status change closes the progress dialog,
     * success does nothing here, and a failure shows the given message or, when it is null, the
     * invalid-email string.
     */
    private final AddAdultController.AddAdultControllerCallback mOnAddAdultControllerCallback = new AddAdultController.AddAdultControllerCallback() {
        @Override
        public void onStatusChanged(int state) {
            DialogUtils.dismissProgressDialog();
        }

        @Override
        public void onSuccess(JSONObject familyData) {
        }

        @Override
        public void onFailure(int status, String message) {
            Utils.makeAlert(mContext, message != null ? message : mContext.getString(R.string.error_invalid_email));
        }
    };
}
