package app.constraints;

import java.util.ArrayList;
import java.util.List;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.work.impl.constraints.ConstraintListener;

import androidx.work.impl.constraints.trackers.ConstraintTracker;

import androidx.work.impl.model.WorkSpec;

/**
 * Base class for controllers that track the state of one constraint.
 *
 * @param <T> Type of the data that a {@link ConstraintListener} is monitoring
 */

public abstract class ConstraintController<T> implements ConstraintListener<T> {
    /**
     * Ids of the tracked WorkSpecs that use this constraint. The tracker listener stays registered
     * only while this list is non-empty.
     */
    private final List<String> matchingWorkSpecIds = new ArrayList<>();

    private ConstraintListener listener;

    /**
     * Last value pushed by the tracker; null until the first callback, which notifyListener treats
     * as blocking.
     */
    private T currentValue;
    private ConstraintTracker<T> tracker;

    ConstraintController(ConstraintTracker<T> tracker) {
        this.tracker = tracker;
    }

    /**
     * @param workSpec {@link WorkSpec} to check whether current tracking constraint is applicable or not.
     * @return {@code true} If the {@link WorkSpec} matched current tracking constraint. Note this does not mean the constraint
     * is applied but current tracking constraint is applicable.
     */
    abstract boolean matchesConstraint(@NonNull WorkSpec workSpec);

    /**
     * @param value The value to test.
     * @return {@code true} If the current value of the constraint blocks execution.
     */
    abstract boolean isConstraintMet(@NonNull T value);

    @Override
    public void onConstraintChanged(@Nullable T newValue) {
        currentValue = newValue;
        notifyListener(listener, currentValue);
    }

    /**
     * @param workSpecId The id to check
     * @return {@code true} If the current value blocks execution and the given
     * {@link WorkSpec} Id is tracked by this controller.
     */
    public boolean isWorkSpecIdMatched(String workSpecId) {

        // See if the current value blocks execution, and that it applies
        // to the given workspec id.
        return currentValue != null
                && isConstraintMet(currentValue)
                && matchingWorkSpecIds.contains(workSpecId);
    }

    /**
     * Rebuilds the matching ids from scratch, then registers or unregisters with the tracker so no
     * callbacks arrive while nothing is tracked.
     */
    public void setTrackedWorkSpecs(@NonNull Iterable<WorkSpec> workSpecs) {
        matchingWorkSpecIds.clear();
        for (WorkSpec workSpec : workSpecs) {
            if (matchesConstraint(workSpec)) {
                matchingWorkSpecIds.add(workSpec.id);
            }
        }
        if (matchingWorkSpecIds.isEmpty()) {
            tracker.removeListener(this);
        } else {
            tracker.addListener(this);
        }
        // Notify listener immediately.
        notifyListener(listener, currentValue);
    }

    /**
     * Stops the {@link ConstraintController} from tracking any work.
     */
    public void reset() {
        // Unregisters only when something was tracked, mirroring setTrackedWorkSpecs. The listener
        // is not told about the cleared list.
        if (!matchingWorkSpecIds.isEmpty()) {
            matchingWorkSpecIds.clear();
            tracker.removeListener(this);
        }
    }

    /**
     * @param listener A listener for constraint changes
     */
    public void setListener(@Nullable ConstraintListener listener) {
        // Setting the same listener again does nothing; a new one is told the current state right
        // away, provided work is tracked.
        if (this.listener != listener) {
            this.listener = listener;
            notifyListener(listener, currentValue);
        }
    }

    /**
     * The internal list itself is handed to the listener, so it reflects later changes to the
     * tracked set.
     */
    private void notifyListener(@Nullable ConstraintListener listener, @Nullable T value) {
        if (matchingWorkSpecIds.isEmpty() || listener == null) {
            return;
        }

        // A null value counts as blocking, so work never runs before the tracker reports.
        // isWorkSpecIdMatched, by contrast, returns false for null.
        if (value == null || isConstraintMet(value)) {
            listener.onConstraintNotMet(matchingWorkSpecIds);
        } else {
            listener.onConstraintMet(matchingWorkSpecIds);
        }
    }

    /**
     * Responds to the state of the constraints being tracked.
     */
    public interface ConstraintListener {

        /**
         * Called when one or more constraints are met.
         *
         * @param workSpecIds The set of {@link WorkSpec}s whose
         *                    constraints are currently met.
         */
        void onConstraintMet(@NonNull List<String> workSpecIds);

        /**
         * Called when one or more constraints are not met.
         *
         * @param workSpecIds The set of {@link WorkSpec}s whose
         *                    constraints are currently not met.
         */
        void onConstraintNotMet(@NonNull List<String> workSpecIds);
    }
}
