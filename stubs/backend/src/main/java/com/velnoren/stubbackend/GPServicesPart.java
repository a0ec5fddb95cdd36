// Stand-in backend (the app's server can't be had): GP services of a linked member.
package com.velnoren.stubbackend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Health records and booked appointments of a member whose clinic is linked with full access
 * (GPLinkPart); any other member gets status 403. Records come from data/gpservices_records.json;
 * each member's appointments are seeded from it on first use and kept per user. Free slots are the
 * data's slot times on the next days, less the member's booked ones. A member nominates one of the
 * data's pharmacies (kept per user under "gp_pharmacy_nominations"). Messages are seeded per member
 * like appointments; reading marks them read, deleting removes them and sending adds one (or a reply
 * to one); a seeded message may carry an attachment, fetched by its id. Prescription requests name
 * the data's repeat courses and are kept per member under "gp_prescription_requests".
 */
final class GPServicesPart implements Part {

    @Override
    public void register(StubBackend backend) {
        backend.on("GET", "/clinic/get_clinical_data.json", r -> clinicalData(backend, r));
        backend.on("GET", "/clinic/book_appointment/list_user_appointment.json", r -> listAppointments(backend, r));
        backend.on("DELETE", "/clinic/book_appointment/cancel_appointment.json", r -> cancelAppointment(backend, r));
        backend.on("GET", "/clinic/book_appointment/get_doctor_list.json", r -> doctors(backend, r));
        backend.on("GET", "/clinic/book_appointment/get_appointment_purpose_list.json", r -> purposes(backend, r));
        backend.on("GET", "/clinic/book_appointment/available_appointments.json", r -> available(backend, r, r.param("doctor_details[doctor_id]")));
        backend.on("POST", "/clinic/book_appointment/create_appointment.json", r -> createAppointment(backend, r));
        backend.on("POST", "/clinic/pharmacy/list_pharmacies.json", r -> pharmacies(backend, r));
        backend.on("GET", "/clinic/pharmacy/get_user_nominated_pharmacy.json", r -> nominated(r));
        backend.on("PUT", "/clinic/pharmacy/update_pharmacy_nomination.json", r -> nominate(backend, r));
        backend.on("GET", "/clinic/message/list_messages.json", r -> listMessages(backend, r));
        backend.on("GET", "/clinic/message/get_message_detail.json", r -> messageDetail(backend, r));
        backend.on("PUT", "/clinic/message/update_message_read_status.json", r -> markRead(backend, r));
        backend.on("DELETE", "/clinic/message/delete_message.json", r -> deleteMessage(backend, r));
        backend.on("GET", "/clinic/message/get_recipients.json", r -> recipients(backend, r));
        backend.on("POST", "/clinic/message/send_message.json", r -> sendMessage(backend, r));
        backend.on("GET", "/clinic/message/get_message_attachment.json", r -> attachment(backend, r));
        backend.on("GET", "/clinic/prescribing/list_medication_courses.json", r -> courses(backend, r));
        backend.on("POST", "/clinic/prescribing/request_prescription.json", r -> requestPrescription(backend, r));
        backend.on("GET", "/clinic/prescribing/get_prescription_requests.json", r -> prescriptionRequests(r));
        backend.on("DELETE", "/clinic/prescribing/cancel_prescription.json", r -> cancelPrescription(r));
    }

    /** The member's clinic details when linked with full access, else null. */
    private static JsonObject fullAccessClinic(Request r) {
        JsonObject clinic = GPLinkPart.clinicOf(r.user(), r.param("member_id"));
        if (clinic == null || clinic.get("clinic_link_state").getAsInt() != GPLinkPart.STATE_LINKED
                || !clinic.getAsJsonObject("clinic_details").get("is_full_access").getAsBoolean()) {
            return null;
        }
        return clinic.getAsJsonObject("clinic_details");
    }

    private static JsonObject denied() {
        return StubBackend.status(403, "You don't have access to this GP service.");
    }

    /** Without type: the record categories; with type: that category's records. */
    private static JsonObject clinicalData(StubBackend backend, Request r) {
        if (fullAccessClinic(r) == null) {
            return denied();
        }
        JsonObject data = backend.data("gpservices_records.json").getAsJsonObject();
        String type = r.param("type");
        JsonObject answer = StubBackend.status(200, "Clinical data.");
        if (type == null) {
            JsonArray actions = new JsonArray();
            for (JsonElement element : data.getAsJsonArray("categories")) {
                JsonObject action = element.getAsJsonObject().deepCopy();
                action.addProperty("active_status", true);
                actions.add(action);
            }
            answer.add("health_card_action_list", actions);
            return answer;
        }
        JsonArray records = new JsonArray();
        JsonArray source = data.getAsJsonObject("records").getAsJsonArray(type);
        if (source == null) {
            return StubBackend.status(404, "Unknown record type " + type + ".");
        }
        int index = 0;
        for (JsonElement element : source) {
            JsonObject record = element.getAsJsonObject().deepCopy();
            record.addProperty("uid", type + "-" + index++);
            records.add(record);
        }
        answer.add("data", records);
        answer.addProperty("record_type", type);
        return answer;
    }

    private static List<JsonObject> appointments(StubBackend backend, Request r, JsonObject clinic) {
        String memberId = r.param("member_id");
        Map<String, List<JsonObject>> all = r.user().data("gp_appointments", ConcurrentHashMap::new);
        return all.computeIfAbsent(memberId, id -> {
            List<JsonObject> seeded = new CopyOnWriteArrayList<>();
            for (JsonElement element : backend.data("gpservices_records.json").getAsJsonObject().getAsJsonArray("appointments")) {
                JsonObject seed = element.getAsJsonObject();
                String start = LocalDate.now().plusDays(seed.get("days_ahead").getAsInt()) + "T" + seed.get("time").getAsString() + ":00Z";
                JsonObject appointment = new JsonObject();
                String appointmentId = StubBackend.newId();
                appointment.addProperty("id", appointmentId);
                appointment.addProperty("appointment_id", appointmentId);
                appointment.addProperty("purpose", seed.get("purpose").getAsString());
                appointment.addProperty("appointment_purpose", seed.get("purpose").getAsString());
                appointment.addProperty("start_time", start);
                appointment.addProperty("end_time", start);
                appointment.addProperty("doctor_name", seed.get("doctor_name").getAsString());
                appointment.addProperty("doctor_specialization", seed.get("doctor_specialization").getAsString());
                appointment.addProperty("organization_uid", clinic.get("organization_uid").getAsString());
                appointment.addProperty("member_id", id);
                appointment.addProperty("appointment_status", "Booked");
                appointment.addProperty("can_cancel", true);
                appointment.addProperty("can_reschedule", false);
                seeded.add(appointment);
            }
            return seeded;
        });
    }

    private static JsonObject listAppointments(StubBackend backend, Request r) {
        JsonObject clinic = fullAccessClinic(r);
        if (clinic == null) {
            return denied();
        }
        JsonArray list = new JsonArray();
        appointments(backend, r, clinic).forEach(list::add);
        JsonObject answer = StubBackend.status(200, "Appointments.");
        answer.add("appointments", list);
        return answer;
    }

    private static JsonObject cancelAppointment(StubBackend backend, Request r) {
        JsonObject clinic = fullAccessClinic(r);
        if (clinic == null) {
            return denied();
        }
        String appointmentId = r.param("appointment_id");
        boolean removed = appointments(backend, r, clinic).removeIf(a -> a.get("appointment_id").getAsString().equals(appointmentId));
        return removed ? StubBackend.status(200, "Your appointment has been cancelled.")
                : StubBackend.status(404, "Appointment not found.");
    }

    private static JsonObject doctors(StubBackend backend, Request r) {
        JsonObject clinic = fullAccessClinic(r);
        if (clinic == null) {
            return denied();
        }
        JsonArray doctors = new JsonArray();
        for (JsonElement element : backend.data("gpservices_records.json").getAsJsonObject().getAsJsonArray("doctors")) {
            JsonObject doctor = element.getAsJsonObject().deepCopy();
            JsonObject slots = available(backend, r, doctor.get("clinician_id").getAsString());
            slots.remove("status");
            slots.remove("message");
            doctor.add("slots", slots);
            doctors.add(doctor);
        }
        JsonObject answer = StubBackend.status(200, "Doctors.");
        answer.add("doctor_list_for_appointment", doctors);
        return answer;
    }

    private static JsonObject purposes(StubBackend backend, Request r) {
        if (fullAccessClinic(r) == null) {
            return denied();
        }
        JsonObject answer = StubBackend.status(200, "Purposes.");
        answer.add("purpose_list_for_appointment", backend.data("gpservices_records.json").getAsJsonObject().getAsJsonArray("purposes").deepCopy());
        return answer;
    }

    /** The doctor's free slots by date (yyyy-MM-dd): their counts and the slots themselves. */
    private static JsonObject available(StubBackend backend, Request r, String doctorId) {
        JsonObject clinic = fullAccessClinic(r);
        if (clinic == null) {
            return denied();
        }
        JsonObject data = backend.data("gpservices_records.json").getAsJsonObject();
        JsonObject counts = new JsonObject();
        JsonObject slotsByDate = new JsonObject();
        List<JsonObject> booked = appointments(backend, r, clinic);
        for (int day = 1; day <= data.get("slot_days").getAsInt(); day++) {
            String date = LocalDate.now().plusDays(day).toString();
            JsonArray slots = new JsonArray();
            for (JsonElement time : data.getAsJsonArray("slot_times")) {
                String start = time.getAsJsonArray().get(0).getAsString();
                String slotId = doctorId + "-" + date + "-" + start.replace(":", "");
                if (booked.stream().anyMatch(a -> slotId.equals(a.get("appointment_id").getAsString()))) {
                    continue;
                }
                JsonObject slot = new JsonObject();
                slot.addProperty("appointment_id", slotId);
                slot.addProperty("slot_id", slotId);
                slot.addProperty("start_time", start);
                slot.addProperty("end_time", time.getAsJsonArray().get(1).getAsString());
                slot.addProperty("slot_type_status", "Face to face");
                slots.add(slot);
            }
            counts.addProperty(date, slots.size());
            slotsByDate.add(date, slots);
        }
        JsonObject answer = StubBackend.status(200, "Available appointments.");
        answer.add("slots_count_with_appointment_date", counts);
        answer.add("available_appointments", slotsByDate);
        return answer;
    }

    /** Books a free slot of a known doctor for the member. */
    private static JsonObject createAppointment(StubBackend backend, Request r) {
        JsonObject clinic = fullAccessClinic(r);
        if (clinic == null) {
            return denied();
        }
        JsonObject doctor = null;
        for (JsonElement element : backend.data("gpservices_records.json").getAsJsonObject().getAsJsonArray("doctors")) {
            if (element.getAsJsonObject().get("clinician_id").getAsString().equals(r.param("clinician_id"))) {
                doctor = element.getAsJsonObject();
            }
        }
        String slotId = r.param("appointment_id");
        String date = r.param("start_date");
        JsonArray daySlots = doctor == null || date == null ? null
                : available(backend, r, doctor.get("clinician_id").getAsString()).getAsJsonObject("available_appointments").getAsJsonArray(date);
        JsonObject free = daySlots == null ? null : findSlot(daySlots, slotId);
        if (free == null) {
            JsonObject answer = StubBackend.status(422, "This slot is no longer available.");
            answer.addProperty("error", "This slot is no longer available.");
            answer.addProperty("booking_status", false);
            return answer;
        }
        JsonObject appointment = new JsonObject();
        appointment.addProperty("id", slotId);
        appointment.addProperty("appointment_id", slotId);
        appointment.addProperty("booking_uid", StubBackend.newId());
        appointment.addProperty("purpose", r.param("purpose"));
        appointment.addProperty("appointment_purpose", r.param("purpose"));
        appointment.addProperty("start_time", date + "T" + free.get("start_time").getAsString() + ":00Z");
        appointment.addProperty("end_time", date + "T" + free.get("end_time").getAsString() + ":00Z");
        appointment.addProperty("doctor_name", doctor.get("name").getAsString());
        appointment.addProperty("doctor_specialization", doctor.get("specialization").getAsString());
        appointment.addProperty("organization_uid", clinic.get("organization_uid").getAsString());
        appointment.addProperty("member_id", r.param("member_id"));
        appointment.addProperty("appointment_status", "Booked");
        appointment.addProperty("can_cancel", true);
        appointment.addProperty("can_reschedule", false);
        appointments(backend, r, clinic).add(appointment);
        JsonObject answer = StubBackend.status(200, "Your appointment is booked.");
        answer.addProperty("booking_status", true);
        answer.add("appointment", appointment.deepCopy());
        return answer;
    }

    private static JsonObject findSlot(JsonArray slots, String slotId) {
        for (JsonElement slot : slots) {
            if (slot.getAsJsonObject().get("appointment_id").getAsString().equals(slotId)) {
                return slot.getAsJsonObject();
            }
        }
        return null;
    }

    private static String postcodeKey(String postcode) {
        return postcode == null ? "" : postcode.replaceAll("\\s", "").toUpperCase(Locale.UK);
    }

    private static JsonObject requestData(Request r) {
        return r.body().has("request_data") ? r.body().getAsJsonObject("request_data") : new JsonObject();
    }

    /** Pharmacies whose postcode shares the searched postcode's outward code (e.g. LS1). */
    private static JsonObject pharmacies(StubBackend backend, Request r) {
        if (fullAccessClinic(r) == null) {
            return denied();
        }
        JsonObject data = requestData(r);
        String searched = data.has("Postcode") ? data.get("Postcode").getAsString().trim().toUpperCase(Locale.UK) : "";
        String outward = searched.contains(" ") ? searched.substring(0, searched.indexOf(' ')) : postcodeKey(searched);
        JsonArray found = new JsonArray();
        for (JsonElement element : backend.data("gpservices_records.json").getAsJsonObject().getAsJsonArray("pharmacies")) {
            String postcode = element.getAsJsonObject().getAsJsonObject("Address").get("Postcode").getAsString();
            if (!outward.isEmpty() && postcodeKey(postcode).startsWith(postcodeKey(outward))) {
                found.add(element.deepCopy());
            }
        }
        JsonObject answer = StubBackend.status(200, "Pharmacies.");
        answer.add("Pharmacies", found);
        return answer;
    }

    private static Map<String, JsonObject> nominations(Request r) {
        return r.user().data("gp_pharmacy_nominations", ConcurrentHashMap::new);
    }

    private static JsonObject nominated(Request r) {
        if (fullAccessClinic(r) == null) {
            return denied();
        }
        JsonObject pharmacy = nominations(r).get(r.param("member_id"));
        JsonObject answer = StubBackend.status(200, pharmacy == null ? "No nominated pharmacy." : "Nominated pharmacy.");
        answer.addProperty("HasNomination", pharmacy != null);
        if (pharmacy != null) {
            JsonObject nomination = new JsonObject();
            nomination.addProperty("NominationIdType", "Nacs");
            nomination.add("NominatedPharmacy", pharmacy.deepCopy());
            answer.add("PharmacyNomination", nomination);
        }
        return answer;
    }

    /** Nominates (or changes to) the pharmacy with the NACS code and postcode sent. */
    private static JsonObject nominate(StubBackend backend, Request r) {
        if (fullAccessClinic(r) == null) {
            return denied();
        }
        JsonObject data = requestData(r);
        String nacsCode = data.has("NacsCode") ? data.get("NacsCode").getAsString() : "";
        String postcode = data.has("Postcode") ? data.get("Postcode").getAsString() : "";
        for (JsonElement element : backend.data("gpservices_records.json").getAsJsonObject().getAsJsonArray("pharmacies")) {
            JsonObject pharmacy = element.getAsJsonObject();
            if (pharmacy.get("NacsCode").getAsString().equals(nacsCode)
                    && postcodeKey(pharmacy.getAsJsonObject("Address").get("Postcode").getAsString()).equals(postcodeKey(postcode))) {
                boolean changed = nominations(r).put(r.param("member_id"), pharmacy.deepCopy()) != null;
                return StubBackend.status(200, changed ? "Your nominated pharmacy has been updated." : "Your pharmacy has been nominated.");
            }
        }
        return StubBackend.status(404, "Pharmacy not found.");
    }

    private static List<JsonObject> messages(StubBackend backend, Request r) {
        Map<String, List<JsonObject>> all = r.user().data("gp_messages", ConcurrentHashMap::new);
        return all.computeIfAbsent(r.param("member_id"), id -> {
            List<JsonObject> seeded = new CopyOnWriteArrayList<>();
            for (JsonElement element : backend.data("gpservices_records.json").getAsJsonObject().getAsJsonArray("messages")) {
                JsonObject seed = element.getAsJsonObject();
                JsonObject message = new JsonObject();
                message.addProperty("MessageId", StubBackend.newId());
                message.addProperty("Subject", seed.get("Subject").getAsString());
                message.addProperty("Content", seed.get("Content").getAsString());
                message.addProperty("Sender", seed.get("Sender").getAsString());
                message.addProperty("SentDateTime", LocalDate.now().minusDays(seed.get("days_ago").getAsInt()) + "T10:00:00Z");
                message.addProperty("IsUnread", seed.get("unread").getAsBoolean());
                message.addProperty("IsDeleted", false);
                message.addProperty("ReplyCount", 0);
                message.addProperty("HasUnreadReplies", false);
                if (seed.has("attachment")) {
                    String attachmentId = StubBackend.newId();
                    message.addProperty("attachment_id", attachmentId);
                    r.user().data("gp_message_attachments", ConcurrentHashMap<String, JsonObject>::new)
                            .put(attachmentId, seed.getAsJsonObject("attachment"));
                }
                seeded.add(message);
            }
            return seeded;
        });
    }

    private static JsonObject findMessage(StubBackend backend, Request r, String messageId) {
        return messages(backend, r).stream().filter(m -> m.get("MessageId").getAsString().equals(messageId)).findFirst().orElse(null);
    }

    /** The member's messages split into read_message and unread_message. */
    private static JsonObject listMessages(StubBackend backend, Request r) {
        if (fullAccessClinic(r) == null) {
            return denied();
        }
        JsonArray read = new JsonArray();
        JsonArray unread = new JsonArray();
        for (JsonObject message : messages(backend, r)) {
            JsonObject item = message.deepCopy();
            item.remove("Sender");
            item.remove("IsUnread");
            (message.get("IsUnread").getAsBoolean() ? unread : read).add(item);
        }
        JsonObject lists = new JsonObject();
        lists.add("read_message", read);
        lists.add("unread_message", unread);
        JsonObject answer = StubBackend.status(200, "Messages.");
        answer.add("messages", lists);
        return answer;
    }

    private static JsonObject messageDetail(StubBackend backend, Request r) {
        if (fullAccessClinic(r) == null) {
            return denied();
        }
        JsonObject message = findMessage(backend, r, r.param("message_id"));
        if (message == null) {
            return StubBackend.status(404, "Message not found.");
        }
        JsonObject detail = message.deepCopy();
        detail.remove("IsUnread");
        detail.addProperty("ClientApplicationName", "GP practice");
        if (!detail.has("MessageReplies")) {
            detail.add("MessageReplies", new JsonArray());
        }
        JsonObject answer = StubBackend.status(200, "Message.");
        answer.add("message_detail", detail);
        return answer;
    }

    /** Marks the messages of message_ids read. */
    private static JsonObject markRead(StubBackend backend, Request r) {
        if (fullAccessClinic(r) == null) {
            return denied();
        }
        JsonArray ids = r.body().has("message_ids") ? r.body().getAsJsonArray("message_ids") : new JsonArray();
        int marked = 0;
        for (JsonElement id : ids) {
            JsonObject message = findMessage(backend, r, id.getAsString());
            if (message != null) {
                message.addProperty("IsUnread", false);
                marked++;
            }
        }
        return marked > 0 ? StubBackend.status(200, "Marked read.") : StubBackend.status(404, "Message not found.");
    }

    private static JsonObject deleteMessage(StubBackend backend, Request r) {
        if (fullAccessClinic(r) == null) {
            return denied();
        }
        String messageId = r.param("message_id");
        return messages(backend, r).removeIf(m -> m.get("MessageId").getAsString().equals(messageId))
                ? StubBackend.status(200, "Message deleted.") : StubBackend.status(404, "Message not found.");
    }

    /** The file of attachement_id, when one of the member's messages still carries it, as one Base64 page. */
    private static JsonObject attachment(StubBackend backend, Request r) {
        if (fullAccessClinic(r) == null) {
            return denied();
        }
        String attachmentId = r.param("attachement_id");
        Map<String, JsonObject> files = r.user().data("gp_message_attachments", ConcurrentHashMap::new);
        if (attachmentId == null || !files.containsKey(attachmentId) || messages(backend, r).stream()
                .noneMatch(m -> m.has("attachment_id") && m.get("attachment_id").getAsString().equals(attachmentId))) {
            return StubBackend.status(404, "Attachment not found.");
        }
        JsonObject file = files.get(attachmentId);
        JsonObject page = new JsonObject();
        page.addProperty("content", Base64.getEncoder().encodeToString(file.get("content").getAsString().getBytes(StandardCharsets.UTF_8)));
        JsonArray pages = new JsonArray();
        pages.add(page);
        JsonObject fileData = new JsonObject();
        fileData.addProperty("fileType", file.get("fileType").getAsString());
        fileData.add("BinaryDataPage", pages);
        JsonObject answer = StubBackend.status(200, "Attachment.");
        answer.add("file_data", fileData);
        return answer;
    }

    private static JsonObject recipients(StubBackend backend, Request r) {
        if (fullAccessClinic(r) == null) {
            return denied();
        }
        JsonObject answer = StubBackend.status(200, "Recipients.");
        answer.add("recipients", backend.data("gpservices_records.json").getAsJsonObject().getAsJsonArray("recipients").deepCopy());
        return answer;
    }

    /**
     * Sends a message (JSON with a "recipients" array, or a multipart form with "recipients[]" as
     * comma-joined ids) to the data's recipients; with message_id it is a reply to that message.
     */
    private static JsonObject sendMessage(StubBackend backend, Request r) {
        if (fullAccessClinic(r) == null) {
            return denied();
        }
        JsonElement sent = r.body().get("recipients");
        List<String> ids = new ArrayList<>();
        if (sent != null && sent.isJsonArray()) {
            sent.getAsJsonArray().forEach(id -> ids.add(id.getAsString()));
        } else if (r.param("recipients[]") != null) {
            ids.addAll(List.of(r.param("recipients[]").split(",")));
        }
        JsonArray names = new JsonArray();
        for (JsonElement element : backend.data("gpservices_records.json").getAsJsonObject().getAsJsonArray("recipients")) {
            if (ids.contains(element.getAsJsonObject().get("RecipientGuid").getAsString())) {
                names.add(element.getAsJsonObject().get("Name").getAsString());
            }
        }
        String text = r.param("message");
        if (names.size() == 0 || names.size() != ids.size()) {
            return StubBackend.status(422, "Please choose who to send the message to.");
        }
        if (text == null || text.isBlank()) {
            return StubBackend.status(422, "Please enter your message.");
        }
        String now = Instant.now().truncatedTo(ChronoUnit.SECONDS).toString();
        String replyTo = r.param("message_id");
        JsonObject message = new JsonObject();
        message.addProperty("MessageId", StubBackend.newId());
        message.addProperty("SentDateTime", now);
        message.addProperty("IsUnread", false);
        if (replyTo != null) {
            JsonObject original = findMessage(backend, r, replyTo);
            if (original == null) {
                return StubBackend.status(404, "Message not found.");
            }
            message.addProperty("ReplyContent", text);
            message.addProperty("ReplyToMessageId", replyTo);
            JsonArray replies = original.has("MessageReplies") ? original.getAsJsonArray("MessageReplies") : new JsonArray();
            replies.add(message);
            original.add("MessageReplies", replies);
            original.addProperty("ReplyCount", replies.size());
        } else {
            message.addProperty("Subject", r.param("subject"));
            message.addProperty("Content", text);
            message.add("Recipients", names);
            message.addProperty("IsDeleted", false);
            message.addProperty("ReplyCount", 0);
            message.addProperty("HasUnreadReplies", false);
            messages(backend, r).add(0, message);
        }
        JsonObject answer = StubBackend.status(200, "Your message has been sent.");
        JsonObject detail = findMessage(backend, r, replyTo != null ? replyTo : message.get("MessageId").getAsString()).deepCopy();
        detail.remove("IsUnread");
        answer.add("message_detail", detail);
        return answer;
    }

    private static JsonObject courses(StubBackend backend, Request r) {
        if (fullAccessClinic(r) == null) {
            return denied();
        }
        JsonObject answer = StubBackend.status(200, "Medication courses.");
        answer.add("Courses", backend.data("gpservices_records.json").getAsJsonObject().getAsJsonArray("courses").deepCopy());
        return answer;
    }

    private static List<JsonObject> prescriptionRequests(Request r, String memberId) {
        Map<String, List<JsonObject>> all = r.user().data("gp_prescription_requests", ConcurrentHashMap::new);
        return all.computeIfAbsent(memberId, id -> new CopyOnWriteArrayList<>());
    }

    /** Requests the courses of medication_course_ids (each {"id", "type"}) with the comment. */
    private static JsonObject requestPrescription(StubBackend backend, Request r) {
        if (fullAccessClinic(r) == null) {
            return denied();
        }
        JsonArray ids = r.body().has("medication_course_ids") ? r.body().getAsJsonArray("medication_course_ids") : new JsonArray();
        JsonArray requested = new JsonArray();
        for (JsonElement id : ids) {
            String courseId = id.getAsJsonObject().get("id").getAsString();
            for (JsonElement course : backend.data("gpservices_records.json").getAsJsonObject().getAsJsonArray("courses")) {
                if (course.getAsJsonObject().get("MedicationCourseGuid").getAsString().equals(courseId)) {
                    JsonObject item = course.getAsJsonObject().deepCopy();
                    item.addProperty("RequestedMedicationCourseGuid", courseId);
                    item.addProperty("RequestedMedicationCourseStatus", "Requested");
                    requested.add(item);
                }
            }
        }
        if (requested.size() == 0 || requested.size() != ids.size()) {
            return StubBackend.status(422, "Please choose the medicines to order.");
        }
        JsonObject request = new JsonObject();
        request.addProperty("RequestGuid", StubBackend.newId());
        request.addProperty("RequesterComment", r.param("request_comment"));
        request.addProperty("date_requested", LocalDate.now().toString());
        request.add("requested_medication_courses", requested);
        prescriptionRequests(r, r.param("member_id")).add(request);
        JsonObject answer = StubBackend.status(200, "Your prescription request has been sent.");
        answer.add("requested_prescription", request.deepCopy());
        return answer;
    }

    private static JsonObject prescriptionRequests(Request r) {
        if (fullAccessClinic(r) == null) {
            return denied();
        }
        JsonArray list = new JsonArray();
        prescriptionRequests(r, r.param("member_id")).forEach(list::add);
        JsonObject answer = StubBackend.status(200, "Prescription requests.");
        answer.add("requested_prescription_list", list);
        return answer;
    }

    private static JsonObject cancelPrescription(Request r) {
        if (fullAccessClinic(r) == null) {
            return denied();
        }
        String requestId = r.param("request_id");
        return prescriptionRequests(r, r.param("member_id")).removeIf(p -> p.get("RequestGuid").getAsString().equals(requestId))
                ? StubBackend.status(200, "Your prescription request has been cancelled.")
                : StubBackend.status(404, "Prescription request not found.");
    }
}
