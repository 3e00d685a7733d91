/*
 * Wraps a patients-table cursor and turns its current row into a Patient. Each column is found by
 * name from PatientBDSchema.
 */
package com.rallenix.servis;

import android.database.Cursor;
import android.database.CursorWrapper;

import com.rallenix.patient.Patient;

import java.util.Date;
import java.util.UUID;

public class PatientCursorWrapper extends CursorWrapper {
    public PatientCursorWrapper(Cursor cursor) {
        super(cursor);

    }
    /**
     * Reads only the row the cursor is on; callers position it first.
     */
    public Patient getPatient (){
        String uuidString=getString(getColumnIndex(PatientBDSchema.PatientTable.Cols.UUID));
        String name=getString(getColumnIndex(PatientBDSchema.PatientTable.Cols.NAME));
        String biopsiresult=getString(getColumnIndex(PatientBDSchema.PatientTable.Cols.BIOPSIRESULT));
        long date=getLong(getColumnIndex(PatientBDSchema.PatientTable.Cols.DATE));
        String tirads=getString(getColumnIndex(PatientBDSchema.PatientTable.Cols.TIRADS));

        // UUID.fromString throws IllegalArgumentException if the stored string is not a valid
        // UUID.
        Patient patient=new Patient(UUID.fromString(uuidString));
        patient.setNamePatient(name);
        // Turns stored epoch milliseconds back into a Date.
        patient.setDate(new Date(date));
        patient.setTirads(tirads);
        patient.setResultBiopsy(biopsiresult);
        return patient;

    }
}
