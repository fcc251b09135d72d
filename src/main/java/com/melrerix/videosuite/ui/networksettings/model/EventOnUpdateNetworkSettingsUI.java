/*
 * Has no fields or methods, so only its type carries meaning.
 */
package com.melrerix.videosuite.ui.networksettings.model;

public class EventOnUpdateNetworkSettingsUI {
}
