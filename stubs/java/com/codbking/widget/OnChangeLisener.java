// Stand-in for codbking DatePickDialog (com.codbking.widget), a date picker dialog: called with the date on every wheel change.
package com.codbking.widget;

import java.util.Date;

public interface OnChangeLisener {
    void onChanged(Date date);
}
