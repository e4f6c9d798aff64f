// Stand-in for codbking DatePickDialog (com.codbking.widget), a date picker dialog: called with the date when the user confirms.
package com.codbking.widget;

import java.util.Date;

public interface OnSureLisener {
    void onSure(Date date);
}
