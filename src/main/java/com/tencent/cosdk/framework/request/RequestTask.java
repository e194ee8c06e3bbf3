/*
 * Subclasses supply only the path and an empty response object. RequestManager posts run to the
 * background looper, which does the whole round trip and then calls the handler on that same
 * thread; setRequestTag must be called before the task runs for the tag to reach the response.
 */
package com.tencent.cosdk.framework.request;

import com.tencent.cosdk.framework.COSDKSystem;
import com.tencent.cosdk.framework.config.ConfigManager;
import com.tencent.cosdk.framework.consts.eFlag;
import com.tencent.cosdk.libware.tools.Logger;

import org.json.JSONObject;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

/**
 * One platform request: the request's public fields are POSTed as JSON to the GLOBAL_SERVER_URL
 * setting plus the task's path, and the JSON reply fills the response's public fields of the same
 * names. A request that fails on the way gives a FAIL response; either way the response, with the
 * task's request tag, goes to the handler.
 */
public abstract class RequestTask<T extends BaseResponse> implements Runnable {
    private static final int TIMEOUT_MS = 10000;
    private final Object mRequest;
    private final ResponseHandler<T> mHandler;
    private Object mRequestTag;

    protected RequestTask(Object request, ResponseHandler<T> handler) {
        mRequest = request;
        mHandler = handler;
    }

    protected abstract String getPath();

    protected abstract T newResponse();

    public void setRequestTag(Object requestTag) {
        mRequestTag = requestTag;
    }

    @Override
    public void run() {
        T response = newResponse();
        try {
            JSONObject body = new JSONObject();
            // getFields lists public fields, inherited ones included; a null field adds no key, so
            // it is not sent.
            for (Field f : mRequest.getClass().getFields()) {
                body.put(f.getName(), f.get(mRequest));
            }
            // A missing GLOBAL_SERVER_URL reads as null, giving a text like null/auth/token that
            // fails to parse as a URL, so the response ends as FAIL.
            String url = ConfigManager.readValueByKey(COSDKSystem.getInstance().getActivity(),
                    "GLOBAL_SERVER_URL") + getPath();
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(TIMEOUT_MS);
            conn.setReadTimeout(TIMEOUT_MS);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/json");
            conn.setDoOutput(true);
            try (OutputStream out = conn.getOutputStream()) {
                out.write(body.toString().getBytes("UTF-8"));
            }
            JSONObject reply;
            try (InputStream in = conn.getInputStream()) {
                // The \A delimiter makes next() return the whole body at once; an empty body
                // throws, as does getInputStream on an HTTP error status, and both end in FAIL.
                reply = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
            } finally {
                conn.disconnect();
            }
            // Only keys the reply holds are set, so a reply with no ret key keeps BaseResponse's
            // FAIL; a value of the wrong type makes set throw, which turns the response into FAIL.
            for (Field f : response.getClass().getFields()) {
                if (reply.has(f.getName())) {
                    f.set(response, reply.get(f.getName()));
                }
            }
        } catch (Exception e) {
            Logger.e("request " + getPath() + " failed:" + e);
            response.ret = eFlag.FAIL;
            response.msg = "request failed:" + e;
        }
        // Set after the fill, so a requestTag key in the reply cannot replace the caller's tag.
        response.requestTag = mRequestTag;
        mHandler.onResponse(response);
    }
}
