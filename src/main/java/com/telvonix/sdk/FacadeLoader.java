/*
 * Maps integer facade types to class names read from the tpf_facade.config asset, and builds
 * instances of those classes by reflection. loadConfig fills the shared map from XML. createFacade
 * looks a type up in that map, loads the class by name and calls its constructor that takes an
 * Activity, passing the SDK's context. loadConfig therefore has to run first; until it does, every
 * createFacade call logs a warning and returns null.
 */
package com.telvonix.sdk;

import android.app.Activity;
import android.content.Context;
import android.util.SparseArray;
import android.util.Xml;

import com.telvonix.sdk.util.TPFLog;
import com.telvonix.sdk.util.TPFUtil;

import java.io.IOException;
import java.io.StringReader;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class FacadeLoader
{
    private static final String TAG = "FacadeLoader";

    /**
     * Created lazily; volatile so the double-checked locking in getInstance publishes a fully
     * built instance.
     */
    private static volatile FacadeLoader instance;

    // 服务外观 key = 类型，value = Facade 类名
    private final SparseArray<String> facadeNames = new SparseArray<>();

    private FacadeLoader()
    {
    }

    public static FacadeLoader getInstance()
    {
        if (instance == null)
        {
            synchronized (FacadeLoader.class)
            {
                if (instance == null)
                {
                    instance = new FacadeLoader();
                }
            }
        }
        return instance;
    }

    private String getFacadeName(int type)
    {
        return facadeNames.get(type);
    }

    private boolean hasFacade(int type)
    {
        return facadeNames.indexOfKey(type) >= 0;
    }

    /**
     * Each interface start tag adds one entry. Its first attribute, by position, is the class
     * name, and its second, parsed as an int, is the type, so attribute order in the file matters.
     * A repeated type replaces the earlier name. A missing asset adds nothing, and a parse error
     * stops reading but keeps the entries already put.
     */
    void loadConfig(Context context)
    {
        String config = TPFUtil.readFileFromAssets(context, "tpf_facade.config");
        if (config == null)
        {
            TPFLog.e(TAG, "facade config is null");
            return;
        }

        XmlPullParser parser = Xml.newPullParser();
        try
        {
            parser.setInput(new StringReader(config));

            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT)
            {
                if (eventType == XmlPullParser.START_TAG && "interface".equals(parser.getName()))
                {
                    String name = parser.getAttributeValue(0);
                    int type = Integer.parseInt(parser.getAttributeValue(1));
                    facadeNames.put(type, name);

                    TPFLog.d(TAG, "support facade: type:" + type + "; name:" + name);
                }
                eventType = parser.next();
            }
        }
        catch (XmlPullParserException | IOException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Returns null if the type is unregistered, the class cannot be found, it has no constructor
     * taking an Activity, or that constructor throws; callers must handle null.
     */
    public Object createFacade(int type)
    {
        try
        {
            if (!hasFacade(type))
            {
                TPFLog.w(TAG, "not support facade:" + type);
                return null;
            }
            String facadeName = getFacadeName(type);
            Class<?> facadeClass = Class.forName(facadeName);
            try
            {
                Constructor<?> constructor = facadeClass.getDeclaredConstructor(Activity.class);
                return constructor.newInstance(TPFSdk.getInstance().getContext());
            }
            catch (IllegalAccessException | InstantiationException | InvocationTargetException | NoSuchMethodException e)
            {
                e.printStackTrace();
            }
        }
        catch (ClassNotFoundException e)
        {
            e.printStackTrace();
        }
        return null;
    }
}
