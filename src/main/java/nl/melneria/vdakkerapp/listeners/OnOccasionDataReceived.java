/*
 * Callback delivering a list of Occasion objects on success, or the failing Throwable.
 */
package nl.melneria.vdakkerapp.listeners;

import java.util.List;

import nl.melneria.vdakkerapp.models.Occasion;

public interface OnOccasionDataReceived {
    void response(List<Occasion> occasions);
    void error(Throwable throwable);
}
