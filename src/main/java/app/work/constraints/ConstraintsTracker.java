/*
 * Combines seven constraint controllers (charging, battery not low, storage not low, network
 * connected, unmetered, not roaming, metered) into one verdict per work spec. replaceWorkSpecs
 * hands the tracked specs to every controller and registers this tracker as their callback;
 * controllers then report ids as met or not met, and met ids are rechecked against all controllers
 * before reaching the WorkConstraintsCallback. Every public method takes the same lock, so
 * controller updates and spec replacement never interleave.
 */
package app.work.constraints;

import android.content.Context;

import androidx.work.Logger;
import androidx.work.impl.constraints.WorkConstraintsCallback;
import androidx.work.impl.constraints.controllers.BatteryChargingController;
import androidx.work.impl.constraints.controllers.BatteryNotLowController;
import androidx.work.impl.constraints.controllers.ConstraintController;
import androidx.work.impl.constraints.controllers.NetworkConnectedController;
import androidx.work.impl.utils.taskexecutor.TaskExecutor;

import java.util.ArrayList;
import java.util.List;

import androidx.work.impl.constraints.controllers.NetworkMeteredController;
import androidx.work.impl.constraints.controllers.NetworkNotRoamingController;
import androidx.work.impl.constraints.controllers.NetworkUnmeteredController;
import androidx.work.impl.constraints.controllers.StorageNotLowController;

import androidx.work.impl.model.WorkSpec;

/**
 * Tracks the constraints of work specs through the constraint controllers and informs the
 * callback when work specs become eligible or ineligible for execution.
 */

public class ConstraintsTracker
        implements ConstraintController.OnConstraintUpdatedCallback {

    private static final String TAG = Logger.tagWithPrefix("WorkConstraintsTracker");

    /**
     * Java monitors are reentrant, so onConstraintMet can call canSchedule while it already holds
     * this lock.
     */
    private final Object lock;

    private final WorkConstraintsCallback callback;

    private final ConstraintController<?>[] controllers;

    public ConstraintsTracker(
            Context context,
            TaskExecutor taskExecutor,
            WorkConstraintsCallback callback) {

        // Only the application context reaches the controllers, so they get no reference to a
        // shorter-lived context passed in.
        Context appContext = context.getApplicationContext();
        this.callback = callback;
        controllers = new ConstraintController[] {
                new BatteryChargingController(appContext, taskExecutor),
                new BatteryNotLowController(appContext, taskExecutor),
                new StorageNotLowController(appContext, taskExecutor),
                new NetworkConnectedController(appContext, taskExecutor),
                new NetworkUnmeteredController(appContext, taskExecutor),
                new NetworkNotRoamingController(appContext, taskExecutor),
                new NetworkMeteredController(appContext, taskExecutor)
        };
        lock = new Object();
    }

    @Override
    public void onConstraintMet(List<String> workSpecIds) {
        synchronized (lock) {
            List<String> eligibleWorkSpecIds =
                    new ArrayList<>();
            for (String workSpecId : workSpecIds) {
                // One controller reporting a met constraint is not enough: an id is kept only if
                // no controller still constrains it. E.g. ids [a, b] with b still waiting for an
                // unmetered network give [a].
                if (canSchedule(workSpecId)) {
                    Logger.get().debug(TAG, String.format("Constraints met for %s", workSpecId));
                    eligibleWorkSpecIds.add(workSpecId);
                }
            }

            if (callback != null) {
                // The callback is invoked even when no id passed, and then receives an empty list.
                callback.onAllConstraintsMet(eligibleWorkSpecIds);
            }
        }
    }

    @Override
    public void onConstraintNotMet(List<String> workSpecIds) {
        synchronized (lock) {
            if (callback != null) {
                // Not-met ids are forwarded unfiltered, because a single unmet constraint already
                // makes a spec ineligible.
                callback.onAllConstraintsNotMet(workSpecIds);
            }
        }
    }

    /*
     * @param workSpecId The identifier for WorkSpec
     * @return {@code true} If WorkSpec can be scheduled
     */
    public boolean canSchedule(String workSpecId) {
        synchronized (lock) {
            for (ConstraintController<?> controller : controllers) {
                // Returns at the first constraining controller, so only that one is logged and the
                // array order decides which is named.
                if (controller.isWorkSpecConstrained(workSpecId)) {
                    Logger.get().debug(
                            TAG,
                            String.format(
                                    "Work %s constrained by %s",
                                    workSpecId,
                                    controller.getClass().getSimpleName()));
                    return false;
                }
            }

            return true;
        }
    }

    /**
     * Replaces the tracked work specs with the newly specified ones.
     *
     * @param workSpecs The new work specs to track
     */
    public void replaceWorkSpecs(Iterable<WorkSpec> workSpecs) {
        synchronized (lock) {
            // Clear out the previous controller callback.  That way if
            // replacing the tracked work specs leads to any of the controllers detecting a state
            // change, we won't incorrectly push notify the listeners.
            for (ConstraintController<?> controller : controllers) {
                controller.setCallback(null);
            }

            for (ConstraintController<?> controller : controllers) {
                controller.replace(workSpecs);
            }

            // Reattaching only after every controller has the new specs means later changes notify
            // this tracker; until replaceWorkSpecs first runs, this tracker is not set as any
            // controller's callback here.
            for (ConstraintController<?> controller : controllers) {
                controller.setCallback(this);
            }
        }
    }

    /**
     * Resets all constraint controllers.
     */
    public void reset() {
        synchronized (lock) {
            for (ConstraintController<?> controller : controllers) {
                controller.reset();
            }
        }
    }
}
