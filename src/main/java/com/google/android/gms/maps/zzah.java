package com.google.android.gms.maps;

import android.content.Context;
import android.os.RemoteException;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.util.VisibleForTesting;
import com.google.android.gms.dynamic.DeferredLifecycleHelper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.dynamic.OnDelegateCreatedListener;
import com.google.android.gms.maps.internal.IMapViewDelegate;
import com.google.android.gms.maps.internal.zzca;
import com.google.android.gms.maps.model.RuntimeRemoteException;

import java.util.ArrayList;
import java.util.List;

/**
 * Helper for MapView.
 */
@VisibleForTesting
final class zzah extends DeferredLifecycleHelper<zzag> {
    protected OnDelegateCreatedListener<zzag> a;
    // The container of the map and the context and options used to create it.
    private final ViewGroup zzb;
    private final Context zzc;
    @Nullable
    private final GoogleMapOptions zzd;
    private final List<OnMapReadyCallback> zze = new ArrayList<>();

    @VisibleForTesting
    zzah(ViewGroup container, Context context, @Nullable GoogleMapOptions options) {
        this.zzb = container;
        this.zzc = context;
        this.zzd = options;
    }

    @Override
    protected final void a(OnDelegateCreatedListener<zzag> delegateCreatedListener) {
        this.a = delegateCreatedListener;
        zzb();
    }

    /**
     * Sets a callback object which will be triggered when the GoogleMap instance is ready to be
     * used.
     */
    public final void zza(OnMapReadyCallback callback) {
        if (getDelegate() != null) {
            getDelegate().getMapAsync(callback);
        } else {
            zze.add(callback);
        }
    }

    /**
     * Creates the delegate once the listener is set.
     */
    public final void zzb() {
        if (a == null || getDelegate() != null) {
            return;
        }

        try {
            MapsInitializer.initialize(zzc);

            IMapViewDelegate delegate =
                zzca.zza(zzc, null).zzg(ObjectWrapper.wrap(zzc), zzd);
            if (delegate == null) {
                return;
            }

            a.onDelegateCreated(new zzag(zzb, delegate));

            // Pass on the map-ready callbacks that were added before the delegate existed.
            for (OnMapReadyCallback callback : zze) {
                getDelegate().getMapAsync(callback);
            }
            zze.clear();
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        } catch (GooglePlayServicesNotAvailableException ignored) {
            // Ignored while Google Play Services is not available.
        }
    }
}
