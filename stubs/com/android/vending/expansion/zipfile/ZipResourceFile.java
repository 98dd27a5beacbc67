/*
 * Replacement for the APK expansion zip library's ZipResourceFile (no registry serves it), written
 * from CallMethod's calls: it reads entries from the expansion zips with java.util.zip, an entry of
 * a file added later (the patch) standing over the same entry of one added before (the main).
 */
package com.android.vending.expansion.zipfile;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ZipResourceFile {
    private final List<File> zipFiles = new ArrayList<File>();

    void addPatchFile(File file) {
        if (file.isFile()) {
            zipFiles.add(0, file);
        }
    }

    /**
     * The entry's whole content, so that available() gives its full length as CallMethod expects.
     * An entry in none of the files throws FileNotFoundException.
     */
    public InputStream getInputStream(String assetPath) throws IOException {
        for (File file : zipFiles) {
            try (ZipFile zip = new ZipFile(file)) {
                ZipEntry entry = zip.getEntry(assetPath);
                if (entry != null) {
                    ByteArrayOutputStream content = new ByteArrayOutputStream();
                    try (InputStream in = zip.getInputStream(entry)) {
                        byte[] buffer = new byte[8192];
                        for (int count; (count = in.read(buffer)) != -1; ) {
                            content.write(buffer, 0, count);
                        }
                    }
                    return new ByteArrayInputStream(content.toByteArray());
                }
            }
        }
        // A missing entry throws here, whereas the library's ZipResourceFile returns null for it.
        throw new FileNotFoundException("no expansion file entry " + assetPath);
    }
}
