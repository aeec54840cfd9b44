/* Stand-in for the AppsFlyer client's conversion callback type (see AppsFlyerLib); the SDK passes none. */
package com.appsflyer;

/**
 * This interface is empty here, while AppsFlyer's interface declares the conversion and
 * attribution callbacks.
 */
public interface AppsFlyerConversionListener {
}
