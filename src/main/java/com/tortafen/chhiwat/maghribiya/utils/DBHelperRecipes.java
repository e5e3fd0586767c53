package com.tortafen.chhiwat.maghribiya.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Scanner;

/**
 * The local recipe database, built from the SQL script in assets (schema and rows) when first
 * opened; rows come back as lists of column values.
 */
public class DBHelperRecipes extends SQLiteOpenHelper {
    private static final String DB_NAME = "recipes.db";
    private static final String DB_SCRIPT = "recipes.sql";
    private static final String RECIPE_COLUMNS = "SELECT recipe_id, recipe_name, recipe_image FROM tbl_recipes";

    private final Context mContext;
    private SQLiteDatabase mDataBase;

    public DBHelperRecipes(Context context) {
        super(context, DB_NAME, null, 1);
        mContext = context;
    }

    /**
     * Opening the database runs onCreate when it does not exist yet.
     */
    public void createDataBase() throws IOException {
        getWritableDatabase();
    }

    public void openDataBase() {
        mDataBase = getWritableDatabase();
    }

    public boolean isDatabaseOpen() {
        return mDataBase != null && mDataBase.isOpen();
    }

    /**
     * Rows [id, name, image] of the categories under the given parent id; "0" gives the main ones.
     */
    public ArrayList<ArrayList<Object>> getAllCategoriesData(String parentId) {
        return query("SELECT category_id, category_name, category_image FROM tbl_category"
                + " WHERE parent_id = ? ORDER BY category_id", parentId);
    }

    /**
     * Rows [id, name, image] of all recipes in id order.
     */
    public ArrayList<ArrayList<Object>> getAllRecipes() {
        return query(RECIPE_COLUMNS + " ORDER BY recipe_id");
    }

    public ArrayList<ArrayList<Object>> getRecipesByCategory(String categoryId) {
        return query(RECIPE_COLUMNS + " WHERE category_id = ? ORDER BY recipe_id", categoryId);
    }

    public ArrayList<ArrayList<Object>> getFavoriteRecipes() {
        return query(RECIPE_COLUMNS + " WHERE favorite = 1 ORDER BY recipe_id");
    }

    /**
     * The row [id, name, image, text, favorite] of one recipe, or an empty list for an unknown id.
     */
    public ArrayList<Object> getRecipeDetail(String recipeId) {
        ArrayList<ArrayList<Object>> rows = query("SELECT recipe_id, recipe_name, recipe_image,"
                + " recipe_text, favorite FROM tbl_recipes WHERE recipe_id = ?", recipeId);
        return rows.isEmpty() ? new ArrayList<>() : rows.get(0);
    }

    public void setFavorite(String recipeId, boolean favorite) {
        ContentValues values = new ContentValues();
        values.put("favorite", favorite ? 1 : 0);
        mDataBase.update("tbl_recipes", values, "recipe_id = ?", new String[]{recipeId});
    }

    private ArrayList<ArrayList<Object>> query(String sql, String... args) {
        ArrayList<ArrayList<Object>> rows = new ArrayList<>();
        Cursor cursor = mDataBase.rawQuery(sql, args);
        try {
            while (cursor.moveToNext()) {
                ArrayList<Object> row = new ArrayList<>();
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    row.add(cursor.getString(i));
                }
                rows.add(row);
            }
        } finally {
            cursor.close();
        }
        return rows;
    }

    /**
     * Builds the tables and rows from the asset script, in the transaction that SQLiteOpenHelper
     * opens, so a failed build leaves no half-made database behind.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        try (Scanner script = new Scanner(mContext.getAssets().open(DB_SCRIPT), "UTF-8")) {
            script.useDelimiter(";\\s*\n");
            while (script.hasNext()) {
                db.execSQL(script.next());
            }
        } catch (IOException e) {
            throw new SQLException("Unable to read " + DB_SCRIPT, e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
