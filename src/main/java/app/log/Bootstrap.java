package app.log;

/**
 * Created once by the Logger singleton when it is first used.
 */
public class Bootstrap {
}
