/*
 * Shows one news post in detail: its title, HTML description, a grid of up to three media
 * thumbnails with a "+N" count, downloadable documents, a poll, a like summary and a paged comment
 * list. Static Dataholder lists supply the media and poll options, intent extras supply the counts
 * and texts, and a NewsDetailPresenter fetches comments and submits votes, answering through the
 * NewsDetailView callbacks implemented here. socket.io clients send likes and comments and receive
 * "like" and "comment" events, which update the like summary or reload the comments. Replies to a
 * comment are fetched by an RxJava Observable on a new thread and shown in a full-height bottom
 * sheet. onCreate must bind views and read extras before init and onResume run, and the static
 * holders and poll selection are cleared when the user leaves.
 */
package com.norvitor.myconnectapp.newsDetail;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.MimeTypeMap;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;

import com.norvitor.myconnectapp.R;
import com.norvitor.myconnectapp.adapter.CommentsAdapter;
import com.norvitor.myconnectapp.adapter.CommentsPopUpAdapter;
import com.norvitor.myconnectapp.adapter.DocumentAdapter;
import com.norvitor.myconnectapp.adapter.PollAnswerAdapter;
import com.norvitor.myconnectapp.adapter.PollOptionsAdapter;
import com.norvitor.myconnectapp.adapter.ReplyAdapter;
import com.norvitor.myconnectapp.app.MyConnectApplication;
import com.norvitor.myconnectapp.base.BaseActivity;
import com.norvitor.myconnectapp.model.LatestNews.Comments;
import com.norvitor.myconnectapp.model.LatestNews.Creator;
import com.norvitor.myconnectapp.model.LatestNews.Media;
import com.norvitor.myconnectapp.model.LatestNews.PollOptions;
import com.norvitor.myconnectapp.model.LatestNews.Reply;
import com.norvitor.myconnectapp.network.NetworkCall;
import com.norvitor.myconnectapp.networking.Service;
import com.norvitor.myconnectapp.utils.Dataholder;
import com.norvitor.myconnectapp.utils.MarginItemDecorationComment;
import com.norvitor.myconnectapp.utils.MarshMallowPermission;
import com.bumptech.glide.Glide;
import com.github.nkzawa.emitter.Emitter;
import com.github.nkzawa.socketio.client.IO;
import com.github.nkzawa.socketio.client.Socket;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import zendesk.chat.ChatEngine;
import zendesk.messaging.MessagingActivity;

public class NewsDetailActivity extends BaseActivity implements NewsDetailView {

    /**
     * Static, so one list is shared by every instance of this screen and by the adapters built on
     * it. getComments fills it, clearArray and onNewMessage empty it, and the comment sheet's send
     * button appends to it.
     */
    public static ArrayList<Comments> mComments = new ArrayList<>();
    NetworkCall networkCall;
    MyConnectApplication app;
    ProgressBar progressBar, loaderBar;

    /**
     * Copy of Dataholder.mMedia with attachments moved to the end, rebuilt by every init call.
     * The thumbnail slots read it by
     * position 0 to 2.
     */
    List<Media> mediaList = new ArrayList<>();

    @Inject
    public Service mService;
    MarshMallowPermission permissionHelper;
    NewsDetailPresenter presenter;

    /**
     * Attachment entries that init finds. This same list object is handed to DocumentAdapter in
     * onCreate, so init clears and refills it in place rather than replacing it.
     */
    List<Document> documents = new ArrayList<>();

    ArrayList<PollOptions> mPollOptions = new ArrayList<>();
    /**
     * Ids of the poll options selected right now, rebuilt from the adapter's selection on every
     * tap. onVoteClicked sends the first id for a single-choice poll and the whole list otherwise.
     */
    ArrayList<String> selectedOptionIds = new ArrayList<>();
    ArrayList<PollOptions> selectedOptions = new ArrayList<>();

    /**
     * Post id from the "newsId" extra. Every socket payload and comment request carries it, and
     * incoming socket events are ignored unless their newsFeedClient matches it, ignoring case.
     */
    String newsId = "",documentTitle, documentLink;

    /**
     * Replaced by a fresh list in onShowPopupReply and filled by replyObserver, so each reply
     * sheet starts from that comment's replies only.
     */
    ArrayList<Reply> replies = new ArrayList<>();

    ReplyAdapter replyAdapter;

    /**
     * URLs that count toward the thumbnail grid and are passed to the gallery: video URLs and
     * image entries in media order, but never attachments.
     */
    ArrayList<String> imageUrls = new ArrayList<>();
    /**
     * Every media URL, attachments included, in the same order as mediaList.
     */
    ArrayList<String> mediaUrls = new ArrayList<>();

    DocumentAdapter documentAdapter;

    PollAnswerAdapter pollAnswerAdapter;

    PollOptionsAdapter pollOptionsAdapter;

    /**
     * Becomes true when the comment sheet's header is tapped. onBackPressed then dismisses
     * popupWindow and hides the dim layer.
     */
    boolean isPopupShown = false;
    /**
     * From the "isPollVoted" extra. It picks between the results list and the selectable options
     * in onCreate.
     */
    boolean isPollVoted;
    /**
     * From the "isCommentable" extra. When false, all comment views are hidden and onResume skips
     * fetching comments.
     */
    boolean isCommentable;

    int totalLikes,totalComments;
    /**
     * 1 when the current user has liked the post, else 0. onLikeClicked toggles it locally before
     * emitting, and onLike reads it when the event comes from another user.
     */
    int likedByUser;

    PopupWindow popupWindow;
    private int previousFingerPosition = 0;
    private int baseLayoutPosition = 0;
    private boolean isClosing = false;
    private boolean isScrollingUp = false;
    private boolean isScrollingDown = false;

    //Pagination
    int nextPage = 1,currentPage = 0,totalPages = 0;
    /**
     * Set and checked inside one scroll callback, so it only gates the page request that the same
     * callback makes.
     */
    boolean isLoadingMore = false;
    /**
     * False while the preview list is shown: each page replaces mComments and the "View all" row
     * is managed. True after "View all" is tapped: later pages are appended instead.
     */
    boolean isViewingAllComments = false;

    CommentsAdapter commentsAdapter;

    CommentsPopUpAdapter popUpCommentsAdapter;

    Socket socket;

    private Socket likeSocket;

    LinearLayoutManager commentsLayoutManager;

    AppBarLayout appBarLayout;

    String pollId,pollType,pollQuestion,description,newsTitle,creatorImageUrl,totalParticipations;

    ImageView toolbarRightIcon;

    TextView titleText;

    ImageView thumbnail1;

    ImageView thumbnail2;

    ImageView thumbnail3;

    ImageView thumbnail4;

    ImageView thumbnail5;

    ImageView thumbnail6;

    ImageView playIcon1;

    ImageView playIcon2;

    ImageView playIcon3;

    ImageView playIcon4;

    ImageView playIcon5;

    ImageView playIcon6;

    LinearLayout oneImageLayout;

    LinearLayout twoImageLayout;

    LinearLayout threeImageLayout;

    View moreImagesOverlay;

    View overlay1;

    View overlay2;

    View overlay3;

    View overlay4;

    View overlay5;

    View overlay6;

    LinearLayout mediaContainer;

    RecyclerView docsRecycler;

    TextView extraImageCount;

    private SwipeRefreshLayout swipeContainer;

    ImageView loginUserImage;

    EditText messageEditText;

    LinearLayout viewAllLayout;

    TextView viewAllCommentsText;

    ImageView creatorImage;

    RecyclerView pollRecycler;

    RecyclerView commentsRecycler;

    RecyclerView pollOptionsRecycler;

    TextView pollQuestionText;

    TextView pollQuestionHeaderText;

    TextView totalVotesText;

    WebView descriptionWebView;

    ImageView likeButton;

    TextView likeCountText;

    LinearLayout emptyCommentsLayout;

    ImageView likeIcon;

    TextView othersText;

    TextView userLikeText;

    LinearLayout pollLayout;

    LinearLayout pollResultLayout;

    TextView voteButton;

    TextView commentCountText;

    NestedScrollView contentScrollView;

    RelativeLayout dimLayout;

    LinearLayout sheetHeaderLayout;

    EditText replyEditText;

    RecyclerView sheetRecycler;

    TextView sendButton;

    TextView emptyFooterText;

    TextView emptyHeaderText;

    LinearLayout noReplyLayout;

    LinearLayout commentInputLayout;

    LinearLayout commentLayout;

    View likeView;

    private RelativeLayout baseLayout;

    ImageView submitButton;

    LinearLayout supportLayout;

    private int defaultViewHeight;
    /**
     * Written by the comments scroll listener to test whether the last loaded comment is on
     * screen.
     */
    private int currentItems, totalItems, scrollOutItems;

    //Socket event listener..

    private Emitter.Listener onLike = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            // socket.io invokes listeners on its own thread, so all view work is posted to the UI
            // thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    hideLoading();
                    // The payload's "data" object carries isRevoked, totalLike, newsFeedClient,
                    // organisationId and userId. optInt and optBoolean give 0 and false when a key
                    // is missing.
                    JSONObject data = (JSONObject) args[0];
                    Log.d("service_response",data.toString());
                    JSONObject jsonData = data.optJSONObject("data");
                    boolean isRevoked = jsonData.optBoolean("isRevoked");
                    int totalLike = jsonData.optInt("totalLike");

                    Log.d("service_response1",""+isRevoked+totalLike);

                    String newsIdLike = jsonData.optString("newsFeedClient");
                    String organizationIdLike = jsonData.optString("organisationId");
                    String userIdLike = jsonData.optString("userId");

                    Log.d("robin_like","condition.."+newsIdLike+"..."+newsId+"..."+userIdLike+"..."+app.getUserData(Dataholder.USER_ID));

                    // Events for another post or another organisation are dropped. Both ids are
                    // compared ignoring case, the organisation id against the stored AHQ_ID.
                    if(newsIdLike.equalsIgnoreCase(newsId) && organizationIdLike.equalsIgnoreCase(app.getUserDataDomain(Dataholder.AHQ_ID))){
                        // The event was caused by the current user, so the icon and text follow
                        // isRevoked from the event rather than the local likedByUser flag.
                        if(userIdLike.equalsIgnoreCase(app.getUserData(Dataholder.USER_ID))){

                            Log.d("robin_likea","same user"+likedByUser+"..."+totalLike);

                            // isRevoked means the current user's like was removed: the outline
                            // icon is shown and totalLike counts only other users. For example,
                            // totalLike 2 shows "2 others" followed by "reacted to this".
                            if(isRevoked){
                                Log.d("robin_like1a","same user"+likedByUser+"..."+totalLike);
                                Glide.with(app).load(R.drawable.ic_icon_like_black).into(likeButton);

                                if(totalLike == 0){
                                    // runOnUiThread runs the Runnable right away when called on
                                    // the UI thread, and this code is already there. So these
                                    // inner blocks take effect at once and in order.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Log.d("service_response2a",""+totalLike+"..");
                                            userLikeText.setVisibility(View.GONE);
                                            likeCountText.setVisibility(View.GONE);
                                            othersText.setVisibility(View.GONE);
                                            likeIcon.setVisibility(View.GONE);
                                            likeView.setVisibility(View.GONE);
                                        }
                                    });
                                }else if(totalLike == 1){
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Log.d("service_response22a",""+totalLike+"..");
                                            userLikeText.setVisibility(View.GONE);
                                            likeCountText.setVisibility(View.VISIBLE);
                                            likeIcon.setVisibility(View.VISIBLE);
                                            likeView.setVisibility(View.VISIBLE);
                                            likeCountText.setText(String.valueOf(totalLike)+" others");
                                            othersText.setVisibility(View.VISIBLE);
                                            othersText.setText("reacted to this");
                                        }
                                    });

                                }else{
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Log.d("service_response3a",""+totalLike+"..");
                                            userLikeText.setVisibility(View.GONE);
                                            likeCountText.setVisibility(View.VISIBLE);
                                            likeIcon.setVisibility(View.VISIBLE);
                                            likeView.setVisibility(View.VISIBLE);
                                            likeCountText.setText(String.valueOf(totalLike)+" others");
                                            othersText.setVisibility(View.VISIBLE);
                                            othersText.setText("reacted to this");
                                        }
                                    });
                                }
                            }else{

                                // The like is active: the filled icon is shown and totalLike
                                // includes the current user. For example, 1 shows "You reacted to
                                // this", and 3 shows "You and", "2 others" and "reacted to this".
                                Log.d("robin_like2aa","same user"+likedByUser+"..."+totalLike);
                                Glide.with(app).load(R.drawable.ic_icon_like_black_fill).into(likeButton);

                                if(totalLike == 0){
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Log.d("service_response4",""+totalLike+"..");
                                            userLikeText.setVisibility(View.GONE);
                                            likeCountText.setVisibility(View.GONE);
                                            othersText.setVisibility(View.GONE);
                                            likeIcon.setVisibility(View.GONE);
                                            likeView.setVisibility(View.GONE);
                                        }
                                    });
                                }else if(totalLike == 1){
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Log.d("service_response44a",""+totalLike+"..");
                                            userLikeText.setVisibility(View.GONE);
                                            likeCountText.setVisibility(View.GONE);
                                            othersText.setVisibility(View.VISIBLE);
                                            likeView.setVisibility(View.VISIBLE);
                                            likeIcon.setVisibility(View.VISIBLE);
                                            othersText.setText("You reacted to this");
                                        }
                                    });
                                }else {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Log.d("service_response5a",""+totalLike+"..");
                                            userLikeText.setVisibility(View.VISIBLE);
                                            userLikeText.setText("You and");
                                            likeIcon.setVisibility(View.VISIBLE);
                                            likeView.setVisibility(View.VISIBLE);
                                            likeCountText.setVisibility(View.VISIBLE);
                                            likeCountText.setText(String.valueOf(totalLike-1)+" others");
                                            othersText.setVisibility(View.VISIBLE);
                                            othersText.setText("reacted to this");
                                        }
                                    });
                                }
                            }
                        }else{

                            // Another user liked or unliked. The current user's own state comes
                            // from likedByUser, and only the count changes.
                            Log.d("robin_likeb","not same user"+likedByUser+"..."+totalLike);

                            // The current user has not liked, so every like belongs to others. For
                            // example, totalLike 3 shows "3 others reacted to this", and 0 hides
                            // the whole summary.
                            if(likedByUser == 0){
                                if(totalLike == 0){
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Log.d("service_response2b",""+totalLike+"..");
                                            userLikeText.setVisibility(View.GONE);
                                            likeCountText.setVisibility(View.GONE);
                                            othersText.setVisibility(View.GONE);
                                            likeIcon.setVisibility(View.GONE);
                                            likeView.setVisibility(View.GONE);
                                        }
                                    });
                                }else if(totalLike == 1){
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Log.d("service_response22bb",""+totalLike+"..");
                                            userLikeText.setVisibility(View.GONE);
                                            likeCountText.setVisibility(View.VISIBLE);
                                            likeIcon.setVisibility(View.VISIBLE);
                                            likeView.setVisibility(View.VISIBLE);
                                            likeCountText.setText(String.valueOf(totalLike)+" others");
                                            othersText.setVisibility(View.VISIBLE);
                                            othersText.setText("reacted to this");
                                        }
                                    });

                                }else{
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Log.d("service_response3bb",""+totalLike+"..");
                                            userLikeText.setVisibility(View.GONE);
                                            likeCountText.setVisibility(View.VISIBLE);
                                            likeIcon.setVisibility(View.VISIBLE);
                                            likeView.setVisibility(View.VISIBLE);
                                            likeCountText.setText(String.valueOf(totalLike)+" others");
                                            othersText.setVisibility(View.VISIBLE);
                                            othersText.setText("reacted to this");
                                        }
                                    });

                                }
                                Glide.with(app).load(R.drawable.ic_icon_like_black).into(likeButton);
                            }else {
                                Glide.with(app).load(R.drawable.ic_icon_like_black_fill).into(likeButton);
                                if(totalLike == 0){
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Log.d("service_response2",""+totalLike+"..");
                                            userLikeText.setVisibility(View.GONE);
                                            likeCountText.setVisibility(View.GONE);
                                            othersText.setVisibility(View.GONE);
                                            likeIcon.setVisibility(View.GONE);
                                            likeView.setVisibility(View.GONE);
                                        }
                                    });
                                }else if(totalLike == 1){
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Log.d("service_response22",""+totalLike+"..");
                                            userLikeText.setVisibility(View.GONE);
                                            likeCountText.setVisibility(View.GONE);
                                            likeIcon.setVisibility(View.VISIBLE);
                                            likeView.setVisibility(View.VISIBLE);
                                            likeCountText.setText(String.valueOf(totalLike)+" others");
                                            othersText.setVisibility(View.VISIBLE);
                                            othersText.setText("You reacted to this");
                                        }
                                    });

                                }else{
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Log.d("service_response3",""+totalLike+"..");
                                            userLikeText.setVisibility(View.VISIBLE);
                                            userLikeText.setText("You and");
                                            likeCountText.setVisibility(View.VISIBLE);
                                            likeIcon.setVisibility(View.VISIBLE);
                                            likeView.setVisibility(View.VISIBLE);
                                            likeCountText.setText(String.valueOf(totalLike-1)+" others");
                                            othersText.setVisibility(View.VISIBLE);
                                            othersText.setText("reacted to this");
                                        }
                                    });

                                }
                            }
                        }
                    }
                }
            });
        }
    };

    /**
     * One observer instance is reused for every reply request from onShowPopupReply. onNext
     * receives the raw JSON text from getReply, builds the reply list and opens a bottom sheet.
     * onComplete or onError then hides the dim overlay and the progress bar.
     */
    Observer<String> replyObserver = new Observer<String>() {
        @Override
        public void onComplete() {
            // Runs after onNext on success, so this rebinds the same replies to the sheet recycler
            // that onNext just inflated.
            dimLayout.setVisibility(View.GONE);
            if(sheetRecycler != null){
                setupReplies(sheetRecycler,replies);
            }
            progressBar.setVisibility(View.GONE);
        }
        @Override
        public void onError(Throwable e) {
            // Reached when networkCall.getReply throws. No sheet is opened, and setupReplies works
            // on whatever recycler the sheetRecycler field holds from an earlier sheet, if any.
            dimLayout.setVisibility(View.GONE);
            if(sheetRecycler != null){
                setupReplies(sheetRecycler,replies);
            }
            progressBar.setVisibility(View.GONE);
        }
        @Override
        public void onSubscribe(Disposable d) {
            // The progress bar is shown while the request runs on the background thread.
            progressBar.setVisibility(View.VISIBLE);
        }
        @Override
        public void onNext(String s) {
            try {
                JSONObject replyObject = new JSONObject(s);
                // The "message" field must equal "success" exactly. Case matters here, unlike in
                // getComments.
                String status = replyObject.optString("message");
                if(status.equals("success")){

                    progressBar.setVisibility(View.GONE);

                    // Each entry of "data" becomes a Reply. A missing "creator" object makes
                    // getJSONObject throw JSONException, which lands in the catch below and opens
                    // no sheet.
                    JSONArray repliesArray = replyObject.optJSONArray("data");
                    replies.clear();
                    for(int i=0;i<repliesArray.length();i++){
                        JSONObject replyDataObject = repliesArray.getJSONObject(i);

                        Reply reply = new Reply();
                        reply.setId(replyDataObject.optString("_id"));
                        reply.setCreatedAt(replyDataObject.optString("createdAt"));

                        Creator creator = new Creator();

                        JSONObject creatorObject = replyDataObject.getJSONObject("creator");

                        creator.setName(creatorObject.optString("name"));
                        creator.setProfilePic(creatorObject.optString("profilePic"));

                        reply.setCreator(creator);
                        reply.setReplyDescription(replyDataObject.optString("replyDescription"));
                        reply.setNewsFeedClient(replyDataObject.optString("newsFeedClient"));
                        reply.setNewsFeedComment(replyDataObject.optString("newsFeedComment"));

                        replies.add(reply);
                    }

                    // A fresh sheet view is inflated every time, and the activity's sheet fields
                    // are pointed at its views. Views from earlier sheets are no longer referenced
                    // by them.
                    View popUpView = getLayoutInflater().inflate(R.layout.fragment_bottom_sheet_dialog, null);

                    replyEditText = popUpView.findViewById(R.id.popUpEditText);
                    sheetHeaderLayout = popUpView.findViewById(R.id.headerLayout);
                    emptyFooterText = popUpView.findViewById(R.id.empty_footer);
                    emptyHeaderText = popUpView.findViewById(R.id.empty_header);
                    noReplyLayout = popUpView.findViewById(R.id.ll_no_reply);
                    sendButton = popUpView.findViewById(R.id.send_message);

                    sendButton.setText("Reply");

                    // The Reply button appends a Reply built only from the text and the stored
                    // user name and picture, with no id or date, and rebuilds the adapter. This
                    // handler makes no network request.
                    sendButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Empty text is ignored. Whitespace-only text still counts as input.
                            if(replyEditText.getText().toString().length()>0){
                                Reply reply = new Reply();
                                reply.setReplyDescription(replyEditText.getText().toString());
                                Creator creator = new Creator();
                                creator.setName(app.getUserData(Dataholder.USER_NAME));
                                creator.setProfilePic(app.getUserData(Dataholder.USER_IMAGE));
                                reply.setCreator(creator);
                                replies.add(reply);
                                noReplyLayout.setVisibility(View.GONE);
                                sheetRecycler.setVisibility(View.VISIBLE);
                                replyAdapter = new ReplyAdapter(replies,app);
                                sheetRecycler.setAdapter(replyAdapter);
                                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
                                sheetRecycler.setHasFixedSize(false);
                                sheetRecycler.setLayoutManager(linearLayoutManager);
                                if(sheetRecycler.getItemDecorationCount() == 0){
                                    sheetRecycler.addItemDecoration(new MarginItemDecorationComment((int) getResources().getDimension(R.dimen.margin_ten)));
                                }
                                replyEditText.setText("");
                                // Posted so that it runs after the recycler has laid out the
                                // appended reply. Position itemCount-1 is that new reply.
                                sheetRecycler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        sheetRecycler.smoothScrollToPosition(replyAdapter.getItemCount() - 1);
                                    }
                                });

                                // Hides the keyboard after sending, using the reply field's window
                                // token.
                                InputMethodManager imm = (InputMethodManager)
                                        getSystemService(Context.INPUT_METHOD_SERVICE);
                                imm.hideSoftInputFromWindow(replyEditText.getWindowToken(), 0);
                            }
                        }
                    });

                    // The header is hidden because this sheet shows the replies of a single
                    // comment.
                    sheetHeaderLayout.setVisibility(View.GONE);
                    // Assigned after the send listener is set. The listener reads the field when
                    // clicked, and setupReplies below needs this recycler, so this line must come
                    // before that call.
                    sheetRecycler = popUpView.findViewById(R.id.recyclerView);
                    replyEditText.setHint("Write a reply");
                    // Detects reaching either end of the list but takes no action there.
                    sheetRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
                        @Override
                        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                            super.onScrollStateChanged(recyclerView, newState);
                        }
                        @Override
                        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                            super.onScrolled(recyclerView, dx, dy);
                            if (!recyclerView.canScrollVertically(1) && dy > 0) {
                                // End of the list has been reached
                            } else if (!recyclerView.canScrollVertically(-1) && dy < 0) {
                                // Beginning of list has been reached
                            }
                        }
                    });
                    setupReplies(sheetRecycler,replies);

                    // Touching outside does not close the sheet. Adjust-pan moves the sheet up
                    // when the keyboard opens.
                    BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(NewsDetailActivity.this);
                    bottomSheetDialog.setCanceledOnTouchOutside(false);
                    bottomSheetDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
                    bottomSheetDialog.setContentView(popUpView);
                    bottomSheetDialog.show();
                    // Called after show(), once the dialog's sheet container exists to be resized.
                    setupFullHeight(bottomSheetDialog);
                }
                else{
                    // Non-success response: replies is still the empty list made in
                    // onShowPopupReply, so setupReplies shows the "no reply" layout inside the
                    // same kind of sheet.
                    dimLayout.setVisibility(View.GONE);
                    View popUpView = getLayoutInflater().inflate(R.layout.fragment_bottom_sheet_dialog, null);

                    replyEditText = popUpView.findViewById(R.id.popUpEditText);
                    sheetHeaderLayout = popUpView.findViewById(R.id.headerLayout);
                    emptyFooterText = popUpView.findViewById(R.id.empty_footer);
                    emptyHeaderText = popUpView.findViewById(R.id.empty_header);
                    noReplyLayout = popUpView.findViewById(R.id.ll_no_reply);
                    sendButton = popUpView.findViewById(R.id.send_message);

                    sendButton.setText("Reply");

                    sendButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if(replyEditText.getText().toString().length()>0){
                                Reply reply = new Reply();
                                reply.setReplyDescription(replyEditText.getText().toString());
                                Creator creator = new Creator();
                                creator.setName(app.getUserData(Dataholder.USER_NAME));
                                creator.setProfilePic(app.getUserData(Dataholder.USER_IMAGE));
                                reply.setCreator(creator);
                                replies.add(reply);
                                // As in the success branch, the adapter is rebuilt over the
                                // current replies.
                                noReplyLayout.setVisibility(View.GONE);
                                setupReplies(sheetRecycler,replies);
                                replyEditText.setText("");
                                sheetRecycler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        sheetRecycler.smoothScrollToPosition(replyAdapter.getItemCount() - 1);
                                    }
                                });

                                InputMethodManager imm = (InputMethodManager)
                                        getSystemService(Context.INPUT_METHOD_SERVICE);
                                imm.hideSoftInputFromWindow(replyEditText.getWindowToken(), 0);
                            }
                        }
                    });

                    sheetHeaderLayout.setVisibility(View.GONE);
                    sheetRecycler = popUpView.findViewById(R.id.recyclerView);
                    replyEditText.setHint("Write a reply");
                    sheetRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
                        @Override
                        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                            super.onScrollStateChanged(recyclerView, newState);
                        }
                        @Override
                        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                            super.onScrolled(recyclerView, dx, dy);
                            if (!recyclerView.canScrollVertically(1) && dy > 0) {
                                // End of the list has been reached
                            } else if (!recyclerView.canScrollVertically(-1) && dy < 0) {
                                // Beginning of list has been reached
                            }
                        }
                    });
                    setupReplies(sheetRecycler,replies);

                    BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(NewsDetailActivity.this);
                    bottomSheetDialog.setCanceledOnTouchOutside(false);
                    bottomSheetDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
                    bottomSheetDialog.setContentView(popUpView);
                    bottomSheetDialog.show();
                    setupFullHeight(bottomSheetDialog);
                }
            } catch (Exception e) {
                // Any parse or view error hides the overlay and rebinds the list without opening a
                // sheet.
                dimLayout.setVisibility(View.GONE);
                if(sheetRecycler != null){
                    setupReplies(sheetRecycler,replies);
                }
                e.printStackTrace();
            }
        }
    };

    /**
     * Handles "comment" socket events. When an event belongs to this post and organisation, the
     * comment list goes back to preview mode, reloads from page 1 through the presenter, and the
     * page scrolls down with the app bar collapsed.
     */
    private Emitter.Listener onNewMessage = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {

            Log.d("service_response1", args.toString());
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    JSONObject data = (JSONObject) args[0];
                    Log.d("service_response",data.toString());
                    JSONObject jsonData = data.optJSONObject("data");

                    String message = jsonData.optString("message");

                    String newsIdComment = jsonData.optString("newsFeedClient");
                    String organizationIdComment = jsonData.optString("organisationId");
                    if(newsIdComment.equalsIgnoreCase(newsId) && organizationIdComment.equalsIgnoreCase(app.getUserDataDomain(Dataholder.AHQ_ID))){
                        commentsRecycler.setVisibility(View.VISIBLE);
                        emptyCommentsLayout.setVisibility(View.GONE);
                        // Clearing the list and leaving view-all mode makes the reload replace the
                        // list rather than append to it.
                        mComments.clear();
                        isViewingAllComments = false;
                        // Depends on the presenter created in onResume.
                        presenter.getComments(newsId,app.getUserData(Dataholder.NEWS_PARAMS),1,false);
                        // Posted so the scroll and collapse run after the views have been updated.
                        commentsRecycler.post(new Runnable() {
                            @Override
                            public void run() {
                                contentScrollView.smoothScrollTo(0, 18548);

                                appBarLayout.setExpanded(false);
                            }
                        });
                    }
                }
            });
        }
    };

    /**
     * Sends a new comment over the socket: the post id, the text as typed, and the user token as
     * urlParams. The on-screen list changes only when onNewMessage receives a matching "comment"
     * event.
     */
    private void Post(String message)
    {
        Log.d("service",
                message + ">>" + newsId);
        JSONObject params = new JSONObject();
        try {
            params.put("newsFeedClientId", newsId);
            params.put("commentDescription", message);
            params.put("urlParams", "userToken=" + app.getUserData(Dataholder.NEWS_PARAMS));

            socket.emit("comment",params);
        } catch(JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Empties the static list shared by all instances, for callers outside this class.
     */
    public static void clearArray(){
        mComments.clear();
    }

    /**
     * Returns the display height in pixels from the dialog window's default display metrics.
     */
    private int getWindowHeight(BottomSheetDialog dialog) {
        // Calculate window height for fullscreen use
        DisplayMetrics displayMetrics = new DisplayMetrics();
        dialog.getWindow().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.heightPixels;
    }

    /**
     * Toolbar back action. It clears the static media and poll holders and resets the poll
     * selection, then continues through onBackPressed.
     */
    private void onBackClicked(View view){
        Dataholder.mMedia.clear();
        Dataholder.mPollOptions.clear();
        // selectedOptionIds is filled only by pollOptionsAdapter's listener, so a non-empty list
        // means that adapter exists.
        if (selectedOptionIds.size() > 0){
            pollOptionsAdapter.setAllSelectedFalse();
        }
        onBackPressed();
    }

    /**
     * Rebuilds the media grid, the document list, the creator image and the description from
     * Dataholder.mMedia and the extras. It is called from onCreate and again on every swipe
     * refresh.
     */
    private void init(){

        // Clearing first keeps a refresh from duplicating entries.
        mediaList.clear();
        imageUrls.clear();
        mediaUrls.clear();
        documents.clear();

        // Ends the refresh spinner when init was started by a pull-to-refresh.
        swipeContainer.setRefreshing(false);

        titleText.setText(newsTitle);

        // Grid entries keep their order and come first, attachments follow, so slot positions
        // line up with imageUrls.
        for (Media media : Dataholder.mMedia) {
            if (media.getVideoUrl() != null || media.getAttachmentUrl() == null) {
                mediaList.add(media);
            }
        }
        for (Media media : Dataholder.mMedia) {
            if (media.getVideoUrl() == null && media.getAttachmentUrl() != null) {
                mediaList.add(media);
            }
        }

        // Sorts each entry by precedence: a video URL first, then an attachment URL, then an
        // image. Attachments go to documents and never count toward the grid.
        for (int i = 0; i < mediaList.size(); i++)
        {
            if (mediaList.get(i).getVideoUrl() != null) {
                imageUrls.add(mediaList.get(i).getVideoUrl());
                mediaUrls.add(mediaList.get(i).getVideoUrl());
                Log.d("robin_mMedia_url",""+mediaList.get(i).getVideoUrl());
            }
            else if (mediaList.get(i).getAttachmentUrl() != null) {
                Document document = new Document();
                document.setTitle(mediaList.get(i).getName());
                document.setLink(mediaList.get(i).getAttachmentUrl());
                documents.add(document);
                mediaUrls.add(mediaList.get(i).getAttachmentUrl());
                Log.d("robin_attach_url",""+mediaList.get(i).getAttachmentUrl());
            }
            else  {
                // Both branches add getImage(), so an entry with no image still adds a null and
                // counts toward the grid size.
                if(mediaList.get(i).getImage() != null){
                    imageUrls.add(mediaList.get(i).getImage());
                    mediaUrls.add(mediaList.get(i).getImage());
                }
                else{
                    imageUrls.add(mediaList.get(i).getImage());
                    mediaUrls.add(mediaList.get(i).getImage());
                }
                Log.d("robin_mMedia_url1",""+mediaList.get(i).getImage());
            }
        }

        // The layout is chosen by how many grid entries exist. The slots read mediaList positions
        // 0 to 2, which hold the first grid entries.
        if(imageUrls.size() >=3){

            if(imageUrls.size() == 3){

                threeImageLayout.setVisibility(View.VISIBLE);
                twoImageLayout.setVisibility(View.GONE);
                oneImageLayout.setVisibility(View.GONE);
                moreImagesOverlay.setVisibility(View.GONE);
                extraImageCount.setVisibility(View.GONE);
                mediaContainer.setVisibility(View.VISIBLE);

                // Each slot prefers a video thumbnail, shown with a play icon and dark overlay,
                // then the entry's image, then the imageUrls entry at the same index.
                if (mediaList.get(0).getVideoThumbnailUrl() != null) {
                    playIcon4.setVisibility(View.VISIBLE);
                    overlay4.setVisibility(View.VISIBLE);
                    Glide.with(app).load(mediaList.get(0).getVideoThumbnailUrl()).into(thumbnail4);
                }else if(mediaList.get(0).getImage() != null){
                    if(mediaList.get(0).getImage() != null){
                        Glide.with(app).load(mediaList.get(0).getImage()).into(thumbnail4);
                    }else {
                        Glide.with(app).load(mediaList.get(0).getImage()).into(thumbnail4);
                    }
                }else {
                    Glide.with(app).load(imageUrls.get(0)).into(thumbnail4);
                }

                if (mediaList.get(1).getVideoThumbnailUrl() != null) {
                    playIcon5.setVisibility(View.VISIBLE);
                    overlay5.setVisibility(View.VISIBLE);
                    Glide.with(app).load(mediaList.get(1).getVideoThumbnailUrl()).into(thumbnail5);
                }else if(mediaList.get(1).getImage() != null){
                    if(mediaList.get(1).getImage() != null){
                        Glide.with(app).load(mediaList.get(1).getImage()).into(thumbnail5);
                    }else {
                        Glide.with(app).load(mediaList.get(1).getImage()).into(thumbnail5);
                    }
                }else {
                    Glide.with(app).load(imageUrls.get(1)).into(thumbnail5);
                }

                if (mediaList.get(2).getVideoThumbnailUrl() != null) {
                    playIcon6.setVisibility(View.VISIBLE);
                    overlay6.setVisibility(View.VISIBLE);
                    Glide.with(app).load(mediaList.get(2).getVideoThumbnailUrl()).into(thumbnail6);
                }else if(mediaList.get(2).getImage() != null){
                    if(mediaList.get(2).getImage() != null){
                        Glide.with(app).load(mediaList.get(2).getImage()).into(thumbnail6);
                    }else {
                        Glide.with(app).load(mediaList.get(2).getImage()).into(thumbnail6);
                    }
                }else {
                    if(imageUrls.get(2) != null){
                        // A fallback URL ending in ".mp4" is treated as a video and gets the play
                        // icon.
                        if(imageUrls.get(2).endsWith(".mp4")){
                            playIcon6.setVisibility(View.VISIBLE);
                            overlay6.setVisibility(View.VISIBLE);
                        }
                    }
                    Glide.with(app).load(imageUrls.get(2)).into(thumbnail6);
                }
            }else {

                // More than three entries: only the first three are drawn, and the overlay shows
                // the rest. For example, 7 entries give "+4".
                threeImageLayout.setVisibility(View.VISIBLE);
                twoImageLayout.setVisibility(View.GONE);
                oneImageLayout.setVisibility(View.GONE);
                moreImagesOverlay.setVisibility(View.VISIBLE);
                mediaContainer.setVisibility(View.VISIBLE);
                extraImageCount.setVisibility(View.VISIBLE);
                extraImageCount.setText("+"+(imageUrls.size()-3));

                if (mediaList.get(0).getVideoThumbnailUrl() != null) {
                    playIcon4.setVisibility(View.VISIBLE);
                    overlay4.setVisibility(View.VISIBLE);
                    Glide.with(app).load(mediaList.get(0).getVideoThumbnailUrl()).into(thumbnail4);
                }else if(mediaList.get(0).getImage() != null){
                    if(mediaList.get(0).getImage() != null){
                        Glide.with(app).load(mediaList.get(0).getImage()).into(thumbnail4);
                    }else {
                        Glide.with(app).load(mediaList.get(0).getImage()).into(thumbnail4);
                    }
                }else {
                    Glide.with(app).load(imageUrls.get(0)).into(thumbnail4);
                }

                if (mediaList.get(1).getVideoThumbnailUrl() != null) {
                    playIcon5.setVisibility(View.VISIBLE);
                    overlay5.setVisibility(View.VISIBLE);
                    Glide.with(app).load(mediaList.get(1).getVideoThumbnailUrl()).into(thumbnail5);
                }else if(mediaList.get(1).getImage() != null){
                    if(mediaList.get(1).getImage() != null){
                        Glide.with(app).load(mediaList.get(1).getImage()).into(thumbnail5);
                    }else {
                        Glide.with(app).load(mediaList.get(1).getImage()).into(thumbnail5);
                    }
                }else {
                    Glide.with(app).load(imageUrls.get(1)).into(thumbnail5);
                }

                if (mediaList.get(2).getVideoThumbnailUrl() != null) {
                    Glide.with(app).load(mediaList.get(2).getVideoThumbnailUrl()).into(thumbnail6);
                }else if(mediaList.get(2).getImage() != null){
                    if(mediaList.get(2).getImage() != null){
                        Glide.with(app).load(mediaList.get(2).getImage()).into(thumbnail6);
                    }else {
                        Glide.with(app).load(mediaList.get(2).getImage()).into(thumbnail6);
                    }
                }else {
                    if(imageUrls.get(2) != null){
                        if(imageUrls.get(2).endsWith(".mp4")){
                            playIcon6.setVisibility(View.VISIBLE);
                            overlay6.setVisibility(View.VISIBLE);
                        }
                    }
                    Glide.with(app).load(imageUrls.get(2)).into(thumbnail6);
                }
            }
        }else if(imageUrls.size() == 2){

            // Two entries use the two-image row, with slots 2 and 3.
            threeImageLayout.setVisibility(View.GONE);
            twoImageLayout.setVisibility(View.VISIBLE);
            oneImageLayout.setVisibility(View.GONE);
            moreImagesOverlay.setVisibility(View.GONE);
            mediaContainer.setVisibility(View.VISIBLE);
            extraImageCount.setVisibility(View.GONE);

            if (mediaList.get(0).getVideoThumbnailUrl() != null) {
                playIcon2.setVisibility(View.VISIBLE);
                overlay2.setVisibility(View.VISIBLE);
                Glide.with(app).load(mediaList.get(0).getVideoThumbnailUrl()).into(thumbnail2);
            }else if(mediaList.get(0).getImage() != null){
                if(mediaList.get(0).getImage() != null){
                    Glide.with(app).load(mediaList.get(0).getImage()).into(thumbnail2);
                }else {
                    Glide.with(app).load(mediaList.get(0).getImage()).into(thumbnail2);
                }
            }else {
                if(imageUrls.get(0) != null){
                    if(imageUrls.get(0).endsWith(".mp4")){
                        playIcon2.setVisibility(View.VISIBLE);
                        overlay2.setVisibility(View.VISIBLE);
                    }
                }
                Glide.with(app).load(imageUrls.get(0)).into(thumbnail2);
            }

            if (mediaList.get(1).getVideoThumbnailUrl() != null) {
                playIcon3.setVisibility(View.VISIBLE);
                overlay3.setVisibility(View.VISIBLE);
                Glide.with(app).load(mediaList.get(1).getVideoThumbnailUrl()).into(thumbnail3);
            }else if(mediaList.get(1).getImage() != null){
                if(mediaList.get(1).getImage() != null){
                    Glide.with(app).load(mediaList.get(1).getImage()).into(thumbnail3);
                }else {
                    Glide.with(app).load(mediaList.get(1).getImage()).into(thumbnail3);
                }
            }else {
                if(imageUrls.get(1) != null){
                    if(imageUrls.get(1).endsWith(".mp4")){
                        playIcon3.setVisibility(View.VISIBLE);
                        overlay3.setVisibility(View.VISIBLE);
                    }
                }
                Glide.with(app).load(imageUrls.get(1)).into(thumbnail3);
            }
        }else if(imageUrls.size() == 1){

            // One entry uses the single large slot 1.
            threeImageLayout.setVisibility(View.GONE);
            twoImageLayout.setVisibility(View.GONE);
            oneImageLayout.setVisibility(View.VISIBLE);
            moreImagesOverlay.setVisibility(View.GONE);
            mediaContainer.setVisibility(View.VISIBLE);
            extraImageCount.setVisibility(View.GONE);

            if (mediaList.get(0).getVideoThumbnailUrl() != null) {
                playIcon1.setVisibility(View.VISIBLE);
                overlay1.setVisibility(View.VISIBLE);
                Glide.with(app).load(mediaList.get(0).getVideoThumbnailUrl()).into(thumbnail1);
            }else if(mediaList.get(0).getImage() != null){
                if(mediaList.get(0).getImage() != null){
                    Glide.with(app).load(mediaList.get(0).getImage()).into(thumbnail1);
                }else {
                    Glide.with(app).load(mediaList.get(0).getImage()).into(thumbnail1);
                }
            }else {
                if(imageUrls.get(0) != null){
                    if(imageUrls.get(0).endsWith(".mp4")){
                        playIcon1.setVisibility(View.VISIBLE);
                        overlay1.setVisibility(View.VISIBLE);
                    }
                }
                Glide.with(app).load(imageUrls.get(0)).into(thumbnail1);
            }
        }else{
            // No grid entries: the whole container is hidden, so its click listener cannot open
            // the gallery.
            threeImageLayout.setVisibility(View.GONE);
            twoImageLayout.setVisibility(View.GONE);
            oneImageLayout.setVisibility(View.GONE);
            moreImagesOverlay.setVisibility(View.GONE);
            extraImageCount.setVisibility(View.GONE);
            mediaContainer.setVisibility(View.GONE);
        }

        // The document list is shown only when at least one attachment was found.
        if(documents.size() > 0){
            docsRecycler.setVisibility(View.VISIBLE);
        }else {
            docsRecycler.setVisibility(View.GONE);
        }

        // The "creatorImg" extra must be non-null here. An empty string falls back to a bundled
        // drawable.
        if(creatorImageUrl.length() > 0){
            Glide.with(app).load(creatorImageUrl).into(creatorImage);
        }else {
            Glide.with(app).load(R.drawable.olive_group).into(creatorImage);
        }

        // The description extra is HTML and is rendered by the WebView.
        setWebView(description);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initializationViews(){

        progressBar = findViewById(R.id.progress);
        loaderBar = findViewById(R.id.loader);
        toolbarRightIcon = findViewById(R.id.top_toolbar_icon_right);
        swipeContainer = findViewById(R.id.swipeContainer);
        swipeContainer = findViewById(R.id.swipeContainer);

        descriptionWebView = findViewById(R.id.mWebView);
        titleText = findViewById(R.id.title);
        oneImageLayout = findViewById(R.id.one_image);
        twoImageLayout = findViewById(R.id.two_image);
        threeImageLayout = findViewById(R.id.three_image);
        appBarLayout = findViewById(R.id.appbar);

        thumbnail1 = findViewById(R.id.img1);
        thumbnail2 = findViewById(R.id.img2);
        thumbnail3 = findViewById(R.id.img3);
        thumbnail4 = findViewById(R.id.img4);
        thumbnail5 = findViewById(R.id.img5);
        thumbnail6 = findViewById(R.id.img6);
        overlay1 = findViewById(R.id.view1);
        overlay2 = findViewById(R.id.view2);
        overlay3 = findViewById(R.id.view3);
        overlay4 = findViewById(R.id.view4);
        overlay5 = findViewById(R.id.view5);
        overlay6 = findViewById(R.id.view6);
        likeView = findViewById(R.id.ll_like_view);
        commentLayout = findViewById(R.id.ll_comment);

        extraImageCount = findViewById(R.id.total_img);

        messageEditText = findViewById(R.id.edt_message);

        likeButton = findViewById(R.id.like);
        likeCountText = findViewById(R.id.like_count);
        // Color.parseColor throws IllegalArgumentException if the stored domain colour is not a
        // colour string such as "#RRGGBB".
        likeCountText.setTextColor(Color.parseColor(app.getUserDataDomain(Dataholder.COLOR)));
        emptyCommentsLayout = findViewById(R.id.empty_comments);

        userLikeText = findViewById(R.id.user_like);
        othersText = findViewById(R.id.others);
        likeIcon = findViewById(R.id.img_like);
        likeIcon.setColorFilter(Color.parseColor(app.getUserDataDomain(Dataholder.COLOR)));
        moreImagesOverlay = findViewById(R.id.view);
        creatorImage = findViewById(R.id.user_img);

        playIcon1 = findViewById(R.id.play1);
        playIcon2 = findViewById(R.id.play2);
        playIcon3 = findViewById(R.id.play3);
        playIcon4 = findViewById(R.id.play4);
        playIcon5 = findViewById(R.id.play5);
        playIcon6 = findViewById(R.id.play6);

        viewAllCommentsText = findViewById(R.id.view_all);

        submitButton = findViewById(R.id.onSubmit);
        submitButton.setColorFilter(Color.parseColor(app.getUserDataDomain(Dataholder.COLOR)));

        viewAllLayout = findViewById(R.id.ll_view_all);

        LinearLayout likeLayout = findViewById(R.id.ll_like);

        VideoView video1 = findViewById(R.id.videoView1);
        VideoView video2 = findViewById(R.id.videoView2);
        VideoView video3 = findViewById(R.id.videoView3);
        VideoView video4 = findViewById(R.id.videoView4);
        VideoView video5 = findViewById(R.id.videoView5);
        VideoView video6 = findViewById(R.id.videoView6);

        mediaContainer = findViewById(R.id.ll_container);
        loginUserImage = findViewById(R.id.login_user_image);
        docsRecycler = findViewById(R.id.docs);
        pollRecycler = findViewById(R.id.poll);
        commentsRecycler = findViewById(R.id.comments);
        pollOptionsRecycler = findViewById(R.id.poll_options_list);

        pollQuestionText = findViewById(R.id.tv_poll_question);
        pollQuestionHeaderText = findViewById(R.id.tv_poll_question_);
        totalVotesText = findViewById(R.id.total_votes_count);
        pollLayout = findViewById(R.id.ll_poll);
        voteButton = findViewById(R.id.btn_vote);
        voteButton.setBackgroundColor(Color.parseColor(app.getUserDataDomain(Dataholder.COLOR)));
        pollResultLayout = findViewById(R.id.ll_poll_result);
        commentCountText = findViewById(R.id.comment_count);
        contentScrollView = findViewById(R.id.scrollView);
        dimLayout = findViewById(R.id.bac_dim_layout);
        commentInputLayout = findViewById(R.id.ll_edt_message);
        baseLayout = findViewById(R.id.base_popup_layout);

        supportLayout = findViewById(R.id.ll_support);
        supportLayout.setBackgroundColor(Color.parseColor(app.getUserDataDomain(Dataholder.COLOR)));
    }

    /**
     * Opens the gallery at position 0 with imageUrls, so videos are included and attachments are
     * not.
     */
    private void openImageGallery(View view){
        Intent intent = new Intent(this, ImageGalleryActivity.class);
        intent.putExtra("position",0);
        intent.putStringArrayListExtra("IMAGES",imageUrls);
        startActivity(intent);
        // Slide animations replace the default activity transition.
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    /**
     * Submits the vote through a new presenter. The result comes back in voteSuccess.
     */
    private void onVoteClicked(View view){
        if (selectedOptionIds.size() > 0)
        {
            // Clears the checked state in the list. selectedOptionIds keeps its ids for the
            // request below.
            pollOptionsAdapter.setAllSelectedFalse();
        }
        // pollType is compared ignoring case. Any value other than "single" is sent as a
        // multiple-choice vote.
        if (pollType.equalsIgnoreCase("single"))
        {
            presenter = new NewsDetailPresenter(mService,this);
            // The vote button becomes visible only once a selection exists, so the list has a
            // first element when the button is tapped.
            presenter.voteSingle(pollId,app.getUserData(Dataholder.NEWS_PARAMS),selectedOptionIds.get(0));
        }
        else
        {
            presenter = new NewsDetailPresenter(mService,this);
            presenter.voteMultiple(pollId,app.getUserData(Dataholder.NEWS_PARAMS),selectedOptionIds);
        }
    }

    /**
     * Sends the typed comment over the socket, then hides the keyboard and clears the field. Empty
     * text is ignored.
     */
    private void onSendClicked(View view){
        if(messageEditText.getText().toString().length()>0){
            Post(messageEditText.getText().toString());

            InputMethodManager imm = (InputMethodManager)
                    getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(messageEditText.getWindowToken(), 0);
            messageEditText.setText("");
        }
    }

    /**
     * Flips the local like flag before emitting, because onLike reads likedByUser when it renders
     * events from other users. Going from 0 to 1 sends the same "like" event as going from 1 to 0.
     */
    private void onLikeClicked(View view){
        if(likedByUser == 0){
            likedByUser = 1;
        }else{
            likedByUser = 0;
        }
        likePost();
        InputMethodManager imm = (InputMethodManager)
                getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(likeButton.getWindowToken(), 0);
    }

    /**
     * Sets or clears one window flag bit: on ORs the flag into the current flags, off ANDs with
     * its complement, and every other bit is kept.
     */
    public static void setWindowFlag(Activity activity, final int flag, boolean on) {
        Window win = activity.getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        if (on) {
            winParams.flags |= flag;
        } else {
            winParams.flags &= ~flag;
        }
        win.setAttributes(winParams);
    }

    /**
     * Stretches the sheet's container to the full window height and opens the sheet fully
     * expanded, so a long list is not shown half-collapsed.
     */
    private void setupFullHeight(BottomSheetDialog bottomSheetDialog) {
        FrameLayout bottomSheet = bottomSheetDialog.findViewById(R.id.design_bottom_sheet);
        BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
        ViewGroup.LayoutParams layoutParams = bottomSheet.getLayoutParams();

        int windowHeight = getWindowHeight(bottomSheetDialog);
        // When the container has no layout params, the height is left unchanged but the state is
        // still set to expanded.
        if (layoutParams != null) {
            layoutParams.height = windowHeight;
        }
        bottomSheet.setLayoutParams(layoutParams);
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    @Override
    public void getComments(CommentResponse commentResponse) {
        // Hides the loading indicator that the view-all click showed.
        hideLoading();
        Log.d("robin_comment",commentResponse.getData().size()+".."+commentResponse.getMessage());
        if(commentResponse.getMessage().equalsIgnoreCase("success")){

            Log.d("robin_replies_count1",""+commentResponse.getData().size());

            if(commentResponse.getData().size()>0){

                commentsRecycler.setVisibility(View.VISIBLE);
                emptyCommentsLayout.setVisibility(View.GONE);

                // In preview mode each response replaces the list. In view-all mode the list is
                // kept so the new page is appended.
                if(!isViewingAllComments){
                    mComments.clear();
                }

                // currentPage and totalPages decide whether the scroll listener may ask for
                // another page.
                currentPage  = commentResponse.getMeta().getCurrentPage();
                totalPages  = commentResponse.getMeta().getTotalPage();
                totalComments = commentResponse.getMeta().getTotalCount();

                // Runs inline, since presenter callbacks that touch the views arrive on the UI
                // thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        commentCountText.setText(""+totalComments);
                    }
                });

                // Worked trace: onResume requests page 1 with nextPage 1, and the response raises
                // it to 2. "View all" sets 2 and asks for page 2, raising it to 3 for the next
                // scroll load.
                nextPage = nextPage+1;

                if(!isViewingAllComments){
                    // The preview shows the "View all" row only above five comments. For example,
                    // a total of 12 reads "View all 12 comments".
                    if(commentResponse.getMeta().getTotalCount() > 5){
                        viewAllLayout.setVisibility(View.VISIBLE);
                        viewAllCommentsText.setText("View all "+commentResponse.getMeta().getTotalCount()+" comments");
                    }else {
                        viewAllLayout.setVisibility(View.GONE);
                    }
                }

                mComments.addAll(commentResponse.getData());

                // A new adapter is built over the shared list on every page. It also receives the
                // comment input field.
                commentsAdapter = new CommentsAdapter(mComments,app,newsId,this,messageEditText);
                commentsRecycler.setAdapter(commentsAdapter);
                commentsAdapter.notifyDataSetChanged();

                // Hides the spinner that a scroll-triggered load showed.
                loaderBar.setVisibility(View.GONE);
            }else{
                // Any empty page, including a later view-all page, hides the list and shows the
                // empty layout.
                Log.d("robin_replies_count3",""+commentResponse.getData().size());
                commentsRecycler.setVisibility(View.GONE);
                emptyCommentsLayout.setVisibility(View.VISIBLE);
            }
        }else{
            // A message other than "success" is treated the same as an empty page.
            Log.d("robin_replies_count2",""+commentResponse.getData().size());
            commentsRecycler.setVisibility(View.GONE);
            emptyCommentsLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Lazily wraps the blocking networkCall.getReply. The request runs only when something
     * subscribes, on the subscribing thread. It emits the raw response once and completes, or
     * passes the exception to onError.
     */
    public Observable<String> getReply(String commentId,String userToken)
    {
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> e) throws Exception {
                try {
                    Log.d("robin_commentid",""+commentId);
                    String response = networkCall.getReply(commentId,userToken);
                    Log.d("response",""+response);
                    e.onNext(response);
                    e.onComplete();
                }catch (Exception ex){
                    e.onError(ex);
                }
            }
        });

    }

    /**
     * Emits a "like" event with the post id and the user token. The server's "like" broadcast,
     * handled by onLike, redraws the summary.
     */
    public void likePost()
    {
        Log.d("service",
                "like " + newsId);
        JSONObject params = new JSONObject();
        try {
            params.put("newsFeedClientId", newsId);
            params.put("urlParams", "userToken=" + app.getUserData(Dataholder.NEWS_PARAMS));

            socket.emit("like",params);
        } catch(JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onBackPressed() {
        Log.d("robin_onback","onBAck");
        // Closes the client held in the socket field, which is the one connected last in onCreate,
        // and the client that listens for likes.
        socket.close();
        likeSocket.close();
        if(isPopupShown){
            if(popupWindow != null){
                popupWindow.dismiss();
            }
            hideKeyboard();
            dimLayout.setVisibility(View.GONE);
        }
        Dataholder.mMedia.clear();
        Dataholder.mPollOptions.clear();
        // Only a filled selection implies pollOptionsAdapter exists, as in onBackClicked.
        if (selectedOptionIds.size() > 0){
            pollOptionsAdapter.setAllSelectedFalse();
        }
        finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // app must be set before initializationViews and init, which read colours and user data
        // through it.
        app = MyConnectApplication.getMyApplication(this);

        // Picks the theme by Android version. Both branches set the same soft-input mode: keyboard
        // hidden on entry, and the window pans to keep focused fields visible.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            setTheme(R.style.main_activity_style);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN |
                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        } else {
            setTheme(R.style.toolBarStatusColor);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN |
                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        }
        setContentView(R.layout.news_detail_changed);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            setWindowFlag(this, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, true);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN |
                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setWindowFlag(this, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, true);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN |
                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setWindowFlag(this, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, false);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN |
                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            getWindow().setStatusBarColor(getResources().getColor(R.color.white));
        }

        // ButterKnife binding runs, but the views used here are looked up by hand in
        // initializationViews.
        ButterKnife.bind(this);

        networkCall = new NetworkCall();

        // Missing extras default to 0 counts, a not-liked state, not-commentable and not-voted.
        // Missing string extras stay null.
        totalLikes = getIntent().getIntExtra("totalLikes",0);
        totalComments = getIntent().getIntExtra("totalComments",0);
        likedByUser = getIntent().getIntExtra("likedByUser",0);
        newsId = getIntent().getStringExtra("newsId");
        newsTitle = getIntent().getStringExtra("newsTitle");
        creatorImageUrl = getIntent().getStringExtra("creatorImg");
        description = getIntent().getStringExtra("description");
        pollQuestion = getIntent().getStringExtra("pollQuestion");
        pollType = getIntent().getStringExtra("pollType");
        pollId = getIntent().getStringExtra("pollId");
        isCommentable = getIntent().getBooleanExtra("isCommentable",false);
        // Kept as a string because it is shown directly in totalVotesText and passed to
        // PollAnswerAdapter as is.
        totalParticipations = getIntent().getStringExtra("totalParticipations");

        Log.d("robin_likes",isCommentable+"..."+likedByUser);

        isPollVoted = getIntent().getBooleanExtra("isPollVoted",false);

        permissionHelper = new MarshMallowPermission(this);

        // mService must be injected before onResume builds the presenter with it.
        MyConnectApplication.getMyApplication(this).getAppComponent().inject(this);

        initializationViews();

        // init reads newsTitle, creatorImageUrl and description, so it must run after the extras
        // are read.
        init();

        toolbarRightIcon.setOnClickListener(v -> {
            onBackClicked(v);
        });

        // A post that is not commentable hides the list, the empty state, the input row, the
        // comment section and the "View all" row.
        if(isCommentable){
            commentInputLayout.setVisibility(View.VISIBLE);
        }else {
            commentsRecycler.setVisibility(View.GONE);
            emptyCommentsLayout.setVisibility(View.GONE);
            commentInputLayout.setVisibility(View.GONE);
            commentLayout.setVisibility(View.GONE);
            viewAllLayout.setVisibility(View.GONE);
        }

        mediaContainer.setOnClickListener(v -> {
            openImageGallery(v);
        });

        //swipe layout on refresh

        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Calling onResume directly resets paging and reloads page 1 of the comments. init
                // then redraws the media from Dataholder.mMedia, which is cleared only when the
                // user leaves.
                onResume();
                init();
            }
        });

        swipeContainer.setColorSchemeResources(R.color.colorAccent,
                R.color.colorPrimaryDark,
                R.color.colorPrimaryDark,
                R.color.colorAccent);

        // The documents list here is the same object that init refills, so later refreshes show up
        // once the adapter is notified.
        documentAdapter = new DocumentAdapter(documents, new DocumentAdapter.onClickListener() {
            @Override
            public void onItemClickListener(Document document) {
                // Documents with an empty link are ignored. The title is stored in a field because
                // save_data names the local file after documentTitle.
                if(document.getLink().length()>0){
                    documentTitle = document.getTitle();
                    documentLink = document.getLink();
                    save_data(document.getLink());
                }
            }
        });

        // The support bar opens the chat messaging screen with the chat engine.
        supportLayout.setOnClickListener(v -> {
            MessagingActivity.builder()
                    .withEngines(ChatEngine.engine())
                    .show(v.getContext());
        });

        // Already voted: the results list from Dataholder.mPollOptions is shown. Not voted:
        // selectable options are shown. With no options, both poll sections are hidden.
        if(isPollVoted){
            if(Dataholder.mPollOptions.size() > 0){
                pollLayout.setVisibility(View.GONE);
                pollResultLayout.setVisibility(View.VISIBLE);
                // A null participation count is displayed as "0", but the adapter still receives
                // the null value.
                if(totalParticipations != null){
                    totalVotesText.setText(totalParticipations);
                }else {
                    totalVotesText.setText("0");
                }
                pollAnswerAdapter = new PollAnswerAdapter(Dataholder.mPollOptions,app,totalParticipations);
                pollRecycler.setHasFixedSize(true);
                pollRecycler.setLayoutManager(new LinearLayoutManager(this));
                pollRecycler.setAdapter(pollAnswerAdapter);
            }else{
                pollResultLayout.setVisibility(View.GONE);
                pollLayout.setVisibility(View.GONE);
            }
        }else {
            if(Dataholder.mPollOptions.size() > 0){
                pollLayout.setVisibility(View.VISIBLE);
                pollResultLayout.setVisibility(View.GONE);
                // The adapter reports the option tapped and its full current selection, which
                // replaces the activity's selection lists.
                pollOptionsAdapter = new PollOptionsAdapter(Dataholder.mPollOptions, app, pollType, new PollOptionsAdapter.onClickListener() {
                    @Override
                    public void onItemClickListener(PollOptions pollOptions, ArrayList<PollOptions> selectedPollOptions) {
                        // Both lists are rebuilt from scratch, so an unchecked option drops out.
                        selectedOptions.clear();
                        selectedOptionIds.clear();
                        selectedOptions.addAll(selectedPollOptions);
                        Log.d("robin_option_size", "" + selectedOptions.size());
                        // In either poll type, the vote button is visible exactly when at least
                        // one option is selected.
                        if (pollType.equalsIgnoreCase("single")) {
                            if (selectedPollOptions.size() > 0) {
                                voteButton.setVisibility(View.VISIBLE);
                            } else {
                                voteButton.setVisibility(View.GONE);
                            }
                        } else {
                            if (selectedPollOptions.size() > 0) {
                                voteButton.setVisibility(View.VISIBLE);
                            } else {
                                voteButton.setVisibility(View.GONE);
                            }
                        }
                        for (int i = 0; i < selectedOptions.size(); i++) {
                            selectedOptionIds.add(selectedOptions.get(i).getId());
                            Log.d("robin_option", "" + selectedOptionIds.get(i));
                            Log.d("robin_option_1", "" + selectedOptions.get(i).getId());
                        }
                    }
                });
                pollOptionsRecycler.setHasFixedSize(true);
                pollOptionsRecycler.setLayoutManager(new LinearLayoutManager(this));
                pollOptionsRecycler.setAdapter(pollOptionsAdapter);
            }else{
                pollResultLayout.setVisibility(View.GONE);
                pollLayout.setVisibility(View.GONE);
            }
        }

        // The document list uses a fixed size. The comments list below does not, since its item
        // count changes as pages load.
        docsRecycler.setHasFixedSize(true);
        docsRecycler.setLayoutManager(new LinearLayoutManager(this));
        docsRecycler.setAdapter(documentAdapter);

        commentsRecycler.setHasFixedSize(false);
        commentsLayoutManager = new LinearLayoutManager(this);
        commentsRecycler.setLayoutManager(commentsLayoutManager);
        commentsRecycler.addItemDecoration(new MarginItemDecorationComment((int) getResources().getDimension(R.dimen.margin_ten)));

        // Loads the next page in view-all mode when the user starts dragging while the last loaded
        // comment is visible.
        commentsRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // AbsListView's SCROLL_STATE_TOUCH_SCROLL and RecyclerView's SCROLL_STATE_DRAGGING
                // share the same value, so this fires when a drag begins.
                if (newState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL){
                    isLoadingMore = true;
                    currentItems = recyclerView.getChildCount();
                    totalItems = commentsLayoutManager.getItemCount();
                    scrollOutItems = commentsLayoutManager.findFirstVisibleItemPosition();

                    // Example: with 10 loaded items, 4 attached children and first visible
                    // position 6, the sum 4 + 6 equals 10, so the end has been reached.
                    if (isLoadingMore && (currentItems + scrollOutItems == totalItems)){
                        //fetch data

                        isLoadingMore = false;

                        if(isViewingAllComments){
                            // No request is made once the last page reported by the server has
                            // been loaded.
                            if(currentPage < totalPages){
                                loaderBar.setVisibility(View.VISIBLE);
                                viewAllLayout.setVisibility(View.INVISIBLE);
                                presenter.getComments(newsId,app.getUserData(Dataholder.NEWS_PARAMS),nextPage,true);
                            }
                        }
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        // Switches the list to view-all mode and asks for page 2, because page 1 is already shown
        // and is kept.
        viewAllLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                nextPage = 2;
                isViewingAllComments = true;
                viewAllLayout.setVisibility(View.GONE);
                // The loading indicator is hidden again in getComments.
                showLoading();
                presenter.getComments(newsId,app.getUserData(Dataholder.NEWS_PARAMS),nextPage,true);
                commentsRecycler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Posted so the scroll happens after the click's layout changes.
                        commentsRecycler.smoothScrollToPosition(1);
                    }
                });
            }
        });

        pollQuestionText.setText(pollQuestion);

        pollQuestionHeaderText.setText(pollQuestion);

        voteButton.setOnClickListener(v -> {
            onVoteClicked(v);
        });

        // Shows the logged-in user's picture beside the comment box. A null or empty URL falls
        // back to a bundled drawable.
        if (app.getUserData(Dataholder.USER_IMAGE) != null)
        {
            if (app.getUserData(Dataholder.USER_IMAGE).length()>0)
            {
                Glide.with(app).load(app.getUserData(Dataholder.USER_IMAGE)).into(loginUserImage);
            }else
            {
                Glide.with(app).load(R.drawable.olive_group).into(loginUserImage);
            }
        }else
        {
            Glide.with(app).load(R.drawable.olive_group).into(loginUserImage);
        }

        //Like Functionality..

        if(totalLikes == 0){
            // With no likes, all three summary texts are blanked before the visibility rules below
            // run.
            userLikeText.setText("");
            likeCountText.setText("");
            othersText.setText("");
        }

        // The comment count is hidden at zero. getComments sets the text again after each page,
        // even when this view is hidden.
        if(totalComments == 0){
            commentCountText.setVisibility(View.GONE);
        }else {
            commentCountText.setText(String.valueOf(totalComments));
        }

        // Initial like summary from the extras. When not liked, 1 shows "1 others" and 4 shows "4
        // others", both followed by "reacted to this". When liked, 0 or 1 shows "You reacted to
        // this" and 4 shows "You and 3 others reacted to this".
        if(likedByUser == 0){
            Glide.with(app).load(R.drawable.ic_icon_like_black).into(likeButton);
            if(totalLikes == 0){
                userLikeText.setVisibility(View.GONE);
                likeCountText.setVisibility(View.GONE);
                likeIcon.setVisibility(View.GONE);
                likeView.setVisibility(View.GONE);
                othersText.setVisibility(View.GONE);
            }else if(totalLikes == 1){
                userLikeText.setVisibility(View.GONE);
                likeCountText.setVisibility(View.VISIBLE);
                likeIcon.setVisibility(View.VISIBLE);
                likeView.setVisibility(View.VISIBLE);
                likeCountText.setText(String.valueOf(totalLikes)+" others");
                othersText.setVisibility(View.VISIBLE);
                othersText.setText("reacted to this");
            }else{
                userLikeText.setVisibility(View.GONE);
                likeCountText.setVisibility(View.VISIBLE);
                likeIcon.setVisibility(View.VISIBLE);
                likeView.setVisibility(View.VISIBLE);
                likeCountText.setText(String.valueOf(totalLikes)+" others");
                othersText.setVisibility(View.VISIBLE);
                othersText.setText("reacted to this");
            }
        }else {

            Glide.with(app).load(R.drawable.ic_icon_like_black_fill).into(likeButton);
            if(totalLikes == 0 || totalLikes == 1){
                userLikeText.setVisibility(View.VISIBLE);
                likeIcon.setVisibility(View.VISIBLE);
                likeView.setVisibility(View.VISIBLE);
                userLikeText.setText("You reacted to this");
                likeCountText.setVisibility(View.GONE);
                othersText.setVisibility(View.GONE);
            }else{
                userLikeText.setVisibility(View.VISIBLE);
                userLikeText.setText("You and");
                likeIcon.setVisibility(View.VISIBLE);
                likeView.setVisibility(View.VISIBLE);
                likeCountText.setVisibility(View.VISIBLE);
                likeCountText.setText(String.valueOf(totalLikes-1)+" others");
                othersText.setVisibility(View.VISIBLE);
                othersText.setText("reacted to this");
            }
        }

        // Done only hides the keyboard. Returning false lets the field's default action handling
        // continue.
        messageEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                Log.d("robin","action_done"+actionId);
                if(actionId == EditorInfo.IME_ACTION_DONE)
                {
                    InputMethodManager imm = (InputMethodManager)
                            getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(messageEditText.getWindowToken(), 0);
                }
                return false;
            }
        });

        // While typing, the comments list is asked to scroll, and the send icon is shown only when
        // the field holds text.
        messageEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                commentsRecycler.smoothScrollToPosition(commentsRecycler.getBottom());
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(messageEditText.getText().length()>0){
                    submitButton.setVisibility(View.VISIBLE);
                }else {
                    submitButton.setVisibility(View.GONE);
                }
                commentsRecycler.smoothScrollToPosition(commentsRecycler.getBottom());
            }
            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        submitButton.setOnClickListener(v -> {
            onSendClicked(v);
        });

        likeButton.setOnClickListener(v -> {
            onLikeClicked(v);
        });

        // Connects a socket.io client that carries the user token as its query and listens for
        // "like" events.
        try {
            IO.Options opt = new IO.Options();
            opt.query = "userToken=" + app.getUserData(Dataholder.NEWS_PARAMS);

            socket = IO.socket("https://api.news.example",opt);

            socket.on("like", onLike);
            socket.connect();
            likeSocket = socket;

        } catch (URISyntaxException e) {
            // A malformed server URI is rethrown unchecked, which ends onCreate with a crash.
            throw new RuntimeException(e);
        }

        // Connects a second client for "comment" events. From here on the socket field refers to
        // this client, so Post, likePost and onBackPressed use it.
        try {
            IO.Options opt = new IO.Options();
            opt.query = "userToken=" + app.getUserData(Dataholder.NEWS_PARAMS);
            opt.query = opt.query + "&" + newsId;

            socket = IO.socket("https://api.news.example",opt);

            socket.on("comment", onNewMessage);
            socket.connect();
        } catch (URISyntaxException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    protected void onResume() {
        nextPage = 1;
        isViewingAllComments = false;
        // The presenter is created here even when comments are off, because onVoteClicked, the
        // view-all click and onNewMessage also depend on a presenter.
        presenter = new NewsDetailPresenter(mService,this);
        if(isCommentable){
            Log.d("robin_replies_count","onresume"+newsId+"..."+nextPage);
            presenter.getComments(newsId,app.getUserData(Dataholder.NEWS_PARAMS),nextPage,false);
        }
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Also covers recreation and system finish, which skip the back buttons.
        if (socket != null) {
            socket.off("comment", onNewMessage);
            socket.close();
        }
        if (likeSocket != null) {
            likeSocket.off("like", onLike);
            likeSocket.close();
        }
        super.onDestroy();
    }

    //Shows the comments in a bottom sheet
    public void onShow(View v) {
        // Builds a full-height sheet listing all comments in mComments, with a send button that
        // adds a comment to the list locally.
        View popUpView = getLayoutInflater().inflate(R.layout.fragment_bottom_sheet_dialog, null);

        replyEditText = popUpView.findViewById(R.id.popUpEditText);
        sheetHeaderLayout = popUpView.findViewById(R.id.headerLayout);
        emptyFooterText = popUpView.findViewById(R.id.empty_footer);
        emptyHeaderText = popUpView.findViewById(R.id.empty_header);
        noReplyLayout = popUpView.findViewById(R.id.ll_no_reply);
        sendButton = popUpView.findViewById(R.id.send_message);

        // The header starts hidden. Tapping it later rebinds the comment adapter.
        sheetHeaderLayout.setVisibility(View.GONE);
        sheetRecycler = popUpView.findViewById(R.id.recyclerView);
        replyEditText.setHint("Write a comment");
        sendButton.setText("Comment");

        // Builds a Comments entry from the text and the stored user name and picture, appends it
        // to the shared list, notifies the page adapter and rebinds the sheet list. No request
        // is made here.
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(replyEditText.getText().toString().length()>0){
                    Comments comments = new Comments();
                    comments.setCommentDescription(replyEditText.getText().toString());
                    Creator creator = new Creator();
                    creator.setName(app.getUserData(Dataholder.USER_NAME));
                    creator.setProfilePic(app.getUserData(Dataholder.USER_IMAGE));
                    comments.setCreator(creator);
                    mComments.add(comments);

                    if(commentsAdapter != null){
                        commentsAdapter.notifyDataSetChanged();
                    }
                    noReplyLayout.setVisibility(View.GONE);
                    setupCommentsPopUp(sheetRecycler);
                    replyEditText.setText("");
                    sheetRecycler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Posted so the scroll runs after the appended comment is laid out.
                            // Position itemCount-1 is that comment.
                            sheetRecycler.smoothScrollToPosition(popUpCommentsAdapter.getItemCount() - 1);
                        }
                    });

                    InputMethodManager imm = (InputMethodManager)
                            getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(replyEditText.getWindowToken(), 0);
                }
            }
        });

        // Returns the sheet to the comment list. It also marks the popup as shown, which
        // onBackPressed checks.
        sheetHeaderLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isPopupShown = true;
                sheetHeaderLayout.setVisibility(View.GONE);
                sheetRecycler.setAdapter(popUpCommentsAdapter);
                replyEditText.setHint("Write a comment");
                sendButton.setText("Comment");
            }
        });

        sheetRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (!recyclerView.canScrollVertically(1) && dy > 0) {
                    // End of the list has been reached
                } else if (!recyclerView.canScrollVertically(-1) && dy < 0) {
                    // Beginning of list has been reached
                }
            }
        });

        // Must follow the sheetRecycler assignment above, because setupCommentsPopUp works on the
        // field.
        setupCommentsPopUp(sheetRecycler);

        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(NewsDetailActivity.this);
        bottomSheetDialog.setCanceledOnTouchOutside(false);
        bottomSheetDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        bottomSheetDialog.setContentView(popUpView);
        bottomSheetDialog.show();
        setupFullHeight(bottomSheetDialog);
    }

    //Loads the replies of a comment and shows them in a bottom sheet
    public void onShowPopupReply(View v,String commentId) {
        // A fresh list is used, so replyObserver fills it without touching the one the previous
        // ReplyAdapter holds. The dim layer stays up until the observer finishes.
        replies = new ArrayList<>();
        dimLayout.setVisibility(View.VISIBLE);
        // The blocking request runs on a new thread, and results are delivered on the main thread
        // where replyObserver updates views.
        getReply(commentId,app.getUserData(Dataholder.NEWS_PARAMS))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(replyObserver);
    }

    @Override
    public void removeWait() {
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Downloads a document with the system DownloadManager once external storage permission is
     * granted. An empty URL does nothing.
     */
    public void save_data(String url)
    {
        if (url.length()>0)
        {
            if (permissionHelper.checkPermissionForExternalStorage())
            {
                // Builds the app's document folder under the external storage root and creates it
                // if missing.
                String strDirectory = Environment.getExternalStorageDirectory().getAbsolutePath();
                File f = new File(strDirectory + "/MyConnectApp/Documents");
                f.mkdirs();
                // The file is named after documentTitle, which the document click set just before
                // this call.
                File name = new File(f, documentTitle);
                // An existing file is deleted only when its canonical path lies inside the folder,
                // so a title containing path segments cannot remove a file elsewhere.
                if (name.exists() && isInsideFolder(f, name))
                {
                    name.delete();
                }

                Log.d("robin", "doc__" + url);
                if (url.length() > 0)
                {

                    // The toast appears before the request is queued. Progress and completion are
                    // shown in the system notification.
                    showMessage("Started Downloading...");
                    DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
                    request.setDescription("Downloading...");
                    request.setTitle(documentTitle);
                    // Lets the media scanner index the finished file.
                    request.allowScanningByMediaScanner();
                    request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                    // The file name is guessed from the URL and its extension. For example, a URL
                    // ending in "/report.pdf" gives "report.pdf".
                    String fileName = URLUtil.guessFileName(url, null, MimeTypeMap.getFileExtensionFromUrl(url));
                    // The download goes to the public Downloads directory, whose file name is
                    // independent of documentTitle.
                    request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
                    // get download service and enqueue file
                    DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
                    manager.enqueue(request);
                }
            }else
            {
                // Without permission, it is requested, then checked again. The answer comes later,
                // in onRequestPermissionsResult.
                permissionHelper.requestPermissionForExternalStorage();
                if (permissionHelper.checkPermissionForExternalStorage())
                {
                    String strDirectory = Environment.getExternalStorageDirectory().getAbsolutePath();
                    File f = new File(strDirectory + "/MyConnectApp/Documents");
                    f.mkdirs();
                    File name = new File(f, documentTitle);
                    if (name.exists() && isInsideFolder(f, name))
                    {
                        name.delete();
                    }

                    Log.d("robin", "doc__" + url);
                    if (url.length() > 0)
                    {

                        showMessage("Started Downloading...");
                        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
                        request.setDescription("Downloading...");
                        request.setTitle(documentTitle);
                        request.allowScanningByMediaScanner();
                        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                        String fileName = URLUtil.guessFileName(url, null, MimeTypeMap.getFileExtensionFromUrl(url));
                        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
                        // get download service and enqueue file
                        DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
                        manager.enqueue(request);
                    }
                }
            }
        }
    }

    /**
     * The answer to save_data's storage request: a grant starts the download of the tapped
     * document, a refusal tells the user to allow storage in the app settings.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (permissionHelper.checkPermissionForExternalStorage()) {
            save_data(documentLink);
        } else {
            Toast.makeText(this, "Please allow storage permission from application setting.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * True when the file's canonical path starts with the folder's canonical path plus a
     * separator. For example, "/x/Documents/a.pdf" matches the folder "/x/Documents", but
     * "/x/Documents2/a.pdf" does not. An IOException returns false, so nothing is deleted.
     */
    private static boolean isInsideFolder(File folder, File file) {
        try {
            String folderPath = folder.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(folderPath);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Renders the HTML description in the WebView and hides the progress bar shortly afterwards.
     */
    public void setWebView(String responseData1) {

        Log.d("robin","..."+responseData1);

        // Consume move events so the WebView itself does not scroll
        descriptionWebView.setOnTouchListener(new View.OnTouchListener() {
        // Returning true consumes only move events, so the WebView does not scroll itself while
        // taps still reach it.
        public boolean onTouch(View v, MotionEvent event) {
                return (event.getAction() == MotionEvent.ACTION_MOVE);
            }
        });

        // The Handler is bound to the calling thread's looper, here the main thread. The progress
        // bar is hidden after 200 ms whether or not the page has finished loading.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                progressBar.setVisibility(View.GONE);
            }
        }, 200);

        // Load the HTML description into the WebView
        descriptionWebView.loadDataWithBaseURL(null, responseData1, "text/html", "utf-8", null);
        // With a null base URL, relative links in the HTML have no base to resolve against.
        descriptionWebView.setVisibility(View.VISIBLE);
    }


    @Override
    public void showWait() {
        progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * Binds the shared comment list to the sheet, or shows the "No Comments Yet" state when the
     * list is empty. In that case popUpCommentsAdapter is not created.
     */
    void setupCommentsPopUp(RecyclerView commentRecycler){
        if(mComments.size()>0){
            sheetRecycler.setVisibility(View.VISIBLE);
            // The sheet adapter receives the sheet's recycler, input field and header so it can
            // switch the sheet between comments and replies.
            popUpCommentsAdapter = new CommentsPopUpAdapter(mComments,app,newsId,sheetRecycler,replyEditText,sheetHeaderLayout);
            commentRecycler.setAdapter(popUpCommentsAdapter);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
            sheetRecycler.setHasFixedSize(false);
            sheetRecycler.setLayoutManager(linearLayoutManager);
        }else {
            sheetRecycler.setVisibility(View.GONE);
            noReplyLayout.setVisibility(View.VISIBLE);
            emptyFooterText.setText("Be the first to comment.");
            emptyHeaderText.setText("No Comments Yet");
        }
    }

    /**
     * Binds the given replies to the sheet with a new ReplyAdapter, or shows the empty-reply
     * layout when there are none.
     */
    void setupReplies(RecyclerView commentRecycler,ArrayList<Reply> replies){
        if(replies.size()>0){
            sheetRecycler.setVisibility(View.VISIBLE);
            replyAdapter = new ReplyAdapter(replies,app);
            commentRecycler.setAdapter(replyAdapter);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
            sheetRecycler.setHasFixedSize(false);
            sheetRecycler.setLayoutManager(linearLayoutManager);
        }else {
            sheetRecycler.setVisibility(View.GONE);
            noReplyLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void voteSuccess(VoteResponse voteResponse)
    {
        Log.d("robin_vote",""+voteResponse.getMessage());
        if (voteResponse.getMessage().equalsIgnoreCase("success"))
        {
            // Clears the option adapter's checked state before its section is hidden.
            pollOptionsAdapter.setAllSelectedFalse();
            pollLayout.setVisibility(View.GONE);
            pollResultLayout.setVisibility(View.VISIBLE);
            totalVotesText.setText(voteResponse.getData().getTotalParticipations());
            // Results come from the vote response, not from Dataholder.mPollOptions, so they
            // include the vote just cast.
            pollAnswerAdapter = new PollAnswerAdapter(voteResponse.getData().getmPollOptions(),app,voteResponse.getData().getTotalParticipations());
            pollRecycler.setHasFixedSize(true);
            pollRecycler.setLayoutManager(new LinearLayoutManager(this));
            pollRecycler.setAdapter(pollAnswerAdapter);
        }
        else
        {
            // Any message other than "success" is reported as an earlier vote on this poll.
            showMessage("You have already voted to this poll.");
        }

    }

    @Override
    public void onFailure(String appErrorMessage)
    {
        hideLoading();
        loaderBar.setVisibility(View.GONE);
        showMessage(appErrorMessage);
    }
}
