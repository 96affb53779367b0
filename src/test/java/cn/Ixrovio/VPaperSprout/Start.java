/*
 * Drives Main as a demo rather than a check. Button names from -Dpress, separated by commas, are
 * pressed in order, and the label is printed after each step. Afterwards it saves any wallpaper
 * that was set, plus a screenshot of the window, or of a dialog given by -Dalert, as PNG files
 * under target. NATIVE graphics mode makes drawing produce real pixels.
 */
package cn.Ixrovio.VPaperSprout;

import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.Button;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

// The start (see README): Robolectric, the host here, launches Main and presses -Dpress's buttons.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class Start
{
    @Test
    public void start() throws Exception
    {
        Main main = Robolectric.setupActivity(Main.class);
        View screen = main.getWindow().getDecorView();
        // The open prefix prints the starting label first: with no property, "open," splits to
        // just open, and with press=next,set the steps are open, next, set.
        for (String name : ("open," + System.getProperty("press", "")).split(","))
        {
            // Any name other than next or prev, including a misspelling, presses set.
            if (!name.equals("open"))
                main.findViewById(name.equals("next") ? R.id.ID_NEXT_BUTTON
                        : name.equals("prev") ? R.id.ID_PREV_BUTTON : R.id.ID_SET_BUTTON).performClick();
            // Only set waits, up to 100 polls of 50 ms, for the activity to finish.
            for (int i = 0; name.equals("set") && i < 100 && !main.isFinishing(); i++)
                Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println(name + ": " + ((Button)main.findViewById(R.id.ID_SET_BUTTON)).getText()
                    + (main.isFinishing() ? " (closed)" : ""));
        }
        Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(main)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        // Null when set was never pressed, so no file is written.
        if (wallpaper != null)
            wallpaper.compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream("target/wallpaper.png"));
        if (System.getProperty("alert") != null)
        {
            main.alertString(System.getProperty("alert"));
            // The shot switches to the dialog's window instead of the activity's.
            screen = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        }
        // Runs posted work, such as showing the dialog, before the view's size is read.
        shadowOf(Looper.getMainLooper()).idle();
        // A view with zero width or height would make createBitmap throw.
        Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(shot));
        shot.compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream("target/screen.png"));
    }
}
