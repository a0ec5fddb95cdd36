// Stand-in backend (the app's server can't be had): a child's NHS newborn records (NEMS).
package com.velnoren.stubbackend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The newborn records of data/nems_records.json, given to the member asked for: each record gets
 * an id made of its kind, the member and its place, and shows whether the user marked it incorrect.
 * Also the NHS organisation search, SEHA clinics and Redbook scans of data/nems_services.json.
 */
final class NemsPart implements Part {
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("dd MMM yyyy", Locale.US);

    @Override
    public void register(StubBackend backend) {
        JsonObject records = backend.data("nems_records.json").getAsJsonObject();
        backend.on("GET", "/nems/message/birth_details.json", r -> {
            JsonObject answer = StubBackend.status(200, "");
            JsonObject birth = record(r, "birth_details", 0, records.getAsJsonObject("birth_details")).getAsJsonObject();
            // the member's own birth date, at the record's time of birth
            LocalDate born = birthDate(r);
            birth.addProperty("dob", born == null ? null : born + birth.get("dob").getAsString().substring(10));
            answer.add("data", birth);
            return answer;
        });
        for (String[] kind : new String[][]{{"bloodspot", "bloodspot_test_outcome"}, {"hearing", "hearing_details"}, {"nipe", "nipe_outcome"},
                {"vaccinations", "vaccinations"}, {"contacts", "professional_contacts"}}) {
            backend.on("GET", "/nems/message/" + kind[1] + ".json", r -> {
                JsonArray list = new JsonArray();
                JsonArray templates = records.getAsJsonArray(kind[0]);
                for (int i = 0; i < templates.size(); i++) {
                    list.add(record(r, kind[0], i, templates.get(i).getAsJsonObject()));
                }
                JsonObject answer = StubBackend.status(200, "");
                answer.add("data", list);
                if ("bloodspot".equals(kind[0])) {
                    answer.addProperty("blood_test_outcome_record_exist", list.size() > 0);
                }
                return answer;
            });
        }
        backend.on("GET", "/nems/message/message_details.json", r -> {
            JsonArray templates = records.getAsJsonArray("vaccinations");
            for (int i = 0; i < templates.size(); i++) {
                JsonElement record = record(r, "vaccinations", i, templates.get(i).getAsJsonObject());
                if (record.getAsJsonObject().get("id").getAsString().equals(r.param("message_id"))) {
                    JsonObject answer = StubBackend.status(200, "");
                    answer.addProperty("response", record.toString());
                    return answer;
                }
            }
            return StubBackend.status(404, "Message not found for this member.");
        });
        backend.on("POST", "/nems/mark_incorrect_messages.json", r -> {
            String messageId = r.param("message_id");
            if (messageId == null || !messageId.contains("-" + r.param("member_id") + "-")) {
                return StubBackend.status(404, "Message not found for this member.");
            }
            incorrect(r.user()).add(messageId);
            return StubBackend.status(200, "Thank you, the message is marked as incorrect.");
        });
        registerServices(backend, backend.data("nems_services.json").getAsJsonObject());
        registerSubscription(backend);
        registerProxy(backend);
    }

    /** The user's NEMS subscriptions by member id: "pending" (approval asked) or the date linked. */
    static Map<String, String> subscriptions(UserState user) {
        return user.data("nems_subscriptions", ConcurrentHashMap::new);
    }

    private static void registerSubscription(StubBackend backend) {
        backend.on("POST", "/nems/subscription.json", r -> {
            String member = required(r);
            subscriptions(r.user()).put(member, LocalDate.now().toString());
            return StubBackend.status(200, "Your child's NHS newborn records are linked.");
        });
        backend.on("POST", "/nems/subscription/request_access.json", r -> {
            subscriptions(r.user()).putIfAbsent(required(r), "pending");
            return StubBackend.status(200, "Your request for approval has been sent.");
        });
        backend.on("DELETE", "/nems/subscription/remove_subscription.json", r -> {
            if (subscriptions(r.user()).remove(required(r)) == null) {
                return StubBackend.status(404, "There is no NHS newborn records link to remove.");
            }
            return StubBackend.status(200, "The NHS newborn records link is removed.");
        });
        backend.on("GET", "/nems/proxy/nems_details.json", r -> {
            String since = subscriptions(r.user()).get(required(r));
            boolean linked = since != null && !"pending".equals(since);
            JsonObject details = new JsonObject();
            JsonArray message = new JsonArray();
            message.add(linked ? "Your child's NHS newborn records are linked." : "Your child's NHS newborn records are not linked.");
            details.add("subscribed_message", message);
            details.addProperty("subscribed_on", linked ? since : null);
            details.addProperty("is_subscription_exist", linked);
            details.addProperty("is_legitimate_relation_exist", true);
            details.addProperty("proxy_access", linked);
            details.addProperty("is_frozen", false);
            details.add("nhs_number", member(r).get("nhs_number"));
            LocalDate born = birthDate(r);
            details.addProperty("dob", born == null ? null : born.format(DAY));
            JsonObject answer = StubBackend.status(200, "");
            answer.addProperty("response_data", details.toString());
            return answer;
        });
    }

    /**
     * The member's NEMS relationship, link and the user's proxy access as the family lists them: approved, linked and
     * with access once linked, pending while asked.
     */
    static void applyRelationship(UserState user, JsonObject member) {
        String since = subscriptions(user).get(member.get("_id").getAsString());
        if (since != null) {
            member.addProperty("nems_legitimate_relationship", "pending".equals(since) ? "pending" : "approved");
            member.addProperty("nems_subscription_status", !"pending".equals(since));
            member.addProperty("nems_proxy_access", !"pending".equals(since));
        }
    }

    /** The newborns NEMS told the user of that are in no family yet (the app's temporary members), by member id. */
    static Map<String, JsonObject> newborns(UserState user) {
        return user.data("nems_newborns", ConcurrentHashMap::new);
    }

    /** The member ids the user gave NEMS proxy access to, by child member id. */
    static Map<String, Set<String>> proxies(UserState user) {
        return user.data("nems_proxies", ConcurrentHashMap::new);
    }

    /** The family's adults with their proxy access to the child; giving and removing that access. */
    private static void registerProxy(StubBackend backend) {
        backend.on("GET", "/nems/proxy/proxy_adult_family_members.json", r -> {
            String child = required(r);
            String since = subscriptions(r.user()).get(child);
            boolean linked = since != null && !"pending".equals(since);
            Set<String> granted = proxies(r.user()).getOrDefault(child, Set.of());
            JsonArray adults = new JsonArray();
            for (JsonElement element : family(backend, r).getAsJsonArray("family_member_list")) {
                JsonObject member = element.getAsJsonObject();
                if (!"ChildMember".equals(member.get("_type").getAsString())) {
                    String id = member.get("_id").getAsString();
                    JsonObject adult = new JsonObject();
                    for (String name : new String[]{"first_name", "last_name", "role"}) {
                        adult.add(name, member.get(name));
                    }
                    adult.addProperty("_id", id);
                    adult.addProperty("member_id", id);
                    adult.addProperty("nems_proxy_access", linked && (id.equals(ownMemberId(r)) || granted.contains(id)));
                    adults.add(adult);
                }
            }
            JsonObject answer = StubBackend.status(200, "");
            answer.add("response_data", adults);
            return answer;
        });
        backend.on("POST", "/nems/proxy/give_access.json", r -> {
            String child = required(r);
            if (!"approved".equals(relationship(r.user(), child)) || r.param("give_access_to") == null) {
                return StubBackend.status(403, "Only a linked parent can give proxy access.");
            }
            proxies(r.user()).computeIfAbsent(child, k -> ConcurrentHashMap.newKeySet()).add(r.param("give_access_to"));
            return StubBackend.status(200, "Proxy access given.");
        });
        backend.on("DELETE", "/nems/proxy/remove_access.json", r -> {
            boolean removed = ownMemberId(r).equals(r.param("remove_access_from"))
                    && proxies(r.user()).values().stream().map(granted -> granted.remove(r.param("member_id"))).reduce(false, Boolean::logicalOr);
            return removed ? StubBackend.status(200, "Proxy access removed.") : StubBackend.status(404, "There is no proxy access to remove.");
        });
    }

    private static String ownMemberId(Request r) {
        return r.user().account().getAsJsonObject("member").get("_id").getAsString();
    }

    private static String relationship(UserState user, String child) {
        JsonObject member = new JsonObject();
        member.addProperty("_id", child);
        applyRelationship(user, member);
        return member.has("nems_legitimate_relationship") ? member.get("nems_legitimate_relationship").getAsString() : null;
    }

    /** The user's family of family_id as the family endpoint lists it. */
    private static JsonObject family(StubBackend backend, Request r) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(backend.baseUrl() + StubBackend.API_PREFIX + "/families.json").openConnection();
            connection.setRequestProperty("token", r.token());
            try (InputStream in = connection.getInputStream()) {
                JsonObject answer = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
                for (JsonElement family : answer.getAsJsonArray("families")) {
                    if (family.getAsJsonObject().get("_id").getAsString().equals(r.param("family_id"))) {
                        return family.getAsJsonObject();
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        throw new StubBackend.HttpError(404, "Family not found");
    }

    /** The member of member_id: the user's own, a child of the user's families or a newborn NEMS told of; else an empty one. */
    private static JsonObject member(Request r) {
        String id = required(r);
        JsonObject own = r.user().account().getAsJsonObject("member");
        if (own.get("_id").getAsString().equals(id)) {
            return own;
        }
        for (JsonObject child : FamilyPart.childrenOf(r.user())) {
            if (child.get("_id").getAsString().equals(id)) {
                return child;
            }
        }
        return newborns(r.user()).getOrDefault(id, new JsonObject());
    }

    /** The birth date of the member of member_id, or null. */
    private static LocalDate birthDate(Request r) {
        JsonObject member = member(r);
        return FamilyPart.date(member.has("birth_date") ? member.get("birth_date").getAsString() : null);
    }

    private static String required(Request r) {
        String member = r.param("member_id");
        if (member == null || member.isEmpty()) {
            throw new StubBackend.HttpError(422, "member_id is required");
        }
        return member;
    }

    /** Organisation search, calls and check-up dates, SEHA clinics and the Redbook scans. */
    private static void registerServices(StubBackend backend, JsonObject services) {
        backend.on("GET", "/nhs/organisation/search", r -> {
            String postCode = r.param("post_code") == null ? "" : r.param("post_code").trim().toUpperCase();
            String area = postCode.replaceAll("^([A-Z]+).*", "$1");
            String outward = postCode.split(" ")[0];
            JsonArray found = new JsonArray();
            for (JsonElement element : services.getAsJsonArray("organisations")) {
                JsonObject org = element.getAsJsonObject().deepCopy();
                String orgPostCode = org.get("post_code").getAsString();
                if (org.get("organisation_type_id").getAsString().equals(r.param("organisation_type_id"))
                        && !area.isEmpty() && orgPostCode.replaceAll("^([A-Z]+).*", "$1").equals(area)) {
                    org.addProperty("distance_miles", orgPostCode.startsWith(outward + " ") ? 0.4 : 2.1);
                    found.add(org);
                }
            }
            JsonObject answer = StubBackend.status(200, "");
            answer.add("data", found);
            return answer;
        });
        backend.on("POST", "/rb_block_nhs_services/{type}/call_service.json", r -> {
            r.user().data("nhs_service_calls", ArrayList<String>::new).add(r.pathParam("type") + ":" + r.param("memberId"));
            return StubBackend.status(200, "Call noted.");
        });
        backend.on("POST", "/rb_block_nhs_services/{type}/update_next_checkup_date.json", r -> {
            r.user().data("nhs_next_checkups", ConcurrentHashMap<String, String>::new)
                    .put(r.pathParam("type") + ":" + r.param("member_id"), r.param("next_checkup_date"));
            return StubBackend.status(200, "Next check-up date saved.");
        });
        backend.on("GET", "/clinic/get_uae_clinic_list.json", r -> {
            boolean driveThrough = "true".equals(r.param("drive_through"));
            JsonArray clinics = new JsonArray();
            for (JsonElement clinic : services.getAsJsonArray("clinics")) {
                if (clinic.getAsJsonObject().get("drive_through").getAsBoolean() == driveThrough) {
                    clinics.add(clinic);
                }
            }
            JsonObject answer = StubBackend.status(200, "");
            answer.add("clinic_list", clinics);
            return answer;
        });
        backend.on("POST", "/rb_block_redbook/document_scanners.json", r -> {
            JsonArray vaccines = services.getAsJsonObject("redbook_vaccines").getAsJsonArray(r.param("sub_type2"));
            if (vaccines == null || r.param("image") == null || r.param("image").isEmpty()) {
                return StubBackend.status(422, "The page could not be read. Please try again.");
            }
            JsonArray rows = new JsonArray();
            for (JsonElement vaccine : vaccines) {
                JsonObject row = new JsonObject();
                row.addProperty("type", r.param("sub_type2"));
                row.addProperty("age_due", r.param("sub_type2").replace('_', ' '));
                row.addProperty("vaccine_name", vaccine.getAsString());
                row.addProperty("date", LocalDate.now().toString());
                rows.add(row);
            }
            JsonObject answer = StubBackend.status(200, "");
            answer.add("data", rows);
            return answer;
        });
        backend.on("POST", "/rb_block_redbook/scan_redbooks.json", r -> {
            JsonArray rows = r.body().getAsJsonArray("data");
            if (rows == null || rows.size() == 0) {
                return StubBackend.status(422, "Nothing to save.");
            }
            r.user().data("redbook_saved", ArrayList<JsonObject>::new).add(r.body());
            return StubBackend.status(200, "Vaccinations saved.");
        });
    }

    /** The marked-incorrect message ids of the user. */
    static Set<String> incorrect(UserState user) {
        return user.data("nems_incorrect", ConcurrentHashMap::newKeySet);
    }

    private static JsonElement record(Request r, String kind, int index, JsonObject template) {
        String member = required(r);
        JsonObject record = template.deepCopy();
        String id = kind + "-" + member + "-" + index;
        record.addProperty("id", id);
        record.addProperty("message_id", id);
        boolean marked = incorrect(r.user()).contains(id);
        record.addProperty("incorrect_marked", marked);
        if (marked) {
            record.addProperty("incorrect_marked_by", r.user().email());
        }
        return record;
    }
}
