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
                // Counts fields read as ints. Each empty or unreadable field gets the alpha
                // animation instead of a value.
                int q = 0;
                //вычисляем ~правую~ долю
                // parseInt throws on an empty field and on text that is not a plain int, such as
                // a decimal point or a value over 2147483647; such a field is not counted.
                try {
                    hr = Integer.parseInt(mButtonHeightR.getText().toString());
                    q++;
                } catch (NumberFormatException e) {
                    mButtonHeightR.startAnimation(animation);
                }

                try {
                    wr = Integer.parseInt(mButtonLengthR.getText().toString());
                    q++;
                } catch (NumberFormatException e) {
                    mButtonLengthR.startAnimation(animation);
                }

                try {
                    lr = Integer.parseInt(mButtonWidthR.getText().toString());
                    q++;
                } catch (NumberFormatException e) {
                    mButtonWidthR.startAnimation(animation);
                }

                try {
                    hl = Integer.parseInt(mButtonHeightL.getText().toString());
                    q++;
                } catch (NumberFormatException e) {
                    mButtonHeightL.startAnimation(animation);
                }

                try {
                    wl = Integer.parseInt(mButtonLengthL.getText().toString());
                    q++;
                } catch (NumberFormatException e) {
                    mButtonLengthL.startAnimation(animation);
                }

                try {
                    ll = Integer.parseInt(mButtonWidthL.getText().toString());
                    q++;
                } catch (NumberFormatException e) {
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
