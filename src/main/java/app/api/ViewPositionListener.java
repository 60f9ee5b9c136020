/*
 * Click callback that receives both the clicked view and its position.
 */
package app.api;

import android.view.View;

public interface ViewPositionListener  {
     void onItemClick(View v, int pos);
}
