/*
 * A caller makes a DownloadAsync and executes it with the URL as first argument. On the UI thread
 * onPreExecute shows a horizontal progress dialog, creating it if none was given; doInBackground
 * streams the file to storage and extracts it when the two extensions match; onProgressUpdate
 * moves the bar; onPostExecute dismisses the dialog and toasts the outcome. Any IOException is
 * logged and ends in the failure toast, leaving whatever was already written. The inner task reads
 * the outer fields, so every task uses this downloader's file name and extensions.
 */
package com.rentenor.texturesminecraftpe.utils.zipManager;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;

import com.rentenor.texturesminecraftpe.R;
import com.rentenor.texturesminecraftpe.fragment.DetailFragment;
import com.rentenor.texturesminecraftpe.utils.notifications.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Downloads a map into external storage's DetailFragment.DIRECTORY_MAP folder as fileName plus
 * the extension to save. Saved as the archive it was downloaded as, it is then extracted into
 * Minecraft's worlds folder; saved under another extension (".mcworld") it stays for Minecraft to
 * import.
 */
public class ZipDownloader {
    private static final String TAG = ZipDownloader.class.getSimpleName();

    private final Activity activity;
    private final Context context;
    private ProgressDialog progressDialog;
    private final String fileName;
    private final String extensionDownload;
    private final String extensionSave;

    public ZipDownloader(Activity activity, Context context, ProgressDialog progressDialog, String fileName,
                         String extensionDownload, String extensionSave) {
        this.activity = activity;
        this.context = context;
        this.progressDialog = progressDialog;
        this.fileName = fileName;
        this.extensionDownload = extensionDownload;
        this.extensionSave = extensionSave;
    }

    public class DownloadAsync extends AsyncTask<String, Integer, Boolean> {

        @Override
        protected void onPreExecute() {
            // A null dialog is replaced by one made here and kept in the field, so progress
            // updates and the final dismiss reach it.
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(activity);
            }
            progressDialog.setTitle(context.getString(R.string.download_title));
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setMax(100);
            // Not cancelable, as the task has no cancel path; the dialog goes away only in
            // onPostExecute.
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected Boolean doInBackground(String... urls) {
            // For fileName "castle" with ".zip" downloaded and ".mcworld" saved, the file is
            // castle.mcworld and nothing is extracted; with ".zip" for both it is castle.zip,
            // extracted into minecraftWorlds/castle.
            File folder = new File(Environment.getExternalStorageDirectory(), DetailFragment.DIRECTORY_MAP);
            File saved = new File(folder, fileName + extensionSave);
            try {
                // The result of mkdirs is ignored; a folder that can't be made surfaces as an
                // IOException from the FileOutputStream.
                folder.mkdirs();
                download(urls[0], saved);
                if (extensionSave.equals(extensionDownload)) {
                    unzip(saved, new File(Environment.getExternalStorageDirectory(),
                            "games/com.mojang/minecraftWorlds/" + fileName));
                }
                // True means downloaded and, when the extensions match, extracted as well.
                return true;
            } catch (IOException e) {
                Log.e(TAG, "Download of " + urls[0] + " failed", e);
                return false;
            }
        }

        private void download(String url, File saved) throws IOException {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            // -1 when the server sends no length; then no progress is published and the bar stays
            // at 0.
            int length = connection.getContentLength();
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(saved)) {
                byte[] buffer = new byte[8192];
                long total = 0;
                for (int read; (read = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, read);
                    total += read;
                    if (length > 0) {
                        // The product is taken as a long before the cast, so large files don't
                        // overflow int: 4,000,000 of 8,000,000 bytes gives 50.
                        publishProgress((int) (total * 100 / length));
                    }
                }
            } finally {
                // Runs after try-with-resources has closed both streams, on success and on failure
                // alike.
                connection.disconnect();
            }
        }

        private void unzip(File zip, File target) throws IOException {
            // The trailing separator keeps a sibling such as "castle2" from passing the prefix
            // test meant for "castle".
            String root = target.getCanonicalPath() + File.separator;
            try (ZipInputStream in = new ZipInputStream(new FileInputStream(zip))) {
                byte[] buffer = new byte[8192];
                for (ZipEntry entry; (entry = in.getNextEntry()) != null; ) {
                    File file = new File(target, entry.getName());
                    // Canonical paths resolve "..", so an entry such as "../x" lands outside the
                    // world folder and ends extraction with an IOException; entries copied before
                    // it stay.
                    if (!file.getCanonicalPath().startsWith(root)) {
                        throw new IOException("Entry outside the world folder: " + entry.getName());
                    }
                    if (entry.isDirectory()) {
                        file.mkdirs();
                        continue;
                    }
                    // Archives may list files without entries for their folders, so the parents
                    // are made here.
                    file.getParentFile().mkdirs();
                    try (OutputStream out = new FileOutputStream(file)) {
                        // ZipInputStream.read returns -1 at the end of the current entry, not of
                        // the archive, so this loop copies exactly one entry.
                        for (int read; (read = in.read(buffer)) != -1; ) {
                            out.write(buffer, 0, read);
                        }
                    }
                }
            }
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
            // Runs on the UI thread with the latest percent in progress[0].
            progressDialog.setProgress(progress[0]);
        }

        @Override
        protected void onPostExecute(Boolean installed) {
            progressDialog.dismiss();
            new Toast(context).addToast(context.getString(installed ? R.string.download_done : R.string.download_failed));
        }
    }
}
