/*
 * Fetches the user, parses it and reports to a listener; with no schedulers, the request and the
 * callbacks run on the calling thread.
 */
package app.repository

import app.network.ApiHub
import app.platform.PlatformParser
import com.qb.scan.module.base.BaseNetListener
import com.qb.scan.module.home.model.bean.UserEntity

class UserRepository {

    fun fetchUser(listener: BaseNetListener<UserEntity>) {
        ApiHub.getInstance()
            .getApiService()
            .getUser()
            .map(PlatformParser::parse)
            .doFinally { listener.onComplete() }
            .subscribe({ response ->
                if (response.code == 0) {
                    // Code 0 means success; missing data gives null, and missing keys give null
                    // fields.
                    listener.onSuccess(response.data?.let { UserEntity(it["id"], it["nickname"]) })
                } else {
                    listener.onFailure(response.msg)
                }
            }, { listener.onError() })
    }
}
