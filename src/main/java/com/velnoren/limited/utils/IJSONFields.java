/*
 * Holds the string keys used as JSON field names: device and app details, user and family details,
 * media files, and the status, error and message fields of a response. Classes that implement the
 * interface can use them without a prefix.
 */
package com.velnoren.limited.utils;

public interface IJSONFields {

    String _ID = "_id";

    String OS_VERSION = "os_version";
    String OS_BUILD_VERSION = "os_build_version";
    String APP_VERSION = "app_version";
    String BUILD_NUMBER = "build_number";
    String USER_LOCALE = "user_locale";
    String DEVICE_MODEL = "device_model";
    String DEVICE_MANUFACTURER = "device_manufacturer";
    String PLATFORM = "platform";

    String UID = "uid";
    String FIRST_NAME = "first_name";
    String LAST_NAME = "last_name";
    String EMAIL = "email";
    String SIGN_IN_SOURCE = "signin_source";
    String SENT_INVITATIONS  = "sent_invitations";
    String RECEIVED_INVITATIONS = "received_invitations";
    String PROVIDER = "provider";
    String FAMILIES = "families";
    String FAMILY_ID = "family_id";
    String MEMBER_ID = "member_id";

    String MEDIA_FILES = "media_files";
    /**
     * Same key as MEDIA_FILES with "[]" appended, so the two must stay in step if that key
     * changes.
     */
    String MEDIA_FILES_ARRAY = "media_files[]";

    String USER = "user";
    String ERROR = "error";
    String STATUS = "status";
    String MESSAGE = "message";

}
