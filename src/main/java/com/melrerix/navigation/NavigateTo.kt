/*
 * Lists every navigation target and command the app can request, as one flat enum. It covers
 * screens, pickers, tooltips and dialogs to show, generic steps such as NEXT and BACK, and
 * background services to start. It also covers system actions like email, SMS, sharing and copying
 * text, plus logout, alert and confirmation entries. The values carry no data of their own;
 * callers pair one with extras and a request code in a Navigation.
 */
package com.melrerix.navigation

enum class NavigateTo {
    //
    //Navigation target - Fragments (screens)
    //

    // pickers
    PICKER_COUNTRY,
    PICKER_PHOTO_SOURCE,
    PICKER_PIP_OPTION,
    PICKER_PIP_VIDEO,
    PICKER_DEALER_LIST,
    PICKER_PIP_FROM_GALLERY,

    // tooltips
    TOOLTIPS_CHOOSE_VIDEO_TYPE,

    // screens
    SCREEN_LOGIN,
    SCREEN_HOME,
    SCREEN_MAIN_SETTINGS,
    SCREEN_REVIEW_VIDEOS_LIST,
    SCREEN_VIDEO_TYPES_LIST,
    SCREEN_VIDEO_WALKAROUND,
    SCREEN_VIDEO_THANKYOU,
    SCREEN_CAMERA_SELFIE,
    SCREEN_EDIT_PHOTO,
    SCREEN_GET_DEVICE_PHOTO,
    SCREEN_VIDEO_ADD,
    SCREEN_VIDEO_ADD_FROM_GALLERY,
    SCREEN_VIDEO_ADD_FROM_CAMERA,
    SCREEN_VIDEO_VEHICLE_INFO,
    SCREEN_INVENTORY,
    SCREEN_VIDEO_RECIPIENT,
    SCREEN_VIDEO_SEND,
    SCREEN_VIDEO_MAKER,
    SCREEN_CONGRATULATION,
    SCREEN_ADD_PHONE_CONTACT,
    SCREEN_SCAN_VIN,
    SCREEN_LEGACY_VIDEO_FORM,
    SCREEN_YOUTUBE_LOGIN,

    // dialogs
    DIALOG_CUSTOMER_LIST,

    //
    //Navigation Action
    //
    NEXT,
    BACK,
    CLOSE_DIALOG,
    CLOSE_ACTIVITY_RESULT_OK,

    // services
    SERVICE_UPLOAD_VIDEO_TO_LANDING,
    SERVICE_CREATE_LANDING_PAGE,
    SERVICE_SETTINGS_SYNC,
    SERVICE_DOWNLOAD_VIDEO,
    SERVICE_UPLOAD_VIDEO_LEGACY,

    // actions
    ACTION_SEND_EMAIL_HTML,
    ACTION_SEND_SMS,
    ACTION_SHARE_TEXT,
    ACTION_COPY_TEXT,

    //Logout
    LOGOUT,

    //alerts
    ALERT_YOUTUBE_ICON_ENABLED,

    //Confirmations
    CONFIRMATION_YOUTUBE_ICON_ENABLE,
}
