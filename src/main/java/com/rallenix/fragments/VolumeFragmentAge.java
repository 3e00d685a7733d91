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
 * A simple {@link Fragment} subclass.
 * Use the {@link VolumeFragmentAge#newInstance} factory method to
 * create an instance of this fragment.
 */
public class VolumeFragmentAge extends Fragment {


    /**
     * A public no-argument constructor lets the framework recreate this fragment after a
     * configuration change or process death.
     */
    public VolumeFragmentAge() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment.
     *
     * @return a new instance of fragment VolumeFragmentAge.
     */
    public static VolumeFragmentAge newInstance() {
        //create new Instance
        VolumeFragmentAge fragment = new VolumeFragmentAge();
        //create new argument
        Bundle args = new Bundle();
        //set empty args
        fragment.setArguments(args);
        // The arguments bundle is empty. Nothing in this fragment reads arguments.
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * The info button opens InfoDialogFragment with 1, shown under the tag "String".
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        //create View
        View view = inflater.inflate(R.layout.fragment_volume_age, container, false);
        //create ib infoAge
        ImageButton ib_InfoAge =view.findViewById(R.id.fragment_volume_age_info);
        //infoAge
        ib_InfoAge.setOnClickListener(new View.OnClickListener() {
            //set dialog for info button
            @Override
            public void onClick(View v) {
                //create fm for manager
                FragmentManager fm = getFragmentManager();
                //create dialog
                InfoDialogFragment dialog  = InfoDialogFragment.newInstance(1);
                //show dialog
                dialog.show(fm,"String");
            }
        });

        return view;
    }
}
