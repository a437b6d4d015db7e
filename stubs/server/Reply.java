package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

/**
 * Part of the stand-in for the app's backend: the answer envelopes the app's beans read
 * (BaseSingleResult, BaseListResult with ResultListObject, BaseLisResult). Success is code 1.
 */
public class Reply {

    /** thrown by a route to answer an error code, e.g. 403 for a call that needs a signed-in user */
    public static class Failure extends RuntimeException {
        final int code;

        public Failure(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    public static JsonObject fail(int code, String msg) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code);
        reply.addProperty("msg", msg);
        reply.addProperty("currTime", System.currentTimeMillis());
        return reply;
    }

    /** BaseSingleResult / BaseResult: code 1 with result (null allowed) */
    public static JsonObject single(Object result) {
        JsonObject reply = fail(1, "success");
        reply.add("result", BackendServer.GSON.toJsonTree(result));
        return reply;
    }

    /** BaseLisResult: code 1 with the whole list */
    public static JsonObject lis(List<JsonObject> items) {
        return single(Store.array(items));
    }

    /** BaseLisResult: code 1 with one page of the list (pageNumber or pageNum, pageSize) */
    public static JsonObject lisPage(List<JsonObject> items, Request req) {
        return single(Store.array(slice(items, pageNumber(req), pageSize(req))));
    }

    /** BaseSingleResult<List>: code 1 with one page of the list */
    public static JsonObject singlePage(List<JsonObject> items, Request req) {
        return lisPage(items, req);
    }

    /** BaseListResult: code 1 with one page of the list inside a ResultListObject */
    public static JsonObject page(List<JsonObject> items, Request req) {
        int number = pageNumber(req);
        int size = pageSize(req);
        JsonObject result = new JsonObject();
        result.add("list", Store.array(slice(items, number, size)));
        result.addProperty("pageNumber", number);
        result.addProperty("pageSize", size);
        result.addProperty("totalRow", items.size());
        result.addProperty("totalPage", (items.size() + size - 1) / size);
        result.addProperty("currentResult", 1);
        result.addProperty("currentTime", System.currentTimeMillis());
        return single(result);
    }

    static int pageNumber(Request req) {
        int number = req.intParam("pageNumber", req.intParam("pageNum", req.intParam("page", 1)));
        return Math.max(number, 1);
    }

    static int pageSize(Request req) {
        int size = req.intParam("pageSize", 10);
        return size > 0 ? size : 10;
    }

    static List<JsonObject> slice(List<JsonObject> items, int number, int size) {
        int from = Math.min((number - 1) * size, items.size());
        return items.subList(from, Math.min(from + size, items.size()));
    }

    /** the signed-in account the request's token names, else a 403 answer */
    public static JsonObject account(Request req, Store store) {
        JsonObject account = req.token == null ? null : store.sessions.get(req.token);
        if (account == null) {
            throw new Failure(403, "请先登录");
        }
        return account;
    }

    /** a copy of the array with each element as a JSON object */
    static JsonArray copy(JsonElement array) {
        return array.deepCopy().getAsJsonArray();
    }
}
