/*
 * Computes body surface area from sex, height and weight passed in as arguments, shows it with two
 * decimals, and looks up a per-sex reference value from a table keyed by the area rounded to one
 * decimal. newInstance stores the three ints in the argument bundle, and onCreateView reads them
 * back and computes the area into the BSA field. It then fills the views and calls volumeResult,
 * which reads and re-rounds that same field. The result button only dismisses the dialog.
 */
package com.rallenix.dialogFragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.rallenix.R;

public class BSADialogFragment extends DialogFragment {

    private final static String ARG_BSA_SEX = "sex";
    private final static String ARG_BSA_HEIGHT = "height";
    private final static String ARG_BSA_WEIGHT = "weight";
    /**
     * Holds the area rounded to two decimals after onCreateView's calculation, then rounded to one
     * decimal once volumeResult has run.
     */
    private float BSA;

    public static BSADialogFragment newInstance(int sex, int height, int weight) {
        Bundle args = new Bundle();
        args.putSerializable(ARG_BSA_SEX, sex);
        args.putSerializable(ARG_BSA_HEIGHT, height);
        args.putSerializable(ARG_BSA_WEIGHT, weight);
        BSADialogFragment fragment = new BSADialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The arguments are read as Serializable and unboxed; a fragment built without newInstance
        // has no arguments, so getArguments returns null and this line throws.
        int sex = (int) getArguments().getSerializable(ARG_BSA_SEX);
        int height = (int) getArguments().getSerializable(ARG_BSA_HEIGHT);
        int weight = (int) getArguments().getSerializable(ARG_BSA_WEIGHT);
        View dialogView = inflater.inflate(R.layout.bsa_volume_dialog_fragment, null);

        // Du Bois formula, 0.007184 × weight^0.425 × height^0.725, with weight in kilograms and
        // height in centimetres. Example: weight 50 and height 160 give about 1.501.
        float mSA = (float) (Math.pow(weight, 0.425) * 0.007184f * Math.pow(height, 0.725));
        // Rounds to two decimals through an int: 1.501 × 100 is 150.1, which rounds to 150, and
        // 150 / 100f gives 1.5.
        this.BSA =  Math.round(mSA*100f)/100f;
        ImageView ImageSex = dialogView.findViewById(R.id.bsa_volume_dialog_fragment_image_sex);
        // A sex value other than 0 or 1 leaves the image as the layout sets it.
        if (sex == 0)
        {
            ImageSex.setImageResource(R.drawable.ic_female);

        } else if (sex == 1) {
            ImageSex.setImageResource(R.drawable.ic_male);
        };

        TextView BSA = dialogView.findViewById(R.id.fragment_dialog_volume_BSA_BSA);
        TextView BSA_Norma = dialogView.findViewById(R.id.fragment_dialog_volume_BSA_norma);
        // This must run before volumeResult on the next line, because that call overwrites
        // this.BSA with its one-decimal value.
        BSA.setText(Float.toString(this.BSA));
        BSA_Norma.setText(volumeResult(sex));

        Button resultButton = dialogView.findViewById(R.id.bsa_volume_dialog_fragment_result);
        resultButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        return dialogView;
    }

    private String volumeResult (int sex) {
        // Rounding through an int again makes the field equal to the float literals the branches
        // compare against, so 1.5 matches the 1.5f branch exactly. Example: 1.5 gives "13.1" for
        // sex 0 and "12.2" for sex 1.
        this.BSA = Math.round(BSA*10f)/10f;
        String volume = "";

        // Areas below 0.8 or above 1.7 get the same resource string, and every one-decimal value
        // in between hits exactly one equality branch. If sex is neither 0 nor 1, the method
        // returns the empty string.
        if (sex == 0) //woman
        {
            if (BSA <  0.8f) {volume = getResources().getString(R.string.fragment_dialog_volume_BSA_norma_super);
            } else if (BSA == 0.8f) {volume = "4.8";
            } else if (BSA == 0.9f) {volume = "5.9";
            } else if (BSA == 1.0f) {volume = "7.1";
            } else if (BSA == 1.1f) {volume = "8.3";
            } else if (BSA == 1.2f) {volume = "9.5";
            } else if (BSA == 1.3f) {volume = "10.7";
            } else if (BSA == 1.4f) {volume = "11.9";
            } else if (BSA == 1.5f) {volume = "13.1";
            } else if (BSA == 1.6f) {volume = "14.3";
            } else if (BSA == 1.7f) {volume = "15.6";
            } else if (BSA > 1.7f) {volume = getResources().getString(R.string.fragment_dialog_volume_BSA_norma_super);
            };
        }

        if (sex == 1) //man
        {
            if (BSA <  0.8f) {volume = getResources().getString(R.string.fragment_dialog_volume_BSA_norma_super);
            } else if (BSA == 0.8f) {volume = "4.7";
            } else if (BSA == 0.9f) {volume = "5.3";
            } else if (BSA == 1.0f) {volume = "6.0";
            } else if (BSA == 1.1f) {volume = "7.0";
            } else if (BSA == 1.2f) {volume = "8.0";
            } else if (BSA == 1.3f) {volume = "9.3";
            } else if (BSA == 1.4f) {volume = "10.7";
            } else if (BSA == 1.5f) {volume = "12.2";
            } else if (BSA == 1.6f) {volume = "14.0";
            } else if (BSA == 1.7f) {volume = "15.8";
            } else if (BSA > 1.7f) {volume = getResources().getString(R.string.fragment_dialog_volume_BSA_norma_super);
            };
        }
        return volume;
    }
}
