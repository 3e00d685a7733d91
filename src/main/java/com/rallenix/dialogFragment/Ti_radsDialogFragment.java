/*
 * Turns a Ti_rads point total into a level, a risk text and a recommended tactic, all shown in a
 * dialog. newInstance stores the points in the argument bundle, and onCreateView maps them to one
 * of five sets of strings. The close button just dismisses the dialog. The new-patient button
 * creates a Patient carrying the level text, adds it through PatientLab, and replaces the main
 * fragment container with that patient's pager before dismissing.
 */
package com.rallenix.dialogFragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.rallenix.R;
import com.rallenix.fragments.PatientItemPager;
import com.rallenix.patient.Patient;
import com.rallenix.patient.PatientLab;

import java.util.Objects;

public class Ti_radsDialogFragment extends DialogFragment {

    private final static String ARG_TI_RADS = "data";

    public static Ti_radsDialogFragment newInstance(int data) {
        Bundle args = new Bundle();
        args.putSerializable(ARG_TI_RADS, data);
        Ti_radsDialogFragment fragment = new Ti_radsDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A fragment built without newInstance has no arguments, so getArguments returns null and
        // this line throws.
        int points = (int) getArguments().getSerializable(ARG_TI_RADS);
        View dialogView = inflater.inflate(R.layout.ti_rads_dialog_fragment, null);

        TextView level = dialogView.findViewById(R.id.ti_rads_dialog_fragment_level);
        TextView risk = dialogView.findViewById(R.id.ti_rads_dialog_fragment_risk);
        TextView tactic = dialogView.findViewById(R.id.ti_rads_dialog_fragment_tactic);

        // Each branch below assigns all three strings, so all of them are definitely assigned
        // before they are used.
        String number, riskPercent, recommendation;

        // Below 2 points, including zero and negative totals, is level 1. Totals of 2 and 3 map to
        // their own levels, 4 to 6 map to level 4, and 7 or more map to level 5. Example: 5 points
        // skips the first three tests and lands in the points <= 6 branch, level 4.
        if (points < 2) {
            // requireNonNull throws NullPointerException if the fragment has no context at this
            // point.
            number = Objects.requireNonNull(getContext()).getString(R.string.ti_rads_dialog_fragment_level_1);
            riskPercent = Objects.requireNonNull(getContext()).getString(R.string.ti_rads_dialog_fragment_risk_level_1);
            recommendation = Objects.requireNonNull(getContext()).getString(R.string.ti_rads_dialog_fragment_tactic_level_1);
        }
        else if (points == 2) {
            number = Objects.requireNonNull(getContext()).getString(R.string.ti_rads_dialog_fragment_level_2);
            riskPercent = Objects.requireNonNull(getContext()).getString(R.string.ti_rads_dialog_fragment_risk_level_2);
            recommendation = Objects.requireNonNull(getContext()).getString(R.string.ti_rads_dialog_fragment_tactic_level_2);
        }
        else if (points == 3) {
            number = Objects.requireNonNull(getContext()).getString(R.string.ti_rads_dialog_fragment_level_3);
            riskPercent = Objects.requireNonNull(getContext()).getString(R.string.ti_rads_dialog_fragment_risk_level_3);
            recommendation = Objects.requireNonNull(getContext()).getString(R.string.ti_rads_dialog_fragment_tactic_level_3);
        }
        else if (points <= 6) {
            number = Objects.requireNonNull(getContext()).getString(R.string.ti_rads_dialog_fragment_level_4);
            riskPercent = Objects.requireNonNull(getContext()).getString(R.string.ti_rads_dialog_fragment_risk_level_4);
            recommendation = Objects.requireNonNull(getContext()).getString(R.string.ti_rads_dialog_fragment_tactic_level_4);
        }
        else {
            number = Objects.requireNonNull(getContext()).getString(R.string.ti_rads_dialog_fragment_level_5);
            riskPercent = Objects.requireNonNull(getContext()).getString(R.string.ti_rads_dialog_fragment_risk_level_5);
            recommendation = Objects.requireNonNull(getContext()).getString(R.string.ti_rads_dialog_fragment_tactic_level_5);
        }

        level.setText(number);
        risk.setText(riskPercent);
        tactic.setText(recommendation);

        // Trimming keeps surrounding whitespace in the level resource out of what is stored with
        // the patient; the value is captured by the listener below.
        String tiRads = number.trim();

        Button closeButton = dialogView.findViewById(R.id.ti_rads_dialog_fragment_close_button);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        Button newPatientButton = dialogView.findViewById(R.id.ti_rads_dialog_fragment_new_patient);
        newPatientButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Patient patient = new Patient();
                patient.setTirads(tiRads);
                // The patient is added to PatientLab before the pager fragment is created from its
                // ID.
                PatientLab patientsLab = PatientLab.get(getActivity());
                patientsLab.addPatient(patient);
                Fragment patientPagerFragment = PatientItemPager.newInstance(patient.getPatientID());
                // getFragmentManager returns the manager this dialog belongs to. replace swaps
                // whatever fills fragment_container for the patient pager, and the dialog is
                // dismissed only after the transaction is committed.
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                transaction.replace(R.id.fragment_container, patientPagerFragment);
                transaction.commit();
                dismiss();
            }
        });

        return dialogView;
    }
}
