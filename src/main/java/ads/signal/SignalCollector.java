/*
 * Declares signal collection for an ad format, either in general or for one placement ID,
 * reporting through the callback and result objects passed in.
 */
package ads.signal;

import android.content.Context;

import com.unity3d.scar.adapter.common.scarads.UnityAdFormat;

import h3.n_2;

import w3.r_2;

/**
 * @see BaseSignalCollector
 */
public interface SignalCollector {
    void collectSignals(Context context, UnityAdFormat unityAdFormat, final n_2 signalCollectionCallback, final r_2 signalsResult);

    void collectPlacementSignals(Context context, final String placementId, UnityAdFormat unityAdFormat, final n_2 signalCollectionCallback, final r_2 signalsResult);
}
