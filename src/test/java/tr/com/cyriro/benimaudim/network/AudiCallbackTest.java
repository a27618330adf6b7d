/*
 * Runs real Retrofit calls through AudiCallback and checks how each outcome is reported. Success
 * hands over the body; a refusal carries the server's message; an empty message, an empty body or
 * an error status gives the unknown error; a refused connection and a silent server give the
 * connection and timeout errors; a cancelled call reports nothing. Recorder collects every
 * callback. outcome enqueues a call, waits, and asserts that exactly one callback came. apiAt
 * rebuilds the AudiAPI singleton for another address, and rawServer provides minimal socket
 * servers that answer fixed text or stay silent.
 */
package tr.com.cyriro.benimaudim.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.After;
import org.junit.Test;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import tr.com.cyriro.benimaudim.AppTestCase;
import tr.com.cyriro.benimaudim.R;
import tr.com.cyriro.benimaudim.bean.request.LoginWithPasswordRequestBean;
import tr.com.cyriro.benimaudim.bean.response.BaseResponseBean;
import tr.com.cyriro.benimaudim.bean.response.User;

public class AudiCallbackTest extends AppTestCase {

    private final List<ServerSocket> rawServers = new ArrayList<>();

    /**
     * Closing a server socket makes its accept() throw, which ends that server's thread and closes
     * the clients it kept open.
     */
    @After
    public void closeRawServers() throws IOException {
        for (ServerSocket socket : rawServers) {
            socket.close();
        }
    }

    @Test
    public void answersBecomeSuccessOrTheServersRefusalMessage() throws Exception {
        AudiAPI api = AudiAPI.getInstance(app);
        // A successful login yields the User body itself.
        assertEquals("Deniz", ((User) outcome(api.loginWithPassword(new LoginWithPasswordRequestBean(EMAIL, PASSWORD)))).getFirstName());
        // A refusal from the server yields its own message text.
        assertEquals("E-posta adresi veya şifre hatalı.", outcome(api.loginWithPassword(new LoginWithPasswordRequestBean(EMAIL, "Yanlis1"))));
    }

    @Test
    public void refusalsWithoutMessageEmptyBodiesAndErrorStatusesAreUnknownErrors() throws Exception {
        String unknown = app.getString(R.string.error_unknown);
        // A refusal whose Message is empty falls back to error_unknown.
        assertEquals(unknown, outcome(apiAt(rawServer("{\"Result\":{\"Success\":false,\"Message\":\"\"}}")).getBanners()));
        // A 200 reply with an empty body also ends as error_unknown.
        assertEquals(unknown, outcome(apiAt(rawServer("")).getBanners()));
        // The stub server under a path it does not serve, which the test expects to end as an
        // error status.
        assertEquals(unknown, outcome(apiAt(server.baseUrl().replace("/api/", "/none/")).getBanners()));
    }

    @Test
    public void aRefusedConnectionIsAConnectionErrorAndCancelledCallsReportNothing() throws Exception {
        // Binding port 0 and closing it again gives a local port that is known to have no
        // listener, so the connection is refused.
        ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        closed.close();
        assertEquals(app.getString(R.string.error_connection),
                outcome(apiAt("http://127.0.0.1:" + closed.getLocalPort() + "/api/").getBanners()));

        // This server never answers, so the call is still pending when it is cancelled.
        Call<?> call = apiAt(rawServer(null)).getBanners();
        Recorder recorder = enqueue(call);
        call.cancel();
        settle();
        // After settle(), no callback of either kind has been recorded for the cancelled call.
        assertTrue(recorder.got.isEmpty());
    }

    @Test
    public void aServerThatNeverAnswersIsATimeout() throws Exception {
        Recorder recorder = enqueue(apiAt(rawServer(null)).getBanners());
        // Up to three waits, ending as soon as something arrives, give the client's own timeout
        // longer to fire than a single wait would.
        for (int i = 0; i < 3 && recorder.got.isEmpty(); i++) {
            waitFor(() -> !recorder.got.isEmpty());
        }
        assertEquals(app.getString(R.string.error_timeout), recorder.got.get(0));
    }

    @Test
    public void theSessionTokenGoesWithTheCallsAfterLogin() throws Exception {
        User user = login();
        // getCustomerByToken returns the same user only if the session from login() is sent along
        // with the call.
        assertEquals(user.getGuid(), ((User) outcome(AudiAPI.getInstance(app).getCustomerByToken())).getGuid());
    }

    /**
     * Records the body on success or the message on failure, in arrival order, so tests can count
     * callbacks and inspect the first one.
     */
    private static class Recorder extends AudiCallback<BaseResponseBean> {
        final List<Object> got = new ArrayList<>();

        Recorder(Context context) {
            super(context);
        }

        @Override
        public void onSuccess(BaseResponseBean response) {
            got.add(response);
        }

        @Override
        public void onFailure(String errorMessage) {
            got.add(errorMessage);
        }
    }

    @SuppressWarnings("unchecked")
    private Recorder enqueue(Call<?> call) {
        Recorder recorder = new Recorder(app);
        ((Call<BaseResponseBean>) call).enqueue(recorder);
        return recorder;
    }

    /**
     * Asserting a single entry catches a callback that reports both failure and success, or
     * reports twice.
     */
    private Object outcome(Call<?> call) throws Exception {
        Recorder recorder = enqueue(call);
        waitFor(() -> !recorder.got.isEmpty());
        assertEquals(1, recorder.got.size());
        return recorder.got.get(0);
    }

    /** A fresh client pointed at another address: the address is read when AudiAPI is built. */
    private AudiAPI apiAt(String baseUrl) throws Exception {
        // getInstance would keep returning the existing client, so its static field is cleared to
        // force a new build that reads the property set next.
        Field instance = AudiAPI.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        System.setProperty(AudiAPI.BASE_URL_PROPERTY, baseUrl);
        return AudiAPI.getInstance(app);
    }

    /** Answers every request with HTTP 200 and the body, or never answers when it is null. */
    private String rawServer(final String body) throws IOException {
        // Port 0 lets the system pick a free port on the loopback address; that port is then
        // returned in the base URL.
        final ServerSocket socket = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
        rawServers.add(socket);
        Thread thread = new Thread(() -> {
            List<Socket> open = new ArrayList<>();
            try {
                while (true) {
                    Socket client = socket.accept();
                    open.add(client);
                    InputStream in = client.getInputStream();
                    // The last four bytes read are shifted into one int, so the loop stops at the
                    // blank line ending the request headers, or at end of stream.
                    for (int last = 0, b; last != 0x0d0a0d0a && (b = in.read()) >= 0; ) {
                        last = (last << 8) | b;
                    }
                    // With a null body the client is kept open and never written to, which is what
                    // the timeout and cancel tests rely on.
                    if (body != null) {
                        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
                        client.getOutputStream().write(("HTTP/1.1 200 OK\r\nContent-Type: application/json\r\nContent-Length: "
                                + bytes.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
                        client.getOutputStream().write(bytes);
                        client.close();
                    }
                }
            } catch (IOException closedAtEnd) {
                // Clients left open by the silent mode are closed here, once the server socket has
                // been closed.
                for (Socket client : open) {
                    try {
                        client.close();
                    } catch (IOException ignored) {
                        // Already gone.
                    }
                }
            }
        });
        // As a daemon, the thread cannot keep the JVM alive if a server is never closed.
        thread.setDaemon(true);
        thread.start();
        return "http://127.0.0.1:" + socket.getLocalPort() + "/api/";
    }
}
