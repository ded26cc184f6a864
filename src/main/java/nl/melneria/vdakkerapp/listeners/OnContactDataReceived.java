/*
 * Callback delivering a DataService.DataResult on success or the Throwable on failure.
 */
package nl.melneria.vdakkerapp.listeners;

import nl.melneria.vdakkerapp.net.DataService;

public interface OnContactDataReceived {
  void response(DataService.DataResult dataResult);
  void error(Throwable throwable);
}
