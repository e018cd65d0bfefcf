package com.beltara.mdp;

import android.content.Context;

/**
 * Every call builds a fresh LocationCollector from the context, so no collector state carries over
 * between register, stop and status calls.
 */
public class MDPLocationCollectionManager {
    public static void register(Context context, String userID, String obdID, boolean carIsMoving) {
        LocationCollector collector = new LocationCollector(context);
        collector.register(userID, obdID, carIsMoving);
    }

    public static void stopCollectLocation(Context context, String userID) {
        LocationCollector collector = new LocationCollector(context);
        collector.stopCollectLocation(userID);
    }

    public static void getStatus(Context context, String userID) {
        LocationCollector collector = new LocationCollector(context);
        collector.getStatus(userID);
    }
}
