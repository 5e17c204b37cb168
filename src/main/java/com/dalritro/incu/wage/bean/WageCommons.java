/*
 * Picks a row background from its 1-based position in a list, so the last row gets rounded bottom
 * corners and the first gets rounded top corners.
 */
package com.dalritro.incu.wage.bean;

import android.app.Activity;
import android.view.View;

import com.dalritro.incu.R;

public class WageCommons {

  public static void setBackgroundDrawable(View view, int currentPos, int maxIndex, int mode ,Activity activity) {
    // Only rows whose position parity equals mode are changed. With mode 0 and four rows, rows 2
    // and 4 get a background, row 4 with rounded bottom corners, while rows 1 and 3 keep their
    // own.
    if (currentPos % 2 == mode) {
      if (currentPos == maxIndex) {
        view.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.wage_list_corner_round_bottom));
      } else if (currentPos == 1) {
        view.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.wage_list_corner_round_top));
      } else {
        view.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.wage_list_corner_shape));
      }
    }
  }

}
