/*
 * Shows a list of comments in a RecyclerView and can load the replies for one of them into a
 * separate reply list. Each row is filled by ViewHolder.onBind: like and reply labels, the
 * commenter's avatar, the logged-in user's avatar and a 12-hour time. Replies are fetched through
 * getReply, which runs the blocking NetworkCall.getReply on a new thread. replyObserver then
 * parses the JSON on the main thread, refills the adapter-wide replies list, puts a new
 * ReplyAdapter on the reply RecyclerView passed to the constructor, and makes replyContainer
 * visible. A fetch starts on each bind of an expandable comment and on each tap of a row's reply
 * layout. Every holder shares the same replies list, reply RecyclerView, input and container, so
 * whichever response arrives last decides what is shown.
 */
package com.norvitor.myconnectapp.adapter;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norvitor.myconnectapp.R;
import com.norvitor.myconnectapp.app.MyConnectApplication;
import com.norvitor.myconnectapp.model.LatestNews.Comments;
import com.norvitor.myconnectapp.model.LatestNews.Creator;
import com.norvitor.myconnectapp.model.LatestNews.Reply;
import com.norvitor.myconnectapp.network.NetworkCall;
import com.norvitor.myconnectapp.networking.Service;
import com.norvitor.myconnectapp.utils.Dataholder;
import com.bumptech.glide.Glide;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONObject;

public class CommentsPopUpAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    /**
     * Backing list held by reference and not copied; getItemCount and onBind read it directly.
     */
    private List<Comments> CommentsList;
    MyConnectApplication application;
    NetworkCall networkCall;
    /**
     * The reply list view supplied by the caller, not the comment list itself; each successful
     * fetch gives it a new ReplyAdapter.
     */
    RecyclerView recyclerView;
    /**
     * Shared by all view holders; it is cleared and refilled on every successful reply response.
     */
    ArrayList<Reply> replies = new ArrayList<>();
    EditText replyInput;
    LinearLayout replyContainer;
    ReplyAdapter replyAdapter;
    /**
     * Inside ViewHolder the name progressBar resolves to the holder's own field, so the reply
     * observer toggles the row's spinner.
     */
    ProgressBar progressBar;
    /**
     * Assigned by CommentsPopUpAdapter_MembersInjector, not by the constructor.
     */
    @Inject
    public Service mService;

    public CommentsPopUpAdapter(List<Comments> commentsList, MyConnectApplication application,
                                String tag, RecyclerView recyclerView, EditText replyInput,
                                LinearLayout replyContainer) {
        this.CommentsList = commentsList;
        this.application = application;
        // Each adapter creates its own NetworkCall, which getReply uses for the blocking request.
        networkCall = new NetworkCall();

        this.recyclerView = recyclerView;
        this.replyInput = replyInput;
        this.replyContainer = replyContainer;

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so a null list shows no rows instead of throwing.
        if (CommentsList != null && CommentsList.size() > 0) {
            return CommentsList.size();
        }
        return 0;

    }

    /**
     * Converts a 24-hour hour and minute to a 12-hour string. For example, (13, 30) gives "1:30
     * pm", (0, 5) gives "12:05 am" and (12, 0) gives "12:00 pm".
     */
    public String setTime(int hour, int min) {
        String time;
        if (hour > 11) {
            time = "pm";
        } else {
            time = "am";
        }
        // Hours 12 to 23 become 0 to 11 here, and the check below turns 0 into 12.
        hour = hour % 12;

        //Set minutes to string
        String minutes;
        // Pads minutes below 10 with a zero, so 7 becomes "07".
        if (min < 10) {
            minutes = "0" + min;
        } else {
            minutes = String.valueOf(min);
        }

        if (hour == 0) {
            hour = 12;
        }
        String result = hour + ":" + minutes + " " + time;
        return result;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder ViewHolderItem, int position) {

        // All binding is delegated to the holder, so per-row logic lives in ViewHolder.onBind.
        ViewHolderItem.onBind(position);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.comment_list_item, parent, false);

        // There is only one view type (getItemViewType returns 0), so every row uses
        // comment_list_item.
        return new ViewHolder(view);
    }


    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    public class ViewHolder extends BaseViewHolder {
        TextView userName, description, likeCount, replyCount;
        ImageView userImage, loginUserImage, replyButton, likeButton;
        LinearLayout replyLayout;
        TextView timeStamp;
        ProgressBar progressBar;

        public ViewHolder(View view) {
            super(view);
            userName = view.findViewById(R.id.userName);
            timeStamp = view.findViewById(R.id.time_stamp);
            userImage = view.findViewById(R.id.userImage);
            description = view.findViewById(R.id.description);
            LinearLayout likeContainer = view.findViewById(R.id.llMainView);
            LinearLayout messageLayout = view.findViewById(R.id.ll_edt_message);
            TextView messageInput = view.findViewById(R.id.edt_message);
            loginUserImage = view.findViewById(R.id.login_user_image);
            RecyclerView replyList = view.findViewById(R.id.reply_list);
            replyButton = view.findViewById(R.id.reply);
            likeButton = view.findViewById(R.id.like);
            likeCount = view.findViewById(R.id.tv_like);
            replyCount = view.findViewById(R.id.tv_reply);
            replyLayout = view.findViewById(R.id.ll_reply);
            progressBar = view.findViewById(R.id.progress);
            view.findViewById(R.id.view);
        }

        @Override
        protected void clearViews() {

        }

        // Fills the adapter's shared reply list from the server response
        Observer<String> replyObserver = new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {
                // The spinner appears as soon as the subscription starts, and both onError and
                // onComplete hide it again.
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onNext(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String messageFromServer = jsonObject.optString("message");
                    // Only a "success" message is parsed. Any other message leaves replies and the
                    // reply views unchanged, and the spinner is hidden by onComplete.
                    if (messageFromServer.equals("success")) {
                        progressBar.setVisibility(View.GONE);
                        JSONArray array = jsonObject.optJSONArray("data");
                        // Cleared first so that replies from a previously fetched comment do not
                        // mix with the new ones.
                        replies.clear();
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject myJsonObject = array.getJSONObject(i);
                            Reply replyModel = new Reply();
                            replyModel.setId(myJsonObject.optString("_id"));
                            replyModel.setCreatedAt(myJsonObject.optString("createdAt"));
                            Creator creatorModel = new Creator();
                            // getJSONObject throws if "creator" is missing, and so does a missing
                            // "data" array at the loop. The catch below then stops parsing
                            // partway, so the adapter setup after the loop is skipped.
                            JSONObject jsonObject1 = myJsonObject.getJSONObject("creator");
                            creatorModel.setName(jsonObject1.optString("name"));
                            creatorModel.setProfilePic(jsonObject1.optString("profilePic"));
                            replyModel.setCreator(creatorModel);
                            replyModel.setReplyDescription(myJsonObject.optString("replyDescription"));
                            replyModel.setNewsFeedClient(myJsonObject.optString("newsFeedClient"));
                            replyModel.setNewsFeedComment(myJsonObject.optString("newsFeedComment"));
                            replies.add(replyModel);
                        }
                        recyclerView.setHasFixedSize(false);
                        // A new layout manager and ReplyAdapter are installed on every successful
                        // fetch, replacing whatever reply list was shown before.
                        recyclerView.setLayoutManager(new LinearLayoutManager(application));
                        replyAdapter = new ReplyAdapter(replies, application);
                        recyclerView.setAdapter(replyAdapter);
                        replyInput.setHint("Write a reply");
                        replyAdapter.notifyDataSetChanged();
                        replyContainer.setVisibility(View.VISIBLE);

                    } else {
                        JSONObject errorObject = jsonObject.optJSONObject("data");

                    }
                } catch (Exception e) {
                    // Parse failures are only printed; the observer still receives onComplete
                    // afterwards.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onComplete() {
                progressBar.setVisibility(View.GONE);
            }
        };


        /**
         * Nothing runs until subscription. The network call then executes on the subscribing
         * scheduler and emits exactly one response followed by completion, or a single error.
         */
        public Observable<String> getReply(String commentId, String isLoggedIn) {
            return Observable.create(new ObservableOnSubscribe<String>() {
                @Override
                public void subscribe(ObservableEmitter<String> emitter) throws Exception {

                    try {

                        String commentID = commentId;
                        Log.d("dev_commentid", "" + commentID);
                        String loginStatus = isLoggedIn;
                        // This is a blocking call, which is why both callers subscribe on
                        // Schedulers.newThread instead of the main thread.
                        String response = networkCall.getReply(commentID, loginStatus);
                        Log.d("response", "" + response);
                        emitter.onNext(response);
                        emitter.onComplete();

                    } catch (Exception e) {
                        emitter.onError(e);
                    }

                }
            });
        }

        @Override
        public void onBind(int position) {
            super.onBind(position);
            // The adapter position indexes CommentsList directly, so the list must not shrink
            // between notify calls.
            Comments comments = CommentsList.get(position);

            boolean isExpandable = comments.getExpandable();
            // A value of "0" shows the outline icon and any other non-null value shows the filled
            // icon. A null value shows the outline icon and a "Like" text, which the likes count
            // below may overwrite.
            if (comments.getLikedByUser() != null) {
                if (comments.getLikedByUser().equalsIgnoreCase("0")) {
                    Glide.with(application).load(R.drawable.ic_icon_like_black).into(likeButton);
                } else {
                    Glide.with(application).load(R.drawable.ic_icon_like_black_fill).into(likeButton);
                }

            } else {
                Glide.with(application).load(R.drawable.ic_icon_like_black).into(likeButton);
                likeCount.setText("Like");
            }


            if (comments.getNumberOfReplies() != null) {
                // For example, 3 replies shows "Reply 3".
                replyCount.setText("Reply " + comments.getNumberOfReplies());
            } else {
                replyCount.setText("Reply");
            }
            if (comments.getNumberOfLikes() != null) {
                likeCount.setText(comments.getNumberOfLikes());
            } else {
                likeCount.setText("Like");
            }

            if (isExpandable) {

                // Expandable comments start a fetch on every bind, including rebinds caused by
                // scrolling.
                getReply(comments.getId(), application.getUserData(Dataholder.NEWS_PARAMS)).subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread()).subscribe(replyObserver);
                Glide.with(application).load(R.drawable.ic_icon_options_fill).into(replyButton);
            } else {
                Glide.with(application).load(R.drawable.ic_icon_options).into(replyButton);
            }
            Log.d("dev_comment_des", "" + comments.getCommentDescription());
            if (comments.getCommentDescription() != null) {
                description.setText(comments.getCommentDescription());
            }
            // getCreator() is assumed non-null; only its name and picture are null-checked.
            if (comments.getCreator().getName() != null) {
                userName.setText(comments.getCreator().getName());
            }
            if (comments.getCreator().getProfilePic() != null) {
                if (comments.getCreator().getProfilePic().toString().length() > 0) {
                    Glide.with(application).load(comments.getCreator().getProfilePic()).into(userImage);
                } else {
                    Glide.with(application).load(R.drawable.olive_group).into(userImage);
                }
            } else {
                Glide.with(application).load(R.drawable.olive_group).into(userImage);
            }
            // The domain LOGO value is used as the current user's avatar, and a null or empty
            // value falls back to olive_group.
            if (application.getUserDataDomain(Dataholder.LOGO) != null) {
                if (application.getUserDataDomain(Dataholder.LOGO).toString().length() > 0) {
                    Glide.with(application).load(application.getUserDataDomain(Dataholder.LOGO)).into(loginUserImage);
                } else {
                    Glide.with(application).load(R.drawable.olive_group).into(loginUserImage);
                }
            } else {
                Glide.with(application).load(R.drawable.olive_group).into(loginUserImage);
            }

            // A new listener is set on each bind and captures this row's comment, so a tap always
            // fetches replies for the comment shown.
            replyLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    getReply(comments.getId(), application.getUserData(Dataholder.NEWS_PARAMS)).subscribeOn(Schedulers.newThread())
                            .observeOn(AndroidSchedulers.mainThread()).subscribe(replyObserver);

                }
            });
            try {
                // The pattern expects an ISO timestamp with milliseconds and an offset such as
                // +05:30 or Z.
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX");
                Date date1 = formatter.parse(comments.getCreatedAt());
                Log.d("dev_date", "" + date1);
                // Date.toString yields "EEE MMM dd HH:mm:ss zzz yyyy" in the device time zone, so
                // hm[3] is the local HH:mm:ss. For example, "14:07:55" gives setTime(14, 7), which
                // is "2:07 pm".
                String hm[] = date1.toString().split(" ");
                SimpleDateFormat formatter1 = new SimpleDateFormat("yyyy-MM-dd");
                String act[] = comments.getCreatedAt().split("T");
                Date date = formatter1.parse(act[0]);
                Calendar cl = Calendar.getInstance();
                cl.setTime(date);
                SimpleDateFormat dateFormat1 = new SimpleDateFormat("dd MMM yyyy");
                String time = dateFormat1.format(cl.getTime());
                String times[] = hm[3].split(":");
                String resultat = setTime(Integer.parseInt(times[0]), Integer.parseInt(times[1]));
                timeStamp.setText(resultat);

            } catch (Exception e) {
                // On any parse failure timeStamp is not updated, so a recycled row keeps its
                // earlier text.
                e.printStackTrace();
            }
        }
    }

}
