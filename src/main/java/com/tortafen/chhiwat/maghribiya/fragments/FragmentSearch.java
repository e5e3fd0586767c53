/*
 * Shows recipes from a local database in a two-column grid and narrows them to a query passed in
 * the fragment's arguments. onViewCreated reads the query, opens the database helper, builds the
 * adapter over the fragment's itemRecipe list and starts GetRecipes. That task reads every row on
 * a pool thread and posts them to the UI thread to be appended to the list. Its onPostExecute then
 * notifies the adapter and, a second later, applies the adapter's filter with the query. Tapping a
 * recipe opens ActivityDetail with that recipe's id.
 */
package com.tortafen.chhiwat.maghribiya.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.lsjwzh.widget.materialloadingprogressbar.CircleProgressBar;
import com.tortafen.chhiwat.maghribiya.R;
import com.tortafen.chhiwat.maghribiya.activities.ActivityDetail;
import com.tortafen.chhiwat.maghribiya.adapters.AdapterRecyclerRecipe;
import com.tortafen.chhiwat.maghribiya.data.DataRecipe;
import com.tortafen.chhiwat.maghribiya.utils.DBHelperRecipes;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class FragmentSearch extends Fragment implements AdapterRecyclerRecipe.ClickListener {

    private static final String TAG = "FragmentSearch";
    private Activity mActivity;
    private AdapterRecyclerRecipe adapterRecipe;
    private CircleProgressBar mPrgLoading;
    private RecyclerView recRecipe;
    private ProgressDialog mProgress;
    private List<DataRecipe> itemRecipe = new ArrayList<>();
    private DBHelperRecipes mDBhelperRecipes;
    private MenuItem mSearchMenuItem;
    private SearchView mSearchView;
    private String mQueryString;


    public FragmentSearch() {
        // Required empty public constructor
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host context must be an Activity, or this cast throws ClassCastException.
        mActivity = (Activity) context;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.activity_recipe_search, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The fragment must be created with an arguments Bundle, or getArguments() returns null
        // and this line throws; a missing "queryString" key leaves the query null.
        mQueryString = getArguments().getString("queryString");
        mPrgLoading = view.findViewById(R.id.prgLoading);
        mPrgLoading.setColorSchemeResources(R.color.accent_color);

        mDBhelperRecipes = new DBHelperRecipes(getActivity());

        try {

            mDBhelperRecipes.createDataBase();
            mDBhelperRecipes.openDataBase();

        } catch (IOException e) {
            // A failure to create or open the database ends the fragment with an Error instead of
            // showing an empty grid.
            throw new Error("Unable to create database");
        }

        // The adapter is given itemRecipe, the same list that getRecipeDataFromDatabase fills
        // later.
        adapterRecipe = new AdapterRecyclerRecipe(mActivity, itemRecipe, this);
        mProgress = new ProgressDialog(mActivity);

        recRecipe = view.findViewById(R.id.recRecipe);
        // Two vertical columns of varying height.
        RecyclerView.LayoutManager mLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recRecipe.setLayoutManager(mLayoutManager);
        recRecipe.setItemAnimator(new DefaultItemAnimator());
        recRecipe.setAdapter(adapterRecipe);

        loadRecipe();
    }


    private void loadRecipe() {

        // Clearing first stops rows from being appended twice if loadRecipe runs again on the same
        // list.
        itemRecipe.clear();

        // The thread pool executor runs this task in parallel rather than queuing it behind other
        // AsyncTasks on the default serial executor.
        new GetRecipes().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

    }

    /**
     * Rows are handed to the UI thread, which adds them to the list the adapter was built with. They
     * only show on screen after the adapter is notified in onPostExecute.
     */
    private void getRecipeDataFromDatabase() {

        List<DataRecipe> recipeItems = new ArrayList<>();
        DataRecipe recipe;
        String recipe_id, recipe_name, recipe_image;

        ArrayList<ArrayList<Object>> recipeObj = mDBhelperRecipes
                .getAllRecipes();

        // Each row is read as id, name and image at indexes 0, 1 and 2; a null cell makes
        // toString() throw.
        for (int i = 0; i < recipeObj.size(); i++) {
            ArrayList<Object> row = recipeObj.get(i);
            recipe_id = row.get(0).toString();
            recipe_name = row.get(1).toString();
            recipe_image = row.get(2).toString();

            recipe = new DataRecipe();
            recipe.setRecipe_id(recipe_id);
            recipe.setRecipe_name(recipe_name);
            recipe.setRecipe_image(recipe_image);

            Log.e("Recipe:", "" + recipe.getRecipe_name());

            recipeItems.add(recipe);
        }
        // The shared list is changed only on the UI thread, where the adapter also reads it.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                itemRecipe.addAll(recipeItems);
            }
        });
    }


    public class GetRecipes extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mPrgLoading.setVisibility(View.VISIBLE);
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            try {
                // The one-second pause keeps the spinner on screen; if interrupted, the trace is
                // printed and loading still goes ahead.
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            getRecipeDataFromDatabase();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            adapterRecipe.notifyDataSetChanged();
            mPrgLoading.setVisibility(View.GONE);
            // onPostExecute runs on the main thread, so this Handler posts to the main looper. The
            // full list shows for one second before the filter narrows it to the query.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    adapterRecipe.getFilter().filter(mQueryString);
                }
            }, 1000);

        }
    }


    @Override
    public void onClick(int pos, DataRecipe recipe) {
        String recipe_id = recipe.getRecipe_id();
        Intent intent = new Intent(mActivity, ActivityDetail.class);
        // The detail screen gets the recipe id under "key" and the parent screen's name under
        // "parent_activity".
        intent.putExtra("key", recipe_id);
        intent.putExtra("parent_activity", "activities.ActivityHome");
        startActivity(intent);
    }
}
