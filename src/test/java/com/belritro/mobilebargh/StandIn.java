package com.belritro.mobilebargh;

import com.belritro.mobilebargh.standin.StandInServer;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.security.CodeSource;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Starts the server stand-in (stubs/server, StandInServer) for the tests of this JVM: once, as a
 * JVM process of its own, on 127.0.0.1:443, and stops it when this JVM exits. Its output (one line
 * per request, one per SMS code) is kept here and echoed to the test output.
 *
 * <p>Robolectric loads test classes again in each of its sandboxes, so every call is handed to the
 * one copy of this class that the system class loader holds: the process, its log and the control
 * counter exist once per JVM.
 *
 * <p>Needs -Dstandin.keystore and -Dstandin.data (surefire's argLine in pom.xml).
 */
public final class StandIn {
    private static final long START_TIMEOUT_MS = 60_000, CONTROL_TIMEOUT_MS = 10_000;

    private static Process process;
    private static OutputStream control;
    private static int controls;
    private static final StringBuffer LOG = new StringBuffer();

    private StandIn() {
    }

    /** Starts the stand-in unless it already runs, and waits until it serves. */
    public static void start() {
        if (!shared()) {
            call("start");
            return;
        }
        synchronized (StandIn.class) {
            if (process != null && process.isAlive()) return;
            try {
                launch();
            } catch (IOException | InterruptedException e) {
                throw new IllegalStateException("stand-in did not start: " + e + "\n" + LOG, e);
            }
        }
    }

    /** The last one-time code the stand-in "sent" by SMS to this mobile number, or null. */
    public static String codeFor(String mobile) {
        if (!shared()) return (String) call("codeFor", mobile);
        Matcher m = Pattern.compile("\\[stand-in\\] SMS to " + Pattern.quote(mobile) + ": code (\\d+)").matcher(LOG);
        String code = null;
        while (m.find()) code = m.group(1);
        return code;
    }

    /** Everything the stand-in printed so far: its request lines, SMS lines and control answers. */
    public static String log() {
        if (!shared()) return (String) call("log");
        return LOG.toString();
    }

    /**
     * Sends one control command (see StandInServer.control), e.g. {@code "version 99 Mandatory"},
     * {@code "status 5001001 STATUS_3"}, {@code "reset"}, and returns its "ok ..." answer.
     */
    public static String control(String command) {
        if (!shared()) return (String) call("control", command);
        start();
        synchronized (StandIn.class) {
            String prefix = "[stand-in] control " + (++controls) + ": ";
            int from = LOG.length();
            try {
                control.write((command + "\n").getBytes(StandardCharsets.UTF_8));
                control.flush();
                long end = System.currentTimeMillis() + CONTROL_TIMEOUT_MS;
                while (System.currentTimeMillis() < end) {
                    int at = LOG.indexOf(prefix, from);
                    int eol = at < 0 ? -1 : LOG.indexOf("\n", at);
                    if (eol > 0) {
                        String answer = LOG.substring(at + prefix.length(), eol);
                        if (!answer.startsWith("ok")) throw new IllegalStateException("stand-in: " + answer);
                        return answer;
                    }
                    Thread.sleep(20);
                }
            } catch (IOException | InterruptedException e) {
                throw new IllegalStateException("stand-in control failed: " + command, e);
            }
            throw new IllegalStateException("stand-in did not answer: " + command);
        }
    }

    private static void launch() throws IOException, InterruptedException {
        String java = Paths.get(System.getProperty("java.home"), "bin", "java").toString();
        String classPath = location(StandInServer.class) + File.pathSeparator + location(Gson.class);
        List<String> command = Arrays.asList(java, "-Djava.awt.headless=true",
                "-Dstandin.keystore=" + required("standin.keystore"), "-Dstandin.data=" + required("standin.data"),
                "-Dstandin.address=" + System.getProperty("standin.address", "127.0.0.1"),
                "-cp", classPath, StandInServer.class.getName());
        process = new ProcessBuilder(command).redirectErrorStream(true).start();
        control = process.getOutputStream();
        controls = 0;
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8))) {
                for (String line; (line = in.readLine()) != null; ) {
                    LOG.append(line).append('\n');
                    System.out.println(line);
                }
            } catch (IOException ignored) {
                // the process ended
            }
        }, "stand-in output");
        reader.setDaemon(true);
        reader.start();
        Process started = process;
        Runtime.getRuntime().addShutdownHook(new Thread(() -> {
            started.destroy();
            try {
                started.waitFor();
            } catch (InterruptedException ignored) {
                // exiting anyway
            }
        }, "stand-in stop"));

        long end = System.currentTimeMillis() + START_TIMEOUT_MS;
        while (LOG.indexOf("[stand-in] listening on ") < 0) {
            if (!process.isAlive() || System.currentTimeMillis() > end) {
                process.destroy();
                reader.join(2000);
                throw new IllegalStateException("stand-in did not start (exit " + (process.isAlive() ? "-" : process.exitValue()) + "):\n" + LOG);
            }
            Thread.sleep(50);
        }
    }

    private static String required(String property) {
        String value = System.getProperty(property);
        if (value == null) throw new IllegalStateException("-D" + property + " is not set (surefire argLine)");
        return value;
    }

    private static String location(Class<?> type) {
        CodeSource source = type.getProtectionDomain().getCodeSource();
        try {
            return Paths.get(source.getLocation().toURI()).toString();
        } catch (Exception e) {
            throw new IllegalStateException("no class path entry for " + type, e);
        }
    }

    /** The copy of this class the system class loader holds (this one if it holds none). */
    private static Class<?> sharedClass() {
        try {
            return Class.forName(StandIn.class.getName(), true, ClassLoader.getSystemClassLoader());
        } catch (ClassNotFoundException e) {
            return StandIn.class;
        }
    }

    private static boolean shared() {
        return sharedClass() == StandIn.class;
    }

    private static Object call(String method, String... args) {
        try {
            Class<?> shared = sharedClass();
            Class<?>[] types = new Class<?>[args.length];
            Arrays.fill(types, String.class);
            return shared.getMethod(method, types).invoke(null, (Object[]) args);
        } catch (InvocationTargetException e) {
            throw e.getCause() instanceof RuntimeException ? (RuntimeException) e.getCause() : new IllegalStateException(e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
