/*
 * Wraps FileProvider so intents can carry content URIs for files, with the authority built from
 * the package name of CallMethod.unityActivity, so CallMethod.init must have run first.
 */
package com.android.callandroid;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

public class FileProviderUtils {
    public static Uri getUriForFile(Context context, File file) {
        return getUriForFile24(context,file);
    }

    /**
     * Read access is always granted; write access only when writeAble is true.
     */
    public static void setIntentDataAndType(Context context, Intent intent, String type, File file, boolean writeAble) {
        intent.setDataAndType(getUriForFile(context, file), type);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        if (writeAble) {
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
    }

    @TargetApi(24)
    public static Uri getUriForFile24(Context context, File file) {
        Context ctx = CallMethod.unityActivity.getApplicationContext();

        return FileProvider.getUriForFile(context, ctx.getPackageName()+".fileProvider", file);
    }

}
