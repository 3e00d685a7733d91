/*
 * Shows right, left and total volumes, each rounded to one decimal, from two floats passed in as
 * arguments; the close button only dismisses the dialog.
 */
package com.rallenix.dialogFragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.rallenix.R;

public class VolumeDialogFragment extends DialogFragment {

    private final static String ARG_TI_VOLUME_R = "dataR";
    private final static String ARG_TI_VOLUME_L = "dataL";

    public static VolumeDialogFragment newInstance(float volume_R, float volume_L) {
        Bundle args = new Bundle();
        // putSerializable boxes each float as a Float, and onCreateView casts it back and unboxes
        // it.
        args.putSerializable(ARG_TI_VOLUME_R, volume_R);
        args.putSerializable(ARG_TI_VOLUME_L, volume_L);
        VolumeDialogFragment fragment = new VolumeDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A fragment built without newInstance has no arguments, so getArguments returns null and
        // this line throws.
        float volumeR = (float) getArguments().getSerializable(ARG_TI_VOLUME_R);
        // One-decimal rounding goes through an int: 3.46 × 10 is 34.6, which rounds to 35, and 35
        // / 10f shows as 3.5.
        float rounded_Gl_R = Math.round(volumeR*10f)/10f;
        float volumeL = (float) getArguments().getSerializable(ARG_TI_VOLUME_L);
        float rounded_Gl_L = Math.round(volumeL*10f)/10f;

        View dialogView = inflater.inflate(R.layout.volume_dialog_fragment, null);

        TextView rl = dialogView.findViewById(R.id.volume_R_L);
        TextView r = dialogView.findViewById(R.id.volume_R);
        TextView l = dialogView.findViewById(R.id.volume_L);

        // Example: inputs 3.44 and 2.44 show as 3.4 and 2.4 and the total as 5.8, whereas rounding
        // the raw sum 5.88 would have shown 5.9.
        r.setText(Float.toString(rounded_Gl_R));
        l.setText(Float.toString(rounded_Gl_L));
        // Adds the already rounded values, so the total agrees with the two shown parts, and
        // rounds the sum to one decimal as well, since float addition can add extra digits.
        rl.setText(Float.toString(Math.round((rounded_Gl_R + rounded_Gl_L)*10f)/10f));

        Button resultButton = dialogView.findViewById(R.id.volume_dialog_fragment_close_button);
        resultButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        return dialogView;
    }
}
