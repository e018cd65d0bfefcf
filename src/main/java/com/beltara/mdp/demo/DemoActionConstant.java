package com.beltara.mdp.demo;

/**
 * Action string broadcast while location collection is running.
 */
public interface DemoActionConstant {
    String COLLECTING_LOCATION_ACTION = "com.beltara.mdp.CollectingLocation";
}
