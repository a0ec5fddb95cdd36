// Stand-in backend (the app's server can't be had): child health tools (FAQ, health card, check-ups).
package com.velnoren.stubbackend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * FAQ topics, subtopics, questions and the user's feedback (data/childhealth_faq.json); the
 * child health card with its allergies and symptoms (data/childhealth_allergies.json plus what
 * the user adds); check-up plans and their tests (data/childhealth_checkup_tests.json). State is
 * kept per user and member.
 */
final class ChildHealthPart implements Part {

    @Override
    public void register(StubBackend b) {
        registerFaq(b);
        registerHealthCard(b);
        registerCheckups(b);
        registerImmunisations(b);
        registerSkinAssessments(b);
        registerMentalMaths(b);
        registerEyeCharts(b);
    }

    // ---- Eye charts (vision health and the health card's eye sight tab) ----

    private static List<JsonObject> eyeCharts(Request r, String memberId) {
        if (memberId == null || memberId.isEmpty()) {
            throw new StubBackend.HttpError(422, "member_id is required");
        }
        Map<String, List<JsonObject>> all = r.user().data("eye_charts", ConcurrentHashMap::new);
        return all.computeIfAbsent(memberId, k -> new ArrayList<>());
    }

    /** Copies the readings and the date ("dd MMM yyyy" as sent, stored yyyy-MM-dd) into the record. */
    private static void fillEyeChart(JsonObject record, JsonObject form) {
        for (String side : new String[]{"left", "right"}) {
            for (String v : new String[]{"spherical", "cylindrical", "axis", "vision"}) {
                String key = side + "_" + v + "_value";
                if (form.has(key)) {
                    record.add(key, form.get(key));
                }
            }
        }
        if (form.has("date")) {
            record.addProperty("date", isoDate(form.get("date").getAsString()));
        }
        record.addProperty("updated_at", java.time.Instant.now().toString());
    }

    private static void registerEyeCharts(StubBackend b) {
        b.on("GET", "/child/health_card/eye_chart/list.json", r -> {
            List<JsonObject> list = eyeCharts(r, r.param("member_id"));
            JsonArray out = new JsonArray();
            synchronized (list) {
                list.stream().sorted((x, y) -> y.get("date").getAsString().compareTo(x.get("date").getAsString()))
                        .forEach(e -> out.add(e.deepCopy()));
            }
            JsonObject answer = toolAnswer("vision_health");
            answer.add("eye_chart", out);
            if (out.size() > 0) {
                answer.add("eye_chart_last_record", out.get(0));
            }
            return answer;
        });
        b.on("POST", "/child/health_card/eye_chart/create_eye_data.json", r -> {
            JsonObject form = r.body().getAsJsonObject("eye_sight_chart");
            List<JsonObject> list = eyeCharts(r, form == null || !form.has("member_id") ? r.param("member_id") : form.get("member_id").getAsString());
            JsonObject record = new JsonObject();
            record.addProperty("id", StubBackend.newId());
            record.addProperty("member_id", form.get("member_id").getAsString());
            fillEyeChart(record, form);
            synchronized (list) {
                list.add(record);
            }
            return StubBackend.status(200, "Eye chart added.");
        });
        b.on("PUT", "/child/health_card/eye_chart/update_eye_data.json", r -> {
            JsonObject form = r.body().getAsJsonObject("eye_sight_chart");
            List<JsonObject> list = eyeCharts(r, form.get("member_id").getAsString());
            synchronized (list) {
                JsonObject record = findById(list, "id", form.get("id").getAsString());
                if (record == null) {
                    throw new StubBackend.HttpError(404, "No such eye chart");
                }
                fillEyeChart(record, form);
            }
            return StubBackend.status(200, "Eye chart updated.");
        });
        b.on("DELETE", "/child/health_card/eye_chart/destroy_eye_data.json", r -> {
            String id = required(r, "id");
            Map<String, List<JsonObject>> all = r.user().data("eye_charts", ConcurrentHashMap::new);
            for (List<JsonObject> list : all.values()) {
                synchronized (list) {
                    if (list.removeIf(e -> e.get("id").getAsString().equals(id))) {
                        return StubBackend.status(200, "Eye chart deleted.");
                    }
                }
            }
            throw new StubBackend.HttpError(404, "No such eye chart");
        });
    }

    // ---- Mental maths: the child's practice summary (data file's sessions) and quiz level ----

    private static void registerMentalMaths(StubBackend b) {
        b.on("GET", "/child/mental_math/quiz_details/complete_summary.json", r -> {
            String memberId = required(r, "member_id");
            Map<String, Integer> levels = r.user().data("mental_math_levels", ConcurrentHashMap::new);
            JsonObject data = b.data("childhealth_mental_math.json").getAsJsonObject();
            JsonArray days = new JsonArray();
            JsonArray topics = new JsonArray();
            int questions = 0;
            for (JsonElement e : data.getAsJsonArray("daily_records")) {
                JsonObject day = e.getAsJsonObject().deepCopy();
                int total = 0, correct = 0, answered = 0;
                String best = null, most = null;
                float bestScore = -1;
                int mostAnswered = -1;
                for (JsonElement t : day.getAsJsonArray("topics_summary")) {
                    JsonObject topic = t.getAsJsonObject();
                    int q = topic.get("total_question").getAsInt(), c = topic.get("total_correct_answer").getAsInt();
                    total += q;
                    correct += c;
                    answered += topic.get("total_answered").getAsInt();
                    float score = percent(c, q);
                    topic.addProperty("score_percentage", score);
                    if (score > bestScore) {
                        bestScore = score;
                        best = topic.get("topic_name").getAsString();
                    }
                    if (topic.get("total_answered").getAsInt() > mostAnswered) {
                        mostAnswered = topic.get("total_answered").getAsInt();
                        most = topic.get("topic_name").getAsString();
                    }
                    if (!topics.contains(topic.get("topic_name"))) {
                        topics.add(topic.get("topic_name"));
                    }
                }
                day.addProperty("total_questions", total);
                day.addProperty("total_correct_answer", correct);
                day.addProperty("total_incorrect_answer", answered - correct);
                day.addProperty("total_skipped_question", total - answered);
                day.addProperty("total_correct_answer_percentage", percent(correct, total));
                day.addProperty("total_incorrect_answer_percentage", percent(answered - correct, total));
                day.addProperty("total_skipped_question_percentage", percent(total - answered, total));
                day.addProperty("best_performed_topic", best);
                day.addProperty("most_practiced_topic", most);
                questions += total;
                days.add(day);
            }
            JsonObject summary = new JsonObject();
            summary.add("answered_stats", answeredStats(days));
            int recent = practicedIn(days, java.time.LocalDate.now().minusDays(7), java.time.LocalDate.now());
            summary.addProperty("practice_status", recent > 0 ? "Practised on " + recent + " of the last 7 days" : "No practice in the last 7 days");
            summary.addProperty("practice_status_color", recent > 0 ? "#2ECC71" : "#DF5F48");
            if (days.size() > 0) {
                summary.addProperty("last_session_held", "Last session held on " + java.time.LocalDate.parse(days.get(days.size() - 1)
                        .getAsJsonObject().get("practiced_date").getAsString()).format(java.time.format.DateTimeFormatter.ofPattern("dd MMM yyyy", Locale.US)));
            }
            // Each day as the app shows dates ("14 Dec 2026"), with how long ago it was for the row's day count.
            for (JsonElement d : days) {
                java.time.LocalDate date = java.time.LocalDate.parse(d.getAsJsonObject().get("practiced_date").getAsString());
                long ago = java.time.temporal.ChronoUnit.DAYS.between(date, java.time.LocalDate.now());
                d.getAsJsonObject().addProperty("practiced_date", date.format(java.time.format.DateTimeFormatter.ofPattern("dd MMM yyyy", Locale.US)));
                d.getAsJsonObject().addProperty("practiced_date_formatted", ago == 0 ? "Today" : ago == 1 ? "1 day ago" : ago + " days ago");
            }
            summary.add("daily_records", days);
            summary.add("practiced_topics", topics);
            summary.addProperty("total_questions", questions);
            summary.addProperty("total_practiced_days", days.size());
            summary.addProperty("current_level", levels.getOrDefault(memberId, 1));
            summary.addProperty("max_level", data.get("max_level").getAsInt());
            summary.addProperty("show_summary", days.size() > 0);
            // Devices are linked through the Alexa or Google skill, outside the app, for a child.
            Map<String, JsonArray> devices = r.user().data("mental_math_devices", ConcurrentHashMap::new);
            JsonArray linked = devices.getOrDefault(memberId, new JsonArray()).deepCopy();
            summary.addProperty("is_user_deviced_linked", linked.size() > 0);
            summary.add("linked_devices", linked);
            JsonObject answer = toolAnswer("mental_maths");
            summary.addProperty("is_sufficient_subscription", !HomePart.subscriptionBox(r.user(), memberId, "Mental Maths", answer));
            answer.add("mental_math_summary", summary);
            answer.addProperty("is_google_mental_math_launched", data.get("google_launched").getAsBoolean());
            return answer;
        });
        b.on("POST", "/child/alexa_quiz/quiz_details/update_quiz_level.json", r -> {
            String child = required(r, "child_id");
            int level = Integer.parseInt(required(r, "next_quiz_level"));
            int max = b.data("childhealth_mental_math.json").getAsJsonObject().get("max_level").getAsInt();
            if (level < 1 || level > max) {
                return StubBackend.status(422, "Level must be between 1 and " + max + ".");
            }
            Map<String, Integer> levels = r.user().data("mental_math_levels", ConcurrentHashMap::new);
            levels.put(child, level);
            return StubBackend.status(200, "Quiz level updated.");
        });
        b.on("PUT", "/child/mental_math/quiz_details/mental_math_banner_skipped.json", r -> {
            Map<String, Boolean> flags = r.user().data("mental_math_flags", ConcurrentHashMap::new);
            flags.put("banner_skipped", true);
            return StubBackend.status(200, "Noted.");
        });
        // The sign-in answer carries the offer popup's text; it is to show until the user skipped the banner.
        b.addSignInExtra((user, answer) -> {
            answer.add("mental_math_popup", b.data("childhealth_mental_math.json").getAsJsonObject().get("popup").deepCopy());
            Map<String, Boolean> flags = user.data("mental_math_flags", ConcurrentHashMap::new);
            answer.addProperty("show_mental_math_popup", !flags.containsKey("banner_skipped"));
        });
    }

    /** part of total in percent, rounded to one decimal as the server sends it (73.3, 80.0). */
    private static float percent(int part, int total) {
        return total == 0 ? 0 : Math.round(1000f * part / total) / 10f;
    }

    /** Days with practice in (from, to]. */
    private static int practicedIn(JsonArray days, java.time.LocalDate from, java.time.LocalDate to) {
        int n = 0;
        for (JsonElement d : days) {
            java.time.LocalDate date = java.time.LocalDate.parse(d.getAsJsonObject().get("practiced_date").getAsString());
            n += date.isAfter(from) && !date.isAfter(to) ? 1 : 0;
        }
        return n;
    }

    /** Practised days and questions a day over the last 7 and 28 days, with the change against the period before. */
    private static JsonArray answeredStats(JsonArray days) {
        JsonArray stats = new JsonArray();
        java.time.LocalDate today = java.time.LocalDate.now();
        for (int span : new int[]{7, 28}) {
            int now = practicedIn(days, today.minusDays(span), today);
            int before = practicedIn(days, today.minusDays(2L * span), today.minusDays(span));
            int questions = 0;
            for (JsonElement d : days) {
                JsonObject day = d.getAsJsonObject();
                questions += java.time.LocalDate.parse(day.get("practiced_date").getAsString()).isAfter(today.minusDays(span)) ? day.get("total_questions").getAsInt() : 0;
            }
            JsonObject stat = new JsonObject();
            stat.addProperty("title", "Last " + span + " days");
            stat.addProperty("practiced_days", now);
            stat.addProperty("avg_question_practiced", now == 0 ? 0 : questions / now);
            stat.addProperty("practiced_percentage_change", before == 0 ? (now == 0 ? 0 : 100) : 100 * (now - before) / before);
            stats.add(stat);
        }
        return stats;
    }

    // ---- Skin assessments (seeded per member from the data file with their photos' addresses; capture happens on the phone) ----

    private static void registerSkinAssessments(StubBackend b) {
        b.on("GET", "/child/health_card/skin_assessment/get_list.json", r -> {
            String memberId = required(r, "member_id");
            Map<String, List<JsonObject>> all = r.user().data("skin_assessments", ConcurrentHashMap::new);
            List<JsonObject> list = all.computeIfAbsent(memberId, k -> {
                List<JsonObject> seeded = new ArrayList<>();
                b.data("childhealth_skin_assessments.json").getAsJsonArray().forEach(e -> {
                    JsonObject a = e.getAsJsonObject().deepCopy();
                    a.addProperty("_id", StubBackend.newId());
                    a.addProperty("member_id", memberId);
                    // where the photo taken on the phone is kept, as upload and storage copy (the stand-in holds no photos)
                    a.addProperty("photo_main_url", b.baseUrl() + "/skin_assessment_photos/" + a.get("_id").getAsString() + ".jpg");
                    a.addProperty("photo_aws_url", b.baseUrl() + "/skin_assessment_photos/" + a.get("_id").getAsString() + "_stored.jpg");
                    seeded.add(a);
                });
                return seeded;
            });
            JsonArray out = new JsonArray();
            synchronized (list) {
                list.forEach(a -> out.add(a.deepCopy()));
            }
            JsonObject answer = ok();
            answer.add("skin_assessments", out);
            return answer;
        });
        b.on("DELETE", "/child/health_card/skin_assessment/delete_skin_assessment.json", r -> {
            String id = required(r, "skin_assessment_id");
            Map<String, List<JsonObject>> all = r.user().data("skin_assessments", ConcurrentHashMap::new);
            for (List<JsonObject> list : all.values()) {
                synchronized (list) {
                    if (list.removeIf(a -> a.get("_id").getAsString().equals(id))) {
                        return StubBackend.status(200, "Skin assessment deleted.");
                    }
                }
            }
            throw new StubBackend.HttpError(404, "No such skin assessment");
        });
    }

    // ---- Immunisations: adding vaccination bundles ----

    /** The bundle ids added for the member. */
    private static List<String> bundles(Request r, String memberId) {
        if (memberId == null || memberId.isEmpty()) {
            throw new StubBackend.HttpError(422, "member_id is required");
        }
        Map<String, List<String>> all = r.user().data("vaccination_bundles", ConcurrentHashMap::new);
        return all.computeIfAbsent(memberId, k -> new ArrayList<>());
    }

    /** The member's jabs (VaccinationModel2's fields), one for each vaccine of each added bundle. */
    private static List<JsonObject> jabs(Request r, String memberId) {
        if (memberId == null || memberId.isEmpty()) {
            throw new StubBackend.HttpError(422, "member_id is required");
        }
        Map<String, List<JsonObject>> all = r.user().data("vaccinations", ConcurrentHashMap::new);
        return all.computeIfAbsent(memberId, k -> new ArrayList<>());
    }

    /** Adds the bundle's jabs, each due its bundle's weeks from the child's birth (no date for a member with none). */
    private static void addJabs(StubBackend b, Request r, String memberId, String bundleId) {
        List<JsonObject> list = jabs(r, memberId);
        java.time.LocalDate birth = birthOf(r, memberId);
        for (JsonElement e : b.data("childhealth_vaccination_bundles.json").getAsJsonArray()) {
            JsonObject bundle = e.getAsJsonObject();
            if (!bundle.get("id").getAsString().equals(bundleId)) {
                continue;
            }
            String due = birth == null ? null : birth.plusWeeks(bundle.get("due_weeks").getAsInt()).atStartOfDay(java.time.ZoneOffset.UTC).toInstant().toString();
            int number = 1;
            for (JsonElement name : bundle.getAsJsonArray("jabs")) {
                JsonObject jab = new JsonObject();
                jab.addProperty("id", StubBackend.newId());
                jab.addProperty("jab_id", jab.get("id").getAsString());
                jab.addProperty("title", bundle.get("name").getAsString());
                jab.addProperty("name", name.getAsString());
                jab.addProperty("jab_number", number++);
                jab.addProperty("estimated_date", due);
                jab.addProperty("system_vaccination_bundle_id", bundleId);
                jab.addProperty("member_id", memberId);
                if (bundle.has("syndicated_content")) {
                    jab.add("syndicated_content", bundle.get("syndicated_content"));
                }
                setJabStatus(jab, "Due");
                synchronized (list) {
                    list.add(jab);
                }
            }
        }
    }

    /** The child's birth date; null for a member with none. */
    private static java.time.LocalDate birthOf(Request r, String memberId) {
        java.time.LocalDate birth = null;
        for (JsonObject child : FamilyPart.childrenOf(r.user())) {
            if (child.get("_id").getAsString().equals(memberId)) {
                birth = FamilyPart.date(child.get("birth_date").getAsString());
            }
        }
        return birth;
    }

    /** A jab's state on the chart: given, opted out, late (not given and its date passed) or upcoming. */
    private static String jabState(JsonObject jab) {
        String status = jab.get("status").getAsString(), date = jabDate(jab);
        return "Administered".equals(status) ? "completed" : "Opted out".equals(status) ? "opted_out"
                : date.length() >= 10 && java.time.LocalDate.parse(date.substring(0, 10)).isBefore(java.time.LocalDate.now()) ? "late" : "upcoming";
    }

    /** A copy of the jab as answered, with the colour word its card is styled by: none for an opted-out jab. */
    private static JsonObject answered(JsonObject jab) {
        JsonObject copy = jab.deepCopy();
        String state = jabState(jab);
        if (!"opted_out".equals(state)) {
            copy.addProperty("color", "completed".equals(state) ? "green" : "late".equals(state) ? "red" : "yellow");
        }
        return copy;
    }

    /** The summary of the member's jabs (sorted by date): given, booked, overdue and due counts and the next one's date. */
    private static JsonObject vaccinReport(List<JsonObject> list) {
        int given = 0, planned = 0, late = 0, due = 0;
        String next = null;
        for (JsonObject jab : list) {
            String state = jabState(jab);
            given += "completed".equals(state) ? 1 : 0;
            planned += "Planned".equals(jab.get("status").getAsString()) ? 1 : 0;
            late += "late".equals(state) ? 1 : 0;
            due += "upcoming".equals(state) ? 1 : 0;
            if (next == null && "upcoming".equals(state) && jabDate(jab).length() >= 10) {
                next = java.time.LocalDate.parse(jabDate(jab).substring(0, 10)).format(java.time.format.DateTimeFormatter.ofPattern("dd MMM yyyy", Locale.US));
            }
        }
        JsonObject report = new JsonObject();
        report.addProperty("administered_jabs", given);
        report.addProperty("planned_jabs", planned);
        report.addProperty("overdue_jabs", late);
        report.addProperty("due_jabs", due);
        report.addProperty("next_jab", next);
        return report;
    }

    private static final String[] AGE_RANGES = {"0-2", "3-6", "7-12", "13-24", "25-36", "37-60", "61-96", "96+"};
    private static final int[] AGE_RANGE_ENDS = {2, 6, 12, 24, 36, 60, 96, Integer.MAX_VALUE};

    /** The age range in months ("0-2" … "96+") of the child's age on a day. */
    private static String ageRange(java.time.LocalDate birth, java.time.LocalDate day) {
        long months = java.time.temporal.ChronoUnit.MONTHS.between(birth, day);
        int i = 0;
        while (months > AGE_RANGE_ENDS[i]) {
            i++;
        }
        return AGE_RANGES[i];
    }

    /** The jabs by the child's age at their dates, one column an age range; null when no jab has a date to place. */
    private static JsonObject immunisationChart(java.time.LocalDate birth, List<JsonObject> list) {
        if (birth == null) {
            return null;
        }
        Map<String, JsonArray> columns = new java.util.LinkedHashMap<>();
        for (String range : AGE_RANGES) {
            columns.put(range, new JsonArray());
        }
        java.time.LocalDate lastGiven = null;
        for (JsonObject jab : list) {
            if (jabDate(jab).length() < 10) {
                continue;
            }
            java.time.LocalDate day = java.time.LocalDate.parse(jabDate(jab).substring(0, 10));
            JsonObject box = new JsonObject();
            box.addProperty("status", jabState(jab));
            columns.get(ageRange(birth, day)).add(box);
            if ("completed".equals(box.get("status").getAsString()) && (lastGiven == null || day.isAfter(lastGiven))) {
                lastGiven = day;
            }
        }
        JsonArray data = new JsonArray();
        int boxes = 0;
        for (Map.Entry<String, JsonArray> column : columns.entrySet()) {
            JsonObject c = new JsonObject();
            c.addProperty("x_value", column.getKey());
            c.add("y_values", column.getValue());
            data.add(c);
            boxes += column.getValue().size();
        }
        if (boxes == 0) {
            return null;
        }
        JsonObject chart = new JsonObject();
        chart.add("chart_data", data);
        chart.addProperty("current_age_range", ageRange(birth, java.time.LocalDate.now()));
        chart.addProperty("x_axis_title", "Age (months)");
        chart.addProperty("y_axis_title", "Jabs");
        chart.addProperty("updated_at_text", lastGiven == null ? "No jab given yet" : "Last jab given on "
                + lastGiven.format(java.time.format.DateTimeFormatter.ofPattern("dd MMM yyyy", Locale.US)));
        return chart;
    }

    private static void setJabStatus(JsonObject jab, String status) {
        jab.addProperty("status", status);
        jab.addProperty("administered", "Administered".equals(status));
        jab.addProperty("status_text", status);
        jab.addProperty("status_color_code", "Administered".equals(status) ? "#4CAF50" : "Planned".equals(status) ? "#2196F3" : "#FF9800");
        JsonObject memberStatus = jab.has("member_vaccination_status") ? jab.getAsJsonObject("member_vaccination_status") : new JsonObject();
        memberStatus.addProperty("status", status);
        memberStatus.addProperty("source", "app");
        jab.add("member_vaccination_status", memberStatus);
    }

    /** The date a jab counts at: given, else booked, else estimated. */
    private static String jabDate(JsonObject jab) {
        for (String key : new String[]{"administered_date", "planned_booked_date", "estimated_date"}) {
            if (jab.has(key) && !jab.get(key).isJsonNull()) {
                return jab.get(key).getAsString();
            }
        }
        return "";
    }

    /** Jabs grouped by month of their date, for the upcoming (not given) or past (given) tab. */
    private static JsonObject jabsByMonth(Request r, boolean past) {
        List<JsonObject> list = new ArrayList<>(jabs(r, required(r, "member_id")));
        list.sort((x, y) -> jabDate(x).compareTo(jabDate(y)));
        JsonObject byMonth = new JsonObject();
        JsonArray order = new JsonArray();
        for (JsonObject jab : list) {
            if (past != jab.get("administered").getAsBoolean()) {
                continue;
            }
            String date = jabDate(jab);
            String month = date.length() >= 7 ? java.time.YearMonth.parse(date.substring(0, 7))
                    .format(java.time.format.DateTimeFormatter.ofPattern("MMMM yyyy", Locale.US)) : "Unscheduled";
            if (!byMonth.has(month)) {
                byMonth.add(month, new JsonArray());
                order.add(month);
            }
            byMonth.getAsJsonArray(month).add(answered(jab));
        }
        JsonObject answer = toolAnswer("immunisations");
        answer.add("vaccinations", byMonth);
        answer.add("month_order", order);
        return answer;
    }

    /** "05 Mar 2021" as the edit screen sends it, to an ISO instant; null stays null. */
    private static String isoInstant(JsonElement shown) {
        if (shown == null || shown.isJsonNull()) {
            return null;
        }
        String day = isoDate(shown.getAsString());
        return day.matches("\\d{4}-\\d{2}-\\d{2}") ? day + "T00:00:00Z" : shown.getAsString();
    }

    /** The vaccination id of ".../vaccinations/{id}.json". */
    private static String jabId(Request r) {
        return r.pathParam("file").replaceFirst("\\.json$", "");
    }

    private static void registerImmunisations(StubBackend b) {
        b.on("GET", "/rb_block_vaccination/vaccinations.json", r -> {
            String memberId = required(r, "member_id");
            List<JsonObject> list = new ArrayList<>(jabs(r, memberId));
            boolean byDate = "date".equals(r.param("filter_by"));
            list.sort((x, y) -> jabDate(x).compareTo(jabDate(y)));
            Map<String, JsonObject> groups = new java.util.LinkedHashMap<>();
            for (JsonObject jab : list) {
                String title = !byDate ? jab.get("title").getAsString() : jabDate(jab).length() < 10 ? "Unscheduled"
                        : java.time.LocalDate.parse(jabDate(jab).substring(0, 10)).format(java.time.format.DateTimeFormatter.ofPattern("dd MMM yyyy", Locale.US));
                JsonObject group = groups.computeIfAbsent(title, t -> {
                    JsonObject g = new JsonObject();
                    g.addProperty("title", t);
                    g.add("vaccinations", new JsonArray());
                    return g;
                });
                group.getAsJsonArray("vaccinations").add(answered(jab));
            }
            JsonArray data = new JsonArray();
            for (JsonObject g : groups.values()) {
                int done = 0;
                for (JsonElement j : g.getAsJsonArray("vaccinations")) {
                    done += j.getAsJsonObject().get("administered").getAsBoolean() ? 1 : 0;
                }
                g.addProperty("completed_vaccination_count", done);
                g.addProperty("total_vaccination_count", g.getAsJsonArray("vaccinations").size());
                data.add(g);
            }
            JsonObject answer = toolAnswer("immunisations");
            answer.add("data", data);
            answer.add("vaccin_report", vaccinReport(list));
            answer.add("chart", immunisationChart(birthOf(r, memberId), list));
            return answer;
        });
        b.on("GET", "/rb_block_vaccination/vaccinations/upcoming.json", r -> jabsByMonth(r, false));
        b.on("GET", "/rb_block_vaccination/vaccinations/past.json", r -> jabsByMonth(r, true));
        b.on("GET", "/rb_block_vaccination/vaccinations/{file}", r -> {
            JsonObject jab = findById(jabs(r, required(r, "member_id")), "id", jabId(r));
            if (jab == null) {
                throw new StubBackend.HttpError(404, "No such vaccination");
            }
            JsonObject answer = ok();
            answer.add("vaccination", answered(jab));
            return answer;
        });
        b.on("PUT", "/rb_block_vaccination/vaccinations/{file}", r -> {
            List<JsonObject> list = jabs(r, required(r, "member_id"));
            JsonObject form = r.body().getAsJsonObject("vaccination");
            synchronized (list) {
                JsonObject jab = findById(list, "id", jabId(r));
                if (jab == null || form == null) {
                    throw new StubBackend.HttpError(404, "No such vaccination");
                }
                boolean optedOut = form.has("opted_out") && form.get("opted_out").getAsBoolean();
                jab.addProperty("opted_out", optedOut);
                String status = optedOut ? "Opted out" : form.has("status") ? form.get("status").getAsString() : "Due";
                setJabStatus(jab, status);
                jab.addProperty("planned_booked", "Planned".equals(status));
                jab.addProperty("planned_booked_date", isoInstant(form.get("planned_booked_date")));
                jab.addProperty("administered_date", isoInstant(form.get("administered_date")));
                JsonObject memberStatus = jab.getAsJsonObject("member_vaccination_status");
                for (String key : new String[]{"doctor_name", "jab_location", "hospital_facility", "note"}) {
                    if (form.has(key)) {
                        memberStatus.add(key, form.get(key));
                    }
                }
            }
            return StubBackend.status(200, "Vaccination updated.");
        });
        b.on("DELETE", "/rb_block_vaccination/vaccinations/{file}", r -> {
            List<JsonObject> list = jabs(r, required(r, "member_id"));
            synchronized (list) {
                if (!list.removeIf(j -> j.get("id").getAsString().equals(jabId(r)))) {
                    throw new StubBackend.HttpError(404, "No such vaccination");
                }
            }
            return StubBackend.status(200, "Vaccination deleted.");
        });
        // The bundles the member has not got yet.
        b.on("GET", "/rb_block_vaccination/vaccination_bundles.json", r -> {
            List<String> have = bundles(r, r.param("member_id"));
            JsonArray list = new JsonArray();
            synchronized (have) {
                b.data("childhealth_vaccination_bundles.json").getAsJsonArray().forEach(e -> {
                    if (!have.contains(e.getAsJsonObject().get("id").getAsString())) {
                        list.add(e);
                    }
                });
            }
            JsonObject answer = ok();
            answer.add("vaccination_bundles", list);
            return answer;
        });
        b.on("POST", "/rb_block_vaccination/vaccinations.json", r -> {
            List<String> have = bundles(r, required(r, "member_id"));
            JsonElement ids = r.body().get("bundle_ids");
            int added = 0;
            synchronized (have) {
                for (JsonElement id : ids == null ? new JsonArray() : ids.getAsJsonArray()) {
                    boolean known = false;
                    for (JsonElement e : b.data("childhealth_vaccination_bundles.json").getAsJsonArray()) {
                        known |= e.getAsJsonObject().get("id").getAsString().equals(id.getAsString());
                    }
                    if (known && !have.contains(id.getAsString())) {
                        have.add(id.getAsString());
                        addJabs(b, r, r.param("member_id"), id.getAsString());
                        added++;
                    }
                }
            }
            if (added == 0) {
                return StubBackend.status(422, "No new vaccinations to add.");
            }
            return StubBackend.status(200, "Vaccinations added.");
        });
    }

    // ---- FAQ ----

    private static void registerFaq(StubBackend b) {
        b.on("GET", "/user/faq/get_topic_list.json", r -> {
            r.user();
            JsonArray list = new JsonArray();
            for (JsonElement t : topics(b)) {
                list.add(idTitle(t.getAsJsonObject()));
            }
            JsonObject answer = ok();
            answer.add("topic_list", list);
            return answer;
        });
        b.on("GET", "/user/faq/get_subtopic_list.json", r -> {
            r.user();
            JsonObject topic = find(topics(b), r.param("topic_id"), "topic");
            JsonArray list = new JsonArray();
            for (JsonElement s : topic.getAsJsonArray("subtopics")) {
                list.add(idTitle(s.getAsJsonObject()));
            }
            JsonObject answer = ok();
            answer.add("topic", idTitle(topic));
            answer.add("subtopic_list", list);
            return answer;
        });
        // One route for both: a subtopic's question list, or one question's detail.
        b.on("GET", "/user/faq/get_question_detail.json", r -> {
            Map<String, String> feedback = r.user().data("faq_feedback", ConcurrentHashMap::new);
            String questionId = r.param("question_id");
            for (JsonElement t : topics(b)) {
                for (JsonElement s : t.getAsJsonObject().getAsJsonArray("subtopics")) {
                    JsonObject sub = s.getAsJsonObject();
                    JsonArray questions = new JsonArray();
                    JsonObject match = null;
                    for (JsonElement q : sub.getAsJsonArray("questions")) {
                        JsonObject question = q.getAsJsonObject().deepCopy();
                        question.addProperty("helpful_to_user", feedback.getOrDefault(question.get("id").getAsString(), ""));
                        questions.add(question);
                        if (question.get("id").getAsString().equals(questionId)) {
                            match = question;
                        }
                    }
                    boolean listWanted = questionId == null && sub.get("id").getAsString().equals(r.param("subtopic_id"));
                    if (match != null || listWanted) {
                        JsonObject answer = ok();
                        answer.add("topic", idTitle(t.getAsJsonObject()));
                        answer.add("sub_topic", idTitle(sub));
                        answer.add("question_detail", match != null ? match : questions);
                        answer.addProperty("type", "faq");
                        return answer;
                    }
                }
            }
            throw new StubBackend.HttpError(404, "No such FAQ subtopic or question");
        });
        b.on("PUT", "/user/faq/user_feedback.json", r -> {
            Map<String, String> feedback = r.user().data("faq_feedback", ConcurrentHashMap::new);
            String id = required(r, "question_id");
            String value = r.param("helpful_to_user");
            if (value == null || value.isEmpty()) {
                feedback.remove(id);
            } else {
                feedback.put(id, value);
            }
            return StubBackend.status(200, "Thanks for your feedback.");
        });
    }

    private static JsonArray topics(StubBackend b) {
        return b.data("childhealth_faq.json").getAsJsonObject().getAsJsonArray("topics");
    }

    // ---- Health card: blood group and allergies ----

    /** One member's health card: blood group and the allergies recorded for them. */
    static final class Card {
        String bloodGroup;
        final List<JsonObject> allergies = new ArrayList<>();
    }

    private static Card card(Request r, String memberId) {
        if (memberId == null || memberId.isEmpty()) {
            throw new StubBackend.HttpError(422, "member_id is required");
        }
        Map<String, Card> cards = r.user().data("health_cards", ConcurrentHashMap::new);
        return cards.computeIfAbsent(memberId, k -> new Card());
    }

    /** The allergy catalogue: the data file's entries plus those this user added. */
    private static List<JsonObject> catalogue(StubBackend b, Request r) {
        List<JsonObject> custom = r.user().data("allergy_catalogue", ArrayList::new);
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement e : b.data("childhealth_allergies.json").getAsJsonObject().getAsJsonArray("allergies")) {
            all.add(e.getAsJsonObject());
        }
        synchronized (custom) {
            all.addAll(custom);
        }
        return all;
    }

    private static List<JsonObject> symptoms(StubBackend b, Request r) {
        List<JsonObject> custom = r.user().data("allergy_symptoms", ArrayList::new);
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement e : b.data("childhealth_allergies.json").getAsJsonObject().getAsJsonArray("symptoms")) {
            all.add(e.getAsJsonObject());
        }
        synchronized (custom) {
            all.addAll(custom);
        }
        return all;
    }

    /** The catalogue with "added" set on the entries the member already has. */
    private static JsonArray catalogueFor(StubBackend b, Request r, Card card) {
        JsonArray list = new JsonArray();
        for (JsonObject entry : catalogue(b, r)) {
            JsonObject copy = entry.deepCopy();
            copy.addProperty("added", findById(card.allergies, "allergy_manager_id", entry.get("id").getAsString()) != null);
            list.add(copy);
        }
        return list;
    }

    private static void registerHealthCard(StubBackend b) {
        b.on("GET", "/child/health_card.json", r -> {
            Card card = card(r, r.param("member_id"));
            JsonObject answer = toolAnswer("child_health_card");
            JsonObject summary = new JsonObject();
            if (card.bloodGroup != null) {
                summary.addProperty("blood_group", card.bloodGroup);
            }
            answer.add("summary", summary);
            // the widgets in the order the card reads them: eye chart, then allergies
            JsonArray widgets = new JsonArray();
            JsonObject eye = new JsonObject();
            List<JsonObject> charts = eyeCharts(r, r.param("member_id"));
            synchronized (charts) {
                charts.stream().max((x, y) -> x.get("date").getAsString().compareTo(y.get("date").getAsString()))
                        .ifPresent(e -> eye.add("eye_chart", e.deepCopy()));
            }
            widgets.add(eye);
            JsonObject widget = new JsonObject();
            widget.add("allergies", allergiesArray(card));
            widgets.add(widget);
            answer.add("health_card_widget", widgets);
            JsonObject last = new JsonObject();
            if (!card.allergies.isEmpty()) {
                last.add("allergy", card.allergies.get(card.allergies.size() - 1));
            }
            answer.add("last_records", last);
            return answer;
        });
        b.on("PUT", "/child/health_card/update_blood_group.json", r -> {
            card(r, r.param("member_id")).bloodGroup = required(r, "blood_group");
            return StubBackend.status(200, "Blood group updated.");
        });
        b.on("GET", "/child/health_card/list_allergies.json", r -> {
            JsonObject answer = toolAnswer("child_health_card");
            answer.add("allergies", allergiesArray(card(r, r.param("member_id"))));
            return answer;
        });
        b.on("GET", "/child/health_card/allergy/list_all_allergies.json", r -> {
            JsonObject answer = toolAnswer("child_health_card");
            answer.add("allergies", catalogueFor(b, r, card(r, r.param("member_id"))));
            return answer;
        });
        b.on("POST", "/child/health_card/allergy/add_allergy_to_member_list.json", r -> {
            Card card = card(r, r.param("member_id"));
            JsonElement ids = r.body().get("allergy_manager_ids");
            int added = 0;
            synchronized (card) {
                for (JsonElement id : ids == null ? new JsonArray() : ids.getAsJsonArray()) {
                    String managerId = id.getAsString();
                    JsonObject entry = findById(catalogue(b, r), "id", managerId);
                    if (entry == null || findById(card.allergies, "allergy_manager_id", managerId) != null) {
                        continue;
                    }
                    JsonObject allergy = new JsonObject();
                    allergy.addProperty("id", StubBackend.newId());
                    allergy.addProperty("allergy_manager_id", managerId);
                    allergy.addProperty("name", entry.get("name").getAsString());
                    allergy.addProperty("category", entry.get("category").getAsString());
                    allergy.addProperty("severity", "Mild");
                    allergy.addProperty("allergy_date", new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new java.util.Date()));
                    allergy.add("allergy_symptoms", new JsonArray());
                    card.allergies.add(allergy);
                    added++;
                }
            }
            return StubBackend.status(200, added == 1 ? "1 allergy added." : added + " allergies added.");
        });
        b.on("POST", "/child/health_card/allergy/add_allergy_to_allergy_manager.json", r -> {
            String name = required(r, "name");
            String category = r.param("category");
            List<JsonObject> custom = r.user().data("allergy_catalogue", ArrayList::new);
            synchronized (custom) {
                JsonObject entry = new JsonObject();
                entry.addProperty("id", StubBackend.newId());
                entry.addProperty("name", name);
                // The app's "all" tab sends category "all"; such an entry has no category.
                entry.addProperty("category", category == null || "all".equalsIgnoreCase(category) ? "Other" : capitalise(category));
                custom.add(entry);
            }
            JsonObject answer = StubBackend.status(200, "Allergy added.");
            answer.add("allergies", catalogueFor(b, r, card(r, r.param("member_id"))));
            return answer;
        });
        b.on("PUT", "/child/health_card/allergy/update_allergy.json", r -> {
            Card card = card(r, r.param("member_id"));
            synchronized (card) {
                JsonObject allergy = findById(card.allergies, "id", required(r, "allergy_id"));
                if (allergy == null) {
                    throw new StubBackend.HttpError(404, "No such allergy");
                }
                allergy.addProperty("allergy_date", isoDate(r.param("allergy_date")));
                allergy.addProperty("notes", r.param("notes"));
                allergy.addProperty("severity", r.param("severity"));
                JsonArray chosen = new JsonArray();
                JsonElement ids = r.body().get("allergy_symptoms");
                for (JsonElement id : ids == null || !ids.isJsonArray() ? new JsonArray() : ids.getAsJsonArray()) {
                    JsonObject symptom = findById(symptoms(b, r), "id", id.getAsString());
                    if (symptom != null) {
                        chosen.add(symptom);
                    }
                }
                allergy.add("allergy_symptoms", chosen);
            }
            return StubBackend.status(200, "Allergy updated.");
        });
        b.on("DELETE", "/child/health_card/allergy/delete_allergy.json", r -> {
            String id = required(r, "allergy_id");
            Map<String, Card> cards = r.user().data("health_cards", ConcurrentHashMap::new);
            for (Card card : cards.values()) {
                synchronized (card) {
                    if (card.allergies.removeIf(a -> a.get("id").getAsString().equals(id))) {
                        return StubBackend.status(200, "Allergy deleted.");
                    }
                }
            }
            throw new StubBackend.HttpError(404, "No such allergy");
        });
        b.on("GET", "/child/health_card/allergy_symptom/list_all_allergy_symptom.json", r -> {
            JsonObject answer = ok();
            answer.add("all_allergie_symptoms", symptomsArray(b, r));
            return answer;
        });
        b.on("POST", "/child/health_card/allergy_symptom/add_symptom_to_allergy_symptom_manager.json", r -> {
            String name = required(r, "name").trim();
            // a name the list already has (any case) is that symptom, not a second one
            JsonObject symptom = symptoms(b, r).stream().filter(s -> s.get("name").getAsString().equalsIgnoreCase(name)).findFirst().orElse(null);
            if (symptom == null) {
                symptom = new JsonObject();
                symptom.addProperty("id", StubBackend.newId());
                symptom.addProperty("name", name);
                List<JsonObject> custom = r.user().data("allergy_symptoms", ArrayList::new);
                synchronized (custom) {
                    custom.add(symptom);
                }
            }
            JsonObject typed = symptom;
            JsonObject answer = StubBackend.status(200, "Symptom added.");
            answer.add("allergy_symptom", typed.deepCopy());
            // the typed symptom comes back ticked for the allergy it was typed for, not in the catalogue
            JsonArray all = symptomsArray(b, r);
            all.forEach(e -> e.getAsJsonObject().addProperty("added", e.getAsJsonObject().get("id").equals(typed.get("id"))));
            answer.add("all_allergie_symptoms", all);
            return answer;
        });
    }

    private static JsonArray allergiesArray(Card card) {
        JsonArray list = new JsonArray();
        synchronized (card) {
            card.allergies.forEach(a -> list.add(a.deepCopy()));
        }
        return list;
    }

    private static JsonArray symptomsArray(StubBackend b, Request r) {
        JsonArray list = new JsonArray();
        symptoms(b, r).forEach(s -> list.add(s.deepCopy()));
        return list;
    }

    /** "05 Mar 2021" (as the app shows and sends it) to "2021-03-05"; other text as is. */
    private static String isoDate(String shown) {
        if (shown == null) {
            return null;
        }
        try {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new SimpleDateFormat("dd MMM yyyy", Locale.US).parse(shown));
        } catch (ParseException e) {
            return shown;
        }
    }

    // ---- Check-up planner ----

    /** The member's plans, newest date last; each plan holds its "tests". */
    private static List<JsonObject> plans(Request r, String memberId) {
        if (memberId == null || memberId.isEmpty()) {
            throw new StubBackend.HttpError(422, "member_id is required");
        }
        Map<String, List<JsonObject>> all = r.user().data("checkup_plans", ConcurrentHashMap::new);
        return all.computeIfAbsent(memberId, k -> new ArrayList<>());
    }

    /** The plan with this id among all the user's members. */
    private static JsonObject plan(Request r, String planId) {
        Map<String, List<JsonObject>> all = r.user().data("checkup_plans", ConcurrentHashMap::new);
        for (List<JsonObject> list : all.values()) {
            JsonObject plan = findById(list, "id", planId);
            if (plan != null) {
                return plan;
            }
        }
        throw new StubBackend.HttpError(404, "No such checkup plan");
    }

    /** The user's system tests: the data file's plus those the user created. */
    private static List<JsonObject> systemTests(StubBackend b, Request r) {
        List<JsonObject> tests = new ArrayList<>();
        b.data("childhealth_checkup_tests.json").getAsJsonArray().forEach(t -> tests.add(t.getAsJsonObject()));
        List<JsonObject> custom = r.user().data("checkup_custom_tests", ArrayList::new);
        synchronized (custom) {
            tests.addAll(custom);
        }
        return tests;
    }

    /** Copies the form's fields into the plan, with status text and time frame worked out. */
    private static void fillPlan(JsonObject plan, JsonObject form) {
        String[][] keys = {{"title", "title"}, {"doctor_name", "doctor_name"}, {"facility_name", "facility_name"},
                {"notes", "notes"}, {"start_time", "checkup_start_time"}, {"end_time", "checkup_end_time"}, {"member_id", "member_id"}};
        for (String[] k : keys) {
            if (form.has(k[0]) && !form.get(k[0]).isJsonNull()) {
                plan.addProperty(k[1], form.get(k[0]).getAsString());
            }
        }
        String date = form.has("date") ? isoDate(form.get("date").getAsString()) : null;
        if (date == null || !date.matches("\\d{4}-\\d{2}-\\d{2}")) {
            throw new StubBackend.HttpError(422, "A valid date is required");
        }
        plan.addProperty("checkup_date", date);
        String status = form.has("status") ? form.get("status").getAsString() : "Planned";
        plan.addProperty("status", status);
        boolean past = date.compareTo(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new java.util.Date())) < 0;
        plan.addProperty("time_frame", past ? "Past" : "Upcoming");
        boolean done = "Completed".equalsIgnoreCase(status);
        plan.addProperty("status_text", done ? "Completed" : past ? "Overdue" : "Planned");
        plan.addProperty("status_color_code", done ? "#4CAF50" : past ? "#F44336" : "#2196F3");
        plan.addProperty("updated_at", java.time.Instant.now().toString());
    }

    private static void registerCheckups(StubBackend b) {
        b.on("GET", "/child/checkup_planner/checkup_schedule/get_checkup_plans.json", r -> {
            List<JsonObject> plans = plans(r, r.param("member_id"));
            List<JsonObject> sorted;
            synchronized (plans) {
                sorted = new ArrayList<>(plans);
            }
            sorted.sort((x, y) -> x.get("checkup_date").getAsString().compareTo(y.get("checkup_date").getAsString()));
            JsonObject answer = toolAnswer("checkup_planner");
            String type = r.param("type");
            if (type == null) {
                JsonArray list = new JsonArray();
                sorted.forEach(p -> list.add(p.deepCopy()));
                answer.add("checkup_plans", list);
                return answer;
            }
            // upcoming or past: grouped by month ("March 2027"), in date order
            boolean past = "past".equalsIgnoreCase(type);
            JsonObject byMonth = new JsonObject();
            JsonArray order = new JsonArray();
            for (JsonObject p : sorted) {
                if (past != "Past".equals(p.get("time_frame").getAsString())) {
                    continue;
                }
                String month;
                try {
                    month = new SimpleDateFormat("MMMM yyyy", Locale.US).format(new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(p.get("checkup_date").getAsString()));
                } catch (ParseException e) {
                    month = p.get("checkup_date").getAsString();
                }
                if (!byMonth.has(month)) {
                    byMonth.add(month, new JsonArray());
                    order.add(month);
                }
                byMonth.getAsJsonArray(month).add(p.deepCopy());
            }
            answer.add("checkup_plans", byMonth);
            answer.add("month_order", order);
            return answer;
        });
        b.on("POST", "/child/checkup_planner/checkup_schedule/add_checkup_plan.json", r -> {
            List<JsonObject> plans = plans(r, r.param("member_id"));
            JsonObject plan = new JsonObject();
            plan.addProperty("id", StubBackend.newId());
            plan.addProperty("added_by", r.user().email());
            plan.addProperty("created_at", java.time.Instant.now().toString());
            fillPlan(plan, r.body().getAsJsonObject("checkup_plan"));
            plan.add("tests", new JsonArray());
            synchronized (plans) {
                plans.add(plan);
            }
            JsonObject answer = StubBackend.status(200, "Checkup plan added.");
            answer.add("checkup_plan", plan.deepCopy());
            return answer;
        });
        b.on("PUT", "/child/checkup_planner/checkup_schedule/update_checkup_plan.json", r -> {
            JsonObject plan = plan(r, required(r, "checkup_plan_id"));
            synchronized (plan) {
                fillPlan(plan, r.body().getAsJsonObject("checkup_plan"));
            }
            JsonObject answer = StubBackend.status(200, "Checkup plan updated.");
            answer.add("checkup_plan", plan.deepCopy());
            return answer;
        });
        b.on("DELETE", "/child/checkup_planner/checkup_schedule/delete_checkup.json", r -> {
            List<JsonObject> plans = plans(r, r.param("member_id"));
            String id = required(r, "checkup_plan_id");
            synchronized (plans) {
                if (!plans.removeIf(p -> p.get("id").getAsString().equals(id))) {
                    throw new StubBackend.HttpError(404, "No such checkup plan");
                }
            }
            return StubBackend.status(200, "Checkup plan deleted.");
        });
        b.on("POST", "/child/checkup_planner/checkup_schedule/delete_checkup_tests.json", r -> {
            JsonObject plan = plan(r, required(r, "checkup_plan_id"));
            JsonElement ids = r.body().get("checkup_system_test_ids");
            List<String> gone = new ArrayList<>();
            (ids == null ? new JsonArray() : ids.getAsJsonArray()).forEach(i -> gone.add(i.getAsString()));
            synchronized (plan) {
                JsonArray kept = new JsonArray();
                plan.getAsJsonArray("tests").forEach(t -> {
                    if (!gone.contains(t.getAsJsonObject().get("id").getAsString())) {
                        kept.add(t);
                    }
                });
                plan.add("tests", kept);
            }
            return StubBackend.status(200, "Test removed from the checkup plan.");
        });
        b.on("GET", "/child/checkup_planner/checkup_schedule/get_system_tests.json", r -> {
            JsonObject answer = ok();
            answer.add("checkup_tests", testsFor(b, r, plan(r, required(r, "checkup_plan_id")), null));
            return answer;
        });
        b.on("POST", "/child/checkup_planner/checkup_schedule/add_test_to_checkup_plan.json", r -> {
            JsonObject plan = plan(r, required(r, "checkup_plan_id"));
            JsonElement ids = r.body().get("system_test_ids");
            synchronized (plan) {
                JsonArray tests = plan.getAsJsonArray("tests");
                List<JsonObject> have = new ArrayList<>();
                tests.forEach(t -> have.add(t.getAsJsonObject()));
                for (JsonElement id : ids == null ? new JsonArray() : ids.getAsJsonArray()) {
                    JsonObject test = findById(systemTests(b, r), "id", id.getAsString());
                    if (test != null && findById(have, "id", id.getAsString()) == null) {
                        tests.add(test.deepCopy());
                    }
                }
            }
            return StubBackend.status(200, "Tests added to the checkup plan.");
        });
        b.on("POST", "/child/checkup_planner/checkup_schedule/add_test_to_system.json", r -> {
            JsonObject plan = plan(r, required(r, "checkup_plan_id"));
            JsonObject form = r.body().getAsJsonObject("system_test");
            String title = form == null || !form.has("title") ? "" : form.get("title").getAsString().trim();
            if (title.isEmpty()) {
                throw new StubBackend.HttpError(422, "title is required");
            }
            JsonObject test = new JsonObject();
            test.addProperty("id", StubBackend.newId());
            test.addProperty("title", title);
            List<JsonObject> custom = r.user().data("checkup_custom_tests", ArrayList::new);
            synchronized (custom) {
                custom.add(test);
            }
            JsonObject answer = StubBackend.status(200, "Test created.");
            answer.add("checkup_tests", testsFor(b, r, plan, test.get("id").getAsString()));
            return answer;
        });
    }

    /** The system tests with "added" for those in the plan and "selected" for the new one. */
    private static JsonArray testsFor(StubBackend b, Request r, JsonObject plan, String newId) {
        List<JsonObject> have = new ArrayList<>();
        synchronized (plan) {
            plan.getAsJsonArray("tests").forEach(t -> have.add(t.getAsJsonObject()));
        }
        JsonArray list = new JsonArray();
        for (JsonObject t : systemTests(b, r)) {
            JsonObject copy = t.deepCopy();
            copy.addProperty("added", findById(have, "id", t.get("id").getAsString()) != null);
            copy.addProperty("selected", t.get("id").getAsString().equals(newId));
            list.add(copy);
        }
        return list;
    }

    // ---- shared helpers ----

    static JsonObject ok() {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", 200);
        return answer;
    }

    /** A tool screen's answer: status 200, no subscription box (a premium tool's answer gets its box from HomePart.subscriptionBox). */
    static JsonObject toolAnswer(String toolId) {
        JsonObject answer = ok();
        answer.addProperty("show_subscription_box", false);
        answer.addProperty("system_tool_id", toolId);
        return answer;
    }

    static String required(Request r, String name) {
        String value = r.param(name);
        if (value == null || value.isEmpty()) {
            throw new StubBackend.HttpError(422, name + " is required");
        }
        return value;
    }

    static JsonObject findById(Iterable<JsonObject> list, String key, String id) {
        for (JsonObject o : list) {
            if (o.has(key) && o.get(key).getAsString().equals(id)) {
                return o;
            }
        }
        return null;
    }

    private static JsonObject find(JsonArray list, String id, String what) {
        for (JsonElement e : list) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        throw new StubBackend.HttpError(404, "No such " + what);
    }

    private static JsonObject idTitle(JsonObject o) {
        JsonObject copy = new JsonObject();
        copy.add("id", o.get("id"));
        copy.add("title", o.get("title"));
        return copy;
    }

    private static String capitalise(String s) {
        return s.isEmpty() ? s : s.substring(0, 1).toUpperCase(Locale.US) + s.substring(1).toLowerCase(Locale.US);
    }
}
