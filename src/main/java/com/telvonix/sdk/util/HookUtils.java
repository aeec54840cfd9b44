/*
 * Replaces the process-wide IPackageManager held in ActivityThread.sPackageManager with a dynamic
 * proxy. While enabled, the proxy answers getApplicationInfo and getPackageInfo calls that name
 * this app's package locally instead of asking the system. initHookPkg installs the proxy, and
 * startHook and stopHook flip a flag the proxy checks on every call, so every call is forwarded
 * until startHook runs. The reflection helpers read and write static framework fields and print
 * failures instead of throwing.
 */
package com.telvonix.sdk.util;

import android.content.Context;
import android.content.pm.PackageManager;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

public class HookUtils {

    /**
     * Read on every proxied call from whatever thread queries the package manager.
     */
    private static boolean hookEnabled;

    /**
     * registerHookedMethods appends on each initHookPkg call, so repeated calls add duplicate
     * names; contains still matches.
     */
    private static final List<String> hookedMethodNames = new ArrayList<>();

    /**
     * Returns true only when hooking is enabled, the method is in the list, and some argument's
     * toString equals this package name. Flags and user ids are compared the same way.
     */
    private static boolean shouldSpoof(Object[] args, String methodName, Context context) {
        if (hookEnabled) {
            if (args != null && hookedMethodNames.contains(methodName)) {
                for (Object arg : args) {
                    String pkgName = arg.toString();
                    if (pkgName.equals(context.getPackageName())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public static void initHookPkg(Context context) {
        TPFLog.d("TPF.Hook", "initHook");
        registerHookedMethods();
        try {
            // The original manager is captured before replacement so that calls which are not
            // answered locally are forwarded to it.
            Object packageManager = readField("android.app.ActivityThread", null, "sPackageManager");

            // 代理ActivityThread.sPackageManager,拦截对本应用包信息的查询
            Class<?> mIPackageManagerClass = Class.forName("android.content.pm.IPackageManager");
            Object proxy = Proxy.newProxyInstance(mIPackageManagerClass.getClassLoader(),
                    new Class[]{mIPackageManagerClass}, new InvocationHandler() {
                @Override
                public Object invoke(Object proxy, Method method, Object[] args) {
                    String methodName = method.getName();
                    TPFLog.d("TPF.Hook", "method: " + methodName);
                    if (shouldSpoof(args, methodName, context)) {
                        if ("getApplicationInfo".equals(methodName)) {
                            return context.getApplicationInfo();
                        } else if ("getPackageInfo".equals(methodName)) {
                            // The package info is parsed from the APK at the code path, with
                            // GET_ACTIVITIES as the only flag, whatever flags the caller passed.
                            return context.getPackageManager().getPackageArchiveInfo(context.getPackageCodePath(), PackageManager.GET_ACTIVITIES);
                        }
                    } else {
                        try {
                            // If the forwarded call throws, the exception is printed and the
                            // caller receives null.
                            return method.invoke(packageManager, args);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    return null;
                }
            });

            writeField("android.app.ActivityThread", null, "sPackageManager", proxy);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void startHook() {
        hookEnabled = true;
    }

    public static void stopHook() {
        hookEnabled = false;
    }

    private static void registerHookedMethods() {
        hookedMethodNames.add("getApplicationInfo");
        hookedMethodNames.add("getPackageInfo");
    }

    /**
     * Passing null as object reads a static field, which is how sPackageManager is accessed.
     */
    private static Object readField(String clazz, Object object, String field) {
        try {
            return readField(Class.forName(clazz), object, field);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    private static Object readField(Class<?> clazz, Object object, String field) {
        try {
            Field fieldObject = clazz.getDeclaredField(field);
            fieldObject.setAccessible(true);
            return fieldObject.get(object);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static void writeField(String clazz, Object object, String field, Object value) {
        try {
            writeField(Class.forName(clazz), object, field, value);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    private static void writeField(Class<?> clazz, Object object, String field, Object value) {
        try {
            Field fieldObject = clazz.getDeclaredField(field);
            fieldObject.setAccessible(true);
            fieldObject.set(object, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
