/*
 * Serves five strings from native methods in the loaded library through one lazily created shared
 * instance: an algorithm, a transformation, a key, and an auth header name and password. Each
 * getter calls native code only while its cached field is null or empty, then reuses the stored
 * value.
 */
package com.velnoren.nativelib;

import android.text.TextUtils;

public class NativeLib
{
    // Loads the 'nativelib' library when the class is first used.
    static
    {
        System.loadLibrary("nativelib");
    }

    private final String TAG = "NativeLib";
    /**
     * volatile lets the double-checked lock in getInstance give other threads a fully built
     * instance.
     */
    private static volatile NativeLib sInstance = null;
    private String authHeaderName = null;
    private String authHeaderPwd = null;
    private String authAlgorithm = null;
    private String authHeaderEncKey = null;
    private String authTransformation = null;

    private NativeLib()
    {
        // Prevent a second instance from the reflection api.
        synchronized (NativeLib.class)
        {
            // This only blocks construction after sInstance is set, so a reflective call made
            // before the first getInstance still succeeds.
            if (NativeLib.sInstance != null)
            {
                throw new RuntimeException("Use getInstance() method to get the single instance of this class.");
            }
        }
    }

    public static NativeLib getInstance()
    {
        if (NativeLib.sInstance == null)
        {
            // The outer check skips locking once the instance exists, and the inner check stops
            // two threads that both saw null from each building one.
            synchronized (NativeLib.class)
            {
                if (NativeLib.sInstance == null)
                {
                    NativeLib.sInstance = new NativeLib();
                }
            }
        }
        return NativeLib.sInstance;
    }

    public String getAlgorithm()
    {
        // isEmpty treats null and "" alike, so an empty native result is not cached and is fetched
        // again on the next call.
        if(TextUtils.isEmpty(authAlgorithm))
        {
            authAlgorithm = getEncAlgorithm();
        }
        return authAlgorithm;
    }

    public String getAuthEncKey()
    {
        if(TextUtils.isEmpty(authHeaderEncKey))
        {
            authHeaderEncKey = getEncKey();
        }
        return authHeaderEncKey;
    }

    public String getHeaderName()
    {
        if(TextUtils.isEmpty(authHeaderName))
        {
            authHeaderName = getAuthHeaderName();
        }
        return authHeaderName;
    }

    public String getHeaderPwd()
    {
        if(TextUtils.isEmpty(authHeaderPwd))
        {
            authHeaderPwd = getAuthHeaderPwd();
        }
        return authHeaderPwd;
    }

    public String getTransformation()
    {
        if(TextUtils.isEmpty(authTransformation))
        {
            authTransformation = getEncTransformation();
        }
        return authTransformation;
    }

    /**
     * These bodies come from the library loaded in the static block, and a missing native symbol
     * throws UnsatisfiedLinkError when called.
     */
    private native String getEncAlgorithm();
    private native String getEncTransformation();
    private native String getEncKey();
    private native String getAuthHeaderName();
    private native String getAuthHeaderPwd();
}
