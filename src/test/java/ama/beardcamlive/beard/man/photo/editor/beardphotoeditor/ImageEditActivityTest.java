/*
 * Robolectric tests for ImageEditActivity. Before each test, AppFlow.openEditor opens the editor
 * from a new temporary folder. The tests cover the effect list, the brightness and contrast
 * panels, stickers in fl_sticker, saving a JPEG under external storage, the hand-off to
 * ShareImageActivity, and the back button. Filter changes are measured with background(), one
 * pixel of main_frm that shows the photo's blue background, using the pixel helpers from
 * BeardActivityTest. click idles the main looper after each click so that posted work runs before
 * the asserts.
 */
package ama.beardcamlive.beard.man.photo.editor.beardphotoeditor;

import static android.os.Looper.getMainLooper;
import static ama.beardcamlive.beard.man.photo.editor.beardphotoeditor.BeardActivityTest.drag;
import static ama.beardcamlive.beard.man.photo.editor.beardphotoeditor.BeardActivityTest.pixel;
import static ama.beardcamlive.beard.man.photo.editor.beardphotoeditor.BeardActivityTest.touch;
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
import ama.beardcamlive.beard.man.photo.editor.beardphotoeditor.activity.ShareImageActivity;
import ama.beardcamlive.beard.man.photo.editor.beardphotoeditor.splashExit.adclass.Constant;
import ama.beardcamlive.beard.man.photo.editor.beardphotoeditor.view.HorizontalListView;
import ama.beardcamlive.beard.man.photo.editor.beardphotoeditor.view.StickerView;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h1200dp")
public class ImageEditActivityTest {

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();
    private ImageEditActivity editor;
    private ImageView image;

    @Before
    public void openEditor() throws Exception {
        editor = AppFlow.openEditor(dir.getRoot());
        image = editor.findViewById(R.id.iv_img);
    }

    /**
     * Idling after performClick runs handlers that the click posted, such as panel changes and
     * sticker layout.
     */
    private void click(int id) {
        editor.findViewById(id).performClick();
        shadowOf(getMainLooper()).idle();
    }

    // A point of the photo's blue background, as the frame shows it.
    private int background() {
        // x = 20 at half the height lands on the blue background and not on a sticker.
        View frame = editor.findViewById(R.id.main_frm);
        return pixel(frame, 20, frame.getHeight() / 2);
    }

    private boolean shows(int id) {
        // Only VISIBLE counts: both INVISIBLE and GONE give false.
        return editor.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void opensWithThePictureFromTheBeardScreenAndTheBanner() {
        // The editor shows the very bitmap object that the beard screen left in its static field.
        assertSame(BeardActivity.bitmap, ((BitmapDrawable) image.getDrawable()).getBitmap());
        FrameLayout banner = editor.findViewById(R.id.adMobView);
        assertTrue(banner.getChildAt(0) instanceof AdView);
        // The bottom panel starts hidden.
        assertFalse(shows(R.id.ll_bottom));
    }

    @Test
    public void effectListAppliesItsEffectAndPositionZeroClearsIt() {
        int blue = background();
        click(R.id.iv_effect);
        assertTrue(shows(R.id.ll_effect));
        HorizontalListView effects = editor.findViewById(R.id.hlv_effect);

        // Arguments are view, position and id; the view may be null. Position 1 turns the blue
        // grey, so red and blue end up within 2 of each other.
        effects.performItemClick(null, 1, 1);
        int grey = background();
        assertEquals(Color.red(grey), Color.blue(grey), 2);
        effects.performItemClick(null, 2, 2);
        assertNotEquals(grey, background());
        // Position 0 brings back the unfiltered picture exactly.
        effects.performItemClick(null, 0, 0);
        assertEquals(blue, background());
    }

    @Test
    public void brightnessAndContrastChangeThePictureDoneKeepsItCloseRestores() {
        int blue = background();
        click(R.id.iv_brightness);
        ((SeekBar) editor.findViewById(R.id.seek_bright)).setProgress(200);
        int brighter = background();
        // Progress 200 raises red by 75, within 2.
        assertEquals(Color.red(blue) + 75, Color.red(brighter), 2);
        click(R.id.done_bright);
        assertFalse(shows(R.id.ll_brightness));
        // Done replaces the shown bitmap with a new one that holds the brightness.
        assertNotSame(BeardActivity.bitmap, ((BitmapDrawable) image.getDrawable()).getBitmap());
        assertEquals(brighter, background());

        click(R.id.iv_contarst);
        ((SeekBar) editor.findViewById(R.id.seek_cont)).setProgress(30);
        assertNotEquals(brighter, background());
        click(R.id.close_cont);
        assertFalse(shows(R.id.ll_cont));
        // After close, the frame shows the first sampled colour again.
        assertEquals(blue, background());
    }

    @Test
    public void doneBakesThePictureWithoutTheStickerAboveIt() {
        // The centre of iv_img is sampled before any sticker is added.
        int centre = pixel(image, image.getWidth() / 2, image.getHeight() / 2);
        click(R.id.iv_sticker);
        ((HorizontalListView) editor.findViewById(R.id.hlv_sticker)).performItemClick(null, 0, 0);
        click(R.id.iv_brightness);
        click(R.id.done_bright);
        // Baking with done leaves the centre unchanged, so a sticker above the image is not drawn
        // into its bitmap.
        assertEquals(centre, pixel(image, image.getWidth() / 2, image.getHeight() / 2));
    }

    @Test
    public void aStickerIsAddedDraggedAndScaled() {
        click(R.id.iv_sticker);
        ((HorizontalListView) editor.findViewById(R.id.hlv_sticker)).performItemClick(null, 0, 0);
        shadowOf(getMainLooper()).idle();
        FrameLayout frame = editor.findViewById(R.id.fl_sticker);
        StickerView sticker = (StickerView) frame.getChildAt(0);
        // The expected colour is s1's pixel at (64,64), the same point that the sticker shows at
        // its centre.
        int colour = BitmapFactory.decodeResource(editor.getResources(), R.drawable.s1).getPixel(64, 64);
        int cx = sticker.getWidth() / 2, cy = sticker.getHeight() / 2;
        assertEquals(colour, pixel(sticker, cx, cy));

        // Dragging the frame from the sticker's centre moves the sticker 100 px right, so the old
        // centre becomes transparent.
        drag(frame, cx, cy, 100, 0);
        assertEquals(colour, pixel(sticker, cx + 100, cy));
        assertEquals(0, Color.alpha(pixel(sticker, cx, cy)));

        // The bottom right handle, pulled twice as far from the centre, doubles the size.
        drag(frame, cx + 164, cy + 64, 64, 64);
        // The centre is now cx + 100. cx + 190 lies 90 px right of it, past the unscaled 64 px
        // reach, so it is covered only because the size doubled.
        assertEquals(colour, pixel(sticker, cx + 190, cy));
    }

    @Test
    public void oneStickerIsInEditAtATimeAndItsHandlesBringToTopAndDelete() {
        click(R.id.iv_sticker);
        HorizontalListView stickers = editor.findViewById(R.id.hlv_sticker);
        // Items 1 and 2 give two stickers: the first is child 0 and the second, on top, is child
        // 1.
        stickers.performItemClick(null, 1, 1);
        stickers.performItemClick(null, 2, 2);
        shadowOf(getMainLooper()).idle();
        FrameLayout frame = editor.findViewById(R.id.fl_sticker);
        StickerView first = (StickerView) frame.getChildAt(0), second = (StickerView) frame.getChildAt(1);
        int cx = first.getWidth() / 2, cy = first.getHeight() / 2;
        // Only the sticker in edit moves, and that is the second, shifted 200 px right. Its top
        // left delete corner is then at cx + 137, cy - 63.
        drag(frame, cx, cy, 200, 0);

        // The first is not in edit: its delete corner puts it in edit instead of deleting it.
        touch(frame, MotionEvent.ACTION_DOWN, cx - 63, cy - 63);
        assertEquals(2, frame.getChildCount());
        // Now in edit, its top handle brings it to the top.
        touch(frame, MotionEvent.ACTION_DOWN, cx + 63, cy - 63);
        assertSame(first, frame.getChildAt(1));
        // The second left edit: its delete corner does not delete it.
        touch(frame, MotionEvent.ACTION_DOWN, cx + 137, cy - 63);
        assertEquals(2, frame.getChildCount());

        // Tapping the frame takes the border off: the first's delete corner no longer deletes.
        editor.findViewById(R.id.main_frm).performClick();
        touch(frame, MotionEvent.ACTION_DOWN, cx + 137, cy - 63);
        // The first touch puts the second sticker back in edit, and the repeat on its corner
        // deletes it, leaving only the first.
        touch(frame, MotionEvent.ACTION_DOWN, cx + 137, cy - 63);
        assertEquals(1, frame.getChildCount());
        assertSame(first, frame.getChildAt(0));
    }

    @Test
    public void saveWritesTheJpegAndTheShareScreenSendsItOrGoesHome() throws Exception {
        click(R.id.iv_save);
        // The test waits with AppFlow.await before it reads the file that the save wrote.
        AppFlow.await();

        // The static urlForShareImage holds the saved file's path.
        File saved = new File(ImageEditActivity.urlForShareImage);
        assertEquals(new File(Environment.getExternalStorageDirectory(), Constant.Edit_Folder_name), saved.getParentFile());
        Bitmap jpeg = BitmapFactory.decodeFile(saved.getPath());
        // The frame is cropped to its visible pixels: the picture.
        assertEquals(image.getWidth(), jpeg.getWidth());
        assertEquals(image.getHeight(), jpeg.getHeight());
        // The gallery is asked to scan that file.
        assertEquals(Uri.fromFile(saved), shadowOf(editor).getBroadcastIntents().get(0).getData());

        Intent next = shadowOf(editor).getNextStartedActivity();
        assertEquals(ShareImageActivity.class.getName(), next.getComponent().getClassName());
        // The share screen is built from the intent that the editor started, so it gets the same
        // extras.
        ShareImageActivity share = Robolectric.buildActivity(ShareImageActivity.class, next).setup().get();
        Bitmap shown = ((BitmapDrawable) ((ImageView) share.findViewById(R.id.iv_share_img)).getDrawable()).getBitmap();
        assertEquals(jpeg.getWidth(), shown.getWidth());

        share.findViewById(R.id.btn_share).performClick();
        // The share button starts a chooser, and the SEND intent rides in its EXTRA_INTENT.
        Intent send = shadowOf(share).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertTrue(stream.getPath().endsWith(saved.getName()));

        share.findViewById(R.id.btn_home).performClick();
        // Home finishes the share screen with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(share).getResultCode());
        assertTrue(share.isFinishing());
        // When that result is fed back to the editor, the editor finishes too.
        shadowOf(editor).receiveResult(next, Activity.RESULT_OK, null);
        assertTrue(editor.isFinishing());
    }

    @Test
    public void aSaveThatCannotBeWrittenSaysSoAndOpensNoShareScreen() throws Exception {
        // A file stands where the folder goes, so the JPEG cannot be written.
        File folder = new File(Environment.getExternalStorageDirectory(), Constant.Edit_Folder_name);
        folder.getParentFile().mkdirs();
        // An empty file takes the folder's name, so no directory can be made there.
        folder.createNewFile();
        // Activities started earlier are cleared, so the null assert below concerns only this
        // save.
        shadowOf(editor).clearNextStartedActivities();
        click(R.id.iv_save);
        AppFlow.await();

        assertEquals(editor.getString(R.string.error_while_saving), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(editor).getNextStartedActivity());
    }

    @Test
    public void backClosesAnOpenPanelFirstThenLeaves() {
        click(R.id.iv_effect);
        // The first back closes the open effect panel and keeps the screen; only the second back
        // finishes it.
        click(R.id.iv_back);
        assertFalse(shows(R.id.ll_effect));
        assertFalse(editor.isFinishing());
        click(R.id.iv_back);
        assertTrue(editor.isFinishing());
    }
}
