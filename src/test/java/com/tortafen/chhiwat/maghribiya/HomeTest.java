/*
 * Checks the first screen after the splash: the two main category cards with their images, and the
 * recipe strip whose taps open the detail screen.
 */
package com.tortafen.chhiwat.maghribiya;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.tortafen.chhiwat.maghribiya.activities.ActivityDetail;
import com.tortafen.chhiwat.maghribiya.activities.ActivityHome;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Test
    public void startShowsMainCategoryCards() {
        ActivityHome home = App.startHome();
        RecyclerView categories = home.findViewById(R.id.recCategory);

        // Main categories come in id order from the query with parent "0".
        assertEquals(Arrays.asList("الأطباق الرئيسية", "الحلويات"), App.texts(categories, R.id.txtName, 2));
        ImageView fromDrawable = categories.getChildAt(0).findViewById(R.id.imgImage);
        ImageView fromUrl = categories.getChildAt(1).findViewById(R.id.imgImage);
        // The variable names tell which card's image comes from a drawable and which from a URL;
        // each pixel check pins the image that card ends up showing.
        assertEquals(0xFFC45A2B, ((BitmapDrawable) fromDrawable.getDrawable()).getBitmap().getPixel(0, 0));
        assertEquals(0xFFBDBDBD, ((BitmapDrawable) fromUrl.getDrawable()).getBitmap().getPixel(0, 0));
    }

    @Test
    public void recipeStripShowsTwoRecipesAndOpensDetail() {
        ActivityHome home = App.startHome();
        RecyclerView strip = home.findViewById(R.id.recRecipe);

        // The strip lists all recipes in id order; tapping the second must open that same recipe.
        assertEquals(Arrays.asList("طاجين الدجاج بالزيتون", "طاجين اللحم بالبرقوق"), App.texts(strip, R.id.txtName, 2));
        App.tap(strip.getChildAt(1));
        ActivityDetail detail = App.next(home, ActivityDetail.class);
        assertEquals("طاجين اللحم بالبرقوق", detail.getTitle().toString());
    }
}
