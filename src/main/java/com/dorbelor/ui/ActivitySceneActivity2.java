/*
 * Shows a paged, pull-to-refresh list of scene posts for one activity, whose id and name come from
 * the launching intent, and lets the member like, comment on, reply to and delete posts and add
 * photo posts. On the first onStart, refresh() starts the list's pull-to-refresh. The onRefresh
 * listener reloads page 1 into the shared LinkedList `list`, and the load-more listener appends
 * later pages to it. The adapter renders that same list, and the public methods popBtn, agreeBtn,
 * pingBtn, pingContentBtn, delActivityScene and showImage each act on one SceneSetVO from it.
 * Comments rely on call order: pingBtn or pingContentBtn first stores currentScene, currentComm
 * and commType, then the send button posts with those fields. Photos go from the camera button,
 * through a server sign-up check and a picker popup, to onActivityResult, which hands the file
 * path to SendPicActivity; that activity's result code decides whether the next onStart reloads.
 */
package com.dorbelor.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.analytics.MobclickAgent;
import com.dorbelor.R;
import com.dorbelor.VolunteerApplication;
import com.dorbelor.adapter.ActivitySceneAdapter;
import com.dorbelor.base.BaseActivity;
import com.dorbelor.domain.CommentVO;
import com.dorbelor.domain.ResultVO;
import com.dorbelor.domain.SceneSetVO;
import com.dorbelor.pull2.SingleLayoutListView;
import com.dorbelor.pw.SelectPicPopupWindow;
import com.dorbelor.util.BitMapUtil;
import com.dorbelor.util.Constant;
import com.dorbelor.util.CustomRequestParams;
import com.dorbelor.util.MyHttpUtils;
import com.dorbelor.util.SPUtils;
import com.dorbelor.util.Util;
import com.dorbelor.util.XUtilsUtil;
import com.dorbelor.view.TextViewAlertDialog;

import java.io.File;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;

/** 活动现场-列表（单布局） */
public class ActivitySceneActivity2 extends
        BaseActivity
{
    /**
     * Built only after the sign-up check returns desc 2; clickListener dismisses it before it
     * handles any button.
     */
    private SelectPicPopupWindow menuWindow;
    private ImageView vol_back;
    private TextView vol_title;
    private SingleLayoutListView listView;
    private ActivitySceneAdapter adapter;
    /**
     * The one backing list for the whole screen. The adapter is built with this same instance, so
     * reloads clear and refill it in place rather than replacing it. Rows are found again with
     * indexOf, which matches by equals.
     */
    private LinkedList<SceneSetVO> list = new LinkedList<SceneSetVO>();
    /**
     * Comment input bar. pingBtn and pingContentBtn show it; a touch on cancelView or a successful
     * send hides it.
     */
    private LinearLayout footer;
    private View cancelView;
    private EditText contentEdit;
    private Button sendBtn;
    /**
     * 0 means a top-level comment on currentScene and 1 means a reply to currentComm. pingBtn and
     * pingContentBtn set it, and sendComment reads it when the send button is pressed.
     */
    private int commType = 0;
    private SceneSetVO currentScene;
    private CommentVO currentComm;
    private ImageView cameraImg;
    /**
     * Falls back to 0 when the intent carries no "activityID" extra. It is sent with every list,
     * photo and sign-up request.
     */
    private int activityID;
    private String activityName;
    /**
     * Request codes checked in onActivityResult. The SendPicActivity and ShowImageActivity
     * launches use 100 and 101 instead.
     */
    private final static int FLAG_CHOOSE_IMG = 5;// 本地图片
    private final static int FLAG_CHOOSE_PHONE = 6;// 拍照
    public final static String IMAGE_PATH = "zyzg";// 本地的文件保存路径
    /**
     * Root of external storage. FILE_LOCAL is the IMAGE_PATH folder under it, where camera photos
     * are written.
     */
    public static final File FILE_SDCARD = Environment
            .getExternalStorageDirectory();
    /**
     * Name of the file the camera app is told to write. It is set just before the camera launches
     * and read back in onActivityResult, so it is saved in the instance state to survive the
     * activity being recreated meanwhile.
     */
    private String localTempImageFileName = "";
    public static final File FILE_LOCAL = new File(FILE_SDCARD,
            ActivitySceneActivity2.IMAGE_PATH);
    /**
     * 1-based page counter shared by both loaders. Pull-to-refresh resets it to 1, load-more
     * pre-increments it, and a failed load-more rolls it back.
     */
    private int pageNumber = 1;
    /**
     * Page count from the latest successful page-1 load; it stays 0 until one succeeds.
     * loadMoreData compares against it to decide whether to append and what footer to show.
     */
    private int totalPage = 0;
    private TextViewAlertDialog loginDialog;
    /**
     * Stays null until onStart sees a logged-in member. loadData, loadMoreData and
     * delActivityScene send this field, while sendComment, agreeSet and the sign-up check read the
     * member id from shared preferences each time.
     */
    private String memberId = null;
    /**
     * Starts true so the first onStart loads the list. onStart then clears it, and
     * onActivityResult sets it again from the returned result code.
     */
    private boolean isRefresh = true;
    private BitmapUtils bitmapUtils;

    @Override protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        // Keeps the pending camera file name across recreation; onCreate reads it back under the
        // same key.
        outState.putString("localTempImageFileName", localTempImageFileName);
    }

    @Override protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The bundle is null on a fresh start, so the empty default name is kept then.
        if (savedInstanceState != null)
        {
            localTempImageFileName = savedInstanceState.getString("localTempImageFileName");
        }
        setContentView(R.layout.activity_scene_activity);
        Intent intent = getIntent();
        activityID = intent.getIntExtra("activityID", 0);
        activityName = intent.getStringExtra("activityName");

        // The views and adapter must exist before onStart, because onStart may call refresh() on
        // listView.
        initUI();
        ShareSDK.initSDK(this);
    }

    @Override protected void onStart()
    {
        super.onStart();

        // Read on every onStart, so coming back from LoginActivity picks up the new member id
        // before any reload.
        if (Util.getApp().isLogin())
        {
            memberId = SPUtils.getMemberFromShared().getMemberID();
        }
        if (isRefresh)
        {
            // refresh() only calls listView.pull2RefreshManually(); page 1 is loaded by the
            // onRefresh listener set in initUI. Clearing the flag afterwards stops every later
            // onStart from reloading.
            refresh();
            isRefresh = false;
        }
    }

    private void initUI()
    {
        // The adapter gets this same instance. RGB_565 stores 2 bytes per pixel instead of
        // ARGB_8888's 4, halving bitmap memory at the cost of alpha.
        bitmapUtils = new BitmapUtils(this);
        // 设置默认显示的图片
        bitmapUtils.configDefaultLoadingImage(R.mipmap.icon_demo);
        // 设置加载图片失败后显示的图片
        bitmapUtils.configDefaultLoadFailedImage(R.mipmap.icon_demo);
        // 根据情况可以扩展 设置缓存大小，缓存图片的质量，缓存路径等等属于功能性的功能
        bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
        vol_back = (ImageView) findViewById(R.id.vol_back);
        vol_back.setOnClickListener(this);
        vol_title = (TextView) findViewById(R.id.vol_title);
        vol_title.setText("活动现场");
        cameraImg = (ImageView) findViewById(R.id.camera);
        // The camera icon starts the photo-post flow handled in onClick.
        cameraImg.setVisibility(View.VISIBLE);
        cameraImg.setOnClickListener(this);

        listView = (SingleLayoutListView) findViewById(R.id.listView);
        // 下拉刷新
        listView.setOnRefreshListener(new SingleLayoutListView.OnRefreshListener()
        {
            @Override public void onRefresh()
            {
                // Page is reset before the delayed load, so the footer comparison in loadData sees
                // page 1.
                pageNumber = 1;
                // The Handler is created on the UI thread, so loadData runs there 500 ms after the
                // pull.
                new Handler().postDelayed(new Runnable()
                {
                    public void run()
                    {
                        loadData(pageNumber);
                    }
                }, 500);
            }
        });

        // 加载更多
        listView.setOnLoadListener(new SingleLayoutListView.OnLoadMoreListener()
        {
            @Override public void onLoadMore()
            {
                // Pre-increment: the field already holds the new page while the request runs. For
                // example, on page 2 this sends 3, and a failure sets it back to 2.
                loadMoreData(++pageNumber);
            }
        });

        listView.setCanLoadMore(true);
        listView.setAutoLoadMore(false);
        listView.setMoveToFirstItemAfterRefresh(false);
        listView.setDoRefreshOnUIChanged(false);
        footer = (LinearLayout) findViewById(R.id.footer);
        cancelView = findViewById(R.id.cancelView);
        contentEdit = (EditText) findViewById(R.id.contentEdit);
        sendBtn = (Button) findViewById(R.id.sendBtn);
        sendBtn.setOnClickListener(this);

        // A touch on the area outside the input hides the footer and keyboard. Returning false
        // leaves the touch unconsumed for other handlers.
        cancelView.setOnTouchListener(new View.OnTouchListener()
        {
            @Override public boolean onTouch(View v, MotionEvent event)
            {
                if (footer.isShown())
                {
                    footer.setVisibility(View.GONE);
                    VolunteerApplication.hideInput(ActivitySceneActivity2.this);
                }
                return false;
            }
        });

        // activityName is handed to the adapter along with the shared list and bitmap loader.
        adapter = new ActivitySceneAdapter(list, this, bitmapUtils,
                activityName);
        listView.setAdapter(adapter);
    }

    /**
     * Used only by onStart; manual pull-to-refresh goes through the same onRefresh listener.
     */
    private void refresh()
    {
        listView.pull2RefreshManually();
    }

    private void loadData(int number)
    {

        // Builds the page-1 query: activity id, member id (null when not logged in) and page
        // number.
        CustomRequestParams params = new CustomRequestParams();
        params.addQueryStringParameter("activityID",
                String.valueOf(activityID));
        params.addQueryStringParameter("memberId", memberId);
        params.addQueryStringParameter("pageNumber", String.valueOf(number));

        MyHttpUtils myHttp = new MyHttpUtils();
        myHttp.send(HttpRequest.HttpMethod.POST,Constant.ACTIVITY_SCENE,
                params,new RequestCallBack<String>()
                {
                    @Override public void onStart()
                    {
                    }

                    @Override public void onLoading(long total, long current,
                            boolean isUploading)
                    {
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo)
                    {
                        // Ends the refresh animation first, so the header resets whatever the
                        // response holds.
                        listView.onRefreshComplete();
                        HashMap<Object, Object> resultMap = XUtilsUtil
                                .getActivityScene(responseInfo.result);
                        // A null map from the parser leaves the current rows untouched and only
                        // changes the footer text.
                        if (resultMap == null)
                        {
                            listView.setFootContent(getResources().getString(
                                    R.string.p2refresh_footer_hint_nothing));
                        }
                        else
                        {
                            ResultVO resultVo = (ResultVO) resultMap
                                    .get("result");
                            int code = resultVo.getCode();
                            String desc = resultVo.getDesc();
                            if (code == 1)
                            {
                                // Only page-1 loads store totalPage; loadMoreData reuses it
                                // without updating it.
                                totalPage = (int) resultMap.get("totalPage");
                                // Cleared in place, not replaced, because the adapter holds this
                                // list.
                                if (!list.isEmpty())
                                {
                                    list.clear();
                                }
                                list.addAll((LinkedList<SceneSetVO>) resultMap
                                        .get("list"));
                                adapter.notifyDataSetChanged();

                                // Example: totalPage 1 and page 1 show the "over" footer, while
                                // totalPage 3 shows "click to load more". A totalPage of 0 also
                                // gives "over", since 1 >= 0.
                                if (pageNumber >= totalPage)
                                {
                                    listView.setFootContent(getResources()
                                            .getString(
                                                    R.string.p2refresh_footer_hint_over));
                                }
                                else
                                {
                                    listView.setFootContent(getResources()
                                            .getString(
                                                    R.string.p2refresh_end_click_load_more));
                                }
                            }
                            else
                            {
                                // Any code other than 1 is treated as no data; the list keeps its
                                // old rows.
                                listView.setFootContent(getResources()
                                        .getString(
                                                R.string.p2refresh_footer_hint_nothing));
                            }
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg)
                    {
                        listView.onRefreshComplete();
                        // On a network failure the rows stay as they were and only a toast is
                        // shown.
                        showToast(
                                getResources().getString(R.string.netException),
                                true);
                    }
                });
    }

    /** 加载更多 */
    private void loadMoreData(final int pageNumber)
    {
        // The parameter shadows the field and is final so the callbacks can read it; the field has
        // already been advanced by the load-more listener.
        CustomRequestParams params = new CustomRequestParams();
        params.addQueryStringParameter("activityID",
                String.valueOf(activityID));
        params.addQueryStringParameter("memberId", memberId);
        params.addQueryStringParameter("pageNumber",
                String.valueOf(pageNumber));

        MyHttpUtils myHttp = new MyHttpUtils();
        myHttp.send(HttpRequest.HttpMethod.POST,Constant.ACTIVITY_SCENE,
                params,new RequestCallBack<String>()
                {
                    @Override public void onStart()
                    {
                    }

                    @Override public void onLoading(long total, long current,
                            boolean isUploading)
                    {
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo)
                    {
                        // Ends the load-more indicator before looking at the response.
                        listView.onLoadMoreComplete();
                        HashMap<Object, Object> resultMap = XUtilsUtil
                                .getActivityScene(responseInfo.result);
                        if (resultMap == null)
                        {
                            // With no parsable response the footer depends only on whether
                            // anything was loaded before: "nothing" when empty, "over" otherwise.
                            if (list.isEmpty())
                            {
                                listView.setFootContent(getResources()
                                        .getString(
                                                R.string.p2refresh_footer_hint_nothing));
                            }
                            else
                            {
                                listView.setFootContent(getResources()
                                        .getString(
                                                R.string.p2refresh_footer_hint_over));
                            }
                        }
                        else
                        {
                            ResultVO resultVo = (ResultVO) resultMap
                                    .get("result");
                            int code = resultVo.getCode();
                            String desc = resultVo.getDesc();
                            if (code == 1)
                            {
                                // A page beyond the stored totalPage is not appended. For example,
                                // with totalPage 3 a request for page 4 just shows "over".
                                if ((pageNumber) > totalPage)
                                {
                                    listView.setFootContent(getResources()
                                            .getString(
                                                    R.string.p2refresh_footer_hint_over));
                                }
                                else
                                {
                                    LinkedList<SceneSetVO> result = (LinkedList<SceneSetVO>) resultMap
                                            .get("list");
                                    // New rows go to the end, after the rows already shown.
                                    for (int i = 0; i < result.size(); i++)
                                    {
                                        list.add(result.get(i));
                                    }
                                    adapter.notifyDataSetChanged();
                                    // Example: with totalPage 3, page 3 shows "over" and page 2
                                    // shows "click to load more".
                                    if (pageNumber == totalPage)
                                    {
                                        listView.setFootContent(getResources()
                                                .getString(
                                                        R.string.p2refresh_footer_hint_over));
                                    }
                                    else
                                    {
                                        listView.setFootContent(getResources()
                                                .getString(
                                                        R.string.p2refresh_end_click_load_more));
                                    }
                                }

                            }
                            else
                            {
                                // A non-1 code is read like a null response: "nothing" if the list
                                // is empty, "over" otherwise.
                                if (list.isEmpty())
                                {
                                    listView.setFootContent(getResources()
                                            .getString(
                                                    R.string.p2refresh_footer_hint_nothing));
                                }
                                else
                                {
                                    listView.setFootContent(getResources()
                                            .getString(
                                                    R.string.p2refresh_footer_hint_over));
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg)
                    {
                        listView.onLoadMoreComplete();
                        // Writes the outer field through the class name, since the parameter hides
                        // it, so the next load-more asks for the same page again.
                        ActivitySceneActivity2.this.pageNumber = pageNumber - 1;
                        showToast(
                                getResources().getString(R.string.netException),
                                true);
                    }
                });
    }

    @Override public void onClick(View v)
    {
        // Handles the back icon, the send button and the camera icon.
        switch (v.getId())
        {
            case R.id.vol_back:
                finish();
                break;
            case R.id.sendBtn:
                // Empty text sends nothing. A non-empty send uses whatever target pingBtn or
                // pingContentBtn stored last.
                if (!TextUtils.isEmpty(contentEdit.getText()))
                {
                    sendComment(currentScene, currentComm, commType);
                }
                break;
            case R.id.camera:
                // 如果登录,才能访问。
                if (!Util.getApp().isLogin())
                {
                    // One dialog is created lazily and cached in loginDialog. popBtn and
                    // pingContentBtn share that field and build it with the same buttons, so
                    // whichever runs first creates it.
                    if (loginDialog == null)
                    {
                        loginDialog = new TextViewAlertDialog(this, "登录后才能访问", "取消",
                                "确定", "确定登录吗？", new View.OnClickListener()
                                {
                                    @Override public void onClick(View v)
                                    {
                                        switch (v.getId())
                                        {
                                            case R.id.dialogLeftBtn:
                                                loginDialog.dismiss();
                                                break;
                                            case R.id.dialogRightBtn:
                                                loginDialog.dismiss();
                                                Intent intLogin = new Intent(
                                                        ActivitySceneActivity2.this,
                                                        LoginActivity.class);
                                                startActivity(intLogin);
                                                break;
                                        }
                                    }
                                });
                    }
                    loginDialog.show();
                    // This break inside the not-logged-in branch skips the sign-up check below.
                    break;

                }
                // Only logged-in members get here; the photo popup opens only after the server
                // confirms sign-up.
                checkMemberApplyXutilsPost();
                break;
        }
    }

    /** 评论的发送 */
    private void sendComment(final SceneSetVO currentScene,
            final CommentVO currentComm, final int commType)
    {
        // Sends the footer text as a comment on currentScene. On success it appends the returned
        // CommentVO to that scene locally instead of reloading.
        CustomRequestParams params = new CustomRequestParams();
        params.addQueryStringParameter("sceneId",
                String.valueOf(currentScene.getSceneId()));
        params.addQueryStringParameter("memberId", SPUtils
                .getMemberFromShared().getMemberID());
        params.addQueryStringParameter("content", contentEdit.getText()
                .toString());

        // commentID "0" marks a top-level comment; otherwise it carries the id of the comment
        // being replied to.
        if (commType == 0)
        {
            params.addQueryStringParameter("commentID", String.valueOf(0));
        }
        else
        {
            params.addQueryStringParameter("commentID",
                    String.valueOf(currentComm.getId()));
        }

        MyHttpUtils myHttp = new MyHttpUtils();
        myHttp.send(HttpRequest.HttpMethod.POST,Constant.SCENE_COMMENT,params,
                new RequestCallBack<String>()
                {
                    @Override public void onStart()
                    {
                    }

                    @Override public void onLoading(long total, long current,
                            boolean isUploading)
                    {
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo)
                    {
                        HashMap<Object, Object> resultMap = null;
                        // A JSONException is printed and leaves resultMap null, so nothing is
                        // shown to the user.
                        try
                        {
                            resultMap = XUtilsUtil
                                    .getSceneComment(responseInfo.result);
                        }
                        catch (JSONException e)
                        {
                            e.printStackTrace();
                        }
                        if (resultMap != null)
                        {
                            ResultVO resultVO = (ResultVO) resultMap
                                    .get("result");
                            int code = resultVO.getCode();
                            String desc = resultVO.getDesc();
                            // Code 0 shows the server's desc as a failure message; every other
                            // code is handled as success.
                            if (code == 0)
                            {
                                showToast(desc, true);
                            }
                            else
                            {
                                // On success the input is cleared and, if the footer is open, it
                                // is hidden along with the keyboard.
                                contentEdit.setText("");
                                if (footer.isShown())
                                {
                                    footer.setVisibility(View.GONE);
                                    try
                                    {
                                        // getCurrentFocus() returns null when no view has focus;
                                        // the catch of Throwable then absorbs the exception and
                                        // the footer stays hidden.
                                        InputMethodManager inputManager = (InputMethodManager) getSystemService(VolunteerApplication.INPUT_METHOD_SERVICE);
                                        inputManager
                                                .hideSoftInputFromWindow(
                                                        ActivitySceneActivity2.this
                                                                .getCurrentFocus()
                                                                .getWindowToken(),
                                                        InputMethodManager.HIDE_NOT_ALWAYS);
                                    }
                                    catch (Throwable t)
                                    {
                                        t.printStackTrace();
                                    }
                                }
                                // The scene is found by indexOf on the captured object, and the
                                // new comment is added to its own list in place, so
                                // notifyDataSetChanged shows it.
                                List<CommentVO> commList = list.get(
                                        list.indexOf(currentScene)).getList();
                                commList.add((CommentVO) resultMap
                                        .get("comment"));
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg)
                    {
                        showToast(
                                getResources().getString(R.string.netException),
                                true);
                    }
                });

    }

    public void popBtn(SceneSetVO vo)
    {
        // 如果登录,才能访问。
        if (!Util.getApp().isLogin())
        {
            // Opens or closes the action popup of one row when logged in; otherwise it shows the
            // shared login dialog.
            if (loginDialog == null)
            {
                loginDialog = new TextViewAlertDialog(this, "登录后才能访问", "取消", "确定",
                        "确定登录吗？", new View.OnClickListener()
                        {
                            @Override public void onClick(View v)
                            {
                                switch (v.getId())
                                {
                                    case R.id.dialogLeftBtn:
                                        loginDialog.dismiss();
                                        break;
                                    case R.id.dialogRightBtn:
                                        loginDialog.dismiss();
                                        Intent intLogin = new Intent(
                                                ActivitySceneActivity2.this,
                                                LoginActivity.class);
                                        startActivity(intLogin);
                                        break;
                                }
                            }
                        });
            }
            loginDialog.show();
        }
        else
        {
            // Tapping an open row closes it. Tapping a closed row first closes every row, so at
            // most one popup is open. Example: A open, tap B gives only B open; tap B again gives
            // none.
            if (list.get(list.indexOf(vo)).isPopShow())
            {
                list.get(list.indexOf(vo)).setPopShow(false);
            }
            else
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

    public void agreeBtn(SceneSetVO vo)
    {
        // No login check here, unlike popBtn; agreeSet reads the member id from shared preferences
        // directly.
        agreeSet(vo);
    }

    /** 点赞操作 */
    private void agreeSet(final SceneSetVO vo)
    {
        // Sends a like or an unlike for one scene and, on success, updates its name list and flag
        // locally without reloading.
        CustomRequestParams params = new CustomRequestParams();
        params.addQueryStringParameter("sceneId",
                String.valueOf(vo.getSceneId()));
        params.addQueryStringParameter("memberId", SPUtils
                .getMemberFromShared().getMemberID());
        // isAgree 0 sends type "agreen"; any other value sends "cancel".
        if (vo.getIsAgree() == 0)
        {
            params.addQueryStringParameter("type", "agreen");
        }
        else
        {
            params.addQueryStringParameter("type", "cancel");
        }

        MyHttpUtils myHttp = new MyHttpUtils();
        myHttp.send(HttpRequest.HttpMethod.POST,Constant.SCENE_AGREEN,params,
                new RequestCallBack<String>()
                {
                    @Override public void onStart()
                    {
                    }

                    @Override public void onLoading(long total, long current,
                            boolean isUploading)
                    {
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo)
                    {
                        ResultVO resultVO = null;
                        try
                        {
                            resultVO = XUtilsUtil
                                    .getSceneAgree(responseInfo.result);
                        }
                        catch (JSONException e)
                        {
                            e.printStackTrace();
                        }
                        if (resultVO != null)
                        {
                            // Every parsed response closes all row popups, whether the server
                            // accepted the change or not.
                            for (int i = 0; i < list.size(); i++)
                            {
                                list.get(i).setPopShow(false);
                            }
                            int code = resultVO.getCode();
                            String desc = resultVO.getDesc();
                            // Code 0 shows the server's desc; any other code flips the local like
                            // state.
                            if (code == 0)
                            {
                                showToast(desc, true);
                            }
                            else
                            {
                                // Undoing a like removes the member's real name from agreenName.
                                // Example: "Li,Wang" with name "Wang" becomes "Li,", which is then
                                // passed through Util.removeDot before the flag is set to 0.
                                String agreenName = list.get(list.indexOf(vo))
                                        .getAgreenName();
                                if (list.get(list.indexOf(vo)).getIsAgree() == 1)
                                {
                                    list.get(list.indexOf(vo))
                                            .setAgreenName(
                                                    Util.removeDot(agreenName
                                                            .replace(
                                                                    SPUtils.getMemberFromShared()
                                                                            .getRealName(),
                                                                    "")));
                                    list.get(list.indexOf(vo)).setIsAgree(0);
                                }
                                else
                                {
                                    // A new like appends ",name" to an existing list, so "Li" plus
                                    // "Wang" gives "Li,Wang"; a null list becomes just the name.
                                    // The flag is then set to 1.
                                    if (agreenName != null)
                                    {
                                        list.get(list.indexOf(vo))
                                                .setAgreenName(
                                                        agreenName
                                                                + ","
                                                                + SPUtils
                                                                        .getMemberFromShared()
                                                                        .getRealName());
                                    }
                                    else
                                    {
                                        list.get(list.indexOf(vo))
                                                .setAgreenName(
                                                        SPUtils.getMemberFromShared()
                                                                .getRealName());
                                    }
                                    list.get(list.indexOf(vo)).setIsAgree(1);
                                }

                                adapter.notifyDataSetChanged();
                            }
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg)
                    {
                        showToast(
                                getResources().getString(R.string.netException),
                                true);
                    }
                });
    }


    /**
     * Prepares a top-level comment on vo. There is no login check here, unlike pingContentBtn. It
     * closes all row popups, then opens the footer with focus and the keyboard.
     */
    public void pingBtn(SceneSetVO vo, int position)
    {
        currentScene = vo;
        commType = 0;
        for (int i = 0; i < list.size(); i++)
        {
            list.get(i).setPopShow(false);
        }
        adapter.notifyDataSetChanged();

        footer.setVisibility(View.VISIBLE);
        // requestFocus has no effect on a view that is not focusable, so both focus flags are set
        // before asking for focus.
        contentEdit.setFocusable(true);
        contentEdit.setFocusableInTouchMode(true);
        contentEdit.requestFocus();
        try
        {
            InputMethodManager inputManager = (InputMethodManager) contentEdit
                    .getContext().getSystemService(
                            VolunteerApplication.INPUT_METHOD_SERVICE);
            // showSoftInput is wrapped so a failure to show the keyboard is only printed.
            inputManager.showSoftInput(contentEdit, 0);
        }
        catch (Throwable t)
        {
            t.printStackTrace();
        }
    }

    /** 对评论的评论 */
    public void pingContentBtn(SceneSetVO vo, CommentVO comm, int position)
    {

        // 如果登录,才能访问。
        if (!Util.getApp().isLogin())
        {
            // Logged-out members get the same cached login dialog used by onClick and popBtn.
            if (loginDialog == null)
            {
                loginDialog = new TextViewAlertDialog(this, "登录后才能访问", "取消", "确定",
                        "确定登录吗？", new View.OnClickListener()
                        {
                            @Override public void onClick(View v)
                            {
                                switch (v.getId())
                                {
                                    case R.id.dialogLeftBtn:
                                        loginDialog.dismiss();
                                        break;
                                    case R.id.dialogRightBtn:
                                        loginDialog.dismiss();
                                        Intent intLogin = new Intent(
                                                ActivitySceneActivity2.this,
                                                LoginActivity.class);
                                        startActivity(intLogin);
                                        break;
                                }
                            }
                        });
            }
            loginDialog.show();

        }
        else
        {
            // Stores the reply target for sendComment, with commType 1 so the comment id is sent.
            // It then opens the input the same way pingBtn does.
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
                InputMethodManager inputManager = (InputMethodManager) contentEdit
                        .getContext().getSystemService(
                                VolunteerApplication.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(contentEdit, 0);
            }
            catch (Throwable t)
            {
                t.printStackTrace();
            }
        }
    }

    /**
     * Asks the server to delete one scene and removes it from the shared list only after a "1"
     * code.
     */
    public void delActivityScene(final SceneSetVO vo)
    {
        CustomRequestParams params = new CustomRequestParams();
        params.addQueryStringParameter("sceneId",
                String.valueOf(vo.getSceneId()));
        // Uses the memberId field from onStart, so it is null if no member was logged in at the
        // last onStart.
        params.addQueryStringParameter("memberId", memberId);

        MyHttpUtils myHttp = new MyHttpUtils();
        myHttp.send(HttpRequest.HttpMethod.POST,Constant.DEL_ACTIVITY_SCENE,
                params,new RequestCallBack<String>()
                {
                    @Override public void onStart()
                    {
                    }

                    @Override public void onLoading(long total, long current,
                            boolean isUploading)
                    {
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo)
                    {
                        HashMap<Object, Object> resultMap = new HashMap<Object, Object>();
                        resultMap = XUtilsUtil
                                .getResultInfo(responseInfo.result);
                        // Here the parsed code is compared as the string "1", not as an int.
                        // list.remove(vo) drops the first equal element, and the server's desc is
                        // shown either way.
                        if (((String) resultMap.get("code")).equals("1"))
                        {
                            list.remove(vo);
                            adapter.notifyDataSetChanged();
                            showToast((String) resultMap.get("desc"), true);
                        }
                        else
                        {
                            showToast((String) resultMap.get("desc"), true);
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg)
                    {
                        showToast(
                                getResources().getString(R.string.netException),
                                true);
                    }
                });
    }

    /**
     * Routes results by request code: gallery pick, camera shot, or a return from activities
     * launched with 100. Then, for every request, a result code of 404 or 200 overrides isRefresh.
     */
    @Override protected void onActivityResult(int requestCode, int resultCode,
            Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == FLAG_CHOOSE_IMG && resultCode == Activity.RESULT_OK)
        {
            if (data != null)
            {
                Uri uri = data.getData();
                // A content URI has a non-empty authority, so the file path is looked up in
                // MediaStore's DATA column. A file URI has an empty authority, and its path is
                // used directly.
                if (!TextUtils.isEmpty(uri.getAuthority()))
                {
                    // 查询选择图片
                    Cursor cursor = getContentResolver().query(uri,
                            new String[] { MediaStore.Images.Media.DATA },
                            null,
                            null,
                            null);
                    // 返回 没找到选择图片
                    if (null == cursor)
                    {
                        showToastDefault("图片没找到");
                        return;
                    }
                    // 光标移动至开头 获取图片路径
                    if (!cursor.moveToFirst())
                    {
                        // The cursor is closed on this early return as well as after reading the
                        // path.
                        cursor.close();
                        showToastDefault("图片没找到");
                        return;
                    }
                    String path = cursor.getString(cursor
                            .getColumnIndex(MediaStore.Images.Media.DATA));
                    cursor.close();

                    // The upload screen gets the path and the activity id as a string. It is
                    // started with 100, so its return clears isRefresh unless the result code says
                    // otherwise.
                    Intent it = new Intent(this, SendPicActivity.class);
                    it.putExtra("path", path);
                    it.putExtra("activitiesId", "" + activityID);
                    startActivityForResult(it, 100);

                }
                else
                {
                    Intent it = new Intent(this, SendPicActivity.class);
                    it.putExtra("path", uri.getPath());
                    it.putExtra("activitiesId", "" + activityID);
                    startActivityForResult(it, 100);
                }
            }
        }
        else if (requestCode == FLAG_CHOOSE_PHONE
                && resultCode == Activity.RESULT_OK)
        {
            // Rebuilds the camera file from FILE_LOCAL and the name saved before capture; this
            // name also survives recreation through onSaveInstanceState.
            File f = new File(ActivitySceneActivity2.FILE_LOCAL,
                    localTempImageFileName);
            BitMapUtil.readPictureDegree(f.getAbsolutePath());
            Intent it = new Intent(this, SendPicActivity.class);
            it.putExtra("path", f.getAbsolutePath());
            it.putExtra("activitiesId", "" + activityID);
            // Camera uploads use request 101, so only the result-code checks below decide
            // isRefresh for them.
            startActivityForResult(it, 101);
        }
        else if (requestCode == 100)
        {
            // Returns from request 100 (gallery upload or image viewer) keep the list as it is by
            // default.
            isRefresh = false;
        }
        // These checks run for every request code, after the branches above. Example: request 101
        // returning 200 sets isRefresh to true, so the next onStart reloads page 1.
        if (resultCode == 404)
        {
            isRefresh = false;
        }
        if (resultCode == 200)
        {
            isRefresh = true;
        }
    }

    @Override protected void onDestroy()
    {
        super.onDestroy();
        // Pairs with ShareSDK.initSDK in onCreate.
        ShareSDK.stopSDK(this);
    }

    /**
     * Asks the server whether the logged-in member signed up for this activity (key "activityId").
     * A positive answer opens the photo picker popup.
     */
    private void checkMemberApplyXutilsPost()
    {

        CustomRequestParams params1 = new CustomRequestParams();
        params1.addQueryStringParameter("activityId",
                String.valueOf(activityID));
        params1.addQueryStringParameter("memberId", SPUtils
                .getMemberFromShared().getMemberID());

        MyHttpUtils myHttp1 = new MyHttpUtils();
        myHttp1.send(HttpRequest.HttpMethod.POST,Constant.CHECK_MEMBER_SIGN,
                params1,new RequestCallBack<String>()
                {
                    @Override public void onStart()
                    {
                    }

                    @Override public void onLoading(long total, long current,
                            boolean isUploading)
                    {
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo)
                    {
                        HashMap<Object, Object> resultMap = XUtilsUtil
                                .getCheckResult(responseInfo.result);
                        if (resultMap != null)
                        {
                            String codeStr = (String) resultMap.get("code");
                            String descStr = (String) resultMap.get("desc");
                            // Both fields arrive as strings and are parsed to ints; only desc
                            // drives the outcome.
                            Integer code = Integer.parseInt(codeStr);
                            Integer desc = Integer.parseInt(descStr);
                            // 报名成功
                            if (desc == 2)
                            {
                                menuWindow = new SelectPicPopupWindow(
                                        ActivitySceneActivity2.this,
                                        clickListener);
                                menuWindow.showAtLocation(
                                        ActivitySceneActivity2.this
                                                .findViewById(R.id.sceneId),
                                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,
                                        0,
                                        0);

                            }
                            else
                            // 未报名
                            {
                                showToast("未报名参加该活动！", true);
                            }
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg)
                    {
                        showToast(
                                getResources().getString(R.string.netException),
                                true);
                    }
                });
    }

    /**
     * Listener for the photo popup buttons: take a photo with the camera or pick one from the
     * gallery. Both routes end in onActivityResult.
     */
    private View.OnClickListener clickListener = new View.OnClickListener()
    {
        public void onClick(View v)
        {
            // The popup is closed before any button is handled.
            if (menuWindow != null && menuWindow.isShowing())
            {
                menuWindow.dismiss();
            }
            switch (v.getId())
            {
                case R.id.btn_take_photo: // 拍照
                    // 判断内存卡是否存在
                    String state = Environment.getExternalStorageState();
                    // The camera writes into external storage, so it is only offered when that
                    // storage is mounted.
                    if (state.equals(Environment.MEDIA_MOUNTED))
                    {
                        try
                        {
                            // The name is set before launch so onActivityResult and
                            // onSaveInstanceState can find the file. Example: a current time of
                            // 12345 ms gives "12345.png".
                            localTempImageFileName = "";
                            localTempImageFileName = new Date().getTime()
                                    + ".png";
                            File filePath = ActivitySceneActivity2.FILE_LOCAL;
                            // Creates the IMAGE_PATH folder on first use.
                            if (!filePath.exists())
                                filePath.mkdirs();
                            Intent intent = new Intent(
                                    MediaStore.ACTION_IMAGE_CAPTURE);
                            File f = new File(filePath,
                                    localTempImageFileName);
                            // EXTRA_OUTPUT carries a file URI, so the camera app writes the full
                            // image to that file instead of returning a thumbnail in the result.
                            Uri u = Uri.fromFile(f);
                            intent.putExtra(MediaStore.Images.ImageColumns.ORIENTATION, 0);
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, u);
                            startActivityForResult(intent, FLAG_CHOOSE_PHONE);
                        }
                        catch (ActivityNotFoundException e)
                        {
                            // 没有可用的相机应用
                        }
                    }
                    else
                    {
                        showToast("SD卡已卸载或不存在", true);
                    }
                    break;
                case R.id.btn_pick_photo: // 相册图片
                    // Below API 19 the picker uses ACTION_GET_CONTENT; from 19 on it uses
                    // ACTION_PICK on MediaStore's external images. Both go through a chooser with
                    // the FLAG_CHOOSE_IMG request code.
                    if (Build.VERSION.SDK_INT < 19)
                    {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_GET_CONTENT);
                        intent.setType("image/*");
                        startActivityForResult(Intent.createChooser(intent,
                                "选择图片"), FLAG_CHOOSE_IMG);
                    }
                    else
                    {
                        Intent intent = new Intent(
                                Intent.ACTION_PICK,
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        intent.setType("image/*");
                        startActivityForResult(Intent.createChooser(intent,
                                "选择图片"), FLAG_CHOOSE_IMG);
                    }
                    break;
                default:
                    break;
            }
        }

    };

    @Override public void onConfigurationChanged(Configuration config)
    {
        super.onConfigurationChanged(config);
    }

    /***
     * 查看图片
     * 
     * */
    public void showImage(SceneSetVO vo)
    {
        // Opens the image viewer with vo.getImgm() as "imageUrl". It uses request 100, so
        // returning keeps the list unless the viewer returns result code 200.
        Intent intent = new Intent(this, ShowImageActivity.class);
        intent.putExtra("imageUrl", vo.getImgm());
        startActivityForResult(intent, 100);

    }
    
    
    
    /**友盟页面统计方法*/
    protected void onResume()
    {
    	// Page tracking start and session resume, paired with the end and pause calls in onPause.
    	super.onResume();
    	MobclickAgent.onPageStart("ActivitySceneActivity2");
    	MobclickAgent.onResume(this);
    }

    protected void onPause()
    {
        super.onPause();
        MobclickAgent.onPageEnd("ActivitySceneActivity2");
        MobclickAgent.onPause(this);
    }
}
