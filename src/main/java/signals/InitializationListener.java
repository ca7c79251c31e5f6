package signals;

/**
 * Told when the signals loader has initialized or collected signals. The adapter only passes it
 * on.
 */
public interface InitializationListener {
}
