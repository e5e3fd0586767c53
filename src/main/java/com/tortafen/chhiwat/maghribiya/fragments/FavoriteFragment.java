/*
 * Hosts a FragmentRecipes child with page "favorites" inside this fragment's item_container. The
 * child is added when the view is first created. Every onResume then swaps in a fresh instance, so
 * the favourites list is rebuilt each time the fragment resumes.
 */
package com.tortafen.chhiwat.maghribiya.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.tortafen.chhiwat.maghribiya.R;

public class FavoriteFragment extends Fragment {


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Reuses the activity_search layout, which provides the toolbar and item_container used
        // below.
        return inflater.inflate(R.layout.activity_search, null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Toolbar toolbar = view.findViewById(R.id.toolbar);
        toolbar.setVisibility(View.GONE);

        // After recreation, the child fragment manager restores the child itself, so it is added
        // only on first creation.
        if (savedInstanceState == null) {
            Bundle bundle = new Bundle();
            bundle.putString("page", "favorites");

            FragmentRecipes fragmentRecipes = new FragmentRecipes();
            fragmentRecipes.setArguments(bundle);
            getChildFragmentManager().beginTransaction()
                    .add(R.id.item_container, fragmentRecipes)
                    .setTransition(FragmentTransaction.TRANSIT_NONE)
                    .commit();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // On first display this runs right after the add above, so that child is replaced at once.
        // On later resumes, for example returning from another screen, it reloads the favourites.
        Bundle bundle = new Bundle();
        bundle.putString("page", "favorites");

        FragmentRecipes fragmentRecipes = new FragmentRecipes();
        fragmentRecipes.setArguments(bundle);

        getChildFragmentManager().beginTransaction()
                .replace(R.id.item_container, fragmentRecipes)
                .setTransition(FragmentTransaction.TRANSIT_NONE)
                .commit();
    }
}
