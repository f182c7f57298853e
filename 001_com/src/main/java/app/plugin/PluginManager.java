/*
 * Loads plugin classes by name through reflection, keeps those that implement PluginListener in
 * registration order, and forwards lifecycle and activity-result events to them. init must run
 * before the dispatch methods do anything useful. Core names load before optional ones, so core
 * plugins receive every dispatch first.
 */
package app.plugin;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import java.util.ArrayList;

public class PluginManager 
{	
	/**
	 * Plugin instances in registration order; every dispatch method walks this list front to back.
	 */
	private ArrayList listeners = null;
	/**
	 * Class names kept parallel to listeners, used only to reject a second plugin of the same
	 * class.
	 */
	private ArrayList listenerNames = null;
	public PluginManager()
	{
		listeners = new ArrayList();
		listenerNames = new ArrayList();
	}
	
	/**
	 * Each name is tried with Class.forName, then the system class loader. A name neither loader
	 * finds is skipped silently, as is a class whose no-argument construction throws an exception.
	 * Instances that do not implement PluginListener are created but dropped. onPluginStart runs
	 * right after registerPlugin.
	 */
	private void loadPlugins(Activity activity, ViewGroup view, String[] classNames)
	{
		for(int i = 0; i < classNames.length; i++)
        {
            String className = classNames[i];

            Class clazz = null;
            try
            {
                clazz = Class.forName(className);
            }
            catch(ClassNotFoundException e)
            {
            }
            // Fall back to the system class loader; skip plugins that cannot be found or created
            if(clazz == null)
                try
                {
                    clazz = ClassLoader.getSystemClassLoader().loadClass(className);
                }
                catch(ClassNotFoundException e)
                {
                    continue;
                }
            Object plugin = null;
            try
            {
                plugin = clazz.newInstance();
            }
            catch(Exception e)
            {
                continue;
            }
            if(plugin instanceof PluginListener)
            {
                PluginListener listener = (PluginListener)plugin;
                registerPlugin(listener);
                listener.onPluginStart(activity, view);
            }
        }
	}
	
	private void verifyPlugins()
	{
		for(int i = 0; i < listenerNames.size(); i++)
		{
			
		}
	}
	
	public void init(Activity activity, ViewGroup view)
	{
		// Core plugins load first, so they come before optional ones in every dispatch.
		loadPlugins(activity, view, CorePluginNames.classNames);
		loadPlugins(activity, view, OptionalPluginNames.classNames);
		verifyPlugins();
	}
	
	/**
	 * Duplicates are detected by fully qualified class name, so a later instance of a registered
	 * class is ignored and the first keeps its position.
	 */
	public void registerPlugin(PluginListener plugin)
	{
		String pluginName = plugin.getClass().getName();
		if(!listenerNames.contains(pluginName))
		{			
			listeners.add(plugin);
			listenerNames.add(pluginName);
		}
	}
	
	/**
	 * The result goes to each plugin in order and stops at the first that returns true, so later
	 * plugins never see it. False means no plugin claimed it, including when none are loaded.
	 */
	public boolean dispatchActivityResult(int requestCode, int resultCode, Intent data)
	{
	    for(int i = 0; i < listeners.size(); i++)
		{
			PluginListener listener = (PluginListener) listeners.get(i);
			if(listener.onActivityResult(requestCode, resultCode, data))
			{
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Plugins are notified in registration order. An exception from one ends the loop, so the
	 * plugins after it are not notified.
	 */
	public void dispatchPostNativePause()
	{
	    for(int i = 0; i < listeners.size(); i++)
		{
			PluginListener listener = (PluginListener) listeners.get(i);
			listener.onPostNativePause();
		}
	}
	
	public void dispatchPostNativeResume()
	{
	    for(int i = 0; i < listeners.size(); i++)
		{
			PluginListener listener = (PluginListener) listeners.get(i);
			listener.onPostNativeResume();
		}
	}
	
	public void dispatchPreNativePause()
	{
	    for(int i = 0; i < listeners.size(); i++)
		{
			PluginListener listener = (PluginListener) listeners.get(i);
			listener.onPreNativePause();
		}
	}
	
	public void dispatchPreNativeResume()
	{
	    for(int i = 0; i < listeners.size(); i++)
		{
			PluginListener listener = (PluginListener) listeners.get(i);
			listener.onPreNativeResume();
		}
	}
	
	
}
