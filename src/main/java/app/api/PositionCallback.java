/*
 * Callback that hands the implementer one selected position as an int.
 */
package app.api;

public interface PositionCallback {
     void onPositionSelected(int pos);
}
