/*
 * Drives the detail screen the way a user reaches it, from a search result or the home strip, and
 * checks its title, text, Up navigation and favourite toggle. The second test links the detail
 * screen's writes to the favourites list that home shows, so it depends on the database state that
 * each toggle leaves behind.
 */
package com.tortafen.chhiwat.maghribiya;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tortafen.chhiwat.maghribiya.activities.ActivityDetail;
import com.tortafen.chhiwat.maghribiya.activities.ActivityHome;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class DetailTest {

    @Test
    public void recipeFromSearchShowsNameAndTextAndUpReturnsHome() {
        ActivityHome home = App.startHome();
        // The search is expected to match exactly one recipe, which the next line waits for before
        // tapping.
        RecyclerView recipes = App.search(home, "كسكس");
        App.texts(recipes, R.id.txtName, 1);
        App.tap(recipes.getChildAt(0));

        ActivityDetail detail = App.next(home, ActivityDetail.class);
        assertEquals("كسكس بسبع خضار", detail.getTitle().toString());
        assertEquals("يفور الكسكس ثلاث مرات ويقدم مع المرق وسبع خضار.",
                ((TextView) detail.findViewById(R.id.txtText)).getText().toString());

        // Up must start ActivityHome through the parent_activity extra and finish the detail.
        shadowOf(detail).clickMenuItem(android.R.id.home);
        App.next(detail, ActivityHome.class);
        assertTrue(detail.isFinishing());
    }

    @Test
    public void markedRecipeShowsInFavouritesUntilUnmarked() {
        ActivityHome home = App.startHome();
        RecyclerView strip = home.findViewById(R.id.recRecipe);
        App.texts(strip, R.id.txtName, 2);
        // The strip is in id order, so its first card is the recipe then expected in favourites.
        App.tap(strip.getChildAt(0));
        ActivityDetail detail = App.next(home, ActivityDetail.class);
        Button favorite = detail.findViewById(R.id.btnFavorite);
        assertEquals("أضف إلى المفضلة", favorite.getText().toString());
        App.tap(favorite);
        assertEquals("أزل من المفضلة", favorite.getText().toString());

        // Favourites read the flag from the database, so the list reflects the tap made on the
        // detail screen.
        RecyclerView favorites = App.openMenuItem(home, R.id.action_favorites).findViewById(R.id.recRecipe);
        assertEquals(Arrays.asList("طاجين الدجاج بالزيتون"), App.texts(favorites, R.id.txtName, 1));

        // Tapping the same button again on a fresh detail screen clears the flag, after which the
        // list must be empty.
        App.tap(favorites.getChildAt(0));
        App.tap(App.next(home, ActivityDetail.class).findViewById(R.id.btnFavorite));
        favorites = App.openMenuItem(home, R.id.action_favorites).findViewById(R.id.recRecipe);
        assertEquals(Collections.emptyList(), App.texts(favorites, R.id.txtName, 0));

        // Leaving favourites leaves none of its lists behind in home.
        home.getOnBackPressedDispatcher().onBackPressed();
        // Two Backs pop the two favourites screens pushed above, leaving home with no fragments.
        home.getOnBackPressedDispatcher().onBackPressed();
        App.idle();
        assertEquals(Collections.emptyList(), home.getSupportFragmentManager().getFragments());
    }
}
