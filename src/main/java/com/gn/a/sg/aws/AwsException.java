/*
 * Checked exception that carries only a message text.
 */
package com.gn.a.sg.aws;

public class AwsException extends Exception{
    
    public AwsException(String errorMsg){
        super(errorMsg);
    }

    private static final long serialVersionUID = 1L;

}
