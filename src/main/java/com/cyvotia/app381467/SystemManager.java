/*
 * Keeps one process-wide registry of fourteen ComponentLifecycle modules and passes every
 * lifecycle call on to them. getInstance registers fresh modules whenever the started flag is
 * false. Each module is stored in a map keyed by an integer and in a list that fixes call order.
 * load, start, prepare, pause and resume walk that list front to back, while save walks a reversed
 * copy taken at the last load and then empties the registry, so the next getInstance builds new
 * modules. A module that throws is reported and skipped, so the others still run.
 */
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

    /**
     * Private, so getInstance is the only way to reach the shared instance; it starts with no
     * modules and not started.
     */
    private SystemManager()
    {
        components = new TreeMap();
        // The synchronized wrappers make each single add, clear or bulk copy on these lists
        // atomic.
        lifecycles = Collections.synchronizedList(new LinkedList());
        reverseLifecycles = Collections.synchronizedList(new LinkedList());
        started = false;
    }

    public static SystemManager getInstance()
    {
        // Registration happens here rather than in the constructor, so after save has cleared
        // everything, a later call builds a new set of modules.
        if(!instance.started)
        {
            // Registration order, not key order, sets the order of lifecycle calls:
            // DatabaseModule, with key 130, is the sixth module loaded and the ninth saved.
            instance.register(storeModuleKey, new StoreModule());
            instance.register(displayManagerKey, new DisplayManager());
            instance.register(configManagerKey, new ConfigManager());
            instance.register(imageBufferHolderKey, new ImageBufferHolder());
            instance.register(imageManagerKey, new ImageManager());
            instance.register(databaseModuleKey, new DatabaseModule());
            instance.register(messageModuleKey, new MessageModule());
            instance.register(linkHandlerKey, new LinkHandler());
            instance.register(adManagerKey, new AdManager());
            instance.register(analyticsModuleKey, new AnalyticsModule());
            instance.register(viewSwitcherModuleKey, new ViewSwitcherModule());
            instance.register(sessionModuleKey, new SessionModule());
            instance.register(networkStateManagerKey, new NetworkStateManager());
            instance.register(feedModuleKey, new FeedModule());
            // Set only after all fourteen registrations, so this block runs once per cycle of
            // getInstance and save.
            instance.started = true;
        }
        return instance;
    }

    /**
     * Always true; the loops below are gated only by each module's own isRunning result.
     */
    public final boolean isRunning()
    {
        return true;
    }

    /**
     * Each getter casts the map entry for its key. After save and before the next getInstance the
     * map is empty, so a getter called on an instance kept from before returns null.
     */
    public final StoreModule getStoreModule()
    {
        return (StoreModule)getComponent(storeModuleKey);
    }

    public final DisplayManager getDisplayManager()
    {
        return (DisplayManager)getComponent(displayManagerKey);
    }

    public final ConfigManager getConfigManager()
    {
        return (ConfigManager)getComponent(configManagerKey);
    }

    public final ImageBufferHolder getImageBufferHolder()
    {
        return (ImageBufferHolder)getComponent(imageBufferHolderKey);
    }

    public final ImageManager getImageManager()
    {
        return (ImageManager)getComponent(imageManagerKey);
    }

    public final MessageModule getMessageModule()
    {
        return (MessageModule)getComponent(messageModuleKey);
    }

    public final LinkHandler getLinkHandler()
    {
        return (LinkHandler)getComponent(linkHandlerKey);
    }

    public final AdManager getAdManager()
    {
        return (AdManager)getComponent(adManagerKey);
    }

    public final AnalyticsModule getAnalyticsModule()
    {
        return (AnalyticsModule)getComponent(analyticsModuleKey);
    }

    public final ViewSwitcherModule getViewSwitcherModule()
    {
        return (ViewSwitcherModule)getComponent(viewSwitcherModuleKey);
    }

    public final SessionModule getSessionModule()
    {
        return (SessionModule)getComponent(sessionModuleKey);
    }

    public final NetworkStateManager getNetworkStateManager()
    {
        return (NetworkStateManager)getComponent(networkStateManagerKey);
    }

    public final DatabaseModule getDatabaseModule()
    {
        return (DatabaseModule)getComponent(databaseModuleKey);
    }

    public final FeedModule getFeedModule()
    {
        return (FeedModule)getComponent(feedModuleKey);
    }

    /**
     * An empty hook that SectionClickHandler calls before a section opens.
     */
    public final void onSectionSelected()
    {
    }

    /**
     * Adds the module to both the keyed map and the ordered list; a repeated key replaces the map
     * entry but appends a second list entry.
     */
    private void register(int key, ComponentLifecycle component)
    {
        components.put(Integer.valueOf(key), component);
        lifecycles.add(component);
    }

    /**
     * Returns null for a key that was never registered or that save has already cleared.
     */
    public final ComponentLifecycle getComponent(int key)
    {
        return (ComponentLifecycle)components.get(Integer.valueOf(key));
    }

    public final synchronized void load(Context context)
    {
        // The reversed copy is rebuilt on each load so that save tears modules down in the
        // opposite order from their creation; save walks nothing if load has never run.
        reverseLifecycles.clear();
        reverseLifecycles.addAll(lifecycles);
        Collections.reverse(reverseLifecycles);
        for(Iterator iterator = lifecycles.iterator(); iterator.hasNext();)
        {
            ComponentLifecycle component = (ComponentLifecycle)iterator.next();
            // Each module gets its own try, so an exception goes to ErrorReporter and the loop
            // moves on to the next module.
            try
            {
                if(component.isRunning())
                {
                    StoreModule.getStore().info("Creating " + component.getClass().getSimpleName());
                    component.load(context);
                }
            }
            catch(Exception exception)
            {
                ErrorReporter.report(exception);
            }
        }

        StoreModule.getStore().info("System Manager Created");
    }

    /**
     * Walks the reversed snapshot from the last load, so FeedModule is saved first and StoreModule
     * last.
     */
    public final synchronized void save(Context context)
    {
        for(Iterator iterator = reverseLifecycles.iterator(); iterator.hasNext();)
        {
            ComponentLifecycle component = (ComponentLifecycle)iterator.next();
            try
            {
                if(component.isRunning())
                {
                    StoreModule.getStore().info("Destroying " + component.getClass().getSimpleName());
                    component.save(context);
                }
            }
            catch(Exception exception)
            {
                ErrorReporter.report(exception);
            }
        }

        // Clearing both collections and the flag makes the next getInstance register new module
        // objects.
        components.clear();
        lifecycles.clear();
        started = false;
        StoreModule.getStore().info("System Manager Destroyed");
    }

    /**
     * start, prepare, pause and resume all follow one pattern: forward registration order, skip
     * modules that are not running, and report any exception and continue.
     */
    public final synchronized void start(Context context)
    {
        for(Iterator iterator = lifecycles.iterator(); iterator.hasNext();)
        {
            ComponentLifecycle component = (ComponentLifecycle)iterator.next();
            try
            {
                if(component.isRunning())
                    component.start(context);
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
            ComponentLifecycle component = (ComponentLifecycle)iterator.next();
            try
            {
                if(component.isRunning())
                    component.prepare(context);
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
            ComponentLifecycle component = (ComponentLifecycle)iterator.next();
            try
            {
                if(component.isRunning())
                    component.pause(context);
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
            ComponentLifecycle component = (ComponentLifecycle)iterator.next();
            try
            {
                if(component.isRunning())
                    component.resume(context);
            }
            catch(Exception exception)
            {
                ErrorReporter.report(exception);
            }
        }

    }

    /**
     * Created when the class initializes; its modules are registered only by the first getInstance
     * call.
     */
    private static SystemManager instance = new SystemManager();
    /**
     * The keys only index the map; they play no part in call order.
     */
    public static int storeModuleKey = 10;
    private static int displayManagerKey = 20;
    private static int configManagerKey = 30;
    private static int imageBufferHolderKey = 40;
    private static int imageManagerKey = 50;
    private static int messageModuleKey = 60;
    private static int linkHandlerKey = 70;
    private static int adManagerKey = 80;
    private static int analyticsModuleKey = 90;
    private static int viewSwitcherModuleKey = 100;
    private static int sessionModuleKey = 110;
    private static int networkStateManagerKey = 120;
    private static int databaseModuleKey = 130;
    private static int feedModuleKey = 140;
    private Map components;
    /**
     * Registration order, which every forward lifecycle pass follows.
     */
    private List lifecycles;
    /**
     * Reversed snapshot of lifecycles taken in load and read only by save.
     */
    private List reverseLifecycles;
    /**
     * False until getInstance has registered modules, and false again after save.
     */
    private boolean started;

}
