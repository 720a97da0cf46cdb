/*
 * Packs the app's log files into a zip and offers it through an email app. onPreExecute shows a
 * progress dialog. doInBackground gathers files ending in log.txt from the private logs directory,
 * builds report.zip under the files directory and shrinks the set until the archive fits.
 * onPostExecute dismisses the dialog and then either launches the send intent or shows a failure
 * toast. The Activity is held only weakly, so nothing is shown once it is gone.
 */
package tj.somon.somontj.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import timber.log.Timber;

public final class SendLogTask extends AsyncTask<Void, Void, File> {

    private final WeakReference<Activity> mActivity;
    private ProgressDialog mProgressDialog;

    @SuppressWarnings("WeakerAccess")
    public SendLogTask(Activity activity) {
        mActivity = new WeakReference<>(activity);
    }

    @Override
    protected File doInBackground(final Void... params) {
        final Activity activity = mActivity.get();
        if (activity == null) {
            return null;
        }

        final File logFolder = activity.getDir("logs", Context.MODE_PRIVATE);
        try {
            final List<File> files = new ArrayList<>();
            // listFiles gives no guaranteed order, and that order decides which files are dropped
            // later.
            final File[] logFiles = logFolder != null ? logFolder.listFiles(file -> file.getAbsolutePath().endsWith("log.txt")) : new File[0];
            if (logFiles != null) {
                files.addAll(Arrays.asList(logFiles));
            } else {
                Timber.v("Отсутствуют логи в папке: %s", activity.getFilesDir().getAbsolutePath());
            }

            final String zipFileName =  "report.zip";

            final File logsFolder = new File(activity.getFilesDir(), "logs");
            logsFolder.mkdirs();
            File tempFile = new File(logsFolder, zipFileName);
            if(tempFile.exists()){
                tempFile.delete();
            }
            final Compress zipDelegate = new Compress(files, tempFile);
            zipDelegate.zip();

            // drop files from the end until the archive fits the attachment limit
            while (files.size() > 0 && tempFile.length() > 9 * 1024 * 1024) {
                // The limit is 9437184 bytes; each pass removes the last listed file and rebuilds
                // the archive from the files that remain.
                Timber.v("Исключен файл %s", files.remove(files.size() - 1));
                tempFile.delete();
                final Compress zipDelegateTemp = new Compress(files, tempFile);
                zipDelegateTemp.zip();
            }

            // Reached when no log files were found or a single file alone exceeds the limit; the
            // null result makes onPostExecute show the failure toast.
            if (files.isEmpty()) {
                tempFile.delete();
                Timber.e("Невозможно создать отчет - предел размера вложения");
                tempFile = null;
            }

            return tempFile;
        } catch (Exception e) {
            Timber.e(e, "Error sending logs");
        }

        return null;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (mActivity.get() == null) {
            return;
        }
        // The dialog cannot be cancelled, so the user waits until onPostExecute dismisses it.
        mProgressDialog = ProgressDialog.show(mActivity.get(), "Подготовка диагностической информации к отправке...", "", true, false);
    }

    @Override
    protected void onPostExecute(final File zip) {
        super.onPostExecute(zip);
        final Activity activity = mActivity.get();
        if (activity != null) {
            if (mProgressDialog != null) {
                // Dismiss errors are ignored so the send step still runs.
                try {
                    mProgressDialog.dismiss();
                } catch (Exception ignored) {
                }
                mProgressDialog = null;
            }
            if (zip == null) {
                Toast.makeText(activity, "Failed to prepare logs to send", Toast.LENGTH_SHORT).show();
            } else {
                final Intent sendIntent = new Intent(Intent.ACTION_SEND);
                // The mailto selector limits the chooser to email apps, while the ACTION_SEND
                // extras carry the attachment.
                sendIntent.setSelector(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")));
                sendIntent.setType("application/zip");
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, "com.syverix.uneguimn-4.12.0");
                // The archive is shared as a FileProvider content Uri with a read grant, not as a
                // file path.
                sendIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(activity, "com.syverix.uneguimn.fileprovider", zip));
                sendIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // If no app can handle the intent, nothing happens and no message is shown.
                if (sendIntent.resolveActivity(activity.getPackageManager()) != null) {
                    activity.startActivity(sendIntent);
                }
            }
        }
    }
}
