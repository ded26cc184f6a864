/*
 * Single-method callback that reports its outcome as one boolean status.
 */
package nl.melneria.vdakkerapp.listeners;

public interface OnResponse {
    void response (boolean status);
}
