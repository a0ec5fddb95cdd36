// Stand-in backend (the app's server can't be had): families, their members, invitations and basic set-up.
package com.velnoren.stubbackend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Families shared by all users (a member is linked to a user by "user_id"), invitations between
 * users (join requests and adult invitations by email), children and pregnancies added to a
 * family, and the steps the app's basic set-up and hand-hold controllers walk, computed from that
 * state and the skip details the app sent. Hand-hold jabs and first events come from
 * data/family_handhold.json, milestones from data/growth_system_milestones.json.
 */
final class FamilyPart implements Part {
    private final Map<String, JsonObject> mFamilies = new LinkedHashMap<>();
    private final List<JsonObject> mInvitations = new ArrayList<>();
    private StubBackend mBackend;
    private static volatile FamilyPart sInstance;

    @Override
    public void register(StubBackend backend) {
        mBackend = backend;
        sInstance = this;
        backend.addSignInExtra((user, answer) -> {
            synchronized (this) {
                addUserState(user, answer);
                user.<List<String>>data("family_joined", ArrayList::new).clear();
            }
        });
        backend.on("GET", "/families.json", r -> answer(r.user(), 200, "Families"));
        backend.on("POST", "/families.json", r -> createFamily(r));
        backend.on("GET", "/families/search_family.json", r -> search(r));
        backend.on("PUT", "/families/{file}", r -> renameFamily(r));
        backend.on("DELETE", "/families/{file}", r -> deleteFamily(r));
        backend.on("POST", "/families/{id}/join_this_family.json", r -> join(r));
        backend.on("POST", "/families/{id}/member/create_elder.json", r -> inviteAdult(r));
        backend.on("POST", "/families/{id}/member/createChild.json", r -> createChildren(r));
        backend.on("GET", "/families/{id}/member/member_activated_tools.json", r -> memberActivatedTools(r));
        backend.on("POST", "/families/assign_child_to_family.json", r -> assignNewborn(r));
        backend.on("POST", "/families/{id}/dont_want_add_spouse.json", r -> noSpouse(r));
        backend.on("PUT", "/invitations/update_status/accept.json", r -> answerInvitation(r, true));
        backend.on("PUT", "/invitations/update_status/reject.json", r -> answerInvitation(r, false));
        backend.on("GET", "/member/{id}/resend_invitation.json", r -> resend(r));
        backend.on("DELETE", "/member/{id}/delete_elder_invitation.json", r -> deleteInvitation(r));
        backend.on("PUT", "/member/{id}/update_child.json", r -> updateMember(r, "child_member"));
        backend.on("PUT", "/member/{id}/update_elder.json", r -> updateMember(r, "elder_member"));
        backend.on("DELETE", "/member/{id}/delete_elder.json", r -> deleteMember(r));
        backend.on("DELETE", "/member/{id}/delete_child.json", r -> deleteMember(r));
        backend.on("PUT", "/elders/add_birth_mother.json", r -> setParent(r, "mother_id", "birth_mother_id"));
        backend.on("PUT", "/elders/add_biological_father.json", r -> setParent(r, "biological_father_id", "biological_father_id"));
        backend.on("PUT", "/elders/remove_birth_mother.json", r -> setParent(r, "mother_id", null));
        backend.on("PUT", "/elders/remove_biological_father.json", r -> setParent(r, "biological_father_id", null));
        backend.on("POST", "/pregnancy/createPregnancy.json", r -> createPregnancy(r));
        backend.on("POST", "/pregnancy/markPregnancyCompleted.json", r -> completePregnancy(r));
        backend.on("PUT", "/pregnancy/update_preg.json", r -> updatePregnancy(r));
        backend.on("GET", "/pregnancy/get_preg_info.json", r -> pregnancyInfo(r));
        backend.on("DELETE", "/pregnancy/delete_preg.json", r -> deletePregnancy(r));
        backend.on("GET", "/users/get_summary_screen.json", r -> summary(r.user()));
        backend.on("GET", "/users/basic_set_up_evaluator_for_user.json", r -> evaluate(r));
        backend.on("POST", "/users/update_skip_details.json", r -> skipDetails(r));
        backend.on("PUT", "/timeline/{id}/add_vaccinations_from_handhold.json", r -> addJabs(r));
        backend.on("PUT", "/milestones/add_milestone_from_handhold.json", r -> addHandHoldItems(r, "family_handhold_milestones", r.param("member_id"), "milestones"));
        backend.on("POST", "/timeline/{id}/add_hh_system_timelines.json", r -> addHandHoldItems(r, "family_handhold_timelines", r.pathParam("id"), "system_timeline_ids"));
        backend.on("POST", "/pregnancy/create_system_timeline.json", r -> addHandHoldItems(r, "family_handhold_pregnancy_timelines", r.param("pregnancy_id"), "system_timeline_ids"));
        backend.on("POST", "/prenatal_test/add_recommended_test.json", r -> addHandHoldItems(r, "family_handhold_prenatal_tests", r.param("preg_id"), "name"));
    }

    // ---- state read by the app at sign-in and on refresh

    /** The user's member: the account's "member" object. */
    private static JsonObject member(UserState user) {
        return user.account().getAsJsonObject("member");
    }

    private static String memberId(UserState user) {
        return member(user).get("_id").getAsString();
    }

    private static JsonArray members(JsonObject family) {
        return family.getAsJsonArray("family_member_list");
    }

    private static JsonObject findMember(JsonObject family, String memberId) {
        for (JsonElement m : members(family)) {
            if (memberId.equals(str(m.getAsJsonObject(), "_id"))) {
                return m.getAsJsonObject();
            }
        }
        return null;
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    private List<JsonObject> familiesOf(UserState user) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject family : mFamilies.values()) {
            if (findMember(family, memberId(user)) != null) {
                result.add(family);
            }
        }
        return result;
    }

    /** A family of the user, or a 404 answer. */
    private JsonObject ownFamily(UserState user, String familyId) {
        JsonObject family = familyId == null ? null : mFamilies.get(familyId.replace(".json", ""));
        if (family == null || findMember(family, memberId(user)) == null) {
            throw new StubBackend.HttpError(404, "Family not found");
        }
        return family;
    }

    /** The family as the user sees it: with their role and member id and the member counts. */
    private static JsonObject view(JsonObject family, UserState user) {
        JsonObject copy = family.deepCopy();
        copy.remove("owner_member_id");
        JsonObject me = findMember(family, memberId(user));
        copy.addProperty("role", me == null ? null : str(me, "role"));
        copy.addProperty("member_id", memberId(user));
        int kids = 0;
        int pregnancies = 0;
        members(copy).forEach(m -> GPLinkPart.applyClinic(user, m.getAsJsonObject()));
        members(copy).forEach(m -> NemsPart.applyRelationship(user, m.getAsJsonObject()));
        members(copy).forEach(m -> HomePart.applyTools(user, m.getAsJsonObject()));
        ShopPart.applySubscription(user, copy);
        for (JsonElement m : members(family)) {
            if ("ChildMember".equals(str(m.getAsJsonObject(), "_type"))) {
                if (m.getAsJsonObject().get("is_expected").getAsBoolean()) {
                    pregnancies++;
                } else {
                    kids++;
                }
            }
        }
        for (JsonElement m : members(copy)) {
            JsonObject member = m.getAsJsonObject();
            member.addProperty("status", "member");
            if (member.has("added_child")) {
                member.addProperty("pregnacy_status", "completed");
            } else if (member.get("is_expected").getAsBoolean()) {
                member.addProperty("pregnacy_status", "expected");
            } else if ("ChildMember".equals(str(member, "_type"))) {
                member.addProperty("age", age(str(member, "birth_date")));
            }
        }
        copy.addProperty("no_of_kids", kids);
        copy.addProperty("no_of_pregnancy", pregnancies);
        copy.addProperty("no_of_elders", members(family).size() - kids - pregnancies);
        return copy;
    }

    /** Copies of the children and ongoing pregnancies of the user's families, for the home dashboard. */
    static List<JsonObject> childrenOf(UserState user) {
        List<JsonObject> children = new ArrayList<>();
        FamilyPart part = sInstance;
        if (part == null) {
            return children;
        }
        synchronized (part) {
            for (JsonObject family : part.familiesOf(user)) {
                for (JsonElement m : members(family)) {
                    if ("ChildMember".equals(str(m.getAsJsonObject(), "_type")) && !m.getAsJsonObject().has("added_child")) {
                        children.add(m.getAsJsonObject().deepCopy());
                    }
                }
            }
        }
        return children;
    }

    /** A yyyy-MM-dd or "18 Jun 2027" date (as the due-date screen sends it), or null. */
    static LocalDate date(String text) {
        for (DateTimeFormatter format : new DateTimeFormatter[]{DateTimeFormatter.ISO_LOCAL_DATE, DateTimeFormatter.ofPattern("d MMM yyyy", Locale.US)}) {
            try {
                return LocalDate.parse(String.valueOf(text), format);
            } catch (RuntimeException e) {
                // the next format
            }
        }
        return null;
    }

    /** "3 months", "2 years" from a yyyy-MM-dd birth date. */
    private static String age(String birthDate) {
        try {
            Period period = Period.between(LocalDate.parse(birthDate), LocalDate.now());
            return period.getYears() > 0 ? period.getYears() + (period.getYears() == 1 ? " year" : " years")
                    : period.getMonths() + (period.getMonths() == 1 ? " month" : " months");
        } catch (RuntimeException e) {
            return "";
        }
    }

    private synchronized JsonObject answer(UserState user, int status, String message) {
        JsonObject answer = StubBackend.status(status, message);
        addUserState(user, answer);
        return answer;
    }

    /** Families, invitations and the set-up steps, as the sign-in answer and refreshes carry them. */
    private void addUserState(UserState user, JsonObject answer) {
        JsonArray families = new JsonArray();
        for (JsonObject family : familiesOf(user)) {
            families.add(view(family, user));
        }
        answer.add("families", families);
        JsonArray sent = new JsonArray();
        JsonArray received = new JsonArray();
        for (JsonObject invitation : mInvitations) {
            if (!"pending".equals(str(invitation, "status"))) {
                continue;
            }
            if (memberId(user).equals(str(invitation, "sender_member_id"))) {
                sent.add(invitation.deepCopy());
            }
            if (memberId(user).equals(str(invitation, "receiver_member_id"))
                    || user.email().equalsIgnoreCase(String.valueOf(str(invitation, "receiver_email")))) {
                received.add(invitation.deepCopy());
            }
        }
        answer.add("sent_invitations", sent);
        answer.add("received_invitations", received);
        answer.add("NYBasicSetupController", basicSetup(user, sent));
        answer.add("NYJoinSetupController", joinSetup(user));
        answer.add("handhold_controllers", handHold(user));
    }

    private static boolean skipped(UserState user, String modelType, String modelId) {
        Map<String, JsonObject> skips = user.data("family_skip_details", LinkedHashMap::new);
        JsonObject skip = skips.get(modelType + ":" + modelId);
        return skip != null && skip.get("is_skipped").getAsBoolean();
    }

    /**
     * Create a family while the user has none (and no join request waits); invite the other
     * parent to each family that has one parent only and no invitation out; then the summary.
     */
    private JsonArray basicSetup(UserState user, JsonArray sent) {
        JsonArray steps = new JsonArray();
        List<JsonObject> families = familiesOf(user);
        if (families.isEmpty() && sent.size() == 0 && !skipped(user, "NYAddFamilyController", memberId(user))) {
            steps.add(step("NYAddFamilyController", new JsonObject()));
        }
        for (JsonObject family : families) {
            String familyId = str(family, "_id");
            String myRole = str(findMember(family, memberId(user)), "role");
            boolean hasPartner = members(family).size() > 1 && countAdults(family) > 1;
            boolean invited = false;
            for (JsonObject invitation : mInvitations) {
                invited |= familyId.equals(str(invitation, "family_id")) && "pending".equals(str(invitation, "status"));
            }
            if (!hasPartner && !invited && !skipped(user, "add_spouse_screen", familyId)
                    && ("Mother".equals(myRole) || "Father".equals(myRole))) {
                JsonObject screen = new JsonObject();
                screen.addProperty("family_id", familyId);
                screen.addProperty("role", "Mother".equals(myRole) ? "Father" : "Mother");
                steps.add(step("add_spouse_screen", screen));
            }
        }
        if (steps.size() > 0) {
            steps.add(step("NYAllSetToGoScreen", new JsonObject()));
        }
        return steps;
    }

    private static int countAdults(JsonObject family) {
        int adults = 0;
        for (JsonElement m : members(family)) {
            adults += "ChildMember".equals(str(m.getAsJsonObject(), "_type")) ? 0 : 1;
        }
        return adults;
    }

    private static JsonObject step(String key, JsonElement value) {
        JsonObject step = new JsonObject();
        step.add(key, value);
        return step;
    }

    /** A welcome screen for each family the user joined since their last sign-in. */
    private JsonArray joinSetup(UserState user) {
        List<String> joined = user.data("family_joined", ArrayList::new);
        JsonArray steps = new JsonArray();
        JsonArray screens = new JsonArray();
        for (String familyId : joined) {
            if (mFamilies.containsKey(familyId)) {
                screens.add(welcomeScreen(mFamilies.get(familyId)));
            }
        }
        if (screens.size() > 0) {
            steps.add(step("welcome_to_family_screen", screens));
        }
        return steps;
    }

    /** {family_id, progress}: what the family has set up so far. */
    private JsonObject welcomeScreen(JsonObject family) {
        int children = 0;
        for (JsonElement m : members(family)) {
            children += "ChildMember".equals(str(m.getAsJsonObject(), "_type")) ? 1 : 0;
        }
        JsonArray progress = new JsonArray();
        progress.add(progress("Family " + str(family, "name") + " created", "Your family is ready.", true));
        progress.add(progress("Partner added", countAdults(family) > 1 ? countAdults(family) + " adults in the family." : "", countAdults(family) > 1));
        progress.add(progress("Children added", children > 0 ? children + " in the family." : "", children > 0));
        JsonObject screen = new JsonObject();
        screen.addProperty("family_id", str(family, "_id"));
        screen.add("progress", progress);
        return screen;
    }

    private static JsonObject progress(String title, String description, boolean completed) {
        JsonObject item = new JsonObject();
        item.addProperty("title", title);
        item.addProperty("description", description);
        item.addProperty("completed", completed);
        return item;
    }

    /**
     * For each child: immunisations, a profile photo, milestones and first timeline events, each
     * until recorded or skipped; then each pregnancy's first events and prenatal tests.
     */
    private JsonObject handHold(UserState user) {
        JsonArray actions = new JsonArray();
        Map<String, List<String>> jabs = user.data("family_handhold_jabs", LinkedHashMap::new);
        for (JsonObject family : familiesOf(user)) {
            for (JsonElement m : members(family)) {
                JsonObject child = m.getAsJsonObject();
                String id = str(child, "_id");
                if (!"ChildMember".equals(str(child, "_type")) || child.get("is_expected").getAsBoolean()
                        || jabs.containsKey(id) || skipped(user, "hh_immunisations", id)) {
                    continue;
                }
                JsonObject screen = new JsonObject();
                screen.addProperty("id", id);
                screen.addProperty("name", str(child, "first_name"));
                screen.add("data", mBackend.data("family_handhold.json").getAsJsonObject().getAsJsonArray("jabs").deepCopy());
                actions.add(step("hh_immunisations", screen));
            }
            for (JsonElement m : members(family)) {
                JsonObject child = m.getAsJsonObject();
                String id = str(child, "_id");
                if ("ChildMember".equals(str(child, "_type")) && !child.get("is_expected").getAsBoolean()) {
                    if (str(child, "profile_image") == null && !skipped(user, "hh_add_photo", id)) {
                        JsonObject screen = new JsonObject();
                        screen.addProperty("id", id);
                        screen.addProperty("name", str(child, "first_name"));
                        screen.addProperty("role", str(child, "role"));
                        actions.add(step("hh_add_photo", screen));
                    }
                    addChildStep(user, actions, child, "hh_milestones", "family_handhold_milestones", "system_milestones", milestones(child));
                    addChildStep(user, actions, child, "hh_timeline", "family_handhold_timelines", "system_timelines", timelines(child));
                }
            }
            for (JsonElement m : members(family)) {
                JsonObject expected = m.getAsJsonObject();
                if (expected.get("is_expected").getAsBoolean() && !expected.has("added_child")) {
                    addPregnancyStep(user, actions, expected, "add_timeline", "family_handhold_pregnancy_timelines");
                    addPregnancyStep(user, actions, expected, "add_medical_event", "family_handhold_prenatal_tests");
                }
            }
        }
        JsonObject controllers = new JsonObject();
        controllers.add("handhold_actions", actions);
        return controllers;
    }

    /** A hand-hold step {id, name, data: {key: items}} for the child unless recorded, skipped or empty. */
    private void addChildStep(UserState user, JsonArray actions, JsonObject child, String step, String done, String key, JsonArray items) {
        String id = str(child, "_id");
        if (items.size() == 0 || user.<Map<String, List<String>>>data(done, LinkedHashMap::new).containsKey(id) || skipped(user, step, id)) {
            return;
        }
        JsonObject data = new JsonObject();
        data.add(key, items);
        JsonObject screen = new JsonObject();
        screen.addProperty("id", id);
        screen.addProperty("name", str(child, "first_name"));
        screen.add("data", data);
        actions.add(step(step, screen));
    }

    /**
     * A pregnancy's step unless recorded or skipped: {id, name, data} with the suggested events
     * ({default_system_timeline: [{id, name, est_date}]}) or prenatal tests ([{name, category, est_due_date}]).
     */
    private void addPregnancyStep(UserState user, JsonArray actions, JsonObject expected, String step, String done) {
        String id = str(expected, "_id");
        if (user.<Map<String, List<String>>>data(done, LinkedHashMap::new).containsKey(id) || skipped(user, step, id)) {
            return;
        }
        boolean events = "add_timeline".equals(step);
        LocalDate due = date(str(expected, "birth_date"));
        if (due == null) {
            return;
        }
        JsonArray items = new JsonArray();
        for (JsonElement e : mBackend.data("family_handhold.json").getAsJsonObject().getAsJsonArray(events ? "pregnancy_timeline" : "prenatal_tests")) {
            JsonObject item = e.getAsJsonObject().deepCopy();
            item.addProperty(events ? "est_date" : "est_due_date", due.minusWeeks(item.remove("weeks_before_due").getAsLong())
                    .format(DateTimeFormatter.ofPattern("dd-MMM-yyyy", Locale.UK)));
            items.add(item);
        }
        JsonObject screen = new JsonObject();
        screen.addProperty("id", id);
        screen.addProperty("name", str(expected, "first_name"));
        screen.addProperty("mother_name", str(expected, "mother_name"));
        screen.addProperty("is_expected", true);
        if (events) {
            JsonObject data = new JsonObject();
            data.add("default_system_timeline", items);
            screen.add("data", data);
        } else {
            screen.add("data", items);
        }
        actions.add(step(step, screen));
    }

    /** The growth milestones of the age groups ("0-2" months, ...) the child has reached, due at the group's start. */
    private JsonArray milestones(JsonObject child) {
        JsonArray result = new JsonArray();
        LocalDate born = date(str(child, "birth_date"));
        if (born == null) {
            return result;
        }
        long months = ChronoUnit.MONTHS.between(born, LocalDate.now());
        for (Map.Entry<String, JsonElement> group : mBackend.data("growth_system_milestones.json").getAsJsonObject().entrySet()) {
            int from = Integer.parseInt(group.getKey().split("-")[0]);
            for (JsonElement e : from <= months ? group.getValue().getAsJsonArray() : new JsonArray()) {
                JsonObject milestone = e.getAsJsonObject().deepCopy();
                milestone.addProperty("category", group.getKey());
                milestone.addProperty("expected_date", born.plusMonths(from).toString());
                milestone.add("description", JsonNull.INSTANCE);
                result.add(milestone);
            }
        }
        return result;
    }

    /** The suggested first events of data/family_handhold.json, dated from the child's birth. */
    private JsonArray timelines(JsonObject child) {
        JsonArray result = new JsonArray();
        LocalDate born = date(str(child, "birth_date"));
        if (born == null) {
            return result;
        }
        for (JsonElement e : mBackend.data("family_handhold.json").getAsJsonObject().getAsJsonArray("timeline")) {
            JsonObject event = e.getAsJsonObject().deepCopy();
            event.addProperty("est_date", born.plusWeeks(event.remove("weeks").getAsLong())
                    .format(DateTimeFormatter.ofPattern("dd-MMM-yyyy", Locale.UK)));
            result.add(event);
        }
        return result;
    }

    // ---- handlers

    private synchronized Object createFamily(Request r) {
        UserState user = r.user();
        JsonObject body = r.body();
        String name = body.has("family") ? str(body.getAsJsonObject("family"), "name") : null;
        if (name == null || name.trim().isEmpty()) {
            return StubBackend.status(422, "Family name is required.");
        }
        JsonObject family = new JsonObject();
        String familyId = StubBackend.newId();
        family.addProperty("_id", familyId);
        family.addProperty("name", name.trim());
        family.addProperty("family_uid", String.valueOf(100000 + mFamilies.size() + 1));
        family.addProperty("owner_member_id", memberId(user));
        family.add("family_member_list", new JsonArray());
        members(family).add(adult(user, familyId, r.param("role")));
        mFamilies.put(familyId, family);
        JsonObject answer = StubBackend.status(200, "Family created successfully.");
        answer.add("family", view(family, user));
        return answer;
    }

    /** The user's member as a family member with the given role. */
    private static JsonObject adult(UserState user, String familyId, String role) {
        JsonObject me = member(user).deepCopy();
        me.addProperty("_type", "ParentMember");
        me.addProperty("role", role == null ? "Mother" : role);
        me.addProperty("family_id", familyId);
        me.addProperty("is_expected", false);
        return me;
    }

    private synchronized Object search(Request r) {
        UserState user = r.user();
        String email = r.param("email");
        String uid = r.param("family_uid");
        JsonArray found = new JsonArray();
        for (JsonObject family : mFamilies.values()) {
            if (findMember(family, memberId(user)) != null) {
                continue;
            }
            JsonObject owner = findMember(family, str(family, "owner_member_id"));
            boolean matches = (uid != null && uid.equals(str(family, "family_uid")))
                    || (email != null && owner != null && email.trim().equalsIgnoreCase(str(owner, "email")));
            if (matches) {
                JsonObject result = new JsonObject();
                result.addProperty("_id", str(family, "_id"));
                result.addProperty("name", str(family, "name"));
                result.addProperty("owner_name", owner == null ? "" : str(owner, "first_name"));
                found.add(result);
            }
        }
        JsonObject answer = StubBackend.status(found.size() > 0 ? 200 : 404,
                found.size() > 0 ? found.size() + " families found." : "No family found.");
        answer.add("families", found);
        return answer;
    }

    private synchronized Object renameFamily(Request r) {
        JsonObject family = ownFamily(r.user(), r.pathParam("file"));
        String name = r.body().has("family") ? str(r.body().getAsJsonObject("family"), "name") : null;
        if (name == null || name.trim().isEmpty()) {
            return StubBackend.status(422, "Family name is required.");
        }
        family.addProperty("name", name.trim());
        return StubBackend.status(200, "Family updated successfully.");
    }

    private synchronized Object deleteFamily(Request r) {
        JsonObject family = ownFamily(r.user(), r.pathParam("file"));
        mFamilies.remove(str(family, "_id"));
        mInvitations.removeIf(i -> str(family, "_id").equals(str(i, "family_id")));
        return StubBackend.status(200, "Family deleted successfully.");
    }

    private JsonObject invitation(JsonObject family, String role, JsonObject sender, String action) {
        JsonObject invitation = new JsonObject();
        invitation.addProperty("invitation_id", StubBackend.newId());
        invitation.addProperty("role", role);
        invitation.addProperty("family_id", str(family, "_id"));
        invitation.addProperty("family_name", str(family, "name"));
        invitation.addProperty("family_uid", str(family, "family_uid"));
        invitation.addProperty("sender_member_id", str(sender, "_id"));
        invitation.addProperty("sender_email", str(sender, "email"));
        invitation.addProperty("sender_first_name", str(sender, "first_name"));
        invitation.addProperty("status", "pending");
        invitation.addProperty("action", action);
        mInvitations.add(invitation);
        return invitation;
    }

    /** A join request: goes to the family's owner, who accepts or rejects it. */
    private synchronized Object join(Request r) {
        UserState user = r.user();
        JsonObject family = mFamilies.get(r.pathParam("id"));
        if (family == null) {
            return StubBackend.status(404, "Family not found.");
        }
        if (findMember(family, memberId(user)) != null) {
            return StubBackend.status(422, "You are already in this family.");
        }
        JsonObject owner = findMember(family, str(family, "owner_member_id"));
        JsonObject invitation = invitation(family, r.param("role"), member(user), "join_request");
        invitation.addProperty("receiver_member_id", str(owner, "_id"));
        invitation.addProperty("receiver_email", str(owner, "email"));
        invitation.addProperty("receiver_first_name", str(owner, "first_name"));
        return StubBackend.status(200, "Your request has been sent to the family admin.");
    }

    /** An invitation by email to an adult, with the role asked for. */
    private synchronized Object inviteAdult(Request r) {
        JsonObject family = ownFamily(r.user(), r.pathParam("id"));
        JsonObject parent = r.body().getAsJsonObject("ParentMember");
        String email = parent == null ? null : str(parent, "email");
        if (email == null || !email.contains("@")) {
            return StubBackend.status(422, "A valid email is required.");
        }
        String role = str(parent.getAsJsonObject("family_members"), "role");
        JsonObject invitation = invitation(family, role, member(r.user()), "invite");
        invitation.addProperty("receiver_email", email.trim());
        UserState receiver = mBackend.findUser(email);
        if (receiver != null) {
            invitation.addProperty("receiver_member_id", memberId(receiver));
        }
        JsonObject elder = new JsonObject();
        elder.addProperty("_id", str(invitation, "invitation_id"));
        elder.addProperty("email", email.trim());
        elder.addProperty("role", role);
        JsonObject answer = StubBackend.status(200, "Invitation sent to " + email.trim() + ".");
        answer.add("elder_member", elder);
        return answer;
    }

    /** The user wants no other parent in the family: the add-spouse step is skipped from now on. */
    private synchronized Object noSpouse(Request r) {
        String familyId = str(ownFamily(r.user(), r.pathParam("id")), "_id");
        JsonObject skip = new JsonObject();
        skip.addProperty("is_skipped", true);
        r.user().<Map<String, JsonObject>>data("family_skip_details", LinkedHashMap::new).put("add_spouse_screen:" + familyId, skip);
        return StubBackend.status(200, "No other parent will be invited.");
    }

    private JsonObject pendingInvitation(String invitationId) {
        for (JsonObject invitation : mInvitations) {
            if (invitation.get("invitation_id").getAsString().equals(invitationId) && "pending".equals(str(invitation, "status"))) {
                return invitation;
            }
        }
        throw new StubBackend.HttpError(404, "Invitation not found");
    }

    /**
     * The receiver answers: accepting a join request adds its sender to the family, accepting an
     * invitation adds the receiver; the one added is welcomed at their next sign-in.
     */
    private Object answerInvitation(Request r, boolean accept) {
        return answerInvitation(r.user(), r.param("invitation_id"), accept);
    }

    /** The user answers the invitation of the id (also on signing in through an invitation link). */
    synchronized JsonObject answerInvitation(UserState user, String invitationId, boolean accept) {
        JsonObject invitation = pendingInvitation(invitationId);
        boolean mine = memberId(user).equals(str(invitation, "receiver_member_id"))
                || user.email().equalsIgnoreCase(String.valueOf(str(invitation, "receiver_email")));
        if (!mine) {
            return StubBackend.status(403, "This invitation is not yours.");
        }
        invitation.addProperty("status", accept ? "accepted" : "rejected");
        if (!accept) {
            return StubBackend.status(200, "Invitation declined.");
        }
        JsonObject family = mFamilies.get(str(invitation, "family_id"));
        UserState joining = "join_request".equals(str(invitation, "action"))
                ? userOfMember(str(invitation, "sender_member_id")) : user;
        if (family != null && joining != null && findMember(family, memberId(joining)) == null) {
            members(family).add(adult(joining, str(family, "_id"), str(invitation, "role")));
            joining.<List<String>>data("family_joined", ArrayList::new).add(str(family, "_id"));
        }
        // A child whose parent was the invited adult now has the member that joined as that parent.
        for (JsonElement m : family != null && joining != null ? members(family) : new JsonArray()) {
            for (String field : new String[]{"mother_id", "biological_father_id"}) {
                if (invitationId.equals(str(m.getAsJsonObject(), field))) {
                    m.getAsJsonObject().addProperty(field, memberId(joining));
                }
            }
        }
        JsonObject answer = StubBackend.status(200, "Invitation accepted.");
        if (family != null) {
            answer.add("welcome_to_family_screen", welcomeScreen(family));
        }
        return answer;
    }

    private UserState userOfMember(String memberId) {
        for (JsonObject invitation : mInvitations) {
            if (memberId.equals(str(invitation, "sender_member_id"))) {
                UserState user = mBackend.findUser(str(invitation, "sender_email"));
                if (user != null && memberId.equals(memberId(user))) {
                    return user;
                }
            }
        }
        return null;
    }

    private synchronized Object resend(Request r) {
        JsonObject invitation = pendingInvitation(r.pathParam("id"));
        ownFamily(r.user(), str(invitation, "family_id"));
        invitation.addProperty("resent_count", invitation.has("resent_count") ? invitation.get("resent_count").getAsInt() + 1 : 1);
        return StubBackend.status(200, "Invitation sent again to " + str(invitation, "receiver_email") + ".");
    }

    private synchronized Object deleteInvitation(Request r) {
        JsonObject invitation = pendingInvitation(r.pathParam("id"));
        ownFamily(r.user(), str(invitation, "family_id"));
        mInvitations.remove(invitation);
        return StubBackend.status(200, "Invitation deleted.");
    }

    /** The family member of the id, in one of the user's families; 404 otherwise. */
    private JsonObject memberOfMyFamilies(UserState user, String memberId, JsonObject[] familyOut) {
        for (JsonObject family : familiesOf(user)) {
            JsonObject m = findMember(family, memberId);
            if (m != null) {
                familyOut[0] = family;
                return m;
            }
        }
        throw new StubBackend.HttpError(404, "Member not found");
    }

    private synchronized Object updateMember(Request r, String key) {
        JsonObject m = memberOfMyFamilies(r.user(), r.pathParam("id"), new JsonObject[1]);
        JsonObject changes = r.body().getAsJsonObject(key);
        if (changes == null) {
            return StubBackend.status(422, "Nothing to update.");
        }
        for (String field : new String[]{"first_name", "last_name", "birth_date", "location", "nhs_number"}) {
            if (changes.has(field)) {
                m.add(field, changes.get(field));
            }
        }
        return StubBackend.status(200, str(m, "first_name") + " updated successfully.");
    }

    /**
     * Sets the child's (member_id) birth mother or biological father to the adult of the child's
     * family, or the adult invited to it, named in elder.param; a null param clears it.
     */
    private synchronized Object setParent(Request r, String field, String param) {
        JsonObject[] family = new JsonObject[1];
        JsonObject child = memberOfMyFamilies(r.user(), String.valueOf(r.param("member_id")), family);
        if (param == null) {
            child.remove(field);
            return StubBackend.status(200, "The parent of " + str(child, "first_name") + " was removed.");
        }
        JsonObject elder = r.body().getAsJsonObject("elder");
        String parentId = elder == null ? null : str(elder, param);
        JsonObject parent = parentId == null ? null : findMember(family[0], parentId);
        boolean invited = false;
        for (JsonObject invitation : mInvitations) {
            invited |= str(family[0], "_id").equals(str(invitation, "family_id")) && String.valueOf(parentId).equals(str(invitation, "invitation_id"));
        }
        if (!invited && (parent == null || "ChildMember".equals(str(parent, "_type")))) {
            return StubBackend.status(422, "Choose an adult of the child's family.");
        }
        child.addProperty(field, parentId);
        return StubBackend.status(200, "The parent of " + str(child, "first_name") + " was set.");
    }

    private synchronized Object deleteMember(Request r) {
        JsonObject[] family = new JsonObject[1];
        JsonObject m = memberOfMyFamilies(r.user(), r.pathParam("id"), family);
        if (str(m, "_id").equals(memberId(r.user()))) {
            return StubBackend.status(422, "You can't remove yourself.");
        }
        members(family[0]).remove(m);
        return StubBackend.status(200, str(m, "first_name") + " removed from the family.");
    }

    private static JsonObject child(String familyId, String firstName, String lastName, String gender, String birthDate) {
        JsonObject child = new JsonObject();
        child.addProperty("_id", StubBackend.newId());
        child.addProperty("_type", "ChildMember");
        child.addProperty("first_name", firstName);
        child.addProperty("last_name", lastName);
        child.addProperty("role", "Girl".equalsIgnoreCase(gender) ? "Daughter" : "Son");
        child.addProperty("birth_date", birthDate);
        child.addProperty("family_id", familyId);
        child.addProperty("is_expected", false);
        return child;
    }

    /** Children from the form ("children") or from GP proxy users ("proxy_users"). */
    private synchronized Object createChildren(Request r) {
        JsonObject family = ownFamily(r.user(), r.pathParam("id"));
        JsonArray added = new JsonArray();
        JsonArray input = r.body().has("children") ? r.body().getAsJsonArray("children") : r.body().getAsJsonArray("proxy_users");
        for (JsonElement e : input == null ? new JsonArray() : input) {
            JsonObject in = e.getAsJsonObject();
            String firstName = str(in, "first_name");
            String birthDate = str(in, "birth_date") != null ? str(in, "birth_date") : str(in, "date_of_birth");
            if (firstName == null || birthDate == null) {
                return StubBackend.status(422, "A child needs a first name and a birth date.");
            }
            JsonObject child = child(str(family, "_id"), firstName, str(in, "last_name"), str(in, "gender"), birthDate);
            members(family).add(child);
            added.add(child.deepCopy());
        }
        if (added.size() == 0) {
            return StubBackend.status(422, "No child to add.");
        }
        JsonObject answer = StubBackend.status(200, added.size() + " child added to " + str(family, "name") + ".");
        answer.add("family_members", added);
        answer.add("activated_tools_controller", toolsControllers(r.user(), added));
        answer.add("activated_tools", new JsonObject());
        answer.add("proxy_linking_details", new JsonObject());
        return answer;
    }

    /** A newborn NEMS told the user of (a temporary member, see NemsPart) joins the user's chosen family. */
    private synchronized Object assignNewborn(Request r) {
        JsonObject family = ownFamily(r.user(), r.param("family_id"));
        String memberId = String.valueOf(r.param("member_id"));
        JsonObject baby = NemsPart.newborns(r.user()).remove(memberId);
        if (baby == null) {
            return StubBackend.status(404, "There is no newborn to add to a family.");
        }
        JsonObject child = child(str(family, "_id"), str(baby, "first_name"), str(baby, "last_name"), str(baby, "gender"), str(baby, "birth_date"));
        child.addProperty("_id", memberId);
        child.addProperty("nhs_number", str(baby, "nhs_number"));
        members(family).add(child);
        return StubBackend.status(200, str(child, "first_name") + " added to " + str(family, "name") + ".");
    }

    /** An expected member for the mother (preg_member_id) of the family, due on the date given. */
    private synchronized Object createPregnancy(Request r) {
        JsonObject in = r.body().getAsJsonObject("pregnancy");
        JsonObject family = ownFamily(r.user(), in == null ? null : str(in, "family_id"));
        String name = str(in, "name");
        String due = str(in, "expected_birth_date");
        JsonObject mother = findMember(family, String.valueOf(str(in, "preg_member_id")));
        if (name == null || name.trim().isEmpty() || due == null || mother == null) {
            return StubBackend.status(422, "A pregnancy needs a name, a due date and a mother in the family.");
        }
        JsonObject expected = child(str(family, "_id"), name.trim(), null, null, due);
        expected.addProperty("role", "isExpected");
        expected.addProperty("is_expected", true);
        expected.addProperty("pregnancy_id", expected.get("_id").getAsString());
        expected.addProperty("mother_id", str(mother, "_id"));
        expected.addProperty("mother_name", str(mother, "first_name"));
        members(family).add(expected);
        JsonObject detail = new JsonObject();
        detail.addProperty("expected_member_id", str(expected, "_id"));
        detail.addProperty("pregnancy_id", str(expected, "_id"));
        JsonArray details = new JsonArray();
        details.add(detail);
        JsonArray added = new JsonArray();
        added.add(expected.deepCopy());
        JsonObject answer = StubBackend.status(200, "Pregnancy added to " + str(family, "name") + ".");
        answer.add("pregnancy_detail", details);
        answer.add("family_members", added);
        if ("true".equals(str(r.body(), "activated_tools_controller"))) {
            answer.add("activated_tools_controller", toolsControllers(r.user(), added));
        }
        return answer;
    }

    /** Per member added: the tools turned on for it, one summary screen a tool, as the summary screen lists them. */
    private static JsonObject toolsControllers(UserState user, JsonArray added) {
        JsonObject controllers = new JsonObject();
        for (JsonElement e : added) {
            JsonObject member = e.getAsJsonObject().deepCopy();
            HomePart.applyTools(user, member);
            JsonArray screens = new JsonArray();
            for (JsonElement tool : member.getAsJsonArray("tools")) {
                JsonObject screen = new JsonObject();
                screen.addProperty("tools", str(tool.getAsJsonObject(), "title"));
                screen.addProperty("tools_identifier", str(tool.getAsJsonObject(), "identifier"));
                screen.addProperty("summary_title", str(tool.getAsJsonObject(), "title"));
                screen.addProperty("total_added_text", str(tool.getAsJsonObject(), "description"));
                screen.addProperty("status_text", "Activated for " + str(member, "first_name"));
                screens.add(screen);
            }
            JsonObject controller = new JsonObject();
            controller.addProperty("summary_title", str(member, "first_name") + "'s tools are ready");
            controller.add("activated_tools_screens", screens);
            controllers.add(str(member, "_id"), controller);
        }
        return controllers;
    }

    /**
     * The asked members ("member_ids[]") of the family with, keyed by member, their NHS details
     * ("integration_details") and the tools turned on for them ("activated_tools": {tools: [{name, image}]}).
     */
    private synchronized Object memberActivatedTools(Request r) {
        JsonObject family = ownFamily(r.user(), r.pathParam("id"));
        JsonArray listed = new JsonArray();
        JsonObject integration = new JsonObject();
        JsonObject activated = new JsonObject();
        for (String id : r.params("member_ids[]")) {
            JsonObject found = findMember(family, id);
            if (found == null) {
                return StubBackend.status(404, "Member not found");
            }
            JsonObject member = found.deepCopy();
            HomePart.applyTools(r.user(), member);
            listed.add(member);
            JsonObject clinic = GPLinkPart.clinicOf(r.user(), id);
            JsonObject details = new JsonObject();
            details.addProperty("nhs_number", str(member, "nhs_number"));
            details.addProperty("date_of_birth", str(member, "birth_date"));
            details.addProperty("fully_linked_to_gp", clinic != null && clinic.getAsJsonObject("clinic_details").has("is_full_access")
                    && clinic.getAsJsonObject("clinic_details").get("is_full_access").getAsBoolean());
            integration.add(id, details);
            JsonArray tools = new JsonArray();
            for (JsonElement e : member.getAsJsonArray("tools")) {
                JsonObject tool = new JsonObject();
                tool.addProperty("name", str(e.getAsJsonObject(), "title"));
                tool.addProperty("image", str(e.getAsJsonObject(), "identifier"));
                tools.add(tool);
            }
            JsonObject memberTools = new JsonObject();
            memberTools.add("tools", tools);
            activated.add(id, memberTools);
        }
        JsonObject answer = StubBackend.status(200, "Activated tools");
        answer.add("family_members", listed);
        answer.add("integration_details", integration);
        answer.add("activated_tools", activated);
        return answer;
    }

    /**
     * The babies born are added to the family; the expected member stays as the completed
     * pregnancy's record (its name and due date), with when they were born and their ids ("added_child").
     */
    private synchronized Object completePregnancy(Request r) {
        JsonObject family = ownFamily(r.user(), r.param("family_id"));
        JsonObject expected = findMember(family, String.valueOf(r.param("pregnancy_id")));
        JsonArray children = r.body().getAsJsonArray("children");
        if (expected == null || !expected.get("is_expected").getAsBoolean() || expected.has("added_child") || children == null || children.size() == 0) {
            return StubBackend.status(422, "No ongoing pregnancy or no baby given.");
        }
        JsonArray added = new JsonArray();
        JsonArray ids = new JsonArray();
        for (JsonElement e : children) {
            JsonObject child = child(str(family, "_id"), str(e.getAsJsonObject(), "first_name"), null,
                    str(e.getAsJsonObject(), "gender"), r.param("birth_date"));
            child.addProperty("mother_id", str(expected, "mother_id"));
            members(family).add(child);
            ids.add(child.get("_id"));
            added.add(child);
        }
        expected.addProperty("born_on", r.param("birth_date"));
        expected.add("added_child", ids);
        JsonObject answer = StubBackend.status(200, "Congratulations! Pregnancy marked complete.");
        answer.add("family_members", added.deepCopy());
        return answer;
    }

    /** The member of the pregnancy id, ongoing or completed, in one of the user's families; 404 otherwise. */
    private JsonObject pregnancy(UserState user, String pregnancyId, JsonObject[] familyOut) {
        JsonObject member = memberOfMyFamilies(user, String.valueOf(pregnancyId), familyOut);
        if (!member.get("is_expected").getAsBoolean()) {
            throw new StubBackend.HttpError(404, "Pregnancy not found");
        }
        return member;
    }

    /**
     * A pregnancy's name and due date and, once completed, when the babies were born and their ids
     * ("pregnanacy", as the app reads it).
     */
    private synchronized Object pregnancyInfo(Request r) {
        JsonObject member = pregnancy(r.user(), r.param("preg_id"), new JsonObject[1]);
        JsonObject info = new JsonObject();
        info.addProperty("name", str(member, "first_name"));
        info.addProperty("expected_on", str(member, "birth_date"));
        info.addProperty("born_on", str(member, "born_on"));
        info.add("added_child", member.has("added_child") ? member.get("added_child").deepCopy() : new JsonArray());
        JsonObject answer = StubBackend.status(200, "Pregnancy");
        answer.add("pregnanacy", info);
        return answer;
    }

    private synchronized Object updatePregnancy(Request r) {
        JsonObject expected = pregnancy(r.user(), r.param("preg_id"), new JsonObject[1]);
        JsonObject changes = r.body().getAsJsonObject("pregnancy");
        String name = changes == null ? null : str(changes, "name");
        if (name == null || name.trim().isEmpty()) {
            return StubBackend.status(422, "A pregnancy needs a name.");
        }
        expected.addProperty("first_name", name.trim());
        if (str(changes, "expected_on") != null && !expected.has("added_child")) {
            expected.addProperty("birth_date", str(changes, "expected_on"));
        }
        return StubBackend.status(200, "Pregnancy updated successfully.");
    }

    private synchronized Object deletePregnancy(Request r) {
        JsonObject[] family = new JsonObject[1];
        JsonObject expected = pregnancy(r.user(), r.param("preg_id"), family);
        // A completed pregnancy's record goes; its babies stay.
        members(family[0]).remove(expected);
        return StubBackend.status(200, "Pregnancy deleted.");
    }

    private synchronized Object summary(UserState user) {
        JsonArray screens = new JsonArray();
        for (JsonObject family : familiesOf(user)) {
            screens.add(welcomeScreen(family));
        }
        if (screens.size() == 0) {
            JsonObject screen = new JsonObject();
            JsonArray progress = new JsonArray();
            progress.add(progress("Family created", "", false));
            screen.add("progress", progress);
            screens.add(screen);
        }
        JsonObject answer = StubBackend.status(200, "Summary");
        answer.add("NYAllSetToGoScreen", screens);
        return answer;
    }

    /** The user info after set-up: the account with the session's token, and the state above. */
    private Object evaluate(Request r) {
        JsonObject answer = answer(r.user(), 200, "Evaluated");
        JsonObject info = r.user().account().deepCopy();
        info.addProperty("token", r.token());
        info.addProperty("refresh_token", r.token());
        answer.add("user_basic_info", info);
        return answer;
    }

    private Object skipDetails(Request r) {
        Map<String, JsonObject> skips = r.user().data("family_skip_details", LinkedHashMap::new);
        JsonArray details = r.body().getAsJsonArray("skip_details");
        for (JsonElement e : details == null ? new JsonArray() : details) {
            JsonObject detail = e.getAsJsonObject();
            skips.put(str(detail, "model_type") + ":" + str(detail, "model_id"), detail);
        }
        return StubBackend.status(200, skips.size() + " skip details stored.");
    }

    /** Milestones ([{system_milestone_id, date}]), event ids or test names (a list or ",a,b") recorded in hand-hold. */
    private synchronized Object addHandHoldItems(Request r, String key, String memberId, String field) {
        memberOfMyFamilies(r.user(), String.valueOf(memberId), new JsonObject[1]);
        List<String> ids = new ArrayList<>();
        JsonElement value = r.body().get(field);
        if (value != null && value.isJsonArray()) {
            value.getAsJsonArray().forEach(e -> ids.add(e.isJsonObject() ? str(e.getAsJsonObject(), "system_milestone_id") : e.getAsString()));
        } else if (value != null) {
            for (String id : value.getAsString().split(",")) {
                if (!id.isEmpty()) {
                    ids.add(id);
                }
            }
        }
        if (ids.isEmpty()) {
            return StubBackend.status(422, "Nothing selected.");
        }
        r.user().<Map<String, List<String>>>data(key, LinkedHashMap::new).put(memberId, ids);
        return StubBackend.status(200, ids.size() + " added.");
    }

    private synchronized Object addJabs(Request r) {
        memberOfMyFamilies(r.user(), r.pathParam("id"), new JsonObject[1]);
        JsonArray ids = r.body().getAsJsonArray("vaccination_ids");
        List<String> given = new ArrayList<>();
        for (JsonElement id : ids == null ? new JsonArray() : ids) {
            given.add(id.getAsString());
        }
        r.user().<Map<String, List<String>>>data("family_handhold_jabs", LinkedHashMap::new).put(r.pathParam("id"), given);
        return StubBackend.status(200, given.size() + " immunisations recorded.");
    }
}
