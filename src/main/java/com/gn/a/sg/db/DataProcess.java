/*
 * Holds an empty main method that does nothing when run.
 */
package com.gn.a.sg.db;

public class DataProcess {
    public static void main(String[] args) {
    }

}
