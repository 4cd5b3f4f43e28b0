package com.google.android.gms.maps;

import android.app.Activity;
import android.app.Fragment;
import android.os.RemoteException;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.util.VisibleForTesting;
import com.google.android.gms.dynamic.DeferredLifecycleHelper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.dynamic.OnDelegateCreatedListener;
import com.google.android.gms.maps.internal.IMapFragmentDelegate;
import com.google.android.gms.maps.internal.zzca;
import com.google.android.gms.maps.model.RuntimeRemoteException;

import java.util.ArrayList;
import java.util.List;

/**
 * Helper for Map fragments.
 */
@VisibleForTesting
final class zzae extends DeferredLifecycleHelper<zzad> {
    // The fragment that hosts the map.
    private final Fragment zzb;

    // Activity used to create the delegate.
    Activity zzc;

    protected OnDelegateCreatedListener<zzad> a;
    private final List<OnMapReadyCallback> zzd = new ArrayList<>();

    @VisibleForTesting
    zzae(Fragment zzb) {
        this.zzb = zzb;
    }

    @Override
    protected final void a(OnDelegateCreatedListener<zzad>
                               delegateCreatedListener) {
        this.a = delegateCreatedListener;
        zzc();
    }

    /**
     * Sets a callback object which will be triggered when the GoogleMap instance is ready to be
     * used.
     */
    public final void zzb(OnMapReadyCallback callback) {
        if (getDelegate() != null) {
            getDelegate().getMapAsync(callback);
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

            IMapFragmentDelegate delegate =
                zzca.zza(zzc, null).zzf(ObjectWrapper.wrap(zzc));
            if (delegate == null) {
                return;
            }

            a.onDelegateCreated(new zzad(zzb, delegate));

            // Pass on the map-ready callbacks that were added before the delegate existed.
            for (OnMapReadyCallback callback : zzd) {
                getDelegate().getMapAsync(callback);
            }
            zzd.clear();
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        } catch (GooglePlayServicesNotAvailableException ignored) {
            // Ignored while Google Play Services is not available.
        }
    }

    // Stores the activity and tries to create the delegate.
    static void access$1200(zzae helper, Activity activity) {
        helper.zzc = activity;
        helper.zzc();
    }
}
