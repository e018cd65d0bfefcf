/*
 * Uses the shared network-state tracker for work specs that need an unmetered network, and on API
 * 30 and above also for those that accept a temporarily unmetered one. Such specs are blocked
 * whenever the network is disconnected or metered.
 */
package app.constraints;

import android.content.Context;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.work.NetworkType;

import androidx.work.impl.constraints.NetworkState;

import androidx.work.impl.constraints.trackers.Trackers;

import androidx.work.impl.model.WorkSpec;

import androidx.work.impl.utils.taskexecutor.TaskExecutor;

/**
 * A {@link ConstraintController} for unmetered networks related restrictions.
 */

public class NetworkNotRoamingController extends ConstraintController<NetworkState> {
    public NetworkNotRoamingController(@NonNull Context context, TaskExecutor taskExecutor) {
        super(Trackers.getInstance(context, taskExecutor).getNetworkStateTracker());
    }

    @Override
    boolean matchesConstraint(@NonNull WorkSpec workSpec) {
        // TEMPORARILY_UNMETERED is matched only from API 30. Below that level, such specs are left
        // out of this controller's list.
        return workSpec.constraints.getRequiredNetworkType() == NetworkType.UNMETERED
                || (Build.VERSION.SDK_INT >= 30
                && workSpec.constraints.getRequiredNetworkType()
                == NetworkType.TEMPORARILY_UNMETERED);
    }

    @Override
    boolean isConstraintMet(@NonNull NetworkState state) {
        return !state.isConnected() || state.isMetered();
    }
}
