package standin;

import org.junit.runner.Description;
import org.junit.runner.Result;
import org.junit.runner.notification.RunListener;

/** Surefire's JUnit listener: starts the stand-in backends (stubs/standin) once per test JVM, before the first test. */
public class StandInListener extends RunListener {
    @Override
    public void testRunStarted(Description description) throws Exception {
        StandIns.start();
    }

    @Override
    public void testRunFinished(Result result) {
        StandIns.stop();
    }
}
