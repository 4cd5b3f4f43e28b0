package com.google.android.gms.maps;

import android.app.Activity;
import android.app.Fragment;
import android.os.RemoteException;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.util.VisibleForTesting;
import com.google.android.gms.dynamic.DeferredLifecycleHelper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.dynamic.OnDelegateCreatedListener;
import com.google.android.gms.maps.internal.IStreetViewPanoramaFragmentDelegate;
import com.google.android.gms.maps.internal.zzca;
import com.google.android.gms.maps.model.RuntimeRemoteException;

import java.util.ArrayList;
import java.util.List;

/**
 * Helper for StreetViewPanoramaFragment.
 */
@VisibleForTesting
final class zzao extends DeferredLifecycleHelper<zzan> {
    // The fragment that hosts the panorama.
    private final Fragment zzb;
    protected OnDelegateCreatedListener<zzan> a;
    // Activity used to create the delegate.
    Activity zzc;
    private final List<OnStreetViewPanoramaReadyCallback> zzd = new ArrayList<>();

    @VisibleForTesting
    zzao(Fragment zzb) {
        this.zzb = zzb;
    }

    @Override
    protected final void a(OnDelegateCreatedListener<zzan>
                               delegateCreatedListener) {
        this.a = delegateCreatedListener;
        zzc();
    }

    /**
     * Sets a callback object which will be triggered when the StreetViewPanorama instance is ready
     * to be used.
     */
    public final void zzb(OnStreetViewPanoramaReadyCallback
                                                     callback) {
        if (getDelegate() != null) {
            getDelegate().getStreetViewPanoramaAsync(callback);
        } else {
            zzd.add(callback);
        }
    }

    /**
     * Creates the delegate once the activity and the listener are set.
     */
    public final void zzc() {
        if (zzc == null || a == null || getDelegate() != null) {
            return;
        }

        try {
            MapsInitializer.initialize(zzc);

            IStreetViewPanoramaFragmentDelegate delegate =
                zzca.zza(zzc, null).zzh(ObjectWrapper.wrap(zzc));

            a.onDelegateCreated(new zzan(zzb,
                delegate));

            // Pass on the ready callbacks that were added before the delegate existed.
            for (OnStreetViewPanoramaReadyCallback callback : zzd) {
                getDelegate().getStreetViewPanoramaAsync(callback);
            }
            zzd.clear();
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        } catch (GooglePlayServicesNotAvailableException ignored) {
            // Ignored while Google Play Services is not available.
        }
    }

    // Stores the activity and tries to create the delegate.
    static void access$1200(zzao helper, Activity activity) {
        helper.zzc = activity;
        helper.zzc();
    }
}
