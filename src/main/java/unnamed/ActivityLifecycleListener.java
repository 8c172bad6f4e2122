package unnamed;

/**
 * Registered with IActivityLifeManager to hear of activity lifecycle events.
 */
public interface ActivityLifecycleListener {
}
