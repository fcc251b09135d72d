/*
 * Stand-in for SingleDateAndTimePicker's SingleDateAndTimePickerDialog (not served by any
 * registry). Its Builder shows the platform's DatePickerDialog and then, when hours or minutes are
 * displayed, its TimePickerDialog, and hands the chosen moment to the listener. mustBeOnFuture
 * keeps past days out of the calendar and moves a past time up to now; curved() only changes the
 * look of the original's wheels, which these dialogs don't have.
 */
package com.github.florent37.singledateandtimepicker.dialog;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;

import java.util.Calendar;
import java.util.Date;

public class SingleDateAndTimePickerDialog {

    public interface Listener {
        void onDateSelected(Date date);
    }

    public static class Builder {
        private final Context context;
        private boolean bottomSheet;
        private int minutesStep = 1;
        private boolean mustBeOnFuture;
        private boolean displayAmPm;
        private boolean displayHours = true;
        private boolean displayMinutes = true;
        private Integer mainColor;
        private Integer titleTextColor;
        private String title;
        private Listener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder bottomSheet() {
            bottomSheet = true;
            return this;
        }

        public Builder curved() {
            return this;
        }

        public Builder minutesStep(int minutesStep) {
            this.minutesStep = Math.max(1, minutesStep);
            return this;
        }

        public Builder mustBeOnFuture() {
            mustBeOnFuture = true;
            return this;
        }

        public Builder displayAmPm(boolean displayAmPm) {
            this.displayAmPm = displayAmPm;
            return this;
        }

        public Builder displayHours(boolean displayHours) {
            this.displayHours = displayHours;
            return this;
        }

        public Builder displayMinutes(boolean displayMinutes) {
            this.displayMinutes = displayMinutes;
            return this;
        }

        public Builder mainColor(int color) {
            mainColor = color;
            return this;
        }

        public Builder titleTextColor(int color) {
            titleTextColor = color;
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder listener(Listener listener) {
            this.listener = listener;
            return this;
        }

        public void display() {
            final Calendar picked = Calendar.getInstance();
            DatePickerDialog dateDialog = new DatePickerDialog(context, (view, year, month, day) -> {
                picked.set(year, month, day);
                if (!displayHours && !displayMinutes) {
                    picked.set(Calendar.HOUR_OF_DAY, 0);
                    picked.set(Calendar.MINUTE, 0);
                    deliver(picked);
                    return;
                }
                TimePickerDialog timeDialog = new TimePickerDialog(context, (timeView, hour, minute) -> {
                    picked.set(Calendar.HOUR_OF_DAY, displayHours ? hour : 0);
                    // A picked minute is rounded down to a multiple of the step; with a step of
                    // 15, minute 38 becomes 30. The library's own minute wheel offers only
                    // multiples of the step.
                    picked.set(Calendar.MINUTE, displayMinutes ? minute - minute % minutesStep : 0);
                    deliver(picked);
                }, picked.get(Calendar.HOUR_OF_DAY), picked.get(Calendar.MINUTE), !displayAmPm);
                show(timeDialog);
            }, picked.get(Calendar.YEAR), picked.get(Calendar.MONTH), picked.get(Calendar.DAY_OF_MONTH));
            if (mustBeOnFuture) dateDialog.getDatePicker().setMinDate(picked.getTimeInMillis() - 1000);
            show(dateDialog);
        }

        private void deliver(Calendar picked) {
            picked.set(Calendar.SECOND, 0);
            picked.set(Calendar.MILLISECOND, 0);
            Date date = picked.getTime();
            Date now = new Date();
            if (mustBeOnFuture && date.before(now)) date = now;
            if (listener != null) listener.onDateSelected(date);
        }

        private void show(AlertDialog dialog) {
            if (title != null) {
                SpannableString text = new SpannableString(title);
                if (titleTextColor != null) {
                    text.setSpan(new ForegroundColorSpan(titleTextColor), 0, text.length(), 0);
                }
                dialog.setTitle(text);
            }
            if (bottomSheet) dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.show();
            if (mainColor != null) {
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(mainColor);
                dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(mainColor);
            }
        }
    }
}
