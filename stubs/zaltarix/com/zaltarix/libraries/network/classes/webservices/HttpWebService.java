// Stand-in for the maker's library com.zaltarix.libraries (network): runs HTTP requests and parses the answers.
package com.zaltarix.libraries.network.classes.webservices;

import android.os.Handler;
import android.os.Looper;

import com.zaltarix.libraries.foundation.classes.tasks.TaskResponse;
import com.zaltarix.libraries.foundation.interfaces.parsers.IParser;
import com.zaltarix.libraries.foundation.interfaces.tasks.ITaskResultListener;
import com.zaltarix.libraries.network.classes.requests.HttpRequest;
import com.zaltarix.libraries.network.interfaces.webservices.IHttpWebService;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Sends its HttpRequest and hands the result to a listener. start() calls prepareRequest on the
 * calling thread, then on a background thread sends the request (again after a timeout, as often
 * as the request allows), checks for a 2xx status, parses the body with the IParser and passes
 * the parsed object through transformResult. The listener gets a TaskResponse with the result or
 * the exception on the UI thread. One request runs at a time: start() and cancel() drop the
 * running one, whose listener is then never called.
 */
public class HttpWebService<T> implements IHttpWebService<T> {

    /**
     * Requests run one after another in the order they were started, as background tasks do on
     * the platform's serial executor: a screen that starts two requests gets the first one's
     * answer first (hotel details merge the details before the availabilities).
     */
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(1, new ThreadFactory() {
        @Override
        public Thread newThread(Runnable aRunnable) {
            Thread thread = new Thread(aRunnable, "HttpWebService");
            thread.setDaemon(true);
            return thread;
        }
    });

    private HttpRequest request;
    private IParser parser;
    private volatile Call currentCall;

    public HttpWebService() {
    }

    public void setParser(IParser aParser) {
        this.parser = aParser;
    }

    @Override
    public void setRequest(HttpRequest aRequest) {
        this.request = aRequest;
    }

    /**
     * Hook run by start() on the request before it is sent. Subclasses add parameters or headers
     * here and call super.
     */
    protected void prepareRequest(HttpRequest aRequest) {
    }

    /**
     * Turns the parser's output into the listener's result; run on the background thread. The
     * base returns the parsed object itself.
     */
    protected Object transformResult(Object aParsedObject) throws Exception {
        return aParsedObject;
    }

    @Override
    public void start(final ITaskResultListener<T> aResultListener) {
        this.cancel();
        final Call call = new Call();
        this.currentCall = call;
        final HttpRequest startedRequest = this.request;
        final IParser startedParser = this.parser;
        try {
            this.prepareRequest(startedRequest);
        } catch (Exception e) {
            this.deliver(call, aResultListener, new TaskResponse<T>(e));
            return;
        }
        HttpWebService.EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                TaskResponse<T> response = HttpWebService.this.perform(call, startedRequest, startedParser);
                HttpWebService.this.deliver(call, aResultListener, response);
            }
        });
    }

    @Override
    public void cancel() {
        final Call call = this.currentCall;
        this.currentCall = null;
        if (call != null) {
            call.cancelled = true;
            final HttpURLConnection connection = call.connection;
            if (connection != null) {
                // Closing the socket is network work: it is done off the calling thread, and not
                // behind the running request in the serial queue.
                Thread closer = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        connection.disconnect();
                    }
                }, "HttpWebService-cancel");
                closer.setDaemon(true);
                closer.start();
            }
        }
    }

    @Override
    public boolean isStarted() {
        return this.currentCall != null;
    }

    @SuppressWarnings("unchecked")
    private TaskResponse<T> perform(Call aCall, HttpRequest aRequest, IParser aParser) {
        try {
            byte[] body = this.download(aCall, aRequest);
            Object parsed = null;
            if (aParser != null) {
                parsed = aParser.parse(new ByteArrayInputStream(body));
            }
            T result = (T) this.transformResult(parsed);
            return new TaskResponse<T>(result);
        } catch (Exception e) {
            return new TaskResponse<T>(e);
        }
    }

    private byte[] download(Call aCall, HttpRequest aRequest) throws IOException {
        int attempt = 0;
        while (true) {
            try {
                return this.downloadOnce(aCall, aRequest);
            } catch (SocketTimeoutException e) {
                if (aCall.cancelled || attempt >= aRequest.getRetriesOnTimeout()) {
                    throw e;
                }
                attempt++;
            }
        }
    }

    private byte[] downloadOnce(Call aCall, HttpRequest aRequest) throws IOException {
        if (aCall.cancelled) {
            throw new IOException("Request cancelled: " + aRequest);
        }
        HttpURLConnection connection = aRequest.openConnection();
        aCall.connection = connection;
        try {
            int status = connection.getResponseCode();
            InputStream inputStream = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
            byte[] body = new byte[0];
            if (inputStream != null) {
                try {
                    body = inputStream.readAllBytes();
                } finally {
                    inputStream.close();
                }
            }
            if (status < 200 || status >= 300) {
                throw new IOException("HTTP " + status + " " + connection.getResponseMessage() + " for " + aRequest);
            }
            return body;
        } finally {
            connection.disconnect();
        }
    }

    private void deliver(final Call aCall, final ITaskResultListener<T> aResultListener, final TaskResponse<T> aResponse) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (aCall.cancelled || HttpWebService.this.currentCall != aCall) {
                    return;
                }
                HttpWebService.this.currentCall = null;
                if (aResultListener != null) {
                    aResultListener.onResult(aResponse);
                }
            }
        });
    }

    /**
     * One run of start(): its connection and whether it was cancelled.
     */
    private static class Call {

        private volatile boolean cancelled;
        private volatile HttpURLConnection connection;
    }
}
