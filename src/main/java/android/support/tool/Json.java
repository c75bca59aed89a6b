package android.support.tool;

import android.support.custom.ext;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A JSON object read by key. A missing key reads as "", 0, false, an empty object or an empty
 * list, so chains of reads never meet null. toString() gives the JSON text back.
 */
public class Json {
    private final JSONObject object;

    private Json(JSONObject object) {
        this.object = object == null ? new JSONObject() : object;
    }

    /** Parses JSON object text; text that is no JSON object gives an empty Json. */
    public static Json load(String text) {
        try {
            return new Json(new JSONObject(text));
        } catch (JSONException | NullPointerException e) {
            ext.error("Json.load: " + e.getMessage());
            return new Json(null);
        }
    }

    /** The value as text; a nested object or list comes back as its JSON text. */
    public String s(String key) {
        return object.isNull(key) ? "" : object.optString(key, "");
    }

    public int i(String key) {
        return object.optInt(key, 0);
    }

    public float f(String key) {
        return (float) object.optDouble(key, 0);
    }

    public double d(String key) {
        return object.optDouble(key, 0);
    }

    public boolean b(String key) {
        return object.optBoolean(key, false);
    }

    public Json j(String key) {
        return new Json(object.optJSONObject(key));
    }

    public ArrayList<String> getStringList(String key) {
        ArrayList<String> list = new ArrayList<>();
        JSONArray array = object.optJSONArray(key);
        for (int n = 0; array != null && n < array.length(); n++) list.add(array.optString(n));
        return list;
    }

    /** The objects of the list under key; entries that are no object are skipped. */
    public ArrayList<Json> getJsonList(String key) {
        ArrayList<Json> list = new ArrayList<>();
        JSONArray array = object.optJSONArray(key);
        for (int n = 0; array != null && n < array.length(); n++) {
            JSONObject item = array.optJSONObject(n);
            if (item != null) list.add(new Json(item));
        }
        return list;
    }

    @Override
    public String toString() {
        return object.toString();
    }
}
