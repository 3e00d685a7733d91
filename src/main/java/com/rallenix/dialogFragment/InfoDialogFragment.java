/*
 * Shows one of three title strings, chosen by an int argument, in a dialog with a close button
 * that dismisses it. newInstance stores the int in the argument bundle, and onCreateView reads it
 * back before filling the text view.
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

public class InfoDialogFragment extends DialogFragment {

    private final static String ARG_INFO_FRAGMENT = "infoFragment";

    public static InfoDialogFragment newInstance(int infoFragment) {
        Bundle args = new Bundle();
        args.putSerializable(ARG_INFO_FRAGMENT, infoFragment);
        InfoDialogFragment fragment = new InfoDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int infoFragment = (int) getArguments().getSerializable(ARG_INFO_FRAGMENT);
        View infoView = inflater.inflate(R.layout.info_dialog_fragment, null);

        TextView textView = infoView.findViewById(R.id.info_dialog_fragment_text_view);

        // A value of 1 selects the age title, 2 the BSA title and 3 the newborns title; any other
        // value leaves the text the layout gives.
        switch (infoFragment)
        {
            case 1:
                textView.setText(getResources().getString(R.string.fragment_volume_age_title));
                break;

            case 2:
                textView.setText(getResources().getString(R.string.fragment_volume_bsa_title));
                break;

            case 3:
                // setText with a resource id resolves the same string that the getString calls in
                // the other cases do.
                textView.setText(R.string.fragment_volume_newborns_title);
                break;
        }

        Button resultButton = infoView.findViewById(R.id.info_dialog_fragment_close_button);
        resultButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        return infoView;
    }
}
