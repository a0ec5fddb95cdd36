// Stand-in backend (the app's server can't be had): the home dashboard, guidance, NHS content, pointers and members' tools.
package com.velnoren.stubbackend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Serves data/home_content.json (NHS categories and topics, guide tiles, pointers, FAQs,
 * banners) filtered for the member asked about, and keeps per user which pointers are
 * shortlisted, deleted or snoozed. A member is "parent" when it is the user's own member, else
 * "child"; pregnancy members (is_expected) come from the tiles' "pregnancy" type. Members' tools
 * come from data/home_tools.json: each member starts with the tools "on_from_start" names for its
 * kind, and the user turns tools on and off per member.
 */
final class HomePart implements Part {
    private static final int PAGE_SIZE = 10;
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("dd MMM yyyy", Locale.US);
    private static volatile StubBackend sBackend;

    @Override
    public void register(StubBackend backend) {
        sBackend = backend;
        backend.on("GET", "/nutrients/categories.json", r -> toolList(r));
        backend.on("GET", "/nutrients/{id}/acitvate.json", r -> switchTool(r, true));
        backend.on("DELETE", "/nutrients/{id}/deactivate.json", r -> switchTool(r, false));
        backend.on("GET", "/users/user_dashboard_data.json", r -> dashboard(backend, r));
        backend.on("GET", "/guidances.json", r -> guidances(backend, r));
        backend.on("GET", "/nhs/syndicated_content/get_category_list.json", r -> categories(backend, r));
        backend.on("GET", "/nhs/syndicated_content/get_topic_list_for_category.json", r -> topicsOf(backend, r));
        backend.on("GET", "/nhs/syndicated_content/get_content.json", r -> article(backend, r));
        backend.on("GET", "/nhs/syndicated_content/get_filter_content.json", r -> search(backend, r));
        backend.on("GET", "/nhs/guide_tile/get_nhs_guide_tiles.json", r -> guideTiles(backend, r));
        backend.on("GET", "/nhs/guide_tile/list_article_for_tile.json", r -> tileArticles(backend, r));
        backend.on("GET", "/article_ref.json", r -> pointers(backend, r));
        backend.on("PUT", "/article_ref/add_to_favorite.json", r -> shortlist(r));
        backend.on("PUT", "/article_ref/remind_me_later.json", r -> hide(r, "snoozed"));
        backend.on("DELETE", "/article_ref/delete_article_ref.json", r -> hide(r, "deleted"));
    }

    /** Per user: pointer id to its state ("shortlisted", "snoozed" or "deleted"). */
    private static Map<String, String> pointerStates(UserState user) {
        return user.data("home_pointers", ConcurrentHashMap::new);
    }

    private static JsonObject content(StubBackend backend) {
        return backend.data("home_content.json").getAsJsonObject();
    }

    private static String kind(UserState user, String memberId) {
        String own = user.account().getAsJsonObject("user").get("member_id").getAsString();
        return memberId == null || memberId.isEmpty() || memberId.equals(own) ? "parent" : "child";
    }

    private static boolean isFor(JsonObject item, String kind) {
        return !item.has("for") || item.getAsJsonArray("for").toString().contains("\"" + kind + "\"");
    }

    private static JsonObject ok() {
        return StubBackend.status(200, "Success");
    }

    private static JsonObject dashboard(StubBackend backend, Request r) {
        UserState user = r.user();
        String memberId = r.param("member_id");
        String kind = kind(user, memberId);
        JsonObject answer = ok();
        JsonObject account = user.account().getAsJsonObject("user");
        answer.addProperty("email", account.get("email").getAsString());
        answer.addProperty("email_verified", !account.has("is_email_verified") || account.get("is_email_verified").getAsBoolean());
        answer.add("sort_order", content(backend).get("sort_order").deepCopy());

        JsonArray cards = new JsonArray();
        int unread = 0;
        for (JsonElement pointer : content(backend).getAsJsonArray("pointers")) {
            if (isFor(pointer.getAsJsonObject(), kind) && !pointerStates(user).containsKey(id(pointer))) {
                unread++;
            }
        }
        if (unread > 0) {
            JsonObject card = new JsonObject();
            card.addProperty("title", unread + (unread == 1 ? " new pointer" : " new pointers"));
            card.addProperty("description", "Tips picked for your family");
            card.addProperty("action", "Pointers");
            cards.add(card);
        }
        answer.add("action_cards_widget", cards);
        answer.add("guidance_widget", guidanceItems(backend, user, kind, 4));
        JsonObject tiles = new JsonObject();
        tiles.add("tiles", tiles(backend, "parent".equals(kind) ? "pregnancy" : kind));
        answer.add("nhs_guide_tile", tiles);
        JsonArray banners = new JsonArray();
        content(backend).getAsJsonArray("banners").forEach(b -> banners.add(b.deepCopy()));
        answer.add("banner_widget", banners);
        answer.add("health_care_services_widget", healthCareServices(user));
        addFamilyWidgets(backend, user, answer);
        // the mental maths banner shows until the user skipped the offer (ChildHealthPart keeps that flag)
        JsonObject mentalMathBanner = new JsonObject();
        mentalMathBanner.addProperty("show_mental_math_banner_status", !user.<Map<String, Boolean>>data("mental_math_flags", ConcurrentHashMap::new).containsKey("banner_skipped"));
        answer.add("mental_math_banner", mentalMathBanner);
        return answer;
    }

    /**
     * From the children and pregnancies of the user's families: each pregnancy's weeks and each
     * baby's first 24 months (pregnancy_widget, infant_widget, described from
     * data/pregnancy_weeks.json and data/pregnancy_infant_months.json), their tools, each child's
     * height and weight charts from its measurements; and the user's upcoming calendar events.
     */
    private static void addFamilyWidgets(StubBackend backend, UserState user, JsonObject answer) {
        JsonArray pregnancies = new JsonArray();
        JsonArray infants = new JsonArray();
        JsonArray members = new JsonArray();
        JsonArray growth = new JsonArray();
        LocalDate today = LocalDate.now();
        for (JsonObject member : FamilyPart.childrenOf(user)) {
            String memberId = member.get("_id").getAsString();
            members.add(memberId);
            LocalDate date = FamilyPart.date(member.has("birth_date") ? member.get("birth_date").getAsString() : null);
            if (member.get("is_expected").getAsBoolean()) {
                int week = (int) Math.max(1, Math.min(43, 40 - (date == null ? 39 : ChronoUnit.WEEKS.between(today, date))));
                JsonObject widget = new JsonObject();
                widget.addProperty("member_id", memberId);
                widget.addProperty("pregnancy_id", memberId);
                widget.add("pregnancy_name", member.get("first_name"));
                widget.add("family_id", member.get("family_id"));
                widget.add("mother_id", member.get("mother_id"));
                widget.addProperty("pregnancy_week", week);
                widget.addProperty("pregnancy_max_duration", "40");
                widget.addProperty("week_left", "week " + week);
                widget.addProperty("pregnancy_status", "expected");
                widget.addProperty("title", member.get("first_name").getAsString() + ": " + Math.max(0, 40 - week) + (week == 39 ? " week" : " weeks") + " to go");
                JsonObject weeks = new JsonObject();
                for (int w = 1; w <= 40; w++) {
                    JsonObject description = new JsonObject();
                    description.addProperty("description", stage(backend, "pregnancy_weeks.json", w).get("baby").getAsString());
                    weeks.add(String.valueOf(w), description);
                }
                widget.addProperty("description", stage(backend, "pregnancy_weeks.json", week).get("baby").getAsString());
                widget.add("progress_bar_description", weeks);
                pregnancies.add(widget);
                continue;
            }
            long months = date == null ? 24 : ChronoUnit.MONTHS.between(date, today);
            if (months < 24) {
                int month = (int) Math.max(1, months);
                JsonObject widget = new JsonObject();
                widget.addProperty("member_id", memberId);
                widget.add("mother_id", member.get("mother_id"));
                widget.addProperty("age", member.get("first_name").getAsString() + ", " + months + (months == 1 ? " month" : " months"));
                widget.addProperty("child_month_max_duration", 24);
                widget.addProperty("child_current_month", month);
                widget.addProperty("description", stage(backend, "pregnancy_infant_months.json", month).get("description").getAsString());
                JsonObject byMonth = new JsonObject();
                for (int m = 1; m <= 24; m++) {
                    JsonObject description = new JsonObject();
                    JsonArray title = new JsonArray();
                    title.add(stage(backend, "pregnancy_infant_months.json", m).get("description"));
                    description.add("title", title);
                    byMonth.add(String.valueOf(m), description);
                }
                widget.add("progress_bar_description", byMonth);
                infants.add(widget);
            }
            JsonArray charts = new JsonArray();
            List<JsonObject> records = user.<Map<String, List<JsonObject>>>data("growth_records", ConcurrentHashMap::new).get(memberId);
            for (String type : new String[]{"height", "weight"}) {
                JsonArray points = new JsonArray();
                String updated = null;
                for (JsonObject record : records == null || date == null ? new ArrayList<JsonObject>() : records) {
                    if (record.has(type)) {
                        String day = record.get("updated_at").getAsString().substring(0, 10);
                        JsonArray point = new JsonArray();
                        point.add(ChronoUnit.MONTHS.between(date, LocalDate.parse(day)));
                        point.add(record.get(type).getAsString());
                        points.add(point);
                        updated = updated == null || day.compareTo(updated) > 0 ? day : updated;
                    }
                }
                if (points.size() > 0) {
                    JsonObject chart = new JsonObject();
                    chart.addProperty("chart_type", type);
                    chart.addProperty("updated_at_text", "Updated " + LocalDate.parse(updated).format(DAY));
                    JsonObject data = new JsonObject();
                    GrowthPart.chart(backend, data, member, type, points);
                    chart.add("chart_data", data);
                    charts.add(chart);
                }
            }
            if (charts.size() > 0) {
                JsonObject entry = new JsonObject();
                entry.addProperty("member_id", memberId);
                entry.add("charts", charts);
                growth.add(entry);
            }
        }
        answer.add("pregnancy_widget", pregnancies);
        answer.add("infant_widget", infants);
        JsonObject tools = new JsonObject();
        tools.add("members", members);
        answer.add("child_member_tools_widget", tools);
        answer.add("growth_dashboard_widget", growth);
        List<JsonObject> upcoming = new ArrayList<>();
        for (JsonObject event : user.<List<JsonObject>>data("calendar_events", ArrayList::new)) {
            LocalDate start = FamilyPart.date(event.get("start_date").getAsString());
            if (start != null && !start.isBefore(today)) {
                upcoming.add(event);
            }
        }
        upcoming.sort(Comparator.comparing(e -> FamilyPart.date(e.get("start_date").getAsString())));
        JsonArray events = new JsonArray();
        for (JsonObject event : upcoming.subList(0, Math.min(5, upcoming.size()))) {
            JsonObject item = new JsonObject();
            item.add("id", event.get("id"));
            item.add("title", event.get("name"));
            item.add("start_date", event.get("start_date"));
            item.addProperty("member_id", event.has("member_id") && !event.get("member_id").getAsString().isEmpty()
                    ? event.get("member_id").getAsString() : user.account().getAsJsonObject("member").get("_id").getAsString());
            events.add(item);
        }
        answer.add("event_widget", events);
    }

    /** The stage of a data file of {from, to, ...} stages that the week or month falls in (the last one after it). */
    private static JsonObject stage(StubBackend backend, String file, int number) {
        JsonObject found = null;
        for (JsonElement stage : backend.data(file).getAsJsonArray()) {
            if (found == null || stage.getAsJsonObject().get("from").getAsInt() <= number) {
                found = stage.getAsJsonObject();
            }
        }
        return found;
    }

    /**
     * The GP services: managing the clinic always, the others once one of the user's members is linked to a clinic;
     * for a user in the UAE also booking with SEHA.
     */
    private static JsonObject healthCareServices(UserState user) {
        boolean linked = false;
        for (JsonObject clinic : GPLinkPart.clinics(user).values()) {
            linked |= clinic.get("clinic_link_state").getAsInt() == GPLinkPart.STATE_LINKED;
        }
        JsonArray actions = new JsonArray();
        String[][] services = {{"manage_clinic", "Manage clinic"}, {"manage_appointment", "Appointments"},
                {"manage_prescription", "Prescriptions"}, {"manage_messages", "Messages"}, {"health_records", "Health records"}};
        for (String[] service : services) {
            JsonObject action = new JsonObject();
            action.addProperty("identifier", service[0]);
            action.addProperty("title", service[1]);
            action.addProperty("active_status", linked || "manage_clinic".equals(service[0]));
            actions.add(action);
        }
        JsonObject account = user.account().getAsJsonObject("user");
        if (account.has("country_code") && "AE".equalsIgnoreCase(account.get("country_code").getAsString())) {
            JsonObject action = new JsonObject();
            action.addProperty("identifier", "book_appointment");
            action.addProperty("title", "Book an appointment");
            action.addProperty("active_status", true);
            actions.add(action);
        }
        JsonObject widget = new JsonObject();
        widget.addProperty("title", "Healthcare services");
        widget.addProperty("access_reason", "Link your GP clinic to use this service.");
        widget.add("actions", actions);
        return widget;
    }

    private static String id(JsonElement item) {
        return item.getAsJsonObject().get("id").getAsString();
    }

    /** Guidance items of the dashboard widget: NHS articles, pointers and FAQs for the member. */
    private static JsonArray guidanceItems(StubBackend backend, UserState user, String kind, int max) {
        JsonArray items = new JsonArray();
        JsonObject all = guidanceLists(backend, user, kind);
        for (String[] list : new String[][]{{"nhs_lib_articles", "nhs_library"}, {"pointers", "pointers"}, {"faqs", "faq"}}) {
            int count = 0;
            for (JsonElement item : all.getAsJsonArray(list[0])) {
                if (count++ < max) {
                    JsonObject copy = item.getAsJsonObject().deepCopy();
                    copy.addProperty("type", list[1]);
                    items.add(copy);
                }
            }
        }
        return items;
    }

    private static JsonObject guidances(StubBackend backend, Request r) {
        UserState user = r.user();
        JsonObject answer = guidanceLists(backend, user, kind(user, r.param("member_id")));
        answer.addProperty("status", 200);
        return answer;
    }

    private static JsonObject guidanceLists(StubBackend backend, UserState user, String kind) {
        JsonArray articles = new JsonArray();
        for (JsonElement category : content(backend).getAsJsonArray("nhs")) {
            for (JsonElement topic : category.getAsJsonObject().getAsJsonArray("topics")) {
                if (isFor(topic.getAsJsonObject(), kind)) {
                    articles.add(syndicated(topic.getAsJsonObject()));
                }
            }
        }
        JsonArray pointers = new JsonArray();
        for (JsonElement pointer : content(backend).getAsJsonArray("pointers")) {
            String state = pointerStates(user).get(id(pointer));
            if (isFor(pointer.getAsJsonObject(), kind) && !"deleted".equals(state)) {
                JsonObject link = pointer.getAsJsonObject().getAsJsonArray("links").get(0).getAsJsonObject().deepCopy();
                link.addProperty("pointer_id", id(pointer));
                link.addProperty("pointer_reference_link_id", id(pointer) + "-link");
                pointers.add(link);
            }
        }
        JsonArray faqs = new JsonArray();
        for (JsonElement faq : content(backend).getAsJsonArray("faqs")) {
            if (isFor(faq.getAsJsonObject(), kind)) {
                JsonObject detail = faq.getAsJsonObject().deepCopy();
                detail.remove("for");
                JsonObject item = new JsonObject();
                item.add("question_detail", detail);
                faqs.add(item);
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("nhs_lib_articles", articles);
        answer.add("pointers", pointers);
        answer.add("faqs", faqs);
        return answer;
    }

    /** A topic as a SyndicatedContent: id, title and the api link that loads it. */
    private static JsonObject syndicated(JsonObject topic) {
        JsonObject item = new JsonObject();
        item.add("id", topic.get("id"));
        item.add("title", topic.get("title"));
        item.addProperty("api_link", apiLink(topic));
        return item;
    }

    private static String apiLink(JsonObject topic) {
        return "https://api.nhs.uk/content/" + topic.get("id").getAsString();
    }

    private static JsonObject topicRef(JsonObject topic) {
        JsonObject ref = new JsonObject();
        ref.add("id", topic.get("id"));
        ref.add("title", topic.get("title"));
        return ref;
    }

    private static JsonObject categories(StubBackend backend, Request r) {
        r.user();
        JsonArray list = new JsonArray();
        for (JsonElement category : content(backend).getAsJsonArray("nhs")) {
            JsonArray topics = new JsonArray();
            category.getAsJsonObject().getAsJsonArray("topics").forEach(t -> topics.add(topicRef(t.getAsJsonObject())));
            JsonObject item = new JsonObject();
            item.add("category", category.getAsJsonObject().get("category"));
            item.addProperty("topic_count", topics.size());
            item.add("topic_list", topics);
            list.add(item);
        }
        JsonObject answer = ok();
        answer.add("category_list", list);
        return answer;
    }

    private static JsonObject topicsOf(StubBackend backend, Request r) {
        r.user();
        JsonArray topics = new JsonArray();
        for (JsonElement category : content(backend).getAsJsonArray("nhs")) {
            if (category.getAsJsonObject().get("category").getAsString().equalsIgnoreCase(r.param("category"))) {
                category.getAsJsonObject().getAsJsonArray("topics").forEach(t -> topics.add(topicRef(t.getAsJsonObject())));
            }
        }
        JsonObject answer = ok();
        answer.add("topic_list", topics);
        return answer;
    }

    private static JsonObject search(StubBackend backend, Request r) {
        r.user();
        String key = r.param("search") == null ? "" : r.param("search").toLowerCase(Locale.ROOT);
        JsonArray topics = new JsonArray();
        for (JsonElement category : content(backend).getAsJsonArray("nhs")) {
            for (JsonElement topic : category.getAsJsonObject().getAsJsonArray("topics")) {
                String text = (topic.getAsJsonObject().get("title").getAsString() + " " + topic.getAsJsonObject().get("description").getAsString()).toLowerCase(Locale.ROOT);
                if (!key.isEmpty() && text.contains(key)) {
                    topics.add(topicRef(topic.getAsJsonObject()));
                }
            }
        }
        JsonObject answer = ok();
        answer.add("search_topic_list", topics);
        return answer;
    }

    /** One topic by id or by api link, as the article screen reads it. */
    private static JsonObject article(StubBackend backend, Request r) {
        r.user();
        for (JsonElement category : content(backend).getAsJsonArray("nhs")) {
            for (JsonElement element : category.getAsJsonObject().getAsJsonArray("topics")) {
                JsonObject topic = element.getAsJsonObject();
                if (topic.get("id").getAsString().equals(r.param("id")) || apiLink(topic).equals(r.param("api_link"))) {
                    JsonObject article = new JsonObject();
                    article.add("title", topic.get("title"));
                    article.add("description", topic.get("description"));
                    article.add("html_str", topic.get("html"));
                    article.add("url", topic.get("url"));
                    article.add("genre", category.getAsJsonObject().get("category"));
                    JsonObject answer = ok();
                    answer.add("content", article);
                    return answer;
                }
            }
        }
        return StubBackend.status(404, "This article is no longer available.");
    }

    private static JsonArray tiles(StubBackend backend, String type) {
        JsonArray tiles = new JsonArray();
        for (JsonElement tile : content(backend).getAsJsonArray("guide_tiles")) {
            if (type == null || type.isEmpty() || type.equalsIgnoreCase(tile.getAsJsonObject().get("type").getAsString())) {
                JsonObject copy = tile.getAsJsonObject().deepCopy();
                copy.remove("articles");
                tiles.add(copy);
            }
        }
        return tiles;
    }

    private static JsonObject guideTiles(StubBackend backend, Request r) {
        r.user();
        JsonObject answer = ok();
        answer.add("nhs_guide_tiles", tiles(backend, r.param("type")));
        return answer;
    }

    private static JsonObject tileArticles(StubBackend backend, Request r) {
        r.user();
        JsonArray articles = new JsonArray();
        for (JsonElement tile : content(backend).getAsJsonArray("guide_tiles")) {
            if (id(tile).equals(r.param("guide_tile_id"))) {
                for (JsonElement articleId : tile.getAsJsonObject().getAsJsonArray("articles")) {
                    for (JsonElement category : content(backend).getAsJsonArray("nhs")) {
                        for (JsonElement topic : category.getAsJsonObject().getAsJsonArray("topics")) {
                            if (id(topic).equals(articleId.getAsString())) {
                                articles.add(topicRef(topic.getAsJsonObject()));
                            }
                        }
                    }
                }
            }
        }
        JsonObject answer = ok();
        answer.add("article_list", articles);
        return answer;
    }

    /** One page of pointers: all not deleted or snoozed, or only the shortlisted ones. */
    private static JsonObject pointers(StubBackend backend, Request r) {
        UserState user = r.user();
        boolean shortlisted = "true".equals(r.param("shortlisted"));
        String memberId = r.param("member_id");
        String kind = kind(user, memberId);
        JsonArray all = new JsonArray();
        for (JsonElement element : content(backend).getAsJsonArray("pointers")) {
            JsonObject pointer = element.getAsJsonObject();
            String state = pointerStates(user).get(id(pointer));
            if ((memberId == null || isFor(pointer, kind)) && (shortlisted ? "shortlisted".equals(state) : state == null || "shortlisted".equals(state))) {
                JsonObject ref = new JsonObject();
                ref.add("_id", pointer.get("id"));
                ref.add("name", pointer.get("name"));
                ref.add("description", pointer.get("description"));
                ref.add("category", pointer.get("category"));
                ref.addProperty("member_id", memberId == null ? user.account().getAsJsonObject("user").get("member_id").getAsString() : memberId);
                ref.addProperty("shortlisted", "shortlisted".equals(state));
                ref.add("ref_info", pointer.get("links").deepCopy());
                all.add(ref);
            }
        }
        int total = Math.max(1, (all.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        int page = Math.min(Math.max(1, parse(r.param("page"))), total);
        JsonArray slice = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(all.size(), page * PAGE_SIZE); i++) {
            slice.add(all.get(i));
        }
        JsonObject answer = ok();
        answer.addProperty("current_page", page);
        answer.addProperty("next_page", page < total ? page + 1 : 0);
        answer.addProperty("total_pages", total);
        answer.add("article_ref", slice);
        return answer;
    }

    private static int parse(String number) {
        try {
            return Integer.parseInt(number);
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    private static String pointerId(Request r) {
        String id = r.param("article_ref_id");
        if (id == null) {
            throw new StubBackend.HttpError(422, "article_ref_id is missing");
        }
        return id;
    }

    /** Sets or clears the shortlist mark from data.shortlisted ("true" or "false"). */
    private static JsonObject shortlist(Request r) {
        UserState user = r.user();
        String id = pointerId(r);
        JsonObject data = r.body().has("data") ? r.body().getAsJsonObject("data") : new JsonObject();
        boolean on = data.has("shortlisted") && "true".equals(data.get("shortlisted").getAsString());
        if (on) {
            pointerStates(user).put(id, "shortlisted");
        } else {
            pointerStates(user).remove(id, "shortlisted");
        }
        return ok();
    }

    private static JsonObject hide(Request r, String state) {
        pointerStates(r.user()).put(pointerId(r), state);
        return ok();
    }

    /** Per user: member id to the ids of its tools turned on; a member not yet listed has its start tools. */
    private static Set<String> toolsOn(UserState user, String memberId, String kind) {
        Map<String, Set<String>> all = user.data("home_tools", ConcurrentHashMap::new);
        return all.computeIfAbsent(memberId, id -> {
            Set<String> on = ConcurrentHashMap.newKeySet();
            for (JsonElement tool : sBackend.data("home_tools.json").getAsJsonArray()) {
                if (tool.getAsJsonObject().getAsJsonArray("on_from_start").toString().contains("\"" + kind + "\"")) {
                    on.add(id(tool));
                }
            }
            return on;
        });
    }

    /** Per user: member id to "parent", "child" or "pregnancy", as the user's families showed the member. */
    private static String toolKind(UserState user, String memberId) {
        Map<String, String> kinds = user.data("home_member_kinds", ConcurrentHashMap::new);
        return kinds.getOrDefault(memberId == null ? "" : memberId, kind(user, memberId));
    }

    /** The family of the user's child or pregnancy member, or null. */
    private static String familyOf(UserState user, String memberId) {
        for (JsonObject member : FamilyPart.childrenOf(user)) {
            if (member.get("_id").getAsString().equals(memberId)) {
                return member.get("family_id").getAsString();
            }
        }
        return null;
    }

    /** A tool of the data file as the app reads it, for a member of the kind. */
    private static JsonObject tool(JsonObject tool, String kind, boolean on) {
        JsonObject copy = tool.deepCopy();
        copy.remove("for");
        copy.remove("on_from_start");
        copy.remove("subscription_box");
        copy.add("_id", tool.get("id"));
        copy.addProperty("tool_for", kind);
        copy.addProperty("feature_type", "Tool");
        copy.addProperty("launch_status", "launched");
        copy.addProperty("activated", on);
        return copy;
    }

    /** Puts the member's tools that are turned on into a family member as FamilyPart lists it. */
    static void applyTools(UserState user, JsonObject member) {
        String memberId = member.get("_id").getAsString();
        boolean child = "ChildMember".equals(member.has("_type") ? member.get("_type").getAsString() : null);
        String kind = !child ? "parent" : member.has("is_expected") && member.get("is_expected").getAsBoolean() ? "pregnancy" : "child";
        user.<Map<String, String>>data("home_member_kinds", ConcurrentHashMap::new).put(memberId, kind);
        Set<String> on = toolsOn(user, memberId, kind);
        JsonArray tools = new JsonArray();
        for (JsonElement tool : sBackend.data("home_tools.json").getAsJsonArray()) {
            if (on.contains(id(tool))) {
                tools.add(tool(tool.getAsJsonObject(), kind, true));
            }
        }
        member.add("tools", tools);
    }

    /** The tools a member can have, each marked on or off, and their categories after "All". */
    private static JsonObject toolList(Request r) {
        UserState user = r.user();
        String memberId = r.param("member_id");
        String kind = toolKind(user, memberId);
        Set<String> on = toolsOn(user, memberId, kind);
        Set<String> categories = new LinkedHashSet<>();
        categories.add("All");
        JsonArray tools = new JsonArray();
        for (JsonElement tool : sBackend.data("home_tools.json").getAsJsonArray()) {
            if (isFor(tool.getAsJsonObject(), kind)) {
                tools.add(tool(tool.getAsJsonObject(), kind, on.contains(id(tool))));
                tool.getAsJsonObject().getAsJsonArray("categories").forEach(c -> categories.add(c.getAsString()));
            }
        }
        JsonObject answer = ok();
        JsonArray names = new JsonArray();
        categories.forEach(names::add);
        answer.add("categories", names);
        answer.add("tools", tools);
        return answer;
    }

    /**
     * Turns a tool on or off for the member; a tool the member's kind can't have is refused, and so is
     * turning on a premium tool for a member whose family's plan is not a premium one.
     */
    private static JsonObject switchTool(Request r, boolean turnOn) {
        UserState user = r.user();
        String memberId = r.param("member_id");
        String kind = toolKind(user, memberId);
        for (JsonElement tool : sBackend.data("home_tools.json").getAsJsonArray()) {
            if (id(tool).equals(r.pathParam("id")) && isFor(tool.getAsJsonObject(), kind)) {
                String title = tool.getAsJsonObject().get("title").getAsString();
                if (turnOn && isPremium(tool) && !ShopPart.hasPremiumPlan(user, familyOf(user, memberId))) {
                    return StubBackend.status(402, title + " comes with a Premium plan. Subscribe to turn it on.");
                }
                Set<String> on = toolsOn(user, memberId, kind);
                if (turnOn) {
                    on.add(id(tool));
                } else {
                    on.remove(id(tool));
                }
                return StubBackend.status(200, title + (turnOn ? " is turned on." : " is turned off."));
            }
        }
        return StubBackend.status(422, "This tool is not available for this member.");
    }

    private static boolean isPremium(JsonElement tool) {
        return tool.getAsJsonObject().has("tool_category") && "premium".equals(tool.getAsJsonObject().get("tool_category").getAsString());
    }

    /**
     * Puts a tool screen's subscription box into its answer: shown, with the box of data/home_tools.json, for a
     * premium tool (by its identifier) while the member's family has no premium plan; returns whether it shows.
     */
    static boolean subscriptionBox(UserState user, String memberId, String identifier, JsonObject answer) {
        JsonObject box = new JsonObject();
        for (JsonElement tool : sBackend.data("home_tools.json").getAsJsonArray()) {
            if (tool.getAsJsonObject().get("identifier").getAsString().equals(identifier) && isPremium(tool)
                    && !ShopPart.hasPremiumPlan(user, familyOf(user, memberId))) {
                box = tool.getAsJsonObject().getAsJsonObject("subscription_box").deepCopy();
            }
        }
        answer.addProperty("show_subscription_box", box.size() > 0);
        answer.addProperty("free_trial_end_date_message", "");
        answer.add("subscription_box_data", box);
        return box.size() > 0;
    }
}
