/*
 * Keeps a process-wide application Context in a static field, set when the Application is created,
 * so code without its own Context can fetch one. MultiDex is installed while the base context is
 * attached, before onCreate runs. The Activity overload can fill the field if it is read before
 * onCreate has set it.
 */
package com.solsatra.android.GAND.GloftOLAE;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import androidx.multidex.MultiDex;

public class FrameworkApplication extends Application
{
    private static Context context;

    public static Context getContext()
    {
        if(context == null)
        {
            // Unchecked, so callers that run before onCreate fail at the call rather than later on
            // a null Context.
            throw new ContextException("getContext() FrameworkApplication.context == null");
        }
        return context;
    }

    public static Context getContext(Activity activity)
    {
        if(context == null)
        {
            // The Context is cached for later no-argument calls.
            context=activity.getApplicationContext();
            if(context == null)
            {
                throw new ContextException("getContext(Activity) FrameworkApplication.context == null");
            }
        }
        return context;
    }

    @Override
    protected void attachBaseContext(Context base)
    {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    @Override
    public void onCreate()
    {
        super.onCreate();
        context = getApplicationContext();
    }
    static class ContextException extends RuntimeException
    {
        public ContextException(String msg)
        {
            super(msg);
        }
    }
}
