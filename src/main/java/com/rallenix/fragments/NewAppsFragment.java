/*
 * Inflates the new-apps layout for the screen that the drawer's fourth item opens; newInstance
 * builds the fragment with two strings packed into its argument bundle, and onCreateView returns
 * the inflated view for the fragment manager to place.
 */
package com.rallenix.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.rallenix.R;

/**
 * The developer's new apps, opened from the drawer (MainActivityDuo number 12).
 */
public class NewAppsFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * The strings travel in the arguments rather than in fields, so they come back when the system
     * re-creates the fragment from saved state.
     */
    public static NewAppsFragment newInstance(String param1, String param2) {
        NewAppsFragment fragment = new NewAppsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself; attaching it here as well would give the view a parent twice.
        return inflater.inflate(R.layout.fragment_new_apps, container, false);
    }
}
