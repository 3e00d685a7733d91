/*
 * Shows the newborn page of the thyroid-volume norms and opens an info dialog from that page's
 * button. newInstance packs two strings into the arguments. onCreateView inflates the layout
 * without attaching it, finds the info button and gives it a click listener. The dialog goes to
 * the manager this fragment is added to, which is the parent's child manager when the page sits
 * inside another fragment.
 */
package com.rallenix.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.rallenix.R;
import com.rallenix.dialogFragment.InfoDialogFragment;

/**
 * Third tab of Fragment_3: thyroid volume norms of newborns.
 * Use the {@link VolumeFragmentNewborns#newInstance} factory method to
 * create an instance of this fragment.
 */
public class VolumeFragmentNewborns extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * An empty public constructor lets the fragment manager re-create this fragment reflectively
     * after a configuration change; any state must therefore come through the arguments bundle.
     */
    public VolumeFragmentNewborns() {}

    public static VolumeFragmentNewborns newInstance(String param1, String param2) {
        VolumeFragmentNewborns fragment = new VolumeFragmentNewborns();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The info button opens InfoDialogFragment with 3, shown under the tag "String".
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The view is not attached to the container here; the fragment manager does that once
        // onCreateView returns.
        View view = inflater.inflate(R.layout.fragment_volume_newborns, container, false);
        ImageButton ib_InfoNewborns = view.findViewById(R.id.fragment_volume_newborns_info);
        ib_InfoNewborns.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getFragmentManager() is the manager that holds this fragment, not the
                // activity's, so the dialog lands beside the page; AppHelper.dialog searches child
                // managers for that reason.
                FragmentManager fm = getFragmentManager();
                InfoDialogFragment dialog = InfoDialogFragment.newInstance(3);
                // CalculatorsTest finds this dialog by the "String" tag, so changing the tag
                // breaks those lookups.
                dialog.show(fm, "String");
            }
        });
        return view;
    }
}
