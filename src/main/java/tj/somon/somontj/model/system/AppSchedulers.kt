/*
 * Maps each SchedulersProvider method to the matching standard RxJava or RxAndroid scheduler, so
 * callers choose threads through the interface.
 */
package tj.somon.somontj.model.system

import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class AppSchedulers : SchedulersProvider {

    /**
     * Work scheduled here runs on the Android main thread.
     */
    override fun ui(): Scheduler = AndroidSchedulers.mainThread()

    override fun computation(): Scheduler = Schedulers.computation()

    override fun trampoline(): Scheduler = Schedulers.trampoline()

    override fun newThread(): Scheduler = Schedulers.newThread()

    override fun io(): Scheduler = Schedulers.io()
}
