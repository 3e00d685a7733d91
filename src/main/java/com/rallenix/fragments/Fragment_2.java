/*
 * Reads the height, width and length of the right and left lobes from six text fields, works out a
 * volume for each lobe and shows both in a VolumeDialogFragment. Each click tries to parse every
 * field and marks the ones that fail. The dialog opens only when all six parse on that same click.
 * The action bar is hidden as soon as the view is created.
 */
package com.rallenix.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.rallenix.R;
import com.rallenix.dialogFragment.VolumeDialogFragment;

import java.util.Objects;

public class Fragment_2 extends Fragment {
    /**
     * Kept as fields, so a value parsed on one click stays until a later click parses that field
     * again.
     */
    private int hr, wr, lr;
    private int hl, wl, ll;

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    public static Fragment_2 newInstance(String param1, String param2) {
        Fragment_2 fragment = new Fragment_2();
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
        View view = inflater.inflate(R.layout.fragment_2, container, false);

        EditText mEditHeightR, mEditWidthR, mEditLengthR;
        EditText mEditHeightL, mEditWidthL, mEditLengthL;

        Button buttonResult;

        mEditHeightR = view.findViewById(R.id.lobeHR);
        mEditWidthR = view.findViewById(R.id.lobeWR);
        mEditLengthR = view.findViewById(R.id.lobeLR);


        mEditHeightL = view.findViewById(R.id.lobeHL);
        mEditWidthL = view.findViewById(R.id.lobeWL);
        mEditLengthL = view.findViewById(R.id.lobeLL);

        buttonResult = view.findViewById(R.id.fragment2_button_result);
        // The cast assumes an AppCompatActivity host, and requireNonNull throws if there is no
        // action bar.
        Objects.requireNonNull(((AppCompatActivity) Objects.requireNonNull(getActivity())).getSupportActionBar()).hide();

        buttonResult.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // One Animation object is shared by every field that fails on this click.
                Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_alpha);
                // Counts fields read as ints. Each empty or unreadable field gets the alpha
                // animation instead of a value.
                int readFields = 0;
                //вычисляем ~правую~ долю
                // parseInt throws on an empty field and on text that is not a plain int, such as
                // a decimal point or a value over 2147483647; such a field is not counted.
                try {
                    hr = Integer.parseInt(mEditHeightR.getText().toString());
                    readFields++;
                } catch (NumberFormatException e) {
                    mEditHeightR.startAnimation(animation);
                }

                try {
                    wr = Integer.parseInt(mEditWidthR.getText().toString());
                    readFields++;
                } catch (NumberFormatException e) {
                    mEditWidthR.startAnimation(animation);
                }

                try {
                    lr = Integer.parseInt(mEditLengthR.getText().toString());
                    readFields++;
                } catch (NumberFormatException e) {
                    mEditLengthR.startAnimation(animation);
                }

                try {
                    hl = Integer.parseInt(mEditHeightL.getText().toString());
                    readFields++;
                } catch (NumberFormatException e) {
                    mEditHeightL.startAnimation(animation);
                }

                try {
                    wl = Integer.parseInt(mEditWidthL.getText().toString());
                    readFields++;
                } catch (NumberFormatException e) {
                    mEditWidthL.startAnimation(animation);
                }

                try {
                    ll = Integer.parseInt(mEditLengthL.getText().toString());
                    readFields++;
                } catch (NumberFormatException e) {
                    mEditLengthL.startAnimation(animation);
                }
                //если заполнено 6 полей
                if (readFields == 6) {

                    // The three ints are multiplied together as ints, then by 0.479 and divided by
                    // 1000. For example, width 20, height 15 and length 50 give 15000 × 0.479 /
                    // 1000 = 7.185.
                    float vr = (wr * hr * lr * 0.479f) / 1000;
                    float vl = (wl * hl * ll * 0.479f) / 1000;


                    FragmentManager manager = getFragmentManager();
                    VolumeDialogFragment dialog = VolumeDialogFragment.newInstance(vr, vl);
                    // The dialog gets both volumes through newInstance and is shown in this
                    // fragment's manager under the tag "String".
                    dialog.show(manager, "String");
                }
            }

        });
        return view;
    }
}
