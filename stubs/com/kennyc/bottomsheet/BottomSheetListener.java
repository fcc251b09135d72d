/* Stand-in for the BottomSheet library's BottomSheetListener (not served by any registry). */
package com.kennyc.bottomsheet;

import android.view.MenuItem;

public interface BottomSheetListener {

    void onSheetShown(BottomSheet bottomSheet);

    void onSheetItemSelected(BottomSheet bottomSheet, MenuItem item);

    /** dismissEvent is {@link BottomSheet#DISMISS_EVENT_ITEM_SELECTED} or {@link BottomSheet#DISMISS_EVENT_CANCELED}. */
    void onSheetDismissed(BottomSheet bottomSheet, int dismissEvent);
}
