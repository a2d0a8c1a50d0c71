package ads;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the ad network, which is not rebuilt here: it takes each ad request, logs its ad
 * unit id and shows no ad.
 */
public class AdNetwork {

    public static void request(Context context, String adUnitId) {
        Log.i("AdNetwork", "ad requested for " + adUnitId + " by " + context.getPackageName());
    }
}
