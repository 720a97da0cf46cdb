/*
 * Defines a message's text and display type, plus a notifier that pushes each message to whoever
 * subscribes.
 */
package tj.somon.somontj.model.system.message

import io.reactivex.subjects.PublishSubject
import io.reactivex.Observable
import javax.inject.Inject
import javax.inject.Singleton

enum class SystemMessageType { ALERT, TOAST, SNACK }

data class SystemMessage(val text: String, val type: SystemMessageType = SystemMessageType.ALERT)

/** App-wide channel of user-visible messages; the host activity shows what it emits. */
@Singleton
class SystemMessageNotifier @Inject constructor() {
    /**
     * A PublishSubject keeps nothing, so messages sent while no one is subscribed are lost.
     */
    private val relay = PublishSubject.create<SystemMessage>()

    val notifier: Observable<SystemMessage> = relay.hide()

    fun send(message: SystemMessage) = relay.onNext(message)

    /**
     * Plain text is sent as an ALERT, the default type.
     */
    fun send(message: String) = relay.onNext(SystemMessage(message))
}
