/*
 * Fetches a URL on a background thread through AsyncTask, parses the body as a JSON object and
 * hands the result with a status code to a listener on the main thread. doInBackground calls the
 * one- or two-argument HttpUtil.fetch depending on whether extraKey is empty, and onPostExecute
 * works out the code. The listener and extraKey must be set before execute(), because both are
 * read only after it starts.
 */
package app.bazi;

import android.os.AsyncTask;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonFetchTask extends AsyncTask<String, Void, JSONObject> {

    public interface OnResultListener {
        void onResult(JSONObject result, int retCode);
    }

    public JsonFetchTask.OnResultListener listener;
    public String extraKey = "";

    @Override
    public JSONObject doInBackground(String... urls) {
        // Only the first URL passed to execute() is fetched.
        String url = urls[0];
        JSONObject json = null;
        try {
            String result;
            if(extraKey.equals("")) {
                result = HttpUtil.fetch(url);
            }else {
                result = HttpUtil.fetch(url, extraKey);
            }
            if(result == null){
                return null;
            }
            json = new JSONObject(result);
        } catch (JSONException e) {
        }
        return json;
    }
    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public void onPostExecute(JSONObject result) {
        super.onPostExecute(result);
        if (this.listener != null) {
            // The code is 0 when fetching or parsing failed, the integer "ret" field when it is
            // present and readable, and 1 otherwise.
            int ret = 1;
            if(result == null){
                ret = 0;
            }else {
                if (result.has("ret")) {
                    try {
                        ret = result.getInt("ret");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            this.listener.onResult(result, ret);
        }
    }

    public void setListener(OnResultListener listener) {
        this.listener = listener;
    }

    public void setExtraKey(String extraKey) { this.extraKey = extraKey; }
}
