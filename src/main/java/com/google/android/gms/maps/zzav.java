package com.google.android.gms.maps;

import android.app.Activity;
import android.os.RemoteException;

import androidx.fragment.app.Fragment;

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
 * Helper for Map support fragments.
 */
@VisibleForTesting
final class zzav extends
        DeferredLifecycleHelper<zzau> {
    // The fragment that hosts the map.
    private final Fragment zzb;
    protected OnDelegateCreatedListener<zzau> a;
    private final List<OnMapReadyCallback> zzd = new ArrayList<>();

    // Activity used to create the delegate.
    Activity zzc;

    @VisibleForTesting
    zzav(Fragment zzb) {
        this.zzb = zzb;
    }

    @Override
    protected final void a(OnDelegateCreatedListener<zzau>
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

            a.onDelegateCreated(new
                zzau(zzb, delegate));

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
    static void access$1200(zzav helper, Activity activity) {
        helper.zzc = activity;
        helper.zzc();
    }
}
