// Stand-in for the maker's library com.zaltarix.libraries (ui): image decoding helpers.
package com.zaltarix.libraries.ui.classes.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;

import com.zaltarix.libraries.foundation.classes.loggers.LogManager;

import java.io.IOException;
import java.io.InputStream;

/**
 * Image decoding helpers.
 */
public class ImageUtils {

    /**
     * Decodes the image behind the uri (content:// or file://) and turns it upright by its EXIF
     * orientation.
     *
     * @param context      context used to open the uri
     * @param uri          the picture
     * @param maxSize      largest width or height of the result in pixels, 0 for no limit
     * @param inSampleSize decoding sample size (1 = full size, 4 = a quarter of each side)
     * @return the bitmap, or null when the uri cannot be read or decoded
     */
    public static Bitmap getOrientedBitmapFromUri(Context context, Uri uri, int maxSize, int inSampleSize) {
        if (context == null || uri == null) {
            return null;
        }
        Bitmap bitmap;
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = Math.max(1, inSampleSize);
            bitmap = BitmapFactory.decodeStream(in, null, options);
        } catch (IOException | RuntimeException e) {
            LogManager.e(e);
            return null;
        }
        if (bitmap == null) {
            return null;
        }

        int rotation = ImageUtils.readRotation(context, uri);
        float scale = 1f;
        int largest = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (maxSize > 0 && largest > maxSize) {
            scale = (float) maxSize / largest;
        }
        if (rotation == 0 && scale == 1f) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        matrix.postRotate(rotation);
        Bitmap oriented = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        if (oriented != bitmap) {
            bitmap.recycle();
        }
        return oriented;
    }

    /**
     * Returns the clockwise rotation in degrees stored in the picture's EXIF data, 0 when there is
     * none or it cannot be read.
     */
    private static int readRotation(Context context, Uri uri) {
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            if (in == null) {
                return 0;
            }
            ExifInterface exif = new ExifInterface(in);
            switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException | RuntimeException e) {
            return 0;
        }
    }
}
