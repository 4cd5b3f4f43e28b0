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
import com.google.android.gms.maps.internal.IStreetViewPanoramaViewDelegate;
import com.google.android.gms.maps.internal.zzca;
import com.google.android.gms.maps.model.RuntimeRemoteException;

import java.util.ArrayList;
import java.util.List;

/**
 * Helper for StreetviewPanoramaView.
 */
@VisibleForTesting
final class zzas extends DeferredLifecycleHelper<zzar> {
    // The container of the panorama and the context and options used to create it.
    private final ViewGroup zzb;
    private final Context zzc;
    @Nullable
    private final StreetViewPanoramaOptions zzd;
    protected OnDelegateCreatedListener<zzar> a;
    private final List<OnStreetViewPanoramaReadyCallback> zze = new ArrayList<>();

    @VisibleForTesting
    zzas(ViewGroup container, Context context,
                         @Nullable StreetViewPanoramaOptions options) {
        this.zzb = container;
        this.zzc = context;
        this.zzd = options;
    }

    @Override
    protected final void a(final OnDelegateCreatedListener<zzar>
                               delegateCreatedListener) {
        this.a = delegateCreatedListener;
        zzb();
    }

    /**
     * Sets a callback object which will be triggered when the StreetViewPanorama instance is ready
     * to be used.
     */
    public final void zza(OnStreetViewPanoramaReadyCallback
                                                     callback) {
        if (getDelegate() != null) {
            getDelegate().getStreetViewPanoramaAsync(callback);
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

            IStreetViewPanoramaViewDelegate delegate =
                zzca.zza(zzc, null).zzi(ObjectWrapper.wrap(zzc), zzd);

            a.onDelegateCreated(new zzar(zzb,
                delegate));

            // Pass on the ready callbacks that were added before the delegate existed.
            for (OnStreetViewPanoramaReadyCallback callback : zze) {
                getDelegate().getStreetViewPanoramaAsync(callback);
            }
            zze.clear();
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        } catch (GooglePlayServicesNotAvailableException ignored) {
            // Ignored while Google Play Services is not available.
        }
    }
}
