/*
 * Fills "@" placeholders in message text or a YouTube description with values taken from a video
 * form, its sender and recipient contacts, its merged video, and the dealer row chosen for the
 * logged-in user id. Both entry points run the same steps: look up the dealer through the
 * Koin-provided AppDatabase, read the related objects with null guards, then run a chain of
 * String.replaceAll calls. The tags are regular expressions and the values are regex replacement
 * strings. Only values passed through literal() have "$" and "\" taken as plain text. The YouTube
 * variant also handles optional phrasing around spouse and location tags.
 */
package com.melrerix.data.helper;

import android.content.Context;
import android.text.TextUtils;

import java.util.regex.Matcher;

import com.melrerix.data.database.model.DBCustomerContact;
import com.melrerix.data.database.model.DBMergedVideo;
import com.melrerix.data.database.model.DBSellerContact;
import com.melrerix.data.database.model.DBVideoForm;
import com.melrerix.data.storage.PreferencesHelper;
import com.melrerix.database.AppDatabase;
import org.koin.java.KoinJavaComponent;
import com.melrerix.database.entity.DealerEntity;

public class TagsReplacerHelper {

    private static final String PHONE_NUMBER_PATTERN = "^(\\d{3})-(\\d{3})-(\\d{1,4})$";

    private TagsReplacerHelper() {
    }

    /**
     * Quotes a value for use as a replaceAll replacement so "$" and "\" inside URLs or free text
     * are inserted as-is rather than read as group references, and a null value becomes an empty
     * string.
     */
    private static String literal(String value) {
        return value == null ? "" : Matcher.quoteReplacement(value);
    }

    public static String replaceTags(Context appContext, DBVideoForm videoFrom, String textForReplace) {
        // A null form returns the input text unchanged, with no tags replaced.
        if (videoFrom == null) return textForReplace;

        // selectChecked returns a list for this user id and only its first element is used; an
        // empty list makes get(0) throw, which is caught so the dealer stays null and dealerName
        // falls back to "".
        int checkedDealerId = PreferencesHelper.getInstance(appContext).getLoggedInUserId();
        DealerEntity checkedDealer = null;
        try {
            checkedDealer = KoinJavaComponent.<AppDatabase>get(AppDatabase.class).dealerDao().selectChecked(checkedDealerId).get(0);
        } catch (IndexOutOfBoundsException e) {
            //do nothing
        }

        DBSellerContact senderInfo = videoFrom.getSenderInfo();
        DBCustomerContact recipientInfo = videoFrom.getRecipientInfo();
        DBMergedVideo mergedVideo = videoFrom.getMergedVideo();

        //year, make, model
        String year = String.valueOf(videoFrom.getVehicleYear());
        String make = videoFrom.getVehicleMake();
        String model = videoFrom.getVehicleModel();

        //Agent's data
        String agentPhoto = senderInfo != null ? senderInfo.getAvatarRemoteUrl() : "";
        // A null or empty avatar URL falls back to a fixed default image URL, so "@agentPhoto"
        // always receives a URL.
        if (agentPhoto == null || TextUtils.isEmpty(agentPhoto))
            agentPhoto = "http://www.sample-media.example/images/default_avatar.jpg";
        String agentFirstName = senderInfo != null ? senderInfo.getFirstName() : "";
        String agentLastName = senderInfo != null ? senderInfo.getLastName() : "";
        String agentPhone = senderInfo != null ? senderInfo.getPhone() : "";
        String agentEmail = senderInfo != null ? senderInfo.getEmail() : "";
        String agentCity = senderInfo != null ? senderInfo.getCity() : "";
        String agentState = senderInfo != null ? senderInfo.getState() : "";
        String agentWebSite = senderInfo != null ? senderInfo.getWebSite() : "";

        //Dealer data
        String dealerName = checkedDealer != null ? checkedDealer.getDealerName() : "";

        //Customer data
        String firstName = recipientInfo != null ? recipientInfo.getFirstName() : "";
        String lastName = recipientInfo != null ? recipientInfo.getLastName() : "";

        //Video link url and video thumb
        String videoUrl = mergedVideo != null ? mergedVideo.getYoutubeVideoUrl() : "";
        String videoThumb = mergedVideo != null ? mergedVideo.getVideoThumbnailRemotePath() : "";

        //Promo title
        String promoTitle = videoFrom.getPromoTitle() != null ? videoFrom.getPromoTitle().replaceAll("\\n", " ") : "";

        //Promo short description
        String promoShortDesc = videoFrom.getPromoShortDesc();


        // Here the year is always converted, so a year of 0 is written as "0"; the YouTube variant
        // writes "" instead.
        String newText = textForReplace
                .replaceAll("@year", year)
                .replaceAll("@make", make)
                .replaceAll("@model", model)
                .replaceAll("@agentPhoto", agentPhoto)
                .replaceAll("@agentFirstName", agentFirstName)
                .replaceAll("@agentLastName", agentLastName)
                .replaceAll("@agentPhone", !TextUtils.isEmpty(agentPhone) ? PhoneUtils.textToPhoneNumberFormat(agentPhone) : agentPhone)
                .replaceAll("@agentEmail", agentEmail)
                .replaceAll("@agentCity", agentCity)
                .replaceAll("@agentState", agentState)
                .replaceAll("@dealerName", dealerName)
                .replaceAll("@customerFirstName", firstName)
                .replaceAll("@customerLastName", lastName);

        // "@link" is replaced only when a video URL exists; otherwise the tag stays in the
        // returned text.
        if (!TextUtils.isEmpty(videoUrl)) {
            newText = newText.replaceAll("@link", videoUrl);
        }

        // These four values go through literal(), so a null value becomes "" and regex-special
        // characters survive unchanged.
        newText = newText
                .replaceAll("@videoThumb", literal(videoThumb))
                .replaceAll("@agentWebSite", literal(agentWebSite))
                .replaceAll("@promoDescription", literal(promoShortDesc))
                .replaceAll("@promoTitle", literal(promoTitle));

        return newText;
    }

    /**
     * Replace tags in youtube video description.
     */
    public static String replaceTagsForYoutube(Context appContext, DBVideoForm videoForm, String descriptionText) {
        // Same dealer lookup as in replaceTags: an empty result is swallowed and leaves
        // checkedDealer null.
        int checkedDealerId = PreferencesHelper.getInstance(appContext).getLoggedInUserId();
        DealerEntity checkedDealer = null;
        try {
            checkedDealer = KoinJavaComponent.<AppDatabase>get(AppDatabase.class).dealerDao().selectChecked(checkedDealerId).get(0);
        } catch (IndexOutOfBoundsException e) {
            //do nothing
        }

        DBCustomerContact recipientInfo = videoForm.getRecipientInfo();
        DBSellerContact senderInfo = videoForm.getSenderInfo();
        DBMergedVideo mergedVideo = videoForm.getMergedVideo();

        //year, make, model
        String year = videoForm.getVehicleYear() > 0 ? String.valueOf(videoForm.getVehicleYear()) : "";
        String make = videoForm.getVehicleMake();
        String model = videoForm.getVehicleModel();

        //Video Type
        String videoType = videoForm.getFormType().getName();

        //Dealer
        String dealerName = checkedDealer != null ? checkedDealer.getDealerName() : "";

        //Agent
        String agentFirstName = senderInfo != null ? senderInfo.getFirstName() : "";
        String agentLastName = senderInfo != null ? senderInfo.getLastName() : "";

        //Recipient/Customer
        String customerFirstName = recipientInfo != null ? recipientInfo.getFirstName() : "";
        String customerLastName = recipientInfo != null ? recipientInfo.getLastName() : "";

        String youtubeLink = mergedVideo != null ? mergedVideo.getYoutubeVideoUrl() : "";

        String description = descriptionText
                .replaceAll("@year", year)
                .replaceAll("@make", make)
                .replaceAll("@model", model)
                .replaceAll("@videoType", videoType)
                .replaceAll("@dealerName", dealerName)
                .replaceAll("@agentFirstName", agentFirstName)
                .replaceAll("@agentLastName", agentLastName)
                .replaceAll("@customerFirstName", customerFirstName)
                .replaceAll("@customerLastName", customerLastName);

        String customerSpouseName;
        customerSpouseName = recipientInfo != null ? recipientInfo.getSpouseName() : "";
        // With no spouse name, the whole phrase " and @customerSpouseName" is removed, e.g. "John
        // and @customerSpouseName" becomes "John". A bare "@customerSpouseName" without that
        // leading phrase is left in the text.
        if (!TextUtils.isEmpty(customerSpouseName)) {
            description = description.replaceAll("@customerSpouseName", customerSpouseName);
        } else {
            description = description.replaceAll(" and @customerSpouseName", "");
        }

        //City and State
        String city = recipientInfo != null ? recipientInfo.getCity() : "";
        String state = recipientInfo != null ? recipientInfo.getState() : "";
        // Each location tag takes its leading space with it, so missing parts leave no gaps.
        // Example "Hi @from @city @state." with city "Austin" and no state becomes "Hi from
        // Austin."; with neither it becomes "Hi.".
        description = description.replaceAll(" @from", (city.equals("") && state.equals("") ? "" : " from"))
                .replaceAll(" @city", (!city.isEmpty() ? " " + city : ""))
                .replaceAll(" @state", (!state.isEmpty() ? " " + state : ""));

        //Agent's city and state
        String agentCity = senderInfo != null ? senderInfo.getCity() : "";
        String agentState = senderInfo != null ? senderInfo.getState() : "";

        // The case-sensitive " @city" and " @state" patterns above do not match "@agentCity" or
        // "@agentState", so those tags survive until they are replaced here.
        description = description
                .replaceAll("@agentCity", agentCity)
                .replaceAll("@agentState", agentState)
                .replaceAll("@companyName", checkedDealer != null ? checkedDealer.getDealerName() : "")
                .replaceAll("@link", youtubeLink);

        String promoTitle = videoForm.getPromoTitle();
        // TextUtils.isEmpty covers both null and "", so a missing title yields "" before the
        // newline flattening.
        String youtubeTitle = TextUtils.isEmpty(promoTitle) ? "" : promoTitle.replaceAll("\\n", " ");
        description = description.replaceAll("@promoTitle", literal(youtubeTitle));
        description = description.replaceAll("@promoDescription", literal(videoForm.getPromoShortDesc()));

        return description;
    }


}
