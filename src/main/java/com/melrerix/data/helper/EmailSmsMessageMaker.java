/*
 * Builds the subject and body text for emails and SMS messages tied to a video form, filling their
 * tags through TagsReplacerHelper. A template comes from the database when one exists for the
 * form's dealer and type; otherwise the built-in string resource for the form type is used.
 * createEmailDataForComposer produces the editable email data and stores it on the form.
 * createEmailSenderBody later reads that stored body, turns line breaks, links and addresses into
 * HTML, wraps it in the sender template and converts it back to a String. createSmsSenderBody
 * resolves its template the same way, and callers share one lazily created instance through
 * getInstance.
 */
package com.melrerix.data.helper;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;

import com.melrerix.data.database.DBHelper;
import com.melrerix.data.database.model.DBCustomerContact;
import com.melrerix.data.database.model.DBEmailData;
import com.melrerix.data.database.model.DBMessageTemplate;
import com.melrerix.data.database.model.DBMessageTemplateSource;
import com.melrerix.data.database.model.DBSellerContact;
import com.melrerix.data.database.model.DBVideoForm;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EmailSmsMessageMaker {

    /**
     * The shared instance, created on the first getInstance call and reused after that.
     */
    private static EmailSmsMessageMaker sEmailSmsBodyParser;
    private static final String WEB_SITE_PATTERN = "(((http:\\/\\/|https:\\/\\/)|(www))((www)?.[\\d]*[^\\s<]*[\\w]*))";
    /**
     * Matches a local part of letters, digits and common symbols, an '@', then dot-separated
     * labels of up to 63 characters that start and end with a letter or digit.
     */
    private static final String EMAIL_PATTERN = "([a-zA-Z0-9.!#$%&'*+/=?^_`{|}~-]+@[a-zA-Z0-9](?:[a-zA-Z0-9-]{0,61}[a-zA-Z0-9])?(?:\\.[a-zA-Z0-9](?:[a-zA-Z0-9-]{0,61}[a-zA-Z0-9])?)*)";

    private EmailSmsMessageMaker() {

    }

    public static EmailSmsMessageMaker getInstance() {
        if (sEmailSmsBodyParser == null) {
            sEmailSmsBodyParser = new EmailSmsMessageMaker();
        }
        return sEmailSmsBodyParser;
    }


    /**
     * Returns null for a null form. With no email data yet, builds it from the contacts and
     * templates. With existing data, runs tag replacement again on the stored subject and body,
     * and regenerates either one from its template if it is empty.
     */
    public DBEmailData createEmailDataForComposer(Context context, DBVideoForm videoForm) {
        if (videoForm == null) return null;

        DBEmailData emailData = videoForm.getEmailData();

        if (emailData == null) {
            DBCustomerContact customerInfo = videoForm.getRecipientInfo();
            DBSellerContact sellerInfo = videoForm.getSenderInfo();
            String recipientMail = customerInfo != null ? customerInfo.getEmail() : "";
            String senderMail = sellerInfo != null ? sellerInfo.getEmail() : "";
            String mailSubject = createEmailComposerSubject(context, videoForm);
            String mailBody = createEmailComposerBody(context, videoForm);
            // Local part of the generated sender address, kept only when the form has no seller
            // info.
            String lesAutoMail = "support";

            if (sellerInfo != null) {
                lesAutoMail = (sellerInfo.getFirstName() + "." + sellerInfo.getLastName()).toLowerCase().replaceAll(" ", "_");
            }

            emailData = new DBEmailData(videoForm.getFormId(),
                    lesAutoMail + "@mailer.example",
                    recipientMail,
                    senderMail,
                    mailSubject,
                    mailBody);

        } else {

            //substitute tags to subject and body from existing email data
            String mailSubject = emailData.getSubject();
            String mailBody = emailData.getBody();

            mailSubject = TextUtils.isEmpty(mailSubject) ? createEmailComposerSubject(context, videoForm) : TagsReplacerHelper.replaceTags(context, videoForm, mailSubject);
            mailBody = TextUtils.isEmpty(mailBody) ? createEmailComposerBody(context, videoForm) : TagsReplacerHelper.replaceTags(context, videoForm, mailBody);

            emailData.setSubject(mailSubject);
            emailData.setBody(mailBody);
        }

        // Storing the data on the form is what lets createEmailSenderBody find it later through
        // getEmailData.
        videoForm.setEmailData(emailData);

        return emailData;
    }

    /**
     * Returns "" when the form or its email data is missing, so createEmailDataForComposer has to
     * run before this for there to be a body to send.
     */
    public String createEmailSenderBody(Context context, DBVideoForm videoForm) {
        if (videoForm == null) return "";

        DBEmailData emailData = videoForm.getEmailData();

        if (emailData == null) return "";

        String mailBody = emailData.getBody();

        // Blank lines must become paragraph breaks before single breaks become <br>, or every
        // break would turn into <br>; for example "a\n\nb\nc" becomes "a</p><p>b<br>c".
        mailBody = mailBody.replaceAll("(\\r?\\n\\r?\\n)+", "</p><p>");
        mailBody = mailBody.replaceAll("(\\n|\\r)+", "<br>");

        //replace website links to "<a> tags"
        Pattern webPattern = Pattern.compile(WEB_SITE_PATTERN);
        Matcher webMatcher = webPattern.matcher(mailBody);
        StringBuffer webBuffer = new StringBuffer();
        while (webMatcher.find()) {
            String webLink = webMatcher.group();
            if (!TextUtils.isEmpty(webLink)) {
                // The character after the optional second "www" in the pattern can be anything,
                // including a space, so spaces are stripped from the matched link.
                webLink = webLink.replaceAll(" ", "");
                // The matcher scans the body as it was before this loop. Each match is
                // replaced only at its own position.
                webMatcher.appendReplacement(webBuffer, Matcher.quoteReplacement("<a href=\"" + webLink + "\">" + webLink + "</a>"));
            }
        }
        // appendTail copies the text after the last match; without it the rest of the body would
        // be dropped.
        webMatcher.appendTail(webBuffer);
        mailBody = webBuffer.toString();

        //replace emails to "<a> tags"
        Pattern emailPattern = Pattern.compile(EMAIL_PATTERN);
        Matcher emailMatcher = emailPattern.matcher(mailBody);
        // This pass runs after the link pass, so it scans text that already contains the anchors
        // added there. Each match is replaced only at its own position.
        StringBuffer emailBuffer = new StringBuffer();
        while (emailMatcher.find()) {
            String emailLink = emailMatcher.group();
            if (!TextUtils.isEmpty(emailLink)) {
                emailLink = emailLink.replaceAll(" ", "");
                // Matcher.quoteReplacement stops a '$' or '\' in the address from being read as a
                // group reference.
                emailMatcher.appendReplacement(emailBuffer, Matcher.quoteReplacement("<a href=\"mailto:" + emailLink + "\">" + emailLink + "</a>"));
            }
        }
        emailMatcher.appendTail(emailBuffer);
        mailBody = emailBuffer.toString();

        //template type 1 is email
        int templateResId = new DBMessageTemplate(
                videoForm.getFormType().getId(),
                DBMessageTemplateSource.TEMPLATE_SOURCE_EMAIL,
                "")
                .getSenderTemplateBody();

        // Every literal "%s" in the sender template for this form type is replaced by the HTML
        // body built above.
        mailBody = context.getResources().getString(templateResId).replace("%s", mailBody);

        // Tags are filled after the body is wrapped, so tags in the template itself also get
        // values; htmlEncode then escapes '<', '>', '&' and quotes as entities before the fromHtml
        // step below.
        mailBody = TextUtils.htmlEncode(TagsReplacerHelper.replaceTags(context, videoForm, mailBody));

        // The two-argument fromHtml with FROM_HTML_MODE_COMPACT exists only from API 24 (N); older
        // versions use the single-argument form, and toString drops any spans.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            mailBody = Html.fromHtml(mailBody, Html.FROM_HTML_MODE_COMPACT).toString();
        } else {
            mailBody = Html.fromHtml(mailBody).toString();
        }

        return mailBody;
    }


    /**
     * Returns "" for a null form. Uses the dealer's stored SMS template for the form type, or else
     * the built-in sender template resource, then fills its tags.
     */
    public String createSmsSenderBody(Context context, DBVideoForm videoForm) {
        if (videoForm == null) return "";

        DBHelper dbHelper = DBHelper.getInstance(context);

        //template type 2 is SMS
        DBMessageTemplate messageTemplate =
                dbHelper.selectMessageTemplate(videoForm.getDealerId(), videoForm.getFormType().getId(), DBMessageTemplateSource.TEMPLATE_SOURCE_SMS);

        String messageBody;

        if (messageTemplate == null) {

            int templateResId = new DBMessageTemplate(
                    videoForm.getFormType().getId(),
                    DBMessageTemplateSource.TEMPLATE_SOURCE_SMS,
                    "")
                    .getSenderTemplateBody();
            messageBody = context.getResources().getString(templateResId);
        } else {
            messageBody = messageTemplate.getBodyText();
        }

        return TagsReplacerHelper.replaceTags(context, videoForm, messageBody);
    }


    /**
     * Uses the same lookup as the SMS body, but falls back to the editor template, not the sender
     * template that createEmailSenderBody wraps around the finished body.
     */
    private String createEmailComposerBody(Context context, DBVideoForm videoForm) {
        if (videoForm == null) return "";

        DBHelper dbHelper = DBHelper.getInstance(context);

        DBMessageTemplate messageTemplate =
                dbHelper.selectMessageTemplate(videoForm.getDealerId(), videoForm.getFormType().getId(), DBMessageTemplateSource.TEMPLATE_SOURCE_EMAIL);

        String messageBody;

        if (messageTemplate == null) {

            int templateResId = new DBMessageTemplate(
                    videoForm.getFormType().getId(),
                    DBMessageTemplateSource.TEMPLATE_SOURCE_EMAIL,
                    "")
                    .getEditorTemplateBody();
            messageBody = context.getResources().getString(templateResId);
        } else {
            messageBody = messageTemplate.getBodyText();
        }

        return TagsReplacerHelper.replaceTags(context, videoForm, messageBody);

    }


    /**
     * The subject always comes from the resource template for the form type; no database template
     * is checked.
     */
    private String createEmailComposerSubject(Context context, DBVideoForm videoForm) {
        if (videoForm == null) return "";

        int templateSubjectResId = new DBMessageTemplate(
                videoForm.getFormType().getId(),
                DBMessageTemplateSource.TEMPLATE_SOURCE_EMAIL,
                "")
                .getEmailEditorTemplateSubject();

        return TagsReplacerHelper.replaceTags(context, videoForm, context.getResources().getString(templateSubjectResId));

    }


}
