package com.melrerix.data.repositories.messagetemplateeditor;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.melrerix.data.database.DBHelper;
import com.melrerix.data.database.model.DBMessageTemplate;
import com.melrerix.data.database.model.DBMessageTemplateSource;
import com.melrerix.data.database.model.DBVideoFormType;
import com.melrerix.data.service.ServiceResultReceiver;
import com.melrerix.data.service.UpdateMessageTemplateService;
import com.melrerix.data.storage.PreferencesHelper;

/**
 * Edits the template for the selected type, source and logged-in dealer group; saving goes through
 * UpdateMessageTemplateService.
 */
public class MessageTemplateEditorRepository implements IMessageTemplateEditorRepository {

    private Context mAppContext;

    //selected message template type ID (see constants in DBVideoFormType)
    private int mSelectedType;

    //selected message template source ID (see constants in DBMessageTemplateSource)
    private int mSelectedSource;

    //current logged in dealer group ID
    private int mDealerId;

    /**
     * Type, source and dealer IDs are read once here, so a selection saved later only takes effect
     * in a new instance.
     */
    public MessageTemplateEditorRepository(Context context) {
        mAppContext = context;

        final PreferencesHelper prefs = PreferencesHelper.getInstance(mAppContext);
        mSelectedType = prefs.getSelectedMessageTemplateTypeId();
        mSelectedSource = prefs.getSelectedMessageTemplateSourceId();
        mDealerId = prefs.getLoggedInDealerGroupId();
    }

    /**
     * Get message template text from DB.
     *
     * @return template body text.
     */
    @Override
    public String getTemplateBodyText() {
        //get instance of DB helper
        final DBHelper dbHelper = DBHelper.getInstance(mAppContext);

        //get saved message template.
        DBMessageTemplate dbTemplate = dbHelper.selectMessageTemplate(mDealerId, mSelectedType, mSelectedSource);

        // No saved template yet for this dealer, type and source.
        if (dbTemplate == null) {
            //if template is not saved yet - initialize DB-model
            //with default text for selected message type.
            dbTemplate = new DBMessageTemplate(mSelectedType, mSelectedSource, null);
        }

        String bodyText;
        // An empty saved text also falls back to the default, and a resource ID of 0 or less gives
        // "".
        if (TextUtils.isEmpty(dbTemplate.getBodyText())) {
            //get default template text
            int defaultTextRes = dbTemplate.getEditorTemplateBody();
            bodyText = defaultTextRes > 0 ? mAppContext.getResources()
                    .getString(defaultTextRes) : "";
        } else {
            //get saved message template text body
            bodyText = dbTemplate.getBodyText();
        }

        return bodyText;
    }

    /**
     * Get message template type name.
     *
     * @return template type name
     */
    @Override
    public String getTemplateTypeName() {
        //initialize DB model for template type
        final DBVideoFormType dbType = new DBVideoFormType(mSelectedType);

        //return template name
        return dbType.getName();
    }

    /**
     * Get message template source name.
     *
     * @return template source name
     */
    @Override
    public String getTemplateSourceName() {
        // The name comes from the ID alone.
        final DBMessageTemplateSource dbSource = new DBMessageTemplateSource(mSelectedSource);

        return dbSource.getName();
    }

    /**
     * Save message template body into DB.
     *
     * @param text      input text
     * @param callbacks saving callbacks
     */
    @Override
    public void saveTemplateBodyText(final String text, final ISaveTemplateCallbacks callbacks) {

        //initialize service result receiver
        ServiceResultReceiver receiver = new ServiceResultReceiver(new Handler(), new ServiceResultReceiver.Callbacks() {
            // Runs through the Handler created above, on the caller's thread; that thread needs a
            // Looper, or new Handler() throws.
            @Override
            public void onResult(int resultCode, Bundle resultData) {
                // Stays "" without a bundle, but becomes null when the bundle lacks the message
                // key.
                String msg = "";

                if (resultData != null) {
                    msg = resultData.getString("key.result.message");
                }

                //1 - saved successfully, 0 - saving failed
                switch (resultCode) {
                    // Any other result code is ignored and neither callback fires.
                    case ServiceResultReceiver.RESULT_SUCCESS:
                        callbacks.onSuccess(msg);
                        break;

                    case ServiceResultReceiver.RESULT_FAIL:
                        callbacks.onFail(msg);
                        break;
                }

            }
        });

        //initialize DB model for current message template type, source, dealer, etc.
        final DBMessageTemplate dbMessageTemplate = new DBMessageTemplate(mSelectedType, mSelectedSource, text);

        //initialize service intent
        final Intent it = new Intent(mAppContext, UpdateMessageTemplateService.class);

        //put parcelable object for saving into DB into intent
        it.putExtra("key.message.template", dbMessageTemplate);

        //put result callback receiver into intent
        it.putExtra("key.receiver", receiver);

        //start saving template into DB service
        mAppContext.startService(it);

    }
}
