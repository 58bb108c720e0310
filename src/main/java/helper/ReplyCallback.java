package helper;

import android.content.Context;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A request's reply as the screens read it: JSON text with "Code", "message" and "data". It closes
 * the progress dialog, hands a "200" reply on, and toasts the message of any other code or the
 * failure.
 */
public abstract class ReplyCallback implements Callback<String> {
    protected final Context context;
    private final ProgressBarHelper progress;

    protected ReplyCallback(Context context, ProgressBarHelper progress) {
        this.context = context;
        this.progress = progress;
    }

    /** Handles a reply whose "Code" is "200". */
    protected abstract void onSuccess(JSONObject reply) throws Exception;

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        progress.dismiss();
        try {
            if (response.body() == null) {
                throw new JSONException("HTTP " + response.code());
            }
            JSONObject reply = new JSONObject(response.body());
            if (reply.optString("Code").equals("200")) {
                onSuccess(reply);
            } else {
                Toast.makeText(context, reply.optString("message"), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            onFailure(call, e);
        }
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        progress.dismiss();
        Toast.makeText(context, "Something went wrong: " + t.getMessage(), Toast.LENGTH_SHORT).show();
    }
}
