/*
 * Binds a list of comments to RecyclerView rows, each showing author, avatar, text, relative time,
 * like and reply counts. When a comment is marked expandable, its row also shows a message field
 * and a nested reply list loaded from the network. Network work runs through RxJava Observables
 * that wrap blocking NetworkCall methods; each is subscribed on a new thread and observed on the
 * main thread. A like tap first copies that row's views, position and current count into
 * adapter-level fields. The one shared likeObserver then reads those fields to update the count,
 * the icon and the Comments model, and asks for the row to be rebound.
 */
package com.norvitor.myconnectapp.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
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
import com.norvitor.myconnectapp.newsDetail.NewsDetailActivity;
import com.norvitor.myconnectapp.newsDetail.ReplyActivity;
import com.norvitor.myconnectapp.utils.Dataholder;
import com.norvitor.myconnectapp.utils.MarginItemDecorationReply;
import com.bumptech.glide.Glide;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Uses one view type, so every row is a ViewHolder inflated from comment_reply_list_item.
 */
public class CommentsAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    /**
     * The constructor stores the caller's list reference. likeObserver changes its entries in
     * place, and getItemCount reads its size.
     */
    private List<Comments> CommentsList;
    MyConnectApplication application;

    String newsId;
    NetworkCall networkCall;
    ProgressBar progressBar;
    NewsDetailActivity activity;
    ReplyAdapter replyAdapter;

    ArrayList<Reply> replies = new ArrayList<>();

    /**
     * Together with likeTextView, likeCount, position and progressBar, this describes the row
     * whose like request is being handled. ViewHolder.useRow writes these fields and likeObserver
     * reads them.
     */
    ImageView likeIcon;

    TextView likeTextView;

    /**
     * Holds the like count as it was when the row was tapped; likeObserver adds or subtracts one
     * from it.
     */
    int likeCount;

    int position = 0;

    /**
     * The constructor leaves this unset; it is filled only when
     * CommentsAdapter_MembersInjector.injectMembers is applied to the instance.
     */
    @Inject
    public Service mService;

    /**
     * Creates its own NetworkCall, which both Like and ViewHolder.getReply use for their blocking
     * requests.
     */
    public CommentsAdapter(List<Comments> CommentsList, MyConnectApplication application, String newsId, NewsDetailActivity activity, EditText editMessage) {
        this.CommentsList = CommentsList;
        this.application = application;
        this.newsId = newsId;
        networkCall = new NetworkCall();
        this.activity = activity;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passes attachToRoot false because the RecyclerView attaches the row itself.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.comment_reply_list_item, parent, false
        ));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // ViewHolder.onBind looks up CommentsList.get(position) and fills every view from that
        // comment.
        holder.onBind(position);
    }

    @Override
    public int getItemCount() {
        // Returns 0 for a null or empty list, so the adapter can be built before any comments
        // arrive.
        if (CommentsList != null && CommentsList.size() > 0) {
            return CommentsList.size();
        }
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    /**
     * Observable.create defers the request until subscription. The blocking networkCall.like then
     * runs on the subscribing scheduler, emits the raw response once and completes. Any exception
     * is routed to onError instead.
     */
    public Observable<String> Like(String newsFeedId, String commentId, String params) {

        return Observable.create(emitter -> {
            try {
                Log.d("dev_commentid", "" + commentId);
                String response = networkCall.like(newsFeedId, commentId, params);
                Log.d("response", "" + response);
                emitter.onNext(response);
                emitter.onComplete();
            } catch (Exception e) {
                emitter.onError(e);
            }
        });

    }

    /**
     * Each holder owns its own replies list and ReplyAdapter; these are separate from the
     * adapter-level fields of the same names.
     */
    public class ViewHolder extends BaseViewHolder {
        TextView userName;
        TextView timeStamp;
        ImageView userImage;
        TextView description;
        LinearLayout editMessageLayout;
        TextView editMessage;
        TextView submitView;
        ImageView loginUserImage;
        RecyclerView replyList;
        ImageView likeIcon;
        ImageView replyIcon;
        TextView replyText;
        TextView likeText;
        LinearLayout replyLayout;
        LinearLayout likeLayout;
        ProgressBar progressBar;
        ArrayList<Reply> replies = new ArrayList<>();
        ReplyAdapter replyAdapter;

        public ViewHolder(View view) {
            super(view);

            userName = view.findViewById(R.id.userName);
            timeStamp = view.findViewById(R.id.time_stamp);
            userImage = view.findViewById(R.id.userImage);
            description = view.findViewById(R.id.description);
            LinearLayout commentView = view.findViewById(R.id.llMainView);
            editMessageLayout = view.findViewById(R.id.ll_edt_message);
            editMessage = view.findViewById(R.id.edt_message);
            submitView = view.findViewById(R.id.onSubmit);
            loginUserImage = view.findViewById(R.id.login_user_image);
            replyList = view.findViewById(R.id.reply_list);
            replyIcon = view.findViewById(R.id.reply);
            likeIcon = view.findViewById(R.id.like);
            likeText = view.findViewById(R.id.tv_like);
            replyText = view.findViewById(R.id.tv_reply);
            replyLayout = view.findViewById(R.id.ll_reply);
            likeLayout = view.findViewById(R.id.ll_like);
            progressBar = view.findViewById(R.id.progress);
            View spaceView = view.findViewById(R.id.view);

        }


        @Override
        public void onBind(int position) {
            super.onBind(position);
            // The reply list gets a fresh ReplyAdapter over this holder's replies list on each
            // bind.
            final Comments comment = CommentsList.get(position);
            replyList.setHasFixedSize(false);
            replyList.setLayoutManager(new LinearLayoutManager(application));
            replyList.addItemDecoration(new MarginItemDecorationReply((int) application.getResources().getDimension(R.dimen.margin_ten)));
            replyAdapter = new ReplyAdapter(replies, application);
            replyList.setAdapter(replyAdapter);
            // The expandable flag shows or hides both the reply list and the message area, picks
            // the filled or outline reply icon, and decides whether replies are fetched.
            boolean isExpandable = comment.getExpandable();
            replyList.setVisibility(isExpandable ? View.VISIBLE : View.GONE);
            replyList.setVisibility(isExpandable ? View.VISIBLE : View.GONE);
            editMessageLayout.setVisibility(!isExpandable ? View.GONE : View.VISIBLE);
            // A likedByUser value of "0" (any case) or null gives the outline icon; any other
            // non-null value gives the filled icon.
            if (comment.getLikedByUser() != null) {
                Log.d("dev", "" + comment.getLikedByUser());
                if (comment.getLikedByUser().equalsIgnoreCase("0")) {
                    Glide.with(application).load(R.drawable.ic_icon_like_black).into(likeIcon);
                } else {
                    Glide.with(application).load(R.drawable.ic_icon_like_black_fill).into(likeIcon);
                }
            } else {
                Glide.with(application).load(R.drawable.ic_icon_like_black).into(likeIcon);
                likeText.setText("Like");
            }
            Log.d("dev_replies_count", comment.getNumberOfReplies() + "..." + comment.getCommentDescription());

            // Gives labels such as "Reply 3" when a count is present, or plain "Reply" when it is
            // null.
            if (comment.getNumberOfReplies() != null) {
                replyText.setText("Reply " + comment.getNumberOfReplies());
            } else
                replyText.setText("Reply");

            if (comment.getNumberOfLikes() != null) {
                likeText.setText("Like " + comment.getNumberOfLikes());
            } else
                likeText.setText("Like");

            // Only expandable comments fetch replies, and each bind of such a row starts a new
            // request. replyObserver shows this holder's progress bar on subscribe.
            if (isExpandable) {
                getReply(comment.getId(), application.getUserData(Dataholder.NEWS_PARAMS))
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(replyObserver);
                Glide.with(application).load(R.drawable.ic_icon_options_fill).into(replyIcon);
            } else
                Glide.with(application).load(R.drawable.ic_icon_options).into(replyIcon);

            Log.d("dev_comment_des", "" + comment.getCommentDescription());
            if (comment.getCommentDescription() != null) {
                description.setText(comment.getCommentDescription());
            }
            // Only the creator's name is null-checked, so getCreator() must return a non-null
            // Creator here.
            if (comment.getCreator().getName() != null) {
                userName.setText(comment.getCreator().getName());
            }

            // A null value, the literal text "null", or an empty string all fall back to the
            // olive_group drawable; any other value is loaded by Glide as an image source.
            if (comment.getCreator().getProfilePic() != null) {
                if (comment.getCreator().getProfilePic().equalsIgnoreCase("null")) {
                    Glide.with(application).load(R.drawable.olive_group).into(userImage);
                } else if (comment.getCreator().getProfilePic().length() > 0) {
                    Glide.with(application).load(comment.getCreator().getProfilePic()).into(userImage);
                } else {
                    Glide.with(application).load(R.drawable.olive_group).into(userImage);
                }
            } else {
                Glide.with(application).load(R.drawable.olive_group).into(userImage);
            }

            // The avatar next to the message field comes from the application's LOGO domain value,
            // using olive_group when it is null or its text is empty.
            if (application.getUserDataDomain(Dataholder.LOGO) != null) {
                if (application.getUserDataDomain(Dataholder.LOGO).toString().length() > 0) {
                    Glide.with(application).load(application.getUserDataDomain(Dataholder.LOGO)).into(loginUserImage);
                } else {
                    Glide.with(application).load(R.drawable.olive_group).into(loginUserImage);
                }
            } else {
                Glide.with(application).load(R.drawable.olive_group).into(loginUserImage);
            }

            // The comment id and news-feed client are written to Dataholder statics and also
            // passed as extras. The keyboard is hidden first so it does not stay over the next
            // screen.
            replyLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NewsDetailActivity.clearArray();
                    InputMethodManager imm = (InputMethodManager) application.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(replyLayout.getWindowToken(), 0);
                    Dataholder.COMMENT_ID = comment.getId();
                    Dataholder.NEWS_FEED_CLIENT = comment.getNewsFeedClient();
                    Intent intent = new Intent(activity, ReplyActivity.class);
                    intent.putExtra("replyId", comment.getId());
                    intent.putExtra("newsId", newsId);
                    intent.putExtra("newsFeedClientId", comment.getNewsFeedClient());
                    activity.startActivity(intent);
                    activity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                }
            });

            likeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // numberOfLikes must be numeric text, or Integer.parseInt throws inside this
                    // click handler. A null count starts from 0.
                    final int rowLikeCount = comment.getNumberOfLikes() != null ? Integer.parseInt(comment.getNumberOfLikes()) : 0;
                    // doOnSubscribe runs before likeObserver.onSubscribe, and doOnEach runs before
                    // each of its later callbacks. Both call useRow, so the adapter fields point
                    // at this row whenever likeObserver touches progressBar, likeIcon or
                    // likeTextView.
                    final int rowPosition = getAdapterPosition();
                    // remember this row's views so the like response can update them
                    Like(newsId, comment.getId(), application.getUserData(Dataholder.NEWS_PARAMS))
                            .subscribeOn(Schedulers.newThread())
                            .observeOn(AndroidSchedulers.mainThread())
                            .doOnSubscribe(d -> useRow(rowLikeCount, rowPosition))
                            .doOnEach(n -> useRow(rowLikeCount, rowPosition))
                            .subscribe(likeObserver);
                }
            });


            // Receives null when the date does not parse, because covertTimeToText then returns
            // null.
            timeStamp.setText(covertTimeToText(comment.getCreatedAt()));


            // Hides the keyboard on the Done action and returns false, so the default editor
            // handling still runs.
            editMessage.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    Log.d("dev", "action_done" + actionId);
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        InputMethodManager imm = (InputMethodManager) application.getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(editMessage.getWindowToken(), 0);
                    }
                    return false;
                }
            });
            editMessage.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (editMessage.getText().length() > 0) {
                        submitView.setBackgroundColor(outerAdapter().application.getResources().getColor(R.color.colorAccent));

                    } else {
                        submitView.setBackgroundColor(outerAdapter().application.getApplicationContext().getResources().getColor(R.color._grey));
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });


        }

        @Override
        protected void clearViews() {

        }

        /**
         * Gives the anonymous TextWatcher an explicit path to the enclosing adapter's fields.
         */
        final CommentsAdapter outerAdapter() {
            return CommentsAdapter.this;
        }

        /**
         * Sets the five adapter-level fields that likeObserver reads; rowPosition selects which
         * CommentsList entry gets updated.
         */
        private void useRow(int count, int rowPosition) {
            outerAdapter().likeIcon = likeIcon;
            outerAdapter().likeTextView = likeText;
            outerAdapter().progressBar = progressBar;
            outerAdapter().position = rowPosition;
            outerAdapter().likeCount = count;
        }


        /**
         * Follows the same pattern as Like. The blocking networkCall.getReply runs on
         * subscription, and the response text is emitted once, or the exception goes to onError.
         */
        public Observable<String> getReply(String commentId, String params) {

            return Observable.create(emitter -> {
                try {
                    Log.d("dev_commentid", "" + commentId);
                    String response = networkCall.getReply(commentId, params);
                    Log.d("response", "" + response);
                    emitter.onNext(response);
                    emitter.onComplete();

                } catch (Exception e) {
                    emitter.onError(e);
                }
            });

        }

        /**
         * Each holder has its own observer, so reply results go to that holder's list and progress
         * bar.
         */
        Observer<String> replyObserver = new Observer<String>() {
            @Override
            public void onComplete() {

                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onError(Throwable e) {
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onSubscribe(Disposable d) {
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onNext(String response) {
                final JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(response);
                    // Only a "success" message is parsed. A missing "data" array or "creator"
                    // object throws, and the catch below absorbs it, leaving a partly filled list
                    // with no notify call.
                    if (jsonObject.optString("message").equals("success")) {
                        progressBar.setVisibility(View.GONE);

                        JSONArray jsonArray = jsonObject.optJSONArray("data");
                        // The list is cleared first so a rebind that fetches again does not
                        // duplicate replies.
                        replies.clear();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject replyData = jsonArray.getJSONObject(i);
                            Reply reply = new Reply();
                            reply.setId(replyData.optString("_id"));
                            reply.setCreatedAt(replyData.optString("createdAt"));

                            Creator creator = new Creator();
                            JSONObject jsonCreator = replyData.getJSONObject("creator");
                            creator.setName(jsonCreator.optString("name"));
                            creator.setProfilePic(jsonCreator.optString("profilePic"));
                            reply.setCreator(creator);
                            reply.setReplyDescription(replyData.optString("replyDescription"));
                            reply.setNewsFeedClient(replyData.optString("newsFeedClient"));
                            reply.setNewsFeedComment(replyData.optString("newsFeedComment"));
                            replies.add(reply);
                        }

                        replyAdapter.notifyDataSetChanged();
                    } else {
                        JSONObject data = jsonObject.optJSONObject("data");

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };


    }

    /**
     * Turns an ISO-style timestamp into relative text. A 90-minute difference gives second 5400
     * and minute 90, then hour 1, so the result is "1 hours ago". Ten days gives 10/7 = "1 week
     * ago", 45 days gives 45/30 = "1 months ago", and 400 days gives 400/360 = "1 years ago". A
     * future time yields a negative difference, so second < 60 gives "just now".
     */
    public String covertTimeToText(String dataDate) {
        String convTime = null;

        try {
            // The XXX pattern accepts offsets such as Z or +05:30, and .SSS requires milliseconds.
            // Any other shape throws ParseException and leaves convTime null.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX");
            Date pasTime = sdf.parse(dataDate);
            Date nowTime = new Date();
            long dateDiff = nowTime.getTime() - pasTime.getTime();
            long second = TimeUnit.MILLISECONDS.toSeconds(dateDiff);
            long minute = TimeUnit.MILLISECONDS.toMinutes(dateDiff);
            long hour = TimeUnit.MILLISECONDS.toHours(dateDiff);
            long day = TimeUnit.MILLISECONDS.toDays(dateDiff);
            if (second < 60) {
                convTime = "just now";
            } else if (minute < 60) {
                convTime = minute + " minutes ago";
            } else if (hour < 24) {
                convTime = hour + " hours ago";
            } else if (day >= 7) {
                if (day > 360) {
                    convTime = (day / 360) + " years ago";
                } else if (day > 30) {
                    convTime = (day / 30) + " months ago";
                } else {
                    convTime = (day / 7) + " week ago";
                }
            } else if (day < 7) {
                convTime = day + " days ago";
            }
        } catch (ParseException e) {
            e.printStackTrace();
            Log.e("ConvTimeE", e.getMessage());
        }
        Log.e("ConvTimeE", "" + convTime);
        return convTime;
    }

    /**
     * Formats a 24-hour time as 12-hour text. tempHour first holds the zero-padded minutes. For
     * example, (0, 5) gives "12:05 am" and (13, 30) gives "1:30 pm", since 12 % 12 = 0 is shown as
     * 12.
     */
    public String setTime(int hour, int minute) {
        String tempHour = "" + (minute < 10 ? "0" + minute : minute);
        String am_pm = "";
        if (hour < 12) {
            am_pm = "am";
        } else {
            am_pm = "pm";
        }
        hour = hour % 12;
        hour = hour == 0 ? 12 : hour;
        tempHour = hour + ":" + tempHour + " " + am_pm;
        return tempHour;
    }


    /**
     * One observer serves every row. It works on whichever views, position and count useRow last
     * stored.
     */
    Observer<String> likeObserver = new Observer<String>() {
        @Override
        public void onComplete() {
            progressBar.setVisibility(View.GONE);
        }

        @Override
        public void onError(Throwable e) {
            progressBar.setVisibility(View.GONE);
        }

        @Override
        public void onSubscribe(Disposable d) {
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onNext(String response) {
            final JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(response);
                if (jsonObject.optString("message").equals("success")) {
                    progressBar.setVisibility(View.GONE);
                    JSONObject data = jsonObject.optJSONObject("data");
                    // isRevoked true means the like was removed, so the count drops by one but
                    // never below 0; otherwise it rises by one. For example, a stored count of 4
                    // becomes 3 with likedByUser "0", or 5 with "1". optBoolean gives false when
                    // the key is missing.
                    Boolean isRevoked = data.optBoolean("isRevoked");
                    Log.d("dev_likecount", "" + likeCount);
                    if (isRevoked) {
                        Log.d("dev_likecount1", "" + likeCount);
                        if (likeCount == 0) {
                            Log.d("dev_likecount2", "" + likeCount);
                            likeTextView.setText("" + likeCount);
                            Glide.with(application).load(R.drawable.ic_icon_like_black).into(likeIcon);
                        } else {
                            Log.d("dev_likecount3", "" + likeCount);
                            likeCount = likeCount - 1;
                            likeTextView.setText("" + likeCount);
                            Glide.with(application).load(R.drawable.ic_icon_like_black).into(likeIcon);
                        }

                        // The new state is written back to the model, because notifyItemChanged
                        // rebinds the row and onBind redraws the icon and "Like N" label from the
                        // model.
                        Comments comment = CommentsList.get(position);
                        comment.setLikedByUser(String.valueOf(0));
                        comment.setNumberOfLikes(String.valueOf(likeCount));
                        notifyItemChanged(position);
                    } else {
                        Log.d("dev_likecount4", "" + likeCount);
                        likeCount = likeCount + 1;
                        Comments comment = CommentsList.get(position);
                        comment.setNumberOfLikes(String.valueOf(likeCount));
                        comment.setLikedByUser(String.valueOf(1));
                        notifyItemChanged(position);
                        likeTextView.setText("" + likeCount);
                        Glide.with(application).load(R.drawable.ic_icon_like_black_fill).into(likeIcon);
                    }
                } else {
                    // On a non-success message, no views or model fields change.
                    JSONObject data = jsonObject.optJSONObject("data");

                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };


}
