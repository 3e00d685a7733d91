/*
 * Adds up points from four radio groups and three echogenic-focus checkboxes, and shows the total
 * in a Ti_radsDialogFragment when the result button is pressed. The sum is rebuilt from the
 * current selections on every click, so the ti_rads field holds only the latest total. The dialog
 * gets this fragment as its target, with REQUEST_TI_RADS_POINT as the request code.
 */
package com.rallenix.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.rallenix.R;
import com.rallenix.dialogFragment.Ti_radsDialogFragment;

import java.util.Objects;

public class Fragment_4 extends Fragment {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Request code passed with setTargetFragment, so a result sent back from the dialog can be
     * matched to this request.
     */
    private static final int REQUEST_TI_RADS_POINT = 0;

    private int ti_rads;

    Button mButtonResult;
    RadioGroup mRadioGroupComposition, mRadioGroupEcho, mRadioGroupShape, mRadioGroupMargin;
    CheckBox mCheckBoxNo, mCheckBoxMacro, mCheckBoxRim, mCheckBoxMicro;


    public static Fragment_4 newInstance(String param1, String param2) {
        Fragment_4 fragment = new Fragment_4();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Objects.requireNonNull(((AppCompatActivity) Objects.requireNonNull(
                getActivity())).getSupportActionBar()).setTitle(R.string.fragment_fragment_4_TI_RADS);
        View view = inflater.inflate(R.layout.fragment_4, container, false);

        // ti_rads_result resets the sum again on every click, so this start value is never used
        // for a result.
        ti_rads = 0; // Начальное число очков

        //Выбор состава узла------------------------------------
        mRadioGroupComposition = view.findViewById(R.id.fragment4_echo_composition_group);

        //Выбор эхогенность-----------------------------------------
        mRadioGroupEcho = view.findViewById(R.id.fragment4_echo_group);

        //Выбор формы----------------------------------------
        mRadioGroupShape = view.findViewById(R.id.fragment4_shape_group);

        //Выбор границы------------------------------------------------------------
        mRadioGroupMargin = view.findViewById(R.id.fragment4_margin_group);

        //Выбор фокусов эхогенности---------------------------------
        mCheckBoxNo = view.findViewById(R.id.fragment4_focus_no);
        mCheckBoxMacro = view.findViewById(R.id.fragment4_focus_macrocalcifications);
        mCheckBoxRim = view.findViewById(R.id.fragment4_focus_rim_calcifications);
        mCheckBoxMicro = view.findViewById(R.id.fragment4_focus_micro_calcifications);


        //Результат--------------------------------------------------------------------
        mCheckBoxNo.setChecked(true);

        mButtonResult = view.findViewById(R.id.fragment4_button_result); // результат
        mButtonResult.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentManager manager = getFragmentManager();
                // ti_rads_result runs at click time, so the dialog gets the total for the
                // selections made at that moment.
                Ti_radsDialogFragment dialogFragment = Ti_radsDialogFragment.newInstance(ti_rads_result());
                dialogFragment.setTargetFragment(Fragment_4.this, REQUEST_TI_RADS_POINT);
                dialogFragment.show(manager, "String");
            }
        });
        return view;
    }

    /**
     * A group with nothing checked returns -1, and an option not tested below adds 0. The
     * checkboxes add points independently of each other. For example, composition_4 2 + echo3 2 +
     * shape_2 3 + margin_4 3 + micro 3 = 13. The highest possible total is 2 + 3 + 3 + 3 + 1 + 2 +
     * 3 = 17.
     */
    private int ti_rads_result() {

        ti_rads = 0; //обнуляем каждый раз сумму очков

        //Состав
        if (mRadioGroupComposition.getCheckedRadioButtonId() == R.id.fragment4_composition_3) {
            ti_rads += 1;
        } else if (mRadioGroupComposition.getCheckedRadioButtonId() == R.id.fragment4_composition_4) {
            ti_rads += 2;
        }

        //эхогенность
        if (mRadioGroupEcho.getCheckedRadioButtonId() == R.id.fragment4_echo2) {
            ti_rads += 1;
        } else if (mRadioGroupEcho.getCheckedRadioButtonId() == R.id.fragment4_echo3) {
            ti_rads += 2;
        } else if (mRadioGroupEcho.getCheckedRadioButtonId() == R.id.fragment4_echo4) {
            ti_rads += 3;
        }

        //Форма
        if (mRadioGroupShape.getCheckedRadioButtonId() == R.id.fragment4_shape_2) {
            ti_rads += 3;
        }

        //Границы
        if (mRadioGroupMargin.getCheckedRadioButtonId() == R.id.fragment4_margin_3) {
            ti_rads += 2;
        } else if (mRadioGroupMargin.getCheckedRadioButtonId() == R.id.fragment4_margin_4) {
            ti_rads += 3;
        }

        //Эхогенные фокусы
        if (mCheckBoxMacro.isChecked()) {
            ti_rads += 1;
        }
        if (mCheckBoxRim.isChecked()) {
            ti_rads += 2;
        }
        if (mCheckBoxMicro.isChecked()) {
            ti_rads += 3;
        }
        return ti_rads;
    }
}
