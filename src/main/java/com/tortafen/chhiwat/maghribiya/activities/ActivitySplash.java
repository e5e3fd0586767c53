package com.tortafen.chhiwat.maghribiya.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.tortafen.chhiwat.maghribiya.fcm.MyFirebaseMessagingService;

/**
 * The launcher: opens the home screen, or, when started from a push notification, the pushed
 * recipe's detail; then finishes.
 */
public class ActivitySplash extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if ("yes".equals(getIntent().getStringExtra("pushnotification"))) {
            MyFirebaseMessagingService.Recipe recipe = new Gson().fromJson(
                    getIntent().getStringExtra("recipeJson"), MyFirebaseMessagingService.Recipe.class);
            ActivityDetail.start(this, recipe.getId());
        } else {
            startActivity(new Intent(this, ActivityHome.class));
        }
        finish();
    }
}
