/*
 * Holds one shared Logger instance whose level setLevel assigns while holding the Logger class
 * lock.
 */
package app.log;

public class Logger {

    public enum Level {DEBUG, INFO, ERROR, OFF}

    private Level level;

    /**
     * The first call initializes SingletonHolder, which constructs the Logger and its Bootstrap
     * before the level is stored.
     */
    public static void setLevel(Level level) {
        synchronized (Logger.class) {
            SingletonHolder.INSTANCE.level = level;
        }
    }


    private Logger() {
        new Bootstrap();
    }

    // Lazily creates the single Logger instance on first access.
    private static class SingletonHolder {
        private static final Logger INSTANCE = new Logger();
    }
}
