/*
 * Robolectric tests for the text dialog that ImageEditActivity opens from iv_text. Before each
 * test, the setup opens the editor, clicks the text button, idles the looper, and keeps the latest
 * dialog and its afltext preview. The tests check that the preview follows typed text, the font
 * and colour lists, the shadow toggle and the alignment cycle. They also check that done turns the
 * text into a StickerView in main_frm that is saved into the JPEG, and that done with no text
 * warns. One recycler, rvtext, serves both the fonts and the colours, depending on which button
 * was clicked last.
 */
package ama.beardcamlive.beard.man.photo.editor.beardphotoeditor;

import static android.os.Looper.getMainLooper;
import static ama.beardcamlive.beard.man.photo.editor.beardphotoeditor.BeardActivityTest.drawn;
import static ama.beardcamlive.beard.man.photo.editor.beardphotoeditor.BeardActivityTest.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ama.beardcamlive.beard.man.photo.editor.beardphotoeditor.activity.ImageEditActivity;
import ama.beardcamlive.beard.man.photo.editor.beardphotoeditor.view.StickerView;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h1200dp")
public class TextDialogTest {

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();
    private ImageEditActivity editor;
    private Dialog dialog;
    private TextView preview;

    @Before
    public void openTextDialog() throws Exception {
        editor = AppFlow.openEditor(dir.getRoot());
        editor.findViewById(R.id.iv_text).performClick();
        shadowOf(getMainLooper()).idle();
        dialog = ShadowDialog.getLatestDialog();
        preview = dialog.findViewById(R.id.afltext);
    }

    private void click(int id) {
        dialog.findViewById(id).performClick();
        shadowOf(getMainLooper()).idle();
    }

    private void clickItem(int position) {
        RecyclerView list = dialog.findViewById(R.id.rvtext);
        // findViewHolderForAdapterPosition returns null for a row that has not been bound, so the
        // row must be laid out or the call throws NullPointerException.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void previewFollowsTextFontColourShadowAndAlignment() {
        ((EditText) dialog.findViewById(R.id.edtext)).setText("Beard");
        // Typing updates the preview at once, with no click.
        assertEquals("Beard", preview.getText().toString());

        click(R.id.ivchangefont);
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.rvtext).getVisibility());
        // The font list has 2 entries, and each choice gives a different typeface from the one
        // before.
        assertEquals(2, ((RecyclerView) dialog.findViewById(R.id.rvtext)).getAdapter().getItemCount());
        Typeface before = preview.getTypeface();
        clickItem(0);
        Typeface first = preview.getTypeface();
        clickItem(1);
        assertNotEquals(before, first);
        assertNotEquals(first, preview.getTypeface());

        click(R.id.ivchangecolor);
        // After the colour button, the same list holds colours, and position 2 is #e60012.
        clickItem(2);
        assertEquals(Color.parseColor("#e60012"), preview.getCurrentTextColor());

        // Each click toggles the shadow radius between 1.6 and 0.
        click(R.id.ivcircle);
        assertEquals(1.6f, preview.getShadowRadius(), 0);
        click(R.id.ivcircle);
        assertEquals(0f, preview.getShadowRadius(), 0);

        // Alignment cycles left, then right, then centre on each click.
        click(R.id.ivalign);
        assertEquals(Gravity.LEFT, preview.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
        click(R.id.ivalign);
        assertEquals(Gravity.RIGHT, preview.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
        click(R.id.ivalign);
        assertEquals(Gravity.CENTER_HORIZONTAL, preview.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
    }

    @Test
    public void doneTurnsTheTextIntoAStickerThatIsSavedWithThePicture() throws Exception {
        ((EditText) dialog.findViewById(R.id.edtext)).setText("Beard");
        click(R.id.done);
        assertFalse(dialog.isShowing());
        ViewGroup frame = editor.findViewById(R.id.main_frm);
        // The new sticker is the last child of main_frm.
        StickerView sticker = (StickerView) frame.getChildAt(frame.getChildCount() - 1);
        shadowOf(getMainLooper()).idle();

        editor.findViewById(R.id.iv_save).performClick();
        AppFlow.await();
        Bitmap saved = BitmapFactory.decodeFile(ImageEditActivity.urlForShareImage);
        // The loop counts pixels on the JPEG's middle row whose channels are all above 200. More
        // than 10 such pixels is taken as the text having reached the saved picture.
        int white = 0;
        for (int x = 0; x < saved.getWidth(); x++) {
            int c = saved.getPixel(x, saved.getHeight() / 2);
            if (Color.red(c) > 200 && Color.green(c) > 200 && Color.blue(c) > 200) {
                white++;
            }
        }
        assertTrue(white > 10);

        // The text's left end, on the middle row (saving took the border off).
        Bitmap drawn = drawn(sticker);
        int cy = sticker.getHeight() / 2, left = 0;
        // The scan moves right from x = 0 to the first pixel that is not fully transparent. A row
        // with no text at all would run past the width and throw.
        while (Color.alpha(drawn.getPixel(left, cy)) == 0) {
            left++;
        }
        // left > 0 shows that there is empty space before the text.
        assertTrue(left > 0);
        // Cropped to the text, the sticker's delete corner is at the text's top left.
        touch(sticker, MotionEvent.ACTION_DOWN, left + 2, cy);
        touch(sticker, MotionEvent.ACTION_UP, left + 2, cy);
        // The next down, 1 px right of the text's start and 12 px up, hits the delete corner and
        // removes the sticker from its parent.
        touch(sticker, MotionEvent.ACTION_DOWN, left + 1, cy - 12);
        assertNull(sticker.getParent());
    }

    @Test
    public void doneWithoutTextWarnsAndKeepsTheDialogCloseDismissesIt() {
        click(R.id.done);
        // With empty text, done shows this toast and keeps the dialog open.
        assertEquals("Please Add Text...", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        click(R.id.close);
        assertFalse(dialog.isShowing());
    }
}
