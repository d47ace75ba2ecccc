/*
 * Runs the app as an interactive session inside a Robolectric test. run() launches the app through
 * AppHost, prints its screen, then reads one command per line from standard input until quit or
 * the end of input. Each command becomes one AppHost call, after which the screen and the events
 * since the last step are printed again. A command that throws a RuntimeException is reported as
 * one line and the host is settled, so the session goes on; an unknown command prints the list of
 * commands instead.
 */
package console;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowProcess;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * The app's console: opens the launcher screen under Robolectric, prints what is on the screen
 * after each step and reads commands from standard input (see README).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1400dp", shadows = MediaScanner.class)
public class AppConsole {

    @Test
    public void run() throws Exception {
        // The app's process, as /proc knows it.
        ShadowProcess.setPid((int) ProcessHandle.current().pid());
        // launch() already settles, so the first screen printed shows the launcher after its
        // start-up work.
        AppHost host = new AppHost().launch();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
        System.out.print(host.screen());
        String line;
        // prompt() prints "? " and always returns true, so the loop ends only on quit or when
        // readLine() gives null at the end of input.
        while (prompt() && (line = in.readLine()) != null) {
            line = line.trim();
            // Blank lines and lines starting with # are skipped, so a command file can hold
            // comments; nothing but the next prompt is printed for them.
            if (line.isEmpty() || line.startsWith("#")) continue;
            // The echo lets a transcript show which command produced each screen.
            System.out.println("> " + line);
            // At most three words: the third keeps its spaces, so "type search red shoes" types
            // "red shoes" into the field search.
            String[] words = line.split("\\s+", 3);
            try {
                switch (words[0]) {
                    case "quit":
                        return;
                    case "tap":
                        // -1 means no row index; a word that is not a number makes parseInt throw,
                        // which the catch below prints.
                        host.tap(words[1], words.length > 2 ? Integer.parseInt(words[2]) : -1);
                        break;
                    case "swipe":
                        host.swipe(words[1], words.length > 2 ? Integer.parseInt(words[2]) : -1);
                        break;
                    case "scroll":
                        host.scroll(words[1], words.length > 2 ? Integer.parseInt(words[2]) : -1);
                        break;
                    case "pull":
                        host.pull(words[1]);
                        break;
                    case "type":
                        host.type(words[1], words.length > 2 ? words[2] : "");
                        break;
                    case "back":
                        host.back();
                        break;
                    case "grant":
                    case "deny":
                        host.answerPermissions(words[0].equals("grant"));
                        break;
                    case "pick":
                        // The path is everything after "pick " (5 characters), so it may hold
                        // spaces; pick alone passes null, which cancels the picker.
                        host.pick(words.length > 1 ? new File(line.substring(5).trim()) : null);
                        break;
                    case "wait":
                        host.waitSeconds(Integer.parseInt(words[1]));
                        break;
                    case "wechat":
                        host.weChatSignIn(words[1]);
                        break;
                    case "file":
                        host.pageFileInput();
                        break;
                    case "page":
                        // Everything after "page" is the JSON, spaces included.
                        host.page(line.substring(4).trim());
                        break;
                    case "admin":
                        // The reply body is printed as it comes; without a second word the JSON
                        // sent is an empty object.
                        System.out.println(admin(words[1], words.length > 2 ? words[2] : "{}"));
                        break;
                    case "launch":
                        // The app's icon: while the app's screens are open, the one in front stays.
                        if (host.top() == null) host.launch();
                        break;
                    case "open":
                        // Malformed extras make intent() throw IllegalArgumentException, which the
                        // catch below reports.
                        host.open(intent(line.substring(4).trim().split("\\s+")));
                        break;
                    case "look":
                        host.settle();
                        break;
                    default:
                        // continue skips printing the screen, since nothing was done.
                        System.out.println("commands: tap <id or text> [row], swipe <id> [page], scroll <id> [row], pull <id>, type <id> <text>, back, grant, deny, pick <file>, wait <seconds>, wechat <code>, page <json>, file, admin <call> [json], launch, open <activity> [--es|--ei|--ez key value]..., look, quit");
                        continue;
                }
            } catch (RuntimeException e) {
                System.out.println("(" + e + ")");
                host.settle();
            }
            System.out.print(host.screen());
        }
    }

    /** The intent of {@code open <activity class> [--es key text] [--ei key number] [--ez key true|false]...}. */
    private static Intent intent(String[] words) {
        // words[0] is taken as the class name within the app's own package; e.g. "X --es id 7 --ez
        // vip true" gives i = 1 and then 4, adding the String extra id = "7" and the boolean vip =
        // true.
        Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication().getPackageName(), words[0]);
        for (int i = 1; i < words.length; i += 3) {
            // Each extra takes three words; with i = 4 in a list of 6 words, i + 2 = 6 is past the
            // end, so the incomplete extra is refused.
            if (i + 2 >= words.length) throw new IllegalArgumentException(words[i] + " needs a key and a value");
            switch (words[i]) {
                case "--es":
                    intent.putExtra(words[i + 1], words[i + 2]);
                    break;
                case "--ei":
                    intent.putExtra(words[i + 1], Integer.parseInt(words[i + 2]));
                    break;
                case "--ez":
                    // Boolean.parseBoolean gives false for anything but "true" (in any case), so a
                    // misspelled value doesn't throw.
                    intent.putExtra(words[i + 1], Boolean.parseBoolean(words[i + 2]));
                    break;
                default:
                    throw new IllegalArgumentException("not an extra: " + words[i]);
            }
        }
        return intent;
    }

    /** A call of the backend's staff to the stand-in server (see README). */
    private static String admin(String call, String json) throws Exception {
        // The base comes from the system property beikemm.base.url and must end with a slash for
        // "admin/" to join it: a base ending in / and the call x give <base>admin/x.
        HttpURLConnection connection = (HttpURLConnection) new URL(System.getProperty("beikemm.base.url") + "admin/" + call).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json");
        // The body is written before the reply is read, as HttpURLConnection sends the request
        // when the response is first asked for.
        connection.getOutputStream().write(json.getBytes(StandardCharsets.UTF_8));
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /**
     * Flushed because print without a newline may otherwise stay buffered while readLine() waits.
     */
    private static boolean prompt() {
        System.out.print("? ");
        System.out.flush();
        return true;
    }
}
