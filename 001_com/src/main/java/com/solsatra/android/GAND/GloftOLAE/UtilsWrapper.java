/*
 * Static helpers shared across the game: they resolve configuration properties from an encoded raw
 * resource (or from string resources), gather device identifiers, locale, connectivity and storage
 * facts, and build legal-document links that carry those facts as query parameters. Property
 * lookups go through getAppProperty, which fills the shared jadProperties table once from the
 * lines DecryptValuesContent decodes. The IGP, GGI and platform codes come from SetValuesNIH,
 * which decodes the injected values found by CheckInjectedValues. Age gate, gender gate,
 * first-launch country and the HDIDFV are stored encrypted, either cross-app through DataSharing
 * or in the game's own preferences. State lives in public static fields filled lazily, and there
 * are two context sources: getContext/getActivity delegate to SUtils, while several methods read
 * appContext, which only setContext fills.
 */
package com.solsatra.android.GAND.GloftOLAE;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.solsatra.android.GAND.GloftOLAE.GLUtils.DefReader;
import com.solsatra.android.GAND.GloftOLAE.GLUtils.Device;
import com.solsatra.android.GAND.GloftOLAE.GLUtils.SUtils;

import dalvik.system.PathClassLoader;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

@SuppressLint("NewApi")
public class UtilsWrapper {
	
    /**
     * Selects where getAppProperty looks: if either flag is set, keys are looked up in
     * jadProperties; if both are false, keys become string resource names.
     */
    public static boolean useMetaInfConfig = false;
    public static boolean useRawConfig = true;
	/**
	 * The position in this array is the value kept in gameLanguageIndex, so reordering entries
	 * changes what a stored index means; index 0 ("EN") is the fallback for unknown languages.
	 */
	public final static String[] gameLanguages = new String[]{
	"EN",
	"DE",  
	"FR",  
	"IT",  
	"SP",  
	"BR", 
	"PT", 
	"JP",  
	"CN", 
	"KR", 
	"RU",  
	"TR",  
	"PL",  
	"CZ",  
	"NL",  
	"TH",  
	"VI",  
	"AR",  
	"ID",  
	"ZT",  
	"SC", 
	"ZH",
	"ES_LATAM"
	};
	public static int gameLanguageIndex = 0;
	
	
    /**
     * Codes cached after the first lookup; getDynamicClientID fills them from app properties, and
     * SetValuesNIH overwrites igpCode, ggiCode and platformId from the decoded injected values.
     */
    public static String igpCode, ggiCode, gameSpace, productId, platformId, dynamicClientId;
    /**
     * While true, the next getDynamicClientID call rebuilds dynamicClientId even if one is cached;
     * that call clears the flag.
     */
    public static boolean dynamicClientIdPending = true;
    /**
     * Decoded lines of the raw "hdv" resource; stays null until DecryptValuesContent runs, and
     * getValueOfParameterContentFile assumes it is already filled.
     */
    public static String[] valuesContentLines = null;
    /**
     * Key/value table filled by parseJadProperty and read by getAppProperty; LoadServices fills it
     * only while it is empty, so the first successful load is kept for the life of the process.
     */
    public static Hashtable jadProperties = new Hashtable();
    /**
     * Set only through setContext; it is separate from getContext(), so methods that read this
     * field directly fail or fall back when setContext was never called.
     */
    private static Context appContext = null;
    /**
     * Keys passed unchanged to DefReader.decode: cryptKey for the injected values, contentKey for
     * the raw content file.
     */
    public static String cryptKey = "AGMP";
    public static String contentKey = "19GmLfT99";
    /**
     * In-memory cache of the HDIDFV and its version; an empty string means "not yet resolved" and
     * makes getHDIDFV consult shared storage.
     */
    protected static String hdidfv = "";
    protected static String hdidfvVersion = "";
    /**
     * "-1" means no age has been set; the link builders add user_age and gender only when this
     * differs from "-1".
     */
    public static String userAge = "-1";
    public static String userGender = "";
    protected static String ageGateValue = "";
    protected static String genderGateValue = "";
    public static String marketingSite = "";
    protected static String countryOfFirstLaunch = "";
    /**
     * Only 0 is reported as 0 by getGoogleAdIdStatus; the initial -1 and any other value are
     * reported as 1.
     */
    public static int googleAdIdStatus = -1;

    /**
     * Decodes the content file on first use, then returns a new list each time, so callers can
     * modify the result without touching the cached array.
     */
    public static ArrayList<String> getAllValuesContentFile(){

        if ( valuesContentLines == null ){
            DecryptValuesContent();
        }

        return new ArrayList<String>(Arrays.asList(valuesContentLines));
    }

	/**
	 * Rewrites partialURL against the marketing site currently held in memory.
	 */
	public static String GetMarketingRedirectionSite(String partialURL)
	{
		return GetMarketingRedirectionSite(marketingSite, partialURL);
	}
	
	public static String GetMarketingRedirectionSite(String marketingSiteReference, String partialURL)
	{
		if(marketingSiteReference != null && 
				marketingSiteReference != "" && 
				partialURL.indexOf("/redir")!= -1)
		{
			String path = partialURL.substring(partialURL.indexOf("/redir"));
			return marketingSiteReference + path;
		}
		else
		{
			return partialURL;
		}
	}
	
	/**
	 * Discards its arguments, so every Log call in this class only costs building the message
	 * string.
	 */
	public static void Log(String tag, String message){
	}

	public static void Log(String message) {
		Log("", message);
	}

	
	/**
	 * Stores in the current activity's own preferences (getPreferences), not in a named file, so
	 * the value is tied to that activity class; commit writes synchronously.
	 */
	private static void SaveMarketingSite()
	{
		SharedPreferences prefs = getActivity().getPreferences(Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("IGP_MARKETING_SITE", marketingSite);
		editor.commit();
	}
	
	/**
	 * Updates the in-memory value first, so GetMarketingSite and the link builders see it even
	 * before the preference write finishes.
	 */
	public static void SetMarketingSite(String value)
	{
		marketingSite = value;
		SaveMarketingSite();
	}
	
	public static String GetMarketingSite()
	{
		return marketingSite;
	}
	
	/**
	 * Same rewrite as GetMarketingRedirectionSite, using the site from GetMarketingSite.
	 */
	public static String ReplaceURLWithMarketingSite(String url) 
	{
		String site = GetMarketingSite();
		if(site != "" && 
				site != null && 
				url.indexOf("/redir") != -1)
		{
			String path = url.substring(url.indexOf("/redir"));
			return site + path;
		}
		else
		{
			return url;
		}
	}
	
	/**
	 * Builds the PRIVACY link. The op code comes from GAME-SHOP: the five store names listed map
	 * to one code, two other stores each map to their own, and any other shop leaves op empty.
	 * GAME-SHOP must resolve to a non-null value, since equals is called on it directly.
	 */
	public static String GenerateLinkPrivacyPolicy(String lang)
	{
		//OP codes
		String op = "";
		String shop = UtilsWrapper.getAppProperty(UtilsWrapper.getActivity(),"GAME-SHOP");
		if(shop.equals("shop") ||
				shop.equals("shop_asp") ||
				shop.equals("shop_b2c") ||
				shop.equals("hep_oem") ||
				shop.equals("hep_carrier"))
		{
			op += "FVGL";//For all Shops
		}
		else if(shop.equals("googleplay"))
		{
			op += "ANMP";
		}
		else if(shop.equals("amazon"))
		{
			op += "AMAZ";
		}
		
        UtilsWrapper.getAppProperty(UtilsWrapper.getActivity(), "GAME-IGP-CODE");
		String midletVersion = UtilsWrapper.getAppProperty(UtilsWrapper.getActivity(), "MIDlet-Version");
		
		// getDeviceCountry never returns null ("XX" at worst), so the upper-casing here cannot
		// fail on a null country.
		String country = UtilsWrapper.getDeviceCountry().toUpperCase();
		String firmware = UtilsWrapper.getDevceFirmware();
		String device = Uri.encode(UtilsWrapper.getDeviceName());
		String udid = UtilsWrapper.getSerial();
		String hdidfv = UtilsWrapper.getHDIDFV();
		String androidId = UtilsWrapper.getAndroidId();
		
		String link = "https://igp.example/redir/?from="+ UtilsWrapper.getDynamicIGPCODE() + 
		"&op=" + op + 
		"&ctg=PRIVACY" +
		"&game_ver=" + midletVersion + 
		"&lg="+ lang + 
		"&country=" + country +
		"&f="+firmware+"" + 
		"&d=" + device + 
		"&os=android";
		// The rewrite runs before the device identifiers are appended; those parameters therefore
		// always end up after whichever host was chosen.
		link = ReplaceURLWithMarketingSite(link);
		link += "&udid=" + udid + 
		"&hdidfv="+hdidfv+""+
		"&androidid="+androidId+""+
		"&google_optout="+getGoogleAdIdStatus()+"";
		
		
		link += "&igp_rev=1005";
		
		
		// Gender is sent only together with an age, and only when it holds something other than
		// whitespace.
		if(!getUserAge().equals("-1"))
		{
			link += "&user_age="+getUserAge();
			if(getUserGender() == null || getUserGender().trim().length()==0)
			{
				
			}
			else
			{
				link += "&gender="+getUserGender();
			}
		}	
		
		return link;
	}
	
	/**
	 * Builds the TERMS link with the same op mapping, parameters and ordering as
	 * GenerateLinkPrivacyPolicy; only the ctg value differs.
	 */
	public static String GenerateLinkTermOfUse(String lang)
	{
		//OP codes
		String op = "";
		String shop = UtilsWrapper.getAppProperty(UtilsWrapper.getActivity(),"GAME-SHOP");
		if(shop.equals("shop") ||
				shop.equals("shop_asp") ||
				shop.equals("shop_b2c") ||
				shop.equals("hep_oem") ||
				shop.equals("hep_carrier"))
		{
			op += "FVGL";//For all Shops
		}
		else if(shop.equals("googleplay"))
		{
			op += "ANMP";
		}
		else if(shop.equals("amazon"))
		{
			op += "AMAZ";
		}
		
        UtilsWrapper.getAppProperty(UtilsWrapper.getActivity(), "GAME-IGP-CODE");
		String midletVersion = UtilsWrapper.getAppProperty(UtilsWrapper.getActivity(), "MIDlet-Version");
		
		String country = UtilsWrapper.getDeviceCountry().toUpperCase();
		String firmware = UtilsWrapper.getDevceFirmware();
		String device = Uri.encode(UtilsWrapper.getDeviceName());
		String udid = UtilsWrapper.getSerial();
		String hdidfv = UtilsWrapper.getHDIDFV();
		String androidId = UtilsWrapper.getAndroidId();
		
		String link = "https://igp.example/redir/?from="+ UtilsWrapper.getDynamicIGPCODE() + 
		"&op=" + op + 
		"&ctg=TERMS" +
		"&game_ver=" + midletVersion + 
		"&lg="+ lang + 
		"&country=" + country +
		"&f="+firmware+"" + 
		"&d=" + device + 
		"&os=android";
		link = ReplaceURLWithMarketingSite(link);
		link += "&udid=" + udid + 
		"&hdidfv="+hdidfv+""+
		"&androidid="+androidId+""+
		"&google_optout="+getGoogleAdIdStatus()+"";
		
		
		link += "&igp_rev=1005";
		
		
		if(!getUserAge().equals("-1"))
		{
			link += "&user_age="+getUserAge();
			if(getUserGender() == null || getUserGender().trim().length()==0)
			{
				
			}
			else
			{
				link += "&gender="+getUserGender();
			}
		}	
		
		return link;
	}
	
	/**
	 * Builds the EULA link the same way as the other two, except that igp_rev is appended after
	 * the age and gender parameters instead of before them.
	 */
	public static String GenerateLinkEndUserLicenseAgreement(String p_language)
	{
		//OP codes
		String op = "";
		String shop = UtilsWrapper.getAppProperty(UtilsWrapper.getActivity(),"GAME-SHOP");
		if(shop.equals("shop") ||
				shop.equals("shop_asp") ||
				shop.equals("shop_b2c") ||
				shop.equals("hep_oem") ||
				shop.equals("hep_carrier"))
		{
			op += "FVGL";//For all Shops
		}
		else if(shop.equals("googleplay"))
		{
			op += "ANMP";
		}
		else if(shop.equals("amazon"))
		{
			op += "AMAZ";
		}
		
        UtilsWrapper.getAppProperty(UtilsWrapper.getActivity(), "GAME-IGP-CODE");
		String midletVersion = UtilsWrapper.getAppProperty(UtilsWrapper.getActivity(), "MIDlet-Version");
		
		String country = UtilsWrapper.getDeviceCountry().toUpperCase();
		String firmware = UtilsWrapper.getDevceFirmware();
		String device = Uri.encode(UtilsWrapper.getDeviceName());
		String udid = UtilsWrapper.getSerial();
		String hdidfv = UtilsWrapper.getHDIDFV();
		String androidId = UtilsWrapper.getAndroidId();

		
		String link = "https://igp.example/redir/?from="+ UtilsWrapper.getDynamicIGPCODE() + 
		"&op=" + op + 
		"&ctg=EULA" +
		"&game_ver=" + midletVersion + 
		"&lg="+ p_language + 
		"&country=" + country +
		"&f="+firmware+"" + 
		"&d=" + device + 
		"&os=android";
		link = ReplaceURLWithMarketingSite(link);
		link += "&udid=" + udid + 
		"&hdidfv="+hdidfv+""+
		"&androidid="+androidId+""+
		"&google_optout="+getGoogleAdIdStatus()+"";
		
		
		if(!getUserAge().equals("-1"))
		{
			link += "&user_age="+getUserAge();
			if(getUserGender() == null || getUserGender().trim().length()==0)
			{
				
			}
			else
			{
				link += "&gender="+getUserGender();
			}
		}
		
		link += "&igp_rev=1005";
		
		return link;
	}

    /**
     * Builds the client id as productId:ggi:version:platform:shop and prefixes gameSpace when it
     * is set; e.g. P, G, 1.0, A, S with game space GS give "GS:P:G:1.0:A:S". Missing properties
     * show up as "null" in the string. The flag is cleared first, so later calls return the cached
     * id until dynamicClientIdPending is set again.
     */
    public static String getDynamicClientID(){

      if(dynamicClientIdPending || dynamicClientId==null){
    	  dynamicClientIdPending = false;
          gameSpace = getAppProperty(getActivity(),"GAME-SPACE");
          productId = getAppProperty(getActivity(),"GAME-PRODUCT-ID");
          ggiCode = getAppProperty(getActivity(), "GAME-GGI");
          igpCode = getAppProperty(getActivity(), "GAME-IGP-CODE");
          String midletVersion = getAppProperty(getActivity(), "MIDlet-Version");
          String platform = getAppProperty(getActivity(), "GAME-PLATFORM");
          String shop = getAppProperty(getActivity(),"GAME-SHOP");
          
          UtilsWrapper.dynamicClientId = UtilsWrapper.productId+":"+
          ggiCode+":"+
  		  midletVersion+":"+
  		  platform+":"+
  		  shop;
          
          if(UtilsWrapper.gameSpace!=null && !UtilsWrapper.gameSpace.isEmpty())
          {
        	  
        	  UtilsWrapper.dynamicClientId = UtilsWrapper.gameSpace+":"+
        	  UtilsWrapper.dynamicClientId;
          }
          
      }
      
      return UtilsWrapper.dynamicClientId;
  }
    
    /**
     * Tries the configured locale of appContext, then the JVM default locale, and returns "XX"
     * when both are empty or throw.
     */
    public static String getDeviceCountry() {
        String country = "XX";
        try {
            if(appContext != null) {
                country = appContext.getResources().getConfiguration().locale.getCountry();
                if (country != null && country.length()!=0) return country;
            }
        } catch (Exception e) {}
        try
        {
            country = Locale.getDefault().getCountry();
            if (country != null && country.length()!=0) return country;
        } catch(Exception e)
        {
            return "XX";
        }
        return "XX";
    }
  
    /**
     * appContext is not null-checked here; if it is null, the NullPointerException is caught and
     * the default locale is used instead.
     */
    public static String getDeviceLanguage() {
        String language = "XX";
        try {
            language = appContext.getResources().getConfiguration().locale.getLanguage();
            if (language != null && language.length()!=0) return language;
        } catch (Exception e) {} 
        try
        {
            language = Locale.getDefault().getLanguage();
            if (language != null && language.length()!=0) return language;
        }
        catch (Exception e){}
        return "XX";
    }
  
    /**
     * Returns the full locale string (language plus country, e.g. "en_US"), with the same fallback
     * order and "XX" default as getDeviceLanguage.
     */
    public static String getDeviceLocale() {
        String locale = "XX";
        try {
            locale = appContext.getResources().getConfiguration().locale.toString();
            if (locale != null && locale.length()!=0) return locale;
        } catch (Exception e) {}
        try
        {
            locale = Locale.getDefault().toString();
            if (locale != null && locale.length()!=0) return locale;
        }
        catch (Exception ex){}
        return "XX";
    }
    
    /**
     * If the code is missing, SetValuesNIH is run to load it; the result can still be null when no
     * usable injected values were found.
     */
    public static String getDynamicGGICode()
    {
    	if(ggiCode != null)
    	{
    		return ggiCode;
    	}
    	else
    	{
    		SetValuesNIH();
    		return ggiCode;
    	}
    }
    
    public static String getDynamicPlatformID()
    {
    	if(platformId != null)
    	{
    		return platformId;
    	}
    	else
    	{
    		SetValuesNIH();
    		return platformId;
    	}	
    }
    
    /**
     * Unlike the GGI and IGP getters, the fallback reads GAME-PRODUCT-ID directly and does not
     * cache it.
     */
    public static String getDynamicProdictID()
    {
    	if(productId != null)
    	{
    		return productId;
    	}
    	else
    	{
    		return getAppProperty(getActivity(),"GAME-PRODUCT-ID");
    	}	
    }
    
    /**
     * Returns the cached game space, or reads GAME-SPACE each time while the cache is null.
     */
    public static String getDynamicGameSpace()
    {
    	if(gameSpace != null)
    		return gameSpace;
    	return getAppProperty(getActivity(),"GAME-SPACE");
    }
    
    public static String getDynamicIGPCODE()
    {
    	if(igpCode != null)
    	{
    		return igpCode;
    	}
    	else
    	{
    		SetValuesNIH();
    		return igpCode;
    	}
    }
    
    /**
     * Index into gameLanguages, 0 until setGameLanguage finds a match.
     */
    public static int getGameLanguageIndex()
    {
    	return gameLanguageIndex;
    }
    
    public static String getGameLanguage(){
      return gameLanguages[gameLanguageIndex];
    }
    
    /**
     * Matches case-insensitively, with "es" treated as "sp"; e.g. "fr" sets index 2 and saves
     * "FR". An unknown code leaves index 0 and saves "EN". The saved value always comes from the
     * array, never from the argument. appContext must have been set, since its package name names
     * the preference file.
     */
    public static void setGameLanguage(String gameLang){
    	if (gameLang.equalsIgnoreCase("es"))
    		{
    			gameLang="sp";
    		}
    	gameLanguageIndex=0;
	    for(int i=0; i<gameLanguages.length;i++)
	    {
	    	if(gameLanguages[i].equalsIgnoreCase(gameLang))
	    	{ 
	    		gameLanguageIndex=i; 
	    		break;
    		}
	    }
	    gameLang = gameLanguages[gameLanguageIndex];
    	setPreference("save_game_language",gameLang, UtilsWrapper.appContext.getPackageName());
    }
    
    /**
     * Returns true only for SIM_STATE_READY; absent, locked, unknown states and any exception all
     * give false.
     */
    public static boolean HasSim() {
        String simState = "SIM_ERROR_UNKNOWN";

        try {
            TelephonyManager telephonyManager = (TelephonyManager) appContext
                    .getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager != null) {
                switch (telephonyManager.getSimState()) {
                    case TelephonyManager.SIM_STATE_ABSENT:
                        simState = "SIM_ABSENT";
                        break;
                    case TelephonyManager.SIM_STATE_PIN_REQUIRED:
                        simState = "SIM_PIN_REQUIRED";
                        break;
                    case TelephonyManager.SIM_STATE_PUK_REQUIRED:
                        simState = "SIM_PUK_REQUIRED";
                        break;
                    case TelephonyManager.SIM_STATE_READY:
                        simState = "SIM_READY";
                        break;
                }
            }
        } catch (Exception e) {
        }

        return simState == "SIM_READY";
    }
    
    /**
     * Returns free space in MiB, or 0 on any exception. A path containing the package name is cut
     * just before it, e.g. "/data/data/pkg/files" becomes "/data/data/". A missing directory is
     * created first so StatFs has something to measure.
     */
    public static long checkAvailableSpace(String path, Context context) {
    // ret value in mb
    try {
      File file = null;

      if (path.contains(context.getPackageName())) {
        file = new File(path.substring(0, path.indexOf(context.getPackageName())));
      } else if (path == getSDPath()) {
        file = new File("/sdcard/");
      } else {
        file = new File(path);
      }

      if (!file.exists()) {
        file.mkdirs();
      }

      StatFs stat = new StatFs(file.getAbsolutePath());
      int availableBlocks = stat.getAvailableBlocks();
      int blockSize = stat.getBlockSize();

      // The long cast prevents int overflow: 1,000,000 blocks of 4096 bytes is 4,096,000,000
      // bytes, beyond int range, which divided by 1048576 gives 3906.
      return (((long) availableBlocks * blockSize) / 1048576L);
    } catch (Exception e) {
    return 0;
    }
  }
    
    /**
     * True only when an active network exists, is connected and is of type WIFI; any failure gives
     * false.
     */
    public static boolean isConnectedWifi() {
    	
    	boolean isWifi = false;
    	try{
			ConnectivityManager conMgr =  (ConnectivityManager)getContext().getSystemService(Context.CONNECTIVITY_SERVICE);        
			if(conMgr==null) return false;
	        NetworkInfo activeNetwork = conMgr.getActiveNetworkInfo();
	        if(activeNetwork==null) return false;	        
	        if(activeNetwork.isConnected())
	        {
	        	if(activeNetwork.getType() == ConnectivityManager.TYPE_WIFI){
	        		isWifi = true;
	        	}
	        }
		}catch(Exception e){}
		return isWifi;
   
    }
    
    /**
     * The shorter overloads default to cross-app storage and to getContext(); the context argument
     * of the full overload is not used in its body.
     */
    public synchronized static void setGenderGate(int p_value)
	{
		
		setGenderGate(p_value, true);
		
	}
	
	public synchronized static void setGenderGate(int p_value, boolean p_crossapp)
	{
		
		setGenderGate(getContext(),p_value,p_crossapp);
		
	}
	
	public synchronized static void setGenderGate(Context context, int p_value, boolean p_crossapp)
	{
		
		// Integer.toString never returns an empty string, so the value is always written,
		// encrypted with AESEncrypter, either to DataSharing or to the preference file named after
		// getGameName().
		String value = Integer.toString(p_value);
		
		if(!TextUtils.isEmpty(value))
		{	
			if(p_crossapp)
				DataSharing.setSharedValue( "GenderGate", AESEncrypter.crypt(value));
			else
				UtilsWrapper.setPreference("GenderGate", AESEncrypter.crypt(value), UtilsWrapper.getGameName());
		}
		
	}
	
	public synchronized static int getGenderGate()
	{		
		return getGenderGate(getContext(), true);
	}
	
	public synchronized static int getGenderGate(boolean p_crossapp)
	{
		return getGenderGate(getContext(), p_crossapp);
	}
	
	
	/**
	 * Reads from the same store that the matching setter writes to, decrypts, and strips spaces.
	 * The result is kept in genderGateValue. An absent value or a failed decrypt gives -1;
	 * decrypted text that is not a number makes parseInt throw, because that call is outside the
	 * try.
	 */
	public synchronized static int getGenderGate(Context context, boolean p_crossapp)
	{		
		if(p_crossapp)
			genderGateValue = DataSharing.getSharedValue("GenderGate");
		else
			genderGateValue = UtilsWrapper.getPreferenceString("GenderGate", "",UtilsWrapper.getGameName());
		
		
		
		try{
			if(!TextUtils.isEmpty(genderGateValue))
			{
				genderGateValue = AESEncrypter.decrypt(genderGateValue);
				genderGateValue = genderGateValue.replaceAll(" ", "");
			}
		}catch(Exception e){
			genderGateValue="";
		}
		
		if(TextUtils.isEmpty(genderGateValue))
			{
				return -1;
			}
			else
			{
				return Integer.parseInt(genderGateValue);
			}	
	}
	
	
	
	
	public synchronized static void setAgeGate(int p_value)
	{
		setAgeGate(p_value, true);
	}
	
	public synchronized static void setAgeGate(int p_value, boolean p_crossapp)
	{
		setAgeGate(getContext(),p_value,p_crossapp);
	}
	
	/**
	 * Same storage rules as setGenderGate, under the key "AgeGate".
	 */
	public synchronized static void setAgeGate(Context context, int p_value, boolean p_crossapp)
	{
		String value = Integer.toString(p_value);
		
		if(!TextUtils.isEmpty(value))
		{
			if(p_crossapp)
				DataSharing.setSharedValue("AgeGate", AESEncrypter.crypt(value));
			else
				UtilsWrapper.setPreference("AgeGate", AESEncrypter.crypt(value), UtilsWrapper.getGameName());
		}
		
	}
	
	public synchronized static int getAgeGate()
	{		
		return getAgeGate(getContext(), true);
	}
	
	public synchronized static int getAgeGate(boolean p_crossapp)
	{
		return getAgeGate(getContext(), p_crossapp);
	}
	
	/**
	 * Same read path as getGenderGate: cross-app or game preferences, decrypt, strip spaces, and
	 * -1 when absent or when decryption fails.
	 */
	public synchronized static int getAgeGate(Context context, boolean p_crossapp)
	{
		
		if(p_crossapp)
			ageGateValue = DataSharing.getSharedValue("AgeGate");
		else
			ageGateValue = UtilsWrapper.getPreferenceString("AgeGate", "",UtilsWrapper.getGameName());
		
		
		
		try{
			if(!TextUtils.isEmpty(ageGateValue))
			{
				ageGateValue = AESEncrypter.decrypt(ageGateValue);
				ageGateValue = ageGateValue.replaceAll(" ", "");
			}
		}catch(Exception e){
			ageGateValue="";
		}
		
		if(TextUtils.isEmpty(ageGateValue))
			{

				return -1;
			}
			else
			{
				return Integer.parseInt(ageGateValue);
			}
		
	}

	
	public synchronized static void setCountryOfFirstLaunch(String p_value)
	{
		
		setCountryOfFirstLaunch(p_value, true);
		
	}
	
	public synchronized static void setCountryOfFirstLaunch(String p_value, boolean p_crossapp)
	{
		
		setCountryOfFirstLaunch(getContext(),p_value,p_crossapp);
		
	}
	
	/**
	 * An empty or null country is ignored, so a stored country can only be replaced by a non-empty
	 * value.
	 */
	public synchronized static void setCountryOfFirstLaunch(Context context, String p_value, boolean p_crossapp)
	{
		
		String value = p_value;
		
		// always kept in the game's own preferences, whatever p_crossapp says
		if(!TextUtils.isEmpty(value))
		{
			UtilsWrapper.setPreference("CountryOfFirstLaunch", AESEncrypter.crypt(value),UtilsWrapper.getGameName());
		}
	}
	
	public synchronized static String getCountryOfFirstLaunch()
	{		
		return getCountryOfFirstLaunch(getContext(), true);
	}
	
	public synchronized static String getCountryOfFirstLaunch(boolean p_crossapp)
	{
		return getCountryOfFirstLaunch(getContext(), p_crossapp);
	}
	
	
	/**
	 * p_crossapp is not consulted; the value always comes from the game's own preferences. An
	 * absent value or a failed decrypt gives an empty string.
	 */
	public synchronized static String getCountryOfFirstLaunch(Context context, boolean p_crossapp)
	{
		countryOfFirstLaunch = UtilsWrapper.getPreferenceString("CountryOfFirstLaunch", "",UtilsWrapper.getGameName());
		
		try{
			if(!TextUtils.isEmpty(countryOfFirstLaunch))
			{
				countryOfFirstLaunch = AESEncrypter.decrypt(countryOfFirstLaunch);
				countryOfFirstLaunch = countryOfFirstLaunch.replaceAll(" ", "");
			}
		}catch(Exception e){
			countryOfFirstLaunch="";
		}

		if(TextUtils.isEmpty(countryOfFirstLaunch))
		{			
			return "";
		}			
		else
		{			
			return countryOfFirstLaunch;
		}
	}
	
	/**
	 * Ages under 13 are stored as "0"; e.g. "12" is stored as "0" and "30" as "30". Text that is
	 * not a number throws NumberFormatException and leaves userAge unchanged.
	 */
	public static void setUserAge(String value){
        int age = Integer.parseInt(value);
        if (age < 13){
            value="0";
        }
		userAge = value;
	}

    public static void setUserGender(String value){
        userGender = value;
    }
    
    public static String getUserAge(){
        return userAge;
    };
	
    public static String getUserGender(){
        return userGender;
    };
	
	/**
	 * True when there is an active, connected network of any type; a missing service, no network
	 * or an exception all give false.
	 */
	public static boolean hasConnectivity() {
		try{			
			ConnectivityManager conMgr =  (ConnectivityManager)getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
	        if(conMgr==null) return false;
	        NetworkInfo activeNetwork = conMgr.getActiveNetworkInfo();
	        if(activeNetwork==null) return false;
	        return activeNetwork.isConnected(); 
		}catch(Exception e){}
		
        return false;
   
    }
	/**
	 * On an exception this returns false rather than defaultValue; the int and string readers have no
	 * such guard and let exceptions propagate.
	 */
	public static boolean getPreferenceBoolean(String key, boolean defaultValue, String fileName){
		try{
			return getContext().getSharedPreferences(fileName, Context.MODE_PRIVATE).getBoolean(key, defaultValue);
		}catch(Exception e){
			return false;
		}
	}
	
    public static int getPreferenceInt(String key, int defaultValue, String fileName){
		return getContext().getSharedPreferences(fileName, Context.MODE_PRIVATE).getInt(key, defaultValue);		
	}
	public static String getPreferenceString(String key, String defaultValue, String fileName){
		return getContext().getSharedPreferences(fileName, Context.MODE_PRIVATE).getString(key, defaultValue);		
	}
	
	/**
	 * Only String, Integer, Boolean and Long are written; any other type, or null, still commits,
	 * but no key is changed. commit writes synchronously.
	 */
	public static void setPreference(String key, Object value, String fileName){
		
		SharedPreferences.Editor editor = getContext().getSharedPreferences(fileName, Context.MODE_PRIVATE).edit();
		if (value instanceof String) {
	        editor.putString(key, (String) value);
	    }else if (value instanceof Integer){
	    	editor.putInt(key, (Integer) value);
	    }else if (value instanceof Boolean){
	    	editor.putBoolean(key, (Boolean) value);
	    }else if (value instanceof Long){
	    	editor.putLong(key, (Long) value);
	    }
		editor.commit();
		
	}	
	
	/**
	 * Collapses the status to 0 or 1: 0 only when googleAdIdStatus is exactly 0.
	 */
	public static int getGoogleAdIdStatus()
	{
		int ret = 0;
		if(googleAdIdStatus!=0)
			ret=1;
		return ret;
	}

	public static synchronized String getHDIDFV() {
		return getHDIDFV(getContext());
	}
	
	/**
	 * Resolution order: in-memory cache, then the encrypted shared value, then a freshly generated
	 * id from Device, which is stored encrypted together with its version so other reads find it.
	 * Returns "" when every source is empty.
	 */
	public static synchronized String getHDIDFV(Context context) {		
		if(hdidfv != null && hdidfv.length()>0)
		{
			return hdidfv;
		}
		else
		{
			hdidfv = DataSharing.getSharedValue("HDIDFV");
			try{
				if(!TextUtils.isEmpty(hdidfv))
				{
					hdidfv = AESEncrypter.decrypt(hdidfv);
					hdidfv = hdidfv.replaceAll(" ", "");
				}
			}catch(Exception e){
				hdidfv="";
			}
			if(TextUtils.isEmpty(hdidfv))
			{
				hdidfv=Device.getHDIDFV();
				hdidfvVersion=Device.getHDIDFVVersion();
				if(!TextUtils.isEmpty(hdidfv)){
					DataSharing.setSharedValue("HDIDFV", AESEncrypter.crypt(hdidfv));
					DataSharing.setSharedValue("HDIDFVVersion", hdidfvVersion);
				}
			}
			else{
				hdidfvVersion = DataSharing.getSharedValue("HDIDFVVersion");
				return hdidfv;
			}
			if(!TextUtils.isEmpty(hdidfv))
			{
				return hdidfv;			
			}
			else
			{
				return "";
			}
		}
	}

	// Permission Support Android 6.0+
	public static boolean hasPhoneStatePermission = false;
	/**
	 * Each flag mirrors whether the permission is granted; below API 23 they are all set to true,
	 * because runtime grants do not apply there.
	 */
	public static boolean hasLocationPermission = false;
	public static boolean hasStoragePermission = false;
	public static boolean hasReadStoragePermission = false;
	public static boolean hasSendSmsPermission = false;
	public static boolean hasReadSmsPermission = false;
	public static boolean hasReceiveSmsPermission = false;
	public static boolean hasAccountsPermission = false;
	public static boolean hasCameraPermission = false;
	
	public static int reservedIntI = 0;
	public static int reservedIntJ = 0;
	public static int reservedIntK = 0;
	public static int reservedIntL = 0;
	public static int reservedIntM = 0;
	public static int reservedIntN = 0;
	public static int reservedIntO = 0;
	public static int reservedIntP = 0;
	public static int reservedIntQ = 0;
	
	/**
	 * All flags are set to true first, and on API 23+ each is cleared when checkSelfPermission
	 * reports it is not granted; checkSelfPermission is only called behind that version check.
	 */
	public static void updateStatusListPermission() {
		int sdkVersion = Build.VERSION.SDK_INT;
		hasPhoneStatePermission=true;
		hasLocationPermission=true;
		hasStoragePermission=true;
		hasReadStoragePermission=true;
		hasSendSmsPermission=true;
		hasReadSmsPermission=true;
		hasReceiveSmsPermission=true;
		hasAccountsPermission=true;
		hasCameraPermission=true;
		if (sdkVersion > Build.VERSION_CODES.LOLLIPOP_MR1) {
			if (getActivity().checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED)
				hasPhoneStatePermission = false;
			if (getActivity().checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)
				hasLocationPermission = false;
			if (getActivity().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
				hasStoragePermission = false;
			if (getActivity().checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
				hasReadStoragePermission = false;
			if (getActivity().checkSelfPermission(Manifest.permission.SEND_SMS) != PackageManager.PERMISSION_GRANTED)
				hasSendSmsPermission = false;
			if (getActivity().checkSelfPermission(Manifest.permission.READ_SMS) != PackageManager.PERMISSION_GRANTED)
				hasReadSmsPermission = false;
			if (getActivity().checkSelfPermission(Manifest.permission.RECEIVE_SMS) != PackageManager.PERMISSION_GRANTED)
				hasReceiveSmsPermission = false;
			if (getActivity().checkSelfPermission(Manifest.permission.GET_ACCOUNTS) != PackageManager.PERMISSION_GRANTED)
				hasAccountsPermission = false;
			if (getActivity().checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED)
				hasCameraPermission = false;
			Log("Permission","hasPermisionPhone:"+hasPhoneStatePermission);
			Log("Permission","hasPermisionLocation:"+hasLocationPermission);
			Log("Permission","hasPermisionStorage:"+hasStoragePermission);
			Log("Permission","hasPermisionReadStorage:"+hasReadStoragePermission);
			Log("Permission","hasPermisionSMS:"+hasSendSmsPermission);
			Log("Permission","hasPermisionReadSMS:"+hasReadSmsPermission);
			Log("Permission","hasPermisionReceiveSMS:"+hasReceiveSmsPermission);
			Log("Permission","hasPermisionAccount:"+hasAccountsPermission);
			Log("Permission","hasPermisionCamera:"+hasCameraPermission);
		}
	}
	
	public static void checkAndRequestPermission(String[] permissionRequest) {
		checkAndRequestPermission(permissionRequest, getActivity());
	}
	
	public static void checkAndRequestPermission(String permissionRequest) {
		String[] permissions = {permissionRequest};
		checkAndRequestPermission(permissions, getActivity());
	}
	
	public static void checkAndRequestPermission(String permissionRequest, Activity activity) {
		String[] permissions = {permissionRequest};
		checkAndRequestPermission(permissions, activity);
	}
	
	public static boolean permissionRequestPending = false;
	public static boolean smsAndPhoneRequested = false;
	/**
	 * On API 23+ only the permissions that are still missing and declared in the manifest are
	 * requested, through the GamePermission activity with request code 60. Nothing starts while
	 * another request is pending or when the filtered list is null.
	 */
	public static void checkAndRequestPermission(String[] permissionRequest, Activity activity) {
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
			smsAndPhoneRequested = haveSMSAndPhoneInRequest(permissionRequest);
			String[] missingPermissions = getListPermissionRealRequest(permissionRequest);
			if (!permissionRequestPending && missingPermissions !=null) {
				if (UtilsWrapper.canRequestPermissionContinue(missingPermissions)) {
					permissionRequestPending = true;
					Intent intent = new Intent(activity, GamePermission.class);
					intent.putExtra("permission", missingPermissions);
					activity.startActivityForResult(intent, 60);
					// wait until the permission screen reports back
					while (permissionRequestPending) {
						try {
							Thread.sleep(500);
						} catch (Exception e) {
						}
					}
				}
			}
		} else {
			hasPhoneStatePermission=true;
			hasLocationPermission=true;
			hasStoragePermission=true;
			hasReadStoragePermission=true;
			hasSendSmsPermission=true;
			hasReadSmsPermission=true;
			hasReceiveSmsPermission=true;
			hasAccountsPermission=true;
			hasCameraPermission=true;
		}
	}
	
	/**
	 * Always returns false, so smsAndPhoneRequested is always false after a request.
	 */
	public static boolean haveSMSAndPhoneInRequest(String[] permissionRequest) {
		return false;
	}
	
	/**
	 * Exact match against the permissions the package requests in its manifest; any PackageManager
	 * failure gives false.
	 */
	public static boolean hasInManifest(String permissionSearch) {
		try {
			String[] requestedPermissions = getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
			if (requestedPermissions != null) {
				for (int i = 0; i < requestedPermissions.length; i++) {
					if (requestedPermissions[i].equals(permissionSearch)) {
						return true;
					}
				}
			}
		} catch (Exception e) {
		}
		return false;
	}
	
	/**
	 * Keeps only the requested permissions that are not granted, are among the nine handled here,
	 * and are declared in the manifest, clearing the matching has* flag for each one kept. Other
	 * names are dropped, duplicates in the input stay duplicated, and an empty result or an
	 * exception gives null.
	 */
	public static String[] getListPermissionRealRequest(String[] listPermissionCPP) {
		List<String> listPermissionValid = new ArrayList<String>();
		try {
			for (String p : listPermissionCPP) {
				int checkGrant = getActivity().checkSelfPermission(p);
				if (checkGrant != PackageManager.PERMISSION_GRANTED) {
					if (p.equals(Manifest.permission.READ_PHONE_STATE)) {
						if (hasInManifest(Manifest.permission.READ_PHONE_STATE)) {
							listPermissionValid.add(Manifest.permission.READ_PHONE_STATE);
							hasPhoneStatePermission = false;
						}
					}
					if (p.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
						if (hasInManifest(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
							listPermissionValid.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
							hasStoragePermission = false;
						}
					}
					if (p.equals(Manifest.permission.READ_EXTERNAL_STORAGE)) {
						if (hasInManifest(Manifest.permission.READ_EXTERNAL_STORAGE)) {
							listPermissionValid.add(Manifest.permission.READ_EXTERNAL_STORAGE);
							hasReadStoragePermission = false;
						}
					}
					if (p.equals(Manifest.permission.ACCESS_COARSE_LOCATION)) {
						if (hasInManifest(Manifest.permission.ACCESS_COARSE_LOCATION)) {
							listPermissionValid.add(Manifest.permission.ACCESS_COARSE_LOCATION);
							hasLocationPermission = false;
						}
					}
					if (p.equals(Manifest.permission.SEND_SMS)) {
						if (hasInManifest(Manifest.permission.SEND_SMS)) {
							listPermissionValid.add(Manifest.permission.SEND_SMS);
							hasSendSmsPermission = false;
						}
					}
					if (p.equals(Manifest.permission.READ_SMS)) {
						if (hasInManifest(Manifest.permission.READ_SMS)) {
							listPermissionValid.add(Manifest.permission.READ_SMS);
							hasReadSmsPermission = false;
						}
					}
					if (p.equals(Manifest.permission.RECEIVE_SMS)) {
						if (hasInManifest(Manifest.permission.RECEIVE_SMS)) {
							listPermissionValid.add(Manifest.permission.RECEIVE_SMS);
							hasReceiveSmsPermission = false;
						}
					}
					if (p.equals(Manifest.permission.GET_ACCOUNTS)) {
						if (hasInManifest(Manifest.permission.GET_ACCOUNTS)) {
							listPermissionValid.add(Manifest.permission.GET_ACCOUNTS);
							hasAccountsPermission = false;
						}
					}
					if (p.equals(Manifest.permission.CAMERA)) {
						if (hasInManifest(Manifest.permission.CAMERA)) {
							listPermissionValid.add(Manifest.permission.CAMERA);
							hasCameraPermission = false;
						}
					}
				}
			}
			if (listPermissionValid.size() > 0) {
				String[] permissions = new String[listPermissionValid.size()];
				permissions = listPermissionValid.toArray(permissions);
				return permissions;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Always returns true, so the only gates before a request are the pending flag and a non-null
	 * list.
	 */
	public static boolean canRequestPermissionContinue(String[] permission) {
		return true;
	}
	
	/**
	 * Order of sources: the copy cached in the "injectedValues<game>" preferences, then the raw
	 * "nih" resource, then a matching system APK. The preference cache is written whenever a
	 * non-empty value is found, and each live attempt counts one retry. Any exception, for example
	 * an unreadable /system/app that gives a null list, counts a retry and returns "".
	 */
	private static String CheckInjectedValues(){
        try	{
            String result = getPreferenceString("injectedValues", "", "injectedValues"+getGameName());
            if(TextUtils.isEmpty(result) && canCheckInjectedValues()) {
                result = readNIH();

                if (TextUtils.isEmpty(result)) {

                    // look for the game's own package among the system apps
                    String apkPath = null;
                    int i;
                    File systemApps = new File("/system/app");
                    String[] fileNames = systemApps.list();
                    for (i = 0; i < fileNames.length; i++) {
                        if (fileNames[i].endsWith(".apk")) {

                            apkPath = "/system/app/" + fileNames[i];
                            // appContext must be an Activity here; otherwise the cast throws and
                            // control goes to the catch below.
                            PackageManager pm = ((Activity) UtilsWrapper.appContext).getPackageManager();
                            PackageInfo archiveInfo = pm.getPackageArchiveInfo(apkPath, 0);
                            String archivePackage = archiveInfo.packageName;
                            String packageName = ((Activity) UtilsWrapper.appContext).getPackageName();
                            if (archivePackage.equals(packageName)) {

                                // Reads the resource straight from that APK file through a class
                                // loader built on its path, so this works without installing or
                                // unpacking anything.
                                InputStream is = new PathClassLoader(apkPath, null, ClassLoader.getSystemClassLoader()).getResourceAsStream("res/raw/nih.bin");
                                result = inputStreamToString(is, "UTF-8");
                                if (!TextUtils.isEmpty(result)) {
                                    setPreference("injectedValues", result, "injectedValues" + getGameName());
                                }
                                break;
                            }
                        }
                    }

                } else {
                    setPreference("injectedValues", result, "injectedValues" + getGameName());
                }

                if (TextUtils.isEmpty(result)) {
                    result = "";
                }

                increaseRetryCountValues();
            }

            return result;

        } catch (Exception e) {
			increaseRetryCountValues();
            return "";
        }
    }
	
	/**
	 * Decodes the collected bytes with the named charset; the stream is read to its end but is not
	 * closed here.
	 */
	private static String inputStreamToString(InputStream is, String encoding)  throws IOException{
		return new String(readAllBytes(is), encoding);
	}

	/**
	 * Copies the stream in 1024-byte chunks until read returns -1, so any stream length is
	 * handled.
	 */
	private static byte[] readAllBytes(InputStream is)  throws IOException {
		final int bufferLength = 1024;
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		byte[] buffer = new byte[bufferLength];
		for (int count; (count = is.read(buffer)) != -1; ) {
		    os.write(buffer, 0, count);
		}
		return os.toByteArray();
	}
  
	/**
	 * Reads the raw content file and decodes it with contentKey. Splitting on runs of line breaks
	 * drops blank lines, so e.g. "A: 1\r\n\r\nB: 2" becomes ["A: 1", "B: 2"].
	 */
	public static void DecryptValuesContent(){
		
		String content = readContentFile();
		
		String decoded = DefReader.getInstance().decode(content, contentKey);
		valuesContentLines = decoded.split("(\\r?\\n|\\r)+"); // remove crlf
		
		for(int i=0;i<valuesContentLines.length;i++){
			valuesContentLines[i] = valuesContentLines[i].replace("\n", "");
			valuesContentLines[i] = valuesContentLines[i].replace("\r", "");
		}
	}
	
	/**
	 * Returns the text after ": " in the first line that contains the parameter anywhere, so
	 * "GAME-IGP" also matches a "GAME-IGP-CODE: x" line. With no ": " on that line, indexOf gives
	 * -1 and the text from index 1 is returned. No match gives null. DecryptValuesContent must
	 * have run first.
	 */
	public static String getValueOfParameterContentFile(String p_parameter){
		
		for(int i=0;i<valuesContentLines.length;i++){
			if(valuesContentLines[i].contains(p_parameter)){
				return valuesContentLines[i].substring(valuesContentLines[i].indexOf(": ")+2, valuesContentLines[i].length() );
			}
		}
		
		return null;
	}
	
	/**
	 * Reads the raw "hdv" resource one byte at a time and converts it with the platform default
	 * charset. A missing resource makes openRawResource throw, and a read error returns whatever
	 * was read so far.
	 */
	public static String readContentFile(){
		int resId = getContext().getResources().getIdentifier("hdv","raw", getContext().getPackageName());
		InputStream inputStream = getContext().getResources().openRawResource(resId);

	    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
	    int i;
	    try {
	        i = inputStream.read();
	        while (i != -1)
	        {
	        	byteArrayOutputStream.write(i);
	            i = inputStream.read();
	        }
	        inputStream.close();
	    } catch (IOException e) {
	    }

	    return byteArrayOutputStream.toString();
	}	
	
	/**
	 * Same byte-by-byte read as readContentFile, but for the raw "nih" resource.
	 */
	public static String readNIH(){
			
		int resId = getContext().getResources().getIdentifier("nih","raw", getContext().getPackageName());
		InputStream inputStream = getContext().getResources().openRawResource(resId);

	    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
	    int i;
	    try {
	        i = inputStream.read();
	        while (i != -1)
	        {
	        	byteArrayOutputStream.write(i);
	            i = inputStream.read();
	        }
	        inputStream.close();
	    } catch (IOException e) {
	    }

	    return byteArrayOutputStream.toString();
	}
	
	/**
	 * The decoded value is split on ':' and the text after the first '_' of the first three fields
	 * becomes the IGP, GGI and platform codes; e.g. "a_X:b_Y:c_Z" gives X, Y and Z. The method
	 * returns as soon as all three are non-empty.
	 */
	public static void SetValuesNIH(){
				
		try{

            String result = CheckInjectedValues();

			if(!TextUtils.isEmpty(result)){
				String decoded = DefReader.getInstance().decode(result, cryptKey);
				String[] fields = decoded.split(":");
				
				igpCode = fields[0].split("_")[1];
				ggiCode = fields[1].split("_")[1];
				platformId = fields[2].split("_")[1];
				productId = getDynamicProdictID();
				// Unlike getDynamicClientID, the platform part here comes from GAME-PLATFORM-ID,
				// and the id is rebuilt without touching dynamicClientIdPending.
				dynamicClientId = productId+":"+ggiCode+":"+getAppProperty(getActivity(), "MIDlet-Version")+":"+getAppProperty(getActivity(), "GAME-PLATFORM-ID")+":"+getAppProperty(getActivity(),"GAME-SHOP");
				
				gameSpace = getDynamicGameSpace();
		        if(gameSpace!=null && !gameSpace.isEmpty())
		        {
		      	  dynamicClientId = gameSpace+":"+dynamicClientId;
		        }
				
				if(!TextUtils.isEmpty(igpCode) &&
						!TextUtils.isEmpty(ggiCode) &&
						!TextUtils.isEmpty(platformId))
				{
					return;
				}
			}
			
			// no usable injected values: show a blocking dialog that kills the process
			getActivity().runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					// The dialog cannot be cancelled or dismissed by touching outside it, so OK,
					// which ends the process, is the only way out.
					Dialog dialog = new AlertDialog.Builder(UtilsWrapper.getContext())
		            .setTitle("title")
	                .setMessage("message")
	                .setCancelable(false)
	                .setPositiveButton("OK", new DialogInterface.OnClickListener()
	                {
	                	@Override
	                	public void onClick(DialogInterface alertBox, int whichButton)
	                	{
	                		android.os.Process.killProcess(android.os.Process.myPid());
	                	}
	                })
	                .create();
			
					dialog.setCanceledOnTouchOutside(false);
					dialog.show();
	        }});
		}catch(Exception e){}
	}
	
	/**
	 * Returns the default display's rotation value through the old getOrientation call.
	 */
	public static int GetOrientation(){

		return getActivity().getWindowManager().getDefaultDisplay().getOrientation();

	}
    
	/**
	 * Allows another attempt unless the stored retry count is above 100; a missing count reads as
	 * 0.
	 */
	public static boolean canCheckInjectedValues(){
		
		int retryCount = UtilsWrapper.getPreferenceInt("retryNumValues", 0, "injectedValues"+getGameName());
		
		if(retryCount>100){
			return false;
		} else {
			return true;
		}
	}
	
	/**
	 * Increments the stored count but writes it back only while the new value is below 3, so
	 * counts 1 and 2 are saved and later calls leave 2 in place.
	 */
	public static void increaseRetryCountValues(){
		
		int retryCount = UtilsWrapper.getPreferenceInt("retryNumValues", 0, "injectedValues"+getGameName());
		
		retryCount++;
		
		if(retryCount<3){
			UtilsWrapper.setPreference("retryNumValues", retryCount, "injectedValues"+getGameName());
		}
	}
	
    /**
     * Returns null when there is no context; otherwise delegates while holding the class lock.
     */
    public static String getDeviceId() {
        synchronized (UtilsWrapper.class) {
            if (getContext() != null) {
                return getDeviceId(getContext());
            }
        }
        return null;
    }
  
    /**
     * Sources in order: Build.SERIAL read through reflection, then the "ro.serialno" system
     * property, then the secure android_id setting, which is returned even when it is null or
     * empty.
     */
    public static synchronized String getDeviceId(Context context) {
        String id = null;
        try {
            Field serialField = Build.class.getField("SERIAL");
            id = (String) serialField.get(null);
        } catch (SecurityException ignored) {
        } catch (NoSuchFieldException ignored) {
        } catch (IllegalArgumentException ignored) {
        } catch (IllegalAccessException ignored) {
        }
        if (id != null && !id.equals("unknown")) {
            return id;
        }
        try {
            Class systemProperties = Class.forName("android.os.SystemProperties");
            Method getMethod = systemProperties.getMethod("get", String.class);
            Object serialNo = getMethod.invoke(systemProperties, "ro.serialno");
            if (serialNo != null && ((String) serialNo).length() > 0 && !serialNo.equals("unknown"))
                return (String) serialNo;
        } catch (Exception ignored) {

        }
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (androidId != null && androidId.length() > 0)
        {
            return androidId;
        }
        return androidId;
    }
    /**
     * Prefers the package versionName and falls back to the "Version-Push" property only if the
     * package lookup throws; the result is "" when empty or null.
     */
    public static String getVersionGame(){
    	String version = null;
    	
		try{
	        PackageInfo packageInfo = MainActivity.getActivityContext().getPackageManager().getPackageInfo(MainActivity.getActivityContext().getPackageName(), 0);
	        version = packageInfo.versionName;
		}catch(Exception e){
			version = UtilsWrapper.getAppProperty(MainActivity.getActivityContext(), "Version-Push");
		}
		
		if(version!= null && version.length()>0){
			return version;
		}			
		return "";		
	}

	/**
	 * Both phone-type branches use the same order: SIM country, then the configured locale
	 * country, then the default locale country, and "" when none is found. MainActivity.instance
	 * must be set, since its application context is used directly.
	 */
	public static String getUserCountryInfo(){
		Context context = MainActivity.instance.getApplicationContext();
		TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		
		if (telephonyManager.getPhoneType() != TelephonyManager.PHONE_TYPE_CDMA) {
			UtilsWrapper.Log("getRealCountry", "From network GSM");
			try {
				UtilsWrapper.Log("getRealCountry", "First, get from sim");
				String result = telephonyManager.getSimCountryIso();
				if (result != null && result.length() > 0)
					return result;
			} catch (Exception e) {
			}
			try {
				UtilsWrapper.Log("getRealCountry", "Three, get from configuration of phone");
				String result = context.getResources().getConfiguration().locale.getCountry();
				if (result != null && result.length() > 0)
					return result;
			} catch (Exception e) {
			}
			try {
				UtilsWrapper.Log("getRealCountry", "Four, get from locale of phone");
				String result = Locale.getDefault().getCountry();
				if (result != null && result.length() > 0)
					return result;
			} catch (Exception e) {
			}
		}else{
			UtilsWrapper.Log("getRealCountry", "From network CDMA");
			try {
				UtilsWrapper.Log("getRealCountry", "First, get from sim");
				String result = telephonyManager.getSimCountryIso();
				if (result != null && result.length() > 0)
					return result;
			} catch (Exception e) {
			}
			try {
				UtilsWrapper.Log("getRealCountry", "Three, get from configuration of phone");
				String result = context.getResources().getConfiguration().locale.getCountry();
				if (result != null && result.length() > 0)
					return result;
			} catch (Exception e) {
			}
			try {
				UtilsWrapper.Log("getRealCountry", "Four, get from locale of phone");
				String result = Locale.getDefault().getCountry();
				if (result != null && result.length() > 0)
					return result;
			} catch (Exception e) {
			}
		}

		return "";
	}
	
    /**
     * Returns the SIM's country code, or "" when there is none or when appContext is unset.
     */
    public static String getSimCountry(){
		
		String simCountry = "";
		 try {
		        TelephonyManager manager = (TelephonyManager) appContext.getSystemService(Context.TELEPHONY_SERVICE);
		        simCountry = manager.getSimCountryIso();

		        if(simCountry != null && simCountry.length() > 0) {
		            return simCountry;
		        } else {
		            return "";
		        }
		 } catch (Exception e) {
			 simCountry = "";
		 }
		 
		 return simCountry;
	}
    
    /**
     * Fills jadProperties from the decoded content lines, trimmed and parsed as "key: value", but
     * only while the table is empty; after one successful load, later calls return at once.
     */
    private static void LoadServices(Object p_object, String file) {
		p_object.getClass().getClassLoader();

		if (jadProperties.size()>0) return;

		try {

			Enumeration lines = Collections.enumeration(getAllValuesContentFile());
			while (lines.hasMoreElements()) {
				String line = (String)lines.nextElement();
				
				line = line.trim();
				
				parseJadProperty(line);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		Enumeration keys = jadProperties.keys();
		Iterator values = jadProperties.values().iterator();
		while (keys.hasMoreElements()) {
			String key = (String) keys.nextElement();
			String value = (String) values.next();
		}
	}
	
	/**
	 * Reads the URL as UTF-8 line by line until parseLine signals the end with a negative value,
	 * then closes the reader and stream.
	 */
	private static void parse(URL url) {
		InputStream is = null;
		BufferedReader reader = null;
		int line = 1;
		try {
			is = url.openStream();
			reader = new BufferedReader(new InputStreamReader(is, "utf-8"));
			for (;;) {
				line = parseLine(reader, line);
				if (line < 0)
					break;
			}
		} catch (IOException ioe) {
		} finally {
			try {
				if (reader != null) {
					reader.close();
				}
				if (is != null) {
					is.close();
				}
			} catch (IOException ioe) {
			}
		}
	}
	
	/**
	 * Returns -1 at end of input, otherwise the next line number; blank lines are skipped, and
	 * every other line goes to parseJadProperty.
	 */
	private static int parseLine(BufferedReader reader, int line) {
		String text;
		try {
			text = reader.readLine();
			if (text == null) {
				return -1;
			}
			text = text.trim();
			if (text.length() != 0) {
				parseJadProperty(text);
			}
		} catch (IOException ioe) {
		}
		return (line + 1);
	}
	
	private static void parseJadProperty(String line) {
		int pos = line.indexOf(":");
		if (pos > 0) {
			jadProperties.put(line.substring(0, pos).trim(), line.substring(pos + 1).trim());
		}
	}
	
	public static void setContext(Context p_context){
		appContext = p_context;
	}
	
	/**
	 * Returns the context held by SUtils, not appContext.
	 */
	public static Context getContext(){

		return SUtils.getApplicationContext();

    }
	
	public static Activity getActivity(){

		return SUtils.getActivity();

	}

    /**
     * Returns "" when there is no context, when the id is null or shorter than 15 characters, or
     * when it equals the one fixed value checked here.
     */
    public static String getAndroidId() {
        if(getContext() == null ) return "";
        String id = Settings.Secure.getString(getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        
        if( id==null || id.length()<15 ) return "";
        if( id.equals("9774d56d682e549c") ) return "";
        
        return id;
    }
    
    /**
     * Upper-cased device model, used as the "d" link parameter.
     */
    public static String getDeviceName(){
        return Build.MODEL.toUpperCase();
    }

    /**
     * Upper-cased Android release string, used as the "f" link parameter.
     */
    public static String getDevceFirmware() {
        return Build.VERSION.RELEASE.toUpperCase();
    }

    /**
     * When external storage is removed, unmounted or badly removed, returns the app's internal
     * files directory; otherwise creates a hidden subfolder on external storage and returns its
     * path.
     */
    public static String getSDPath(){
    	
		String state = Environment.getExternalStorageState();
		if (state == Environment.MEDIA_REMOVED || state == Environment.MEDIA_UNMOUNTED
				|| Environment.MEDIA_BAD_REMOVAL == state) {
			return UtilsWrapper.getContext().getFilesDir().getAbsolutePath();
		} else {
			File sdCard = Environment.getExternalStorageDirectory();
			File dir = new File(sdCard, ".solsatra");
			dir.mkdirs();
			return dir.getAbsolutePath();
		}
	}
	
	/**
	 * Fallback chain: Build.SERIAL if it has at least 5 characters and is not "unknown", then the
	 * "ro.serialno" property, then the serial from /proc/cpuinfo, and finally "00", so the result
	 * is never empty.
	 */
	public static String getSerial(){
		String serial = "";
		try {
			Field serialField = Build.class.getField("SERIAL");
			serial = (String) serialField.get(null);
		} catch (SecurityException ignored) {
			
		} catch (NoSuchFieldException ignored) {
			
		} catch (IllegalArgumentException ignored) {
			
		} catch (IllegalAccessException ignored) {
		}
		if (serial == null || serial.length() < 5 || serial.equals("unknown"))
			serial = getSerialNo();
		
		
		if(TextUtils.isEmpty(serial))
			serial = retrieveCPUSerial();

		if(TextUtils.isEmpty(serial))
			serial = "00";
			
		return serial;
	}
	
	/**
	 * Reads "ro.serialno" through reflection on SystemProperties; values shorter than 5
	 * characters, "unknown", or any failure give "".
	 */
	public static String getSerialNo(){
		try {
		      Class systemProperties = Class.forName("android.os.SystemProperties");
		      Method getMethod = systemProperties.getMethod("get", String.class);
		      Object serialNo = getMethod.invoke(systemProperties, "ro.serialno");
		      if (   serialNo != null
		          && ((String)serialNo).length()>=5
		          && !((String)serialNo).equals("unknown"))
		         return (String)serialNo;
		   } catch(Exception ignored){
		   }
		   return "";
	}
	
	/**
	 * Keeps the last cpuinfo line containing "serial" (any case) that splits into exactly two
	 * parts on ':' and whose value is not all zeros; e.g. "Serial : 00000000" is skipped and
	 * "Serial : 0a1b" gives "0a1b". A read error gives "".
	 */
	public static String retrieveCPUSerial() {
		String result = "";
		String serialValue = null;
		
	    if (new File("/proc/cpuinfo").exists()) {

	        try {
	            File cpuinfoFile = new File("/proc/cpuinfo");
	            BufferedReader cpuinfoReader = new BufferedReader(new FileReader( cpuinfoFile ));

	            
	            String line = null;
	            while ((line = cpuinfoReader.readLine()) != null) {
	            	// keep the last "serial" entry that is not all zeros
	            	if(line.toLowerCase().contains("serial")){
	            		String[] parts = line.split(":");
	            		if(parts.length == 2 && !parts[1].replace("0", "").trim().equals(""))
	            			serialValue = parts[1];
	            	}
	            }
	            cpuinfoReader.close();
	        } catch (Exception e) {
	            serialValue = "";
	        }
	    }
	    
	    if(!TextUtils.isEmpty(serialValue))
	    	result = serialValue;
	    result = result.trim();
	    return result;
	}

    
    /**
     * Reads the raw "serialkey" resource in one read sized by available() and decodes it with the
     * default charset; any failure returns null.
     */
    public static String getSerialKey(){
    	
    	int resId = getContext().getResources().getIdentifier("serialkey","raw", getContext().getPackageName());

	    String str = null;
	    
	    try {
			InputStream inputStream = getContext().getResources().openRawResource(resId);
	        int size = inputStream.available();
	        byte[] buffer = new byte[size];
	        inputStream.read(buffer, 0, size);
	        inputStream.close();
	        str = new String(buffer);
	    } catch (Exception e) {
	    	
	    }
	    return str;
    }
	
	public static String midletVersion="";
  /**
   * Fills midletVersion from the installed version on the first call that finds it empty, and
   * returns the cached value after that.
   */
  public  static  String TryToSetMIDletVersion(){
	  if(midletVersion==null || midletVersion=="")
	  {
		  midletVersion = getVersionGame();
	  }   
      
      return midletVersion;			
  }
    
	/**
	 * Returns null for a blank key, a non-Activity argument, a missing key or an exception. The
	 * user-country key is answered from getUserCountryInfo, and a cached midletVersion is returned
	 * for "MIDlet-Version" before any table lookup.
	 */
	public static String getAppProperty(Object p_object, String key) {
		if (key == null || key.trim().length() == 0)
			return null;
		try {

			Activity activity = null;

			if (p_object instanceof Activity)
				activity = (Activity) p_object;
			else
				return null;
			
			if(key.compareTo("microedition.locale.usercountry")==0){
		        return getUserCountryInfo().toUpperCase();
		    }
			else if(key.compareTo("MIDlet-Version") == 0)
			{
				if(midletVersion!=null && midletVersion.length()>0)
				{
					return midletVersion;
				}
			}

			if(useMetaInfConfig||useRawConfig)
				;
			else{

				// Resource names cannot contain '-', so e.g. "GAME-SHOP" is looked up as
				// "GAME_SHOP"; this only happens when both config flags are false.
				key = key.replace("-", "_");

			}
			
			if(useMetaInfConfig || useRawConfig){

				if(useRawConfig)
				LoadServices(activity, "res/raw/hdv.bin");
				
				if(useMetaInfConfig)
					LoadServices(activity,"META-INF/services/Game");

                if(jadProperties.containsKey(key)) {
                	String value = (String) jadProperties.get(key);
                	// Fills the IGP-code placeholder by looking up GAME-IGP-CODE through this same
                	// method; the placeholder is left as is when that lookup is empty.
                	if (!(value == null) && value.trim().length()>0 && value.contains("XXXX_GAME_IGP_CODE")) {
                        String igpCodeValue = getAppProperty(p_object, "GAME-IGP-CODE");
                        if (!(igpCodeValue == null) && igpCodeValue.trim().length()>0) {
                            value = value.replace("XXXX_GAME_IGP_CODE", igpCodeValue);
                        }
                    }
					// Fills the version placeholder with the package version name when one is
					// found.
					if (!(value == null) && value.trim().length()>0 && value.contains("XXXX_VERSION")) {
						String version = getVersionGame();
						if (!(version == null) && version.trim().length()>0) {
								value = value.replace("XXXX_VERSION", version);
						}
					}

					if(key.compareTo("MIDlet-Version") == 0 && value=="")
					{
						return TryToSetMIDletVersion();
					}
					return value;
                }
                
				// A "MIDlet-Version" key missing from the table still resolves, to the installed
				// version.
				if(key.compareTo("MIDlet-Version") == 0)
				{
					return TryToSetMIDletVersion();
				}
				
			}
			else
			{
				// look the key up among the string resources
				int resId = activity.getResources().getIdentifier(key, "string",
						activity.getPackageName());
				if (resId == 0)
					return null;
				String value = activity.getResources().getString(resId);

				return value;
			}

		} catch (Exception ex) {
		}

		return null;
	}

	/**
	 * Uses appContext if it is an Activity, else MainActivity.instance, and returns "" (not null)
	 * when neither is available.
	 */
	public static String getAppProperty(String key) {

		Context context = null;

		if (appContext != null && appContext instanceof Activity){
			context = appContext;

		}else{
			if (MainActivity.instance != null && MainActivity.instance instanceof Activity) {
				context = MainActivity.instance;

			}else{
				return "";
			}
		}

		return getAppProperty(context,key);
	}

	/**
	 * When the package name contains the fixed prefix checked here, its first 21 characters (the
	 * prefix length) are dropped, e.g. the prefix followed by "GAND.X" gives "GAND.X"; other names
	 * are returned whole. The result names the preference files used by the gates and retry
	 * counters.
	 */
	public static String getGameName(){

		String packageName ="";

		try
		{
			packageName = UtilsWrapper.getContext().getPackageName();

			if(packageName.indexOf("com.solsatra.android.")==-1)
			{
				return packageName;

			} else {

				return packageName.substring(21);
			}

		} catch(Exception exception) {

		}
		return "";

	}

}
