/*
 * Two entry points for one registration: server replies arrive whole as ActionMessage, while local
 * events carry only the code and an untyped object the receiver must cast.
 */
package core.network.dispatch;

import core.net.model.ActionMessage;

/**
 * Hears the backend's replies for the action codes it registered with ActionDispatcher, and the
 * local events posted under those codes.
 */
public interface ActionReceiveListener {
    void onReceivedMessage(ActionMessage message);

    void onLocalDataReceived(int action, Object data);
}
