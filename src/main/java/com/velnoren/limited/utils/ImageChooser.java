/*
 * Builds gallery and camera image pickers from the multipicker library for an Activity or a
 * Fragment host. Each public overload forwards to a private builder, which picks the matching
 * constructor by runtime type. Both builders then apply the same settings: cache location 400 and
 * no thumbnail generation.
 */
package com.velnoren.limited.utils;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.kbeanie.multipicker.api.CameraImagePicker;
import com.kbeanie.multipicker.api.ImagePicker;

public class ImageChooser {

    /**
     * Passed to setCacheLocation on every picker built here, so gallery and camera pickers share
     * the same setting.
     */
    private static final int INTERNAL_FILES_DIR_CACHE_LOCATION = 400;

    public static ImagePicker getImagePicker(Activity activity) {
        return getImagePickerInternal(activity);
    }

    public static ImagePicker getImagePicker(Fragment fragment) {
        return getImagePickerInternal(fragment);
    }

    private static ImagePicker getImagePickerInternal(Object objClass) {
        ImagePicker imagePicker;
        // Anything that is not an Activity is cast to Fragment; the public overloads only pass
        // these two types, so the cast cannot fail when reached through them.
        if (objClass instanceof Activity)
            imagePicker = new ImagePicker((Activity) objClass);
        else {
            imagePicker = new ImagePicker((Fragment) objClass);
        }

        imagePicker.setCacheLocation(INTERNAL_FILES_DIR_CACHE_LOCATION);
        imagePicker.shouldGenerateThumbnails(false);
        return imagePicker;
    }

    public static CameraImagePicker getCameraImagePicker(Activity activity) {
        return getCameraImagePickerInternal(activity);
    }

    public static CameraImagePicker getCameraImagePicker(Fragment fragment) {
        return getCameraImagePickerInternal(fragment);
    }

    private static CameraImagePicker getCameraImagePickerInternal(Object objClass) {
        CameraImagePicker cameraImagePicker;
        if (objClass instanceof Activity)
            cameraImagePicker = new CameraImagePicker((Activity) objClass);
        else
            cameraImagePicker = new CameraImagePicker((Fragment) objClass);


        cameraImagePicker.setCacheLocation(INTERNAL_FILES_DIR_CACHE_LOCATION);
        cameraImagePicker.shouldGenerateThumbnails(false);

        return cameraImagePicker;
    }
}
