package com.tortafen.chhiwat.maghribiya;

import com.tortafen.chhiwat.maghribiya.activities.ActivityHome;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app from its launcher under Robolectric and prints what home shows. Not part of the
 * default test run: mvn test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    /**
     * It prints rather than asserts, so it passes whenever home starts without throwing.
     */
    @Test
    public void start() {
        ActivityHome home = App.startHome();
        System.out.println("Home: " + home.getTitle());
        System.out.println("Categories: " + App.texts(home.findViewById(R.id.recCategory), R.id.txtName, 2));
        System.out.println("Recipes: " + App.texts(home.findViewById(R.id.recRecipe), R.id.txtName, 2));
    }
}
