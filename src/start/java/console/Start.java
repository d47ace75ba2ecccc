package console;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;

/**
 * The app's start: runs the console under Robolectric.
 */
public class Start {

    public static void main(String[] args) {
        Result result = new JUnitCore().run(AppConsole.class);
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
