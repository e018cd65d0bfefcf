package com.beltara.mdp.demo;

import android.content.Context;
import android.location.Location;

import com.beltara.mdp.LocationReporter;
import com.beltara.mdp.db.LocationDataStore;
import com.beltara.mdp.entity.LocationDBModel;

import java.util.Calendar;
import java.util.List;

public class DemoManager {
    /**
     * Every field is set to the same fixed value, so mocked points are easy to spot; the point
     * goes through the normal reporting path.
     */
    public static Location mockLocation(Context context) {
        Location mockedLocation = new Location("gps");
        mockedLocation.setLatitude(10.001);
        mockedLocation.setLongitude(10.001);
        mockedLocation.setAltitude(10.001);
        mockedLocation.setSpeed((float) 10.001);
        mockedLocation.setBearing((float) 10.001);
        mockedLocation.setTime(Calendar.getInstance().getTimeInMillis());

        LocationReporter.handleLocation(context, mockedLocation);
        return mockedLocation;
    }

    public static List<LocationDBModel> getLocations(Context context) {
        List<LocationDBModel> models = null;
        LocationDataStore dataStore = new LocationDataStore(context);
        try {
            // Any failure is swallowed, so the result is null, not empty, when the read fails.
            models = dataStore.getAllLocations();
        } catch (Exception ex) {

        }
        return models;
    }
}
