/*
 * Builds the home screen from the database: a two-column grid of main categories and a two-column
 * grid of all recipes, both read once and closed before display. Every further screen
 * (sub-categories, a category's recipes, search results, favourites, contact) goes through
 * showFragment, which replaces the container's content and pushes a back stack entry. The back
 * stack listener hides the home grids whenever at least one entry is on the stack and shows them
 * again when Back empties it. Recipe taps from the strip open ActivityDetail by recipe id.
 */
package com.tortafen.chhiwat.maghribiya.activities;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tortafen.chhiwat.maghribiya.R;
import com.tortafen.chhiwat.maghribiya.adapters.AdapterRecyclerCategory;
import com.tortafen.chhiwat.maghribiya.adapters.AdapterRecyclerRecipe2;
import com.tortafen.chhiwat.maghribiya.data.DataCategory;
import com.tortafen.chhiwat.maghribiya.data.DataRecipe;
import com.tortafen.chhiwat.maghribiya.fragments.ContactFragment;
import com.tortafen.chhiwat.maghribiya.fragments.FavoriteFragment;
import com.tortafen.chhiwat.maghribiya.fragments.FragmentCategories;
import com.tortafen.chhiwat.maghribiya.fragments.FragmentRecipes;
import com.tortafen.chhiwat.maghribiya.fragments.FragmentSearch;
import com.tortafen.chhiwat.maghribiya.listeners.OnTapListenerSub;
import com.tortafen.chhiwat.maghribiya.utils.DBHelperRecipes;

import java.util.ArrayList;
import java.util.List;

/**
 * Home: the main categories as cards and a strip of recipes, shown while no screen is opened on top
 * of them. Sub-categories, recipe lists, search, favourites and contact replace each other in the
 * fragment container, on the back stack.
 */
public class ActivityHome extends AppCompatActivity implements AdapterRecyclerRecipe2.ClickListener,
        FragmentCategories.OnCategorySelectedListener, FragmentManager.OnBackStackChangedListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        setSupportActionBar(findViewById(R.id.toolbar));
        // Called once by hand so the grids start with the right visibility; a freshly started
        // activity has no entries and shows them.
        getSupportFragmentManager().addOnBackStackChangedListener(this);
        onBackStackChanged();

        // Opened only to build both lists; the rows are copied into plain objects, so the adapters
        // need no open database.
        DBHelperRecipes dbHelperRecipes = new DBHelperRecipes(this);
        dbHelperRecipes.openDataBase();

        List<DataCategory> categories = new ArrayList<>();
        // Parent id "0" selects the main categories; each row is [id, name, image].
        for (ArrayList<Object> row : dbHelperRecipes.getAllCategoriesData("0")) {
            DataCategory category = new DataCategory();
            category.setCategory_id(row.get(0).toString());
            category.setCategory_name(row.get(1).toString());
            category.setCategory_image(row.get(2).toString());
            categories.add(category);
        }
        RecyclerView recCategory = findViewById(R.id.recCategory);
        recCategory.setLayoutManager(new GridLayoutManager(this, 2));
        AdapterRecyclerCategory adapterCategory = new AdapterRecyclerCategory(this, categories);
        // A main category opens FragmentCategories in "sub" mode for its id; choosing a
        // sub-category there comes back through onCategorySelected.
        adapterCategory.setOnTapListenerSub(new OnTapListenerSub() {
            @Override
            public void onTapView(String id, String str) {
                showFragment(new FragmentCategories(), arguments("key", id, "page", "sub"));
            }
        });
        recCategory.setAdapter(adapterCategory);

        RecyclerView recRecipe = findViewById(R.id.recRecipe);
        recRecipe.setLayoutManager(new GridLayoutManager(this, 2));
        // Reuses the fragment's row-to-card conversion so the strip and the category lists read
        // rows the same way.
        recRecipe.setAdapter(new AdapterRecyclerRecipe2(this,
                FragmentRecipes.toRecipes(dbHelperRecipes.getAllRecipes()), this));
        dbHelperRecipes.close();
    }

    @Override
    public void onClick(int position, DataRecipe dataRecipe) {
        ActivityDetail.start(this, dataRecipe.getRecipe_id());
    }

    @Override
    public void onCategorySelected(String categoryKey, String param) {
        // The category id becomes the "key" that FragmentRecipes queries with, under page
        // "category".
        showFragment(new FragmentRecipes(), arguments("key", categoryKey, "page", "category"));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_home, menu);
        SearchView searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Only a submitted query opens results, and each submit pushes a new back stack
                // entry.
                showFragment(new FragmentSearch(), arguments("queryString", query));
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Returning false leaves typing to the SearchView's default handling, so no search
                // runs per keystroke.
                return false;
            }
        });
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_favorites) {
            // Both menu screens get null arguments.
            showFragment(new FavoriteFragment(), null);
            return true;
        } else if (item.getItemId() == R.id.action_contact) {
            showFragment(new ContactFragment(), null);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackStackChanged() {
        // Home cards are visible only with an empty back stack, e.g. one open sub-category list
        // gives a count of 1 and GONE.
        findViewById(R.id.home_content).setVisibility(
                getSupportFragmentManager().getBackStackEntryCount() == 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Replace plus addToBackStack means each Back pops exactly one screen, down to the home cards.
     */
    private void showFragment(Fragment fragment, Bundle arguments) {
        fragment.setArguments(arguments);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, fragment)
                .addToBackStack(null)
                .commit();
    }

    /**
     * String arguments from key, value pairs.
     */
    private static Bundle arguments(String... pairs) {
        Bundle bundle = new Bundle();
        // Expects an even count of arguments; ("key", "5", "page", "sub") gives key=5 and
        // page=sub, and an odd count would fail indexing pairs[i + 1].
        for (int i = 0; i < pairs.length; i += 2) {
            bundle.putString(pairs[i], pairs[i + 1]);
        }
        return bundle;
    }
}
