// Stand-in backend (the app's server can't be had): child growth records, milestones and teeth.
package com.velnoren.stubbackend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A child's measurement records (BMI computed from height and weight), the milestones marked
 * from the catalogue of data/growth_system_milestones.json, and the erupted teeth; all kept per
 * user and member.
 */
final class GrowthPart implements Part {
    private static final String[] FIELDS = {"height", "weight", "head_circum"};

    @Override
    public void register(StubBackend backend) {
        backend.on("POST", "/health/add_parameter.json", r -> saveRecord(r, null));
        backend.on("PUT", "/health/update_parameter.json", r -> saveRecord(r, required(r, "id")));
        for (String method : new String[]{"GET", "POST"}) {
            backend.on(method, "/health/delete_parameter.json", r -> {
                String id = required(r, "id");
                for (List<JsonObject> records : r.user().<Map<String, List<JsonObject>>>data("growth_records", HashMap::new).values()) {
                    if (records.removeIf(o -> o.get("_id").getAsString().equals(id))) {
                        return StubBackend.status(200, "Measurement deleted successfully.");
                    }
                }
                throw new StubBackend.HttpError(404, "No such measurement");
            });
        }
        backend.on("GET", "/health/get_detail.json", GrowthPart::records);
        backend.on("GET", "/milestones/system_milestones.json", r -> {
            JsonElement group = backend.data("growth_system_milestones.json").getAsJsonObject().get(required(r, "age_group"));
            Map<String, String> marked = milestones(r, required(r, "member_id"));
            JsonArray open = new JsonArray();
            for (JsonElement m : group == null ? new JsonArray() : group.getAsJsonArray()) {
                if (!"accomplished".equals(marked.get(m.getAsJsonObject().get("_id").getAsString()))) {
                    open.add(m);
                }
            }
            JsonObject answer = StubBackend.status(200, "Success");
            answer.add("system_milestones", open);
            return answer;
        });
        backend.on("GET", "/milestones/memberMilestoneList.json", r -> milestoneList(backend, r));
        backend.on("GET", "/milestones/milestone_detail.json", r -> {
            for (JsonElement group : backend.data("growth_system_milestones.json").getAsJsonObject().entrySet().stream()
                    .map(Map.Entry::getValue).toArray(JsonElement[]::new)) {
                for (JsonElement m : group.getAsJsonArray()) {
                    if (m.getAsJsonObject().get("_id").getAsString().equals(r.param("milestone_id"))) {
                        JsonObject answer = StubBackend.status(200, "Success");
                        answer.add("milestone", memberMilestone(m.getAsJsonObject(), milestones(r, required(r, "member_id"))));
                        return answer;
                    }
                }
            }
            throw new StubBackend.HttpError(404, "No such milestone");
        });
        backend.on("PUT", "/milestones/add_multiple.json", r -> {
            Map<String, String> marked = milestones(r, required(r, "member_id"));
            JsonElement list = r.body().get("milestones");
            if (list == null || !list.isJsonArray() || list.getAsJsonArray().size() == 0) {
                throw new StubBackend.HttpError(422, "milestones are required");
            }
            for (JsonElement m : list.getAsJsonArray()) {
                JsonObject milestone = m.getAsJsonObject();
                String id = milestone.get("system_milestone_id").getAsString();
                marked.put(id, milestone.get("milestone_status").getAsString());
                JsonElement date = milestone.get("milestone_accomplished_at");
                marked.put(id + "@", date == null ? r.param("date") : date.getAsString());
            }
            return StubBackend.status(200, "Milestones updated successfully.");
        });
        String teeth = "/child/tooth_chart/chart_manager";
        backend.on("GET", teeth + "/toothList.json", GrowthPart::toothList);
        backend.on("PUT", teeth + "/{id}/update_child_tooth_detail.json", r -> {
            String[] id = r.pathParam("id").split("~", 2);
            String state = "unaccomplished".equals(r.param("tooth_status")) ? "" : required(r, "type");
            teeth(r, id[0]).put(id[1], state + " " + required(r, "date"));
            return StubBackend.status(200, "Tooth chart updated successfully.");
        });
        backend.on("DELETE", teeth + "/{file}", r -> {
            String[] id = r.pathParam("file").replace(".json", "").split("~", 2);
            if (id.length < 2 || teeth(r, id[0]).remove(id[1]) == null) {
                throw new StubBackend.HttpError(404, "No such tooth record");
            }
            return StubBackend.status(200, "Tooth record deleted successfully.");
        });
        backend.on("POST", "/child/tooth_chart/chart_manager/add_child_teeth.json", r -> {
            Map<String, String> teethOf = teeth(r, required(r, "member_id"));
            JsonElement list = r.body().get("teeth");
            if (list == null || !list.isJsonArray() || list.getAsJsonArray().size() == 0) {
                throw new StubBackend.HttpError(422, "teeth are required");
            }
            for (JsonElement tooth : list.getAsJsonArray()) {
                teethOf.put(tooth.getAsString(), required(r, "type") + " " + required(r, "date"));
            }
            return StubBackend.status(200, "Tooth chart updated successfully.");
        });
    }

    /** Milestone statuses of a member by system milestone id. */
    private static Map<String, String> milestones(Request r, String memberId) {
        return r.user().<Map<String, Map<String, String>>>data("growth_milestones", HashMap::new)
                .computeIfAbsent(memberId, k -> new HashMap<>());
    }

    private static String required(Request r, String name) {
        String value = r.param(name);
        if (value == null || value.isEmpty()) {
            throw new StubBackend.HttpError(422, name + " is required");
        }
        return value;
    }

    private static JsonObject saveRecord(Request r, String id) {
        List<JsonObject> records = r.user().<Map<String, List<JsonObject>>>data("growth_records", HashMap::new)
                .computeIfAbsent(required(r, "member_id"), k -> new ArrayList<>());
        JsonObject record = new JsonObject();
        record.addProperty("_id", id == null ? StubBackend.newId() : id);
        record.addProperty("member_id", r.param("member_id"));
        record.addProperty("updated_at", required(r, "date"));
        boolean any = false;
        for (String field : FIELDS) {
            if (r.param(field) != null) {
                try {
                    record.addProperty(field, String.valueOf(Double.parseDouble(r.param(field))));
                } catch (NumberFormatException e) {
                    throw new StubBackend.HttpError(422, field + " must be a number");
                }
                any = true;
            }
        }
        if (!any) {
            throw new StubBackend.HttpError(422, "A measurement is required");
        }
        if (record.has("height") && record.has("weight")) {
            double metres = record.get("height").getAsDouble() / 100;
            record.addProperty("bmi", String.format(java.util.Locale.US, "%.1f", record.get("weight").getAsDouble() / (metres * metres)));
        }
        if (id != null && !records.removeIf(o -> o.get("_id").getAsString().equals(id))) {
            throw new StubBackend.HttpError(404, "No such measurement");
        }
        records.add(record);
        return StubBackend.status(200, id == null ? "Measurement added successfully." : "Measurement updated successfully.");
    }

    /**
     * The member's records holding the asked data_type (height, weight, head_circum, bmi; any
     * other type lists all), oldest first, with units and the latest record as last_record.
     */
    private static JsonObject records(Request r) {
        List<JsonObject> records = r.user().<Map<String, List<JsonObject>>>data("growth_records", HashMap::new)
                .getOrDefault(required(r, "member_id"), new ArrayList<>());
        String type = r.param("data_type");
        JsonArray list = new JsonArray();
        JsonObject last = null;
        boolean typed = type != null && (List.of(FIELDS).contains(type) || type.equals("bmi"));
        for (JsonObject record : records) {
            if (typed && !record.has(type)) {
                continue;
            }
            JsonObject shown = record.deepCopy();
            shown.addProperty("height_unit", "cm");
            shown.addProperty("weight_unit", "kg");
            shown.addProperty("head_circum_unit", "cm");
            list.add(shown);
            last = shown;
        }
        JsonObject answer = StubBackend.status(200, "Success");
        answer.addProperty("zscore_tool_id", "zscore");
        answer.addProperty("zscore_feature_type", "free");
        answer.add("health_record", list);
        answer.add("last_record", last);
        return answer;
    }

    /** A catalogue milestone as the member's milestone, with its status and date. */
    private static JsonObject memberMilestone(JsonObject system, Map<String, String> marked) {
        JsonObject m = system.deepCopy();
        String id = system.get("_id").getAsString();
        m.addProperty("system_milestone_id", id);
        m.addProperty("milestone_status", marked.getOrDefault(id, "unaccomplished"));
        m.addProperty("is_accomplished", "accomplished".equals(marked.get(id)));
        m.addProperty("milestone_accomplished_at", marked.get(id + "@"));
        m.addProperty("milestone_category", system.get("milestone_type").getAsString());
        return m;
    }

    /** The member's milestones by age group, with per type accomplished counts. */
    private static JsonObject milestoneList(StubBackend backend, Request r) {
        Map<String, String> marked = milestones(r, required(r, "member_id"));
        JsonObject groups = new JsonObject();
        JsonArray order = new JsonArray();
        Map<String, int[]> perType = new java.util.LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> group : backend.data("growth_system_milestones.json").getAsJsonObject().entrySet()) {
            JsonArray list = new JsonArray();
            for (JsonElement system : group.getValue().getAsJsonArray()) {
                JsonObject m = memberMilestone(system.getAsJsonObject(), marked);
                int[] counts = perType.computeIfAbsent(m.get("milestone_type").getAsString(), k -> new int[2]);
                counts[1]++;
                if (m.get("is_accomplished").getAsBoolean()) {
                    counts[0]++;
                }
                list.add(m);
            }
            groups.add(group.getKey(), list);
            order.add(group.getKey());
        }
        JsonArray stats = new JsonArray();
        perType.forEach((type, counts) -> {
            JsonObject stat = new JsonObject();
            stat.addProperty("title", type);
            stat.addProperty("line1", counts[0] + " of " + counts[1]);
            stat.addProperty("line2", "accomplished");
            stat.addProperty("line3", "");
            stat.addProperty("description", counts[0] + " of " + counts[1] + " " + type + " milestones accomplished");
            stats.add(stat);
        });
        JsonObject answer = StubBackend.status(200, "Success");
        answer.add("milestone_list", groups);
        answer.add("key_order", order);
        answer.addProperty("default_range", "0-2");
        answer.addProperty("system_tool_id", "milestones");
        answer.addProperty("show_subscription_box", false);
        answer.addProperty("free_trial_end_date_message", "");
        answer.add("subscription_box_data", new JsonObject());
        answer.add("milestone_category_stats", stats);
        return answer;
    }

    /** A member's recorded teeth: tooth name to "state date" (state erupted or shedded). */
    private static Map<String, String> teeth(Request r, String memberId) {
        return r.user().<Map<String, Map<String, String>>>data("growth_teeth", HashMap::new)
                .computeIfAbsent(memberId, k -> new HashMap<>());
    }

    /** The twenty milk teeth of the upper and lower jaw with the member's recorded states. */
    private static JsonObject toothList(Request r) {
        String member = required(r, "member_id");
        Map<String, String> recorded = teeth(r, member);
        JsonObject data = new JsonObject();
        JsonArray order = new JsonArray();
        for (String jaw : new String[]{"upper", "lower"}) {
            JsonArray list = new JsonArray();
            int erupted = 0, shedded = 0;
            for (String side : new String[]{"left", "right"}) {
                for (String kind : new String[]{"central_incisor", "lateral_incisor", "canine", "first_molar", "second_molar"}) {
                    String name = jaw + "_" + side + "_" + kind;
                    String[] state = recorded.getOrDefault(name, " ").split(" ", 2);
                    JsonObject tooth = new JsonObject();
                    tooth.addProperty("tooth_manager_id", name);
                    tooth.addProperty("child_tooth_id", member + "~" + name);
                    tooth.addProperty("name", name);
                    tooth.addProperty("title", (side + " " + kind).replace('_', ' '));
                    tooth.addProperty("type", state[0]);
                    tooth.addProperty("tooth_status", state[0].isEmpty() ? "unaccomplished" : "accomplished");
                    tooth.addProperty("updated_date", state.length > 1 ? state[1] : "");
                    erupted += state[0].equals("erupted") ? 1 : 0;
                    shedded += state[0].equals("shedded") ? 1 : 0;
                    list.add(tooth);
                }
            }
            JsonObject year = new JsonObject();
            year.add("tooth_list", list);
            year.addProperty("erupted", erupted);
            year.addProperty("shedded", shedded);
            String key = jaw.equals("upper") ? "Upper teeth" : "Lower teeth";
            data.add(key, year);
            order.add(key);
        }
        JsonObject answer = StubBackend.status(200, "Success");
        answer.add("tooth_chart_data", data);
        answer.add("tooth_chart_data_key_order", order);
        answer.add("tooth_stats", new JsonArray());
        answer.add("upcoming_tooth_development", new JsonArray());
        answer.addProperty("system_tool_id", "tooth_chart");
        answer.addProperty("show_subscription_box", false);
        answer.addProperty("free_trial_end_date_message", "");
        answer.add("subscription_box_data", new JsonObject());
        return answer;
    }
}
