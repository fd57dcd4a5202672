/*
 * Fetches pages and JSON from the network. The screens call it on the main thread, where Android
 * refuses network access, so each fetch runs on a thread of its own and the caller waits for it.
 * get fetches a URL and returns its body, get_object returns a URL's JSON object (null when the
 * body is no JSON object), and run fetches a page sending one server's headers. A connection that
 * fails, or an answer other than 2xx, throws IOException, which the callers catch.
 *
 * A headers string lists one server's headers as "Name: value" pairs separated by "|", e.g.
 * "Referer: http://example.org/|User-Agent: WorldTV". A channel's Headers field holds one such
 * string per server, separated by commas, so its headers can't be separated by commas.
 */
package com.renrevan.worldtv.Libs;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

public class GetSource {

    public JSONObject get_object(String url) throws IOException {
        try {
            return new JSONObject(get(url));
        } catch (JSONException e) {
            return null;
        }
    }

    public String get(String url) throws IOException {
        return run(url, "", "");
    }

    /**
     * postData, when not empty, goes as the body of a POST; otherwise the page is fetched with GET.
     */
    public String run(final String url, final String headers, final String postData) throws IOException {
        FutureTask<String> fetch = new FutureTask<>(new Callable<String>() {
            @Override
            public String call() throws IOException {
                return fetch(url, headers, postData);
            }
        });
        new Thread(fetch).start();
        try {
            return fetch.get();
        } catch (ExecutionException e) {
            throw e.getCause() instanceof IOException ? (IOException) e.getCause() : new IOException(e.getCause());
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new InterruptedIOException();
        }
    }

    private String fetch(String url, String headers, String postData) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            for (String header : headers.split("\\|")) {
                int colon = header.indexOf(':');
                if (colon > 0) {
                    connection.setRequestProperty(header.substring(0, colon).trim(), header.substring(colon + 1).trim());
                }
            }
            if (postData.length() > 0) {
                connection.setDoOutput(true);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(postData.getBytes("UTF-8"));
                }
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    body.write(buffer, 0, read);
                }
                return body.toString("UTF-8");
            }
        } finally {
            connection.disconnect();
        }
    }
}
