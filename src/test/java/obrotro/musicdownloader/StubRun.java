package obrotro.musicdownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import obrotro.musicdownloader.data.db.AppDatabase;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stubsite.StubSite;

/**
 * Points the app's settings at the stub site on this machine, and runs the main looper, through
 * which Retrofit's callbacks and the player's events arrive.
 */
public final class StubRun {

    private static StubSite site;

    private StubRun() {
    }

    public static StubSite site() throws IOException {
        if (site == null) {
            site = StubSite.start(0);
        }
        System.setProperty("musicdownloader.site", site.url());
        System.setProperty("musicdownloader.api", site.url());
        System.setProperty("musicdownloader.thumbnails", site.url());
        return site;
    }

    /**
     * Launches MainActivity as the launcher does, on a new database: the shared instance of an
     * earlier test is dropped.
     */
    public static ActivityController<MainActivity> launchController() throws IOException {
        site();
        ReflectionHelpers.setStaticField(AppDatabase.class, "INSTANCE", null);
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    public static MainActivity launch() throws IOException {
        return launchController().get();
    }

    /** Moves the clock and runs the main looper until the condition holds; false after 10 s. */
    public static boolean runUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }

    /**
     * Waits for the one download that the screen queued, and checks that it fetches the stub's
     * audio of that track into Downloads/obrotroMusic/<title>.mp3 and that the screen said so.
     */
    public static void assertDownloadQueued(Activity activity, String musicId, String title) throws Exception {
        DownloadManager downloads = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        assertTrue(runUntil(() -> shadowOf(downloads).getRequestCount() == 1));
        ShadowDownloadManager.ShadowRequest request = shadowOf(shadowOf(downloads).getRequest(0));
        assertEquals(site().url() + "audio/" + musicId + ".m4a", request.getUri().toString());
        assertEquals(new File(activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "obrotroMusic/" + title + ".mp3").getPath(),
                request.getDestination().getPath());
        assertEquals(activity.getString(R.string.downloading_message), ShadowToast.getTextOfLatestToast());
    }

    /** Waits until the player is shown with that title; false after 10 s. */
    public static boolean playerShows(FragmentActivity activity, String title) throws InterruptedException {
        return runUntil(() -> {
            Fragment player = activity.getSupportFragmentManager().findFragmentByTag("Player");
            return player != null && player.isVisible()
                    && title.equals(((TextView) player.getView().findViewById(R.id.exo_media_text)).getText().toString());
        });
    }

    /** Waits for the list to hold that position, scrolls to it and returns its row. */
    public static View row(RecyclerView list, int position) throws InterruptedException {
        if (!runUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > position)) {
            throw new AssertionError("no row at " + position);
        }
        list.scrollToPosition(position);
        if (!runUntil(() -> list.findViewHolderForAdapterPosition(position) != null)) {
            throw new AssertionError("no row at " + position);
        }
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
