/*
 * Shows an activity's diary entries in a pull-to-refresh list and lets a logged-in member comment,
 * reply, like and delete entries. Pull-down resets to page 1 and pull-up asks for the next page.
 * Each request goes through sendRequest with a tag, and getAccessNetSuccessData branches on that
 * tag to update the shared list, the adapter and the footer text of the list. popBtn,
 * pingContentBtn and delActivityScene record their entry in currentScene, and the comment, like
 * and delete responses look it up there. Comments are typed in a footer bar that opens with the
 * soft keyboard and closes on a tap on cancelView or after a successful send.
 */
package com.dorbelor.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;

import com.lidroid.xutils.BitmapUtils;
import com.umeng.analytics.MobclickAgent;
import com.dorbelor.R;
import com.dorbelor.VolunteerApplication;
import com.dorbelor.adapter.ActivityNoteAdapter;
import com.dorbelor.base.BaseActivity2;
import com.dorbelor.domain.CommentVO;
import com.dorbelor.domain.ResultVO;
import com.dorbelor.domain.SceneSetVO;
import com.dorbelor.domain.ShareItemVO;
import com.dorbelor.pull2.SingleLayoutListView;
import com.dorbelor.pw.SharePopupWindow;
import com.dorbelor.util.Constant;
import com.dorbelor.util.CustomRequestParams;
import com.dorbelor.util.SPUtils;
import com.dorbelor.util.Util;
import com.dorbelor.util.XUtilsUtil;
import com.dorbelor.view.TextViewAlertDialog;

import java.util.HashMap;
import java.util.LinkedList;

import org.json.JSONException;

/**
 * 活动公益日记列表
 */
public class ActivityNoteActivity extends BaseActivity2
{
    private FrameLayout noteId;
    /**
     * The same instance is handed to the adapter in initUI, and every response branch changes it
     * in place before calling notifyDataSetChanged.
     */
    private LinkedList<SceneSetVO> list = new LinkedList<SceneSetVO>();
    private ActivityNoteAdapter adapter;
    /**
     * Entry last picked by popBtn, pingContentBtn or delActivityScene; the sendComment, agreeSet
     * and del responses find their entry through it with indexOf, so it has to still be in list
     * when they arrive.
     */
    private SceneSetVO currentScene;
    private CommentVO currentComm;
    /**
     * 0 sends a comment on the entry itself, 1 a reply to currentComm; pingBtn and pingContentBtn
     * set it before the footer opens.
     */
    private int commType = 0;
    private int activityID;
    private String activityName;
    /**
     * Page last requested: reset to 1 on refresh and increased before each load-more request, so
     * it already holds the new page when that response arrives.
     */
    private int pageNumber = 1;
    /**
     * Page count from the last successful refresh, 0 before that; compared with pageNumber to
     * choose the footer text.
     */
    private int totalPage = 0;
    private ImageView vol_back;
    private ImageView shareBtn;
    private TextView vol_title;
    private SingleLayoutListView listView;
    private EditText contentEdit;
    private Button sendBtn;
    private LinearLayout footer;
    private View cancelView;
    private BitmapUtils bitmapUtils;
    /**
     * Stays null unless the member is logged in at onStart; it is sent as it is in the list and
     * delete requests.
     */
    private String memberId = null;
    private TextViewAlertDialog loginDialog;
    /**
     * True only until the first onStart, so the automatic refresh runs once; later starts only
     * re-read memberId.
     */
    private boolean isRefresh = true;
    private int persons;
    private double money;
    private SharePopupWindow sharePW;
    private ShareItemVO share;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        activityID = intent.getIntExtra("activityID", 0);
        activityName = intent.getStringExtra("activityName");
        persons = intent.getIntExtra("persons", 0);//获取参加活动的人数
        money = intent.getDoubleExtra("money", 0.0);//获取捐助金额

        // setContentView has to run before initUI, whose findViewById calls need the inflated
        // layout.
        setContentView(R.layout.activity_note);
        initUI();
        ShareSDK.initSDK(this);
    }

    @Override
    protected void onStart()
    {
        super.onStart();
        // Re-read on every start, so a login made in LoginActivity, opened from the login dialog,
        // is picked up when this screen starts again.
        if (Util.getApp().isLogin())
        {
            memberId = SPUtils.getMemberFromShared().getMemberID();
        }
        if (isRefresh)
        {
            refresh();
            isRefresh = false;
        }

    }

    private void refresh()
    {
        listView.pull2RefreshManually();
    }

    private void initUI()
    {
        bitmapUtils = new BitmapUtils(this);
        bitmapUtils.configDefaultLoadingImage(R.mipmap.icon_demo);
        bitmapUtils.configDefaultLoadFailedImage(R.mipmap.icon_demo);
        // RGB_565 uses 2 bytes per pixel instead of 4, halving image memory but dropping alpha;
        // the same placeholder serves for loading and for failure.
        bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);

        noteId = (FrameLayout) findViewById(R.id.noteId);
        vol_back = (ImageView) findViewById(R.id.vol_back);
        vol_back.setOnClickListener(this);
        vol_title = (TextView) findViewById(R.id.vol_title);
        vol_title.setText("活动公益日记");

        shareBtn = (ImageView) findViewById(R.id.shareBtn);
        shareBtn.setVisibility(View.GONE);
        shareBtn.setOnClickListener(this);

        listView = (SingleLayoutListView) findViewById(R.id.listView);
        //设置刷新事件
        listView.setOnRefreshListener(new SingleLayoutListView.OnRefreshListener()
        {
            @Override
            public void onRefresh()
            {
                // Reset first, so that loadData and the footer check in the refresh response both
                // see page 1.
                pageNumber = 1;
                //延迟500毫秒后加载第一页
                new Handler().postDelayed(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        loadData(pageNumber);
                    }
                }, 500);
            }
        });

        listView.setOnLoadListener(new SingleLayoutListView.OnLoadMoreListener()
        {
            @Override
            public void onLoadMore()
            {
                // Pre-increment: with page 1 shown this requests page 2, and pageNumber already
                // holds 2 when the more response compares it with totalPage.
                loadMoreData(++pageNumber);
            }
        });

        //设置是否上拉更多
        listView.setCanLoadMore(true);
        //设置是否自动预先加载更多(自动下拉)
        listView.setAutoLoadMore(false);
        // 设置是否刷新结束跳转到第一项
        listView.setMoveToFirstItemAfterRefresh(false);
        //刷新时是否可以操作其它控件
        listView.setDoRefreshOnUIChanged(false);

        footer = (LinearLayout) findViewById(R.id.footer);
        cancelView = findViewById(R.id.cancelView);
        contentEdit = (EditText) findViewById(R.id.contentEdit);
        sendBtn = (Button) findViewById(R.id.sendBtn);
        sendBtn.setOnClickListener(this);

        cancelView.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                // The footer and keyboard close only if the footer is showing.
                if (footer.isShown())
                {
                    footer.setVisibility(View.GONE);
                    VolunteerApplication.hideInput(ActivityNoteActivity.this);
                }
                // Returning false leaves the touch unconsumed, so it still reaches the views it
                // would otherwise reach.
                return false;
            }
        });

        adapter = new ActivityNoteAdapter(list, this, bitmapUtils, activityName);
        listView.setAdapter(adapter);
    }

    // handler用来接收消息,
    private Handler myHandler = new Handler()
    {
        // Both messages only end the list's refresh state: 0 belongs to the refresh path and 1 to
        // load-more, sent either from the response handler or when sendRequest returns false.
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
                // 刷新完毕把listView还原
                case 0:
                    listView.onRefreshComplete();
                    break;
                case 1:
                    listView.onRefreshComplete();
                    break;
            }
        }
    };

    // 刷新数据list
    private void loadData(int number)
    {
        CustomRequestParams params = new CustomRequestParams();
        params.addQueryStringParameter("activityID", String.valueOf(activityID));
        params.addQueryStringParameter("memberId", memberId);
        params.addQueryStringParameter("pageNumber", String.valueOf(number));
        // A false result from sendRequest ends the refresh state at once through message 0.
        if (!sendRequest("refresh", params, Constant.ACTIVITY_SCENE))
        {
            myHandler.sendEmptyMessage(0);
        }
    }

    // 加载更多数据
    private void loadMoreData(int pageNumber)
    {
        CustomRequestParams params = new CustomRequestParams();
        params.addQueryStringParameter("activityID", String.valueOf(activityID));
        params.addQueryStringParameter("memberId", memberId);
        params.addQueryStringParameter("pageNumber", String.valueOf(pageNumber));
        // On a false result the refresh state ends, but pageNumber keeps its increased value.
        if (!sendRequest("more", params, Constant.ACTIVITY_SCENE))
        {
            myHandler.sendEmptyMessage(1);
        }
    }

    private void sendComment(SceneSetVO currentScene, CommentVO currentComm, int commType)
    {
        CustomRequestParams params = new CustomRequestParams();
        params.addQueryStringParameter("sceneId", String.valueOf(currentScene.getSceneId()));
        // The member id is read fresh from SPUtils here rather than from the memberId field.
        params.addQueryStringParameter("memberId", SPUtils.getMemberFromShared().getMemberID());
        params.addQueryStringParameter("content", contentEdit.getText().toString());
        // commentID 0 marks a comment on the entry; otherwise the id of the comment being replied
        // to is sent. Example: after pingContentBtn on a comment with id 57, commType is 1 and
        // commentID=57.
        if (commType == 0)
        {
            params.addQueryStringParameter("commentID", String.valueOf(0));
        } else
        {
            params.addQueryStringParameter("commentID", String.valueOf(currentComm.getId()));
        }
        sendRequest("sendComment", params, Constant.SCENE_COMMENT);
    }

    //click item btn
    public void popBtn(SceneSetVO vo)
    {
        // Set before the login check, so it changes even when the login dialog is shown instead.
        currentScene = vo;
        if (!Util.getApp().isLogin())
        {
            // The dialog is built once and reused; the right button closes it and opens
            // LoginActivity, the left one only closes it.
            if (loginDialog == null)
            {
                loginDialog = new TextViewAlertDialog(ActivityNoteActivity.this, "登录后才能访问", "取消", "确定", "确定登录吗？"
                        , new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        switch (v.getId())
                        {
                            case R.id.dialogLeftBtn:
                                loginDialog.dismiss();
                                break;
                            case R.id.dialogRightBtn:
                                loginDialog.dismiss();
                                Intent intLogin = new Intent(ActivityNoteActivity.this, LoginActivity.class);
                                startActivity(intLogin);
                                break;
                        }
                    }
                });
            }
            loginDialog.show();
        } else
        {
            // Toggle: tapping an open entry closes its popup; tapping a closed one first clears
            // every entry, so at most one popup shows. Example: A open, tap B, then A and B are
            // cleared and B is set.
            if (list.get(list.indexOf(vo)).isPopShow())
            {
                list.get(list.indexOf(vo)).setPopShow(false);
            } else
            {
                for (int i = 0; i < list.size(); i++)
                {
                    list.get(i).setPopShow(false);
                }
                list.get(list.indexOf(vo)).setPopShow(true);
            }
            adapter.notifyDataSetChanged();
        }
    }

    //点赞
    public void agreeSet(SceneSetVO vo)
    {
        CustomRequestParams params = new CustomRequestParams();
        params.addQueryStringParameter("sceneId", String.valueOf(vo.getSceneId()));
        params.addQueryStringParameter("memberId", SPUtils.getMemberFromShared().getMemberID());
        // isAgree 0 means not yet liked, so type agreen is sent; any other value sends cancel.
        // Local state changes only when the response arrives, and it is applied to currentScene.
        if (vo.getIsAgree() == 0)
        {
            params.addQueryStringParameter("type", "agreen");
        } else
        {
            params.addQueryStringParameter("type", "cancel");
        }
        sendRequest("agreeSet", params, Constant.SCENE_AGREEN);
    }

    public void pingBtn(SceneSetVO vo, int position)
    {
        // currentScene is not set here; the send uses the entry from the last popBtn call.
        commType = 0;
        for (int i = 0; i < list.size(); i++)
        {
            list.get(i).setPopShow(false);
        }
        adapter.notifyDataSetChanged();

        footer.setVisibility(View.VISIBLE);
        contentEdit.setFocusable(true);
        contentEdit.setFocusableInTouchMode(true);
        contentEdit.requestFocus();
        // Any failure while showing the keyboard is printed and ignored, so the footer stays open
        // and focused.
        try
        {
            InputMethodManager inputManager = (InputMethodManager)
                    contentEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.showSoftInput(contentEdit, 0);
        } catch (Throwable t)
        {
            t.printStackTrace();
        }
    }

    public void pingContentBtn(SceneSetVO vo, CommentVO comm, int position)
    {
        if (!Util.getApp().isLogin())
        {
            if (loginDialog == null)
            {
                loginDialog = new TextViewAlertDialog(ActivityNoteActivity.this, "登录后才能访问", "取消", "确定", "确定登录吗？"
                        , new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        switch (v.getId())
                        {
                            case R.id.dialogLeftBtn:
                                loginDialog.dismiss();
                                break;
                            case R.id.dialogRightBtn:
                                loginDialog.dismiss();
                                Intent intLogin = new Intent(ActivityNoteActivity.this, LoginActivity.class);
                                startActivity(intLogin);
                                break;
                        }
                    }
                });
            }
            loginDialog.show();
        } else
        {
            // Entry, comment and type are stored for sendComment, which runs later from the send
            // button.
            currentScene = vo;
            currentComm = comm;
            commType = 1;
            for (int i = 0; i < list.size(); i++)
            {
                list.get(i).setPopShow(false);
            }
            adapter.notifyDataSetChanged();

            footer.setVisibility(View.VISIBLE);
            contentEdit.setFocusable(true);
            contentEdit.setFocusableInTouchMode(true);
            contentEdit.requestFocus();
            try
            {
                InputMethodManager inputManager = (InputMethodManager)
                        contentEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(contentEdit, 0);
            } catch (Throwable t)
            {
                t.printStackTrace();
            }
        }
    }

    //删除活动公益日记
    public void delActivityScene(SceneSetVO vo)
    {
        // Stored so that the del response can remove this entry from list.
        currentScene = vo;
        CustomRequestParams params = new CustomRequestParams();
        params.addQueryStringParameter("sceneId",
                String.valueOf(vo.getSceneId()));
        params.addQueryStringParameter("memberId",
                memberId);
        sendRequest("del", params, Constant.DEL_ACTIVITY_SCENE);
    }

    @Override
    public void onClick(View v)
    {
        // The keyboard is hidden on every click, before the switch.
        VolunteerApplication.hideInput(this);
        switch (v.getId())
        {
            case R.id.vol_back:
                ActivityNoteActivity.this.finish();
                break;
            case R.id.sendBtn:
                // Empty text sends nothing and leaves the footer open.
                if (!TextUtils.isEmpty(contentEdit.getText()))
                {
                    sendComment(currentScene, currentComm, commType);
                }
                break;
        }
    }

    @Override
    public void getAccessNetSuccessData(String msg, String json)
    {
        // msg carries the tag given to sendRequest, so each branch below handles one kind of
        // request.
        if ("refresh".equals(msg))
        {
            // The refresh state ends before any parsing, so it also ends when json is null or the
            // parse yields nothing.
            myHandler.sendEmptyMessage(0);
            if (json != null)
            {
                HashMap<Object, Object> resultMap = XUtilsUtil.getActivityScene(json);
                if (resultMap == null)
                {
                    // A null map shows the nothing footer and leaves the current list as it was.
                    listView.setFootContent(getResources().getString(R.string.p2refresh_footer_hint_nothing));
                } else
                {
                    ResultVO resultVo = (ResultVO) resultMap.get("result");
                    int code = resultVo.getCode();
                    String desc = resultVo.getDesc();
                    if (code == 1)
                    {
                        totalPage = (Integer) resultMap.get("totalPage");
                        share = (ShareItemVO) resultMap.get("share");
                        // persons and money from the Intent are copied into share on every
                        // successful refresh.
                        share.setPersons(persons);
                        share.setMoney(money);
                        // Refresh replaces the whole list with the entries of page 1.
                        if (!list.isEmpty())
                        {
                            list.clear();
                        }
                        list.addAll((LinkedList<SceneSetVO>) resultMap.get("list"));
                        adapter.notifyDataSetChanged();
                        // Example: totalPage 3 with pageNumber 1 shows the load-more footer;
                        // totalPage 1 shows over. totalPage 0 also shows over.
                        if (pageNumber >= totalPage)
                        {
                            listView.setFootContent(getResources().getString(R.string.p2refresh_footer_hint_over));
                        } else
                        {
                            listView.setFootContent(getResources().getString(R.string.p2refresh_end_click_load_more));
                        }
                    } else
                    {
                        showToast(desc,true);
                        listView.setFootContent(getResources().getString(R.string.p2refresh_footer_hint_nothing));
                    }
                }
            }
        } else if ("more".equals(msg))
        {
            myHandler.sendEmptyMessage(1);
            if (json != null)
            {
                HashMap<Object, Object> resultMap = XUtilsUtil.getActivityScene(json);
                if (resultMap == null)
                {
                    // On a parse failure the footer shows nothing when no entries exist and over
                    // otherwise; pageNumber keeps its increased value.
                    if (list.isEmpty())
                    {
                        listView.setFootContent(getResources().getString(R.string.p2refresh_footer_hint_nothing));
                    } else
                    {
                        listView.setFootContent(getResources().getString(R.string.p2refresh_footer_hint_over));
                    }
                } else
                {
                    ResultVO resultVo = (ResultVO) resultMap.get("result");
                    int code = resultVo.getCode();
                    String desc = resultVo.getDesc();
                    if (code == 1)
                    {
                        // Example with totalPage 3: page 2 appends and keeps load-more; page 3
                        // appends and shows over; a further pull asks for page 4, which is
                        // greater, so nothing is appended.
                        if (pageNumber > totalPage)
                        {
                            listView.setFootContent(getResources().getString(R.string.p2refresh_footer_hint_over));
                        } else
                        {
                            LinkedList<SceneSetVO> result = (LinkedList<SceneSetVO>) resultMap.get("list");
                            for (int i = 0; i < result.size(); i++)
                            {
                                list.add(result.get(i));
                            }
                            adapter.notifyDataSetChanged();
                            if (pageNumber == totalPage)
                            {
                                listView.setFootContent(getResources().getString(R.string.p2refresh_footer_hint_over));
                            } else
                            {
                                listView.setFootContent(getResources().getString(R.string.p2refresh_end_click_load_more));
                            }
                        }
                    } else
                    {
                        showToast(desc,true);
                        if (list.isEmpty())
                        {
                            listView.setFootContent(getResources().getString(R.string.p2refresh_footer_hint_nothing));
                        } else
                        {
                            listView.setFootContent(getResources().getString(R.string.p2refresh_footer_hint_over));
                        }
                    }
                }

            }
        } else if ("sendComment".equals(msg))
        {
            if (json != null)
            {
                HashMap<Object, Object> resultMap = null;
                try
                {
                    resultMap = XUtilsUtil.getSceneComment(json);
                } catch (JSONException e)
                {
                    e.printStackTrace();
                }
                if (resultMap != null)
                {
                    ResultVO resultVo = (ResultVO) resultMap.get("result");
                    int code = resultVo.getCode();
                    String desc = resultVo.getDesc();
                    // Code 0 only shows the server's message; any other code counts as success.
                    if (code == 0)
                    {
                        showToast(desc,true);
                    } else
                    {
                        // Success clears the text box and, if the footer is open, closes it along
                        // with the keyboard.
                        contentEdit.setText("");
                        if (footer.isShown())
                        {
                            footer.setVisibility(View.GONE);
                            try
                            {
                                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                // getCurrentFocus can return null; the catch absorbs that failure
                                // as well.
                                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                            } catch (Throwable t)
                            {
                                t.printStackTrace();
                            }
                        }
                        // The returned comment goes at the head of currentScene's comment list,
                        // which needs currentScene to still be in list because indexOf gives -1
                        // otherwise.
                        LinkedList<CommentVO> commList = (LinkedList<CommentVO>) list.get(list.indexOf(currentScene)).getList();
                        commList.addFirst((CommentVO) resultMap.get("comment"));
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        } else if ("agreeSet".equals(msg))
        {
            if (json != null)
            {
                ResultVO resultVO = null;
                try
                {
                    resultVO = XUtilsUtil.getSceneAgree(json);
                } catch (JSONException e)
                {
                    e.printStackTrace();
                }
                if (resultVO != null)
                {
                    // Every popup closes on any parsed response, whether the server reports
                    // success or not.
                    for (int i = 0; i < list.size(); i++)
                    {
                        list.get(i).setPopShow(false);
                    }
                    int code = resultVO.getCode();
                    String desc = resultVO.getDesc();
                    if (code == 0)
                    {
                        showToast(desc,true);
                    } else
                    {
                        // isAgree still holds the value from before the request. If it was 1, the
                        // member's real name is cut out of agreenName and the rest passed through
                        // Util.removeDot; otherwise the name is appended after a comma, or set
                        // alone when agreenName is null. Example: A,B becomes A,B,C for member C.
                        String agreenName = list.get(list.indexOf(currentScene)).getAgreenName();
                        if (list.get(list.indexOf(currentScene)).getIsAgree() == 1)
                        {
                            list.get(list.indexOf(currentScene)).setAgreenName(Util.removeDot(agreenName.replace(SPUtils.getMemberFromShared().getRealName(), "")));
                            list.get(list.indexOf(currentScene)).setIsAgree(0);
                        } else
                        {
                            if (agreenName != null)
                            {
                                list.get(list.indexOf(currentScene)).setAgreenName(agreenName + "," + SPUtils.getMemberFromShared().getRealName());
                            } else
                            {
                                list.get(list.indexOf(currentScene)).setAgreenName(SPUtils.getMemberFromShared().getRealName());
                            }
                            list.get(list.indexOf(currentScene)).setIsAgree(1);
                        }
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        } else if ("del"
                .equals(msg))
        {
            if (json != null)
            {
                HashMap<Object, Object> resultMap = new HashMap<>();
                // The empty map is replaced at once by getResultInfo; code is compared as the
                // string 1.
                resultMap = XUtilsUtil.getResultInfo(json);
                if (((String) resultMap.get("code")).equals("1"))
                {
                    // Removes the entry stored by delActivityScene; the message from the server is
                    // shown either way.
                    list.remove(currentScene);
                    adapter.notifyDataSetChanged();
                    showToast((String) resultMap.get("desc"),true);
                } else
                {
                    showToast((String) resultMap.get("desc"),true);
                }
            }
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Page start and end are paired with resume and pause, so each visit to this screen is
        // counted under the same page name.
        MobclickAgent.onPageStart("ActivityNoteActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        MobclickAgent.onPageEnd("ActivityNoteActivity");
        MobclickAgent.onPause(this);
    }
}
