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
     * Kept as fields, so a value parsed on an earlier click stays until that field is filled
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

        EditText mButtonHeightR, mButtonLengthR, mButtonWidthR;
        EditText mButtonHeightL, mButtonLengthL, mButtonWidthL;

        Button buttonResult;

        mButtonHeightR = view.findViewById(R.id.lobeHR);
        mButtonLengthR = view.findViewById(R.id.lobeWR);
        mButtonWidthR = view.findViewById(R.id.lobeLR);


        mButtonHeightL = view.findViewById(R.id.lobeHL);
        mButtonLengthL = view.findViewById(R.id.lobeWL);
        mButtonWidthL = view.findViewById(R.id.lobeLL);

        buttonResult = view.findViewById(R.id.fragment2_button_result);
        // Hides the activity's action bar; nothing in this fragment shows it again.
        Objects.requireNonNull(((AppCompatActivity) Objects.requireNonNull(getActivity())).getSupportActionBar()).hide();

        buttonResult.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_alpha);
                // Counts non-empty fields. Each empty field gets the alpha animation instead of a
                // value.
                int q = 0;
                //вычисляем ~правую~ долю
                if (!mButtonHeightR.getText().toString().equals("")) {
                    // parseInt throws on text that is not a plain int, such as a decimal point or
                    // a value over 2147483647.
                    hr = Integer.parseInt(mButtonHeightR.getText().toString());
                    q++;
                } else {
                    mButtonHeightR.startAnimation(animation);
                }

                if (!mButtonLengthR.getText().toString().equals("")) {
                    wr = Integer.parseInt(mButtonLengthR.getText().toString());
                    q++;
                } else {
                    mButtonLengthR.startAnimation(animation);
                }

                if (!mButtonWidthR.getText().toString().equals("")) {
                    lr = Integer.parseInt(mButtonWidthR.getText().toString());
                    q++;
                } else {
                    mButtonWidthR.startAnimation(animation);
                }

                if (!mButtonHeightL.getText().toString().equals("")) {
                    hl = Integer.parseInt(mButtonHeightL.getText().toString());
                    q++;
                } else {
                    mButtonHeightL.startAnimation(animation);
                }

                if (!mButtonLengthL.getText().toString().equals("")) {
                    wl = Integer.parseInt(mButtonLengthL.getText().toString());
                    q++;
                } else {
                    mButtonLengthL.startAnimation(animation);
                }

                if (!mButtonWidthL.getText().toString().equals("")) {
                    ll = Integer.parseInt(mButtonWidthL.getText().toString());
                    q++;
                } else {
                    mButtonWidthL.startAnimation(animation);
                }
                //если заполнено 6 полей
                if (q == 6) {

                    // The three ints are multiplied as int before the float factor, so very large
                    // inputs overflow first. Example: 40, 20, 15 → 12000 × 0.479 / 1000 = 5.748.
                    float vr = (wr * hr * lr * 0.479f) / 1000;
                    float vl = (wl * hl * ll * 0.479f) / 1000;


                    FragmentManager manager = getFragmentManager();
                    VolumeDialogFragment dialog = VolumeDialogFragment.newInstance(vr, vl);
                    dialog.show(manager, "String");
                }
            }

        });
        return view;
    }
}
