/*
 * Holds one static switch that is public and can be changed, starting as "true".
 */
package com.soltevio.mcent.referearn;

/**
 * Switches read by the dashboard. With rate other than "true" the rate row never opens the feedback
 * screen.
 */
public class Constantvalue {
    public static String rate = "true";
}
