package renlera.com.mbpl2_allsections_dpr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import java.util.function.Function;

import org.achartengine.GraphicalView;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowToast;

import renlera.com.mbpl2_allsections_dpr.Helper.Appconstant;

/**
 * A server on 127.0.0.1 that answers each endpoint with what the test gives it and records the
 * requests; it points Appconstant.Url and Url1 … Url7 at /siteN/ on itself. Also waits on the main
 * looper for Volley's answers, and reads what a screen shows: a view's text, a pie chart's labels.
 */
final class TestServer implements AutoCloseable {
    private final HttpServer server;
    private final Map<String, Function<String, String>> answers = new ConcurrentHashMap<>();
    private final List<String> requests = new CopyOnWriteArrayList<>();
    private final Map<String, Integer> statuses = new ConcurrentHashMap<>();

    TestServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String uri = exchange.getRequestURI().toString();
            requests.add(uri);
            String path = exchange.getRequestURI().getPath();
            String endpoint = path.substring(path.lastIndexOf('/') + 1);
            Function<String, String> answer = answers.get(endpoint);
            byte[] body = (answer == null ? "{\"code\":\"404\"}" : answer.apply(uri)).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(statuses.getOrDefault(endpoint, 200), body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/site";
        Appconstant.Url = base + "4/";
        Appconstant.Url1 = base + "1/";
        Appconstant.Url2 = base + "2/";
        Appconstant.Url3 = base + "3/";
        Appconstant.Url4 = base + "4/";
        Appconstant.Url5 = base + "5/";
        Appconstant.Url6 = base + "6/";
        Appconstant.Url7 = base + "7/";
    }

    /** Answers {@code endpoint} (e.g. "Login.php") with {@code body}. */
    TestServer answer(String endpoint, String body) {
        return answer(endpoint, uri -> body);
    }

    /** Answers {@code endpoint} with what {@code answer} makes of the request's path and query. */
    TestServer answer(String endpoint, Function<String, String> answer) {
        answers.put(endpoint, answer);
        return this;
    }

    /** Answers {@code endpoint} with HTTP 401, which Volley hands to the request's retry policy. */
    TestServer refuse(String endpoint) {
        statuses.put(endpoint, 401);
        return this;
    }

    /** Waits for the screen's "Please try again!" and checks that {@code endpoint} was asked once. */
    void awaitOneRefusal(String endpoint) {
        await(() -> "Please try again!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, requests(endpoint).size());
    }

    /** Runs {@code run} with a default locale that writes decimals with a comma, as German does. */
    static void inGerman(Runnable run) {
        Locale old = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            run.run();
        } finally {
            Locale.setDefault(old);
        }
    }

    /** The requests so far whose path and query contain {@code part}. */
    List<String> requests(String part) {
        List<String> found = new ArrayList<>();
        for (String request : requests) {
            if (request.contains(part)) {
                found.add(request);
            }
        }
        return found;
    }

    /** Runs the main looper, frames included, until {@code done} holds, for at most ten seconds. */
    static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (done.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
        fail("timed out waiting on the main looper");
    }

    /** Gives Volley time to send anything it was going to, then runs the main looper. */
    static void settle() throws InterruptedException {
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text the screen shows in view {@code id}. */
    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The slice labels that the one pie chart in {@code chart} draws. */
    static List<String> pieLabels(RelativeLayout chart) {
        assertEquals(1, chart.getChildCount());
        View pie = chart.getChildAt(0);
        assertTrue(pie instanceof GraphicalView);
        pie.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        pie.layout(0, 0, 600, 600);
        Canvas canvas = new Canvas(Bitmap.createBitmap(600, 600, Bitmap.Config.ARGB_8888));
        pie.draw(canvas);
        ShadowCanvas drawn = shadowOf(canvas);
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < drawn.getTextHistoryCount(); i++) {
            labels.add(drawn.getDrawnTextEvent(i).text);
        }
        return labels;
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
