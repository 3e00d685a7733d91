/*
 * Stores patients in SQLite through one shared instance. Reads go through queryPatients, which
 * wraps the raw cursor so PatientCursorWrapper can turn rows into Patient objects. Writes go
 * through getContentValues, which maps a Patient's fields to the columns. Delete and photo lookup
 * both find the patient's image in the app's private files directory by its photo file name.
 */
package com.rallenix.patient;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.rallenix.servis.PatientBDSchema;
import com.rallenix.servis.PatientBaseHelper;
import com.rallenix.servis.PatientCursorWrapper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class PatientLab {
    /**
     * Process-wide instance created lazily by get, so every caller shares one open database.
     */
    private static PatientLab sPatientLab;
    private Context mContext;
    private SQLiteDatabase mDatabase;

    private PatientLab(Context context){
        // Keeps the application context rather than the caller's, so the long-lived singleton does
        // not hold on to an activity.
        mContext=context.getApplicationContext();
        mDatabase=new PatientBaseHelper(context). getWritableDatabase();

    }
    /**
     * Only the context from the first call is used; contexts passed on later calls are ignored.
     */
    public static PatientLab get (Context context){
        if (sPatientLab==null){


            sPatientLab=new PatientLab(context);
        }
        return sPatientLab;

    }
    public List<Patient> getPatients() {

        List<Patient> patients = new ArrayList<>();

        // Try-with-resources closes the cursor. On an empty table isAfterLast is already true
        // after moveToFirst, so an empty list is returned.
        try (PatientCursorWrapper cursor = queryPatients(null, null)) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                patients.add(cursor.getPatient());
                cursor.moveToNext();
            }
        }
        return patients;
    }
    public Patient getPatient (UUID id){
        try (PatientCursorWrapper cursor=queryPatients(
                PatientBDSchema.PatientTable.Cols.UUID+" = ?",
          new String[]{id.toString()}
        )) {
            // Returns null when no row has this UUID; callers must check for it.
            if (cursor.getCount()==0){
                return null;

            }
            cursor.moveToFirst();
            return cursor.getPatient();
        }
    }
    /**
     * A null where clause and null arguments select every row. A null column list returns all
     * columns.
     */
    private PatientCursorWrapper queryPatients (String whereClause, String[] whereArgs){
        Cursor cursor=mDatabase.query(
                PatientBDSchema.PatientTable.NAME,
                null,
                whereClause,
                whereArgs,
                null,
                null,
                null
        );
        return new PatientCursorWrapper(cursor);
    }

    private static ContentValues getContentValues (Patient patient){
        ContentValues values=new ContentValues();
        values.put(PatientBDSchema.PatientTable.Cols.UUID, patient.getPatientID().toString());
        values.put(PatientBDSchema.PatientTable.Cols.NAME,patient.getNamePatient());
        values.put(PatientBDSchema.PatientTable.Cols.BIOPSIRESULT, patient.getResultBiopsy());
        values.put(PatientBDSchema.PatientTable.Cols.TIRADS, patient.getTirads());
        // The date is stored as epoch milliseconds. PatientCursorWrapper reads it back with
        // getLong.
        values.put(PatientBDSchema.PatientTable.Cols.DATE,patient.getDate().getTime());
        return values;
    }


    public void addPatient(Patient patient){
        ContentValues contentValues=getContentValues(patient);
        mDatabase.insert(PatientBDSchema.PatientTable.NAME, null,contentValues);
    }

    public void updatePatient(Patient patient){
        String uuidString=patient.getPatientID().toString();
        ContentValues contentValues=getContentValues(patient);
        // Rows are matched on the UUID column, not on _id, so the patient's UUID must already be
        // stored.
        mDatabase.update(PatientBDSchema.PatientTable.NAME,contentValues,
                PatientBDSchema.PatientTable.Cols.UUID+"=?",new String[]{uuidString});
    }
    public void removePatient(UUID id){
        // Loads the patient first to get its photo file name. The row and the photo file from the
        // files directory are then removed.
        Patient patient=getPatient(id);
        String uuidString=patient.getPatientID().toString();
        mDatabase.delete(PatientBDSchema.PatientTable.NAME,PatientBDSchema.PatientTable.Cols.UUID+" = ?",
                new String[]{uuidString});
        mContext.deleteFile(patient.getPhotoFileName());
    }
    /**
     * Only builds the path; the file may not exist yet.
     */
    public File getPhotoFile(Patient patient){
        File filesDir=mContext.getFilesDir();
        return new File(filesDir,patient.getPhotoFileName());

    }
}
