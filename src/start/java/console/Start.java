package console;

import backend.StandInServer;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;

/**
 * The app's start: starts the stand-in backend, then runs the console under Robolectric.
 */
public class Start {

    public static void main(String[] args) {
        // The stand-in backend on this machine; the app's base-URL setting points at it.
        StandInServer.shared();
        Result result = new JUnitCore().run(AppConsole.class);
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
