package com.rallenix.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.rallenix.R;
import com.rallenix.dialogFragment.BSADialogFragment;
import com.rallenix.dialogFragment.InfoDialogFragment;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link VolumeFragmentBSA#newInstance} factory method to
 * create an instance of this fragment.
 */
public class VolumeFragmentBSA extends Fragment {
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    /**
     * These argument keys are written by newInstance, but this class never reads them back.
     */
    private static final String ARG_PARAM2 = "param2";

    //Create field for height, weight, sex
    private int height, weight , sex;
    //field for RadioGroup
    private RadioGroup mRadioGroupSex;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment VolumeFragmentBSA.
     */
    public static VolumeFragmentBSA newInstance(String param1, String param2) {
        VolumeFragmentBSA fragment = new VolumeFragmentBSA();
        //create new bundle
        Bundle args = new Bundle();
        //put param1 string ARG_PARAM1
        args.putString(ARG_PARAM1, param1);
        //put param2 string ARG_PARAM2
        args.putString(ARG_PARAM2, param2);
        //set arguments getArguments();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * A public no-argument constructor is required so the framework can recreate this fragment.
     */
    public VolumeFragmentBSA() {}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_volume_b_s_a,container, false);
        //find mRadioGroupSex
        mRadioGroupSex = view.findViewById(R.id.fragment3_volume_bsa_sex);
        //get field sex
        sex = 0;
        //find editText field for height, weight, result
        EditText mEditHeight = view.findViewById(R.id.fragment_volume_BSA_height);
        EditText mEditWeight = view.findViewById(R.id.fragment_volume_BSA_weight);
        Button mButtonResult = view.findViewById(R.id.fragment_volume_BSA_result);

        mButtonResult.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Animation shake = AnimationUtils.loadAnimation(getActivity(),
                        R.anim.anim_alpha);
                 // flag counts fields read as ints: 0, 1 or 2. The dialog opens only when both
                 // height and weight are read.
                 int flag = 0;
                // Integer.parseInt throws NumberFormatException for an empty field and for text
                // that isn't an integer or is beyond int range; such a field is not counted.
                try {
                    height = Integer.parseInt(mEditHeight.getText().toString());
                    flag = 1;
                } catch (NumberFormatException e) {
                    // The alpha animation marks the field instead of showing an error
                    // message.
                    mEditHeight.startAnimation(shake);
                }

                try {
                    weight = Integer.parseInt(mEditWeight.getText().toString());
                    flag = flag + 1;
                } catch (NumberFormatException e) {
                    mEditWeight.startAnimation(shake);
                }
                // Boys sets 1 and girl sets 0. If neither is checked, sex keeps its previous
                // value, starting at 0.
                if (mRadioGroupSex.getCheckedRadioButtonId() == R.id.fragment3_volume_bsa_boys) {
                    sex = 1;
                }

                if(mRadioGroupSex.getCheckedRadioButtonId() == R.id.fragment3_volume_bsa_girl) {
                    sex = 0;
                }

                // Example: height 120 and weight 25 give flag 2, so BSADialogFragment gets (sex,
                // 120, 25).
                if (flag == 2) {
                    //create FragmentManager
                    FragmentManager fm = getFragmentManager();
                    //create dialog fragment
                    BSADialogFragment dialog = BSADialogFragment.newInstance(sex, height, weight);
                    //show dialog
                    dialog.show(fm, "String");
                }
            }
        });


        // The BSA info button opens InfoDialogFragment with 2.
        ImageButton ib_InfoBSA =view.findViewById(R.id.fragment_volume_BSA_info);
        ib_InfoBSA.setOnClickListener(new View.OnClickListener() {
            //set dialog for info button
            @Override
            public void onClick(View v) {
                //create fm for manager
                FragmentManager fm = getFragmentManager();
                //create dialog
                InfoDialogFragment dialog  = InfoDialogFragment.newInstance(2);
                //show dialog
                dialog.show(fm,"String");
            }
        });


        return view;
    }

}
