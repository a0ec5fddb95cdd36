/*
 * Keeps one shared, in-memory copy of the signed-in user's families, their members and their sent
 * and received invitations, and answers lookups over that copy. requestUpdateFamiliesData fetches
 * the families JSON through RestProcessor and hands it to updateFamilies, which parses it on a new
 * thread. updateFamiliesOnBackgroundThread instead parses on the calling thread. The synchronized
 * updateFamiliesInternal replaces the three lists, rebuilds the id-to-member map from the new
 * family list and posts a sticky MessageFamilyUpdatedEvent. Most queries walk mFamilyList member
 * by member and filter by role text, the expected flag, clinic link state or full access. cleanUp
 * empties all four collections in place.
 */
package com.velnoren.limited.Controllers.ToolsControllers.UserTools.ManageFamily;

import com.google.gson.Gson;
import com.velnoren.limited.Controllers.GPSoC.Common.GPConstants;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.Settings.UserInfoManager;
import com.velnoren.limited.Model.GeneralModels.UserInfo.MemberModel;
import com.velnoren.limited.Model.GeneralModels.UserInfo.UserInfoModel;
import com.velnoren.limited.Model.ToolsModels.ManageFamily.FamilyMemberModel;
import com.velnoren.limited.Model.ToolsModels.ManageFamily.FamilyModel;
import com.velnoren.limited.Model.ToolsModels.ManageFamily.ReceivedInvitationModel;
import com.velnoren.limited.Model.ToolsModels.ManageFamily.SentInvitationModel;
import com.velnoren.limited.Model.ToolsModels.ManageFamily.ToolModel;
import com.velnoren.limited.Network.ApiConfig;
import com.velnoren.limited.Network.RestProcessor;
import com.velnoren.limited.utils.EventLogger;
import com.velnoren.limited.utils.LogUtils;
import com.velnoren.limited.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FamilyManager {

   private final static String TAG = "FamilyManager";
    /**
     * The only instance; the private constructor below stops any other from being created, so
     * every caller shares these collections.
     */
    public final static FamilyManager INSTANCE = new FamilyManager();
    /**
     * Keys are member ids, filled only from mFamilyList. The whole map is swapped for a new one on
     * each refresh, and volatile makes that new reference visible to reader threads without
     * locking.
     */
    private volatile HashMap<String, FamilyMemberModel> mFamilyMemberMap = new HashMap<>();
    /**
     * These three lists are replaced wholesale by their setters during a refresh. The getters hand
     * out the stored list itself, so a caller holds whatever list was current when it asked.
     */
    private List<SentInvitationModel> mSentInvitationsList = new ArrayList<>();
    private List<ReceivedInvitationModel> mReceivedInvitationsList = new ArrayList<>();
    private List<FamilyModel> mFamilyList = new ArrayList<>();

    private FamilyManager() {
    }


    /**
     * Returns false when no family has this id or the family has no subscription model; otherwise
     * it returns that model's flag as is.
     */
    public static boolean isFamilySubscribed(String familyId) {

        FamilyModel familyModel = FamilyManager.INSTANCE.getFamilyById(familyId);

        if (familyModel == null || familyModel.getFamilySubscriptionModel() == null) {
            return false;

        } else {
            return familyModel.getFamilySubscriptionModel().getIsSubscribed();
        }
    }

    /**
     * Only the roles "Son" and "Daughter", in any case, count here. A null role gives false
     * because equalsIgnoreCase returns false for a null argument. The roles "boy" and "girl",
     * which getAllChildAndPregnancy(boolean) accepts, give false here.
     */
    public static boolean isChild(FamilyMemberModel memberModel) {

        if (memberModel == null) {
            return false;
        }

        if ("Son".equalsIgnoreCase(memberModel.getRole()) ||
                "Daughter".equalsIgnoreCase(memberModel.getRole())) {

            return true;
        }

        return false;
    }

    /**
     * Returns the live list, so changes a caller makes show up in the cache until the next refresh
     * replaces the list.
     */
    public List<ReceivedInvitationModel> getReceivedInvitationsList() {
        return mReceivedInvitationsList;
    }

    public void setReceivedInvitationsList(List<ReceivedInvitationModel> mReceivedInvitationsList) {
        this.mReceivedInvitationsList = mReceivedInvitationsList;
    }

    /**
     * A null stored list comes back as a fresh empty list, so the many loops over getFamilyList()
     * need no null check.
     */
    public List<FamilyModel> getFamilyList() {

        return mFamilyList == null ? new ArrayList<>() : mFamilyList;
    }

    public void setFamilyList(List<FamilyModel> mFamilyList) {
        this.mFamilyList = mFamilyList;
    }

    public List<SentInvitationModel> getSentInvitationsList() {
        return mSentInvitationsList;
    }

    public void setSentInvitationsList(List<SentInvitationModel> mSentInvitationsList) {
        this.mSentInvitationsList = mSentInvitationsList;
    }


    /**
     * Null or empty input is ignored and the cache is left as it was. Otherwise parsing runs on a
     * new thread and this method returns at once; callers learn the refresh is done through the
     * sticky MessageFamilyUpdatedEvent.
     */
    public void updateFamilies(final String familiesJSONResponse) {

        if (StringUtils.isNotEmpty(familiesJSONResponse)) {

            new Thread(new Runnable() {
                @Override
                public void run() {

                    updateFamiliesInternal(familiesJSONResponse);
                }
            }).start();
        }
    }

    /**
     * Parses on the calling thread, so the call blocks until the lists, the member map and the
     * event are all done. Null or empty input is ignored.
     */
    public void updateFamiliesOnBackgroundThread(final String familiesJSONResponse) {

        if (StringUtils.isNotEmpty(familiesJSONResponse)) {

            updateFamiliesInternal(familiesJSONResponse);

        }
    }


    /**
     * Synchronized on the instance, as cleanUp is, so two refreshes cannot interleave their list
     * swaps and a clear cannot run in the middle of one. A JSONException from a malformed element
     * stops the parse there. Lists already set stay replaced, while later lists, the map rebuild
     * and the event are skipped.
     */
    private synchronized void updateFamiliesInternal(String familiesJSONResponse) {

        try {
            JSONObject apiResponse = new JSONObject(familiesJSONResponse);

            // optJSONArray returns null for a missing key, and then the setter is not called. A
            // response without "sent_invitations" keeps the previous sent list, while an empty
            // array replaces it with an empty list.
            JSONArray jSONSentArray = apiResponse.optJSONArray("sent_invitations");
            List<SentInvitationModel> sentInvitationModels = new ArrayList<>();
            if (jSONSentArray != null) {
                for (int i = 0; i < jSONSentArray.length(); i++) {
                    JSONObject jSONObject = jSONSentArray.getJSONObject(i);
                    // Each element is turned back into text and handed to Gson, which fills the
                    // model from its fields.
                    Gson gson = new Gson();
                    SentInvitationModel sentInvitationModel = gson.fromJson(jSONObject.toString(), SentInvitationModel.class);
                    sentInvitationModels.add(sentInvitationModel);
                }
                setSentInvitationsList(sentInvitationModels);
            }

            JSONArray jSONArray = apiResponse.optJSONArray("received_invitations");
            List<ReceivedInvitationModel> receivedInvitationModels = new ArrayList<>();
            if (jSONArray != null) {

                for (int i = 0; i < jSONArray.length(); i++) {
                    JSONObject jSONObject = jSONArray.getJSONObject(i);
                    Gson gson = new Gson();
                    ReceivedInvitationModel receivedInvitationModel = gson.fromJson(jSONObject.toString(), ReceivedInvitationModel.class);
                    receivedInvitationModels.add(receivedInvitationModel);
                }
                setReceivedInvitationsList(receivedInvitationModels);
            }

            JSONArray familiesJSONArray = apiResponse.optJSONArray("families");
            List<FamilyModel> familyModels = new ArrayList<>();
            if (familiesJSONArray != null) {

                for (int i = 0; i < familiesJSONArray.length(); i++) {
                    JSONObject jSONObject = familiesJSONArray.getJSONObject(i);
                    Gson gson = new Gson();
                    FamilyModel familyModel = gson.fromJson(jSONObject.toString(), FamilyModel.class);
                    familyModels.add(familyModel);
                }
                setFamilyList(familyModels);
            }

            // optString yields "" when "message" is absent, so the event always carries a non-null
            // string.
            String invitationMessage = apiResponse.optString("message");
            // Must run after setFamilyList, because the map is built from getFamilyList().
            updateFamilyMemberMappings(invitationMessage);

        } catch (JSONException ex) {
            LogUtils.LOGE(TAG, "JSONException while parsing response", ex);
        }
    }

    /**
     * Constant-time lookup in the current map. Returns null for an unknown id, before the first
     * refresh and after cleanUp.
     */
    public FamilyMemberModel getFamilyMemberById(String id) {
        return mFamilyMemberMap.get(id);
    }

    /**
     * Fills a new map and swaps it in, so members removed on the server vanish from lookups and a
     * lookup during the refresh sees the previous map. If one member id appears in two families,
     * the later family's entry wins.
     */
    private void updateFamilyMemberMappings(String invitationMessage) {

        HashMap<String, FamilyMemberModel> familyMemberMap = new HashMap<>();

        for (FamilyModel familyModel : getFamilyList()) {

            // Each family's member list is iterated directly, so it must be non-null for the
            // rebuild to finish.
            for (FamilyMemberModel familyMemberModel : familyModel.getFamilyMember()) {

                familyMemberMap.put(familyMemberModel.getId(), familyMemberModel);
            }
        }
        mFamilyMemberMap = familyMemberMap;

        // Runs after the new map is in place, just before listeners are told of the update.
        EventLogger.INSTANCE.logChildAndPregnancyUserProperties();

        // postSticky keeps the latest event in EventBus, so a subscriber that registers after the
        // refresh still receives it along with the server's message text.
        EventBus.getDefault().postSticky(new MessageFamilyUpdatedEvent(invitationMessage));
    }

    /**
     * Linear scan that returns the first family whose id matches exactly. An empty id or no match
     * gives null.
     */
    public FamilyModel getFamilyById(String familyId) {

        if (StringUtils.isNotEmpty(familyId)) {

            for (FamilyModel familyModel : getFamilyList()) {

                if (familyId.equals(familyModel.getId())) {

                    return familyModel;
                }
            }
        }

        return null;
    }

    /**
     * Gives null both when the family is unknown and when its name is null.
     */
    public String getFamilyNameById(String familyId) {

        FamilyModel familyModel = FamilyManager.INSTANCE.getFamilyById(familyId);

        return familyModel == null ? null : familyModel.getName();
    }

    /**
     * Returns the members with role "Mother", in any case, from the first family with this id, and
     * stops there because of the break. An empty id or an unknown family gives an empty list,
     * never null.
     */
    public List<FamilyMemberModel> getMotherList(String familyId) {

        List<FamilyMemberModel> motherFamilyMemberList = new ArrayList<>();

        if (StringUtils.isNotEmpty(familyId)) {

            for (FamilyModel familyModel : getFamilyList()) {
                if (familyId.equals(familyModel.getId())) {

                    for (FamilyMemberModel familyMemberModel : familyModel.getFamilyMember()) {
                        // This brace-less if guards the nested if below, so members with a null
                        // role are skipped before equalsIgnoreCase is called on the role.
                        if (familyMemberModel.getRole() != null)

                            if (familyMemberModel.getRole().equalsIgnoreCase("Mother")) {
                            motherFamilyMemberList.add(familyMemberModel);
                        }
                    }
                    break;
                }
            }

        }

        return motherFamilyMemberList;
    }

    /**
     * Scans families in list order and returns the first member with this id. The map is filled
     * with later families overwriting earlier ones, so results can differ. If id m sits in
     * families A then B, this returns A's copy, while getFamilyMemberById returns B's.
     */
    public FamilyMemberModel getMemberModel(String memberId) {

        FamilyMemberModel memberModel = null;
        if (StringUtils.isNotEmpty(memberId)) {

            for (FamilyModel familyModel : getFamilyList()) {

                for (FamilyMemberModel familyMemberModel : familyModel.getFamilyMember()) {

                    if (memberId.equals(familyMemberModel.getId())) {

                        return familyMemberModel;
                    }
                }
            }
        }

        return memberModel;
    }

    /**
     * Returns the first family, in list order, that contains a member with this id, or null.
     */
    public FamilyModel getFamilyModelByMemberId(String memberId) {

        if (StringUtils.isNotEmpty(memberId)) {

            for (FamilyModel familyModel : getFamilyList()) {

                for (FamilyMemberModel familyMemberModel : familyModel.getFamilyMember()) {

                    if (memberId.equals(familyMemberModel.getId())) {

                        return familyModel;
                    }
                }
            }
        }

        return null;
    }

    /**
     * Collects Sons, Daughters and expected members across all families, in family then member
     * order. A member that appears in two families is listed twice.
     */
    public List<FamilyMemberModel> getAllChildAndPregnancy() {
        List<FamilyMemberModel> familyMemberModelList = new ArrayList<>();
        if (mFamilyList != null) {
            for (FamilyModel familyModel : mFamilyList) {
                List<FamilyMemberModel> familyMemberModels = familyModel.getFamilyMember();
                for (FamilyMemberModel familyMemberModel : familyMemberModels) {
                    if ("Son".equalsIgnoreCase(familyMemberModel.getRole()) ||
                            "Daughter".equalsIgnoreCase(familyMemberModel.getRole()) ||
                            familyMemberModel.getIsExpected()) {
                        familyMemberModelList.add(familyMemberModel);
                    }
                }
            }
        }
        return familyMemberModelList;
    }

    // indexHolder[0] receives the position of the member whose id matches childrenId
    public List<FamilyMemberModel> getAllChildAndPregnancy(int[] indexHolder, String childrenId) {
        // index counts only members added to the result, so indexHolder[0] is a position in the
        // returned list. With members [Mother, Son a, Daughter b] and childrenId b, the result is
        // [a, b] and indexHolder[0] is 1. With no match, indexHolder[0] keeps whatever the caller
        // put there. With repeated matches the last one wins.
        int index = 0;
        List<FamilyMemberModel> familyMemberModelList = new ArrayList<>();
        if (mFamilyList != null) {
            for (FamilyModel familyModel : mFamilyList) {
                List<FamilyMemberModel> familyMemberModels = familyModel.getFamilyMember();
                for (FamilyMemberModel familyMemberModel : familyMemberModels) {
                    if ("Son".equalsIgnoreCase(familyMemberModel.getRole()) ||
                            "Daughter".equalsIgnoreCase(familyMemberModel.getRole()) ||
                            familyMemberModel.getIsExpected()) {
                        familyMemberModelList.add(familyMemberModel);
                        if (indexHolder != null) {
                            if (familyMemberModel.getId().equalsIgnoreCase(childrenId)) {
                                indexHolder[0] = index;
                            }
                        }
                        index++;
                    }
                }
            }
        }
        return familyMemberModelList;
    }

    /**
     * Flattens every family's members in order, with no de-duplication across families.
     */
    public List<FamilyMemberModel> getAllFamilyMembers() {
        List<FamilyMemberModel> familyMemberModelList = new ArrayList<>();
        if (mFamilyList != null) {
            for (FamilyModel familyModel : mFamilyList) {
                List<FamilyMemberModel> familyMemberModels = familyModel.getFamilyMember();
                for (FamilyMemberModel familyMemberModel : familyMemberModels) {
                    familyMemberModelList.add(familyMemberModel);
                }
            }
        }
        return familyMemberModelList;
    }

    /**
     * Same index scheme as getAllChildAndPregnancy(int[], String), limited to Son and Daughter
     * roles. getId() is called on each added member when indexHolder is given, so ids must be
     * non-null.
     */
    public List<FamilyMemberModel> getAllChild(int[] indexHolder, String childrenId) {
        int index = 0;
        List<FamilyMemberModel> familyMemberModelList = new ArrayList<>();
        if (mFamilyList != null) {
            for (FamilyModel familyModel : mFamilyList) {
                List<FamilyMemberModel> familyMemberModels = familyModel.getFamilyMember();
                for (FamilyMemberModel familyMemberModel : familyMemberModels) {
                    if ("Son".equalsIgnoreCase(familyMemberModel.getRole()) ||
                            "Daughter".equalsIgnoreCase(familyMemberModel.getRole())) {
                        familyMemberModelList.add(familyMemberModel);
                        if (indexHolder != null) {
                            if (familyMemberModel.getId().equalsIgnoreCase(childrenId)) {
                                indexHolder[0] = index;
                            }
                        }

                        index++;
                    }
                }
            }
        }
        return familyMemberModelList;
    }

    /**
     * Only expected members are kept. childrenId is compared with member ids, not pregnancy ids.
     */
    public List<FamilyMemberModel> getAllPregnancy(int[] indexHolder, String childrenId) {
        int index = 0;
        List<FamilyMemberModel> familyMemberModelList = new ArrayList<>();
        if (mFamilyList != null) {
            for (FamilyModel familyModel : mFamilyList) {
                List<FamilyMemberModel> familyMemberModels = familyModel.getFamilyMember();
                for (FamilyMemberModel familyMemberModel : familyMemberModels) {
                    if (familyMemberModel.getIsExpected()) {
                        familyMemberModelList.add(familyMemberModel);
                        if (indexHolder != null) {
                            if (familyMemberModel.getId().equalsIgnoreCase(childrenId)) {
                                indexHolder[0] = index;
                            }
                        }

                        index++;
                    }
                }
            }
        }
        return familyMemberModelList;
    }

    /**
     * Leaves out expected members and any member whose status is "Join request sent", in any case.
     * A null status does not match, so that member is kept.
     */
    public List<FamilyMemberModel> getAllFamilyMembersForGpClinic() {
        List<FamilyMemberModel> familyMemberModelList = new ArrayList<>();
        if (mFamilyList != null) {
            for (FamilyModel familyModel : mFamilyList) {
                List<FamilyMemberModel> familyMemberModels = familyModel.getFamilyMember();
                for (FamilyMemberModel familyMemberModel : familyMemberModels) {
                    if (!familyMemberModel.getIsExpected() && !"Join request sent".equalsIgnoreCase(familyMemberModel.getStatus())) {
                        familyMemberModelList.add(familyMemberModel);
                    }
                }
            }
        }
        return familyMemberModelList;
    }

    /**
     * Same filter as the overload above, applied only to the first family with this id. An empty
     * id, a null family list or an unknown family gives an empty list.
     */
    public List<FamilyMemberModel> getAllFamilyMembersForGpClinic(String familyId) {

        List<FamilyMemberModel> familyMemberModelList = new ArrayList<>();

        if (StringUtils.isNotEmpty(familyId)) {

            if (mFamilyList != null) {

                for (FamilyModel familyModel : getFamilyList()) {

                    if (familyId.equals(familyModel.getId())) {

                        List<FamilyMemberModel> familyMemberModels = familyModel.getFamilyMember();

                        for (FamilyMemberModel familyMemberModel : familyMemberModels) {

                            if (!familyMemberModel.getIsExpected() && !"Join request sent".equalsIgnoreCase(familyMemberModel.getStatus())) {
                                familyMemberModelList.add(familyMemberModel);
                            }
                        }

                        break;
                    }


                }
            }
        }

        return familyMemberModelList;
    }


    /**
     * Sons and Daughters of the first family with this id. An empty id or an unknown family gives
     * an empty list.
     */
    public List<FamilyMemberModel> getAllChildMembers(String familyId) {
        List<FamilyMemberModel> familyMemberModelList = new ArrayList<>();

        if (StringUtils.isNotEmpty(familyId)) {

            if (mFamilyList != null) {
                List<FamilyModel> familyModels = getFamilyList();

                for (FamilyModel familyModel : familyModels) {

                    if (familyId.equals(familyModel.getId())) {

                        List<FamilyMemberModel> familyMemberModels = familyModel.getFamilyMember();
                        for (FamilyMemberModel familyMemberModel : familyMemberModels) {
                            if ("Son".equalsIgnoreCase(familyMemberModel.getRole()) ||
                                    "Daughter".equalsIgnoreCase(familyMemberModel.getRole())) {
                                familyMemberModelList.add(familyMemberModel);
                            }
                        }

                        break;
                    }
                }
            }
        }

        return familyMemberModelList;
    }

    /**
     * Looks the member up in the id map. An unknown member gives "", and a known member whose
     * pregnancy id is null gives null.
     */
    public String getPregnancyId(String memberId) {

        String pregnancyId = "";
        FamilyMemberModel familyMemberModel;
        familyMemberModel = FamilyManager.INSTANCE.getFamilyMemberById(memberId);

        if (familyMemberModel != null) {

            pregnancyId = familyMemberModel.getPregnancyId();
        }

        return pregnancyId;
    }

    /**
     * Reverse of getPregnancyId by scanning the families. Only expected members are checked, and
     * the first match in family order wins. pregnancyId must be non-null because equalsIgnoreCase
     * is called on it. With no match the result is "".
     */
    public String getMemberId(String pregnancyId) {

        if (mFamilyList != null) {
            List<FamilyModel> familyModels = getFamilyList();
            for (FamilyModel familyModel : familyModels) {
                List<FamilyMemberModel> familyMemberModels = familyModel.getFamilyMember();
                for (FamilyMemberModel familyMemberModel : familyMemberModels) {
                    if (familyMemberModel.getIsExpected()) {
                        if (pregnancyId.equalsIgnoreCase(familyMemberModel.getPregnancyId())) {
                            return familyMemberModel.getId();
                        }
                    }
                }
            }
        }

        return "";
    }

    /**
     * Same search as getMemberId, but returns the member itself, or null when none matches.
     */
    public FamilyMemberModel getFamilyMemberPregnancyId(String pregnancyId) {

        if (mFamilyList != null) {
            List<FamilyModel> familyModels = getFamilyList();
            for (FamilyModel familyModel : familyModels) {
                List<FamilyMemberModel> familyMemberModels = familyModel.getFamilyMember();
                for (FamilyMemberModel familyMemberModel : familyMemberModels) {
                    if (familyMemberModel.getIsExpected()) {
                        if (pregnancyId.equalsIgnoreCase(familyMemberModel.getPregnancyId())) {
                            return familyMemberModel;
                        }
                    }
                }
            }
        }

        return null;

    }


    /**
     * Gathers distinct, non-empty tool titles in first-seen order. Tools [A, B] on one member and
     * [B, C] on the next give [A, B, C]. A null input list, a null tool list or a null title is
     * skipped. The result is a new list.
     */
    public ArrayList<String> getToolsByFamily(List<FamilyMemberModel> familyMemberModelList) {
        ArrayList<String> toolList = new ArrayList<>();
        if (familyMemberModelList != null) {
            if (familyMemberModelList.size() != 0) {
                for (FamilyMemberModel familyMemberModel : familyMemberModelList) {
                    List<ToolModel> toolModelList = familyMemberModel.getTools();
                    if (toolModelList != null) {
                        if (toolModelList.size() != 0) {
                            for (ToolModel toolModel : toolModelList) {
                                if (toolModel.getTitle() != null && !toolModel.getTitle().equals("")) {
                                    if (!toolList.contains(toolModel.getTitle())) {
                                        toolList.add(toolModel.getTitle());
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return new ArrayList<>(toolList);

    }

    /**
     * Clears in place rather than swapping in new collections, so lists that callers got earlier
     * from the getters are emptied too.
     */
    public synchronized void cleanUp() {

        mFamilyList.clear();

        mSentInvitationsList.clear();

        mReceivedInvitationsList.clear();

        mFamilyMemberMap.clear();
    }

    public void requestUpdateFamiliesData() {

        // The trailing "?" is part of the path; no query parameters are appended.
        final String url = ApiConfig.getApiBaseUrl() + "/families.json?";
        LogUtils.LOGD(TAG, "Request Url : " + url);

        // On success the response text goes to updateFamilies, so parsing happens on a new thread.
        // A failure is only logged and the cache stays as it was.
        RestProcessor.INSTANCE.doGet(url, response -> {
            String apiResponse = String.valueOf(response);
            LogUtils.LOGD(TAG, "ApiResponse : " + apiResponse);
            updateFamilies(apiResponse);
        }, error -> LogUtils.LOGE(TAG, "Error while fetching family data", error));
    }

    /**
     * Resolves the family by id and delegates. An unknown id gives a null family and so an empty
     * list.
     */
    public List<FamilyMemberModel> getAllChildAndPregnancyWithFamilyId(String familyId, boolean includeAlreadyPresentPregnancy) {
        return getAllChildAndPregnancy(FamilyManager.INSTANCE.getFamilyById(familyId), includeAlreadyPresentPregnancy);
    }

    /**
     * Resolves the first family that contains this member and delegates. An unknown member gives
     * an empty list.
     */
    public List<FamilyMemberModel> getAllChildAndPregnancyWithMemberId(String memberId, boolean includeAlreadyPresentPregnancy) {
        return getAllChildAndPregnancy(FamilyManager.INSTANCE.getFamilyModelByMemberId(memberId), includeAlreadyPresentPregnancy);
    }

    /**
     * Sons and Daughters are always included. Expected members are included only when
     * includeAlreadyPresentPregnancy is true. A null family gives an empty list.
     */
    public List<FamilyMemberModel> getAllChildAndPregnancy(FamilyModel familyModel, boolean includeAlreadyPresentPregnancy) {

        List<FamilyMemberModel> familyMemberModelList = new ArrayList<>();

        if (familyModel != null) {

            List<FamilyMemberModel> familyMemberModels = familyModel.getFamilyMember();

            for (FamilyMemberModel familyMemberModel : familyMemberModels) {
                if ("Son".equalsIgnoreCase(familyMemberModel.getRole()) ||
                        "Daughter".equalsIgnoreCase(familyMemberModel.getRole()) ||
                        (includeAlreadyPresentPregnancy && familyMemberModel.getIsExpected())) {
                    familyMemberModelList.add(familyMemberModel);
                }
            }
        }

        return familyMemberModelList;
    }

    /**
     * Expected members of the first family that contains memberId. An unknown member gives an
     * empty list.
     */
    public List<FamilyMemberModel> getAllPregnancyWithMemberId(String memberId) {
        return getAllPregnancy(FamilyManager.INSTANCE.getFamilyModelByMemberId(memberId));
    }

    /**
     * Keeps only expected members, in member order. A null family gives an empty list.
     */
    public List<FamilyMemberModel> getAllPregnancy(FamilyModel familyModel) {

        List<FamilyMemberModel> familyMemberModelList = new ArrayList<>();

        if (familyModel != null) {

            List<FamilyMemberModel> familyMemberModels = familyModel.getFamilyMember();

            for (FamilyMemberModel familyMemberModel : familyMemberModels) {

                if (familyMemberModel.getIsExpected()) {
                    familyMemberModelList.add(familyMemberModel);
                }
            }
        }

        return familyMemberModelList;
    }

    /**
     * Walks all families and keeps clinic-linked Sons and Daughters, plus expected members when
     * includeAlreadyPresentPregnancy is true. A member found in several families is added once,
     * matched by id ignoring case. The duplicate check only looks at members already added, so it
     * runs before the full-access test. If isFullAccessOnly is true and a member's first copy
     * lacks full access but a later copy has it, the later copy is added.
     */
    public List<FamilyMemberModel> getAllLinkedChildAndPregnancyForGPWithFullAccess(boolean includeAlreadyPresentPregnancy, boolean isFullAccessOnly) {

        List<FamilyMemberModel> familyMemberModelList = new ArrayList<>();

        for (FamilyModel familyModel : FamilyManager.INSTANCE.getFamilyList()) {

            List<FamilyMemberModel> familyMemberModels = familyModel.getFamilyMember();

            for (FamilyMemberModel familyMemberModel : familyMemberModels) {

                if (familyMemberModel.getClinicLinkState() == GPConstants.CLINIC_LINK_STATE_LINKED) {

                    if ("Son".equalsIgnoreCase(familyMemberModel.getRole()) ||
                            "Daughter".equalsIgnoreCase(familyMemberModel.getRole()) ||
                            (includeAlreadyPresentPregnancy && familyMemberModel.getIsExpected())) {

                        boolean isAlreadyPresent = false;

                        for (FamilyMemberModel familyMemberModelFromListElement : familyMemberModelList) {

                            if (familyMemberModelFromListElement.getId().equalsIgnoreCase(familyMemberModel.getId())) {
                                isAlreadyPresent = true;
                                break;
                            }
                        }

                        if (!isAlreadyPresent) {

                            if (isFullAccessOnly) {

                                if (familyMemberModel.getClinicDetailsModel() != null &&
                                        familyMemberModel.getClinicDetailsModel().isFullAccess()) {

                                    familyMemberModelList.add(familyMemberModel);
                                }

                            } else {

                                familyMemberModelList.add(familyMemberModel);
                            }
                        }
                    }
                }

            }
        }

        return familyMemberModelList;
    }

    /**
     * Widens the child roles to "Son", "Daughter", "girl" and "boy". Expected members are added
     * only when the flag is true. A member in several families is listed once per family.
     */
    public List<FamilyMemberModel> getAllChildAndPregnancy(boolean includeAlreadyPresentPregnancy) {
        List<FamilyMemberModel> familyMemberModelList = new ArrayList<>();
        for (FamilyModel familyModel : FamilyManager.INSTANCE.getFamilyList()) {
            List<FamilyMemberModel> familyMemberModels = familyModel.getFamilyMember();

            for (FamilyMemberModel familyMemberModel : familyMemberModels) {
                if ("Son".equalsIgnoreCase(familyMemberModel.getRole()) ||
                        "Daughter".equalsIgnoreCase(familyMemberModel.getRole()) ||
                        "girl".equalsIgnoreCase(familyMemberModel.getRole()) ||
                        "boy".equalsIgnoreCase(familyMemberModel.getRole()) ||
                        (includeAlreadyPresentPregnancy && familyMemberModel.getIsExpected())) {
                    familyMemberModelList.add(familyMemberModel);
                }
            }
        }

        return familyMemberModelList;
    }

    /**
     * Maps role words, ignoring case, to "Male" or "Female". A null member, a null or empty role,
     * or an unlisted role such as "partner" gives "None".
     */
    public String getGender(FamilyMemberModel familyMemberModel) {

        if (familyMemberModel == null) {
            return "None";
        }

        String roleOfFamilyMember = familyMemberModel.getRole();

        if (StringUtils.isNotEmpty(roleOfFamilyMember)) {
            if (roleOfFamilyMember.equalsIgnoreCase("father") ||
                    roleOfFamilyMember.equalsIgnoreCase("son") ||
                    roleOfFamilyMember.equalsIgnoreCase("boy") ||
                    roleOfFamilyMember.equalsIgnoreCase("uncle") ||
                    roleOfFamilyMember.equalsIgnoreCase("brother") ||
                    roleOfFamilyMember.equalsIgnoreCase("grandfather") ||
                    roleOfFamilyMember.equalsIgnoreCase("grand father")) {
                return "Male";
            } else if (roleOfFamilyMember.equalsIgnoreCase("grandmother") ||
                    roleOfFamilyMember.equalsIgnoreCase("grand mother") ||
                    roleOfFamilyMember.equalsIgnoreCase("aunt") ||
                    roleOfFamilyMember.equalsIgnoreCase("sister") ||
                    roleOfFamilyMember.equalsIgnoreCase("daughter") ||
                    roleOfFamilyMember.equalsIgnoreCase("girl") ||
                    roleOfFamilyMember.equalsIgnoreCase("mother")
            ) {
                return "Female";
            }
        }

        return "None";
    }

    /**
     * Takes the signed-in user's member id from UserInfoManager and looks it up in the member map.
     * A missing user info, member or id gives null, and so does an id not yet in the map.
     */
    public FamilyMemberModel getParentFamilyMemberModel() {
        UserInfoModel userInfoModel = UserInfoManager.INSTANCE.getUserInfo();

        String parentMemberId = null;
        if (userInfoModel != null) {

            MemberModel memberModel = userInfoModel.getMember();

            if (memberModel != null) {

                parentMemberId = memberModel.getId();
            }
        }

        if (parentMemberId == null) {

            return null;
        }

        return FamilyManager.INSTANCE.getFamilyMemberById(parentMemberId);
    }

    /**
     * Starts from getAllFamilyMembers, so a member in two families is seen twice. The second copy
     * is skipped when FamilyMemberModel.equals matches it to one already added. indexHolder uses
     * the same counting as getAllChildAndPregnancy(int[], String): a position among added members,
     * last match winning.
     */
    public List<FamilyMemberModel> getFullAccessMemberList(int[] indexHolder, String memberId) {

        List<FamilyMemberModel> familyMemberModelList = new ArrayList<>();
        List<FamilyMemberModel> familyMemberModels = getAllFamilyMembers();
        int index = 0;
        for (FamilyMemberModel familyMemberModel : familyMemberModels) {
            if (familyMemberModel.getClinicDetailsModel() != null) {
                if (familyMemberModel.getClinicDetailsModel().isFullAccess()) {
                    if (!familyMemberModelList.contains(familyMemberModel)) {
                        familyMemberModelList.add(familyMemberModel);
                        if (indexHolder != null) {
                            if (familyMemberModel.getId().equalsIgnoreCase(memberId)) {
                                indexHolder[0] = index;
                            }
                        }
                        index++;
                    }

                }
            }
        }
        return familyMemberModelList;
    }

    /**
     * Same scheme as getFullAccessMemberList, but members are kept by clinic link state being
     * linked instead of by full access.
     */
    public List<FamilyMemberModel> getFullyLinkedMemberList(int[] indexHolder, String memberId) {
        List<FamilyMemberModel> familyMemberModelList = new ArrayList<>();
        List<FamilyMemberModel> familyMemberModels = getAllFamilyMembers();
        int index = 0;
        for (FamilyMemberModel familyMemberModel : familyMemberModels) {
            if (familyMemberModel.getClinicLinkState() == GPConstants.CLINIC_LINK_STATE_LINKED) {
                if (!familyMemberModelList.contains(familyMemberModel)) {
                    familyMemberModelList.add(familyMemberModel);
                    if (indexHolder != null) {
                        if (familyMemberModel.getId().equalsIgnoreCase(memberId)) {
                            indexHolder[0] = index;
                        }
                    }
                    index++;
                }
            }
        }
        return familyMemberModelList;
    }

    /**
     * Looks the member up in the map. An unknown member or missing clinic details gives false.
     */
    public boolean isMemberHasFullGpAccess(String memberId) {

        FamilyMemberModel familyMemberModel = FamilyManager.INSTANCE.getFamilyMemberById(memberId);

        return familyMemberModel != null &&
                familyMemberModel.getClinicDetailsModel() != null &&
                familyMemberModel.getClinicDetailsModel().isFullAccess();
    }

    /**
     * Looks the member up in the map. An unknown member gives false.
     */
    public boolean isMemberGPLinked(String memberId) {

        FamilyMemberModel familyMemberModel = FamilyManager.INSTANCE.getFamilyMemberById(memberId);

        return familyMemberModel != null && familyMemberModel.getClinicLinkState() == GPConstants.CLINIC_LINK_STATE_LINKED;
    }

    /**
     * Looks the member up in the map. An unknown member gives false.
     */
    public boolean isMemberNemsSubscribed(String memberId) {

        FamilyMemberModel familyMemberModel = FamilyManager.INSTANCE.getFamilyMemberById(memberId);

        return familyMemberModel != null && familyMemberModel.getNemsSubscriptionStatus();
    }

    /**
     * Looks the member up in the map. An unknown member gives "" rather than null.
     */
    public String getMemberFullNameById(String memberId) {

        FamilyMemberModel familyMemberModel = FamilyManager.INSTANCE.getFamilyMemberById(memberId);

        return familyMemberModel != null ? familyMemberModel.getFullName() : "";
    }

    /**
     * Member ids are compared ignoring case here, while getFamilyById compares family ids exactly.
     * Each member's id must be non-null. A null family, an empty id or no match gives null.
     */
    public FamilyMemberModel getFamilyMemberForFamily(FamilyModel familyModel, String memberId) {

        if (familyModel != null && StringUtils.isNotEmpty(memberId)) {

            for (FamilyMemberModel familyMemberModel : familyModel.getFamilyMember()) {

                if (familyMemberModel.getId().equalsIgnoreCase(memberId)) {

                    return familyMemberModel;
                }
            }
        }

        return null;
    }

    /**
     * Resolves the family with getFamilyById first, then searches it as the overload above does.
     */
    public FamilyMemberModel getFamilyMemberForFamily(String familyId, String memberId) {

        FamilyModel familyModel = FamilyManager.INSTANCE.getFamilyById(familyId);

        if (familyModel != null && StringUtils.isNotEmpty(memberId)) {

            for (FamilyMemberModel familyMemberModel : familyModel.getFamilyMember()) {

                if (familyMemberModel.getId().equalsIgnoreCase(memberId)) {

                    return familyMemberModel;
                }
            }
        }

        return null;
    }

    /**
     * Starts from getAllChildAndPregnancy(false), which gives the "Son", "Daughter", "girl" and
     * "boy" roles without expected members. It keeps those whose NEMS proxy access flag is set, so
     * a child in two families can appear twice.
     */
    public List<FamilyMemberModel> getAllNEMSProxyLinkedChildMembers() {

        List<FamilyMemberModel> nemsProxyLinkedChildren = new ArrayList<>();

        for (FamilyMemberModel familyMember : FamilyManager.INSTANCE.getAllChildAndPregnancy(false)) {

            if (familyMember.isNems_proxy_access()) {

                nemsProxyLinkedChildren.add(familyMember);
            }
        }

        return nemsProxyLinkedChildren;
    }

}
