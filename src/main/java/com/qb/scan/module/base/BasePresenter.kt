/*
 * Holds a nullable view that onAttach sets and onDetach clears.
 */
package com.qb.scan.module.base

abstract class BasePresenter<V> {

    var view: V? = null

    fun onAttach(view: V) {
        this.view = view
    }

    fun onDetach() {
        view = null
    }
}
