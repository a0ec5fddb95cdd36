/*
 * Shows the document list for one selected family member and lets the user add, view, edit and
 * delete documents, or open synced ones as HTML. onCreateView builds a list with a header view and
 * a footer. The header holds the member picker, the clinical safety banner and the preview
 * layouts. getDocuments then fetches the member's documents, fills the shared documents list that
 * DocumentsAdapter reads, and re-attaches the header and footer. A RESULT_OK return from the add
 * or edit screen, a successful delete, a subscription change and a new member selection all call
 * getDocuments again. The subscription flag from the last response gates the rows, the add button
 * and the row menu.
 */
package com.velnoren.limited.Controllers.ToolsControllers.CommonTools.Document;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.velnoren.limited.Adapter.ChildMemberListAdapter;
import com.velnoren.limited.Adapter.IOnChildMemberSelection;
import com.velnoren.limited.App;
import com.velnoren.limited.Controllers.GPSoC.LinkClinic.GPLinkClinicController;
import com.velnoren.limited.Controllers.GeneralControllers.ImageViewer.ImageViewerActivity;
import com.velnoren.limited.Controllers.MainControllers.DeeplinkController.DeeplinkDataSource;
import com.velnoren.limited.Controllers.MainControllers.Home.HomeControllerActivity;
import com.velnoren.limited.Controllers.MainControllers.SingIn.Controllers;
import com.velnoren.limited.Controllers.MainControllers.subscription.SubscriptionStateChanged;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.ManageFamily.FamilyManager;
import com.velnoren.limited.Model.ToolsModels.Documents.DocumentModel;
import com.velnoren.limited.Model.ToolsModels.Documents.DocumentParentModel;
import com.velnoren.limited.Model.ToolsModels.Documents.DocumentsModel;
import com.velnoren.limited.Model.ToolsModels.ManageFamily.FamilyMemberModel;
import com.velnoren.limited.Model.ToolsModels.subscription.SubscriptionBoxData;
import com.velnoren.limited.Network.ApiConfig;
import com.velnoren.limited.Network.ResponseListener;
import com.velnoren.limited.Network.RestProcessor;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.DateTimeUtils;
import com.velnoren.limited.utils.DialogUtils;
import com.velnoren.limited.utils.EventLogger;
import com.velnoren.limited.utils.IConstants;
import com.velnoren.limited.utils.LogUtils;
import com.velnoren.limited.utils.Menu_SelectionString;
import com.velnoren.limited.utils.NetworkUtils;
import com.velnoren.limited.utils.PopupWindowDogsString;
import com.velnoren.limited.utils.StringUtils;
import com.velnoren.limited.utils.Utils;
import com.velnoren.limited.views.TextViewPlus;
import com.velnoren.limited.views.ToolsPreviewView;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Implements Menu_SelectionString so the row popup can report the chosen action through
 * PositionMenu, and IOnChildMemberSelection so the header's member list can switch the member
 * whose documents are shown. It registers with EventBus in onCreate and unregisters in onDestroy,
 * so it receives events for its whole lifetime, not only while visible.
 */
public class DocumentsFragment extends Fragment implements Menu_SelectionString, IOnChildMemberSelection {

    private static final String TAG = "DocumentsFragment";
    /**
     * Request code for the add and edit screens. onActivityResult reloads only when a result comes
     * back with this code and RESULT_OK.
     */
    private static final int REFRESH_CODE = 100;

    /**
     * Rows from the latest successful fetch, in server order. DocumentsAdapter reads it directly
     * and PositionMenu indexes into it. getDocuments replaces it as a whole and then calls
     * notifyDataSetChanged.
     */
    private final List<DocumentParentModel> documents = new ArrayList<>();

    @BindView(R.id.fabbutton)
    FloatingActionButton fabButton;
    @BindView(R.id.nocontent)
    RelativeLayout rl_content;
    /**
     * Child 1 is displayed while a request runs and child 0 once it finishes. Both switches fade
     * over one second.
     */
    @BindView(R.id.view_animator)
    ViewAnimator view_animator;


    /**
     * The list that hosts the header, the adapter rows and the footer, in that order.
     */
    private ListView documetsListView;
    private PopupWindowDogsString popupwindow;
    private DocumentsAdapter adapter;

    /**
     * The list header inflated in onCreateView. It holds the member list, the clinical safety
     * banner, the free-trial and preview layouts, and the txt label. Inside
     * DocumentsAdapter.getView, the parameter of the same name hides this field.
     */
    private View convertView;
    /**
     * Blank footer whose preview layout is shown or hidden along with the header's.
     */
    private View mFooterView;
    /**
     * Member whose documents are shown. It is sent as member_id on every fetch and passed to the
     * add and edit screens. It is set from the arguments, setSelectedMemberId or onMemberSelected.
     */
    private String mSelectedMemberId;
    /**
     * Last ToolsPreviewView built by renderPreviewTools. The add button and the free-trial layout
     * forward taps to it while the subscription box is shown. It stays null until a preview has
     * been built.
     */
    private ToolsPreviewView mToolsPreviewView;
    private PopupWindow popupWindowDogs;
    private SubscriptionBoxData mSubscriptionBoxData;
    /**
     * True only until the first ToolsPreviewView is built, so only that one receives true for its
     * popup flag.
     */
    private boolean mShowSubscriptionPopup = true;
    /**
     * Copied from each successful fetch. While it is true, rows are dimmed and disabled, the row
     * menu does nothing, and the add button opens the subscription manager instead of the add
     * screen.
     */
    private boolean mShowSubscriptionBox;
    private String mFreeTrialMessage;
    private Toolbar toolbar;

    private String mTitle;
    //Child Member List
    private RecyclerView mMemberListRecyclerView;
    /**
     * Created once in renderMemberListView and kept across later calls.
     */
    private ChildMemberListAdapter mChildMemberListAdapter;
    /**
     * Index of the selected member in the header's member list, filled by renderMemberListView and
     * onMemberSelected.
     */
    private int mSelectedMemberIdPosition;
    /**
     * System tool id from the last fetch. renderPreviewTools passes an empty string while it is
     * null.
     */
    private String mToolId;
    private String mMemberType;
    /**
     * Tool identifier from the arguments, passed to the view event logged after each successful
     * fetch.
     */
    private String mToolIdentifier;

    /**
     * Text for the dismissible banner in the header. When it is empty or null, the banner is
     * hidden.
     */
    private String mClinicalSafetyMessage;

    public DocumentsFragment() {
        // Required empty public constructor
    }

    /**
     * Attaches args only when they are non-null. With null, the fragment has no arguments and
     * onCreate leaves the member, type, title and identifier fields null.
     */
    public static Fragment init(Bundle args) {
        DocumentsFragment frag = new DocumentsFragment();
        if (args != null) {
            frag.setArguments(args);
        }
        return frag;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here, before any view exists, also delivers a pending sticky
        // SubscriptionStateChanged at once through onMessageEvent.
        EventBus.getDefault().register(this);
        if (getArguments() != null) {
            mSelectedMemberId = getArguments().getString("EXTRA_MEMBER_ID");
            mMemberType = getArguments().getString("EXTRA_MEMBER_TYPE");
            mTitle = getArguments().getString("title");
            mToolIdentifier = getArguments().getString("EXTRA_TOOL_IDENTIFIER");
        }
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        toolbar = view.findViewById(R.id.toolbar);
        // The toolbar is looked up in the fragment's own view, so the title and profile image are
        // set only if this layout contains one.
        updateActionBar();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-applied on resume so the title and profile image match the current member after
        // returning from another screen.
        updateActionBar();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_documents, container, false);
        ButterKnife.bind(this, v);

        // Needed so that onCreateOptionsMenu and onPrepareOptionsMenu are called for this
        // fragment.
        setHasOptionsMenu(true);

        Animation fadeInAnimation = new AlphaAnimation(0f, 1f);
        fadeInAnimation.setDuration(1000);

        // set fade out animation
        Animation fadeOutAnimation = new AlphaAnimation(1f, 0f);
        fadeOutAnimation.setDuration(1000);
        view_animator.setInAnimation(fadeInAnimation);
        view_animator.setOutAnimation(fadeOutAnimation);
        // Starts on child 1 so the loading state shows before the first getDocuments response.
        view_animator.setDisplayedChild(1);

        List<String> menuTitles = new ArrayList<>();
        documetsListView = (ListView) v.findViewById(R.id.lv_docs);

        menuTitles.add("View");
        menuTitles.add("Edit");
        menuTitles.add("Delete");
        // The popup reports the chosen item back through PositionMenu on this fragment.
        popupwindow = new PopupWindowDogsString(getActivity(), this, menuTitles);

        fabButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // mShowSubscriptionBox stays false until the first successful fetch, so a tap
                // before data arrives goes straight to the add screen.
                if (!mShowSubscriptionBox) {
                    addDocumentAction();
                } else {
                    if (mToolsPreviewView != null) {
                        mToolsPreviewView.callSubscriptionManager();
                    }
                }
            }
        });

        // Runs before the list is built, so a pending deep link can open the add or edit screen as
        // soon as the screen first opens.
        deeplinkAction();

        // Inflated with the list as parent but not attached, so it gets the list's layout params.
        // It then becomes the header below.
        convertView = inflater.inflate(R.layout.raw_calendar_roundtext, documetsListView, false);

        //Building member list
        mMemberListRecyclerView = renderMemberListView(convertView);

        // The null data and false mark the header as not selectable. It must be added before
        // setAdapter.
        documetsListView.addHeaderView(convertView, null, false);
        // mShowSubscriptionBox is still false at this point. This call and the one for the footer
        // therefore only hide the preview layouts and set the txt label to full opacity.
        renderPreviewTools(convertView);
        // Stays hidden until a successful fetch in getDocuments makes it visible.
        convertView.setVisibility(View.GONE);

        adapter = new DocumentsAdapter();
        mFooterView = inflater.inflate(R.layout.raw_blank_footer, documetsListView, false);
        documetsListView.addFooterView(mFooterView);
        renderPreviewTools(mFooterView);
        documetsListView.setAdapter(adapter);

        // First fetch. Its response fills the list and re-attaches the header and footer.
        getDocuments();
        return v;
    }

    @Override
    public void onDestroy() {
        // Paired with register in onCreate. Without it, the bus would keep a reference to the
        // destroyed fragment and keep delivering events to it.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Acts only when the deep link targets the Documents screen of a child and names an action.
     * "add" opens the add screen. "edit" or "update" with a feed id opens the edit screen for that
     * id and the deep link's member. The data is cleaned after any matching link, even when the
     * action is not recognised, so it is not handled twice.
     */
    private void deeplinkAction() {
        if (DeeplinkDataSource.getInstance().destinationType != null
                && DeeplinkDataSource.getInstance().destinationType.equalsIgnoreCase("child")
                && DeeplinkDataSource.getInstance().destinationName != null
                && DeeplinkDataSource.getInstance().destinationName.equalsIgnoreCase("Documents")
                && DeeplinkDataSource.getInstance().actionName != null) {

            if (DeeplinkDataSource.getInstance().actionName.equalsIgnoreCase("add")) {
                addDocumentAction();
            } else if ((DeeplinkDataSource.getInstance().actionName.equalsIgnoreCase("edit")
                    || DeeplinkDataSource.getInstance().actionName.equalsIgnoreCase("update"))
                    && DeeplinkDataSource.getInstance().feedId != null) {

                Intent intent = new Intent(getActivity(), EditDocumentActivity.class);
                intent.putExtra("document_id", DeeplinkDataSource.getInstance().feedId);
                intent.putExtra("EXTRA_MEMBER_ID", DeeplinkDataSource.getInstance().memberId);
                startActivityForResult(intent, REFRESH_CODE);
                getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
            DeeplinkDataSource.getInstance().clean();
        }
    }

    /**
     * Opens the add screen for the current member. A RESULT_OK return triggers a reload through
     * onActivityResult.
     */
    private void addDocumentAction() {
        Intent intent = new Intent(getActivity(), AddDocumentActivity.class);
        intent.putExtra("EXTRA_MEMBER_ID", mSelectedMemberId);
        startActivityForResult(intent, REFRESH_CODE);
        getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {

        // The done action from menu_fake is kept hidden and disabled on this screen.
        menu.findItem(R.id.action_done).setVisible(false).setEnabled(false);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clears items left by the host or by other fragments before inflating this screen's menu.
        menu.clear();
        inflater.inflate(R.menu.menu_fake, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Fetches the current member's documents and redraws the screen. Without a network it shows an
     * alert and returns before switching to the loading child. On a success status it stores the
     * subscription and banner fields, logs a view event, replaces documents, re-attaches the
     * header and footer, and shows either the header label or the empty layout. Any other outcome
     * shows an alert.
     */
    private void getDocuments() {

        if (!NetworkUtils.isNetworkAvailable()) {
            Utils.makeAlert(getActivity(), getString(R.string.network_error));
            return;
        }
        final String url = ApiConfig.getApiBaseUrl() + "/documents.json?member_id=" + mSelectedMemberId;

        LogUtils.LOGD(TAG, "RequestUrl : " + url);
        // The null checks cover calls that can come before ButterKnife has bound the views, such
        // as a sticky event delivered during onCreate.
        if (view_animator != null) {
            view_animator.setDisplayedChild(1);
        }

        RestProcessor.INSTANCE.doGet(RestProcessor.BASIC_AUTH_HEADER, url, new ResponseListener<DocumentsModel>() {
            @Override
            public void onRestResponse(DocumentsModel response) {
                // The response can arrive after the fragment is detached. Returning here avoids
                // getString and view calls without an activity.
                if (getActivity() == null || !isAdded()) {
                    return;
                }
                if (response != null) {
                    // Only this status counts as success. Otherwise the server message, or a
                    // generic error, is shown.
                    if (response.getStatus() == IConstants.SUCCESS_CODE) {
                        mToolId = response.getSystemToolId();
                        mShowSubscriptionBox = response.isShowSubscriptionBox();
                        mFreeTrialMessage = response.getFreeTrialEndDateMessage();
                        mSubscriptionBoxData = response.getSubscriptionBoxData();
                        mClinicalSafetyMessage = response.getClinicalSafetyMessage();

                        // The kind of event logged depends on whether the member is an expected
                        // baby. A member id that FamilyManager does not know logs nothing.
                        final FamilyMemberModel memberFromId = FamilyManager.INSTANCE.getFamilyMemberById(mSelectedMemberId);
                        if (memberFromId != null) {
                            if (memberFromId.getIsExpected()) {
                                EventLogger.INSTANCE.logPregnancyDocumentsEvent(mSelectedMemberId, 0, "View", mShowSubscriptionBox, mToolIdentifier);
                            } else {
                                EventLogger.INSTANCE.logChildDocumentsEvent(mSelectedMemberId, 0, "View", mShowSubscriptionBox, mToolIdentifier);
                            }
                        }

                        if (view_animator != null) {
                            view_animator.setDisplayedChild(0);
                        }

                        // Replaced rather than appended, so a reload after an add, edit, delete or
                        // member change shows exactly the server's list.
                        documents.clear();
                        for (DocumentParentModel model : response.getDocuments()) {
                            documents.add(model);
                        }

                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }

                        // Must run after the fields above are set, because the preview layouts
                        // read mShowSubscriptionBox, mFreeTrialMessage and mSubscriptionBoxData.
                        addHeaderFooter();

                        convertView.setVisibility(View.VISIBLE);

                        // With rows, the header label shows and the empty layout hides. With none,
                        // the empty layout is shown and brought above the list.
                        if (documents.size() > 0) {
                            convertView.findViewById(R.id.txt).setVisibility(View.VISIBLE);
                            rl_content.setVisibility(View.GONE);
                        } else {
                            convertView.findViewById(R.id.txt).setVisibility(View.GONE);
                            rl_content.setVisibility(View.VISIBLE);
                            rl_content.bringToFront();
                        }

                        handleNhsHeader();

                    } else {
                        // A null message falls back to the generic API error string.
                        String error = response.getMessage();
                        Utils.makeAlert(getActivity(), error == null ? getString(R.string.api_error) : error);
                    }
                } else {
                    Utils.makeAlert(getActivity(), getString(R.string.api_error));
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                LogUtils.LOGE(TAG, "VolleyError", error);
                // Logged before the attachment check, so failures that arrive after detach are
                // still recorded.
                if (getActivity() == null || !isAdded()) {
                    return;
                }
                if (view_animator != null) {
                    view_animator.setDisplayedChild(0);
                }
                Utils.makeAlert(getActivity(), getString(R.string.api_error));
            }
        }, DocumentsModel.class);
    }

    /**
     * Shows the banner when a message exists. If the text contains "Link Now", the span runs from
     * the first "Link" to the end of the last "Now". For "Please Link Now", startIndex is 7 and
     * endIndex is 12, so 12 + 3 = 15 covers "Link Now", and tapping it hands the member to
     * GPLinkClinicController. Without that phrase, the text is set plainly. The close button only
     * hides the banner, and the next fetch shows it again if the message is still there.
     */
    private void handleNhsHeader() {
        if (StringUtils.isNotEmpty(mClinicalSafetyMessage)) {
            convertView.findViewById(R.id.nhs_header_layout).setVisibility(View.VISIBLE);
            final String text = mClinicalSafetyMessage;

            if (text.contains("Link Now")) {
                final TextViewPlus tvNhsHeader = (TextViewPlus) convertView.findViewById(R.id.nhs_header_layout).findViewById(R.id.tv_nhs_header);
                int startIndex = text.indexOf("Link");
                int endIndex = text.lastIndexOf("Now");
                // LinkMovementMethod is needed for the ClickableSpan to receive taps.
                tvNhsHeader.setMovementMethod(LinkMovementMethod.getInstance());
                // BufferType.SPANNABLE makes getText return a Spannable, so the cast below holds.
                tvNhsHeader.setText(text, TextView.BufferType.SPANNABLE);
                Spannable mySpannable = (Spannable) tvNhsHeader.getText();
                ClickableSpan myClickableSpan = new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        GPLinkClinicController.getInstance().handleClinicState(mSelectedMemberId, getActivity(), 1);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        // Keeps the link text free of the default underline.
                        ds.setUnderlineText(false);
                    }
                };
                mySpannable.setSpan(myClickableSpan, startIndex, endIndex + 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                final TextViewPlus tvNhsHeader = (TextViewPlus) convertView.findViewById(R.id.nhs_header_layout).findViewById(R.id.tv_nhs_header);
                tvNhsHeader.setText(mClinicalSafetyMessage);
            }

            convertView.findViewById(R.id.nhs_header_layout).findViewById(R.id.btn_close_nhs_header).setOnClickListener(v -> {
                convertView.findViewById(R.id.nhs_header_layout).setVisibility(View.GONE);
            });

        } else {
            convertView.findViewById(R.id.nhs_header_layout).setVisibility(View.GONE);
        }
        // The header sits inside the list, so a layout pass is requested for the banner's
        // visibility change to take effect.
        convertView.requestLayout();
    }

    @Override
    public void PositionMenu(String id, int pos, String filePath, String name) {
        if (pos == 0) {
            Intent i = new Intent(getActivity(), ImageViewerActivity.class);
            ArrayList<String> images = new ArrayList<>();
            images.add(filePath);
            i.putStringArrayListExtra("EXTRA_IMAGE_URLS", images);
            i.putExtra("EXTRA_PREVIEW_IMAGE_INDEX", 0);
            startActivity(i);
            getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        } else if (pos == 1) {
            DocumentModel model = documents.get(Integer.parseInt(name)).getDocument();
            Intent intent = new Intent(getActivity(), EditDocumentActivity.class);
            intent.putExtra("document", model);
            intent.putExtra("document_id", id);
            intent.putExtra("EXTRA_MEMBER_ID", mSelectedMemberId);
            startActivityForResult(intent, REFRESH_CODE);
            getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        } else if (pos == 2) {
            deleteDocument(id);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled child screens do not trigger a reload.
        if (requestCode == REFRESH_CODE && resultCode == Activity.RESULT_OK) {
            // Reloads whenever the add or edit screen returns OK, before showing any message it
            // sent back.
            getDocuments();
            if (data != null) {
                // A non-empty "myData" extra is shown as a green confirmation alert.
                String myData = data.getStringExtra("myData");
                if (myData != null && myData.length() > 0) {
                    Utils.makeAlertGreen(getActivity(), myData);
                }
            }
        }
    }

    /**
     * Deletes one document by id. On a success status in the JSON body, it logs a delete event and
     * reloads through getDocuments, which switches back to the loading child.
     */
    private void deleteDocument(String id) {

        if (!NetworkUtils.isNetworkAvailable()) {
            Utils.makeAlert(getActivity(), getString(R.string.network_error));
            return;
        }

        if (view_animator != null) {
            view_animator.setDisplayedChild(1);
        }

        // The trailing query string is empty. Only the path carries the document id.
        String url = ApiConfig.getApiBaseUrl() + "/documents/" + id + ".json?";
        LogUtils.LOGD(TAG, "RequestUrl : " + url);

        RestProcessor.INSTANCE.doDelete(RestProcessor.BASIC_AUTH_HEADER, url, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (getActivity() == null || !isAdded()) {
                    return;
                }
                if (response != null) {
                    // Only status SUCCESS_CODE in the body counts as success. Any other status shows the
                    // server message.
                    if (response.optInt("status") == IConstants.SUCCESS_CODE) {
                        final FamilyMemberModel memberFromId = FamilyManager.INSTANCE.getFamilyMemberById(mSelectedMemberId);
                        if (memberFromId != null) {
                            if (memberFromId.getIsExpected()) {
                                EventLogger.INSTANCE.logPregnancyDocumentsEvent(mSelectedMemberId, -1, "Delete", false, null);
                            } else {
                                EventLogger.INSTANCE.logChildDocumentsEvent(mSelectedMemberId, -1, "Delete", false, null);
                            }
                        }
                        LogUtils.LOGD(TAG, "ApiResponse : " + response);

                        if (view_animator != null) {
                            view_animator.setDisplayedChild(0);
                        }

                        // The deleted row disappears only when this reload succeeds, because
                        // documents is not edited locally.
                        getDocuments();
                    } else {
                        // optString returns an empty string when message is absent, which is why
                        // isEmpty is checked instead of null.
                        String error = response.optString("message");
                        Utils.makeAlert(getActivity(), StringUtils.isEmpty(error) ? getString(R.string.api_error) : error);
                    }
                } else {
                    Utils.makeAlert(getActivity(), getString(R.string.api_error));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                LogUtils.LOGE(TAG, "VolleyError", error);
                if (getActivity() == null || !isAdded()) {
                    return;
                }
                if (view_animator != null) {
                    view_animator.setDisplayedChild(0);
                }
                Utils.makeAlert(getActivity(), getString(R.string.api_error));
            }
        });

    }

    /**
     * Sets the toolbar title, falling back to the documents string when no title was passed, and
     * the current member's profile image at position 0.
     */
    private void updateActionBar() {
        if (toolbar != null) {
            TextView title = (TextView) toolbar.findViewById(R.id.tool_bar_title);
            if (title != null) {
                title.setVisibility(View.VISIBLE);
                title.setText(StringUtils.isEmpty(mTitle) ? getString(R.string.documents) : mTitle);
            }
            final FamilyMemberModel memberFromId = FamilyManager.INSTANCE.getFamilyMemberById(mSelectedMemberId);
            Utils.renderToolbarProfileImage(memberFromId, (ImageView) toolbar.findViewById(R.id.tool_bar_icon), 0);
        }
    }

    /**
     * Same image rendering as updateActionBar, but with the member's list position. It is used
     * after a selection in the header.
     */
    private void updateToolbarProfileImage(FamilyMemberModel selectedMember, int memberPosition) {
        if (toolbar != null) {
            Utils.renderToolbarProfileImage(selectedMember, (ImageView) toolbar.findViewById(R.id.tool_bar_icon), memberPosition);
        }
    }


    /**
     * Reads documents directly. The list view wraps this adapter with the header and footer, so
     * position 0 here is the first document, not the header.
     */
    public class DocumentsAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return documents.size();
        }

        @Override
        public Object getItem(int position) {
            return documents.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0, and nothing here relies on stable ids.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final ViewHolders holder;
            // Views are inflated and looked up only for a new row. Recycled rows reuse the holder
            // stored in the tag, so every view state below must be reset on each bind.
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.raw_documents, parent, false);
                holder = new ViewHolders();
                holder.option = (ImageView) convertView.findViewById(R.id.iv_menu);
                holder.txt_name = (TextViewPlus) convertView.findViewById(R.id.name);
                holder.txt_date = (TextViewPlus) convertView.findViewById(R.id.date);
                holder.txt_type = (TextViewPlus) convertView.findViewById(R.id.type);
                holder.itemView = convertView.findViewById(R.id.ll1);
                holder.previewTool = convertView.findViewById(R.id.rl_build_preview_indicator);
                holder.parentLayout = convertView.findViewById(R.id.rl_raw_main_documents_parent);
                holder.tvNhsSynced = (TextViewPlus) convertView.findViewById(R.id.tv_nhs_synced);

                // Set once per inflated row, since this label's text does not depend on the
                // document.
                holder.tvNhsSynced.setText(Html.fromHtml(getString(R.string.nhs_synced)));

                convertView.setTag(holder);
            } else {
                holder = (ViewHolders) convertView.getTag();
            }
            final DocumentModel model = documents.get(position).getDocument();
            // In preview mode, only the first row shows the preview indicator, and every row is
            // dimmed to half opacity and disabled.
            if (mShowSubscriptionBox) {
                if (position == 0) {
                    holder.previewTool.setVisibility(View.VISIBLE);
                    holder.previewTool.bringToFront();
                } else {
                    holder.previewTool.setVisibility(View.GONE);
                }
                holder.parentLayout.setAlpha(0.5f);
                holder.parentLayout.setEnabled(false);
            } else {
                holder.previewTool.setVisibility(View.GONE);
                holder.parentLayout.setAlpha(1f);
                holder.parentLayout.setEnabled(true);
            }
            holder.txt_name.setText(model.getName());
            holder.txt_date.setText("Added on " + DateTimeUtils.getDateInFormat(model.getCreatedAt(), "dd MMM yyyy"));

            // Cleared first because a recycled row may still carry the previous row's tint. A type
            // that matches none of the four strings ends with no tint.
            holder.txt_type.setBackgroundTintList(null);
            if (StringUtils.isNotEmpty(model.getDocumentType())) {
                // Matching is a case-insensitive contains, checked in the order general, school,
                // health, award. The first match wins.
                if (model.getDocumentType().toLowerCase().contains(getString(R.string.general_document).toLowerCase())) {
                    holder.txt_type.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.documents_type_general)));
                } else if (model.getDocumentType().toLowerCase().contains(getString(R.string.school_related_document).toLowerCase())) {
                    holder.txt_type.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.documents_type_school)));
                } else if (model.getDocumentType().toLowerCase().contains(getString(R.string.health_document).toLowerCase())) {
                    holder.txt_type.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.documents_type_health)));
                } else if (model.getDocumentType().toLowerCase().contains(getString(R.string.award_honor_document).toLowerCase())) {
                    holder.txt_type.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.documents_type_award)));
                }
            }
            holder.txt_type.setText(model.getDocumentType());

            // A document from any source other than "Velnoren" is treated as synced. It has no
            // edit menu, and tapping it opens its HTML content.
            if (StringUtils.isNotEmpty(model.getDataSource())
                    && !"Velnoren".equalsIgnoreCase(model.getDataSource())) {
                // A synced row opens its inline HTML when present, and otherwise fetches the
                // content by uid.
                holder.parentLayout.setOnClickListener(view -> {
                    if (StringUtils.isNotEmpty(model.getHtmlContent())) {
                        showHtmlContent(model.getHtmlContent());
                    } else {
                        requestNhsDocument(model.getUid(), model.getName());
                    }
                });
                holder.tvNhsSynced.setVisibility(View.VISIBLE);
                // Synced rows show no row menu.
                holder.option.setVisibility(View.GONE);
            } else {
                holder.tvNhsSynced.setVisibility(View.GONE);
                holder.option.setVisibility(View.VISIBLE);
                // Cleared so that a click handler left on a recycled synced row does not stay on a
                // row without a source.
                holder.parentLayout.setOnClickListener(null);
                holder.option.setOnClickListener(v -> {
                    // In preview mode, tapping the menu icon does nothing.
                    if (!mShowSubscriptionBox) {
                        // The row position is passed as a string, the form that PositionMenu
                        // parses back into an index.
                        popupWindowDogs = popupwindow.popupWindowDogs(model.getId(), model.getFilePath(), "" + position);
                        popupWindowDogs.showAsDropDown(v, -5, 0);
                    }
                });
            }

            return convertView;
        }
    }

    /**
     * Holds one row's views so that getView skips findViewById on recycled rows.
     */
    public class ViewHolders {
        ImageView option;
        TextViewPlus txt_name, txt_date, txt_type, tvNhsSynced;
        RelativeLayout itemView;
        View previewTool;
        View parentLayout;
    }

    /**
     * Removes and re-adds the header and footer after each fetch, so each is present exactly once,
     * then sets their preview and free-trial layouts. With no documents, those layouts are hidden
     * in both. With documents, renderPreviewTools runs for the header and then the footer, so
     * mToolsPreviewView ends up built on the footer.
     */
    private void addHeaderFooter() {
        documetsListView.removeHeaderView(convertView);
        documetsListView.addHeaderView(convertView, null, false);
        if (documents.size() > 0) {
            // The tap handler is attached only when renderPreviewToolFreeTrialLayout reports that
            // the layout was filled.
            boolean added = Utils.renderPreviewToolFreeTrialLayout(convertView.findViewById(R.id.ll_tools_preview_free_trial_layout), mFreeTrialMessage, mShowSubscriptionBox);
            if (added) {
                convertView.findViewById(R.id.ll_tools_preview_free_trial_layout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mToolsPreviewView != null) {
                            mToolsPreviewView.callSubscriptionManager();
                        }
                    }
                });
            }
            renderPreviewTools(convertView);
        } else {
            convertView.findViewById(R.id.ll_tools_preview_free_trial_layout).setVisibility(View.GONE);
            convertView.findViewById(R.id.rl_tools_preview_layout).setVisibility(View.GONE);
        }

        documetsListView.removeFooterView(mFooterView);
        documetsListView.addFooterView(mFooterView);
        if (documents.size() > 0) {
            renderPreviewTools(mFooterView);
        } else {
            mFooterView.findViewById(R.id.rl_tools_preview_layout).setVisibility(View.GONE);
        }
    }


    /**
     * In preview mode, shows the given view's preview layout, builds a ToolsPreviewView over it
     * and dims the header label. Otherwise it hides that layout and restores the label. Each call
     * replaces mToolsPreviewView.
     */
    private void renderPreviewTools(View headerFooterView) {
        if (mShowSubscriptionBox) {
            headerFooterView.findViewById(R.id.rl_tools_preview_layout).setVisibility(View.VISIBLE);
            mToolsPreviewView = new ToolsPreviewView(getActivity(), headerFooterView, getToolsPreviewCallback(), mSelectedMemberId
                    , (mToolId == null ? "" : mToolId)
                    , "", mSubscriptionBoxData, mShowSubscriptionPopup, "Documents");
            mShowSubscriptionPopup = false;
            convertView.findViewById(R.id.txt).setAlpha(0.5f);
        } else {
            headerFooterView.findViewById(R.id.rl_tools_preview_layout).setVisibility(View.GONE);
            convertView.findViewById(R.id.txt).setAlpha(1.0f);
        }
    }

    /**
     * A successful subscription reloads the list, which clears preview mode if the server no
     * longer asks for it. A failure does nothing.
     */
    private ToolsPreviewView.IToolsPreviewCallBack getToolsPreviewCallback() {
        return new ToolsPreviewView.IToolsPreviewCallBack() {
            @Override
            public void onSuccessSubscription() {
                getDocuments();
            }

            @Override
            public void onFailedSubscription() {

            }
        };
    }

    /**
     * Being sticky, an event posted before registration in onCreate is delivered on registration.
     * It is removed here so it is not handled again, and the list is then reloaded on the main
     * thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SubscriptionStateChanged event) {
        LogUtils.LOGD(TAG, "SubscriptionStateChanged : " + event.message);
        EventBus.getDefault().removeStickyEvent(SubscriptionStateChanged.class);
        getDocuments();
    }

    /**
     * Only stores the id. Nothing is fetched until getDocuments next runs.
     */
    public void setSelectedMemberId(String memberId) {
        mSelectedMemberId = memberId;
    }

    public int getSelectedMemberIdPosition() {
        return mSelectedMemberIdPosition;
    }

    public String getSelectedMemberId() {
        return mSelectedMemberId;
    }

    //Build Member List
    public RecyclerView renderMemberListView(View headerFooterView) {

        // One-element array used as an out parameter. After the call, positionHolder[0] is kept as
        // the selected position and used to highlight and scroll to that member. With exactly one
        // member, the list is hidden and null is returned, so onMemberSelected skips scrolling.
        // The adapter is created once and reused, keeping the member list it was built with.
        int[] positionHolder = {0};
        final List<FamilyMemberModel> familyMembers = FamilyManager.INSTANCE.getAllChildAndPregnancy(positionHolder, mSelectedMemberId);
        mSelectedMemberIdPosition = positionHolder[0];

        if (familyMembers.size() == 1) {
            headerFooterView.findViewById(R.id.member_list_layout).setVisibility(View.GONE);
            return null;
        }

        headerFooterView.findViewById(R.id.member_list_layout).setVisibility(View.VISIBLE);

        if (mChildMemberListAdapter == null) {
            mChildMemberListAdapter = new ChildMemberListAdapter(familyMembers, getActivity(), this);
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        RecyclerView memberListRecyclerView = headerFooterView.findViewById(R.id.member_list_layout).findViewById(R.id.members_scroll_view);
        memberListRecyclerView.setLayoutManager(linearLayoutManager);
        memberListRecyclerView.setAdapter(mChildMemberListAdapter);
        mChildMemberListAdapter.moveToGivenPosition(positionHolder[0]);
        memberListRecyclerView.smoothScrollToPosition(positionHolder[0]);
        return memberListRecyclerView;
    }

    @Override
    public void onMemberSelected(FamilyMemberModel selectedMember, int memberPosition) {
        // Switches the member, updates the toolbar image, tells the host activity, moves the
        // highlight and scroll, then refetches. The host must be a HomeControllerActivity, or the
        // cast throws ClassCastException.
        mSelectedMemberId = selectedMember.getId();
        mSelectedMemberIdPosition = memberPosition;
        updateToolbarProfileImage(selectedMember, memberPosition);
        // pass selected Member Id to Home Activity
        if (getActivity() != null) {
            ((HomeControllerActivity) getActivity()).setExpandedGroupPositionForMemberId(mSelectedMemberId);
        }

        // Null when the member list was hidden because there is only one member.
        if (mMemberListRecyclerView != null) {
            mMemberListRecyclerView.smoothScrollToPosition(memberPosition);
            ((ChildMemberListAdapter) mMemberListRecyclerView.getAdapter()).moveToGivenPosition(memberPosition);
        }

        // The rows still show the previous member until this fetch returns.
        getDocuments();
    }

    /**
     * Fetches a synced document's HTML by uid for the current member, writes it to uid.html in the
     * external cache directory, and opens it in the web view screen with the given title. An
     * existing file with that name is reused without a new write. When offline it returns before
     * showing progress. After that, the dialog is dismissed on every path: empty body, error
     * status, null response, exception and network error.
     */
    private void requestNhsDocument(String uid, String title) {

        if (!NetworkUtils.isNetworkAvailable()) {
            if (getActivity() != null) {
                Utils.makeAlert(getActivity(), getActivity().getString(R.string.network_error));
            }
            return;
        }

        DialogUtils.showProgressDialog(getActivity(), R.string.loading);

        // The endpoint constant is followed directly by the member id, then the document uid as a
        // further parameter.
        final String url = ApiConfig.ENDPOINT_GP_GET_DOCUMENT_CONTENT + mSelectedMemberId + "&document_uid=" + uid;

        LogUtils.LOGD(TAG, "RequestUrl : " + url);

        RestProcessor.INSTANCE.doGet(RestProcessor.BASIC_AUTH_HEADER, url, response -> {
            if (response != null) {
                if (response.optInt("status") == IConstants.SUCCESS_CODE) {
                    LogUtils.LOGD(TAG, "Response : " + response);
                    final String html = response.optString("documents");

                    if (StringUtils.isNotEmpty(html)) {
                        try {
                            // The file name comes from the uid, so each synced document maps to
                            // one cache file.
                            File file = new File(getContext().getExternalCacheDir(), uid + ".html");
                            if (!file.exists()) {
                                file.createNewFile();
                                FileWriter fw = new FileWriter(file.getAbsoluteFile());
                                // try-with-resources closes the BufferedWriter, which also closes
                                // the FileWriter it wraps.
                                try (BufferedWriter bw = new BufferedWriter(fw)) {
                                    bw.write(html);
                                }
                            }
                            DialogUtils.dismissProgressDialog();
                            Controllers.startWebViewActivity(getActivity(), "file://" + file.getAbsolutePath(), title);
                        } catch (Exception e) {
                            DialogUtils.dismissProgressDialog();
                            LogUtils.LOGE(TAG, "requestDocument exception: " + e);
                        }
                    } else {
                        DialogUtils.dismissProgressDialog();
                    }
                } else {
                    DialogUtils.dismissProgressDialog();
                    String error = response.optString("message");
                    Utils.makeAlert(getActivity(), StringUtils.isEmpty(error) ? App.getAppContext().getString(R.string.api_error) : error);
                }
            } else {
                DialogUtils.dismissProgressDialog();
                Utils.makeAlert(getActivity(), App.getAppContext().getString(R.string.api_error));
            }
        }, error -> {
            DialogUtils.dismissProgressDialog();
            LogUtils.LOGE(TAG, "VolleyError", error);
            Utils.makeAlert(getActivity(), App.getAppContext().getString(R.string.api_error));
        });

    }


    private void showHtmlContent(String content) {
        try {
            // The HTML is encoded as UTF-8 bytes and then as Base64 before being handed to the web
            // view screen. Base64.DEFAULT wraps its output into lines of 76 characters. UTF-8
            // support is required on every Java platform, so the catch branch is not reached in
            // practice.
            String base64 = Base64.encodeToString(content.getBytes("UTF-8"), Base64.DEFAULT);
            Controllers.startWebViewActivity(getActivity(), base64);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }
}
