/*
 * Writes a list of files into a single zip archive, one entry per file named by its bare file
 * name, copying each file through a 2048-byte buffer. Files that no longer exist are skipped. Any
 * exception while writing is logged and swallowed, so callers learn of a failure only from the
 * resulting file.
 */
package tj.somon.somontj.utils;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

class Compress {

    private File _zipFile;
    private Iterable<File> _files;

    Compress(Iterable<File> files, File zipFile) {
        _files = files;
        _zipFile = zipFile;
    }

    void zip() {
        try {
            FileOutputStream dest = new FileOutputStream(_zipFile);
            try (ZipOutputStream out = new ZipOutputStream(new BufferedOutputStream(dest))) {
                byte[] data = new byte[2048];

                for (File f : _files) {
                    if (!f.exists()) {
                        continue;
                    }

                    FileInputStream fi = new FileInputStream(f);
                    try (BufferedInputStream origin = new BufferedInputStream(fi, 2048)) {
                        // Only the name is kept, so two files with the same name in different
                        // folders make putNextEntry throw and end the archive early.
                        ZipEntry entry = new ZipEntry(f.getName());
                        out.putNextEntry(entry);
                        int count;
                        while ((count = origin.read(data, 0, 2048)) != -1) {
                            out.write(data, 0, count);
                        }
                    }
                }
            }
        } catch(Exception e) {
            Log.e("compress", "Error creating zip: " + _zipFile, e);
        }
    }
}
