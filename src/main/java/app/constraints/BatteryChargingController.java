/*
 * Ties the shared battery-charging tracker to work specs that require charging, so the base
 * controller can report those specs as blocked while the tracker reports false.
 */
package app.constraints;

import android.content.Context;

import androidx.annotation.NonNull;

import androidx.work.impl.constraints.trackers.Trackers;

import androidx.work.impl.model.WorkSpec;

import androidx.work.impl.utils.taskexecutor.TaskExecutor;

/**
 * A {@link ConstraintController} for battery charging related restrictions.
 */

public class BatteryChargingController extends ConstraintController<Boolean> {
    public BatteryChargingController(Context context, TaskExecutor taskExecutor) {
        super(Trackers.getInstance(context, taskExecutor).getBatteryChargingTracker());
    }

    @Override
    boolean matchesConstraint(@NonNull WorkSpec workSpec) {
        return workSpec.constraints.requiresCharging();
    }

    @Override
    boolean isConstraintMet(@NonNull Boolean value) {
        // The result is inverted because true means blocking here: a false (not charging) value
        // blocks every matched spec.
        return !value; // !isCharging
    }
}
