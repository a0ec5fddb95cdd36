// Stand-in backend (the app's server can't be had): child growth records, milestones and teeth.
package com.velnoren.stubbackend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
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
        backend.addSignInExtra(GrowthPart::rememberChildren);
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
        backend.on("GET", "/health/get_detail.json", r -> records(backend, r, required(r, "member_id")));
        backend.on("GET", "/families/{family}/members/{member}/health.json", r -> records(backend, r, r.pathParam("member")));
        backend.on("GET", "/health/get_zscore_detail.json", r -> zScores(backend, r));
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
                        answer.add("milestone", memberMilestone(m.getAsJsonObject(), milestones(r, required(r, "member_id")), child(backend, r, r.param("member_id"))));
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
        record.addProperty("updated_at", day(required(r, "date")) + "T00:00:00+00:00");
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
     * other type lists all), oldest first, with units, the child's age, the change since the
     * record before, the latest record and the latest value of each field (rounded to the asked
     * decimalroundoff, when asked). For a typed list of a known child also the chart: the
     * WHO percentile curves of the child's sex for months 0-24 and the child's points by age.
     */
    private static JsonObject records(StubBackend backend, Request r, String member) {
        List<JsonObject> records = new ArrayList<>(r.user().<Map<String, List<JsonObject>>>data("growth_records", HashMap::new)
                .getOrDefault(member, new ArrayList<>()));
        records.sort(java.util.Comparator.comparing(o -> o.get("updated_at").getAsString()));
        String type = r.param("data_type");
        JsonObject child = child(backend, r, member);
        JsonArray list = new JsonArray();
        JsonArray points = new JsonArray();
        JsonObject last = null;
        boolean typed = type != null && (List.of(FIELDS).contains(type) || type.equals("bmi"));
        String roundOff = r.param("decimalroundoff");
        JsonObject latest = new JsonObject();
        for (JsonObject record : records) {
            if (typed && !record.has(type)) {
                continue;
            }
            JsonObject shown = record.deepCopy();
            for (String field : new String[]{"height", "weight", "head_circum", "bmi"}) {
                if (roundOff != null && shown.has(field)) {
                    double scale = Math.pow(10, Integer.parseInt(roundOff));
                    shown.addProperty(field, String.valueOf(Math.round(shown.get(field).getAsDouble() * scale) / scale));
                }
                if (shown.has(field)) {
                    latest.add(field, shown.get(field));
                }
            }
            shown.addProperty("height_unit", "cm");
            shown.addProperty("weight_unit", "kg");
            shown.addProperty("head_circum_unit", "cm");
            if (typed && last != null) {
                double diff = record.get(type).getAsDouble() - last.get(type).getAsDouble();
                shown.addProperty("diff_" + type, String.format(Locale.US, "%+.1f", diff));
            }
            if (child != null) {
                long months = ChronoUnit.MONTHS.between(LocalDate.parse(child.get("birth_date").getAsString()), date(record));
                shown.addProperty("child_age", months + " months");
                if (typed) {
                    JsonArray point = new JsonArray();
                    point.add(months);
                    point.add(record.get(type).getAsString());
                    points.add(point);
                }
            }
            list.add(shown);
            last = shown;
        }
        JsonObject answer = StubBackend.status(200, "Success");
        answer.addProperty("zscore_tool_id", "zscore");
        answer.addProperty("zscore_feature_type", "free");
        answer.addProperty("show_z_score_flag", child != null);
        answer.add("health_record", list);
        answer.add("last_record", last);
        answer.add("recently_updated_record", last);
        answer.add("last_updated_record", latest);
        if (typed && child != null) {
            chart(backend, answer, child, type, points);
        }
        return answer;
    }

    /** who_data (month labels and the p97, p85, p15, p3 curves), chart_data and the axes' range. */
    static void chart(StubBackend backend, JsonObject answer, JsonObject child, String type, JsonArray points) {
        JsonObject who = backend.data("growth_who.json").getAsJsonObject();
        JsonArray lms = who.getAsJsonObject("Son".equalsIgnoreCase(child.get("role").getAsString()) ? "boys" : "girls").getAsJsonArray(type);
        JsonObject curves = new JsonObject();
        JsonArray months = new JsonArray();
        double min = Double.MAX_VALUE, max = 0;
        for (int month = 0; month <= 24; month++) {
            months.add(String.valueOf(month));
        }
        curves.add("month", months);
        for (Map.Entry<String, JsonElement> p : who.getAsJsonObject("percentile_z").entrySet()) {
            JsonArray curve = new JsonArray();
            for (int month = 0; month <= 24; month++) {
                double value = percentile(lms, month, p.getValue().getAsDouble());
                curve.add(String.format(Locale.US, "%.2f", value));
                min = Math.min(min, value);
                max = Math.max(max, value);
            }
            curves.add(p.getKey(), curve);
        }
        int lastMonth = 24;
        for (JsonElement point : points) {
            double value = point.getAsJsonArray().get(1).getAsDouble();
            min = Math.min(min, value);
            max = Math.max(max, value);
            lastMonth = Math.max(lastMonth, point.getAsJsonArray().get(0).getAsInt());
        }
        JsonObject axes = new JsonObject();
        axes.addProperty("min_x", 0);
        axes.addProperty("max_x", lastMonth);
        axes.addProperty("min_y", Math.floor(min) - 1);
        axes.addProperty("max_y", Math.ceil(max) + 1);
        answer.add("who_data", curves);
        answer.add("chart_data", points);
        answer.add("chart_min_max_axis", axes);
    }

    /**
     * The child's z-scores of the latest weight, height and BMI against the WHO standard, each
     * with its curves (z -3 to 3), the child's points, a status (Green within 2 SD, else Amber)
     * and the trend since the record before; each Amber one brings its pointer of
     * data/growth_zscore_pointers.json.
     */
    private static JsonObject zScores(StubBackend backend, Request r) {
        String member = required(r, "member_id");
        JsonObject child = child(backend, r, member);
        if (child == null) {
            throw new StubBackend.HttpError(404, "No such child");
        }
        List<JsonObject> records = new ArrayList<>(r.user().<Map<String, List<JsonObject>>>data("growth_records", HashMap::new)
                .getOrDefault(member, new ArrayList<>()));
        records.sort(java.util.Comparator.comparing(o -> o.get("updated_at").getAsString()));
        JsonObject who = backend.data("growth_who.json").getAsJsonObject()
                .getAsJsonObject("Son".equalsIgnoreCase(child.get("role").getAsString()) ? "boys" : "girls");
        LocalDate birth = LocalDate.parse(child.get("birth_date").getAsString());
        JsonObject answer = StubBackend.status(200, "Success");
        JsonObject scores = new JsonObject();
        JsonObject points = new JsonObject();
        JsonArray analyses = new JsonArray();
        JsonArray pointers = new JsonArray();
        for (String type : new String[]{"weight", "height", "bmi"}) {
            JsonArray lms = who.getAsJsonArray(type);
            JsonArray mine = new JsonArray();
            List<Double> z = new ArrayList<>();
            double min = Double.MAX_VALUE, max = 0;
            for (JsonObject record : records) {
                if (record.has(type)) {
                    long months = ChronoUnit.MONTHS.between(birth, date(record));
                    double value = record.get(type).getAsDouble();
                    JsonArray point = new JsonArray();
                    point.add(months);
                    point.add(value);
                    mine.add(point);
                    z.add(zScore(lms, months, value));
                    min = Math.min(min, value);
                    max = Math.max(max, value);
                }
            }
            JsonObject curves = new JsonObject();
            JsonArray labels = new JsonArray();
            for (int month = 0; month <= 24; month++) {
                labels.add(String.valueOf(month));
            }
            curves.add("month", labels);
            for (int sd = -3; sd <= 3; sd++) {
                JsonArray curve = new JsonArray();
                for (int month = 0; month <= 24; month++) {
                    double value = percentile(lms, month, sd);
                    curve.add(Math.round(value * 100) / 100.0);
                    min = Math.min(min, value);
                    max = Math.max(max, value);
                }
                curves.add("zscore_" + sd, curve);
            }
            JsonObject axes = new JsonObject();
            axes.addProperty("min_x", 0);
            axes.addProperty("max_x", 24);
            axes.addProperty("min_y", Math.floor(min) - 1);
            axes.addProperty("max_y", Math.ceil(max) + 1);
            answer.add("who_" + type + "_chart_data", curves);
            answer.add(type + "_min_max_axis", axes);
            points.add(type, mine);
            if (!z.isEmpty()) {
                double latest = z.get(z.size() - 1);
                scores.addProperty(type, String.format(Locale.US, "%.2f", latest));
                analyses.add(analysis(type, latest, z.size() > 1 ? z.get(z.size() - 2) : null));
                if (Math.abs(latest) > 2) {
                    String key = type + (latest < 0 ? "_below" : "_above");
                    JsonObject pointer = backend.data("growth_zscore_pointers.json").getAsJsonObject().getAsJsonObject(key).deepCopy();
                    pointer.addProperty("_id", "zscore-" + key.replace('_', '-'));
                    pointer.addProperty("member_id", member);
                    pointer.addProperty("shortlisted", false);
                    pointers.add(pointer);
                }
            }
        }
        answer.add("z_score", scores);
        answer.add("member_chart_data", points);
        answer.add("z_score_analysis", analyses);
        answer.add("child_pointers", pointers);
        JsonObject subscription = new JsonObject();
        subscription.addProperty("status", HomePart.subscriptionBox(r.user(), member, "Z score", answer) ? "inactive" : "active");
        answer.add("subscription", subscription);
        answer.addProperty("system_tool_id", "zscore");
        String updated = records.isEmpty() ? null : records.get(records.size() - 1).get("updated_at").getAsString();
        answer.addProperty("updated_at", updated);
        answer.addProperty("is_update_due", updated == null || date(records.get(records.size() - 1)).isBefore(LocalDate.now().minusMonths(1)));
        return answer;
    }

    private static JsonObject analysis(String type, double z, Double before) {
        JsonObject current = new JsonObject();
        boolean normal = Math.abs(z) <= 2;
        current.addProperty("status", normal ? "Green" : "Amber");
        current.addProperty("message", normal ? "The " + type + " is within the normal range."
                : "The " + type + " is " + (z < 0 ? "below" : "above") + " the normal range.");
        JsonObject analysis = new JsonObject();
        analysis.addProperty("type", type);
        analysis.add("current_status", current);
        if (before != null) {
            JsonObject trend = new JsonObject();
            boolean away = Math.abs(z) > Math.abs(before) + 0.67;
            trend.addProperty("status", away ? "Amber" : "Green");
            trend.addProperty("message", away ? "The " + type + " is moving away from the median." : "The " + type + " follows its curve.");
            analysis.add("trend_line", trend);
        }
        analysis.addProperty("suggested_actions", normal ? "" : "Talk to your health visitor about the " + type + ".");
        return analysis;
    }

    /** The value at z standard deviations for the month, by the LMS method, L, M and S interpolated. */
    static double percentile(JsonArray lms, double month, double z) {
        double[] at = lmsAt(lms, month);
        return Math.abs(at[0]) < 1e-9 ? at[1] * Math.exp(at[2] * z) : at[1] * Math.pow(1 + at[0] * at[2] * z, 1 / at[0]);
    }

    /** The z-score of a value at the month, by the LMS method. */
    static double zScore(JsonArray lms, double month, double value) {
        double[] at = lmsAt(lms, month);
        return Math.abs(at[0]) < 1e-9 ? Math.log(value / at[1]) / at[2] : (Math.pow(value / at[1], at[0]) - 1) / (at[0] * at[2]);
    }

    private static double[] lmsAt(JsonArray lms, double month) {
        JsonArray below = lms.get(0).getAsJsonArray();
        for (JsonElement e : lms) {
            JsonArray row = e.getAsJsonArray();
            double m = row.get(0).getAsDouble();
            if (m >= month) {
                double b = below.get(0).getAsDouble();
                double f = m == b ? 0 : (month - b) / (m - b);
                double[] at = new double[3];
                for (int i = 0; i < 3; i++) {
                    at[i] = below.get(i + 1).getAsDouble() + f * (row.get(i + 1).getAsDouble() - below.get(i + 1).getAsDouble());
                }
                return at;
            }
            below = row;
        }
        return new double[]{below.get(1).getAsDouble(), below.get(2).getAsDouble(), below.get(3).getAsDouble()};
    }

    /** Children of the user's families, as the sign-in answer lists them: birth date and role by id. */
    private static void rememberChildren(UserState user, JsonObject answer) {
        Map<String, JsonObject> children = user.data("growth_children", HashMap::new);
        for (JsonElement family : answer.has("families") ? answer.getAsJsonArray("families") : new JsonArray()) {
            for (JsonElement m : family.getAsJsonObject().getAsJsonArray("family_member_list")) {
                JsonObject member = m.getAsJsonObject();
                if (member.has("birth_date") && member.has("role") && !member.get("birth_date").isJsonNull()) {
                    children.put(member.get("_id").getAsString(), member);
                }
            }
        }
    }

    /**
     * The child with this member id (birth date and role), or null; a child added since the
     * sign-in is looked up in the user's families as the app reads them.
     */
    private static JsonObject child(StubBackend backend, Request r, String memberId) {
        Map<String, JsonObject> children = r.user().data("growth_children", HashMap::new);
        if (!children.containsKey(memberId) && r.token() != null) {
            try {
                java.net.HttpURLConnection families = (java.net.HttpURLConnection) new java.net.URL(
                        backend.baseUrl() + StubBackend.API_PREFIX + "/families.json").openConnection();
                families.setRequestProperty("token", r.token());
                try (java.io.InputStream in = families.getInputStream()) {
                    rememberChildren(r.user(), com.google.gson.JsonParser.parseString(
                            new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8)).getAsJsonObject());
                }
            } catch (java.io.IOException e) {
                return null;
            }
        }
        return children.get(memberId);
    }

    /** A date sent as "dd MMM yyyy" or "yyyy-MM-dd", as yyyy-MM-dd. */
    private static String day(String date) {
        try {
            return LocalDate.parse(date).toString();
        } catch (java.time.format.DateTimeParseException e) {
            try {
                return LocalDate.parse(date, java.time.format.DateTimeFormatter.ofPattern("dd MMM yyyy", Locale.US)).toString();
            } catch (java.time.format.DateTimeParseException e2) {
                throw new StubBackend.HttpError(422, "date is not a date");
            }
        }
    }

    private static LocalDate date(JsonObject record) {
        return LocalDate.parse(record.get("updated_at").getAsString().substring(0, 10));
    }

    /** A catalogue milestone as the member's milestone, with its status, date and the child's age on that date. */
    private static JsonObject memberMilestone(JsonObject system, Map<String, String> marked, JsonObject child) {
        JsonObject m = system.deepCopy();
        String id = system.get("_id").getAsString();
        m.addProperty("system_milestone_id", id);
        m.addProperty("milestone_status", marked.getOrDefault(id, "unaccomplished"));
        m.addProperty("is_accomplished", "accomplished".equals(marked.get(id)));
        m.addProperty("milestone_accomplished_at", marked.get(id + "@"));
        m.addProperty("milestone_category", system.get("milestone_type").getAsString());
        m.addProperty("is_important", system.has("is_important") && system.get("is_important").getAsBoolean());
        m.addProperty("is_progress_bar_enabled", false);
        m.addProperty("progress_score", 0);
        m.addProperty("date", marked.get(id + "@"));
        if (child != null && marked.get(id + "@") != null && !marked.get(id + "@").isEmpty()) {
            java.time.Period age = java.time.Period.between(LocalDate.parse(child.get("birth_date").getAsString()), LocalDate.parse(day(marked.get(id + "@"))));
            m.addProperty("age", age.getYears() > 0 ? age.getYears() + (age.getYears() == 1 ? " year" : " years")
                    : age.getMonths() + (age.getMonths() == 1 ? " month" : " months"));
        }
        if (!m.has("pictures")) {
            m.add("pictures", new JsonArray());
        }
        return m;
    }

    /**
     * The member's milestones by age group, with per type accomplished counts; kept to the types and
     * statuses of filter_by[type] / filter_by[status] (the filter screen's lowercased option names)
     * and to the groups starting from start_date to end_date whole years of age, when sent.
     */
    private static JsonObject milestoneList(StubBackend backend, Request r) {
        Map<String, String> marked = milestones(r, required(r, "member_id"));
        JsonObject child = child(backend, r, r.param("member_id"));
        String types = r.param("filter_by[type]"), statuses = r.param("filter_by[status]");
        int from = r.param("start_date") == null ? 0 : 12 * Integer.parseInt(r.param("start_date"));
        int to = r.param("end_date") == null ? Integer.MAX_VALUE : 12 * (Integer.parseInt(r.param("end_date")) + 1);
        JsonObject groups = new JsonObject();
        JsonArray order = new JsonArray();
        Map<String, int[]> perType = new java.util.LinkedHashMap<>();
        JsonObject achieved = new JsonObject();
        for (Map.Entry<String, JsonElement> group : backend.data("growth_system_milestones.json").getAsJsonObject().entrySet()) {
            int firstMonth = Integer.parseInt(group.getKey().split("-")[0]);
            if (firstMonth < from || firstMonth >= to) {
                continue;
            }
            JsonArray list = new JsonArray();
            int done = 0;
            for (JsonElement system : group.getValue().getAsJsonArray()) {
                JsonObject m = memberMilestone(system.getAsJsonObject(), marked, child);
                boolean accomplished = m.get("is_accomplished").getAsBoolean(), dated = !m.get("date").isJsonNull() && !m.get("date").getAsString().isEmpty();
                String status = !accomplished ? "not accomplished yet" : dated ? "accomplished milestones" : "accomplished but date unknown";
                if (types != null && !List.of(types.split(",")).contains(m.get("milestone_type").getAsString().toLowerCase(Locale.US))
                        || statuses != null && !List.of(statuses.split(",")).contains(status)) {
                    continue;
                }
                int[] counts = perType.computeIfAbsent(m.get("milestone_type").getAsString(), k -> new int[2]);
                counts[1]++;
                if (m.get("is_accomplished").getAsBoolean()) {
                    counts[0]++;
                    done++;
                }
                list.add(m);
            }
            achieved.addProperty(group.getKey(), list.size() == 0 ? 0 : 100f * done / list.size());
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
        JsonObject graph = new JsonObject();
        graph.add("achieved_milestones_pecentage", achieved);
        answer.add("graph", graph);
        return answer;
    }

    /** A member's recorded teeth: tooth name to "state date" (state erupted or shedded). */
    private static Map<String, String> teeth(Request r, String memberId) {
        return r.user().<Map<String, Map<String, String>>>data("growth_teeth", HashMap::new)
                .computeIfAbsent(memberId, k -> new HashMap<>());
    }

    /**
     * The twenty milk teeth of the upper and lower jaw with the member's recorded states; "type"
     * values other than "all" keep the teeth in those states (e.g. "Erupted,Shedded") and
     * tooth_type the teeth of those kinds (e.g. "Incisor,First molar").
     */
    private static JsonObject toothList(Request r) {
        String member = required(r, "member_id");
        Map<String, String> recorded = teeth(r, member);
        List<String> states = new ArrayList<>();
        for (String type : r.params("type")) {
            for (String state : type.toLowerCase(Locale.US).split(",")) {
                if (!state.trim().isEmpty() && !state.trim().equals("all")) {
                    states.add(state.trim());
                }
            }
        }
        String kinds = r.param("tooth_type") == null ? "" : r.param("tooth_type").toLowerCase(Locale.US).replace(' ', '_');
        JsonObject data = new JsonObject();
        JsonArray order = new JsonArray();
        for (String jaw : new String[]{"upper", "lower"}) {
            JsonArray list = new JsonArray();
            int erupted = 0, shedded = 0;
            for (String side : new String[]{"left", "right"}) {
                for (String kind : new String[]{"central_incisor", "lateral_incisor", "canine", "first_molar", "second_molar"}) {
                    String name = jaw + "_" + side + "_" + kind;
                    String[] state = recorded.getOrDefault(name, " ").split(" ", 2);
                    if (!states.isEmpty() && !states.contains(state[0])
                            || !kinds.isEmpty() && java.util.Arrays.stream(kinds.split(",")).noneMatch(kind::endsWith)) {
                        continue;
                    }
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
        // The next dentist check-up the user set (NemsPart keeps it as the app sent it, "dd MMM yyyy").
        String next = r.user().<Map<String, String>>data("nhs_next_checkups", java.util.concurrent.ConcurrentHashMap::new).get("dentists:" + member);
        if (next != null) {
            answer.addProperty("next_checkup_date", LocalDate.parse(next, DateTimeFormatter.ofPattern("dd MMM yyyy", Locale.US))
                    .format(DateTimeFormatter.ofPattern("dd MMMM yyyy", Locale.US)));
        }
        HomePart.subscriptionBox(r.user(), member, "Tooth Chart", answer);
        return answer;
    }
}
