package com.melrerix.data.repositories.messagetemplateeditor;

public interface IMessageTemplateEditorRepository {

    /**
     * Saving runs in a service, so its outcome arrives here later instead of as a return value.
     */
    interface ISaveTemplateCallbacks{

        void onSuccess(String statusMessage);

        void onFail(String statusMessage);
    }


    /**
     * Get template body text.
     *
     * @return string of template body text
     */
    String getTemplateBodyText();

    /**
     * Get message template type name.
     *
     * @return template type name
     */
    String getTemplateTypeName();

    /**
     * Get message template source name.
     *
     * @return template source name
     */
    String getTemplateSourceName();

    /**
     * Save template body text into DB.
     *
     * @param text      - new message template text
     * @param callbacks - saving callbacks
     */
    void saveTemplateBodyText(String text, ISaveTemplateCallbacks callbacks);
}
