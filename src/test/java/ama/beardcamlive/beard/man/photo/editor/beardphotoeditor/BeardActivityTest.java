/*
 * Robolectric tests drive BeardActivity through the AppFlow helpers: a photo file is opened, then
 * the fitted bitmap, the found face rectangle and the dialogs are checked. A chosen beard becomes
 * a ResizableStickerView that the tests touch, reset, delete and render to pixels. The touch,
 * drag, drawn and pixel helpers are static so that the other test classes can import them. Native
 * graphics and a fixed 800dp by 1200dp screen make the exact sizes and pixel reads repeatable. The
 * number given to AppFlow.photo sets the face: 40 gives one face that is found, 120 a face that
 * reaches the edge, and 240 no face.
 */
package ama.beardcamlive.beard.man.photo.editor.beardphotoeditor;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ama.beardcamlive.beard.man.photo.editor.beardphotoeditor.activity.BeardActivity;
import ama.beardcamlive.beard.man.photo.editor.beardphotoeditor.activity.ImageEditActivity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.msl.demo.view.ResizableStickerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h1200dp")
public class BeardActivityTest {

    /**
     * Each test gets a fresh directory for its photo file, and JUnit deletes the directory
     * afterwards.
     */
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    /**
     * Builds one event whose down time and event time are both now, with meta state 0, and hands
     * it straight to the view. The parent's hit-testing is skipped, so x and y are in the view's
     * own coordinates.
     */
    static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    /**
     * Makes a single move step, so the view gets the whole offset in one event. For example,
     * drag(v, 50, 100, 30, 20) sends down at (50,100), then move and up at (80,120).
     */
    static void drag(View view, float x, float y, float dx, float dy) {
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        touch(view, MotionEvent.ACTION_MOVE, x + dx, y + dy);
        touch(view, MotionEvent.ACTION_UP, x + dx, y + dy);
    }

    /**
     * Renders the view at its laid-out size. It needs a prior layout, because a width or height of
     * 0 makes createBitmap throw.
     */
    static Bitmap drawn(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Renders afresh on each call, so the pixel shows the view's state at that moment, such as a
     * border drawn only while the view is touched.
     */
    static int pixel(View view, int x, int y) {
        return drawn(view).getPixel(x, y);
    }

    private int beardColour(BeardActivity beard, int position) {
        // Position 0 maps to beard32 and 1 to beard33; any other position throws
        // ArrayIndexOutOfBoundsException.
        int resId = new int[]{R.drawable.beard32, R.drawable.beard33}[position];
        return BitmapFactory.decodeResource(beard.getResources(), resId).getPixel(100, 185);
    }

    @Test
    public void photoIsFittedShownAndItsFaceFound() throws Exception {
        BeardActivity beard = AppFlow.openBeard(AppFlow.photo(dir.getRoot(), 40));

        // 200 x 240 fitted into 798 x 1088: one scale for both sides.
        assertEquals(798, beard.orgBit.getWidth());
        // The 200 by 240 photo is fitted at a scale of 798 / 200 = 3.99, and 240 × 3.99 = 957.6
        // rounds to 958.
        assertEquals(958, beard.orgBit.getHeight());
        assertSame(beard.orgBit, ((BitmapDrawable) beard.main_image.getDrawable()).getBitmap());
        assertEquals(1, beard.numOfFace);
        // The face was drawn at photo coordinates 60 to 140 across and 40 to 160 down. Each side
        // is scaled by 3.99 and checked within 4 px.
        assertEquals(60 * 3.99, beard.detRet.getLeft(), 4);
        assertEquals(140 * 3.99, beard.detRet.getRight(), 4);
        assertEquals(40 * 3.99, beard.detRet.getTop(), 4);
        assertEquals(160 * 3.99, beard.detRet.getBottom(), 4);
        // By the time openBeard returns, the last dialog shown is closed.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aChosenBeardIsMorphedOntoTheFaceAsASticker() throws Exception {
        BeardActivity beard = AppFlow.openBeard(AppFlow.photo(dir.getRoot(), 40));
        AppFlow.chooseBeard(beard, 0);

        ResizableStickerView riv = beard.riv;
        assertSame(beard.txt_stkr_rel, riv.getParent());
        assertEquals(beard.detRet.getLeft(), riv.getX(), 0);
        assertEquals(beard.detRet.getTop(), riv.getY(), 0);
        // The sticker starts at the face rectangle's top left, and its width equals the face
        // width.
        assertEquals(beard.detRet.getRight() - beard.detRet.getLeft(), riv.getWidth());
        // The chin point is the horizontal middle, 10 px above the sticker's bottom edge.
        int chinX = riv.getWidth() / 2, chinY = riv.getHeight() - 10;
        assertEquals(beardColour(beard, 0), pixel(riv, chinX, chinY));

        // A second choice reuses the same view and only swaps the beard it draws.
        AppFlow.chooseBeard(beard, 1);
        assertSame(riv, beard.riv);
        assertEquals(beardColour(beard, 1), pixel(riv, chinX, chinY));
    }

    @Test
    public void stickerDragsResizesAndShowsItsBorderWhileTouched() throws Exception {
        BeardActivity beard = AppFlow.openBeard(AppFlow.photo(dir.getRoot(), 40));
        AppFlow.chooseBeard(beard, 0);
        ResizableStickerView riv = beard.riv;
        float x = riv.getX();
        int width = riv.getWidth();
        // Corner (2,2) is where the red border shows; before any touch it is not red.
        assertNotEquals(Color.RED, pixel(riv, 2, 2));

        // A drag that starts inside the sticker moves it 30 px right, and the border stays red
        // after the up event.
        drag(riv, width / 2f, 100, 30, 20);
        assertEquals(x + 30, riv.getX(), 0.5);
        assertEquals(Color.RED, pixel(riv, 2, 2));

        // Starting 5 px inside the bottom right corner resizes instead of moving: the width grows
        // by the 20 px dx and x stays put. Idling the looper lets the new size be laid out.
        drag(riv, width - 5, riv.getHeight() - 5, 20, 10);
        shadowOf(getMainLooper()).idle();
        assertEquals(width + 20, riv.getWidth());
        assertEquals(x + 30, riv.getX(), 0.5);

        // A touch on the photo outside the sticker takes the border off.
        touch(beard.main_image, MotionEvent.ACTION_DOWN, 5, 5);
        assertNotEquals(Color.RED, pixel(riv, 2, 2));
    }

    @Test
    public void resetPutsTheStickerBackAndDeleteRemovesIt() throws Exception {
        BeardActivity beard = AppFlow.openBeard(AppFlow.photo(dir.getRoot(), 40));
        AppFlow.chooseBeard(beard, 0);
        ResizableStickerView riv = beard.riv;
        int width = riv.getWidth();
        drag(riv, width / 2f, 100, 30, 20);
        drag(riv, width - 5, riv.getHeight() - 5, 20, 10);

        // Reset, after the move and resize above, returns the sticker to the face rectangle and
        // its first width.
        beard.findViewById(R.id.btn_reset).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(beard.detRet.getLeft(), riv.getX(), 0);
        assertEquals(beard.detRet.getTop(), riv.getY(), 0);
        assertEquals(width, riv.getWidth());

        // A drag with no offset only touches the sticker, so its border and corner handles show.
        drag(riv, width / 2f, 100, 0, 0);
        // A down event at the top left corner (5,5) deletes the sticker: it leaves its parent and
        // the activity drops its reference.
        touch(riv, MotionEvent.ACTION_DOWN, 5, 5);
        assertNull(riv.getParent());
        assertNull(beard.riv);
        // With no sticker left, choosing a beard builds a new view.
        AppFlow.chooseBeard(beard, 1);
        assertNotSame(riv, beard.riv);
        assertSame(beard.txt_stkr_rel, beard.riv.getParent());
    }

    @Test
    public void doneDrawsThePictureAndOpensTheEditorWhenNoAdFills() throws Exception {
        BeardActivity beard = AppFlow.openBeard(AppFlow.photo(dir.getRoot(), 40));
        AppFlow.chooseBeard(beard, 0);
        beard.findViewById(R.id.btn_done).performClick();

        // BeardActivity.bitmap is a static capture of main_rel at main_rel's size, which
        // ImageEditActivity later shows.
        assertEquals(beard.main_rel.getWidth(), BeardActivity.bitmap.getWidth());
        assertEquals(beard.main_rel.getHeight(), BeardActivity.bitmap.getHeight());
        // At y = 100, above the face top near 160, no sticker covers the point, so the capture
        // matches the photo there.
        assertEquals(beard.orgBit.getPixel(400, 100), BeardActivity.bitmap.getPixel(400, 100));
        // No interstitial loads, so done starts the editor directly.
        assertEquals(ImageEditActivity.class.getName(), shadowOf(beard).getNextStartedActivity().getComponent().getClassName());

        beard.findViewById(R.id.btn_back).performClick();
        assertTrue(beard.isFinishing());
    }

    @Test
    public void aPictureThatCannotBeReadClosesTheScreen() throws Exception {
        // A file that does not exist cannot be decoded, so the screen shows the error toast and
        // finishes.
        BeardActivity beard = AppFlow.openBeard(Uri.fromFile(new File(dir.getRoot(), "missing.jpg")));

        assertEquals(beard.getString(R.string.error_while_saving), ShadowToast.getTextOfLatestToast());
        assertTrue(beard.isFinishing());
    }

    @Test
    public void aPictureWithoutAFaceShowsTheFaceErrorAndOkCloses() throws Exception {
        BeardActivity beard = AppFlow.openBeard(AppFlow.photo(dir.getRoot(), 240));

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(beard.getString(R.string.face_err_title), shadowOf(dialog).getTitle().toString());
        // Negative is the dialog's OK button here; its handler runs on the looper, so the test
        // idles the looper before checking that the screen finishes.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(beard.isFinishing());
    }

    @Test
    public void aFaceReachingTheEdgeShowsThePhotoError() throws Exception {
        BeardActivity beard = AppFlow.openBeard(AppFlow.photo(dir.getRoot(), 120));

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(beard.getString(R.string.photo_error_1), shadowOf(dialog).getMessage().toString());
    }

    @Test
    public void aFailedMorphWarnsAndAddsNoSticker() throws Exception {
        BeardActivity beard = AppFlow.openBeard(AppFlow.photo(dir.getRoot(), 40));
        // An empty point list makes the morph fail, so a toast warns and no sticker is created.
        beard.beardPoints = new ArrayList<>();
        AppFlow.chooseBeard(beard, 0);

        assertEquals(beard.getString(R.string.face_err_warnn), ShadowToast.getTextOfLatestToast());
        assertNull(beard.riv);
    }
}
