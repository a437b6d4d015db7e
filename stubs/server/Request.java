package server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the stand-in for the app's backend: one API request, its query and form fields, uploaded
 * files and the signed-in account its token header names (null when none).
 */
public class Request {

    public final String method;
    /** the ServiceAPI path, e.g. "appUser/login" */
    public final String path;
    public final Map<String, String> params = new HashMap<>();
    /** uploaded files: field name to {file name, bytes} (the last one of that name) */
    public final Map<String, Upload> files = new HashMap<>();
    /** every uploaded file, in the order sent (several may share a field name) */
    public final List<Upload> uploads = new ArrayList<>();
    public final String token;

    public static class Upload {
        public final String fileName;
        public final byte[] bytes;

        Upload(String fileName, byte[] bytes) {
            this.fileName = fileName;
            this.bytes = bytes;
        }
    }

    Request(String method, String path, String token) {
        this.method = method;
        this.path = path;
        this.token = token;
    }

    /** the field's value, or null when it is absent or empty */
    public String param(String name) {
        String value = params.get(name);
        return value == null || value.isEmpty() ? null : value;
    }

    public int intParam(String name, int defaultValue) {
        String value = param(name);
        if (value == null) {
            return defaultValue;
        }
        try {
            return (int) Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
