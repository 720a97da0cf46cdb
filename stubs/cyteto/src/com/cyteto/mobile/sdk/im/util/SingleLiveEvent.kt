// Stand-in for the cyteto IM SDK's SingleLiveEvent: a LiveData whose each value reaches observers once
// (a one-off event such as "close screen"), not again after a configuration change.
package com.cyteto.mobile.sdk.im.util

import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

open class SingleLiveEvent<T> : MutableLiveData<T>() {

    private val pending = AtomicBoolean(false)
    private val wrappers = HashMap<Observer<in T>, Observer<T>>()

    private fun wrap(observer: Observer<in T>) = wrappers.getOrPut(observer) {
        Observer { value -> if (pending.compareAndSet(true, false)) observer.onChanged(value) }
    }

    @MainThread
    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        super.observe(owner, wrap(observer))
    }

    @MainThread
    override fun observeForever(observer: Observer<in T>) {
        super.observeForever(wrap(observer))
    }

    @MainThread
    override fun removeObserver(observer: Observer<in T>) {
        val wrapper: Observer<in T> = wrappers.remove(observer) ?: observer
        super.removeObserver(wrapper)
    }

    @MainThread
    override fun setValue(value: T?) {
        pending.set(true)
        super.setValue(value)
    }

    /** Sends an event without a value. */
    @MainThread
    fun call() {
        value = null
    }
}
