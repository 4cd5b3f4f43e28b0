// Stand-in for the Zendesk chat SDK's ChatEngine; this is not the Zendesk SDK.
package zendesk.chat;

import zendesk.messaging.Engine;

public class ChatEngine implements Engine {

    public static Engine engine() {
        return new ChatEngine();
    }
}
