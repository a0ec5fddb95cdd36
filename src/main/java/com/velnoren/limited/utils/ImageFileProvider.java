/*
 * A FileProvider that reports every URI it serves as image/jpeg, whatever the file really is.
 */
package com.velnoren.limited.utils;

import android.net.Uri;

import androidx.core.content.FileProvider;

public class ImageFileProvider extends FileProvider {
    @Override
    public String getType(Uri uri) {
        return "image/jpeg";
    }
}
