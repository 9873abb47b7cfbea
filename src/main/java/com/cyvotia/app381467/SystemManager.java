package com.cyvotia.app381467;

import android.content.Context;

import com.cyvotia.app381467.error.ErrorReporter;
import com.cyvotia.app381467.manager.AdManager;
import com.cyvotia.app381467.manager.AnalyticsModule;
import com.cyvotia.app381467.manager.ComponentLifecycle;
import com.cyvotia.app381467.manager.ConfigManager;
import com.cyvotia.app381467.manager.DatabaseModule;
import com.cyvotia.app381467.manager.DisplayManager;
import com.cyvotia.app381467.manager.FeedModule;
import com.cyvotia.app381467.manager.ImageBufferHolder;
import com.cyvotia.app381467.manager.ImageManager;
import com.cyvotia.app381467.manager.LinkHandler;
import com.cyvotia.app381467.manager.MessageModule;
import com.cyvotia.app381467.manager.NetworkStateManager;
import com.cyvotia.app381467.manager.SessionModule;
import com.cyvotia.app381467.manager.StoreModule;
import com.cyvotia.app381467.manager.ViewSwitcherModule;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public final class SystemManager
    implements ComponentLifecycle
{

    private SystemManager()
    {
        components = new TreeMap();
        lifecycles = Collections.synchronizedList(new LinkedList());
        reverseLifecycles = Collections.synchronizedList(new LinkedList());
        started = false;
    }

    public static SystemManager getInstance()
    {
        if(!instance.started)
        {
            SystemManager systemmanager = instance;
            instance.register(keyFirst, new StoreModule());
            instance.register(keySecond, new DisplayManager());
            instance.register(keyThird, new ConfigManager());
            instance.register(keyFourth, new ImageBufferHolder());
            instance.register(keyFifth, new ImageManager());
            instance.register(keyThirteenth, new DatabaseModule());
            instance.register(keySixth, new MessageModule());
            instance.register(keySeventh, new LinkHandler());
            instance.register(keyEighth, new AdManager());
            instance.register(keyNinth, new AnalyticsModule());
            instance.register(keyTenth, new ViewSwitcherModule());
            instance.register(keyEleventh, new SessionModule());
            instance.register(keyTwelfth, new NetworkStateManager());
            instance.register(keyFourteenth, new FeedModule());
            systemmanager.started = true;
        }
        return instance;
    }

    public final boolean isRunning()
    {
        return true;
    }

    public final StoreModule getCache()
    {
        return (StoreModule)getComponent(keyFirst);
    }

    public final DisplayManager getSettings()
    {
        return (DisplayManager)getComponent(keySecond);
    }

    public final ConfigManager getConfigManager()
    {
        return (ConfigManager)getComponent(keyThird);
    }

    public final ImageBufferHolder getImageBufferHolder()
    {
        return (ImageBufferHolder)getComponent(keyFourth);
    }

    public final ImageManager getImageManager()
    {
        return (ImageManager)getComponent(keyFifth);
    }

    public final MessageModule getMessageModule()
    {
        return (MessageModule)getComponent(keySixth);
    }

    public final LinkHandler getLinkHandler()
    {
        return (LinkHandler)getComponent(keySeventh);
    }

    public final AdManager getAdManager()
    {
        return (AdManager)getComponent(keyEighth);
    }

    public final AnalyticsModule getAnalyticsModule()
    {
        return (AnalyticsModule)getComponent(keyNinth);
    }

    public final ViewSwitcherModule getViewSwitcherModule()
    {
        return (ViewSwitcherModule)getComponent(keyTenth);
    }

    public final SessionModule getSessionModule()
    {
        return (SessionModule)getComponent(keyEleventh);
    }

    public final NetworkStateManager getNetworkStateManager()
    {
        return (NetworkStateManager)getComponent(keyTwelfth);
    }

    public final DatabaseModule getDatabaseModule()
    {
        return (DatabaseModule)getComponent(keyThirteenth);
    }

    public final FeedModule getFeedModule()
    {
        return (FeedModule)getComponent(keyFourteenth);
    }

    /**
     * An empty hook that SectionClickHandler calls before a section opens.
     */
    public final void onSectionSelected()
    {
    }

    private void register(int i, ComponentLifecycle componentlifecycle)
    {
        components.put(Integer.valueOf(i), componentlifecycle);
        lifecycles.add(componentlifecycle);
    }

    public final ComponentLifecycle getComponent(int i)
    {
        return (ComponentLifecycle)components.get(Integer.valueOf(i));
    }

    public final synchronized void load(Context context)
    {
        reverseLifecycles.clear();
        reverseLifecycles.addAll(lifecycles);
        Collections.reverse(reverseLifecycles);
        for(Iterator iterator = lifecycles.iterator(); iterator.hasNext();)
        {
            ComponentLifecycle componentlifecycle = (ComponentLifecycle)iterator.next();
            try
            {
                if(componentlifecycle.isRunning())
                {
                    StoreModule.getStore().info((new StringBuilder("Creating ")).append(componentlifecycle.getClass().getSimpleName()).toString());
                    componentlifecycle.load(context);
                }
            }
            catch(Exception exception)
            {
                ErrorReporter.report(exception);
            }
        }

        StoreModule.getStore().info("System Manager Created");
    }

    public final synchronized void save(Context context)
    {
        for(Iterator iterator = reverseLifecycles.iterator(); iterator.hasNext();)
        {
            ComponentLifecycle componentlifecycle = (ComponentLifecycle)iterator.next();
            try
            {
                if(componentlifecycle.isRunning())
                {
                    StoreModule.getStore().info((new StringBuilder("Destroying ")).append(componentlifecycle.getClass().getSimpleName()).toString());
                    componentlifecycle.save(context);
                }
            }
            catch(Exception exception)
            {
                ErrorReporter.report(exception);
            }
        }

        components.clear();
        lifecycles.clear();
        started = false;
        StoreModule.getStore().info("System Manager Destroyed");
    }

    public final synchronized void start(Context context)
    {
        for(Iterator iterator = lifecycles.iterator(); iterator.hasNext();)
        {
            ComponentLifecycle componentlifecycle = (ComponentLifecycle)iterator.next();
            try
            {
                if(componentlifecycle.isRunning())
                    componentlifecycle.start(context);
            }
            catch(Exception exception)
            {
                ErrorReporter.report(exception);
            }
        }

    }

    public final synchronized void prepare(Context context)
    {
        for(Iterator iterator = lifecycles.iterator(); iterator.hasNext();)
        {
            ComponentLifecycle componentlifecycle = (ComponentLifecycle)iterator.next();
            try
            {
                if(componentlifecycle.isRunning())
                    componentlifecycle.prepare(context);
            }
            catch(Exception exception)
            {
                ErrorReporter.report(exception);
            }
        }

    }

    public final synchronized void pause(Context context)
    {
        for(Iterator iterator = lifecycles.iterator(); iterator.hasNext();)
        {
            ComponentLifecycle componentlifecycle = (ComponentLifecycle)iterator.next();
            try
            {
                if(componentlifecycle.isRunning())
                    componentlifecycle.pause(context);
            }
            catch(Exception exception)
            {
                ErrorReporter.report(exception);
            }
        }

    }

    public final synchronized void resume(Context context)
    {
        for(Iterator iterator = lifecycles.iterator(); iterator.hasNext();)
        {
            ComponentLifecycle componentlifecycle = (ComponentLifecycle)iterator.next();
            try
            {
                if(componentlifecycle.isRunning())
                    componentlifecycle.resume(context);
            }
            catch(Exception exception)
            {
                ErrorReporter.report(exception);
            }
        }

    }

    private static SystemManager instance = new SystemManager();
    public static int keyFirst = 10;
    private static int keySecond = 20;
    private static int keyThird = 30;
    private static int keyFourth = 40;
    private static int keyFifth = 50;
    private static int keySixth = 60;
    private static int keySeventh = 70;
    private static int keyEighth = 80;
    private static int keyNinth = 90;
    private static int keyTenth = 100;
    private static int keyEleventh = 110;
    private static int keyTwelfth = 120;
    private static int keyThirteenth = 130;
    private static int keyFourteenth = 140;
    private Map components;
    private List lifecycles;
    private List reverseLifecycles;
    private boolean started;

}
