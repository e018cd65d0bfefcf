package app.work.constraints;

import android.content.Context;

import h0.h_2;

import java.util.ArrayList;
import java.util.List;

import m0.e_2;
import m0.f_2;
import m0.g_2;

import p0.p_2;

/**
 * Tracks the constraints of work specs through the constraint controllers and informs the
 * callback when work specs become eligible or ineligible for execution.
 */

public class ConstraintsTracker
        implements m0.c_2.a_2 {

    private static final String TAG = h_2.f("WorkConstraintsTracker");

    private final Object lock;

    private final ConstraintsCallback callback;

    private final m0.c_2<?>[] controllers;

    public ConstraintsTracker(
            Context context,
            r0.a_2 taskExecutor,
            ConstraintsCallback callback) {

        Context appContext = context.getApplicationContext();
        this.callback = callback;
        // The array order is the order canSchedule asks the controllers, so the first constraining
        // controller is the one named in the log.
        controllers = new m0.c_2[] {
                new m0.a_2(appContext, taskExecutor),
                new m0.b_2(appContext, taskExecutor),
                new m0.h_2(appContext, taskExecutor),
                new m0.d_2(appContext, taskExecutor),
                new g_2(appContext, taskExecutor),
                new f_2(appContext, taskExecutor),
                new e_2(appContext, taskExecutor)
        };
        lock = new Object();
    }

    /**
     * Filters the incoming ids through canSchedule, so an id whose constraint is met can still be
     * held back by another controller. An empty input still calls the callback with an empty list.
     */
    @Override
    public void a(List<String> workSpecIds) {
        synchronized (lock) {
            List<String> eligibleWorkSpecIds =
                    new ArrayList<>();
            for (String workSpecId : workSpecIds) {
                if (canSchedule(workSpecId)) {
                    h_2.c().a(TAG, String.format("Constraints met for %s", workSpecId));
                    eligibleWorkSpecIds.add(workSpecId);
                }
            }

            // The callback may be null; the filtering and logging still run without it.
            if (callback != null) {
                callback.f(eligibleWorkSpecIds);
            }
        }
    }

    @Override
    public void b(List<String> workSpecIds) {
        synchronized (lock) {
            if (callback != null) {
                callback.b(workSpecIds);
            }
        }
    }

    /*
     * @param workSpecId The identifier for WorkSpec
     * @return {@code true} If WorkSpec can be scheduled
     */
    public boolean canSchedule(String workSpecId) {
        synchronized (lock) {
            for (m0.c_2<?> controller : controllers) {
                if (controller.d(workSpecId)) {
                    h_2.c().a(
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
    public void replaceWorkSpecs(Iterable<p_2> workSpecs) {
        synchronized (lock) {
            // Clear out the previous controller callback.  That way if
            // replacing the tracked work specs leads to any of the controllers detecting a state
            // change, we won't incorrectly push notify the listeners.
            for (m0.c_2<?> controller : controllers) {
                controller.g(null);
            }

            // Each controller receives the same Iterable, so it must allow being walked once per
            // controller.
            for (m0.c_2<?> controller : controllers) {
                controller.e(workSpecs);
            }

            // Reattaching only after every controller has its new specs means no notification is
            // pushed from a half-replaced set.
            for (m0.c_2<?> controller : controllers) {
                controller.g(this);
            }
        }
    }

    /**
     * Resets all constraint controllers.
     */
    public void reset() {
        synchronized (lock) {
            for (m0.c_2<?> controller : controllers) {
                controller.f();
            }
        }
    }
}
