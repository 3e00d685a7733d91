/*
 * Holds one patient's record in memory: a UUID that cannot be changed once set, a name, a biopsy
 * result, a TIRADS value and a date. The UUID also names the patient's photo file. PatientLab
 * builds these objects from database rows and writes them back.
 */
package com.rallenix.patient;

import java.util.Date;
import java.util.UUID;

public class Patient {
    private UUID patientID;
    private String namePatient;
    private String resultBiopsy;
    private String tirads;
    /**
     * Defaults to the moment the object is built; a row loaded from the database replaces it
     * through setDate.
     */
    private Date mDate=new Date();

    public Patient(UUID patientID) {
            this.patientID=patientID;
    }

    public Patient() {
        // New patients get a random UUID; the one-argument constructor is for rebuilding a stored
        // patient with its saved ID.
        this(UUID.randomUUID());
    }
    public String getResultBiopsy() {
        return resultBiopsy;
    }

    public void setResultBiopsy(String resultBiopsy) {
        this.resultBiopsy = resultBiopsy;
    }



    public String getNamePatient() {
        return namePatient;
    }

    public void setNamePatient(String namePatient) {
        this.namePatient = namePatient;
    }

    public String getTirads() {
        return tirads;
    }

    public void setTirads(String tirads) {
        this.tirads = tirads;
    }

    public UUID getPatientID() {
        return patientID;
    }

    public Date getDate() {

        return mDate;
    }

    public void setDate(Date mDate) {
        this.mDate = mDate;
    }

    /**
     * The name is derived only from the ID, e.g. "IMG_" + uuid + ".jpg", so each patient maps to
     * one stable photo name.
     */
    public String getPhotoFileName(){
        return "IMG_"+getPatientID().toString()+".jpg";
    }
}
