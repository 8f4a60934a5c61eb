/*
 * Static helpers that tint how an ImageView draws, through a 4 x 5 colour matrix, without touching
 * its bitmap. Each row gives one output channel as a weighted sum of the input red, green, blue
 * and alpha plus an offset on the 0 to 255 scale, and results are clamped to that range. Every
 * matrix here keeps alpha unchanged. Because setColorFilter replaces the previous filter, effects
 * never stack; applyEffectNone removes the filter.
 */
package ama.beardcamlive.beard.man.photo.editor.beardphotoeditor.view;

import android.graphics.ColorMatrixColorFilter;
import android.widget.ImageView;

// The picture effects: each sets its own colour matrix on the view.
public class Effects {

    public static void applyEffectNone(ImageView imageView) {
        imageView.clearColorFilter();
    }

    // grey
    public static void applyEffect1(ImageView imageView) {
        // Every output channel uses the same weighted sum, so (100, 150, 200) becomes about 143.5
        // in all three channels.
        imageView.setColorFilter(new ColorMatrixColorFilter(new float[]{0.33f, 0.59f, 0.11f, 0, 0, 0.33f, 0.59f, 0.11f, 0, 0, 0.33f, 0.59f, 0.11f, 0, 0, 0, 0, 0, 1, 0}));
    }

    // sepia
    public static void applyEffect2(ImageView imageView) {
        // Row weights add up to more than 1 for red and green, so light colours clamp: white
        // becomes about (255, 255, 239).
        imageView.setColorFilter(new ColorMatrixColorFilter(new float[]{0.393f, 0.769f, 0.189f, 0, 0, 0.349f, 0.686f, 0.168f, 0, 0, 0.272f, 0.534f, 0.131f, 0, 0, 0, 0, 0, 1, 0}));
    }

    // negative
    public static void applyEffect4(ImageView imageView) {
        // Each channel becomes 255 minus itself, so (100, 150, 200) turns into (155, 105, 55).
        imageView.setColorFilter(new ColorMatrixColorFilter(new float[]{-1, 0, 0, 0, 255, 0, -1, 0, 0, 255, 0, 0, -1, 0, 255, 0, 0, 0, 1, 0}));
    }

    // warm
    public static void applyEffect5(ImageView imageView) {
        // Red is 1.2R + 10, so 200 becomes 250 and anything from 205 up clamps at 255; blue drops
        // to 0.85B.
        imageView.setColorFilter(new ColorMatrixColorFilter(new float[]{1.2f, 0, 0, 0, 10, 0, 1.05f, 0, 0, 5, 0, 0, 0.85f, 0, 0, 0, 0, 0, 1, 0}));
    }

    // cool
    public static void applyEffect6(ImageView imageView) {
        imageView.setColorFilter(new ColorMatrixColorFilter(new float[]{0.85f, 0, 0, 0, 0, 0, 1.05f, 0, 0, 5, 0, 0, 1.2f, 0, 10, 0, 0, 0, 1, 0}));
    }

    // faded vintage
    public static void applyEffect7(ImageView imageView) {
        imageView.setColorFilter(new ColorMatrixColorFilter(new float[]{0.6f, 0.3f, 0.1f, 0, 30, 0.2f, 0.7f, 0.1f, 0, 20, 0.2f, 0.3f, 0.4f, 0, 10, 0, 0, 0, 1, 0}));
    }

    // vivid
    public static void applyEffect9(ImageView imageView) {
        // Each row adds up to 1.0, so greys stay as they are while differences between channels
        // grow: (120, 100, 100) becomes (132, 94, 94).
        imageView.setColorFilter(new ColorMatrixColorFilter(new float[]{1.6f, -0.3f, -0.3f, 0, 0, -0.3f, 1.6f, -0.3f, 0, 0, -0.3f, -0.3f, 1.6f, 0, 0, 0, 0, 0, 1, 0}));
    }

    // muted
    public static void applyEffect10(ImageView imageView) {
        imageView.setColorFilter(new ColorMatrixColorFilter(new float[]{0.7f, 0.25f, 0.05f, 0, 0, 0.15f, 0.8f, 0.05f, 0, 0, 0.15f, 0.25f, 0.6f, 0, 0, 0, 0, 0, 1, 0}));
    }

    // red
    public static void applyEffect12(ImageView imageView) {
        imageView.setColorFilter(new ColorMatrixColorFilter(new float[]{1.3f, 0, 0, 0, 30, 0, 0.8f, 0, 0, 0, 0, 0, 0.8f, 0, 0, 0, 0, 0, 1, 0}));
    }

    // green
    public static void applyEffect14(ImageView imageView) {
        imageView.setColorFilter(new ColorMatrixColorFilter(new float[]{0.8f, 0, 0, 0, 0, 0, 1.3f, 0, 0, 30, 0, 0, 0.8f, 0, 0, 0, 0, 0, 1, 0}));
    }

    // blue
    public static void applyEffect15(ImageView imageView) {
        imageView.setColorFilter(new ColorMatrixColorFilter(new float[]{0.8f, 0, 0, 0, 0, 0, 0.8f, 0, 0, 0, 0, 0, 1.3f, 0, 30, 0, 0, 0, 1, 0}));
    }

    // polaroid
    public static void applyEffect16(ImageView imageView) {
        imageView.setColorFilter(new ColorMatrixColorFilter(new float[]{1.438f, -0.062f, -0.062f, 0, 0, -0.122f, 1.378f, -0.122f, 0, 0, -0.016f, -0.016f, 1.483f, 0, 0, 0, 0, 0, 1, 0}));
    }

    // swapped channels
    public static void applyEffect17(ImageView imageView) {
        // Red takes the old blue, green the old red and blue the old green: (10, 20, 30) becomes
        // (30, 10, 20).
        imageView.setColorFilter(new ColorMatrixColorFilter(new float[]{0, 0, 1, 0, 0, 1, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 0, 1, 0}));
    }

    // purple
    public static void applyEffect18(ImageView imageView) {
        imageView.setColorFilter(new ColorMatrixColorFilter(new float[]{1.1f, 0, 0.2f, 0, 10, 0, 0.8f, 0, 0, 0, 0.2f, 0, 1.2f, 0, 20, 0, 0, 0, 1, 0}));
    }

    // two-strip colour
    public static void applyEffect19(ImageView imageView) {
        imageView.setColorFilter(new ColorMatrixColorFilter(new float[]{1.91f, -0.85f, -0.05f, 0, 0, -0.31f, 1.76f, -0.45f, 0, 0, -0.23f, -0.75f, 1.98f, 0, 0, 0, 0, 0, 1, 0}));
    }

    // bright
    public static void applyEffect20(ImageView imageView) {
        // Adds 50 to each colour channel, so 205 and above reach 255.
        imageView.setColorFilter(new ColorMatrixColorFilter(new float[]{1, 0, 0, 0, 50, 0, 1, 0, 0, 50, 0, 0, 1, 0, 50, 0, 0, 0, 1, 0}));
    }

    // dark
    public static void applyEffect21(ImageView imageView) {
        // Multiplies each colour channel by 0.7, so 200 becomes 140.
        imageView.setColorFilter(new ColorMatrixColorFilter(new float[]{0.7f, 0, 0, 0, 0, 0, 0.7f, 0, 0, 0, 0, 0, 0.7f, 0, 0, 0, 0, 0, 1, 0}));
    }

    // high contrast
    public static void applyEffect22(ImageView imageView) {
        // 1.5x - 64 leaves 128 fixed and pushes values away from it: 50 becomes 11, 200 becomes
        // 236.
        imageView.setColorFilter(new ColorMatrixColorFilter(new float[]{1.5f, 0, 0, 0, -64, 0, 1.5f, 0, 0, -64, 0, 0, 1.5f, 0, -64, 0, 0, 0, 1, 0}));
    }
}
