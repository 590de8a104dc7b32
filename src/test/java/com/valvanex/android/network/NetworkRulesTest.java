/*
 * Checks the network layer that the injected web services run on, against a local HTTP server
 * started on loopback for each test. The server records each request as "METHOD URI BODY" in
 * `received` and replies with whatever `answer` and `status` hold at that moment; `hold` makes it
 * stall until `release` opens. Tests call a service, wait for the `Recorder` listener to receive a
 * response, and then inspect both the response and what the server recorded. `backend.url` is set
 * before every test and cleared after it, and one test repoints it at a closed port.
 */
package com.valvanex.android.network;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.valvanex.android.AppHost;
import com.valvanex.android.application.settings.PreferencesManager;
import com.valvanex.android.application.tasks.AbstractLTaskResultListener;
import com.valvanex.android.domains.classes.data.ClassicLoginData;
import com.valvanex.android.domains.classes.data.ReferralCustomerTokenableData;
import com.valvanex.android.domains.classes.data.ReferralParentCodeData;
import com.valvanex.android.domains.classes.results.LoggedUserResult;
import com.valvanex.android.domains.classes.results.ReferralAccountDetailsResult;
import com.valvanex.android.domains.classes.results.ReferralDefaultResult;
import com.valvanex.android.domains.classes.users.LoggedUser;
import com.valvanex.android.domains.interfaces.referrals.IReferralService;
import com.valvanex.android.domains.interfaces.users.IUserManager;
import com.valvanex.android.domains.interfaces.users.IUserService;
import com.zaltarix.libraries.foundation.classes.dependencies.DependencyInjectorHelper;
import com.zaltarix.libraries.foundation.classes.tasks.TaskResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Rules of the network layer under the app's web services (injected as the booted Application
 * binds them), against a tiny local server that records what arrives and answers as told.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkRulesTest {

    /**
     * Written on the server's handler thread and read on the test thread, hence a copy-on-write
     * list; the index of each entry is the order in which requests arrived.
     */
    private final List<String> received = new CopyOnWriteArrayList<>();
    /**
     * Held handlers wait on this latch; it opens only once per test, so after it is released a
     * held request stalls no more.
     */
    private final CountDownLatch release = new CountDownLatch(1);
    private HttpServer server;
    private String answer = "{}";
    private int status = 200;
    private boolean hold;

    /**
     * Booting the Robolectric application first lets the service bindings be injected; port 0 lets
     * the system pick a free port, and the URL is built from whichever port was picked.
     */
    @Before
    public void startServer() throws IOException {
        RuntimeEnvironment.getApplication();
        this.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 10);
        this.server.createContext("/", this::serve);
        this.server.start();
        System.setProperty("backend.url", "http://127.0.0.1:" + this.server.getAddress().getPort());
    }

    @After
    public void stopServer() {
        // Opening the latch before stopping frees any handler thread still held, so it does not
        // wait out its ten seconds.
        this.release.countDown();
        this.server.stop(0);
        System.clearProperty("backend.url");
    }

    /**
     * The body is read in full before the reply is sent, so the recorded line holds the whole
     * request payload.
     */
    private void serve(HttpExchange exchange) throws IOException {
        byte[] body = exchange.getRequestBody().readAllBytes();
        this.received.add(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " " + new String(body, StandardCharsets.UTF_8));
        if (this.hold) {
            try {
                // Waits at most ten seconds, so a held request still gets an answer if the test
                // never releases it.
                this.release.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                // Restores the interrupt flag that catching the exception cleared.
                Thread.currentThread().interrupt();
            }
        }
        byte[] out = this.answer.getBytes(StandardCharsets.UTF_8);
        try {
            exchange.sendResponseHeaders(this.status, out.length);
            try (OutputStream stream = exchange.getResponseBody()) {
                stream.write(out);
            }
        } catch (IOException e) {
            // The client went away (cancelled).
        }
        exchange.close();
    }

    /**
     * Each call waits for its response before the next one starts, so `received` entries 0, 1 and
     * 2 belong to the GET, the PUT and the POST in that order.
     */
    @Test
    public void requestsAreEncodedAndPlaceholdersFilled() {
        IReferralService referrals = DependencyInjectorHelper.inject(IReferralService.class);
        this.answer = "{\"id\": 12, \"code\": \"AB12\", \"isReferralCodeSet\": false}";
        ReferralCustomerTokenableData customer = new ReferralCustomerTokenableData();
        customer.setCustomerId(12);
        customer.setSecuredToken("tok");
        Recorder<ReferralAccountDetailsResult> account = new Recorder<>();
        referrals.getReferralAccount(customer, account);
        assertTrue(AppHost.waitFor(() -> account.response != null, 10000));
        assertEquals("AB12", account.response.getResult().getCode());
        String get = this.received.get(0);
        // The customer id 12 appears both in the path and in the query, alongside the token, the
        // platform and excludeTax=true while tax-inclusive prices are not preferred.
        assertTrue(get, get.startsWith("GET /referral/rest/customer/12/referralAccount?"));
        assertTrue(get, get.contains("securedToken=tok") && get.contains("customerId=12") && get.contains("platform=android")
                && get.contains("excludeTax=true"));

        // Prices with tax and fees are asked for with excludeTax=false.
        PreferencesManager.getSharedInstance().setPreferredIncludingTaxAndFees(true);
        this.answer = "{\"status\": true}";
        ReferralParentCodeData parent = new ReferralParentCodeData();
        parent.setCustomerId(12);
        parent.setSecuredToken("tok");
        parent.setCode("MXY 9");
        Recorder<ReferralDefaultResult> code = new Recorder<>();
        referrals.setReferralParentCode(parent, code);
        assertTrue(AppHost.waitFor(() -> code.response != null, 10000));
        assertEquals(Boolean.TRUE, code.response.getResult().getStatus());
        String put = this.received.get(1);
        assertTrue(put, put.startsWith("PUT /referral/rest/customer/12/referralAccount/code?"));
        // The space in "MXY 9" may be encoded as %20 or as +, so either form is accepted; the same
        // data also travels as the JSON body.
        assertTrue(put, (put.contains("code=MXY%209") || put.contains("code=MXY+9")) && put.contains("excludeTax=false"));
        assertTrue(put, put.contains("\"customerId\":12") && put.contains("\"code\":\"MXY 9\""));

        // A non-ASCII email round-trips through the request body and the parsed response, so both
        // directions must use UTF-8.
        this.answer = "{\"userId\": 5, \"securedToken\": \"t5\", \"email\": \"é@example.com\"}";
        ClassicLoginData login = new ClassicLoginData();
        login.setEmail("é@example.com");
        login.setPassword("pw");
        Recorder<LoggedUserResult> user = new Recorder<>();
        DependencyInjectorHelper.inject(IUserService.class).classicLogin(login, user);
        assertTrue(AppHost.waitFor(() -> user.response != null, 10000));
        assertEquals("é@example.com", user.response.getResult().getUser().getEmail());
        String post = this.received.get(2);
        assertTrue(post, post.startsWith("POST /hotelapp/login?") && post.contains("\"email\":\"é@example.com\"")
                && post.contains("\"password\":\"pw\""));
    }

    @Test
    public void httpErrorsUnreachableHostsAndExpiredTokensReachTheListener() throws IOException {
        IUserManager users = DependencyInjectorHelper.inject(IUserManager.class);
        IUserService service = DependencyInjectorHelper.inject(IUserService.class);
        ClassicLoginData login = new ClassicLoginData();
        login.setEmail("a@example.com");
        login.setPassword("pw");

        // A 500 reply reaches the listener with an exception and no result.
        this.status = 500;
        Recorder<LoggedUserResult> failed = new Recorder<>();
        service.classicLogin(login, failed);
        assertTrue(AppHost.waitFor(() -> failed.response != null, 10000));
        assertNotNull(failed.response.getException());
        assertNull(failed.response.getResult());

        int closedPort;
        // The socket is closed as the try block ends, leaving a port where nothing is expected to
        // listen, so the connection fails with an IOException.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        System.setProperty("backend.url", "http://127.0.0.1:" + closedPort);
        Recorder<LoggedUserResult> unreachable = new Recorder<>();
        service.classicLogin(login, unreachable);
        assertTrue(AppHost.waitFor(() -> unreachable.response != null, 10000));
        assertTrue(unreachable.response.getException() instanceof IOException);

        // An expired token (13) in any answer signs the user out through the app's listener.
        System.setProperty("backend.url", "http://127.0.0.1:" + this.server.getAddress().getPort());
        // A connected user has to exist first, so that clearing it proves the sign-out happened.
        LoggedUser user = new LoggedUser();
        user.setEmail("a@example.com");
        users.setConnectedUser(user);
        this.status = 200;
        this.answer = "{\"exceptionCode\": 13, \"exceptionMessage\": \"Expired\"}";
        Recorder<LoggedUserResult> expired = new Recorder<>();
        service.classicLogin(login, expired);
        assertTrue(AppHost.waitFor(() -> expired.response != null, 10000));
        // The expired-token code arrives with status 200 and is still delivered as the result; the
        // connected user is cleared as well.
        assertEquals(13, expired.response.getResult().getCode().intValue());
        assertNull(users.getConnectedUser());
    }

    @Test
    public void aCancelledRequestNeverCallsBack() {
        this.hold = true;
        IReferralService referrals = DependencyInjectorHelper.inject(IReferralService.class);
        ReferralCustomerTokenableData customer = new ReferralCustomerTokenableData();
        customer.setCustomerId(3);
        Recorder<ReferralAccountDetailsResult> first = new Recorder<>();
        referrals.getReferralAccount(customer, first);
        // Waiting until the server has recorded the request ensures it is in flight, and still
        // held, when it is cancelled.
        assertTrue(AppHost.waitFor(() -> this.received.size() == 1, 10000));
        assertTrue(referrals.isStarted());
        referrals.cancel();
        assertFalse(referrals.isStarted());
        // The held first request is released only after the cancel, so any answer it gets comes
        // too late to reach `first`.
        this.release.countDown();

        // Calling the same operation again replaces the running request: only the second answers.
        this.hold = false;
        Recorder<ReferralAccountDetailsResult> second = new Recorder<>();
        referrals.getReferralAccount(customer, second);
        assertTrue(AppHost.waitFor(() -> second.response != null, 10000));
        // Allows time for a stray callback to the first listener before asserting that none came.
        AppHost.settle(500);
        assertNull(first.response);
    }

    /**
     * Keeps the response the app's base listener was given.
     */
    private static final class Recorder<T> extends AbstractLTaskResultListener<T> {

        /**
         * Volatile because the response is set on the callback thread and polled from the test
         * thread.
         */
        private volatile TaskResponse<T> response;

        @Override
        public void onResult(TaskResponse<T> aResponse) {
            // Calling super first lets the base listener's own handling run, which the
            // expired-token test relies on to clear the user.
            super.onResult(aResponse);
            this.response = aResponse;
        }
    }
}
