package com.gn.a.sg.aws;

/**
 * Raised when fetched change records can't be turned into table rows.
 */
public class AwsSelectDataException extends Exception {

    private static final long serialVersionUID = 1L;

    public AwsSelectDataException(String msg) {
        super(msg);
    }
}
