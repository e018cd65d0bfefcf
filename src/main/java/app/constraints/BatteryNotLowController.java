/*
 * Ties the shared battery-not-low tracker to work specs that require battery not low, and reports
 * them blocked while the tracker value is false.
 */
package app.constraints;

import android.content.Context;

import androidx.annotation.NonNull;

import androidx.work.impl.constraints.trackers.Trackers;

import androidx.work.impl.model.WorkSpec;

import androidx.work.impl.utils.taskexecutor.TaskExecutor;

/**
 * A {@link ConstraintController} for battery not low related restrictions.
 */

public class BatteryNotLowController extends ConstraintController<Boolean> {
    public BatteryNotLowController(Context context, TaskExecutor taskExecutor) {
        super(Trackers.getInstance(context, taskExecutor).getBatteryNotLowTracker());
    }

    @Override
    boolean matchesConstraint(@NonNull WorkSpec workSpec) {
        return workSpec.constraints.requiresBatteryNotLow();
    }

    @Override
    boolean isConstraintMet(@NonNull Boolean value) {
        // Returns true, meaning blocked, when the tracker reports false; a true reading lets the
        // matched specs run.
        return !value;
    }
}
