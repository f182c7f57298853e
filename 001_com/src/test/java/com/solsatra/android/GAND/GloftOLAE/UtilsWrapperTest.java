/*
 * Robolectric tests for UtilsWrapper's static helpers: app properties and client identifiers,
 * legal links, the age and gender gates, device, network and storage facts, and language and
 * preference storage. Before each test the game is started so UtilsWrapper has its activity, and
 * the static fields that the helpers fill lazily are reset by hand, because these statics persist
 * between tests. Properties are placed straight in jadProperties by the properties helper, and
 * each test then reads values back through the public static calls.
 */
package com.solsatra.android.GAND.GloftOLAE;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;

/**
 * The hidden "hdv" and "nih" resources are not shipped (README), so the properties come from
 * a caller that fills jadProperties, as these tests do.
 */
@RunWith(RobolectricTestRunner.class)
public class UtilsWrapperTest {
    /**
     * Several helpers read from this activity, for example getPreferences() for the marketing
     * site.
     */
    private MainActivity game;

    @Before
    public void startGame() {
        game = GameRun.start().get(); // the game's start hands UtilsWrapper its activity
        // Resets values the helpers cache on first use; without this, an earlier test's IGP code,
        // version or marketing site would leak into the next one.
        UtilsWrapper.jadProperties.clear();
        UtilsWrapper.midletVersion = "";
        UtilsWrapper.dynamicClientIdPending = true;
        UtilsWrapper.igpCode = null;
        UtilsWrapper.hdidfv = "";
        UtilsWrapper.userAge = "-1";
        UtilsWrapper.marketingSite = "";
    }

    /**
     * Takes alternating key and value; an odd count would fail on the missing last value.
     */
    private static void properties(String... pairs) {
        for (int i = 0; i < pairs.length; i += 2) {
            UtilsWrapper.jadProperties.put(pairs[i], pairs[i + 1]);
        }
    }

    @Test
    public void propertiesClientIdAndMidletVersion() {
        properties("GAME-SHOP", "googleplay", "GAME-IGP-CODE", "IGP1", "GAME-GGI", "55", "GAME-PLATFORM", "AND",
                "GAME-PRODUCT-ID", "P9", "GAME-SPACE", "GS", "HELP-URL", "https://h.example/XXXX_GAME_IGP_CODE/XXXX_VERSION");
        assertEquals("googleplay", UtilsWrapper.getAppProperty("GAME-SHOP"));
        assertEquals("https://h.example/IGP1/1.0.0", UtilsWrapper.getAppProperty("HELP-URL"));
        assertNull(UtilsWrapper.getAppProperty("NO-SUCH-KEY"));
        assertNull(UtilsWrapper.getAppProperty(game.getApplicationContext(), "GAME-SHOP")); // not an Activity
        // With no MIDlet-Version property set, the version comes from the package, here 1.0.0.
        assertEquals("1.0.0", UtilsWrapper.getAppProperty("MIDlet-Version")); // the package's version
        // The client id joins GAME-SPACE, GAME-PRODUCT-ID, GAME-GGI, the version, GAME-PLATFORM
        // and GAME-SHOP with colons.
        assertEquals("GS:P9:55:1.0.0:AND:googleplay", UtilsWrapper.getDynamicClientID());
        assertEquals("IGP1", UtilsWrapper.getDynamicIGPCODE());
        assertEquals("55", UtilsWrapper.getDynamicGGICode());
        assertEquals("P9", UtilsWrapper.getDynamicProdictID());
        assertEquals("GS", UtilsWrapper.getDynamicGameSpace());
    }

    /** Without the hidden "hdv" resource the table stays empty: the read fails inside and the property is missing. */
    @Test
    public void withoutPropertiesNothingResolves() {
        assertNull(UtilsWrapper.getAppProperty("GAME-SHOP"));
        // GenerateLinkPrivacyPolicy has no properties to build from, and the test pins down that
        // it throws rather than returning a link.
        assertThrows(NullPointerException.class, () -> UtilsWrapper.GenerateLinkPrivacyPolicy("EN"));
    }

    @Test
    public void legalLinksCarryTheDeviceFactsAndFollowTheMarketingSite() {
        properties("GAME-SHOP", "amazon", "GAME-IGP-CODE", "IGP1", "MIDlet-Version", "2.0");
        // Called for its side effect: startGame left igpCode null and dynamicClientIdPending true,
        // and the links below expect from=IGP1.
        UtilsWrapper.getDynamicClientID();
        UtilsWrapper.hdidfv = "H1";
        String privacy = UtilsWrapper.GenerateLinkPrivacyPolicy("EN");
        // Shop "amazon" becomes op=AMAZ, and game_ver comes from the MIDlet-Version property (2.0)
        // rather than the package version.
        assertTrue(privacy, privacy.startsWith("https://igp.example/redir/?from=IGP1&op=AMAZ&ctg=PRIVACY&game_ver=2.0&lg=EN&country=US"));
        assertTrue(privacy, privacy.contains("&hdidfv=H1&") && privacy.endsWith("&igp_rev=1005"));

        // A marketing site set here replaces the default host in later links and is stored in the
        // activity's private preferences under IGP_MARKETING_SITE.
        UtilsWrapper.SetMarketingSite("https://m.example");
        UtilsWrapper.setUserAge("12");
        UtilsWrapper.setUserGender("f");
        String terms = UtilsWrapper.GenerateLinkTermOfUse("FR");
        assertTrue(terms, terms.startsWith("https://m.example/redir/?from=IGP1&op=AMAZ&ctg=TERMS"));
        assertTrue(terms, terms.endsWith("&igp_rev=1005&user_age=0&gender=f"));
        String eula = UtilsWrapper.GenerateLinkEndUserLicenseAgreement("DE");
        // EULA puts igp_rev after the user fields, while TERMS puts it before them.
        assertTrue(eula, eula.contains("ctg=EULA") && eula.endsWith("&user_age=0&gender=f&igp_rev=1005"));
        assertEquals("https://m.example", game.getPreferences(Context.MODE_PRIVATE).getString("IGP_MARKETING_SITE", null));
    }

    /** Nothing stored reads as unset; storing goes through AESEncrypter, which fails on the placeholder key table. */
    @Test
    public void gatesReadUnsetAndStoringFailsOnThePlaceholderKey() {
        // -1 means no gate value is stored.
        assertEquals(-1, UtilsWrapper.getAgeGate());
        assertEquals(-1, UtilsWrapper.getGenderGate(false));
        assertEquals("", UtilsWrapper.getCountryOfFirstLaunch());
        UtilsWrapper.setCountryOfFirstLaunch("");
        assertEquals("", UtilsWrapper.getPreferenceString("CountryOfFirstLaunch", "", UtilsWrapper.getGameName()));
        DataSharing.setSharedValue("AgeGate", "not encrypted");
        // A value stored without encryption still reads as unset instead of being parsed.
        assertEquals(-1, UtilsWrapper.getAgeGate());
        assertThrows(NullPointerException.class, () -> UtilsWrapper.setAgeGate(20));
        assertThrows(NullPointerException.class, () -> UtilsWrapper.getHDIDFV());
    }

    @Test
    public void deviceLocaleNetworkAndStorageFacts() {
        // These follow Robolectric's default en_US locale.
        assertEquals("US", UtilsWrapper.getDeviceCountry());
        assertEquals("en", UtilsWrapper.getDeviceLanguage());
        assertEquals("en_US", UtilsWrapper.getDeviceLocale());
        TelephonyManager phone = game.getSystemService(TelephonyManager.class);
        shadowOf(phone).setSimState(TelephonyManager.SIM_STATE_ABSENT);
        assertFalse(UtilsWrapper.HasSim());
        shadowOf(phone).setSimState(TelephonyManager.SIM_STATE_READY);
        shadowOf(phone).setSimCountryIso("fr");
        assertTrue(UtilsWrapper.HasSim());
        assertEquals("fr", UtilsWrapper.getSimCountry());
        // The SIM country is upper-cased for this property: "fr" becomes "FR".
        assertEquals("FR", UtilsWrapper.getAppProperty("microedition.locale.usercountry"));

        ConnectivityManager network = game.getSystemService(ConnectivityManager.class);
        shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertTrue(UtilsWrapper.hasConnectivity());
        assertTrue(UtilsWrapper.isConnectedWifi());
        // With no active network, hasConnectivity reports false.
        shadowOf(network).setActiveNetworkInfo(null);
        assertFalse(UtilsWrapper.hasConnectivity());

        String files = game.getFilesDir().getPath(); // measured on the folder above the package's own
        // Stats are registered for the path cut just before the package name, since that folder is
        // the one measured.
        ShadowStatFs.registerStats(new File(files.substring(0, files.indexOf(game.getPackageName()))), 2000000, 1000000, 1000000);
        // 1000000 available blocks of 4096 bytes is 4096000000 bytes; divided by 1048576 that is
        // 3906.25, returned as 3906.
        assertEquals(3906, UtilsWrapper.checkAvailableSpace(files, game)); // 1000000 blocks of 4096 bytes

        Settings.Secure.putString(game.getContentResolver(), Settings.Secure.ANDROID_ID, "0123456789abcdef");
        assertEquals("0123456789abcdef", UtilsWrapper.getAndroidId());
        Settings.Secure.putString(game.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        // This particular ID is returned as an empty string instead of itself.
        assertEquals("", UtilsWrapper.getAndroidId());
        assertFalse(UtilsWrapper.getSerial().isEmpty());
    }

    @Test
    public void languageAndPreferences() {
        UtilsWrapper.setGameLanguage("es");
        // "es" is stored as the code SP at language index 4 and saved under the package-name
        // preferences; an unknown code such as "xx" falls back to EN.
        assertEquals("SP", UtilsWrapper.getGameLanguage());
        assertEquals(4, UtilsWrapper.getGameLanguageIndex());
        assertEquals("SP", UtilsWrapper.getPreferenceString("save_game_language", null, game.getPackageName()));
        UtilsWrapper.setGameLanguage("xx");
        assertEquals("EN", UtilsWrapper.getGameLanguage());

        UtilsWrapper.setPreference("n", 7, "p");
        UtilsWrapper.setPreference("b", true, "p");
        UtilsWrapper.setPreference("d", 1.5, "p"); // not a stored type: ignored
        assertEquals(7, UtilsWrapper.getPreferenceInt("n", 0, "p"));
        assertTrue(UtilsWrapper.getPreferenceBoolean("b", false, "p"));
        assertFalse(UtilsWrapper.getPreferenceBoolean("n", true, "p")); // wrong type reads as false
        // The double was never stored, so the default "x" comes back.
        assertEquals("x", UtilsWrapper.getPreferenceString("d", "x", "p"));
        assertEquals("GAND.GloftOLAE", UtilsWrapper.getGameName());
    }
}
