/*
 * Abstracts the Rx schedulers so an implementation chooses each thread.
 */
package tj.somon.somontj.model.system

import io.reactivex.Scheduler

interface SchedulersProvider {
    fun ui(): Scheduler
    fun computation(): Scheduler
    fun trampoline(): Scheduler
    fun newThread(): Scheduler
    fun io(): Scheduler
}
