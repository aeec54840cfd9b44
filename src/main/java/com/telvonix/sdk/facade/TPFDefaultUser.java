/*
 * Fallback IUser that performs no account work: each boolean operation returns false, each void
 * one returns at once, getAccountType returns "unsupport" and getFusionChannelId returns null.
 * Because isSupportMethod answers false for every name, code that checks support first will skip
 * this object. Code that calls it directly gets these fixed results.
 */
package com.telvonix.sdk.facade;

import android.app.Activity;

import com.telvonix.sdk.constant.TPFSdkInfo;

public class TPFDefaultUser implements IUser{

    /**
     * The Activity is accepted but not stored, so this object holds no state.
     */
    public TPFDefaultUser(Activity activity) {
        super();
    }

    @Override
    public boolean isSupportMethod(String methodName) {
        // Returning false for any name, including methods implemented below, marks the whole
        // object as unsupported.
        return false;
    }

    @Override
    public void logoutDirectly() {

    }

    @Override
    public boolean login() {
        // False means no login was started; the method body does nothing else, so no login result
        // follows from this call.
        return false;
    }

    @Override
    public boolean login(TPFSdkInfo info) {
        return false;
    }

    @Override
    public void loginCallback(TPFSdkInfo info) {

    }

    @Override
    public boolean logout() {
        return false;
    }

    @Override
    public void logout(boolean logoutWithDelete) {

    }

    @Override
    public boolean switchLogin() {
        return false;
    }

    @Override
    public boolean exit() {
        return false;
    }

    @Override
    public boolean getUserInfo() {
        return false;
    }

    @Override
    public void closeAccount(TPFSdkInfo info) {

    }

    @Override
    public boolean isFromGameCenter() {
        return false;
    }

    @Override
    public boolean submitExtraData(TPFSdkInfo info) {
        return false;
    }

    @Override
    public boolean verifyCode(TPFSdkInfo info) {
        return false;
    }

    @Override
    public boolean queryPhoneNum(TPFSdkInfo info) {
        return false;
    }

    @Override
    public boolean realNameRegister(TPFSdkInfo info) {
        return false;
    }

    @Override
    public boolean bindAccount(TPFSdkInfo info) {
        return false;
    }

    @Override
    public boolean checkAccountBind(TPFSdkInfo info) {
        return false;
    }

    @Override
    public String getAccountType() {
        // A fixed marker string rather than null, so callers comparing the account type always get
        // a non-null value.
        return "unsupport";
    }

    @Override
    public void jumpToCommunity() {

    }

    @Override
    public void jumpToUpdate(TPFSdkInfo info) {

    }

    @Override
    public void findBackGuest() {

    }

    @Override
    public boolean register(TPFSdkInfo info) {
        return false;
    }

    @Override
    public void share(Activity activity, TPFSdkInfo info) {

    }

    @Override
    public void reviewApp() {

    }

    @Override
    public boolean getOAID() {
        // False means no OAID request was made.
        return false;
    }

    @Override
    public String getFusionChannelId() {
        // Null, unlike the marker string returned by getAccountType, so callers must null-check
        // the channel id before using it.
        return null;
    }

    @Override
    public void onSwitchAccount(String json) {

    }

    @Override
    public boolean queryAntiAddiction(TPFSdkInfo info) {
        return false;
    }

    @Override
    public void openCustomService(String json) {

    }

    @Override
    public boolean bindPhone(TPFSdkInfo info) {
        return false;
    }

    @Override
    public boolean fetchPhoneCode(TPFSdkInfo info) {
        return false;
    }

    @Override
    public boolean checkPhoneCode(TPFSdkInfo info) {
        return false;
    }

    @Override
    public boolean changePwd(TPFSdkInfo info) {
        return false;
    }

    @Override
    public boolean forgetPwd(TPFSdkInfo info) {
        return false;
    }

    @Override
    public void getPlatformBindingInfo() {

    }

    @Override
    public void bindPlatformAccount() {

    }

    @Override
    public void openUserCenter() {

    }

    @Override
    public boolean openGameCenter() {
        return false;
    }

    @Override
    public boolean showAccountCenter() {
        return false;
    }


}
