/*
 * Handles the app information response by reading the body as JSON and passing it to
 * MainActivity.checkForceUpdate. Parse errors and network failures are only logged, so no
 * force-update check runs for them.
 */
package app.main

import android.util.Log
import com.google.gson.JsonSyntaxException
import java.io.IOException
import jp.co.dradano.app.brarilix.android.ui.main.MainActivity
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import org.json.JSONException
import org.json.JSONObject

internal class ResponseCallback(private val activity: MainActivity) : Callback {

    override fun onResponse(call: Call, response: Response) {
        // JSONデータを取得
        response.body?.use { body ->
            val requestBody = body.string()
            Log.d("MainActivity", requestBody)

            try {
                // Throws JSONException when the text is not a JSON object, which is caught below.
                val json = JSONObject(requestBody)
                Log.d("MainActivity", json.toString())
                MainActivity.checkForceUpdate(activity, json)
            } catch (ex: JsonSyntaxException) {
                Log.e("MainActivity", "Failed to parse JSON", ex)
            } catch (ex: JSONException) {
                Log.e("MainActivity", "Failed to parse JSON", ex)
            }

        }
    }

    override fun onFailure(call: Call, e: IOException) {
        // エラー処理
        Log.e("MainActivity", "Failed to fetch app information", e)
    }
}
