// Stand-in for the Zendesk chat SDK's Chat; this is not the Zendesk SDK. It connects to nothing and keeps
// the account key as given.
package zendesk.chat;

import android.content.Context;

public class Chat {

    public static final Chat INSTANCE = new Chat();

    private String accountKey;

    public void init(Context context, String accountKey) {
        this.accountKey = accountKey;
    }
}
