/*
 * Backs the screen for sending a CV to an ad. It checks a picked file's type and size, keeps its
 * Uri, copies it to a temporary file and uploads it with the applicant's details through
 * Requests.sendCV. It also reads the ad's title and eligibility from Realm. storeUri must be
 * called before sendFile for a file to be attached; without a stored Uri the request is sent with
 * no file. Content URIs are inspected through the ContentResolver, and file URIs through their
 * path.
 */
package tj.somon.somontj.ui.detail.cv;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import androidx.annotation.Nullable;

import io.reactivex.Maybe;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;
import io.realm.Realm;
import io.sentry.event.Breadcrumb;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import okhttp3.ResponseBody;

import timber.log.Timber;

import tj.somon.somontj.R;
import tj.somon.somontj.helper.ErrorHandling;
import tj.somon.somontj.model.AdItem;
import tj.somon.somontj.realm.SafeRealm;
import tj.somon.somontj.retrofit.Requests;
import tj.somon.somontj.utils.FileUtil;

public class CvModel implements CvMVP.Model {

    /**
     * Both branches of the ternary give the same literal, so the constant is always the
     * "_display_name" column name. SIZE below works the same way.
     */
    private static final String DISPLAY_NAME = TextUtils.isEmpty("_display_name") ? "_display_name" : "_display_name";
    private static final String SIZE = TextUtils.isEmpty("_size") ? "_size" : "_size";
    /**
     * 10 × 1024 × 1024 bytes, the inclusive upper size limit.
     */
    private static final int TEN_MB = 10485760;

    private Context mContext;
    /**
     * Used only for the Realm lookups. getFile and sendFile take their ad ID as an argument
     * instead.
     */
    private final int mAdId;
    private Uri mUri;

    public CvModel(Context context, int adId) {
        mContext = context;
        mAdId = adId;
    }

    /**
     * Returns the SIZE column of the first row, or -1 when the query returns null or no rows. The
     * finally block closes the cursor on every return path.
     */
    public static long getFileSize(Context context, Uri uri) {
        Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
        try {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getLong(cursor.getColumnIndex(SIZE));
            } else {
                return -1;
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    @Nullable
    public static String getFileName(Context context, Uri uri) {
        Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
        try {
            if (cursor != null && cursor.moveToFirst()) {
                String displayName = cursor.getString(cursor.getColumnIndex(DISPLAY_NAME));
                if (!TextUtils.isEmpty(displayName)) {
                    return displayName;
                } else {
                    return cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.TITLE));
                }
            } else {
                return uri.getLastPathSegment();
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    @Override
    public boolean isFileValid(Uri uri) {
        List<String> allowedExtensions = Arrays.asList("docx", "doc", "pdf", "rtf");
        String scheme = uri.getScheme();
        if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            final ContentResolver cr = mContext.getContentResolver();
            final String mimeType = cr.getType(uri);
            // Content URIs are judged by their MIME type mapped to an extension, so
            // "application/pdf" maps to "pdf" and is accepted.
            return allowedExtensions.contains(MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType));
        } else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            Timber.d("File");
            String fileName = uri.getLastPathSegment();
            if (fileName != null) {
                // File URIs are judged by the text after the last dot, lowercased, so "CV.PDF"
                // gives "pdf" and is accepted. A name with no dot is rejected.
                int dot = fileName.lastIndexOf('.');
                return dot >= 0 && allowedExtensions.contains(fileName.substring(dot + 1).toLowerCase(Locale.ROOT));
            }
        }
        // Reached for any other scheme, and for file URIs with no last path segment.
        return false;
    }

    @Override
    public boolean isFileSizeValid(Uri uri) {
        // Stays -1 for schemes that are neither content nor file, so those files fail the range
        // check.
        long fileSizeBytes = -1;
        String scheme = uri.getScheme();
        if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            fileSizeBytes = getFileSize(mContext, uri);
        } else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            fileSizeBytes = new File(uri.getPath()).length();
        }
        // Accepts 0 to 10485760 bytes inclusive, so a file of exactly 10 MB passes and one more
        // byte fails.
        return fileSizeBytes >= 0 && fileSizeBytes <= TEN_MB;
    }

    @Override
    public void storeUri(Uri uri) {
        mUri = uri;
    }

    @Override
    public Uri getUri() {
        return mUri;
    }

    @Override
    @Nullable
    public String getFile(int adId) throws IOException {

        // Without a stored Uri this returns null. sendFile turns that into an upload with no file.
        if (mUri == null) {
            return null;
        }

        String fileName = getFileName(mContext, mUri);
        ErrorHandling.addBreadcrumb("CV fileName: " + fileName + " mUri: " + mUri, Breadcrumb.Type.USER);
        if (!TextUtils.isEmpty(fileName)) {
            return FileUtil.copyToTmpFile(mContext, mUri, adId, fileName);
        } else {
            // An empty name, from any of getFileName's fallbacks, ends the upload with this error
            // instead of copying the file.
            throw new IOException(mContext.getString(R.string.activity_send_cv_cannot_get_file));
        }
    }

    @Override
    public Single<ResponseBody> sendFile(int adId, String name, String phone, String comment) {
        // defer delays getFile until subscription, so the copy runs on the io scheduler. An
        // IOException becomes an error signal rather than being thrown at the caller.
        Maybe<String> maybeFileName = Maybe.defer(() -> {
            try {
                String fileName = getFile(adId);
                return fileName != null ? Maybe.just(fileName) : Maybe.<String>empty();
            } catch (IOException e) {
                return Maybe.<String>error(e);
            }
        });

        // An empty Maybe becomes "", which is passed to sendCV as a null file. A copied path is
        // wrapped in a File.
        return  maybeFileName
                .subscribeOn(Schedulers.io())
                .defaultIfEmpty("")
                .flatMapSingle(s -> Requests.sendCV(adId, phone, name, comment, s.equals("") ? null : new File(s)));
    }

    @Override
    public String getAdTitle() {
        // try-with-resources closes the Realm instance after the title is read.
        try (Realm realm = SafeRealm.get().realm()) {
            AdItem adItem = realm.where(AdItem.class).equalTo("id", mAdId).findFirst();
            if (adItem != null) {
                return adItem.getTitle();
            } else {
                return "";
            }
        }
    }

    @Override
    public boolean isAdValid() {
        try (Realm realm = SafeRealm.get().realm()) {
            AdItem adItem = realm.where(AdItem.class).equalTo("id", mAdId).findFirst();
            if (adItem != null) {
                // The ad is valid only when its status is 0 and its author has an email. A missing
                // ad is never valid.
                return adItem.getStatus() == 0 && adItem.getAuthor().isHasEmail();
            } else {
                return false;
            }
        }
    }
}
