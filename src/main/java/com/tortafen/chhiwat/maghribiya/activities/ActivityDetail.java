/*
 * Shows one recipe read from the local database by the id in the start intent: its name as the
 * title, its text, its image and a favourite button. The database helper opened in onCreate stays
 * open until onDestroy because each button tap writes the new favourite state through it. Up
 * rebuilds the parent screen from a class name carried in the intent, so any caller must put both
 * extras as start does.
 */
package com.tortafen.chhiwat.maghribiya.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.toolbox.ImageLoader;
import com.tortafen.chhiwat.maghribiya.R;
import com.tortafen.chhiwat.maghribiya.utils.DBHelperRecipes;
import com.tortafen.chhiwat.maghribiya.utils.ImageLoaderFromDrawable;
import com.tortafen.chhiwat.maghribiya.utils.MySingleton;

import java.util.ArrayList;

/**
 * One recipe (extra "key"): name, image and text, with a favourite toggle. Up returns to the screen
 * named in the extra "parent_activity", relative to the app's package.
 */
public class ActivityDetail extends AppCompatActivity {
    /**
     * Open from onCreate to onDestroy; setFavorite writes through the database this helper opened,
     * so it must not be closed earlier.
     */
    private DBHelperRecipes mDBhelperRecipes;
    private String mRecipeId;
    private boolean mFavorite;
    private Button mBtnFavorite;

    /**
     * The parent name is relative to the app's package; onOptionsItemSelected puts the package
     * name and a dot in front to get the full class name of ActivityHome.
     */
    public static void start(Context context, String recipeId) {
        Intent intent = new Intent(context, ActivityDetail.class);
        intent.putExtra("key", recipeId);
        intent.putExtra("parent_activity", "activities.ActivityHome");
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);
        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Bound as a query argument by getRecipeDetail, so the id text is never spliced into the
        // SQL.
        mRecipeId = getIntent().getStringExtra("key");
        mDBhelperRecipes = new DBHelperRecipes(this);
        mDBhelperRecipes.openDataBase();

        // Row: id, name, image, text, favorite.
        ArrayList<Object> recipe = mDBhelperRecipes.getRecipeDetail(mRecipeId);
        setTitle(recipe.get(1).toString());
        ((TextView) findViewById(R.id.txtText)).setText(recipe.get(3).toString());

        // Image from URL or drawable folder, as the recipe cards load it.
        String recipeImage = recipe.get(2).toString();
        ImageView imgImage = findViewById(R.id.imgImage);
        if (recipeImage.toLowerCase().contains("http")) {
            MySingleton.getInstance(this).getImageLoader().get(recipeImage,
                    ImageLoader.getImageListener(imgImage, R.mipmap.empty_photo, R.mipmap.empty_photo));
        } else {
            int size = getResources().getDimensionPixelSize(R.dimen.flexible_space_image_height);
            new ImageLoaderFromDrawable(this, size, size).loadBitmap(getResources().getIdentifier(
                    recipeImage, "drawable", getPackageName()), imgImage);
        }

        // Query values come back as strings, so a set flag reads "1"; "0", null or anything else
        // counts as not favourite.
        mFavorite = "1".equals(recipe.get(4));
        mBtnFavorite = findViewById(R.id.btnFavorite);
        showFavorite();
        mBtnFavorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flip, store, then relabel, in this order, so the button text always matches the
                // value just written.
                mFavorite = !mFavorite;
                mDBhelperRecipes.setFavorite(mRecipeId, mFavorite);
                showFavorite();
            }
        });
    }

    private void showFavorite() {
        mBtnFavorite.setText(mFavorite ? R.string.remove_favorite : R.string.add_favorite);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            Intent intent = new Intent();
            // With the extra "activities.ActivityHome" this names the app's home class; CLEAR_TOP
            // with SINGLE_TOP brings back the home instance below this screen instead of stacking
            // a new one, and finish removes the detail.
            intent.setClassName(this, getPackageName() + "." + getIntent().getStringExtra("parent_activity"));
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // Closing here, rather than after reading the row, keeps the favourite toggle working for
        // the whole life of the screen.
        mDBhelperRecipes.close();
        super.onDestroy();
    }
}
