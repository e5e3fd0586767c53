/*
 * Walks the navigation paths of ActivityHome: a main category to its sub-categories to their
 * recipes and back, search by name, and the contact form. Each screen is found through the
 * fragment container, and App.idle runs the main looper and fails on any background error, so
 * every step also checks that loads finish without throwing.
 */
package com.tortafen.chhiwat.maghribiya;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.tortafen.chhiwat.maghribiya.activities.ActivityHome;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class NavigationTest {

    @Test
    public void categoryCardListsSubCategoriesWhoseTapListsRecipesAndBackReturnsHome() {
        ActivityHome home = App.startHome();
        RecyclerView categories = home.findViewById(R.id.recCategory);
        App.texts(categories, R.id.txtName, 2);
        // Opens FragmentCategories in "sub" mode for the first main category.
        App.tap(categories.getChildAt(0));

        RecyclerView subCategories = App.shown(home).findViewById(R.id.recycler_view);
        assertEquals(Arrays.asList("الطواجن", "الكسكس"), App.texts(subCategories, R.id.txtCategory, 2));
        // One back stack entry is enough to hide the home cards.
        assertEquals(View.GONE, home.findViewById(R.id.home_content).getVisibility());

        // Choosing a sub-category goes through onCategorySelected to FragmentRecipes for that
        // category.
        App.tap(subCategories.getChildAt(0));
        RecyclerView recipes = App.shown(home).findViewById(R.id.recRecipe);
        assertEquals(Arrays.asList("طاجين الدجاج بالزيتون", "طاجين اللحم بالبرقوق"), App.texts(recipes, R.id.txtName, 2));

        // Two Backs pop the recipe list and the sub-category list, emptying the stack so the cards
        // show again.
        home.getOnBackPressedDispatcher().onBackPressed();
        home.getOnBackPressedDispatcher().onBackPressed();
        App.idle();
        assertEquals(View.VISIBLE, home.findViewById(R.id.home_content).getVisibility());
        // The sub-category list's reload, left by the second Back, still ends well.
        for (int i = 0; i < 30; i++) {
            // Each call would throw if a background thread left running by the popped screens had
            // failed.
            App.idle();
        }
    }

    @Test
    public void searchShowsOnlyRecipesWhoseNameHoldsTheText() {
        ActivityHome home = App.startHome();
        // Only one of the recipes holds this text in its name, so exactly one result is expected.
        RecyclerView recipes = App.search(home, "اللحم");
        assertEquals(Arrays.asList("طاجين اللحم بالبرقوق"), App.texts(recipes, R.id.txtName, 1));
    }

    @Test
    public void contactFormSendsMailThroughChooserAndConfirms() {
        ActivityHome home = App.startHome();
        View form = App.openMenuItem(home, R.id.action_contact);
        ((EditText) form.findViewById(R.id.editTextNaam)).setText("سعيد");
        ((EditText) form.findViewById(R.id.editTextMail)).setText("said@example.com");
        ((EditText) form.findViewById(R.id.editTextBericht)).setText("سؤال عن الكسكس");
        ((Spinner) form.findViewById(R.id.spinner)).setSelection(1);
        // With all fields filled and a subject other than position 0, sending opens a chooser for
        // a mail intent.
        App.tap(form.findViewById(R.id.buttonSend));

        // The chooser is started for a result, which is how the form learns the mail was handed
        // off.
        ShadowActivity.IntentForResult chooser = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
        Intent mail = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("إستفسار", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        String text = mail.getCharSequenceExtra(Intent.EXTRA_TEXT).toString();
        assertTrue(text, text.contains("سعيد") && text.contains("said@example.com") && text.contains("سؤال عن الكسكس"));

        // An OK result from the chooser makes the form show its confirmation dialog.
        shadowOf(home).receiveResult(chooser.intent, Activity.RESULT_OK, null);
        App.idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void contactFormStopsAtEachEmptyFieldAndTheDefaultSubject() {
        ActivityHome home = App.startHome();
        View form = App.openMenuItem(home, R.id.action_contact);
        EditText name = form.findViewById(R.id.editTextNaam);
        EditText mail = form.findViewById(R.id.editTextMail);
        EditText message = form.findViewById(R.id.editTextBericht);
        View send = form.findViewById(R.id.buttonSend);

        // Each tap stops at the first empty field in order name, mail, message, setting an error
        // there.
        App.tap(send);
        assertNotNull(name.getError());
        name.setText("سعيد");
        App.tap(send);
        assertNotNull(mail.getError());
        mail.setText("said@example.com");
        App.tap(send);
        assertNotNull(message.getError());
        message.setText("سؤال");
        App.tap(send);
        // With all text present, the spinner still at its first subject blocks sending with a
        // toast, and no activity is started.
        assertEquals("المرجوا إختيار الموضوع", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());
    }
}
