/*
 * Single-method callback that receives the clicked View.
 */
package com.velritia.cashiercounter.base;

import android.view.View;

public interface  ViewClickListener {

    void onClick(View v);
}
