package ads;

/**
 * Settings for a signals collection. The adapter only passes it on to the signals loader.
 */
public class AdLoadConfig {
}
