package com.tortafen.chhiwat.maghribiya;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.tortafen.chhiwat.maghribiya.activities.ActivityHome;
import com.tortafen.chhiwat.maghribiya.activities.ActivitySplash;

import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Test helpers: the app's start, the activity a screen opens, and what a list shows.
 */
final class App {

    /**
     * What a background thread of the app threw since the last start, if anything.
     */
    private static volatile Throwable backgroundFailure;

    static ActivityHome startHome() {
        backgroundFailure = null;
        Thread.setDefaultUncaughtExceptionHandler((thread, failure) -> backgroundFailure = failure);
        return next(Robolectric.setupActivity(ActivitySplash.class), ActivityHome.class);
    }

    /**
     * Starts the activity that the given one opened last, after checking its class.
     */
    static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /**
     * Runs the main looper, moving its clock on, until the list shows the given number of rows
     * (background loads take a second or two), or gives up after some seconds.
     */
    static List<String> texts(RecyclerView list, int textId, int rows) {
        for (int i = 0; i < 100; i++) {
            idle();
            if (list.getChildCount() == rows && list.isShown()) {
                break;
            }
        }
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(textId)).getText().toString());
        }
        return texts;
    }

    /**
     * The view of the screen that home shows on top of its cards.
     */
    static View shown(ActivityHome home) {
        shadowOf(Looper.getMainLooper()).idle();
        return home.getSupportFragmentManager().findFragmentById(R.id.fragment_container).getView();
    }

    /**
     * Submits the text in home's search field and returns the list of results.
     */
    static RecyclerView search(ActivityHome home, String text) {
        idle();
        Toolbar toolbar = home.findViewById(R.id.toolbar);
        ((SearchView) toolbar.getMenu().findItem(R.id.action_search).getActionView()).setQuery(text, true);
        return shown(home).findViewById(R.id.recRecipe);
    }

    static View openMenuItem(ActivityHome home, int itemId) {
        shadowOf(home).clickMenuItem(itemId);
        return shown(home);
    }

    /**
     * Lets the app work for a moment, and fails if one of its background threads has failed.
     */
    static void idle() {
        try {
            Thread.sleep(50);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        if (backgroundFailure != null) {
            throw new AssertionError("Background failure", backgroundFailure);
        }
    }

    static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
