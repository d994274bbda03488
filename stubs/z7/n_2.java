/* Stand-in for an obfuscated outside JSON parser: it hands on to Gson. */
package z7;

import com.google.gson.Gson;

public class n_2 {
    public Object b(Class<?> type, String json) {
        return new Gson().fromJson(json, type);
    }
}
