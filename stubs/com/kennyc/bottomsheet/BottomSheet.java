/*
 * Stand-in for the BottomSheet library's BottomSheet (not served by any registry). A dialog at the
 * bottom of the screen with a title and the visible items of a menu resource; tapping an item hands
 * that MenuItem to the listener and closes the sheet.
 */
package com.kennyc.bottomsheet;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class BottomSheet extends Dialog {

    public static final int DISMISS_EVENT_CANCELED = 0;
    public static final int DISMISS_EVENT_ITEM_SELECTED = 1;

    private int dismissEvent = DISMISS_EVENT_CANCELED;

    private BottomSheet(Context context, int styleRes, CharSequence title, List<MenuItem> items,
                        BottomSheetListener listener) {
        super(context, styleRes);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        if (title != null) {
            TextView titleView = new TextView(context);
            titleView.setText(title);
            titleView.setPadding(padding, padding, padding, padding / 2);
            layout.addView(titleView);
        }

        List<CharSequence> titles = new ArrayList<>();
        for (MenuItem item : items) titles.add(item.getTitle());
        ListView list = new ListView(context);
        // Only each item's title is shown, as a plain text row. The library's sheet also shows
        // each menu item's icon, but this stub drops the icons.
        list.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, titles));
        list.setOnItemClickListener((parent, view, position, id) -> {
            dismissEvent = DISMISS_EVENT_ITEM_SELECTED;
            if (listener != null) listener.onSheetItemSelected(this, items.get(position));
            dismiss();
        });
        layout.addView(list);
        setContentView(layout);

        if (listener != null) {
            setOnShowListener(dialog -> listener.onSheetShown(this));
            setOnDismissListener(dialog -> listener.onSheetDismissed(this, dismissEvent));
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public static class Builder {
        private final Context context;
        private final int styleRes;
        private int menuRes;
        private CharSequence title;
        private BottomSheetListener listener;

        public Builder(Context context, int styleRes) {
            this.context = context;
            this.styleRes = styleRes;
        }

        public Builder setSheet(int menuRes) {
            this.menuRes = menuRes;
            return this;
        }

        public Builder setTitle(int titleRes) {
            this.title = context.getString(titleRes);
            return this;
        }

        public Builder setListener(BottomSheetListener listener) {
            this.listener = listener;
            return this;
        }

        public BottomSheet show() {
            PopupMenu popup = new PopupMenu(context, new View(context));
            popup.inflate(menuRes);
            Menu menu = popup.getMenu();
            List<MenuItem> items = new ArrayList<>();
            for (int i = 0; i < menu.size(); i++) {
                if (menu.getItem(i).isVisible()) items.add(menu.getItem(i));
            }
            BottomSheet sheet = new BottomSheet(context, styleRes, title, items, listener);
            sheet.show();
            return sheet;
        }
    }
}
