package com.melrerix.commons.activity;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;

/**
 * App bar of a host activity, as its fragments set it.
 */
public interface IBaseActivity {

    void setAppBarTitle(String title);

    void setAppBarSubTitle(String subTitle);

    /**
     * @param iconResId home-as-up icon; 0 leaves the current one
     */
    void setHomeAsUpIndicatorIcon(@DrawableRes int iconResId);

    void setAppBarColor(@ColorRes int colorResId);
}
