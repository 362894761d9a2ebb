/*
 * Request callbacks; UserRepository calls onComplete after whichever outcome fires.
 */
package com.qb.scan.module.base

abstract class BaseNetListener<T> {

    abstract fun onSuccess(entity: T?)

    abstract fun onError()

    abstract fun onComplete()

    abstract fun onFailure(message: String?)
}
