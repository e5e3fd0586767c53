/*
 * Lists category ids and names from the local recipe database for a category key. It reports a
 * tapped category to the host activity through OnCategorySelectedListener. The key and page come
 * from the fragment arguments, else from saved state, else from the defaults. onStart calls
 * updateCategory, which starts a SyncGetData task. That task clears the two shared lists, fills
 * them on a background thread after a one-second pause, then hands them to the adapter and shows
 * the list. The database helper lives for the whole fragment, and onDestroy closes it.
 */
package com.tortafen.chhiwat.maghribiya.fragments;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lsjwzh.widget.materialloadingprogressbar.CircleProgressBar;
import com.tortafen.chhiwat.maghribiya.R;
import com.tortafen.chhiwat.maghribiya.adapters.AdapterCategories;
import com.tortafen.chhiwat.maghribiya.listeners.OnTapListenerSub;
import com.tortafen.chhiwat.maghribiya.utils.DBHelperRecipes;

import java.io.IOException;
import java.util.ArrayList;

public class FragmentCategories extends Fragment {
    /**
     * The host activity, cast in onAttach; tap events are forwarded to it.
     */
    private OnCategorySelectedListener mCallback;
    private ArrayList<ArrayList<Object>> mData;
    private AdapterCategories mAdapterCategory;
    private CircleProgressBar mPrgLoading;
    private DBHelperRecipes mDBhelperRecipes;
    private RecyclerView mList;
    /**
     * The default key, loaded by onStart when there are no arguments and no saved state.
     */
    private String mCurrentKey = "1";
    /**
     * Only "sub" and "search" select a query in getDataFromDatabase, and both run the same one.
     */
    private String mActivePage = "sub";
    /**
     * Parallel to mCategoryNames: index i in both comes from the same row. The lists are cleared
     * in onPreExecute, filled in doInBackground and passed to the adapter in onPostExecute.
     */
    private ArrayList<String> mCategoryIds = new ArrayList<>();
    private ArrayList<String> mCategoryNames = new ArrayList<>();

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("key", mCurrentKey);
        // Always saves "sub" as the page, whatever mActivePage holds.
        outState.putString("page", "sub");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            mCurrentKey = savedInstanceState.getString("key");
            mActivePage = savedInstanceState.getString("page") == null ? "sub" : savedInstanceState.getString("page");
        }

    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_categories, container, false);

        // Arguments override any key and page restored in onCreate.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mCurrentKey = bundle.getString("key");
            mActivePage = bundle.getString("page");
        }

        mList = v.findViewById(R.id.recycler_view);
        mPrgLoading = v.findViewById(R.id.prgLoading);

        mPrgLoading.setColorSchemeResources(R.color.accent_color);

        mList.setHasFixedSize(true);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mList.setLayoutManager(mLayoutManager);

        // One helper for the fragment's life, which onDestroy closes; a recreated view reuses it.
        if (mDBhelperRecipes == null) {
            mDBhelperRecipes = new DBHelperRecipes(getActivity());
        }
        try {
            // The database is prepared before opening; an IOException here becomes an Error that
            // ends the app.
            mDBhelperRecipes.createDataBase();
        } catch (IOException ioe) {
            throw new Error("Unable to create database");
        }

        openDatabase();

        mAdapterCategory = new AdapterCategories(getActivity());
        mAdapterCategory.setOnTapListenerSub(new OnTapListenerSub() {
            @Override
            public void onTapView(String id, String str) {
                // Only the tapped id is forwarded, with an empty second argument; str is ignored.
                mCallback.onCategorySelected(id, "");

            }
        });

        return v;
    }

    @Override
    public void onStart() {
        super.onStart();

        Bundle bundle = getArguments();
        // With arguments present, every start reloads their key, even if updateCategory was later
        // called with a different one.
        if (bundle != null) {
            updateCategory(bundle.getString("key"), bundle.getString("page"));
        } else if (!mCurrentKey.equals("")) {
            updateCategory(mCurrentKey, mActivePage);
        }
    }

    public void openDatabase() {
        mDBhelperRecipes.openDataBase();
    }

    /**
     * Public entry point: it stores the key and page, falling back to "sub" for a null page, then
     * reloads.
     */
    public void updateCategory(String subKey, String activePage) {
        openDatabase();

        mCurrentKey = subKey;
        mActivePage = activePage == null ? "sub" : activePage;

        // Each call starts a new task. execute() runs tasks one after another on AsyncTask's
        // serial executor.
        new SyncGetData().execute();
    }

    public class SyncGetData extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mPrgLoading.setVisibility(View.VISIBLE);
            mList.setVisibility(View.GONE);
            mCategoryIds.clear();
            mCategoryNames.clear();
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                // A fixed one-second pause before the query keeps the progress spinner visible for
                // at least that long.
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            getDataFromDatabase(mCurrentKey);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            mPrgLoading.setVisibility(View.GONE);
            mList.setVisibility(View.VISIBLE);
            // The adapter receives the fragment's own list objects, not copies made here.
            mAdapterCategory.updateList(mCategoryIds, mCategoryNames);
            mList.setAdapter(mAdapterCategory);
        }
    }

    public void getDataFromDatabase(String catKey) {
        // Any other page value leaves mData as the last load set it.
        if (mActivePage.equals("sub")) {
            mData = mDBhelperRecipes.getAllCategoriesData(catKey);
        } else if (mActivePage.equals("search")) {
            mData = mDBhelperRecipes.getAllCategoriesData(catKey);
        }

        int size = mData.size();
        for (int i = 0; i < size; ++i) {
            ArrayList<Object> row = mData.get(i);
            // Column 0 of a category row is its id and column 1 its display name.
            mCategoryIds.add(row.get(0).toString());
            mCategoryNames.add(row.get(1).toString());
        }
    }

    public interface OnCategorySelectedListener {
        void onCategorySelected(String categoryKey, String param);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try {
            // Fails fast at attach time if the host activity does not implement
            // OnCategorySelectedListener.
            mCallback = (OnCategorySelectedListener) activity;

        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnCategorySelectedListener");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        // The adapter exists by now, because onCreateView, which creates it, runs before onResume.
        mAdapterCategory.notifyDataSetChanged();
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Closes only an open database, after any load that is still reading it: loads run on
        // AsyncTask's serial executor, so the close queues behind them.
        if (mDBhelperRecipes != null && mDBhelperRecipes.isDatabaseOpen()) {
            final DBHelperRecipes dbHelperRecipes = mDBhelperRecipes;
            AsyncTask.SERIAL_EXECUTOR.execute(new Runnable() {
                @Override
                public void run() {
                    dbHelperRecipes.close();
                }
            });
        }
        super.onDestroy();
    }
}
