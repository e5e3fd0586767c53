package com.tortafen.chhiwat.maghribiya.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tortafen.chhiwat.maghribiya.R;
import com.tortafen.chhiwat.maghribiya.adapters.AdapterRecyclerCategory;
import com.tortafen.chhiwat.maghribiya.adapters.AdapterRecyclerRecipe2;
import com.tortafen.chhiwat.maghribiya.data.DataCategory;
import com.tortafen.chhiwat.maghribiya.data.DataRecipe;
import com.tortafen.chhiwat.maghribiya.fragments.FragmentRecipes;
import com.tortafen.chhiwat.maghribiya.utils.DBHelperRecipes;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Home: the main categories as cards and a strip of recipes.
 */
public class ActivityHome extends AppCompatActivity implements AdapterRecyclerRecipe2.ClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));

        DBHelperRecipes dbHelperRecipes = new DBHelperRecipes(this);
        try {
            dbHelperRecipes.createDataBase();
        } catch (IOException ioe) {
            throw new Error("Unable to create database");
        }
        dbHelperRecipes.openDataBase();

        List<DataCategory> categories = new ArrayList<>();
        for (ArrayList<Object> row : dbHelperRecipes.getAllCategoriesData("0")) {
            DataCategory category = new DataCategory();
            category.setCategory_id(row.get(0).toString());
            category.setCategory_name(row.get(1).toString());
            category.setCategory_image(row.get(2).toString());
            categories.add(category);
        }
        RecyclerView recCategory = findViewById(R.id.recCategory);
        recCategory.setLayoutManager(new GridLayoutManager(this, 2));
        recCategory.setAdapter(new AdapterRecyclerCategory(this, categories));

        RecyclerView recRecipe = findViewById(R.id.recRecipe);
        recRecipe.setLayoutManager(new GridLayoutManager(this, 2));
        recRecipe.setAdapter(new AdapterRecyclerRecipe2(this,
                FragmentRecipes.toRecipes(dbHelperRecipes.getAllRecipes()), this));
        dbHelperRecipes.close();
    }

    @Override
    public void onClick(int position, DataRecipe dataRecipe) {
        ActivityDetail.start(this, dataRecipe.getRecipe_id());
    }
}
