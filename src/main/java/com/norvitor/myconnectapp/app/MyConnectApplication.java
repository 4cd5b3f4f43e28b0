/*
 * Application singleton that starts a chat SDK, two private preference stores and TLS provider
 * support at startup, then acts as a shared helper for the rest of the app. Screens reach it
 * through getInstance or getMyApplication. They read and write user and domain settings through
 * the get, set and logOut methods, obtain a lazily built dependency graph, and ask it for media
 * data-source and renderer factories. The preference methods and buildHttpDataSourceFactory depend
 * on fields assigned in onCreate, so they work only after the framework has run it.
 */
package com.norvitor.myconnectapp.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;

import androidx.multidex.MultiDexApplication;

import com.norvitor.myconnectapp.dagger.component.AppComponent;
import com.norvitor.myconnectapp.dagger.component.DaggerAppComponent;
import com.norvitor.myconnectapp.dagger.component.modules.AppModule;
import com.norvitor.myconnectapp.dagger.component.modules.NetModule;
import com.norvitor.myconnectapp.utils.Dataholder;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.RenderersFactory;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.upstream.FileDataSourceFactory;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.upstream.cache.Cache;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;
import com.google.android.exoplayer2.upstream.cache.CacheDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.security.ProviderInstaller;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.SSLContext;

import zendesk.chat.Chat;

public class MyConnectApplication extends MultiDexApplication {
    /**
     * Assigned in onCreate, so getInstance returns null until that has run.
     */
    private static MyConnectApplication mInstance;

    /*
     * Get the instance of MyConnectApplication class
     * */
    public static synchronized MyConnectApplication getInstance() {
        return mInstance;
    }

    /**
     * Works only for a context whose application object is this class; otherwise the cast throws
     * ClassCastException.
     */
    public static MyConnectApplication getMyApplication(Context context) {
        return (MyConnectApplication) context.getApplicationContext();
    }

    /*
     * Private shared preferences
     * */
    private SharedPreferences mUserPreference;
    /**
     * Kept apart from mUserPreference so logOutUser can clear user data while domain settings
     * survive; only logOutSSOUser clears both stores.
     */
    private SharedPreferences mUserPreferenceDomain;
    /**
     * Each write gets a fresh editor from edit(); an editor is never reused across calls.
     */
    SharedPreferences.Editor userEditor;
    SharedPreferences.Editor domainEditor;



    /*
     * Dagger setup for dependency injection
     * */
    private AppComponent appComponent;

    public DataSource.Factory buildDataSourceFactory() {

        // Wraps the HTTP factory so http(s) URIs go over the network, while local URI schemes are
        // handled by the default sources.
        DefaultDataSourceFactory upstreamFactory = new DefaultDataSourceFactory(this, buildHttpDataSourceFactory());

        return upstreamFactory;
    }

    public HttpDataSource.Factory buildHttpDataSourceFactory() {
        // userAgent is assigned in onCreate, so a real header value exists only when this is
        // called after startup.
        DefaultHttpDataSourceFactory factory = new DefaultHttpDataSourceFactory(userAgent);
        return factory;
    }

    /**
     * Because useExtensionRenderers returns true, the mode is PREFER when preferExtensionRenderer
     * is true and ON when it is false; OFF is reached only if a subclass overrides
     * useExtensionRenderers to return false.
     */
    public RenderersFactory buildRenderersFactory(boolean preferExtensionRenderer) {
        @DefaultRenderersFactory.ExtensionRendererMode
        int extensionRendererMode = useExtensionRenderers()
                ?(preferExtensionRenderer
                ? DefaultRenderersFactory.EXTENSION_RENDERER_MODE_PREFER
                : DefaultRenderersFactory.EXTENSION_RENDERER_MODE_ON)
                : DefaultRenderersFactory.EXTENSION_RENDERER_MODE_OFF;
        return new DefaultRenderersFactory(this)
                .setExtensionRendererMode(extensionRendererMode);
    }

    public boolean useExtensionRenderers() {
        return true;
    }

    /**
     * Below Android Q it reports whether the active network is connected. On Q and later it scans
     * every network and returns true if any declares the internet capability, which does not prove
     * that traffic actually gets through. An empty network list yields false.
     */
    public boolean checkInternet(Context context) {
        boolean i = false;
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(CONNECTIVITY_SERVICE);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {

            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                return true;
            } else {
                return false;
            }

        } else {

            Network[] mNetworks = connectivityManager.getAllNetworks();

            if (mNetworks.length > 0) {
                for (Network mNetwork : mNetworks) {
                    NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(mNetwork);
                    if (networkCapabilities != null && networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
                        i = true;
                    }
                }
            }
            return i;

        }

    }

    /**
     * Built on first call and cached afterwards; AppModule receives this application, so injected
     * objects share it.
     */
    public AppComponent getAppComponent() {
        if (appComponent == null) {
            appComponent = DaggerAppComponent.builder()
                    .appModule(new AppModule(this))
                    .netModule(new NetModule())
                    .build();
        }
        return appComponent;
    }

    /**
     * A missing key gives an empty string, and values are trimmed. A key stored as an int through
     * setUserData makes getString throw ClassCastException.
     */
    public String getUserData(String key) {
        return mUserPreference.getString(key, "").trim();
    }

    public String getUserDataDomain(String key) {
        return mUserPreferenceDomain.getString(key, "").trim();
    }

    /**
     * Logged-in state is inferred only from a non-empty DOMAIN_NAME entry in the user store,
     * checked untrimmed, so a value of only spaces still counts as logged in.
     */
    public boolean isUserLoggedIn() {
        return mUserPreference.getString(Dataholder.DOMAIN_NAME, "").length() > 0 ? true : false;
    }

    /**
     * commit writes synchronously, so both stores are empty on disk before the method returns.
     */
    public void logOutSSOUser() {
        userEditor = mUserPreference.edit();
        userEditor.clear();
        userEditor.commit();
        domainEditor = mUserPreferenceDomain.edit();
        domainEditor.clear();
        domainEditor.commit();
    }

    public void logOutUser() {
        userEditor = mUserPreference.edit();
        userEditor.clear();
        userEditor.commit();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Chat.INSTANCE.init(this,"eyJzZXR0aW5nc191cmwiOiJodHRwczovL215a2FkZW15LnplbmRlc2suY29tL21vYmlsZV9zZGtfYXBpL3NldHRpbmdzLzAxRjhWTUFaQUIzNTFDS0UwRkU0RkdKMkJCLmpzb24ifQ==");

        mInstance = this;
        mUserPreference = getSharedPreferences("", Context.MODE_PRIVATE);
        mUserPreferenceDomain = getSharedPreferences("Domain", Context.MODE_PRIVATE);
        userAgent = Util.getUserAgent(this, "MyConnect");

        try {
            // Asks Google Play services to install an up-to-date security provider before any
            // network use.
            ProviderInstaller.installIfNeeded(getApplicationContext());

            SSLContext sslContext = null;
            sslContext = SSLContext.getInstance("TLSv1.2");

            // Null key managers, trust managers and random source make the context use platform
            // defaults. The engine is created and then discarded, so the block only confirms that
            // TLSv1.2 can be obtained.
            sslContext.init(null, null, null);
            sslContext.createSSLEngine();
        } catch (GooglePlayServicesRepairableException e) {
            e.printStackTrace();
        } catch (GooglePlayServicesNotAvailableException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        }

    }

    /**
     * Set once in onCreate by ExoPlayer's Util.getUserAgent from the app name and package version.
     */
    protected String userAgent;


    @Override
    public void onTerminate() {
        super.onTerminate();
    }

    /**
     * Integer values are stored as ints; any other object, including null, is stored in its string
     * form. For example, true becomes "true" and null becomes "null".
     */
    public void setUserData(String key, Object key1) {
        userEditor = mUserPreference.edit();
        if (key1 instanceof Integer) {
            userEditor.putInt(key, (int) key1);
        } else {
            userEditor.putString(key, "" + key1);
        }

        userEditor.commit();
    }

    /**
     * Same storage rules as setUserData, applied to the domain store.
     */
    public void setUserDataDomain(String key, Object key1) {
        domainEditor = mUserPreferenceDomain.edit();
        if (key1 instanceof Integer) {
            domainEditor.putInt(key, (int) key1);
        } else {
            domainEditor.putString(key, "" + key1);
        }

        domainEditor.commit();
    }


    /**
     * Stores the argument under the fixed key userinfos, overwriting any previous value; a null
     * argument throws NullPointerException.
     */
    public void setUserInfo(String key) {
        SharedPreferences.Editor editor = mUserPreference.edit();
        editor.putString("userinfos", key.toString());
        editor.commit();
    }



    /**
     * Serves reads from the cache and falls back to upstreamFactory on a miss. The null sink means
     * nothing fetched upstream is written back. FLAG_IGNORE_CACHE_ON_ERROR makes the rest of a
     * request bypass the cache after a cache read error.
     */
    private static CacheDataSourceFactory buildReadOnlyCacheDataSource(DefaultDataSourceFactory upstreamFactory, Cache cache) {
        return new CacheDataSourceFactory(
                cache,
                upstreamFactory,
                new FileDataSourceFactory(),
                /* cacheWriteDataSinkFactory= */ null,
                CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR,
                /* eventListener= */ null);
    }
}
