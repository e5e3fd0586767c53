/*
 * Holds one recipe card's id, name and image as strings; FragmentRecipes.toRecipes fills these
 * three from rows [id, name, image], and the click handlers read the id to open the detail screen.
 */
package com.tortafen.chhiwat.maghribiya.data;

/**
 * One recipe card: id, name, image (a drawable name or a URL) and category.
 */
public class DataRecipe {

    private String recipe_id;
    private String recipe_name;
    private String recipe_image;
    private String recipe_category;

    public String getRecipe_id() {
        return recipe_id;
    }

    public void setRecipe_id(String recipe_id) {
        this.recipe_id = recipe_id;
    }

    public String getRecipe_name() {
        return recipe_name;
    }

    public void setRecipe_name(String recipe_name) {
        this.recipe_name = recipe_name;
    }

    public String getRecipe_image() {
        return recipe_image;
    }

    public void setRecipe_image(String recipe_image) {
        this.recipe_image = recipe_image;
    }

    public String getRecipe_category() {
        return recipe_category;
    }
}
