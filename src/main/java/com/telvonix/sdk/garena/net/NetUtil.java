/*
 * Static shortcuts that each build one request object and send it as a POST, returning at once.
 * Results go to whatever callback that request class supplies.
 */
package com.telvonix.sdk.garena.net;

import com.telvonix.sdk.garena.request.BindGuestRequest;
import com.telvonix.sdk.garena.request.BindPlatformRequest;
import com.telvonix.sdk.garena.request.LogoutDevicesRequest;

public class NetUtil {

    public static void logoutAllDevices(String token){
        LogoutDevicesRequest request=new LogoutDevicesRequest(token);
        request.post();
    }

    /**
     * Each argument is passed straight to the request constructor, so validation, if any, happens
     * there.
     */
    public static void bindGuest(String openId,String accessToken,int platformType,String guestToken){
        BindGuestRequest request=new BindGuestRequest(openId,accessToken,platformType,guestToken);
        request.post();
    }

    public static void bindAccount(String accessToken,String secondaryToken,int platformType){
        BindPlatformRequest request=new BindPlatformRequest(accessToken,secondaryToken,platformType);
        request.post();
    }
}
