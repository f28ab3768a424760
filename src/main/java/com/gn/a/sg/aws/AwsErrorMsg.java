/*
 * Fixed error message texts. All but the last are plain strings, while UNKNOWN_TYPE_OF_COLUMN is a
 * String.format pattern.
 */
package com.gn.a.sg.aws;

public class AwsErrorMsg {
    
    public static final String FIRST_RECORD_IS_NOT_START_RECORD 
                = "first record is not start record ";
    
    public static final String RECORD_MISSING_TABLE_NAME 
                = "record missing table name ";

    public static final String MISSING_CONST_FOR_COLUMN_OF_TABLE 
                = "missing constant mapping column and tablle ";

    public static final String MISSING_CONST_FOR_COLUMN_TYPE_OF_COLUMN 
                = "missing constant column_type for column ";

    /**
     * The first %s takes the type and the second takes the column name.
     */
    public static final String UNKNOWN_TYPE_OF_COLUMN 
                = "unknown type [%s] of column [%s]";
}
