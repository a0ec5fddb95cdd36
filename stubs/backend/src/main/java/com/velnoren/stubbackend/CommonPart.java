// Stand-in backend (the app's server can't be had): documents, calendar events, activity planner and timeline.
package com.velnoren.stubbackend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * A user's documents (uploaded as multipart forms), own calendar events (listed upcoming or past,
 * grouped by month) and planned activities, all kept in the user's state.
 */
final class CommonPart implements Part {
    private static final DateTimeFormatter APP_DATE = DateTimeFormatter.ofPattern("dd MMM yyyy", Locale.US);
    private static final DateTimeFormatter MONTH = DateTimeFormatter.ofPattern("MMMM yyyy", Locale.US);

    @Override
    public void register(StubBackend backend) {
        backend.on("GET", "/documents.json", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject doc : documents(r.user())) {
                if (r.param("member_id") == null || r.param("member_id").equals(doc.get("member_id").getAsString())) {
                    JsonObject row = new JsonObject();
                    row.add("document", doc);
                    list.add(row);
                }
            }
            JsonObject answer = StubBackend.status(200, "");
            answer.add("documents", list);
            return answer;
        });
        backend.on("POST", "/documents.json", r -> {
            String file = r.param("media_files[]");
            if (blank(r.param("document[name]")) || blank(r.param("document[document_type]")) || blank(file)) {
                return StubBackend.status(422, "Name, type and file are required.");
            }
            JsonObject doc = new JsonObject();
            doc.addProperty("id", StubBackend.newId());
            doc.addProperty("member_id", r.param("member_id"));
            doc.addProperty("created_at", LocalDate.now().toString());
            doc.addProperty("data_source", "Velnoren");
            fillDocument(doc, r, file);
            documents(r.user()).add(doc);
            return StubBackend.status(200, "Document added successfully.");
        });
        backend.on("GET", "/documents/{file}", r -> {
            JsonObject answer = StubBackend.status(200, "");
            answer.add("document", document(r));
            return answer;
        });
        backend.on("PUT", "/documents/{file}", r -> {
            fillDocument(document(r), r, r.param("media_files[]"));
            return StubBackend.status(200, "Document updated successfully.");
        });
        backend.on("DELETE", "/documents/{file}", r -> {
            documents(r.user()).remove(document(r));
            return StubBackend.status(200, "Document deleted successfully.");
        });

        backend.on("POST", "/calendar/create_event.json", r -> {
            JsonObject event = r.body().getAsJsonObject("event");
            if (event == null || blank(str(event, "name")) || blank(str(event, "start_date"))) {
                return StubBackend.status(422, "Title and start date are required.");
            }
            event.addProperty("id", StubBackend.newId());
            events(r.user()).add(event);
            return StubBackend.status(200, "Event added successfully.");
        });
        backend.on("PUT", "/calendar/event_update.json", r -> {
            JsonObject event = event(r.user(), r.param("event_id"));
            r.body().getAsJsonObject("event").entrySet().forEach(e -> event.add(e.getKey(), e.getValue()));
            return StubBackend.status(200, "Event updated successfully.");
        });
        backend.on("GET", "/calendar/get_event_datail.json", r -> {
            JsonObject stored = event(r.user(), r.param("event_id")), event = stored.deepCopy();
            event.addProperty("start_date", LocalDate.parse(str(stored, "start_date"), APP_DATE).toString());
            event.addProperty("end_date", LocalDate.parse(endDate(stored), APP_DATE).toString());
            event.addProperty("start_time", dateTime(stored, "start_date", "start_time"));
            event.addProperty("end_time", dateTime(stored, "end_date", "end_time"));
            event.addProperty("all_day", allDay(stored));
            JsonObject answer = StubBackend.status(200, "");
            answer.add("event", event);
            return answer;
        });
        backend.on("GET", "/calendar/event_delete.json", r -> {
            events(r.user()).remove(event(r.user(), r.param("event_id")));
            return StubBackend.status(200, "Event deleted successfully.");
        });
        backend.on("GET", "/users/user_events.json", r -> {
            boolean past = "past".equals(r.param("event_type"));
            Map<LocalDate, JsonArray> byMonth = new TreeMap<>();
            for (JsonObject event : events(r.user())) {
                LocalDate start = LocalDate.parse(str(event, "start_date"), APP_DATE);
                boolean isPast = LocalDate.parse(endDate(event), APP_DATE).isBefore(LocalDate.now());
                if (isPast == past && (r.param("page") == null || "1".equals(r.param("page")))) {
                    byMonth.computeIfAbsent(start.withDayOfMonth(1), k -> new JsonArray()).add(listed(event, r.user()));
                }
            }
            JsonObject recent = new JsonObject();
            byMonth.forEach((month, list) -> recent.add(month.format(MONTH), list));
            JsonObject answer = StubBackend.status(200, "");
            answer.add("recent", recent);
            return answer;
        });
        registerActivityPlanner(backend);
        registerTimeline(backend);
    }

    /**
     * Timeline entries the user posted (multipart forms), listed newest first by month, ten a page,
     * for one member or all; a POST list applies the filter's members, tools and years.
     */
    private static void registerTimeline(StubBackend backend) {
        backend.on("GET", "/timeline/get_pre_defined_timeline.json", r -> {
            JsonObject answer = StubBackend.status(200, "");
            answer.add("pre_defined_timeline_title", backend.data("common_timeline.json"));
            return answer;
        });
        backend.on("GET", "/timeline.json", r -> timelinePage(r, new JsonObject()));
        backend.on("POST", "/timeline.json", r -> timelinePage(r, r.body()));
        backend.on("POST", "/timeline/create_timeline.json", r -> {
            if (blank(r.param("timeline[name]")) || blank(r.param("member_id"))) {
                return StubBackend.status(422, "Title and member are required.");
            }
            JsonObject entry = new JsonObject();
            entry.addProperty("_id", StubBackend.newId());
            entry.addProperty("member_id", r.param("member_id"));
            entry.addProperty("added_by", r.user().account().getAsJsonObject("member").get("_id").getAsString());
            entry.addProperty("entry_from", r.param("timeline[entry_from]"));
            entry.addProperty("category", "Timeline");
            entry.addProperty("timelined_type", "Timeline");
            entry.addProperty("created_at", LocalDate.now().toString());
            JsonObject item = new JsonObject();
            item.add("timeline", entry);
            item.add("pictures", new JsonArray());
            fillTimeline(item, r);
            timelines(r.user()).add(item);
            return StubBackend.status(200, "Timeline added successfully.");
        });
        backend.on("GET", "/timeline/{file}", r -> {
            JsonObject answer = timeline(r.user(), r.pathParam("file").replaceFirst("\\.json$", "")).deepCopy();
            answer.addProperty("status", 200);
            return answer;
        });
        backend.on("POST", "/timeline/update_timeline.json", r -> {
            JsonObject item = timeline(r.user(), r.param("id"));
            if (r.param("timeline[name]") != null && blank(r.param("timeline[name]"))) {
                return StubBackend.status(422, "Title is required.");
            }
            String deleted = "," + (r.param("deleted_image") == null ? "" : r.param("deleted_image")) + ",";
            item.getAsJsonArray("pictures").asList().removeIf(p -> deleted.contains("," + str(p.getAsJsonObject().getAsJsonObject("picture"), "_id") + ","));
            fillTimeline(item, r);
            return StubBackend.status(200, "Timeline updated successfully.");
        });
        backend.on("DELETE", "/timeline/delete_timeline.json", r -> {
            timelines(r.user()).remove(timeline(r.user(), r.param("id")));
            return StubBackend.status(200, "Timeline deleted successfully.");
        });
    }

    private static List<JsonObject> timelines(UserState user) {
        return user.data("timelines", ArrayList::new);
    }

    private static JsonObject timeline(UserState user, String id) {
        for (JsonObject item : timelines(user)) {
            if (item.getAsJsonObject("timeline").get("_id").getAsString().equals(id)) {
                return item;
            }
        }
        throw new StubBackend.HttpError(404, "Timeline not found.");
    }

    /** Name, description, date ("dd MMM yyyy" sent, ISO instant kept) and a picked picture from the form. */
    private static void fillTimeline(JsonObject item, Request r) {
        JsonObject entry = item.getAsJsonObject("timeline");
        for (String key : new String[]{"name", "desc"}) {
            if (r.param("timeline[" + key + "]") != null) {
                entry.addProperty(key, r.param("timeline[" + key + "]").trim());
            }
        }
        String at = r.param("timeline[timeline_at]");
        LocalDate date = blank(at) ? LocalDate.now() : LocalDate.parse(at, APP_DATE);
        entry.addProperty("timeline_at", date + "T00:00:00.000Z");
        entry.addProperty("updated_at", LocalDate.now().toString());
        String file = r.param("media_files[]");
        if (!blank(file)) {
            JsonObject picture = new JsonObject();
            picture.addProperty("_id", StubBackend.newId());
            picture.addProperty("local_image_file_name", file);
            picture.addProperty("url_original", "/uploads/timeline/" + str(entry, "_id") + "/" + file);
            JsonObject row = new JsonObject();
            row.add("picture", picture);
            item.getAsJsonArray("pictures").add(row);
        }
    }

    /** One page (ten entries) of the member's (the family's for the parent) or the filter's entries, grouped by month, newest first. */
    private static JsonObject timelinePage(Request r, JsonObject filter) {
        String members = filter.has("member_ids") ? filter.get("member_ids").toString() : "[]";
        // The signed-in parent's own timeline is the family's (combined) one, as with no member_id.
        String member = r.user().account().getAsJsonObject("member").get("_id").getAsString().equals(r.param("member_id")) ? null : r.param("member_id");
        String tools = filter.has("tool") ? filter.get("tool").toString() : "[]";
        List<JsonObject> chosen = new ArrayList<>();
        for (JsonObject item : timelines(r.user())) {
            JsonObject entry = item.getAsJsonObject("timeline");
            int year = Integer.parseInt(str(entry, "timeline_at").substring(0, 4));
            if ((member == null || member.equals(str(entry, "member_id")))
                    && ("[]".equals(members) || members.contains("\"" + str(entry, "member_id") + "\""))
                    && ("[]".equals(tools) || tools.contains("\"All\"") || tools.contains("\"" + str(entry, "category") + "\""))
                    && (blank(str(filter, "start_date")) || year >= Integer.parseInt(str(filter, "start_date")))
                    && (blank(str(filter, "end_date")) || year <= Integer.parseInt(str(filter, "end_date")))) {
                chosen.add(item);
            }
        }
        chosen.sort((a, b) -> str(b.getAsJsonObject("timeline"), "timeline_at").compareTo(str(a.getAsJsonObject("timeline"), "timeline_at")));
        int page = r.param("page") == null ? 1 : Integer.parseInt(r.param("page"));
        Map<String, JsonArray> byMonth = new java.util.LinkedHashMap<>();
        for (JsonObject item : chosen.subList(Math.min(chosen.size(), (page - 1) * 10), Math.min(chosen.size(), page * 10))) {
            byMonth.computeIfAbsent(month(str(item.getAsJsonObject("timeline"), "timeline_at")), k -> new JsonArray()).add(item);
        }
        JsonArray groups = new JsonArray();
        byMonth.forEach((month, data) -> {
            JsonObject group = new JsonObject();
            group.addProperty("month", month);
            group.add("data", data);
            groups.add(group);
        });
        JsonObject answer = StubBackend.status(200, "");
        answer.addProperty("total_pages", Math.max(1, (chosen.size() + 9) / 10));
        answer.add("timelines", groups);
        return answer;
    }

    private static void registerActivityPlanner(StubBackend backend) {
        String base = "/child/activity_planner/activity/";
        backend.on("GET", base + "list_all_activity.json", r -> {
            Map<String, JsonArray> byMonth = new TreeMap<>();
            for (JsonObject activity : activities(r.user())) {
                if (r.param("category") == null || r.param("category").equalsIgnoreCase(str(activity, "category"))) {
                    byMonth.computeIfAbsent(month(str(activity, "activity_date")), k -> new JsonArray()).add(activity);
                }
            }
            JsonObject grouped = new JsonObject();
            byMonth.forEach(grouped::add);
            JsonObject answer = StubBackend.status(200, "");
            answer.add("activities", grouped);
            return answer;
        });
        backend.on("POST", base + "add_activity.json", r -> {
            JsonObject activity = r.body().getAsJsonObject("activity_planner");
            if (activity == null || blank(str(activity, "activity_date")) || blank(str(activity, "category"))) {
                return StubBackend.status(422, "Date and category are required.");
            }
            activity.addProperty("id", StubBackend.newId());
            activities(r.user()).add(withParticipants(activity, r.user()));
            return StubBackend.status(200, "Activity added successfully.");
        });
        backend.on("PUT", base + "update_activity.json", r -> {
            JsonObject activity = activity(r.user(), r.param("activity_id"));
            r.body().getAsJsonObject("activity_planner").entrySet().forEach(e -> activity.add(e.getKey(), e.getValue()));
            withParticipants(activity, r.user());
            return StubBackend.status(200, "Activity updated successfully.");
        });
        backend.on("DELETE", base + "delete_activity.json", r -> {
            activities(r.user()).remove(activity(r.user(), r.param("activity_id")));
            return StubBackend.status(200, "Activity deleted successfully.");
        });
        backend.on("GET", base + "list_participant.json", r -> participantsAnswer(r.user(), ""));
        backend.on("POST", base + "add_participant.json", r -> {
            if (blank(r.param("name"))) {
                return StubBackend.status(422, "Name is required.");
            }
            JsonObject participant = new JsonObject();
            participant.addProperty("_id", StubBackend.newId());
            participant.addProperty("name", r.param("name").trim());
            participant.addProperty("added", false);
            participants(r.user()).add(participant);
            return participantsAnswer(r.user(), "Participant added successfully.");
        });
        backend.on("DELETE", base + "delete_participant.json", r -> {
            participants(r.user()).removeIf(p -> p.get("_id").getAsString().equals(r.param("participant_id")));
            return participantsAnswer(r.user(), "Participant deleted successfully.");
        });
    }

    private static List<JsonObject> activities(UserState user) {
        return user.data("activities", ArrayList::new);
    }

    private static List<JsonObject> participants(UserState user) {
        return user.data("participants", ArrayList::new);
    }

    private static JsonObject participantsAnswer(UserState user, String message) {
        JsonArray list = new JsonArray();
        participants(user).forEach(list::add);
        JsonObject answer = StubBackend.status(200, message);
        answer.add("participants", list);
        return answer;
    }

    /** Replaces the activity's participant ids by the participants they name; a blank name by the category. */
    private static JsonObject withParticipants(JsonObject activity, UserState user) {
        JsonElement ids = activity.get("participants");
        JsonArray chosen = new JsonArray();
        for (JsonObject participant : participants(user)) {
            if (ids != null && ids.isJsonArray() && ids.getAsJsonArray().toString().contains("\"" + participant.get("_id").getAsString() + "\"")) {
                chosen.add(participant);
            }
        }
        activity.add("participants", chosen);
        if (blank(str(activity, "activity_name"))) {
            activity.addProperty("activity_name", str(activity, "category"));
        }
        return activity;
    }

    private static JsonObject activity(UserState user, String id) {
        for (JsonObject activity : activities(user)) {
            if (activity.get("id").getAsString().equals(id)) {
                return activity;
            }
        }
        throw new StubBackend.HttpError(404, "Activity not found.");
    }

    /** "MMMM yyyy" of an app date ("dd MMM yyyy" or ISO); the text itself if it is neither. */
    private static String month(String date) {
        try {
            return LocalDate.parse(date, APP_DATE).format(MONTH);
        } catch (RuntimeException e) {
            try {
                return LocalDate.parse(date.substring(0, 10)).format(MONTH);
            } catch (RuntimeException again) {
                return date;
            }
        }
    }

    private static List<JsonObject> documents(UserState user) {
        return user.data("documents", ArrayList::new);
    }

    private static List<JsonObject> events(UserState user) {
        return user.data("calendar_events", ArrayList::new);
    }

    private static JsonObject document(Request r) {
        String id = r.pathParam("file").replaceFirst("\\.json$", "");
        for (JsonObject doc : documents(r.user())) {
            if (doc.get("id").getAsString().equals(id)) {
                return doc;
            }
        }
        throw new StubBackend.HttpError(404, "Document not found.");
    }

    private static void fillDocument(JsonObject doc, Request r, String file) {
        if (!blank(r.param("document[name]"))) {
            doc.addProperty("name", r.param("document[name]"));
        }
        if (!blank(r.param("document[document_type]"))) {
            doc.addProperty("document_type", r.param("document[document_type]"));
        }
        if (!blank(file)) {
            doc.addProperty("file_path", "/uploads/documents/" + doc.get("id").getAsString() + "/" + file);
        }
    }

    private static JsonObject event(UserState user, String id) {
        for (JsonObject event : events(user)) {
            if (event.get("id").getAsString().equals(id)) {
                return event;
            }
        }
        throw new StubBackend.HttpError(404, "Event not found.");
    }

    /** An event as the events list shows it: title, start and its detail with ISO times. */
    private static JsonObject listed(JsonObject event, UserState user) {
        JsonObject detail = new JsonObject();
        detail.addProperty("id", str(event, "id"));
        detail.addProperty("title", str(event, "name"));
        detail.addProperty("description", str(event, "description"));
        detail.addProperty("start_time", dateTime(event, "start_date", "start_time"));
        detail.addProperty("end_time", dateTime(event, "end_date", "end_time"));
        detail.addProperty("fullday", allDay(event));
        JsonObject row = new JsonObject();
        row.addProperty("id", str(event, "id"));
        row.addProperty("type", "Event");
        row.addProperty("title", str(event, "name"));
        row.addProperty("description", str(event, "description"));
        row.addProperty("member_id", blank(str(event, "member_id")) ? user.account().getAsJsonObject("member").get("_id").getAsString() : str(event, "member_id"));
        row.addProperty("role", str(user.account().getAsJsonObject("member"), "role"));
        row.addProperty("start", LocalDate.parse(str(event, "start_date"), APP_DATE).toString());
        row.addProperty("recurring", false);
        row.add("event_detail", detail);
        return row;
    }

    private static boolean allDay(JsonObject event) {
        return "1".equals(str(event, "all_day")) || "true".equals(str(event, "all_day"));
    }

    private static String endDate(JsonObject event) {
        return blank(str(event, "end_date")) ? str(event, "start_date") : str(event, "end_date");
    }

    /** "yyyy-MM-ddTHH:mm:ss" from the app's date and time fields ("00:00" for all-day events). */
    private static String dateTime(JsonObject event, String dateKey, String timeKey) {
        String date = "end_date".equals(dateKey) ? endDate(event) : str(event, dateKey);
        String time = allDay(event) || blank(str(event, timeKey)) ? "00:00" : str(event, timeKey);
        return LocalDate.parse(date, APP_DATE) + "T" + time + ":00";
    }

    private static String str(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static boolean blank(String text) {
        return text == null || text.trim().isEmpty();
    }
}
