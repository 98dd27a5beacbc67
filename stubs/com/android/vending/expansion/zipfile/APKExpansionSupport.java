/*
 * Replacement for the APK expansion zip library's APKExpansionSupport (no registry serves it),
 * written from CallMethod's calls: it opens the app's expansion files where
 * CallMethod.GetObbFilePathByVersion says they lie, main.<version>.<package>.obb and, for a patch
 * version above 0, patch.<version>.<package>.obb. A file that is not there is left out.
 */
package com.android.vending.expansion.zipfile;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class APKExpansionSupport {

    public static ZipResourceFile getAPKExpansionZipFile(Context ctx, int mainVersion, int patchVersion) {
        String packageName = ctx.getPackageName();
        String obbDir = Environment.getExternalStorageDirectory() + "/Android/obb/" + packageName + File.separator;
        // When neither file exists this stub returns an empty ZipResourceFile, whereas the library
        // returns null.
        ZipResourceFile zipFile = new ZipResourceFile();
        zipFile.addPatchFile(new File(obbDir + "main." + mainVersion + "." + packageName + ".obb"));
        if (patchVersion > 0) {
            zipFile.addPatchFile(new File(obbDir + "patch." + patchVersion + "." + packageName + ".obb"));
        }
        return zipFile;
    }
}
