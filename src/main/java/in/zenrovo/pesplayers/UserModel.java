/*
 * Sends a JSON array as the string body of a POST to the addDetails.php endpoint under
 * PesUtils.baseUrl, using HttpHandler.postStream. It returns the response text, or null if the
 * call throws.
 */
package in.zenrovo.pesplayers;

import org.json.JSONArray;

public class UserModel {
    public static String addUser(JSONArray postBodyJSON) {
        String url = PesUtils.baseUrl+"/pesData/addDetails.php";
        String response = null;

        try {
            response = HttpHandler.postStream(url, postBodyJSON.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return response;

    }
}
