/*
 * Turns a JSON body into an ApiResponse, flattening the data object into string values; a missing
 * code or a malformed body throws.
 */
package app.platform

import app.network.ApiResponse
import org.json.JSONObject

object PlatformParser {

    fun parse(body: String): ApiResponse<Map<String, String>> {
        val obj = JSONObject(body)
        val data = obj.optJSONObject("data")
        return ApiResponse(
            code = obj.getInt("code"),
            msg = obj.optString("msg", null),
            data = data?.keys()?.asSequence()?.associateWith { data.optString(it) }
        )
    }
}
