package com.rallenix.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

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

/**
 * A simple {@link Fragment} subclass that used to display page patient(ViewPager2)
 * Use the {@link PatientItemPager#newInstance} factory method to
 * create an instance of this fragment.
 */
public class PatientItemPager extends Fragment {
    //keys for arguments and position bundle
    private static final String ARG_PARAM_PATIENT_ID = "patientId";
    /**
     * Bundle key for the page index saved before the camera or share screen opens, and read back
     * in onResume.
     */
    private static final String ARG_PARAM_PATIENT_POSITION = "position";

    //requestCode for photo
    private static final int REQUEST_PHOTO = 1;

    //field for created File
    File mPhotoFile;
    //field for ViewPager2
    private ViewPager2 mViewPager2;

    //List for patients
    List<Patient> patients;
    //field for Patient
    Patient mPatient;
    //field for UUID
    UUID patientID;

    //field for bundle
    Bundle mBundlePosition;
    //field for the photo view of the page the camera was opened from
    ImageView mCameraPhotoView;

    //Empty constructor for this fragment
    public PatientItemPager() {}

    //function be used to instance created
    public static PatientItemPager newInstance(UUID id) {
        //create instance itemPager
        PatientItemPager newItemPager = new PatientItemPager();
        //create bundle
        Bundle args = new Bundle();
        //put  PatientItemPager id
        args.putSerializable(ARG_PARAM_PATIENT_ID,id);
        //set arguments
        newItemPager.setArguments(args);

        // onCreate reads the patient id from these arguments, so this fragment must be created
        // through newInstance.
        return newItemPager;
    }

    //onCreate(Bundle savedInstanceState)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The patient, its photo file and the list are loaded once here; later pages change
        // mPatient and mPhotoFile during binding.
        super.onCreate(savedInstanceState);
        //get UUID
        patientID = (UUID) getArguments().getSerializable(ARG_PARAM_PATIENT_ID);
        //get Patient
        mPatient = PatientLab.get(getActivity()).getPatient(patientID);
        //get photoFile
        mPhotoFile = PatientLab.get(getActivity()).getPhotoFile(mPatient);
        //get Patients
        patients = PatientLab.get(getActivity()).getPatients();
    }

    //onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState)
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState){
        //create view for inflate pager2_patient
        View view = inflater.inflate(R.layout.pager2_patient, container,false);
        //find our view pager2
        mViewPager2 = view.findViewById(R.id.activity_three_slide_pager2);

        //set used pages
        mViewPager2.setOffscreenPageLimit(3);
        //call updateUI
        updateUI(mViewPager2);
        //select the page of the requested patient
        for (int i = 0; i < patients.size(); i++) {
            //if patients id  equals patientID
            if(patients.get(i).getPatientID().equals(patientID)) {
                // The jump is not animated. If no patient has this id, the pager stays on page 0.
                mViewPager2.setCurrentItem(i,false);
                break;
            }
        }
        // With an offscreen limit of 3, up to three pages on each side of the current one are
        // bound, and each bind changes mPatient.
        return view;
    }

    //updateUI  by patient
    public void updateUI(ViewPager2 viewPager2) {
        //create patient Adapter
        PatientAdapter patientAdapter = new PatientAdapter(patients,viewPager2);
        //set adapter for mViewPager2
        mViewPager2.setAdapter(patientAdapter);
        //set Patients
        patientAdapter.setPatient(patients);
        // updateUI builds a new adapter on every call, so all pages rebind from the current list.
        patientAdapter.notifyDataSetChanged();
    }

    //onResume()
    @Override
    public void onResume() {
        super.onResume();
       // The page shown now; setting a new adapter resets the pager to page 0.
       int current = mViewPager2.getCurrentItem();
       // The adapter is rebuilt here so pages show data changed while the fragment was paused.
       updateUI(mViewPager2);
       // mBundlePosition stays null until the camera or share button is pressed. Until then the
       // page shown before is kept.
       if(mBundlePosition != null) {
           int position = mBundlePosition.getInt(ARG_PARAM_PATIENT_POSITION);
           // Goes back, without animation, to the page the camera or share action started from.
           mViewPager2.setCurrentItem(position,false);
       } else {
           mViewPager2.setCurrentItem(current,false);
       }
    }


    //updatePhotoView(ImageView imageView)
    private void updatePhotoView(ImageView imageView) {
        // Both caches are off, so a photo rewritten at the same path is reloaded. The error
        // drawable shows when the file is missing or can't be decoded.
        Glide
                .with(Objects.requireNonNull(getActivity()))
                .load(mPhotoFile)
                .centerCrop()
                .error(R.drawable.ic_thyroid_nodule)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(imageView);
    }

    //onActivityResult(int requestCode, int resultCode, Intent data)
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        //call super class method
        super.onActivityResult(requestCode, resultCode, data);

        //our code for camera providerUri
        if (requestCode == REQUEST_PHOTO) {
            //create Uri providerUri
            Uri providerUri = FileProvider.getUriForFile(Objects.requireNonNull(getActivity()),
                    "com.rallenix.FileProvider",
                    mPhotoFile);
            //revoke uri
            getActivity().revokeUriPermission(providerUri,Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            //call update photoView for the page that took the photo
            updatePhotoView(mCameraPhotoView);
        }
    }

    //onPause()
    @Override
    public void onPause() {
        // Saves every patient of the pages, so an edit is kept even after other pages were bound
        // or edited.
        super.onPause();
        for (Patient patient : patients) {
            PatientLab.get(getActivity()).updatePatient(patient);
        }
    }

    //init holder for patient
    private static class PatientHolder extends RecyclerView.ViewHolder {

        //rootView
        View rootView;
        //ImageView for fragment_patient_item_pager
        ImageView mImageViewPhotoNodule;
        //TextView for  biopsy
        TextView biopsy,
                tirads,
                name,
                date;
        //Buttons for remove and save
        Button mButtonRemove, mButtonSave;
        //ImageButtons send photo, new photo
        ImageButton newPhotoButton, SendPhoto;

        //constructor for patient holder
        public PatientHolder( View itemView) {
            super(itemView);
            //get root view
            rootView = itemView.findViewById(R.id.patient_item_pager);
            //find image for ImageView
            mImageViewPhotoNodule = rootView.findViewById(R.id.fragment_patient_item_pager_node_photo);
            //find text tirads for TextView
            tirads = rootView.findViewById(R.id.patient_item_pager_tirads_text_view);
            //find text name for TextView
            name = rootView.findViewById(R.id.patient_item_pager_name_text_view);
            //find text date for TextView
            date = rootView.findViewById(R.id.patient_item_pager_date_text_view);
            //find text biopsy for TextView
            biopsy = rootView.findViewById(R.id.patient_item_pager_biopsy_text_view);
            //find remove button for patient
            mButtonRemove = rootView.findViewById(R.id.patient_item_pager_button_remove);
            //get view button for new photo
            newPhotoButton = rootView.findViewById(R.id.fragment_item_pager_floatingButton_new_photo);
            //get button save for patient
            mButtonSave = rootView.findViewById(R.id.patient_item_pager_button_save);
            //get view button send image
            SendPhoto =rootView.findViewById(R.id.fragment_item_pager_floatingButton_send);
        }

        //bind patient to the views
        void bind(Patient patient) {
            //set text view for patients
            tirads.setText(patient.getTirads());
            name.setText(patient.getNamePatient());
            // This raw date text is replaced below by the short locale date format.
            date.setText(patient.getDate().toString());
            //set date format
            String dateString = DateFormat.getDateInstance(DateFormat.SHORT).
                    format(patient.getDate());
            //set text date
            date.setText(dateString);
            //set result biopsp
            biopsy.setText(patient.getResultBiopsy());
        }
    }

    /**
     * adapter  for  pagination  viewpager2
     */
    private class PatientAdapter extends RecyclerView.Adapter<PatientHolder> {
       /**
        * The adapter stores the pager reference, but nothing in the shown code reads it.
        */
       ViewPager2 mViewPager;
        //patients
        List<Patient> mPatients;
        //method for PatientAdapter(List<Patient> patients)
        public PatientAdapter(List<Patient> patients, ViewPager2 viewPager) {
            mPatients = patients;
            // The adapter shares the fragment's list object. Removing a patient through PatientLab
            // may not be reflected here until updateUI runs again.
            mViewPager = viewPager;
        }

        //override method for onCreateViewHolder(ViewGroup parent, int viewType)
        @Override
        public PatientHolder onCreateViewHolder( ViewGroup parent, int viewType) {
            //create view
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.patient_item_pager,parent,false);
            //return view holder
            return new PatientHolder(view);
        }

        //override method for onBindViewHolder(PatientHolder holder, int position)
        @Override
        public void onBindViewHolder( PatientHolder holder,  int position) {
          //get patient
            mPatient = mPatients.get(position);
            //create context
            Context context = holder.mImageViewPhotoNodule.getContext();
            //bind patient to PatientHolder
            holder.bind(mPatient);
            //create mPhotoFile for PatientHolder
            mPhotoFile = PatientLab.get(context).getPhotoFile(mPatient);
            //call updatePhotoView
            updatePhotoView(holder.mImageViewPhotoNodule);
            //create patient and initialize with an existing patient object
            Patient pagePatient = mPatient;
            //set click listener for remove patient
            holder.mButtonRemove.setOnClickListener(new View.OnClickListener() {
                //click listener for remove
                @Override
                public void onClick(View v) {
                    //remove patient from Patient lab
                    PatientLab.get(getActivity()).removePatient(pagePatient.getPatientID());
                    //go back to previous  activity
                    Objects.requireNonNull(getActivity()).onBackPressed();
                }
            });

            //create intent
            Intent captureImage = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            //set click listener for newPhotoButton
            holder.newPhotoButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // mPatient is read again for this page because binding neighbouring pages may
                    // have pointed it at another patient.
                    mPatient = mPatients.get(position);
                    //create mPhotoFile from PatientLab
                    mPhotoFile = PatientLab.get(holder.itemView.getContext()).getPhotoFile(mPatient);
                    //create bundle
                    mBundlePosition = new Bundle();
                    //put int for position
                    mBundlePosition.putInt(ARG_PARAM_PATIENT_POSITION,position);
                    //keep the photo view of this page
                    mCameraPhotoView = holder.mImageViewPhotoNodule;
                    //create URI for mPhotoFile
                    Uri uri = FileProvider.getUriForFile((Objects.requireNonNull(getActivity())),
                            "com.rallenix.FileProvider",
                            mPhotoFile);
                    //pass URI to captureImage
                    captureImage.putExtra(MediaStore.EXTRA_OUTPUT, uri);

                    //find camera activities
                    List<ResolveInfo> cameraActivities = getActivity()
                            .getPackageManager().queryIntentActivities(captureImage,
                                    PackageManager.MATCH_DEFAULT_ONLY);

                    //grant write permission to each camera activity
                    for (ResolveInfo activity : cameraActivities) {
                        // The camera app writes through a FileProvider URI, so every resolved
                        // camera package needs write access. onActivityResult revokes it for any
                        // result code, including cancel.
                        getActivity().grantUriPermission(activity.activityInfo.packageName,
                                uri,Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    }
                    //start activity for result
                    startActivityForResult(captureImage,REQUEST_PHOTO);
                }
            });

            //set text changed listener for name
            holder.name.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    // Points mPatient at this page's patient before onTextChanged writes the new
                    // name into it.
                    mPatient = mPatients.get(position);
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    //set name for mPatient
                    mPatient.setNamePatient(charSequence.toString());
                }

                // Nothing is saved on each keystroke. The edited patient is stored in onPause.
                @Override
                public void afterTextChanged(Editable editable) {
                }
            });

            //set text changed listenet for biopsy
            holder.biopsy.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    // Points mPatient at this page's patient before onTextChanged writes the
                    // biopsy result.
                    mPatient = mPatients.get(position);
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    //set result biopsy for mPatient
                    mPatient.setResultBiopsy(charSequence.toString());
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });

            //set text changed listener for tirads
            holder.tirads.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    // Points mPatient at this page's patient before onTextChanged writes the
                    // TIRADS text.
                    mPatient = mPatients.get(position);
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    //set tirads for mPatient
                    mPatient.setTirads(charSequence.toString());
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });
            //set click listener mButtonSave for patientHolder
            holder.mButtonSave.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                   // Save only selects this page's patient and goes back. The write happens in
                   // onPause, which runs as the fragment leaves.
                   mPatient = mPatients.get(position);
                   //go to previous fragment
                    Objects.requireNonNull(getActivity()).onBackPressed();
                }
            });

            //set click listener SendPhoto for patientHolder
            holder.SendPhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The photo file is looked up for this page's patient. The shared field may
                    // belong to another page.
                    mPatient = mPatients.get(position);
                    //create mPhotoFile from PatientLab
                    mPhotoFile = PatientLab.get(holder.itemView.getContext()).getPhotoFile(mPatient);
                    //if file exists
                    if(mPhotoFile.exists()) {
                        //create bundle
                        mBundlePosition = new Bundle();
                        //put int for bundle
                        mBundlePosition.putInt(ARG_PARAM_PATIENT_POSITION,position);
                        //create URI for mPhotoFile
                        Uri uri = FileProvider.getUriForFile(Objects.requireNonNull(getActivity()),
                                "com.rallenix.FileProvider",
                                mPhotoFile);
                        //create intent
                        Intent shareIntent = new Intent();
                        //set setAction for intent
                        shareIntent.setAction(Intent.ACTION_SEND);
                        //create putExtra for URI
                        shareIntent.putExtra(Intent.EXTRA_STREAM,uri);
                        // The MIME type is fixed to JPEG, whatever the file actually contains.
                        shareIntent.setType("image/jpeg");
                        // The read grant lets the receiving app open the content URI without
                        // storage permission.
                        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        //start activity Intent for send
                        startActivity(Intent.createChooser(shareIntent,"send" ));
                    } else {
                        //if file not exhisted
                        String photoToast = context.getString(R.string.toast_no_photo);
                        // Shown when this patient has no photo file yet.
                        Toast.makeText(context, photoToast, Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }

        //override method  for get   item
        @Override
        public long getItemId(int position) {
            // Item ids are positions, so an id changes when a patient before it is removed.
            return position;
        }

        @Override
        public int getItemViewType(int position) {
            // Each position has its own view type, so RecyclerView never reuses a holder from one
            // page for another page.
            return position;
        }

        //getItemCount()
        @Override
        public int getItemCount() {
            // An empty list gives a pager with no pages.
            return mPatients.size();
        }

        //setPatient(List<Patient> patients)
        public void setPatient(List<Patient> patients) {
            // This only swaps the list. The caller must notify the adapter afterwards.
            mPatients = patients;
        }
    }
}
