/*
 * Observer base that ignores the subscription handle and only logs errors; subclasses supply
 * onNext and onComplete.
 */
package com.qb.scan.module.base

import android.util.Log
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable

abstract class BaseObserver<T : Any> : Observer<T> {

    override fun onSubscribe(d: Disposable) {}

    override fun onError(e: Throwable) {
        Log.e("BaseObserver", "Request failed", e)
    }
}
