package com.telvonix.sdk.garena.net;

import com.telvonix.sdk.garena.request.BindGuestRequest;
import com.telvonix.sdk.garena.request.BindPlatformRequest;
import com.telvonix.sdk.garena.request.LogoutDevicesRequest;

/**
 * Each call builds a new request and posts it asynchronously; nothing is returned to the caller.
 */
public class NetUtil {

    public static void logoutAllDevices(String token){
        LogoutDevicesRequest request=new LogoutDevicesRequest(token);
        request.post();
    }

    public static void bindGuest(String openId,String token,int platformType,String channelToken){
        BindGuestRequest request=new BindGuestRequest(openId,token,platformType,channelToken);
        request.post();
    }

    public static void bindAccount(String openId,String token,int platformType){
        BindPlatformRequest request=new BindPlatformRequest(openId,token,platformType);
        request.post();
    }
}
