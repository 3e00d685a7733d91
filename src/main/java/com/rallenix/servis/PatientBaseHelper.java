/*
 * Opens or creates the patientBase.db SQLite file. On first creation it builds the patients table:
 * an autoincrement _id key, then uuid, name, biopsy result, date and TIRADS columns.
 */
package com.rallenix.servis;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class PatientBaseHelper extends SQLiteOpenHelper {
    private static final int VERSION=1;
    private static final String DATABASE_NAME="patientBase.db";
    public PatientBaseHelper(Context context) {
        // VERSION is passed to SQLiteOpenHelper; a higher value makes it call onUpgrade on
        // existing databases.
        super(context, DATABASE_NAME, null,VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // The data columns are declared without types, so SQLite stores whatever type each insert
        // supplies.
        sqLiteDatabase.execSQL("create table "+ PatientBDSchema.PatientTable.NAME+"("+
                        "_id integer primary key autoincrement, "+
                        PatientBDSchema.PatientTable.Cols.UUID+", "+
                        PatientBDSchema.PatientTable.Cols.NAME+", "+
                        PatientBDSchema.PatientTable.Cols.BIOPSIRESULT+", "+
                        PatientBDSchema.PatientTable.Cols.DATE+", "+
                        PatientBDSchema.PatientTable.Cols.TIRADS+")"

        );
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {

    }
}
