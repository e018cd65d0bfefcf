package app.constraints;

import android.content.Context;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.work.NetworkType;

import androidx.work.impl.constraints.NetworkState;

import androidx.work.impl.constraints.trackers.Trackers;

import androidx.work.impl.model.WorkSpec;

import androidx.work.Logger;

import androidx.work.impl.utils.taskexecutor.TaskExecutor;

/**
 * A {@link ConstraintController} for not roaming networks related restrictions.
 */
public class NetworkUnmeteredController extends ConstraintController<NetworkState> {
    private static final String TAG = Logger.tagWithPrefix("NetworkNotRoamingCtrlr");

    public NetworkUnmeteredController(@NonNull Context context, TaskExecutor taskExecutor) {
        super(Trackers.getInstance(context, taskExecutor).getNetworkStateTracker());
    }

    @Override
    boolean matchesConstraint(@NonNull WorkSpec workSpec) {
        // Applies to work that requires a not-roaming network, using the shared network state
        // tracker.
        return workSpec.constraints.getRequiredNetworkType() == NetworkType.NOT_ROAMING;
    }

    /**
     * Return {@code true} if the network is not connected or is roaming, or on API < 24
     * if the network is not connected.
     */
    @Override
    boolean isConstraintMet(@NonNull NetworkState state) {
        // From API 24 (N) work is blocked when disconnected or roaming. On older releases only
        // connectivity is checked, and each such check writes a debug log.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return !state.isConnected() || !state.isNotRoaming();
        } else {
            Logger.get().debug(TAG, "Not-roaming network constraint is not supported before API 24,"
                    + " only checking for connected state.");
            return !state.isConnected();
        }
    }
}
