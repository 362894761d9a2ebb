/*
 * Lazily fetches fixed paths under the base URL as text; subscribing performs the blocking read,
 * and failures surface as stream errors.
 */
package app.network

import io.reactivex.rxjava3.core.Observable
import java.net.URL

class ApiService(private val baseUrl: String) {

    fun getAppConfig(): Observable<String> = get("app/config")

    fun getUser(): Observable<String> = get("user/info")

    private fun get(path: String) = Observable.fromCallable { URL(baseUrl + path).readText() }
}
