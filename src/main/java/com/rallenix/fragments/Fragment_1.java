/*
 * Lists the patients from PatientLab in a RecyclerView and opens a PatientItemPager for a tapped
 * patient or for a newly created one. updateUI rebuilds the adapter from PatientLab's list when
 * the view is created and again on each onResume, so changes made in the pager show when the user
 * comes back. Both ways into the pager replace the content of fragment_container and add the step
 * to the back stack. Row photos come from PatientLab's photo file through Glide with its caches
 * turned off.
 */
package com.rallenix.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rallenix.R;
import com.rallenix.patient.Patient;
import com.rallenix.patient.PatientLab;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.File;
import java.text.DateFormat;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

public class Fragment_1 extends Fragment {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";


    /**
     * Set in onCreateView, so updateUI must not run before the view exists.
     */
    private RecyclerView mRecyclerView;

    ImageButton mFloatingActionButton;
    /**
     * Placeholder card for an empty list; updateUI hides it once there is at least one patient and
     * never shows it again.
     */
    CardView mCardViewNull;



    public static Fragment_1 newInstance(String param1, String param2) {
        Fragment_1 fragment = new Fragment_1();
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
        View view = inflater.inflate(R.layout.fragment_1, container, false);

        mRecyclerView = view.findViewById(R.id.fragment1_recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Tells RecyclerView that adapter changes do not change its own size, so it skips relayout
        // for that reason.
        mRecyclerView.setHasFixedSize(true);

        mCardViewNull = view.findViewById(R.id.cardViewNull);
        mFloatingActionButton = view.findViewById(R.id.fragment1_recycler_add_patient);
        mFloatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Patient patient = new Patient();
                // The patient is added to PatientLab before the pager opens, so the pager can find
                // it by its ID.
                PatientLab.get(getActivity()).addPatient(patient);

                PatientItemPager fragment = PatientItemPager.newInstance(patient.getPatientID());
                FragmentManager fragmentManager = getFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.replace(R.id.fragment_container,fragment);
                // Back returns to this list, and onResume then refreshes it with the new patient.
                transaction.addToBackStack(null);
                transaction.commit();
            }
        });

        updateUI();

        return view;
    }

    /**
     * Each call builds and sets a new PatientAdapter over the current list. The later setPatient
     * and notifyDataSetChanged pass that same list again.
     */
    public void updateUI() {
        PatientLab patientLab = PatientLab.get(getActivity());
        List<Patient> patients = patientLab.getPatients();


        PatientAdapter patientAdapter = new PatientAdapter(patients);
        mRecyclerView.setAdapter(patientAdapter);

        // This only hides the card; with zero patients it keeps whatever visibility it had.
        if (patients.size() > 0) {
            mCardViewNull.setVisibility(View.GONE);
        }
        patientAdapter.setPatient(patients);
        patientAdapter.notifyDataSetChanged();

    }

    @Override
    public void onResume() {
        super.onResume();

        updateUI();
    }


    /**
     * Static so it holds no reference to the fragment. All views are looked up through the inner
     * item view rootView.
     */
    private static class PatientHolder extends RecyclerView.ViewHolder {

        ImageView mImageViewPhotoNodule;
        CardView cardView;
        CardView cardView1;
        TextView tirads;
        TextView name;
        TextView date;
        TextView biopsy;


        View rootView;

        public PatientHolder(View itemView) {
            super(itemView);

            // Every view, and later the click listener and the fade animation, hangs off this
            // inner child of the item view, not off itemView itself.
            rootView = itemView.findViewById(R.id.fragment1_recycler_view_item); //пациенты

            mImageViewPhotoNodule = rootView.findViewById(R.id.fragment1_recycler_view_item_photo);
            tirads = rootView.findViewById(R.id.fragment1_recycler_view_item_tirads);
            name = rootView.findViewById(R.id.fragment1_recycler_view_item_name);
            date = rootView.findViewById(R.id.fragment1_recycler_view_item_date);
            biopsy = rootView.findViewById(R.id.fragment1_recycler_view_item_biopsy);
            cardView = rootView.findViewById(R.id.fragment1_recycler_view_card_view);
            cardView1 = rootView.findViewById(R.id.fragment1_recycler_view_card_view1);
        }

        /**
         * Fills only the text fields; the photo is loaded by the adapter. The date uses the short
         * date format of the default locale.
         */
        void bind(Patient patient) {
            tirads.setText(patient.getTirads());
            name.setText(patient.getNamePatient());
            date.setText(DateFormat.getDateInstance(DateFormat.SHORT).format(patient.getDate()));
            biopsy.setText(patient.getResultBiopsy());
        }

    }

    private class PatientAdapter extends RecyclerView.Adapter<PatientHolder> {

        /**
         * Holds the list returned by getPatients by reference, not a copy.
         */
        private List<Patient> mPatients; //лист

        public PatientAdapter(List<Patient> patients) {
            mPatients = patients;
        }

        @Override
        public PatientHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            LayoutInflater layoutInflater = LayoutInflater.from(viewGroup.getContext());
            View view = layoutInflater.inflate(R.layout.recycler_view_item_patient, viewGroup, false);

            return new PatientHolder(view);
        }

        @Override
        public void onBindViewHolder(PatientHolder holder, int position) {
            Patient patient = mPatients.get(position);
            // Captured by the click listener, so a tap opens the patient bound here, whatever the
            // row's position becomes later.
            final UUID patientUUID = patient.getPatientID();

            holder.bind(patient);

            Context context = holder.mImageViewPhotoNodule.getContext();
            File photoFile = PatientLab.get(context).getPhotoFile(patient);
            // The adapter is an inner class, so it can reach the fragment's updatePhotoView
            // through Fragment_1.this.
            Fragment_1.this.updatePhotoView(photoFile, holder.mImageViewPhotoNodule);

            Animation animation = AnimationUtils.loadAnimation(context, R.anim.fade_in_custam);
            // Attached on every bind, so each row fades in whenever it is bound again.
            holder.rootView.setAnimation(animation);

            holder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PatientItemPager fragment = PatientItemPager.newInstance(patientUUID);
                    FragmentManager fragmentManager = getFragmentManager();
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    transaction.replace(R.id.fragment_container, fragment);
                    transaction.addToBackStack(null);
                    transaction.commit();
                }
            });

        }

        @Override
        public int getItemCount() {
            return mPatients.size();
        }

        public void setPatient(List<Patient> patients) {
            mPatients = patients;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getItemViewType(int position) {
            // Each position gets its own view type. For example, row 3 has type 3, so RecyclerView
            // never reuses a holder for a row at a different position.
            return position;
        }

    }

    /**
     * If the file cannot be loaded, for example because no photo was taken yet, ic_thyroid_nodule
     * is shown instead. With both caches off, a photo rewritten under the same path shows its new
     * content. requireNonNull throws if the fragment is detached.
     */
    private void updatePhotoView(File photoFile, ImageView imageView) {
            Glide.with(Objects.requireNonNull(getActivity()))
                    .load(photoFile)
                    .centerCrop()
                    .error(R.drawable.ic_thyroid_nodule)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(imageView);

    }
}
