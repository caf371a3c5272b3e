/*
 * Renders the trend screen once and saves it as an image. It starts the StubSite through StubRun,
 * builds MainActivity, and polls the main looper until the trend list's adapter holds more than
 * one item. A second StubRun.runUntil, whose condition never holds, then runs all 500 of its
 * rounds so images can finish loading. The decor view is then measured and laid out again at its
 * current size, the titles of the attached rows are printed, and the window is drawn into a bitmap
 * that is written out as PNG.
 */
package obrotro.musicdownloader;

import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: launches MainActivity under Robolectric against the stub site, prints the titles
 * that the trend screen lists and saves the window as target/start.png.
 * mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h900dp")
public class StartApp {

    @Test
    public void start() throws Exception {
        // Called before the activity is built so that the musicdownloader.* system properties it
        // sets already hold the site's URL.
        System.out.println("stub site at " + StubRun.site().url());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.trendRecylerView);
        assertTrue("the trend list did not load",
                StubRun.runUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 1));
        // Give the thumbnails time to arrive.
        StubRun.runUntil(() -> false);

        View window = activity.getWindow().getDecorView();
        window.measure(View.MeasureSpec.makeMeasureSpec(window.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(window.getHeight(), View.MeasureSpec.EXACTLY));
        window.layout(0, 0, window.getWidth(), window.getHeight());
        System.out.println("Trend screen lists:");
        // getChildCount covers only attached rows, so rows off screen are not printed, and a child
        // without trendMusicTitle is skipped.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.trendMusicTitle);
            if (title != null) {
                System.out.println("  " + title.getText());
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("window saved as target/start.png");
    }
}
