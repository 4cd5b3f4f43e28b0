// Stand-in for the Zendesk messaging SDK's MessagingActivity; this is not the Zendesk SDK. It opens a plain
// screen saying that the support chat service is not connected.
package zendesk.messaging;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

public class MessagingActivity extends Activity {

    public static Builder builder() {
        return new Builder();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView message = new TextView(this);
        message.setText("The support chat service is not connected.");
        message.setGravity(Gravity.CENTER);
        int padding = (int) (24 * getResources().getDisplayMetrics().density);
        message.setPadding(padding, padding, padding, padding);
        setContentView(message);
    }

    public static class Builder {

        public Builder withEngines(Engine... engines) {
            return this;
        }

        public void show(Context context) {
            context.startActivity(new Intent(context, MessagingActivity.class));
        }
    }
}
