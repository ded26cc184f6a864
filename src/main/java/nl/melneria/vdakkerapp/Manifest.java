/*
 * Holds the app's custom C2D_MESSAGE permission name as a string constant.
 */
package nl.melneria.vdakkerapp;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "nl.melneria.vdakkerapp.permission.C2D_MESSAGE";
  }
}
