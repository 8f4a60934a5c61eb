package ama.beardcamlive.beard.man.photo.editor.beardphotoeditor.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

public class ImageUtils {

    /**
     * Decodes the picture behind the Uri, sampled down by powers of two while its longer side
     * stays at least maxSide. Returns null when the data is not a picture.
     */
    public static Bitmap getResampleImageBitmap(Uri uri, Context context, int maxSide) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            BitmapFactory.decodeStream(in, null, options);
        }
        int longer = Math.max(options.outWidth, options.outHeight);
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        // Example: with a longer side of 4000 and maxSide 1000, the sample size goes 2, then 4. It
        // stops at 8 because 500 < 1000. When the bounds are unread, outWidth is −1 and the sample
        // size stays 1.
        while (longer / (options.inSampleSize * 2) >= maxSide) {
            options.inSampleSize *= 2;
        }
        // Opened again because the bounds pass used up the first stream.
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in, null, options);
        }
    }

    /** Scales the bitmap by one factor for both sides, so it fits inside width x height. */
    public static Bitmap resizeBitmap(Bitmap bitmap, int width, int height) {
        float scale = Math.min((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
        // Kept at 1 or more, because createScaledBitmap throws on a zero width or height.
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
    }

    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
