/*
 * Receives Firebase Cloud Messaging callbacks and turns data messages into a local recipe
 * notification. A new token is saved to shared preferences. For a data message, handleNow parses
 * the "message" JSON, whose "recipe" field is itself a JSON string. It advances the recipe index
 * it carries, wrapping it by the number of recipes in the local database. It reads that recipe's
 * title and description and posts a notification that opens ActivitySplash. It then writes the
 * chosen index back to Firebase Realtime Database.
 */
package com.tortafen.chhiwat.maghribiya.fcm;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.tortafen.chhiwat.maghribiya.R;
import com.tortafen.chhiwat.maghribiya.activities.ActivitySplash;
import com.tortafen.chhiwat.maghribiya.data.Constant;
import com.tortafen.chhiwat.maghribiya.utils.DBHelperRecipes;

import java.util.ArrayList;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    /**
     * Serves as the channel ID on Android 8.0 and later, and is also passed to the builder on
     * every version.
     */
    private static final String CHANNEL_ID = "com.tortafen.chhiwat.maghribiya.NOTIFICATION";
    /**
     * A fixed ID means each posted recipe notification replaces the previous one, so at most one
     * is shown.
     */
    private static final int NOTIFICATION_ID = 22;
    /**
     * Only assigned in onNewToken; no other method reads it.
     */
    private SharedPreferences sharedPreferences;

    @Override
    public void onNewToken(String refreshedToken) {
        super.onNewToken(refreshedToken);

        Log.e("Refreshed token:", refreshedToken);
        // The token is stored under Constant.DEVICE_TOKEN in the private Constant.PREF_NAME file;
        // apply() writes to disk asynchronously.
        sharedPreferences = getSharedPreferences(Constant.PREF_NAME, Context.MODE_PRIVATE);
        sharedPreferences.edit().putString(Constant.DEVICE_TOKEN, refreshedToken).apply();
    }

    /**
     * Called when a message is received.
     *
     * @param remoteMessage Object representing the message received from FCM.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        super.onMessageReceived(remoteMessage);
        Log.d(Constant.LOG_TAG, "From: " + remoteMessage.getFrom());

        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            Log.d(Constant.LOG_TAG, "Message data payload: " + remoteMessage.getData());

            // Only messages with a data payload produce a notification here; handleNow expects the
            // "message" key in that payload.
            handleNow(remoteMessage);

        }

        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            // A notification payload is only logged; no notification is built for it in this
            // method.
            Log.d(Constant.LOG_TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());
        }

    }

    /**
     * Overwrites the single value at tbl_notify_info/current_notify_recipe; the write is sent
     * asynchronously and no completion is awaited.
     */
    private void updateRecipeIndex(int index) {

        FirebaseDatabase database = FirebaseDatabase.getInstance();
        DatabaseReference tbl_notify_info = database.getReference("tbl_notify_info");

        // Update
        tbl_notify_info.child("current_notify_recipe").setValue(index);

    }

    private void handleNow(RemoteMessage remoteMessage) {
        // The value is a JSON string with title, body and recipe keys, mapped by MessageBody.
        String msgJson = remoteMessage.getData().get("message");
        Log.d(Constant.LOG_TAG, "MsgJson: " + msgJson);

        Gson gson = new Gson();
        MessageBody msg = gson.fromJson(msgJson, MessageBody.class);

        String title = msg.getTitle();
        String body = msg.getBody();

        // A second parse: the recipe field arrives as a JSON string, not a nested object.
        Recipe recipe = msg.getRecipe();
        // The parsed Recipe is re-serialized so ActivitySplash receives it under "recipeJson",
        // with id, current_notify_recipe and total_recipes.
        String recipeJson = gson.toJson(recipe);
        Intent intent = new Intent(this, ActivitySplash.class);
        intent.putExtra("pushnotification", "yes");
        // If ActivitySplash is already in the task, the activities above it are cleared rather
        // than a new copy stacked on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);


        Bundle bundle = new Bundle();
        bundle.putString("recipeJson", recipeJson);
        intent.putExtras(bundle);

        // The payload carries the last notified index and the next row is shown, e.g.
        // current_notify_recipe 3 selects row 4 and 4 is written back; after the last row the
        // rotation starts again at row 0.
        int recipeIndex = recipe.getCurrentNotifyRecipe() + 1;
        Log.d(Constant.LOG_TAG, "RecipeIndex: " + recipeIndex);

        DBHelperRecipes mDbHelperRecipe = new DBHelperRecipes(this);
        mDbHelperRecipe.openDataBase();
        ArrayList<ArrayList<Object>> recipes = mDbHelperRecipe.getAllRecipes();
        // The wrap uses the local row count, so the index is always in 0..size-1 before rows are
        // read. For example, with 12 rows an incoming 11 becomes 12 and wraps to 0.
        recipeIndex %= recipes.size();

        ArrayList<Object> data = recipes.get(recipeIndex);

        // Column 0 of a recipe row is used as the id for the detail lookup, and column 1 as the
        // notification title.
        String recipeId = data.get(0).toString();
        String recipeTitle = data.get(1).toString();

        ArrayList<Object> dataDetail = mDbHelperRecipe.getRecipeDetail(recipeId);
        // Column 3 of the detail row becomes the notification text.
        String recipeDescription = dataDetail.get(3).toString();
        // The database is closed once both reads are done, before the notification is built.
        mDbHelperRecipe.close();

        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and replaces its
        // extras. A still-visible notification therefore opens with the newest recipeJson.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher) //set icon for notification
                .setContentTitle(recipeTitle) //set title of notification
                .setContentText(recipeDescription)//this is notification message
                .setContentIntent(pendingIntent)
                .setPriority(NotificationCompat.PRIORITY_HIGH);


        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(getApplicationContext());

        // Channels exist only from API 26. Creating a channel whose ID already exists does not add
        // a second one, so this runs on every message.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Create the channel.
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                    "New Recipe Update",
                    NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(channel);
            notificationBuilder.setChannelId(CHANNEL_ID);
        }



        notificationManager.notify(NOTIFICATION_ID, notificationBuilder.build());

        // Update latest notifying recipe index
        updateRecipeIndex(recipeIndex);

    }

    class MessageBody {
        @Expose
        @SerializedName("title")
        String title;
        @Expose
        @SerializedName("body")
        String body;

        @Expose
        @SerializedName("recipe")
        String recipeJson;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getBody() {
            return body;
        }

        public void setBody(String body) {
            this.body = body;
        }

        public String getRecipeJson() {
            return recipeJson;
        }

        public void setRecipeJson(String recipeJson) {
            this.recipeJson = recipeJson;
        }

        /**
         * Parses recipeJson again on each call; a null recipeJson makes Gson return null.
         */
        public Recipe getRecipe() {
            Gson gson = new Gson();
            Recipe recipe = gson.fromJson(this.recipeJson, Recipe.class);

            return recipe;
        }


    }

    /**
     * If a key is missing from the JSON, Gson leaves the int field at 0. With
     * current_notify_recipe absent, handleNow therefore picks row 1.
     */
    public class Recipe {
        @Expose
        @SerializedName("id")
        String id;

        @Expose
        @SerializedName("current_notify_recipe")
        int currentNotifyRecipe;

        @Expose
        @SerializedName("total_recipes")
        int totalRecipes;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getCurrentNotifyRecipe() {
            return currentNotifyRecipe;
        }

        public void setCurrentNotifyRecipe(int currentNotifyRecipe) {
            this.currentNotifyRecipe = currentNotifyRecipe;
        }

        public int getTotalRecipes() {
            return totalRecipes;
        }

        public void setTotalRecipes(int totalRecipes) {
            this.totalRecipes = totalRecipes;
        }
    }

}
