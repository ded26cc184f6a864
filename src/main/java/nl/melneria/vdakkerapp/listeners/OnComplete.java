/*
 * Callback with a no-value success path and a failure path carrying the Throwable.
 */
package nl.melneria.vdakkerapp.listeners;

public interface OnComplete {
  void complete ();
  void error(Throwable throwable);
}
