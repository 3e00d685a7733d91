/*
 * Lets the user switch between a dark and a light theme. The stored setting from SharedPref picks
 * the activity style and the Lottie animation when the view is built. Each button sets the night
 * mode through AppCompatDelegate, saves a value and rebuilds the activity stack through
 * restartApp. The dark button stores 0, which the theme check maps to darkTheme. The light button
 * stores MODE_NIGHT_NO, which the animation check maps to the light animation.
 */
package com.rallenix.fragments;

import android.app.TaskStackBuilder;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.Fragment;

import com.airbnb.lottie.LottieAnimationView;
import com.rallenix.MainActivity;
import com.rallenix.MainActivityDuo;
import com.rallenix.R;
import com.rallenix.servis.SharedPref;

import java.util.Objects;

//Фрагмент темной и светлой темы

public class FragmentDarkLight extends Fragment {
    /**
     * Keys under which newInstance stores its two strings in the arguments bundle.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Created in onCreate, which runs before onCreateView, so the theme checks and both click
     * handlers find it set.
     */
    SharedPref mPreferencesSettings; //Сохранение настроек



    public static FragmentDarkLight newInstance(String param1, String param2) {
        FragmentDarkLight fragment = new FragmentDarkLight();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requireNonNull throws if the fragment is not attached to an activity at this point.
        Objects.requireNonNull(getActivity()).overridePendingTransition(R.anim.fade_in_custam, R.anim.fade_out_custam);
        mPreferencesSettings = new SharedPref(Objects.requireNonNull(getContext()));

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view;
        //Тема
        if (mPreferencesSettings.loadSettings() == 0) {
            // The style is set on the activity before the layout is inflated below.
            Objects.requireNonNull(getActivity()).setTheme(R.style.darkTheme);
        } else {
            Objects.requireNonNull(getActivity()).setTheme(R.style.AppTheme);
        }

        // The cast assumes an AppCompatActivity host, and requireNonNull throws if it has no
        // action bar.
        Objects.requireNonNull(((AppCompatActivity) getActivity()).getSupportActionBar()).setTitle(R.string.toolbar_fragment_dark_light);


        view = inflater.inflate(R.layout.fragment_dark_light, container, false);
        Button buttonDarkTheme = view.findViewById(R.id.fragment_dark_light_dark_theme);
        Button buttonLightTheme = view.findViewById(R.id.fragment_dark_light_light_theme);
        LottieAnimationView lottieAnimationView = view.findViewById(R.id.fragment_dark_light_lottie);

        //Заставка
        if (mPreferencesSettings.loadSettings() == AppCompatDelegate.MODE_NIGHT_NO) {
            // Only a stored MODE_NIGHT_NO gives the light animation, so a stored 0 or any other
            // value shows the dark one.
            lottieAnimationView.setAnimation("fragment_dark_light_light_mode.json");
        } else {
            lottieAnimationView.setAnimation("fragment_dark_light_dark_mode.json");
        }

        //Кнопка на переключение на светлую тему
        buttonLightTheme.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The mode is applied and saved before restartApp, so the rebuilt activities read
                // the new value.
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);

                mPreferencesSettings.setSetting(AppCompatDelegate.MODE_NIGHT_NO);
                restartApp();
            }
        });


        //Кнопка на переключение на темную тему
        buttonDarkTheme.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                // Stores 0 rather than MODE_NIGHT_YES, because 0 is the value the theme check in
                // onCreateView maps to darkTheme.
                mPreferencesSettings.setSetting(0);
                restartApp();
            }
        });



        return view;
    }


    /**
     * Builds and starts two stacks in turn. Each has a fresh activity at the bottom and the
     * current activity's own intent on top: MainActivityDuo first, then MainActivity.
     */
    private void restartApp() {
        Intent intent = new Intent(getActivity(), MainActivityDuo.class);
        TaskStackBuilder.create(getActivity())
                .addNextIntent(intent)
                .addNextIntent(Objects.requireNonNull(getActivity()).getIntent())
                .startActivities();

        Intent intentSingle = new Intent(getActivity(), MainActivity.class);
        TaskStackBuilder.create(getActivity())
                .addNextIntent(intentSingle)
                .addNextIntent(Objects.requireNonNull(getActivity()).getIntent())
                .startActivities();
    }
}
