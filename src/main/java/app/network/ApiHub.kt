/*
 * Singleton holding one ApiService; its base URL is read once from the api.url system property.
 */
package app.network

class ApiHub private constructor() {

    private val apiService = ApiService(System.getProperty("api.url", "http://localhost:8080/"))

    fun getApiService() = apiService

    companion object {
        private val instance = ApiHub()

        fun getInstance() = instance
    }
}
