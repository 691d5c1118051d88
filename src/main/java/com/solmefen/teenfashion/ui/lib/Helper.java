/*
 * Names the database root under which Users stores each user record.
 */
package com.solmefen.teenfashion.ui.lib;

public class Helper {

    public static String user="user";
}
