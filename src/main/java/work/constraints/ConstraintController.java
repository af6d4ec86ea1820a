package work.constraints;

import androidx.work.impl.constraints.trackers.ConstraintTracker;
import androidx.work.impl.model.WorkSpec;

/**
 * Base of the constraint controllers in this package: holds the tracker whose values are checked.
 * WorkManager's own base keeps its constructor and abstract methods package-private, so the
 * controllers here extend this one.
 */
public abstract class ConstraintController<T> {

    /**
     * Set once in the constructor. Subclasses use hasConstraint to decide whether a work spec
     * cares, and isConstrained to decide whether the tracker's current value blocks it.
     */
    public final ConstraintTracker<T> tracker;

    public ConstraintController(ConstraintTracker<T> tracker) {
        this.tracker = tracker;
    }

    /** True while the tracked value fails the constraint. */
    public abstract boolean isConstrained(T value);

    /** True when the work spec asks for this constraint. */
    public abstract boolean hasConstraint(WorkSpec workSpec);
}
