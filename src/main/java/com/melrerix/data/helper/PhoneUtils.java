/*
 * Formats a phone number string into the dash style that PHONE_NUMBER_PATTERN describes.
 */
package com.melrerix.data.helper;

public class PhoneUtils {


    public static final String PHONE_NUMBER_PATTERN = "^(\\d{3})-(\\d{3})-(\\d{1,4})$";


    public static String textToPhoneNumberFormat(String phoneNumberString){

        if (phoneNumberString.matches(PHONE_NUMBER_PATTERN)) return phoneNumberString;

        String formattedPhoneNumberString = phoneNumberString.trim();
        StringBuilder stringBuilder = new StringBuilder();
        int length = formattedPhoneNumberString.length();

        for (int i = 0; i < length; i++) {
            stringBuilder.append(formattedPhoneNumberString.charAt(i));
            // A dash is added after the 3rd and 6th characters, so "5551234567" becomes
            // "555-123-4567"; input that already matches the pattern is returned unchanged.
            if ((i == 2) || (i == 5)) stringBuilder.append("-");
        }

        return stringBuilder.toString();
    }

}
