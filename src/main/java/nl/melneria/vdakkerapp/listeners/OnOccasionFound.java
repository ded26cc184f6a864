/*
 * Lookup callback where foundOccasion receives the match and notFound reports that none exists.
 */
package nl.melneria.vdakkerapp.listeners;

import nl.melneria.vdakkerapp.models.Occasion;

public interface OnOccasionFound {
    void foundOccasion(Occasion occasion);
    void notFound();
}
