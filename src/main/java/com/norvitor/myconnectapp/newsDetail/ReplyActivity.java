/*
 * Shows the replies fetched for one id, lets the user post a new reply, and reloads the list when
 * the server pushes a matching reply event. onCreate reads the reply, news and client ids from the
 * launching intent, binds the views, starts the first load through init and then opens a Socket.IO
 * connection. Loading runs getReply on a new thread and hands the raw response to replyObserver on
 * the main thread, which refills the shared replies list that ReplyAdapter draws. New replies go
 * out over the same socket, which the back button, the close button and onDestroy close.
 */
package com.norvitor.myconnectapp.newsDetail;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norvitor.myconnectapp.R;
import com.norvitor.myconnectapp.adapter.ReplyAdapter;
import com.norvitor.myconnectapp.app.MyConnectApplication;
import com.norvitor.myconnectapp.base.BaseActivity;
import com.norvitor.myconnectapp.model.LatestNews.Creator;
import com.norvitor.myconnectapp.model.LatestNews.Reply;
import com.norvitor.myconnectapp.network.NetworkCall;
import com.norvitor.myconnectapp.networking.Service;
import com.norvitor.myconnectapp.utils.Dataholder;
import com.norvitor.myconnectapp.utils.MarginItemDecorationReply;
import com.bumptech.glide.Glide;
import com.github.nkzawa.emitter.Emitter;
import com.github.nkzawa.socketio.client.IO;
import com.github.nkzawa.socketio.client.Socket;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.net.URISyntaxException;
import java.util.ArrayList;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import zendesk.chat.ChatEngine;
import zendesk.messaging.MessagingActivity;

public class ReplyActivity extends BaseActivity {

    /**
     * Only compared with the newsFeedClient value of incoming socket events; it is never sent to
     * the server by this class.
     */
    String newsId;
    /**
     * Sent as newsFeedClientId with every posted reply.
     */
    String newsFeedClientId;


    NetworkCall networkCall;
    @Inject
    public Service mService;
    ImageView closeButton;
    EditText editText;
    RecyclerView recyclerView;
    ReplyAdapter adapter;
    LinearLayout noReplyLayout;
    TextView emptyFooterText, emptyHeaderText;
    ProgressBar progressBar;
    /**
     * The id whose replies init fetches, also sent as id with every posted reply.
     */
    String replyId;
    MyConnectApplication application;
    /**
     * The adapter holds this same list instance, so init and onNext clear and refill it in place;
     * assigning a new list would leave the adapter drawing the old one.
     */
    ArrayList<Reply> replies = new ArrayList<>();
    ImageView sendButton;
    /**
     * Created near the end of onCreate; onBackPressed, closeActivity and onDestroy close it.
     */
    Socket socket;
    ImageView userImage;
    LinearLayout supportLayout;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reply_list);
        application = MyConnectApplication.getMyApplication(this);
        // The version blocks overlap. On API 19 the first two both run. On API 21 or later, the
        // second block sets FLAG_TRANSLUCENT_STATUS, and the third clears it again and paints the
        // status bar white. Every path still asks for a visible keyboard with a resizing layout.
        final int sdk = Build.VERSION.SDK_INT;
        if (sdk >= Build.VERSION_CODES.KITKAT && sdk < Build.VERSION_CODES.LOLLIPOP) {
            setWindowFlag(this, android.view.WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, true);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE

                    | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        }
        if (sdk >= Build.VERSION_CODES.KITKAT) {
            setWindowFlag(this, android.view.WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, true);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE

                    | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        if (sdk >= Build.VERSION_CODES.LOLLIPOP) {
            setWindowFlag(this, android.view.WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, false);
            getWindow().setStatusBarColor(getResources()
                    .getColor(R.color.white));
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE

                    | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        }
        showKeyboard();
        networkCall = new NetworkCall();
        MyConnectApplication.getMyApplication(this).getAppComponent().inject(this);
        // Each of these is null when the launching intent lacks that extra.
        replyId = getIntent().getStringExtra("replyId");
        newsId = getIntent().getStringExtra("newsId");
        newsFeedClientId = getIntent().getStringExtra("newsFeedClientId");
        // Views must be bound before init, because replyObserver.onSubscribe runs on this thread
        // during subscribe and shows progressBar at once.
        initializationViews();
        init();

        closeButton.setOnClickListener(view -> closeActivity(view));
        recyclerView.setHasFixedSize(false);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(llm);
        recyclerView.addItemDecoration(new MarginItemDecorationReply((int) getResources().getDimension(R.dimen.margin_ten)));
        // The adapter is created after init has started the load. This works because observeOn
        // posts onNext to the main looper, so it only runs after onCreate returns.
        adapter = new ReplyAdapter(replies, application);
        recyclerView.setAdapter(adapter);
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                Log.d("reply_debug", "action_done" + actionId);
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                }
                // Returning false lets the default handling of the action run after the keyboard
                // is hidden.
                return false;
            }
        });
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The send button is shown only while the field holds at least one character.
                if (editText.getText().length() > 0) {
                    sendButton.setVisibility(View.VISIBLE);
                } else {
                    sendButton.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty input is ignored. Clearing the field afterwards fires onTextChanged, which
                // hides the send button again. The list is not updated here; it only reloads when
                // the server sends back a matching reply event.
                if (editText.getText().toString().length() > 0) {
                    Post(editText.getText().toString());
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                    editText.setText("");

                }
            }
        });
        // Falls back to the bundled drawable when USER_IMAGE is null or its string form is empty,
        // for example "".
        if (application.getUserData(Dataholder.USER_IMAGE) != null) {
            if (application.getUserData(Dataholder.USER_IMAGE).toString().length() > 0) {
                Glide.with(application).load(application.getUserData(Dataholder.USER_IMAGE)).into(userImage);
            } else {
                Glide.with(application).load(R.drawable.olive_group).into(userImage);
            }
        } else {
            Glide.with(application).load(R.drawable.olive_group).into(userImage);
        }
        try {
            IO.Options opts = new IO.Options();
            opts.query = "userToken=" + application.getUserData(Dataholder.NEWS_PARAMS);
            opts.query = opts.query + "&" + newsFeedClientId;
            opts.query = opts.query + "&" + replyId;

            socket = IO.socket("https://api.news.example", opts);
            // The reply handler is registered before connect is called.
            socket.on("reply", onNewMessage);
            socket.connect();
        } catch (URISyntaxException e) {
            // A malformed socket address is rethrown unchecked, so onCreate fails instead of
            // carrying on without a socket.
            throw new RuntimeException(e);
        }
        // Opens the messaging screen with the chat engine, using the tapped view's context.
        supportLayout.setOnClickListener(view -> {
            MessagingActivity.builder()
                    .withEngines(ChatEngine.engine())
                    .show(view.getContext());
        });
    }

    @Override
    public void onBackPressed() {
        // Closes the socket before the normal back handling finishes the activity.
        socket.close();
        super.onBackPressed();

    }

    @Override
    protected void onDestroy() {
        // Also covers recreation and system finish, which skip the back and close buttons.
        if (socket != null) {
            socket.off("reply", onNewMessage);
            socket.close();
        }
        super.onDestroy();
    }

    // Reloads the replies when the socket reports a new reply for this news item and organisation.
    private Emitter.Listener onNewMessage = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            Log.d("service_response1", args.toString());
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Expects args[0] to be a JSONObject whose data member is itself an object.
                    JSONObject data = (JSONObject) args[0];
                    Log.d("service_response", data.toString());
                    JSONObject jsonObject = data.optJSONObject("data");
                    jsonObject.optString("message");
                    String newsFeedClientValue = jsonObject.optString("newsFeedClient");
                    String organisationId = jsonObject.optString("organisationId");
                    // Both checks ignore case, so newsFeedClient "AB12" matches newsId "ab12". The
                    // organisation has to equal the stored AHQ_ID. On a match the whole list is
                    // fetched again and scrolled to the top.
                    if (newsFeedClientValue.equalsIgnoreCase(newsId) && organisationId.equalsIgnoreCase(application.getUserDataDomain(Dataholder.AHQ_ID))) {
                        init();
                        recyclerView.smoothScrollToPosition(0);
                    }
                }
            });
        }
    };

    /**
     * Sends one reply event carrying the client id, the text, the user token as
     * "userToken=<NEWS_PARAMS>" and replyId. If building the JSON throws, the error is only logged
     * and nothing is sent.
     */
    private void Post(String message) {
        Log.d("service", message + ".." + replyId + ".." + newsFeedClientId);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("newsFeedClientId", newsFeedClientId);
            jsonObject.put("replyDescription", message);
            jsonObject.put("urlParams", "userToken=" + application.getUserData(Dataholder.NEWS_PARAMS));
            jsonObject.put("id", replyId);
            socket.emit("reply", jsonObject);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void closeActivity(View v) {
        // Closes the socket before finishing, the same as onBackPressed.
        socket.close();
        this.finish();

    }

    /**
     * Every call subscribes the same replyObserver again. replies is cleared here and again in
     * onNext, so the list only ever holds the latest response.
     */
    private void init() {
        replies.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        getReply(replyId, application.getUserData(Dataholder.NEWS_PARAMS))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(replyObserver);

    }

    private void initializationViews() {
        progressBar = findViewById(R.id.progress);
        closeButton = findViewById(R.id.top_close);
        recyclerView = findViewById(R.id.recycleView);
        editText = findViewById(R.id.edt_message);
        editText.setActivated(true);
        editText.setFocusable(true);
        editText.setCursorVisible(true);
        editText.requestFocus();
        sendButton = findViewById(R.id.send_message);
        // Color.parseColor throws IllegalArgumentException unless the stored COLOR is a valid
        // colour string such as "#RRGGBB".
        sendButton.setColorFilter(Color.parseColor(application.getUserDataDomain(Dataholder.COLOR)));
        emptyFooterText = findViewById(R.id.empty_footer);
        emptyHeaderText = findViewById(R.id.empty_header);
        noReplyLayout = findViewById(R.id.ll_no_reply);
        userImage = findViewById(R.id.login_user_image);
        supportLayout = findViewById(R.id.ll_support);
        supportLayout.setBackgroundColor(Color.parseColor(application.getUserDataDomain(Dataholder.COLOR)));
    }

    /**
     * Sets or clears the given bits in the window's flags and then reapplies the attributes. For
     * example, flags 0b0110 with bits 0b0010 and on false gives 0b0100.
     */
    public static void setWindowFlag(Activity activity, final int bits, boolean on) {
        Window win = activity.getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }


    /**
     * A cold observable: the network call runs on each subscription, on whatever thread
     * subscribeOn chooses. It emits one response string and then completes, or emits onError if
     * the call throws.
     */
    public Observable<String> getReply(final String id, final String userToken) {

        Observable<String> observable = Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> e) throws Exception {
                try {
                    Log.d("reply_debug_commentid", id + "");
                    String response = networkCall.getReply(id, userToken);
                    Log.d("response", response + "");
                    e.onNext(response);
                    e.onComplete();
                } catch (Exception ea) {
                    e.onError(ea);
                }
            }
        });
        return observable;
    }


    /**
     * Shared by every init call. Progress shows on subscribe and is hidden by onComplete or
     * onError, and also by a success response.
     */
    Observer<String> replyObserver = new Observer<String>() {
        @Override
        public void onSubscribe(Disposable d) {
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onNext(String s) {
            try {
                JSONObject jsonObject = new JSONObject(s);
                // Only a "success" message parses data. Any other message shows the empty state
                // without touching replies, which init has already cleared.
                if (jsonObject.optString("message").equals("success")) {

                    progressBar.setVisibility(View.GONE);
                    JSONArray jsonArray = jsonObject.optJSONArray("data");
                    replies.clear();
                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject object = jsonArray.getJSONObject(i);
                        Reply reply = new Reply();
                        reply.setId(object.optString("_id"));

                        reply.setCreatedAt(object.optString("createdAt"));
                        Creator creator = new Creator();

                        // getJSONObject throws if a reply has no creator object. The catch below
                        // then ends the loop; items already added stay in replies, but the views
                        // and adapter are not refreshed.
                        JSONObject jsonObject1 = object.getJSONObject("creator");
                        creator.setName(jsonObject1.optString("name"));
                        creator.setProfilePic(jsonObject1.optString("profilePic"));
                        reply.setCreator(creator);
                        reply.setReplyDescription(object.optString("replyDescription"));
                        reply.setNewsFeedClient(object.optString("newsFeedClient"));
                        reply.setNewsFeedComment(object.optString("newsFeedComment"));
                        replies.add(reply);
                    }

                    // A successful response with an empty data array shows the same empty-state
                    // texts as a failed one.
                    if (replies.size() > 0) {
                        recyclerView.setVisibility(View.VISIBLE);
                        noReplyLayout.setVisibility(View.GONE);
                    } else {
                        recyclerView.setVisibility(View.GONE);
                        noReplyLayout.setVisibility(View.VISIBLE);
                        emptyFooterText.setText("Be the first to reply.");
                        emptyHeaderText.setText("No Replies Yet");
                    }
                    adapter.notifyDataSetChanged();


                } else {
                    recyclerView.setVisibility(View.GONE);
                    noReplyLayout.setVisibility(View.VISIBLE);
                    emptyFooterText.setText("Be the first to reply.");
                    emptyHeaderText.setText("No Replies Yet");
                    jsonObject.optJSONObject("data");


                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(Throwable e) {
            // Only hides progress; the list and empty state keep whatever they showed before.
            progressBar.setVisibility(View.GONE);
        }

        @Override
        public void onComplete() {
            progressBar.setVisibility(View.GONE);
        }
    };


}
