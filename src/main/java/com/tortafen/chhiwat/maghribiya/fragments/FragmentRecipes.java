/*
 * Lists recipe cards in a two-column staggered grid, reading the rows once from the database when
 * the view is created and closing it before the adapter is built. The "page" argument chooses the
 * query: "favorites" lists recipes flagged as favourite, anything else the recipes of the category
 * in "key". toRecipes turns database rows into cards and is also used by the home screen's strip.
 * A tap opens the detail screen for the tapped recipe's id.
 */
package com.tortafen.chhiwat.maghribiya.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.tortafen.chhiwat.maghribiya.R;
import com.tortafen.chhiwat.maghribiya.activities.ActivityDetail;
import com.tortafen.chhiwat.maghribiya.adapters.AdapterRecyclerRecipe;
import com.tortafen.chhiwat.maghribiya.data.DataRecipe;
import com.tortafen.chhiwat.maghribiya.utils.DBHelperRecipes;

import java.util.ArrayList;

/**
 * Recipe cards: the favourites (argument page "favorites") or the recipes of the category in the
 * argument "key".
 */
public class FragmentRecipes extends Fragment implements AdapterRecyclerRecipe.ClickListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Shares the search screen's layout, which holds the recRecipe list filled below.
        return inflater.inflate(R.layout.activity_recipe_search, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Arguments are required here; ActivityHome always sets "key" and "page" before showing
        // this fragment.
        Bundle bundle = getArguments();

        DBHelperRecipes dbHelperRecipes = new DBHelperRecipes(getActivity());
        dbHelperRecipes.openDataBase();
        // Any page value other than "favorites", including "category" or none, falls through to
        // the category query.
        ArrayList<ArrayList<Object>> rows = "favorites".equals(bundle.getString("page"))
                ? dbHelperRecipes.getFavoriteRecipes()
                : dbHelperRecipes.getRecipesByCategory(bundle.getString("key"));
        // Closed before display because the rows are already copied into lists of strings.
        dbHelperRecipes.close();

        RecyclerView recRecipe = view.findViewById(R.id.recRecipe);
        // Two columns, letting cards of different heights pack unevenly.
        recRecipe.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        recRecipe.setAdapter(new AdapterRecyclerRecipe(getActivity(), toRecipes(rows), this));
    }

    /**
     * Cards from rows [id, name, image].
     */
    public static ArrayList<DataRecipe> toRecipes(ArrayList<ArrayList<Object>> rows) {
        // Reads only the first three columns, so it fits both the list queries and any longer row;
        // a null value in one of them would throw on toString.
        ArrayList<DataRecipe> recipes = new ArrayList<>();
        for (ArrayList<Object> row : rows) {
            DataRecipe recipe = new DataRecipe();
            recipe.setRecipe_id(row.get(0).toString());
            recipe.setRecipe_name(row.get(1).toString());
            recipe.setRecipe_image(row.get(2).toString());
            recipes.add(recipe);
        }
        return recipes;
    }

    @Override
    public void onClick(int position, DataRecipe dataRecipe) {
        // Detail opens as a new activity; its Up later returns to ActivityHome, not to this list.
        ActivityDetail.start(getActivity(), dataRecipe.getRecipe_id());
    }
}
