/*
 * Keeps five feature flags and a background image name, and moves them between server-style
 * strings and local storage. initSwitch turns "on"/other strings into the flags. storeData writes
 * the flags and bgImg to the preferences file "key_function_status", and initDate reads the same
 * keys back into the fields. A value survives between runs only if storeData ran after the last
 * change.
 */
package com.galdarel.sdk.data;

import android.content.Context;
import android.text.TextUtils;

import com.galdarel.sdk.util.PreferencesUtil;

public class ToolBarSet {

    private boolean accountSwitch;
    private boolean announceSwitch;
    private boolean clientSwitch;
    private boolean inviteCodeSwitch;
    private boolean inviteFriendSwitch;
    /**
     * Starts as an empty string and is saved and restored as a string, unlike the flags.
     */
    public String bgImg = "";

    public ToolBarSet() {
        super();
    }

    /**
     * The arguments come in the order announce, client, invite friend, invite code, account, which
     * is not the field order, so callers must match this order. Only the exact string "on" sets a
     * flag; for example "ON", "off" or null all give false.
     */
    public void initSwitch(String aannounceSwitch, String aclientSwitch, String ainviteFriendSwitch, String ainviteCodeSwitch, String aacountSwitch) {
        setAnnounceSwitch(aannounceSwitch);
        setClientSwitch(aclientSwitch);
        setInviteFriendSwitch(ainviteFriendSwitch);
        setInviteCodeSwitch(ainviteCodeSwitch);
        setAccountSwitch(aacountSwitch);
    }

    /**
     * The five keys and "bgImg" must match those in initDate exactly, or a saved value is never
     * read back.
     */
    public void storeData(Context context) {
        PreferencesUtil _preferences = new PreferencesUtil(context, "key_function_status");
        _preferences.putBoolean("announceStatus", isAnnounceSwitch());
        _preferences.putBoolean("clientStatus", isClientSwitch());
        _preferences.putBoolean("inviteFriendStatus", isInviteFriendSwitch());
        _preferences.putBoolean("inviteCodeStatus", isInviteCodeSwitch());
        _preferences.putBoolean("accountStatus", isAccountSwitch());
        _preferences.putString("bgImg", bgImg);
    }

    /**
     * Overwrites every field, bgImg included, so any values set earlier through initSwitch or
     * setBgImg are replaced by what storage holds.
     */
    public void initDate(Context aContext) {
        PreferencesUtil _preferences = new PreferencesUtil(aContext, "key_function_status");
        _preferences.getBoolean("announceStatus");
        announceSwitch = _preferences.getBoolean("announceStatus");
        clientSwitch = _preferences.getBoolean("clientStatus");
        inviteFriendSwitch = _preferences.getBoolean("inviteFriendStatus");
        inviteCodeSwitch = _preferences.getBoolean("inviteCodeStatus");
        accountSwitch = _preferences.getBoolean("accountStatus");
        bgImg = _preferences.getString("bgImg");
    }

    public boolean isAnnounceSwitch() {
        return announceSwitch;
    }

    private void setAnnounceSwitch(String announceSwitch) {
        this.announceSwitch = getValueformString(announceSwitch);
    }

    public boolean isClientSwitch() {
        return clientSwitch;
    }

    private void setClientSwitch(String clientSwitch) {
        this.clientSwitch = getValueformString(clientSwitch);
    }

    public boolean isInviteFriendSwitch() {
        return inviteFriendSwitch;
    }

    private void setInviteFriendSwitch(String inviteFriendSwitch) {
        this.inviteFriendSwitch = getValueformString(inviteFriendSwitch);
    }

    public boolean isInviteCodeSwitch() {
        return inviteCodeSwitch;
    }

    private void setInviteCodeSwitch(String inviteCodeSwitch) {
        this.inviteCodeSwitch = getValueformString(inviteCodeSwitch);
    }

    public boolean isAccountSwitch() {
        return accountSwitch;
    }

    private void setAccountSwitch(String accountSwitch) {
        this.accountSwitch = getValueformString(accountSwitch);
    }

    /**
     * TextUtils.equals accepts null, so a null argument gives false instead of throwing. The match
     * is case-sensitive.
     */
    private boolean getValueformString(String aParameter) {
        return TextUtils.equals("on",aParameter) ;
    }

    public String getBgImg() {
        return bgImg;
    }

    public void setBgImg(String bgImg) {
        this.bgImg = bgImg;
    }
}
