/*
 * Checks the Main activity under Robolectric. Each test gets its own activity, presses buttons
 * through press, and reads the result back through assertShows, which checks both the set button's
 * label and the pixels of the shown image. The label carries a 1-based position out of 8, and the
 * image is compared with an asset decoded again from the same assets. The tests cover the opening
 * screen, stepping in both directions, the limits at both ends, the alert dialog, and setting the
 * wallpaper.
 */
package cn.Ixrovio.VPaperSprout;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.Button;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

// Robolectric adds the framework's assets: 5 png after ours (N = 8) and .pb files.
@RunWith(RobolectricTestRunner.class)
public class MainTest
{
    /**
     * JUnit builds a new instance for every test, so each test starts from a freshly created and
     * resumed activity at position 1.
     */
    private Main main = Robolectric.setupActivity(Main.class);

    private void press(int id)
    {
        main.findViewById(id).performClick();
        // Draining the main looper runs anything the click posted, so assertions see the updated
        // views.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void assertShows(int position, String image) throws Exception
    {
        // The second image, for example, must read 当前：2/8 设为壁纸.
        assertEquals("当前：" + position + "/8 设为壁纸", ((Button)main.findViewById(R.id.ID_SET_BUTTON)).getText());
        Bitmap shown = ((BitmapDrawable)((ImageView)main.findViewById(R.id.ID_IMAGE_VIEW)).getDrawable()).getBitmap();
        // sameAs compares size, config and every pixel, so a scaled or recoloured bitmap fails.
        assertTrue(shown.sameAs(BitmapFactory.decodeStream(main.getAssets().open(image))));
    }

    @Test
    public void opensOnTheFirstImage() throws Exception
    {
        assertShows(1, "1.png");
        // All three buttons start with a background alpha of 50 out of 255.
        for (int id : new int[] {R.id.ID_NEXT_BUTTON, R.id.ID_PREV_BUTTON, R.id.ID_SET_BUTTON})
            assertEquals(50, main.findViewById(id).getBackground().getAlpha());
    }

    @Test
    public void nextAndPrevStep() throws Exception
    {
        press(R.id.ID_NEXT_BUTTON);
        assertShows(2, "2.jpg");
        press(R.id.ID_NEXT_BUTTON);
        // Going next then prev lands back on 2, so each direction moves by exactly one.
        press(R.id.ID_PREV_BUTTON);
        assertShows(2, "2.jpg");
    }

    @Test
    public void stepsStopAtBothEndsAndSkipOtherNames() throws Exception
    {
        // Prev at position 1 stays on 1.
        press(R.id.ID_PREV_BUTTON);
        assertShows(1, "1.png");
        // Eight presses from 1 would reach 9 without an upper stop, so ending on 8 shows the limit
        // holds.
        for (int i = 0; i < 8; i++)
            press(R.id.ID_NEXT_BUTTON);
        assertShows(8, "webkit/android-weberror.png");
    }

    @Test
    public void alertStringShowsAMessageThatOkCloses()
    {
        main.alertString("hello");
        AlertDialog dialog = (AlertDialog)ShadowDialog.getLatestDialog();
        assertEquals("hello", shadowOf(dialog).getMessage());
        assertTrue(dialog.isShowing());
        // The dialog's OK is the negative button, and it dismisses once the looper idles.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void setButtonSetsTheShownImageAsWallpaperAndCloses() throws Exception
    {
        press(R.id.ID_NEXT_BUTTON);
        press(R.id.ID_SET_BUTTON);
        // Finishing does not happen within the click and the idle, so the test polls up to 100
        // times at 50 ms, about 5 seconds.
        for (int i = 0; i < 100 && !main.isFinishing(); i++)
            Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.isFinishing());
        // The last dialog shown must be closed by the time the activity finishes.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The shadow keeps the bitmap set for FLAG_SYSTEM, which should be 2.jpg, since one next
        // press made it the shown image.
        Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(main)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        assertTrue(wallpaper.sameAs(BitmapFactory.decodeStream(main.getAssets().open("2.jpg"))));
    }
}
