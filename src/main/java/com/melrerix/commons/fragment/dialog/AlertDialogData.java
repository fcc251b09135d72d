/*
 * A Parcelable bundle of everything AlertDialogFragment needs to rebuild its dialog from fragment
 * arguments. The public constructor takes the texts and the listener, and the style is set
 * separately. The Parcel constructor reads the fields back in exactly the order writeToParcel
 * writes them. The listener travels inside the same Parcel as a Parcelable.
 */
package com.melrerix.commons.fragment.dialog;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Texts, style and listener of an {@link AlertDialogFragment}. A null negative text leaves the
 * negative button out; a null listener makes the buttons only close the dialog.
 */
public class AlertDialogData implements Parcelable {

    /**
     * Bundle.getParcelable uses this to rebuild the data, for example when the dialog fragment is
     * recreated.
     */
    public static final Creator<AlertDialogData> CREATOR = new Creator<AlertDialogData>() {
        @Override
        public AlertDialogData createFromParcel(Parcel in) {
            return new AlertDialogData(in);
        }

        @Override
        public AlertDialogData[] newArray(int size) {
            return new AlertDialogData[size];
        }
    };

    private String title;
    private String message;
    private String positiveText;
    private String negativeText;
    private AlertDialogListenerAdapter listener;
    /**
     * The style id stays 0 until setStyleResId is called. AlertDialog.Builder treats 0 as the
     * context's default alert dialog theme.
     */
    private int styleResId;

    public AlertDialogData(String title, String message, String positiveText, String negativeText,
                           AlertDialogListenerAdapter listener) {
        this.title = title;
        this.message = message;
        this.positiveText = positiveText;
        this.negativeText = negativeText;
        this.listener = listener;
    }

    /**
     * Reads in the order writeToParcel writes: four strings, then the listener, then the style id.
     * A change to one method must be made to the other.
     */
    private AlertDialogData(Parcel in) {
        title = in.readString();
        message = in.readString();
        positiveText = in.readString();
        negativeText = in.readString();
        // readParcelable needs a class loader to find the listener's class from the class name
        // written with it.
        listener = in.readParcelable(AlertDialogListenerAdapter.class.getClassLoader());
        styleResId = in.readInt();
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public String getPositiveText() {
        return positiveText;
    }

    public String getNegativeText() {
        return negativeText;
    }

    public AlertDialogListenerAdapter getListener() {
        return listener;
    }

    public int getStyleResId() {
        return styleResId;
    }

    public void setStyleResId(int styleResId) {
        this.styleResId = styleResId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(message);
        dest.writeString(positiveText);
        dest.writeString(negativeText);
        // writeParcelable writes the listener's class name and contents, or a null marker, so a
        // null listener reads back as null.
        dest.writeParcelable(listener, flags);
        dest.writeInt(styleResId);
    }

    /**
     * No-op button listener meant to be extended. It holds no state, so nothing is written to or
     * read from the Parcel.
     */
    public static class AlertDialogListenerAdapter implements Parcelable {
        public static final Creator<AlertDialogListenerAdapter> CREATOR = new Creator<AlertDialogListenerAdapter>() {
            @Override
            public AlertDialogListenerAdapter createFromParcel(Parcel in) {
                // Nothing was written for the adapter, so a fresh one is returned without reading
                // the Parcel.
                return new AlertDialogListenerAdapter();
            }

            @Override
            public AlertDialogListenerAdapter[] newArray(int size) {
                return new AlertDialogListenerAdapter[size];
            }
        };

        public AlertDialogListenerAdapter() {
        }

        /**
         * Both button hooks do nothing here; a subclass overrides the ones it needs.
         */
        public void onPositiveButtonClick() {
        }

        public void onNegativeButtonClick() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
        }
    }
}
