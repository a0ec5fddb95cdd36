// Stand-in backend (the app's server can't be had): the pregnancy health card.
package com.velnoren.stubbackend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The pregnancy health card: blood pressure, haemoglobin and measurement readings of each
 * pregnancy, kept per user. Each reading's result (Low, Normal, High) and the BMI are computed
 * from the values sent, its week of pregnancy from its date and the due date; the card answers the
 * latest readings and the due date as summary and last records.
 */
final class PregnancyPart implements Part {
    private static final String[] TOOLS = {"blood_pressure", "hemoglobin", "measurement"};
    /** The limits a reading's result is read against, drawn as the charts' reference lines. */
    private static final double SYSTOLIC_HIGH = 140, DIASTOLIC_HIGH = 90, HB_LOW = 11, HB_HIGH = 15;

    @Override
    public void register(StubBackend backend) {
        backend.on("GET", "/pregnancy/health_card.json", PregnancyPart::card);
        backend.on("GET", "/pregnancy/get_pregnancy_week_detail.json", r -> weekDetail(backend, r));
        backend.on("GET", "/childs/get_child_month_detail.json", r -> monthDetail(backend, r));
        registerPrenatalTests(backend);
        String kick = "/pregnancy/kick_counter/kick_count";
        backend.on("GET", kick + ".json", PregnancyPart::kickCounts);
        backend.on("POST", kick + "/add_kick_count.json", r -> saveKickCount(r, null));
        backend.on("PUT", kick + "/update_kick_count.json", r -> saveKickCount(r, r.param("kick_counter_id")));
        backend.on("PUT", kick + "/update_kick_counter_schedule", r -> updateSchedule(r, false));
        backend.on("PUT", kick + "/update_upcoming_kick_counter_schedule.json", r -> updateSchedule(r, true));
        backend.on("DELETE", kick + "/delete_kick_count.json", r -> {
            String id = r.param("kick_counter_id");
            for (List<JsonObject> counts : r.user().<Map<String, List<JsonObject>>>data("kick_counts", HashMap::new).values()) {
                if (counts.removeIf(o -> o.get("_id").getAsString().equals(id))) {
                    return StubBackend.status(200, "Kick count deleted successfully.");
                }
            }
            throw new StubBackend.HttpError(404, "No such kick count");
        });
        for (String tool : TOOLS) {
            String path = "/pregnancy/health_card/" + tool + ".json";
            backend.on("GET", path, r -> list(r, tool));
            backend.on("POST", path, r -> save(r, tool, null));
            backend.on("PUT", path, r -> save(r, tool, r.param("id")));
            backend.on("DELETE", path, r -> {
                if (!readings(r, tool).removeIf(o -> o.get("id").getAsString().equals(r.param("id")))) {
                    throw new StubBackend.HttpError(404, "No such reading");
                }
                return StubBackend.status(200, "Record deleted successfully.");
            });
        }
    }

    /** One week of pregnancy (1 to 43) from the stage of pregnancy_weeks.json it falls in. */
    private static JsonObject weekDetail(StubBackend backend, Request r) {
        int week;
        try {
            week = Integer.parseInt(required(r, "pregnancy_week"));
        } catch (NumberFormatException e) {
            throw new StubBackend.HttpError(422, "pregnancy_week must be a number");
        }
        for (JsonElement element : backend.data("pregnancy_weeks.json").getAsJsonArray()) {
            JsonObject stage = element.getAsJsonObject();
            if (week >= stage.get("from").getAsInt() && week <= stage.get("to").getAsInt()) {
                JsonObject detail = new JsonObject();
                detail.addProperty("pregnancy_week", week);
                detail.add("your_baby", section("Your baby at " + week + " weeks", stage.get("baby").getAsString()));
                JsonObject body = section("Your body at " + week + " weeks", stage.get("body").getAsString());
                body.add("symptoms", new JsonArray());
                detail.add("your_body", body);
                detail.add("test_of_the_week", section(stage.get("test").getAsString(), stage.get("test_description").getAsString()));
                JsonObject answer = StubBackend.status(200, "");
                answer.add("pregnancy_week_detail", detail);
                return answer;
            }
        }
        throw new StubBackend.HttpError(404, "No such pregnancy week");
    }

    /** One month of a baby's first two years from the stage of pregnancy_infant_months.json, with its NHS articles. */
    private static JsonObject monthDetail(StubBackend backend, Request r) {
        int month;
        try {
            month = Integer.parseInt(required(r, "age_in_month"));
        } catch (NumberFormatException e) {
            throw new StubBackend.HttpError(422, "age_in_month must be a number");
        }
        for (JsonElement element : backend.data("pregnancy_infant_months.json").getAsJsonArray()) {
            JsonObject stage = element.getAsJsonObject();
            if (month >= stage.get("from").getAsInt() && month <= stage.get("to").getAsInt()) {
                JsonObject detail = new JsonObject();
                detail.addProperty("age_in_month", month);
                detail.add("description", stage.get("description"));
                JsonObject answer = StubBackend.status(200, "");
                answer.add("child_months_details", detail);
                answer.add("nhs_guide_tiles", stage.get("tiles"));
                return answer;
            }
        }
        throw new StubBackend.HttpError(404, "No such month");
    }

    private static JsonObject section(String title, String description) {
        JsonObject section = new JsonObject();
        section.addProperty("title", title);
        section.addProperty("description", description);
        return section;
    }

    /** The user's readings of one tool for the request's pregnancy, newest test date last. */
    private static List<JsonObject> readings(Request r, String tool) {
        String pregnancy = r.param("pregnancy_id");
        if (pregnancy == null) {
            throw new StubBackend.HttpError(422, "pregnancy_id is required");
        }
        Map<String, List<JsonObject>> all = r.user().data("pregnancy_health_card", HashMap::new);
        return all.computeIfAbsent(pregnancy + "/" + tool, k -> new ArrayList<>());
    }

    private static JsonObject save(Request r, String tool, String id) {
        List<JsonObject> list = readings(r, tool);
        JsonObject reading = new JsonObject();
        reading.addProperty("id", id == null ? StubBackend.newId() : id);
        reading.addProperty("test_date", required(r, "test_date"));
        java.time.LocalDate date = FamilyPart.date(reading.get("test_date").getAsString());
        if (date == null) {
            throw new StubBackend.HttpError(422, "test_date must read like 05 Mar 2024");
        }
        reading.addProperty("week", 40 - java.time.temporal.ChronoUnit.WEEKS.between(date, dueDate(r)));
        if (tool.equals("blood_pressure")) {
            double sys = number(r, "systolic"), dia = number(r, "diastolic");
            reading.addProperty("systolic", r.param("systolic"));
            reading.addProperty("diastolic", r.param("diastolic"));
            reading.addProperty("diastolic_unit", "mmHg");
            reading.addProperty("pulses", r.param("pulses") == null ? "0" : r.param("pulses"));
            reading.addProperty("pulses_unit", "bpm");
            reading.addProperty("result", sys >= SYSTOLIC_HIGH || dia >= DIASTOLIC_HIGH ? "High" : sys < 90 || dia < 60 ? "Low" : "Normal");
        } else if (tool.equals("hemoglobin")) {
            double count = number(r, "hemoglobin_count");
            reading.addProperty("hemoglobin_count", count);
            reading.addProperty("unit", "g/dL");
            reading.addProperty("result", count < HB_LOW ? "Low" : count > HB_HIGH ? "High" : "Normal");
        } else {
            Double height = r.param("height") == null ? null : number(r, "height");
            Double weight = r.param("weight") == null ? null : number(r, "weight");
            reading.addProperty("height", height);
            reading.addProperty("weight", weight);
            reading.addProperty("bmi", height == null || weight == null || height == 0 ? null
                    : String.format(java.util.Locale.US, "%.1f", weight / Math.pow(height / 100, 2)));
        }
        if (id != null && !list.removeIf(o -> o.get("id").getAsString().equals(id))) {
            throw new StubBackend.HttpError(404, "No such reading");
        }
        list.add(reading);
        list.sort(java.util.Comparator.comparing(o -> FamilyPart.date(o.get("test_date").getAsString())));
        return StubBackend.status(200, id == null ? "Record added successfully." : "Record updated successfully.");
    }

    private static String required(Request r, String name) {
        String value = r.param(name);
        if (value == null || value.isEmpty()) {
            throw new StubBackend.HttpError(422, name + " is required");
        }
        return value;
    }

    private static double number(Request r, String name) {
        try {
            return Double.parseDouble(required(r, name));
        } catch (NumberFormatException e) {
            throw new StubBackend.HttpError(422, name + " must be a number");
        }
    }

    private static JsonArray array(List<JsonObject> list) {
        JsonArray array = new JsonArray();
        list.forEach(array::add);
        return array;
    }

    private static JsonElement last(List<JsonObject> list) {
        return list.isEmpty() ? null : list.get(list.size() - 1);
    }

    private static JsonObject answer(String tool) {
        JsonObject answer = StubBackend.status(200, "Success");
        answer.addProperty("system_tool_id", tool.equals("kick_counter") || tool.equals("prenatal_test") ? tool : "pregnancy_health_card");
        answer.addProperty("show_subscription_box", false);
        answer.addProperty("free_trial_end_date_message", "");
        answer.add("subscription_box_data", new JsonObject());
        return answer;
    }

    private static JsonObject list(Request r, String tool) {
        List<JsonObject> list = readings(r, tool);
        JsonObject answer = answer(tool);
        answer.add(tool.equals("measurement") ? "preg_health_record" : "data", array(list));
        addChart(answer, tool, list);
        answer.add("last_record", last(list));
        answer.addProperty("last_updated_record", list.isEmpty() ? null : list.get(list.size() - 1).get("test_date").getAsString());
        return answer;
    }

    /**
     * The tool's chart over weeks 0 to 42: each reading's values by its week, between the reference
     * lines (BMI's healthy band, blood pressure's and haemoglobin's limits).
     */
    private static void addChart(JsonObject answer, String tool, List<JsonObject> list) {
        JsonObject lines = new JsonObject();
        if (tool.equals("measurement")) {
            lines.add("min", line(18.5));
            lines.add("max", line(25));
            answer.add("bmi_chart", points(list, "bmi"));
            answer.add("chart_min_max_axis", JsonParser.parseString("{\"min_x\":0,\"max_x\":42,\"min_y\":10,\"max_y\":40}"));
        } else if (tool.equals("blood_pressure")) {
            lines.add("systolic", line(SYSTOLIC_HIGH));
            lines.add("diastolic", line(DIASTOLIC_HIGH));
            JsonArray weeks = new JsonArray();
            list.forEach(reading -> weeks.add(reading.get("week")));
            answer.add("week_age", weeks);
            for (String key : new String[]{"systolic", "diastolic", "pulses"}) {
                answer.add(key + "_chart_data", points(list, key));
            }
            answer.add("chart_min_max_axis", JsonParser.parseString("{\"min_x\":0,\"max_x\":42,\"min_y\":40,\"max_y\":200}"));
        } else {
            lines.add("low", line(HB_LOW));
            lines.add("high", line(HB_HIGH));
            answer.add("chart_data", points(list, "hemoglobin_count"));
            answer.add("chart_min_max_axis", JsonParser.parseString("{\"min_x\":0,\"max_x\":42,\"min_y\":5,\"max_y\":20}"));
        }
        answer.add("who_chart_data", lines);
    }

    /** A reference line at the value from week 0 to 42. */
    private static JsonArray line(double value) {
        JsonArray line = new JsonArray();
        for (int week : new int[]{0, 42}) {
            JsonArray point = new JsonArray();
            point.add(week);
            point.add(value);
            line.add(point);
        }
        return line;
    }

    /** [week, value] of each reading that has the value (a pulse not given is stored as 0). */
    private static JsonArray points(List<JsonObject> list, String key) {
        JsonArray points = new JsonArray();
        for (JsonObject reading : list) {
            if (reading.get(key) != null && !reading.get(key).isJsonNull() && reading.get(key).getAsDouble() != 0) {
                JsonArray point = new JsonArray();
                point.add(reading.get("week"));
                point.add(reading.get(key).getAsDouble());
                points.add(point);
            }
        }
        return points;
    }

    /** The due date of the request's pregnancy: its expected member's birth date. */
    private static java.time.LocalDate dueDate(Request r) {
        for (JsonObject member : FamilyPart.childrenOf(r.user())) {
            java.time.LocalDate due = FamilyPart.date(member.has("birth_date") ? member.get("birth_date").getAsString() : null);
            if (member.get("_id").getAsString().equals(r.param("pregnancy_id")) && due != null) {
                return due;
            }
        }
        throw new StubBackend.HttpError(404, "No such pregnancy with a due date");
    }

    private static JsonObject card(Request r) {
        List<JsonObject> bp = readings(r, "blood_pressure"), hb = readings(r, "hemoglobin"), m = readings(r, "measurement");
        JsonObject answer = answer("card");
        JsonArray widgets = new JsonArray();
        String[] keys = {"blood_pressure", "haemoglobin", "measurement"};
        List<List<JsonObject>> lists = List.of(bp, hb, m);
        JsonObject lastRecords = new JsonObject();
        for (int i = 0; i < keys.length; i++) {
            JsonObject widget = new JsonObject();
            widget.add(keys[i], array(lists.get(i)));
            widgets.add(widget);
            lastRecords.add(keys[i], last(lists.get(i)));
        }
        answer.add("health_card_widget", widgets);
        answer.add("last_records", lastRecords);
        JsonObject summary = new JsonObject();
        summary.addProperty("expected_date", dueDate(r).toString());
        if (!bp.isEmpty()) {
            JsonObject b = bp.get(bp.size() - 1);
            summary.addProperty("blood_press", b.get("systolic").getAsString() + "/" + b.get("diastolic").getAsString());
        }
        if (!hb.isEmpty()) {
            summary.add("hemo", hb.get(hb.size() - 1).get("hemoglobin_count"));
        }
        if (!m.isEmpty()) {
            JsonObject last = m.get(m.size() - 1);
            summary.add("height", last.get("height"));
            summary.add("weight", last.get("weight"));
            if (last.get("bmi") != null && !last.get("bmi").isJsonNull()) {
                summary.addProperty("bmi", Double.parseDouble(last.get("bmi").getAsString()));
            }
        }
        answer.add("summary", summary);
        return answer;
    }

    /** The kick counts of the pregnancy named in the request (a body's kick_counter_data too). */
    private static List<JsonObject> kicks(Request r, String pregnancy) {
        if (pregnancy == null) {
            throw new StubBackend.HttpError(422, "pregnancy_id is required");
        }
        return r.user().<Map<String, List<JsonObject>>>data("kick_counts", HashMap::new)
                .computeIfAbsent(pregnancy, k -> new ArrayList<>());
    }

    private static JsonObject saveKickCount(Request r, String id) {
        JsonElement data = r.body().get("kick_counter_data");
        if (data == null || !data.isJsonObject()) {
            throw new StubBackend.HttpError(422, "kick_counter_data is required");
        }
        JsonObject in = data.getAsJsonObject();
        List<JsonObject> list = kicks(r, in.has("pregnancy_id") ? in.get("pregnancy_id").getAsString() : null);
        JsonObject count = new JsonObject();
        count.addProperty("_id", id == null ? StubBackend.newId() : id);
        for (String key : new String[]{"start_time", "end_time", "kick_count", "pregnancy_id"}) {
            if (!in.has(key) || in.get(key).isJsonNull() || in.get(key).getAsString().isEmpty()) {
                throw new StubBackend.HttpError(422, key + " is required");
            }
            count.add(key, in.get(key));
        }
        for (String key : new String[]{"start_time", "end_time"}) {
            String sent = count.get(key).getAsString();
            java.time.LocalDateTime at = appDateTime(sent);
            count.addProperty(key, at == null ? sent : at + ":00+0000");
            count.addProperty("formatted_" + key, at == null ? sent : at.format(java.time.format.DateTimeFormatter.ofPattern("hh:mm a", java.util.Locale.US)));
        }
        JsonObject old = id == null ? null : list.stream().filter(o -> o.get("_id").getAsString().equals(id)).findFirst().orElse(null);
        if (id != null && old == null) {
            throw new StubBackend.HttpError(404, "No such kick count");
        }
        list.remove(old);
        count.addProperty("created_at", old != null ? old.get("created_at").getAsString() : java.time.Instant.now().toString());
        list.add(count);
        return StubBackend.status(200, id == null ? "Kick count added successfully." : "Kick count updated successfully.");
    }

    /** "dd MMM yyyy hh:mm a" or "dd MMM yyyy H:m" (the recorder's end time is unpadded) as the app's count screens send them; null if neither. */
    private static java.time.LocalDateTime appDateTime(String text) {
        for (String pattern : new String[]{"dd MMM yyyy hh:mm a", "dd MMM yyyy H:m"}) {
            try {
                return java.time.LocalDateTime.parse(text, java.time.format.DateTimeFormatter.ofPattern(pattern, java.util.Locale.US));
            } catch (java.time.format.DateTimeParseException e) {
                continue;
            }
        }
        return null;
    }

    /** The pregnancy's schedule; until one is set, a suggested one from today (the app asks to confirm it). */
    private static JsonObject scheduler(Request r, String pregnancy) {
        JsonObject set = schedules(r).get(pregnancy);
        if (set != null || pregnancy == null) {
            return set;
        }
        String today = java.time.LocalDate.now().format(java.time.format.DateTimeFormatter.ofPattern("dd MMM yyyy", java.util.Locale.US));
        JsonObject suggested = new JsonObject();
        suggested.addProperty("_id", "ks-" + pregnancy);
        suggested.addProperty("pregnancy_id", pregnancy);
        suggested.addProperty("kick_counter_start_date", today);
        suggested.addProperty("formatted_start_date", today);
        suggested.addProperty("reminder_time", "09:00 AM");
        suggested.addProperty("formatted_start_time", "09:00 AM");
        suggested.addProperty("is_kick_counting_started", false);
        return suggested;
    }

    private static JsonObject kickCounts(Request r) {
        List<JsonObject> list = kicks(r, r.param("pregnancy_id"));
        JsonObject answer = answer("kick_counter");
        answer.add("kick_counters", array(list));
        JsonObject scheduler = schedules(r).get(r.param("pregnancy_id"));
        answer.addProperty("is_kick_counter_scheduled", scheduler != null);
        answer.addProperty("show_kick_count_schedule_screen", scheduler == null);
        answer.add("kick_count_scheduler", scheduler(r, r.param("pregnancy_id")));
        answer.add("upcoming_schedules", upcoming(r, scheduler));
        double total = 0;
        for (JsonObject count : list) {
            total += count.get("kick_count").getAsDouble();
        }
        answer.addProperty("avg_kick_count_text", list.isEmpty() ? "" : String.format(java.util.Locale.US,
                "Average %.0f kicks a session", total / list.size()));
        // The chart: kicks of each session in order, and the running average up to it.
        JsonArray kicks = new JsonArray();
        JsonArray averages = new JsonArray();
        double sum = 0;
        double most = 0;
        for (int i = 0; i < list.size(); i++) {
            double count = list.get(i).get("kick_count").getAsDouble();
            sum += count;
            most = Math.max(most, count);
            JsonArray point = new JsonArray();
            point.add(i + 1);
            point.add(count);
            kicks.add(point);
            JsonArray average = new JsonArray();
            average.add(i + 1);
            average.add(Math.round(sum / (i + 1)));
            averages.add(average);
        }
        JsonObject axis = new JsonObject();
        axis.addProperty("min_x", 0);
        axis.addProperty("max_x", list.size() + 1);
        axis.addProperty("min_y", 0);
        axis.addProperty("max_y", most + 2);
        JsonObject graph = new JsonObject();
        graph.add("chart_data", kicks);
        graph.add("avg_chart_data", averages);
        graph.add("chart_min_max_axis", axis);
        answer.add("graph_data", graph);
        return answer;
    }

    private static final String[] TEST_FIELDS = {"name", "desc", "member_id", "category", "status", "start_time", "end_time", "est_due_time"};

    /** Prenatal tests of the user's members, created and updated from prenatal_test[...] form fields. */
    private static void registerPrenatalTests(StubBackend backend) {
        backend.on("GET", "/prenatal_test.json", r -> {
            String info = r.param("info");
            JsonArray tests = new JsonArray();
            for (JsonObject test : tests(r).values()) {
                boolean done = "Completed".equalsIgnoreCase(test.get("status").getAsString());
                if (test.get("member_id").getAsString().equals(r.param("member_id"))
                        && (info == null || done == "past".equals(info))) {
                    tests.add(test);
                }
            }
            JsonObject answer = answer("prenatal_test");
            answer.add("prenatal_test", tests);
            return answer;
        });
        backend.on("POST", "/prenatal_test.json", r -> saveTest(r, StubBackend.newId()));
        backend.on("PUT", "/prenatal_test/{file}", r -> saveTest(r, r.pathParam("file").replace(".json", "")));
        backend.on("GET", "/prenatal_test/get_medical_event_detail.json", r -> {
            JsonObject answer = StubBackend.status(200, "Success");
            answer.add("prenatal_test", test(r, r.param("medical_event_id")));
            return answer;
        });
        backend.on("DELETE", "/prenatal_test/delete_parental_test.json", r -> {
            test(r, r.param("medical_event_id"));
            tests(r).remove(r.param("medical_event_id"));
            return StubBackend.status(200, "Prenatal test deleted successfully.");
        });
        backend.on("DELETE", "/prenatal_test/delete_component_from_medical_event.json", r -> {
            JsonArray components = test(r, r.param("medical_event_id")).getAsJsonArray("component");
            if (!components.remove(new com.google.gson.JsonPrimitive(String.valueOf(r.param("medical_event_component"))))) {
                throw new StubBackend.HttpError(404, "No such component");
            }
            return StubBackend.status(200, "Component removed successfully.");
        });
        backend.on("GET", "/prenatal_test/sys_components.json", r -> {
            test(r, r.param("medical_event_id"));
            JsonObject answer = StubBackend.status(200, "Success");
            answer.add("sys_components", backend.data("pregnancy_prenatal_components.json"));
            return answer;
        });
        backend.on("PUT", "/prenatal_test/{id}/components.json", r -> {
            JsonElement components = r.body().get("components");
            if (components == null || !components.isJsonArray()) {
                throw new StubBackend.HttpError(422, "components are required");
            }
            test(r, r.pathParam("id")).add("component", components);
            return StubBackend.status(200, "Components updated successfully.");
        });
    }

    private static Map<String, JsonObject> tests(Request r) {
        return r.user().data("prenatal_tests", java.util.LinkedHashMap::new);
    }

    private static JsonObject test(Request r, String id) {
        JsonObject test = tests(r).get(id);
        if (test == null) {
            throw new StubBackend.HttpError(404, "No such prenatal test");
        }
        return test;
    }

    private static JsonObject saveTest(Request r, String id) {
        JsonObject old = tests(r).get(id);
        JsonObject test = old == null ? new JsonObject() : old;
        test.addProperty("id", id);
        for (String field : TEST_FIELDS) {
            String value = r.param("prenatal_test[" + field + "]");
            if (value != null) {
                test.addProperty(field, value);
            } else if (!test.has(field)) {
                if (field.equals("name") || field.equals("member_id") || field.equals("est_due_time")) {
                    throw new StubBackend.HttpError(422, field + " is required");
                }
                test.addProperty(field, field.equals("status") ? "Planned" : "");
            }
        }
        if (!test.has("component")) {
            test.add("component", new JsonArray());
        }
        tests(r).put(id, test);
        return StubBackend.status(200, old == null ? "Prenatal test added successfully." : "Prenatal test updated successfully.");
    }

    /** Kick count schedules by pregnancy id (_id "ks-" + pregnancy id). */
    private static Map<String, JsonObject> schedules(Request r) {
        return r.user().data("kick_schedules", HashMap::new);
    }

    /**
     * Sets the daily schedule (start date and reminder time) of a pregnancy, or moves one upcoming
     * day ("ks-pregnancy-n") to another date and time.
     */
    private static JsonObject updateSchedule(Request r, boolean upcoming) {
        JsonElement data = r.body().get("scheduler_data");
        String id = r.param("kick_schedule_id");
        if (data == null || !data.isJsonObject() || id == null || !id.startsWith("ks-")) {
            throw new StubBackend.HttpError(422, "scheduler_data and kick_schedule_id are required");
        }
        JsonObject in = data.getAsJsonObject();
        String date = in.get("kick_counter_start_date").getAsString(), time = in.get("reminder_time").getAsString();
        try {
            java.time.LocalDate.parse(date, java.time.format.DateTimeFormatter.ofPattern("dd MMM yyyy", java.util.Locale.US));
        } catch (java.time.format.DateTimeParseException e) {
            throw new StubBackend.HttpError(422, "kick_counter_start_date must read like 05 Mar 2024");
        }
        if (upcoming) {
            String pregnancy = id.substring(3, id.lastIndexOf('-'));
            JsonObject scheduler = schedules(r).get(pregnancy);
            if (scheduler == null) {
                throw new StubBackend.HttpError(404, "No such schedule");
            }
            JsonObject when = new JsonObject();
            when.addProperty("date", date);
            when.addProperty("time", time);
            scheduler.getAsJsonObject("moved").add(id, when);
        } else {
            String pregnancy = id.substring(3);
            JsonObject scheduler = new JsonObject();
            scheduler.addProperty("_id", id);
            scheduler.addProperty("pregnancy_id", pregnancy);
            scheduler.addProperty("kick_counter_start_date", date);
            scheduler.addProperty("formatted_start_date", date);
            scheduler.addProperty("reminder_time", time);
            scheduler.addProperty("kick_counter_start_time", time);
            scheduler.addProperty("formatted_start_time", time);
            scheduler.addProperty("is_kick_counting_started", !kicks(r, pregnancy).isEmpty());
            scheduler.add("moved", new JsonObject());
            schedules(r).put(pregnancy, scheduler);
        }
        return StubBackend.status(200, "Kick counter schedule updated successfully.");
    }

    /** The session's start as the app's calendar sync reads it, "2024-03-05T19:30:00.000Z", from its day and "07:30 PM". */
    private static String startTime(java.time.LocalDate day, String time) {
        java.time.LocalTime at;
        try {
            at = java.time.LocalTime.parse(time.toUpperCase(java.util.Locale.US), java.time.format.DateTimeFormatter.ofPattern("hh:mm a", java.util.Locale.US));
        } catch (java.time.format.DateTimeParseException e) {
            at = java.time.LocalTime.parse(time);
        }
        return day.atTime(at).format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"));
    }

    /** The next seven daily sessions from the schedule's start date, with any moved ones. */
    private static JsonArray upcoming(Request r, JsonObject scheduler) {
        JsonArray list = new JsonArray();
        if (scheduler == null) {
            return list;
        }
        java.time.format.DateTimeFormatter format = java.time.format.DateTimeFormatter.ofPattern("dd MMM yyyy", java.util.Locale.US);
        java.time.LocalDate start = java.time.LocalDate.parse(scheduler.get("kick_counter_start_date").getAsString(), format);
        for (int i = 0; i < 7; i++) {
            String id = scheduler.get("_id").getAsString() + "-" + i;
            JsonElement moved = scheduler.getAsJsonObject("moved").get(id);
            String[] when = moved != null ? new String[]{moved.getAsJsonObject().get("date").getAsString(), moved.getAsJsonObject().get("time").getAsString()}
                    : new String[]{start.plusDays(i).format(format), scheduler.get("reminder_time").getAsString()};
            JsonObject session = new JsonObject();
            session.addProperty("_id", id);
            session.addProperty("pregnancy_id", scheduler.get("pregnancy_id").getAsString());
            session.addProperty("kick_date", when[0]);
            session.addProperty("start_time", startTime(java.time.LocalDate.parse(when[0], format), when[1]));
            session.addProperty("formatted_start_time", when[1]);
            list.add(session);
        }
        return list;
    }
}
