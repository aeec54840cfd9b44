/*
 * Fans analytics calls out to up to ten tracking facades held by one lazily created singleton.
 * init asks FacadeLoader for each facade by its facade type and stores the result, and every later
 * call skips a field that is still null, so nothing is reported before init runs. Each forwarding
 * method calls the non-null facades one after another in the same fixed order, starting with the
 * general analytics facade. The boolean ones return true whatever happens. Extra data and internal
 * custom events go only to the general analytics facade.
 */
package com.telvonix.sdk.module;

import com.telvonix.sdk.FacadeLoader;
import com.telvonix.sdk.constant.TPFDefine;
import com.telvonix.sdk.constant.TPFSdkInfo;
import com.telvonix.sdk.facade.IAnalytics;

import org.json.JSONObject;

/**
 * 统计分析
 */
public final class TPFAnalytics extends TPFAbsModule<IAnalytics> {

    public static final String METHOD_NAME_CUSTOM_EVENT = "customEvent";
    public static final String METHOD_NAME_ORDER        = "order";
    public static final String METHOD_NAME_PAY          = "pay";
    public static final String METHOD_NAME_REGISTER     = "register";
    public static final String METHOD_NAME_LOGIN        = "login";
    public static final String METHOD_NAME_LOGOUT       = "logout";

    /**
     * Volatile so that the double-checked locking in getInstance hands other threads a fully
     * constructed object, never a half-built one.
     */
    private static volatile TPFAnalytics instance;

    /**
     * General analytics facade: the only target of addExtraData and internalCustomEvent, and the
     * first facade called by every broadcasting method.
     */
    private IAnalytics analytics;
    /**
     * Per-platform tracking facades, each null until init and possibly still null after it. Calls
     * reach them in the order reyun, gdt, kwai, baidu, pdd, qilin, fb, af, adj, which is not this
     * declaration order.
     */
    private IAnalytics reyun;
    private IAnalytics kwai;
    private IAnalytics gdt;
    private IAnalytics baidu;
    private IAnalytics pdd;
    private IAnalytics qilin;
    private IAnalytics fb;
    private IAnalytics af;
    private IAnalytics adj;

    /**
     * The unsynchronised first check keeps the common path lock-free. The second check inside the
     * lock stops two threads that both saw null from each building an instance.
     */
    public static TPFAnalytics getInstance() {
        if (instance == null) {
            synchronized (TPFAnalytics.class) {
                if (instance == null) {
                    instance = new TPFAnalytics();
                }
            }
        }

        return instance;
    }

    /**
     * Private, so getInstance is the only way to obtain the module.
     */
    private TPFAnalytics() {

    }

    @Override
    protected int getType() {
        // Returns 0 rather than a FACADE_TYPE constant, because this module builds all of its
        // facades itself in init.
        return 0;
    }

    @Override
    public void init() {
        // Each line reassigns its field, so calling init again replaces every facade with whatever
        // FacadeLoader now returns, null included.
        analytics = (IAnalytics) FacadeLoader.getInstance().createFacade(TPFDefine.FACADE_TYPE_ANALYTICS);
        reyun = (IAnalytics) FacadeLoader.getInstance().createFacade(TPFDefine.FACADE_TYPE_ANALYTICS_RY);
        gdt = (IAnalytics) FacadeLoader.getInstance().createFacade(TPFDefine.FACADE_TYPE_ANALYTICS_GDT);
        kwai = (IAnalytics) FacadeLoader.getInstance().createFacade(TPFDefine.FACADE_TYPE_ANALYTICS_KWAI);
        baidu = (IAnalytics) FacadeLoader.getInstance().createFacade(TPFDefine.FACADE_TYPE_ANALYTICS_BAIDU);
        pdd = (IAnalytics) FacadeLoader.getInstance().createFacade(TPFDefine.FACADE_TYPE_ANALYTICS_PDD);
        qilin = (IAnalytics) FacadeLoader.getInstance().createFacade(TPFDefine.FACADE_TYPE_ANALYTICS_QILIN);
        fb = (IAnalytics) FacadeLoader.getInstance().createFacade(TPFDefine.FACADE_TYPE_ANALYTICS_FACEBOOK);
        af = (IAnalytics) FacadeLoader.getInstance().createFacade(TPFDefine.FACADE_TYPE_ANALYTICS_APPS_FLYER);
        adj = (IAnalytics) FacadeLoader.getInstance().createFacade(TPFDefine.FACADE_TYPE_ANALYTICS_ADJUST);
    }

    public void addExtraData(String key, Object value) {
        // Extra data reaches only the general facade; the platform facades never receive it
        // through this method.
        if (analytics != null) {
            analytics.addExtraData(key, value);
        }
    }

    /**
     * Forwards the event to each non-null facade in fixed order. An exception thrown by one facade
     * propagates, and the facades after it are not called. Returns true even when no facade is
     * loaded at all.
     */
    public boolean customEvent(TPFSdkInfo params) {
        if (analytics != null) {
            analytics.customEvent(params);
        }
        if (reyun != null) {
            reyun.customEvent(params);
        }
        if (gdt != null) {
            gdt.customEvent(params);
        }

        if (kwai != null) {
            kwai.customEvent(params);
        }

        if (baidu != null) {
            baidu.customEvent(params);
        }

        if (pdd != null) {
            pdd.customEvent(params);
        }

        if (qilin != null) {
            qilin.customEvent(params);
        }

        if (fb != null) {
            fb.customEvent(params);
        }

        if (af != null) {
            af.customEvent(params);
        }

        if (adj != null) {
            adj.customEvent(params);
        }
        return true;
    }

    /**
     * Unlike the broadcasting methods, this goes only to the general analytics facade, passing
     * platform and the forward flag through unchanged.
     */
    public void internalCustomEvent(String platform, JSONObject params, boolean isForward) {
        if (analytics != null) {
            analytics.internalCustomEvent(platform, params, isForward);
        }
    }


    @Deprecated
    public boolean order(TPFSdkInfo params) {
        if (analytics != null) {
            analytics.order(params);
        }
        if (reyun != null) {
            reyun.order(params);
        }

        if (gdt != null) {
            gdt.order(params);
        }

        if (kwai != null) {
            kwai.order(params);
        }

        if (baidu != null) {
            baidu.order(params);
        }

        if (pdd != null) {
            pdd.order(params);
        }

        if (qilin != null) {
            qilin.order(params);
        }

        if (fb != null) {
            fb.order(params);
        }

        if (af != null) {
            af.order(params);
        }

        if (adj != null) {
            adj.order(params);
        }
        return true;
    }

    /**
     * Reports a payment to each loaded facade in turn. The true result says nothing about whether
     * any facade recorded it.
     */
    public boolean pay(TPFSdkInfo params) {
        if (analytics != null) {
            analytics.pay(params);
        }
        if (reyun != null) {
            reyun.pay(params);
        }

        if (gdt != null) {
            gdt.pay(params);
        }

        if (kwai != null) {
            kwai.pay(params);
        }
        if (baidu != null) {
            baidu.pay(params);
        }

        if (pdd != null) {
            pdd.pay(params);
        }

        if (qilin != null) {
            qilin.pay(params);
        }

        if (fb != null) {
            fb.pay(params);
        }

        if (af != null) {
            af.pay(params);
        }

        if (adj != null) {
            adj.pay(params);
        }
        return true;
    }

    /**
     * Same fan-out and return rule as pay, applied to a registration.
     */
    public boolean register(TPFSdkInfo params) {
        if (analytics != null) {
            analytics.register(params);
        }
        if (reyun != null) {
            reyun.register(params);
        }

        if (gdt != null) {
            gdt.register(params);
        }

        if (kwai != null) {
            kwai.register(params);
        }

        if (baidu != null) {
            baidu.register(params);
        }

        if (pdd != null) {
            pdd.register(params);
        }

        if (qilin != null) {
            qilin.register(params);
        }

        if (fb != null) {
            fb.register(params);
        }

        if (af != null) {
            af.register(params);
        }

        if (adj != null) {
            adj.register(params);
        }
        return true;
    }

    /**
     * String-based overload of customEvent that reaches the same facades in the same order but
     * returns nothing.
     */
    public void customEvent(String eventName, String eventJson) {
        if (analytics != null) {
            analytics.customEvent(eventName, eventJson);
        }
        if (reyun != null) {
            reyun.customEvent(eventName, eventJson);
        }

        if (gdt != null) {
            gdt.customEvent(eventName, eventJson);
        }

        if (kwai != null) {
            kwai.customEvent(eventName, eventJson);
        }

        if (baidu != null) {
            baidu.customEvent(eventName, eventJson);
        }

        if (pdd != null) {
            pdd.customEvent(eventName, eventJson);
        }

        if (qilin != null) {
            qilin.customEvent(eventName, eventJson);
        }

        if (fb != null) {
            fb.customEvent(eventName, eventJson);
        }

        if (af != null) {
            af.customEvent(eventName, eventJson);
        }

        if (adj != null) {
            adj.customEvent(eventName, eventJson);
        }
    }

    /**
     * Same fan-out as register. A facade that throws stops delivery to the facades after it in the
     * list.
     */
    public boolean login(TPFSdkInfo params) {
        if (analytics != null) {
            analytics.login(params);
        }
        if (reyun != null) {
            reyun.login(params);
        }

        if (gdt != null) {
            gdt.login(params);
        }

        if (kwai != null) {
            kwai.login(params);
        }

        if (baidu != null) {
            baidu.login(params);
        }

        if (pdd != null) {
            pdd.login(params);
        }

        if (qilin != null) {
            qilin.login(params);
        }

        if (fb != null) {
            fb.login(params);
        }

        if (af != null) {
            af.login(params);
        }

        if (adj != null) {
            adj.login(params);
        }
        return true;
    }

    /**
     * Takes no parameters and calls each loaded facade's logout in the same order used for login.
     */
    public boolean logout() {
        if (analytics != null) {
            analytics.logout();
        }
        if (reyun != null) {
            reyun.logout();
        }

        if (gdt != null) {
            gdt.logout();
        }

        if (kwai != null) {
            kwai.logout();
        }

        if (baidu != null) {
            baidu.logout();
        }

        if (pdd != null) {
            pdd.logout();
        }

        if (qilin != null) {
            qilin.logout();
        }

        if (fb != null) {
            fb.logout();
        }

        if (af != null) {
            af.logout();
        }

        if (adj != null) {
            adj.logout();
        }
        return true;
    }

}
