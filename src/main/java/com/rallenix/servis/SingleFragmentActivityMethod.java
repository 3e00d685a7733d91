/*
 * Base activity that shows one fragment at a time in a given container. It uses a fade-in/fade-out
 * animation for each change. Any exception while building or committing the transaction is printed
 * and reported to the user as a short toast.
 */
package com.rallenix.servis;

import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.rallenix.R;

public abstract class SingleFragmentActivityMethod extends AppCompatActivity {

    public void switchFragment(Fragment fragment, int containerId) {

        FragmentTransaction fragmentTransaction;
        try {

            fragmentTransaction = getSupportFragmentManager().beginTransaction();
            // Animations must be set before add or replace for them to apply to that operation.
            fragmentTransaction.setCustomAnimations(R.anim.fade_in_custam, R.anim.fade_out_custam);
            Fragment changedFragment = getSupportFragmentManager().findFragmentById(containerId);
            // Add is used when containerId holds no fragment yet; otherwise the existing one is
            // replaced.
            if (changedFragment == null) {

                fragmentTransaction.add(containerId, fragment);
            } else {

                fragmentTransaction.replace(containerId, fragment);
            }

            // commit schedules the change asynchronously; it can throw if called after the
            // activity state is saved, which the catch below handles.
            fragmentTransaction.commit();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "Ошибка в определении фрагмента", Toast.LENGTH_SHORT).show();
        }
    }



}
