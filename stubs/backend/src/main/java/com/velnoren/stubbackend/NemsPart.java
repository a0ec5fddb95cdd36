// Stand-in backend (the app's server can't be had): a child's NHS newborn records (NEMS).
package com.velnoren.stubbackend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The newborn records of data/nems_records.json, given to the member asked for: each record gets
 * an id made of its kind, the member and its place, and shows whether the user marked it incorrect.
 * Also the NHS organisation search, SEHA clinics and Redbook scans of data/nems_services.json.
 */
final class NemsPart implements Part {

    @Override
    public void register(StubBackend backend) {
        JsonObject records = backend.data("nems_records.json").getAsJsonObject();
        backend.on("GET", "/nems/message/birth_details.json", r -> {
            JsonObject answer = StubBackend.status(200, "");
            answer.add("data", record(r, "birth_details", 0, records.getAsJsonObject("birth_details")));
            return answer;
        });
        for (String[] kind : new String[][]{{"bloodspot", "bloodspot_test_outcome"}, {"hearing", "hearing_details"}, {"nipe", "nipe_outcome"}}) {
            backend.on("GET", "/nems/message/" + kind[1] + ".json", r -> {
                JsonArray list = new JsonArray();
                JsonArray templates = records.getAsJsonArray(kind[0]);
                for (int i = 0; i < templates.size(); i++) {
                    list.add(record(r, kind[0], i, templates.get(i).getAsJsonObject()));
                }
                JsonObject answer = StubBackend.status(200, "");
                answer.add("data", list);
                return answer;
            });
        }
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
            JsonObject answer = StubBackend.status(200, "");
            answer.addProperty("response_data", details.toString());
            return answer;
        });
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
