/*
 * Routes lifecycle events to CvPresenter methods: ON_CREATE to onInitialize, ON_START to onAttach,
 * ON_STOP to onDetach and ON_DESTROY to destroy. When a logger is given, each call goes ahead only
 * if approveCall agrees, and calls run without any check when there is no logger. Any other event
 * does nothing.
 */
package tj.somon.somontj.ui.detail.cv;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class CvPresenter_LifecycleAdapter implements GeneratedAdapter {

    final CvPresenter mReceiver;

    CvPresenter_LifecycleAdapter(CvPresenter receiver) {
        this.mReceiver = receiver;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        // Nothing is mapped to ON_ANY, so the pass made for any-event observers returns at once.
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_START) {
            if (!hasLogger || logger.approveCall("onAttach", 1)) {
                mReceiver.onAttach();
            }
            return;
        }
        if (event == Lifecycle.Event.ON_STOP) {
            if (!hasLogger || logger.approveCall("onDetach", 1)) {
                mReceiver.onDetach();
            }
            return;
        }
        if (event == Lifecycle.Event.ON_CREATE) {
            if (!hasLogger || logger.approveCall("onInitialize", 1)) {
                mReceiver.onInitialize();
            }
            return;
        }
        if (event == Lifecycle.Event.ON_DESTROY) {
            if (!hasLogger || logger.approveCall("destroy", 1)) {
                mReceiver.destroy();
            }
            return;
        }
    }
}
