/*
 * Copies the content behind a Uri into a temporary JPEG, decodes it at reduced size, rotates it
 * upright from its EXIF orientation and writes it back over the same file. The work runs lazily
 * inside a Single, on whatever scheduler the subscriber chooses.
 */
package tj.somon.somontj.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;

import androidx.exifinterface.media.ExifInterface;

import io.reactivex.Single;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class ImageUtil {

    private ImageUtil() {
    }

    public static Single<File> createTempFileSingle(Context context, Uri resultUri, int cropRequest) {
        return Single.just(cropRequest).map(integer -> {
            File resultFile = FileUtil.createTmpFile(context, cropRequest, "jpeg");
            String filePath = FileUtil.copy(context, resultUri, resultFile);

            final BitmapFactory.Options options = new BitmapFactory.Options();
            // This first pass reads only the dimensions, without allocating pixels.
            options.inJustDecodeBounds = true;

            BitmapFactory.decodeFile(filePath, options);

            final int downScaleFactor = 1200;
            final int height = options.outHeight;
            final int width = options.outWidth;
            // The sample size is the longer side divided by 1200. A 4000 by 3000 photo gives 3,
            // which the decoder rounds down to a power of two, so it decodes at 2000 by 1500;
            // images under 1200 pixels give 0, which is raised to 1.
            int scale = height > width ? height / downScaleFactor : width / downScaleFactor;

            options.inSampleSize = Math.max(scale, 1);
            options.inJustDecodeBounds = false;

            if (filePath != null) {
                Matrix matrix = new Matrix();

                Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);
                float degree = getDegree(context, filePath);

                if (degree != 0) {
                    matrix.preRotate(degree);
                    // The pixels are rotated here because the re-encoded JPEG carries no EXIF
                    // orientation tag.
                    bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                }

                FileOutputStream stream = new FileOutputStream(filePath);
                try {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                } finally {
                    stream.close();
                }

            }


            return resultFile;
        });
    }

    /**
     * Maps only the plain 90, 180 and 270 degree orientations; mirrored, undefined or unreadable
     * orientations yield 0.
     */
    public static float getDegree(Context context, String filePath) {

        try {
            ExifInterface ei = new ExifInterface(filePath);
            int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_UNDEFINED);

            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;

                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;

                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;

                default:
                    return 0;
            }
        } catch (IOException ignored) {
            // unreadable EXIF data means no rotation
        }

        return 0;
    }
}
