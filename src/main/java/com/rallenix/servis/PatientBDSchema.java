/*
 * Holds the table name and column names as constants. The helper, the lab and the cursor wrapper
 * all share these constants, so they stay in agreement.
 */
package com.rallenix.servis;

public class PatientBDSchema {


    public static final class PatientTable{
        public static final String NAME="patients";
        public static final class Cols {
            public static final String UUID="uuid";
            public static final String NAME="name";
            public static final String BIOPSIRESULT="biopsyresult";
            public static final String DATE="date";
            public static final String TIRADS="tirads";
        }
    }
}
