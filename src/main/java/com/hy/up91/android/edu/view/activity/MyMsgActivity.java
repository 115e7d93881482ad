/*
 * Shows the user's messages for one category and loads them page by page, on a pull-to-refresh or
 * when the list is scrolled to its end. initialize finds the views, loads the first page if the
 * network is up, then attaches the listeners. loadMessages raises the spinner and the loading
 * flag, then requestMessages posts the fetch; its callback filters the items and either shows the
 * empty layout, builds a new adapter for page zero, or appends to the existing one. Tapping an
 * item opens a course or a web page, and finish reports the unread items in the held list as read.
 */
package com.hy.up91.android.edu.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hy.up91.android.edu.action.CheckStatusAction;
import com.hy.up91.android.edu.action.FetchMessageAction;
import com.hy.up91.android.edu.base.BaseEntry;
import com.hy.up91.android.edu.base.config.UserConfig;
import com.hy.up91.android.edu.service.model.Message;
import com.hy.up91.android.edu.view.adapter.MyMsgAdapter;
import com.nd.android.lesson.action.EnrollmentCheckAction;
import com.nd.android.lesson.view.activity.CourseDetailActivity;
import com.nd.android.lesson.view.study.CourseStudyActivity;
import com.nd.hy.android.hermes.assist.util.AssistUtils;
import com.nd.hy.android.hermes.assist.view.adactivty.AdvertisementActivity;
import com.nd.hy.android.hermes.assist.view.base.AssistActivity;
import com.nd.hy.android.hermes.assist.view.theme.NightModeHelper;
import com.nd.hy.android.hermes.frame.action.RequestCallback;
import com.up591.android.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息页
 *
 */
public class MyMsgActivity extends AssistActivity implements
		SwipeRefreshLayout.OnRefreshListener {

	/**
	 * Sent with both the fetch and the read-status actions.
	 */
	private int category = 2;

    /**
     * Types 1, 2 and 5 always pass filterMessages; any other type passes only when the item's data
     * equals vipType.
     */
    private static int msgTypeFirst = 1;
	private static int msgTypeSecond = 2;
    private static int msgTypeThird = 5;

    /**
     * pageIndex counts the pages already applied and is reset to 0 by onRefresh; totalCount comes
     * from the last server response.
     */
    private int lastMessageId = -1;
    private int pageSize = 20;
    private int offset = 0;
    private int pageIndex = 0;
    private int totalCount;
    /**
     * True while a request is in flight, so a scroll stop cannot start a second load.
     */
    private boolean loading;

    /**
     * Read once, when the activity object is created.
     */
    private int vipType = UserConfig.getVipType();

    private View backButton;
    private ListView listView;
    private TextView headerTitle;
    private List<Message.MessageItem> messages;
    private List<Message.MessageItem> visibleMessages;
    private RelativeLayout noMessageLayout;
    private MyMsgAdapter adapter;
	private SwipeRefreshLayout swipeRefreshLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_msg;
    }

    @Override
    protected void initialize(Bundle bundle) {
    	findViews();
    	checkNetworkAndLoad();
        setListeners();
    }

    private void setListeners() {
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Message.MessageItem item = (Message.MessageItem) parent.getItemAtPosition(position);
				String url = item.getUrl();
				// For a URL ending in "course/123", split gives an empty first part and "123", so
				// courseId is 123; the text after the prefix must be a plain number for
				// Long.valueOf.
				if(!TextUtils.isEmpty(url) && url.contains("http://learn.example/course/")) {
					String urlArr[] = url.split("http://learn.example/course/");
					long courseId = Long.valueOf(urlArr[1]);
					String courseTitle = item.getTitle();
					openCourse(courseId, courseTitle);
				} else if(!TextUtils.isEmpty(url) && url.startsWith("http")) {
					Intent intent = new Intent(MyMsgActivity.this, AdvertisementActivity.class);
					intent.putExtra("title", MyMsgActivity.this.getString(R.string.message_detail));
					intent.putExtra("url", url);
					startActivity(intent);
				}
			}
		});
    	listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// With pageSize 20 and pageIndex 2, a totalCount of 45 loads a third page (45 >
				// 40), while a totalCount of 40 stops paging.
				if (scrollState == SCROLL_STATE_IDLE
						&& listView.getLastVisiblePosition() == listView.getCount() - 1 && totalCount > pageSize * pageIndex
						&& !loading) {
					loadMessages();
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

			}
		});
    }

	private void findViews() {
		listView = (ListView) findViewById(R.id.lv_msg);
		headerTitle = (TextView) findViewById(R.id.tv_header_title);
		headerTitle.setText("\u6d88\u606f");
		noMessageLayout = (RelativeLayout) findViewById(R.id.rl_no_message);
		swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_widget);
		// Colours come from theme attributes, so the spinner follows night mode.
		swipeRefreshLayout.setColorSchemeResources(NightModeHelper.getAttrResId(R.attr.color_progress_bar_arrow));
		swipeRefreshLayout.setProgressBackgroundColorSchemeResource(NightModeHelper.getAttrResId(R.attr.color_common_bg));
		swipeRefreshLayout.setOnRefreshListener(this);
		backButton = findViewById(R.id.ib_left);
		backButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				MyMsgActivity.this.finish();

			}
		});
		// Starts non-null so finish can run before any response arrives.
		messages = new ArrayList<Message.MessageItem>();
	}


	private void checkNetworkAndLoad() {
		// Without a network, only a toast is shown; a pull-to-refresh can try again.
		if (!AssistUtils.isNetworkAvailable((Context) this)) {
			Toast.makeText(this, getString(R.string.network_connet_fail), Toast.LENGTH_SHORT).show();
		} else {
			loadMessages();
		}
	}

	private void requestMessages() {
		FetchMessageAction action = new FetchMessageAction(category, offset, lastMessageId, pageIndex, pageSize);
		postAction(action, new RequestCallback<BaseEntry<Message>>() {

            @Override
			public void onSuccess(BaseEntry<Message> result) {
                MyMsgActivity.this.setRefreshing(false);
                loading = false;
                Message message = result.getData();
                // An empty first page shows the empty layout; a null body on a later page leaves
                // the list as it is.
                if(pageIndex == 0 && (message == null || message.getTotalCount() <= 0)) {
                    listView.setVisibility(View.GONE);
                    noMessageLayout.setVisibility(View.VISIBLE);
                } else if (message != null) {
                    totalCount = message.getTotalCount();
                    visibleMessages = filterMessages(message.getItems());
                    // The empty layout is used only when this page filtered down to nothing and no
                    // earlier items are held.
                    if(visibleMessages.size() <= 0 && (messages == null || messages.size() == 0)) {
                        listView.setVisibility(View.GONE);
                        noMessageLayout.setVisibility(View.VISIBLE);
                    } else {
                        listView.setVisibility(View.VISIBLE);
                        noMessageLayout.setVisibility(View.GONE);
                        // Page zero (first load or refresh) replaces the list and the adapter;
                        // later pages append. pageIndex is raised in both cases, so the next
                        // request asks for the following page.
                        if(pageIndex == 0) {
                            pageIndex ++;
                            messages = visibleMessages;
                            adapter = new MyMsgAdapter(MyMsgActivity.this, messages);
                            listView.setAdapter(adapter);
                        } else {
                            pageIndex ++;
                            adapter.addItems(visibleMessages);
                        }
                    }
                }

            }

			@Override
			public void onFail(RequestCallback.RequestError error) {
				// Only the flags are cleared; pageIndex is unchanged, so the next scroll to the
				// end asks for the same page again.
				MyMsgActivity.this.setRefreshing(false);
				loading = false;
			}
		});
	}

    /**
     * Posts the status action and ignores both outcomes.
     */
    private void markAsRead(int msgId) {
        CheckStatusAction action = new CheckStatusAction(category, msgId);
        postAction(action, new RequestCallback<BaseEntry<Boolean>>() {
            @Override
            public void onSuccess(BaseEntry<Boolean> result) {
            }

            @Override
            public void onFail(RequestCallback.RequestError error) {

            }
        });
    }

	@Override
	public void onRefresh() {
		// Page zero makes the callback rebuild the adapter rather than append.
		pageIndex = 0;
		loadMessages();
	}

	private void loadMessages() {
		setRefreshing(true);
		// The flag is set before the request is posted, which blocks the scroll listener until the
		// callback clears it.
		loading = true;
		requestMessages();
	}

    @Override
    public void finish() {
        // One read-status request is posted for each unread item before the activity closes.
        if(messages != null) {
            int length = messages.size();
            for(int i=0; i<length; i++) {
               if(!messages.get(i).getHasRead()) {
                   markAsRead(messages.get(i).getId());
               }
            }
        }
        super.finish();
    }
    
    public void setRefreshing(final boolean refreshing) {
		// Runs after 50 ms and does nothing if the layout is no longer shown.
		swipeRefreshLayout.postDelayed(new Runnable() {
			@Override
			public void run() {
				if(swipeRefreshLayout.isShown()) 
					swipeRefreshLayout.setRefreshing(refreshing);
			}
		}, 50);
	}


    /**
     * Returns a new list, which is also stored in visibleMessages; a null input gives an empty
     * list. Items that pass have the "*vip" marker removed from their content in place.
     */
    private List<Message.MessageItem> filterMessages(List<Message.MessageItem> filteredMessages) {
        visibleMessages = new ArrayList<Message.MessageItem>();
        if(filteredMessages != null) {
            for(Message.MessageItem msg : filteredMessages) {
                int type = msg.getMsgType();
                if(type == msgTypeFirst
                        || vipType == msg.getData()
                        || msgTypeThird == type
                        || type == msgTypeSecond) {
                    String msgContent = msg.getContent();
                    if(msgContent.contains("*vip")) {
                        msgContent = msgContent.replace("*vip", "");
                        msg.setContent(msgContent);
                    }
                    visibleMessages.add(msg);
                }
            }
        }
        return visibleMessages;
    }

    /**
     * Asks whether the user is enrolled. Enrolled users go to the study screen (the id is cast to
     * int), others go to the course detail page, a null answer does nothing, and a failure shows
     * the error text.
     */
    private void openCourse(final long courseId, final String courseTitle) {
        EnrollmentCheckAction enrollmentCheckAction = new EnrollmentCheckAction(courseId);
        postAction(enrollmentCheckAction, new RequestCallback<Boolean>() {

            @Override
            public void onSuccess(Boolean result) {
                if(result != null) {
                    if(result) {
                        CourseStudyActivity.start(MyMsgActivity.this, (int)courseId, false);
                    } else {
						Intent intent = new Intent(MyMsgActivity.this, CourseDetailActivity.class);
						intent.putExtra("COURSE_ID", courseId); // 传递的参数是course_id
						intent.putExtra("COURSE_TITLE", courseTitle); // 传递的参数是课程名称
						startActivity(intent);
                    }
                }
            }

            @Override
            public void onFail(RequestCallback.RequestError error) {
                showMessage(error.getMessage());
            }
        });
    }

}
