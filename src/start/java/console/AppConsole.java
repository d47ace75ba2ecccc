package console;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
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
        AppHost host = new AppHost().launch();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
        System.out.print(host.screen());
        String line;
        while (prompt() && (line = in.readLine()) != null) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) continue;
            System.out.println("> " + line);
            String[] words = line.split("\\s+", 3);
            try {
                switch (words[0]) {
                    case "quit":
                        return;
                    case "tap":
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
                        host.page(line.substring(4).trim());
                        break;
                    case "admin":
                        System.out.println(admin(words[1], words.length > 2 ? words[2] : "{}"));
                        break;
                    case "look":
                        host.settle();
                        break;
                    default:
                        System.out.println("commands: tap <id or text> [row], swipe <id> [page], scroll <id> [row], pull <id>, type <id> <text>, back, grant, deny, pick <file>, wait <seconds>, wechat <code>, page <json>, file, admin <call> [json], look, quit");
                        continue;
                }
            } catch (RuntimeException e) {
                System.out.println("(" + e + ")");
                host.settle();
            }
            System.out.print(host.screen());
        }
    }

    /** A call of the backend's staff to the stand-in server (see README). */
    private static String admin(String call, String json) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(System.getProperty("beikemm.base.url") + "admin/" + call).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json");
        connection.getOutputStream().write(json.getBytes(StandardCharsets.UTF_8));
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static boolean prompt() {
        System.out.print("? ");
        System.out.flush();
        return true;
    }
}
