/*
 * Returns the string under an answer's data key; a non-JSON answer such as "<html>" is caught and
 * gives null, just as a missing member does.
 */
package unnamed;

import org.json.JSONObject;

public final class PayPayloadUtils {

    /**
     * The order JSON inside the host's order answer (its "data" member), or null when there is none.
     */
    public static String unwrap(String response) {
        try {
            return new JSONObject(response).optString("data", null);
        } catch (Exception e) {
            return null;
        }
    }
}
