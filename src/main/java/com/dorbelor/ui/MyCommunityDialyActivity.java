/*
 * Shows the signed-in member's own charity diary entries in a pull-to-refresh list, pages through
 * them, and lets the member like, comment on, reply to and delete entries. Page loads go through
 * sendRequest with the tag "refresh" or "more", and getAccessNetSuccessData uses that tag to
 * either replace or extend the shared list that backs the adapter. Likes, comments and deletes
 * post their own requests and then patch that same list in place before calling
 * notifyDataSetChanged. pingBtn or pingContentBtn must run before the send button: they set
 * currentScene, currentComm and commType, which the send handler reads. On first use, a guide
 * screen points at the camera button, which opens the post screen.
 */
package com.dorbelor.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.analytics.MobclickAgent;
import com.dorbelor.R;
import com.dorbelor.VolunteerApplication;
import com.dorbelor.adapter.CommunityDialyAdapter;
import com.dorbelor.base.BaseActivity2;
import com.dorbelor.domain.CommentVO;
import com.dorbelor.domain.ResultVO;
import com.dorbelor.domain.SceneSetVO;
import com.dorbelor.domain.ShadeVO;
import com.dorbelor.pull2.SingleLayoutListView;
import com.dorbelor.util.Constant;
import com.dorbelor.util.CustomRequestParams;
import com.dorbelor.util.MyHttpUtils;
import com.dorbelor.util.SPUtils;
import com.dorbelor.util.StringUtils2;
import com.dorbelor.util.Util;
import com.dorbelor.util.XUtilsUtil;
import com.dorbelor.view.TextViewAlertDialog;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;

/**
 * Also dispatches clicks for the back, send, news and camera views, which initUI registers with
 * this activity as their listener.
 */
public class MyCommunityDialyActivity extends BaseActivity2 {

    private ImageView backImg;
    private TextView titleTxt;
    private ImageView camera;

    private SingleLayoutListView communityDialyList;
    private CommunityDialyAdapter communityDialyAdapter;
    /**
     * Page most recently requested, starting at 1. Load-more increments it before sending and
     * rolls it back when that page cannot be used, so the next tap asks for the same page again.
     */
    private int dialyPageNumber = 1;
    /**
     * Backing list handed to the adapter once in initUI. Every update clears or adds to this same
     * object rather than replacing it, so the adapter keeps seeing the current data after
     * notifyDataSetChanged.
     */
    private LinkedList<SceneSetVO> list = new LinkedList<>();
    private TextView newsBtn;
    private LinearLayout newsBtnLin;
    private LinearLayout footer;
    private EditText contentEdit;
    private Button sendBtn;
    private View cancelView;
    /**
     * Target of the comment being typed, set by pingBtn or pingContentBtn and read when the send
     * button is pressed.
     */
    private SceneSetVO currentScene;
    private CommentVO currentComm;
    /**
     * 0 means a top-level comment on currentScene; 1 means a reply to currentComm.
     */
    private int commType = 0;

    private TextViewAlertDialog loginDialog;
    private int newsCount = 0;
    /**
     * Screen positions and labels handed to the first-run guide screen; filled only once the
     * camera view has been laid out.
     */
    private LinkedList<ShadeVO> shades = new LinkedList<ShadeVO>();
    /**
     * Message 100 is sent after the camera position is measured. It opens the guide screen with
     * the collected hints and clears the first-run flag so the guide is not shown again.
     */
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 100:
                    Intent intent = new Intent(MyCommunityDialyActivity.this, IndexHintActivity.class);
                    intent.putExtra("list", shades);
                    startActivity(intent);
                    SPUtils.setDialyToFirst(false);
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.community_dialy_list);

        initUI();
        loadCommunityDialyRefresh();
    }

    private void initUI() {
        camera = (ImageView) findViewById(R.id.camera);
        camera.setVisibility(View.VISIBLE);
        camera.setOnClickListener(this);
        backImg = (ImageView) findViewById(R.id.vol_back);
        backImg.setOnClickListener(this);
        titleTxt = (TextView) findViewById(R.id.vol_title);
        titleTxt.setVisibility(View.VISIBLE);
        titleTxt.setText("公益日记");
        newsBtn = (TextView) findViewById(R.id.newsBtn);
        newsBtnLin = (LinearLayout) findViewById(R.id.newsBtnLin);
        newsBtnLin.setOnClickListener(this);

        footer = (LinearLayout) findViewById(R.id.footer);
        contentEdit = (EditText) findViewById(R.id.contentEdit);
        sendBtn = (Button) findViewById(R.id.sendBtn);
        sendBtn.setOnClickListener(this);
        cancelView = findViewById(R.id.cancelView);
        // Touching outside the input bar hides the bar and the keyboard. Returning false leaves
        // the touch unconsumed, so other views still receive it.
        cancelView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (footer.isShown()) {
                    footer.setVisibility(View.GONE);
                    VolunteerApplication.hideInput(MyCommunityDialyActivity.this);
                }
                return false;
            }
        });

        communityDialyList = (SingleLayoutListView) findViewById(R.id.communityDialyList);
        communityDialyList.setOnRefreshListener(new SingleLayoutListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh always restarts from page 1; the load itself runs after a 500 ms delay
                // on a new main-thread Handler.
                dialyPageNumber = 1;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadCommunityDialyData(dialyPageNumber);
                    }
                }, 500);
            }
        });
        communityDialyList.setOnLoadListener(new SingleLayoutListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Pre-increment: after page 1 has loaded, the first load-more requests page 2.
                loadCommunityDialyMoreData(++dialyPageNumber);
            }
        });
        communityDialyList.setCanLoadMore(true);
        communityDialyList.setAutoLoadMore(false);
        communityDialyList.setMoveToFirstItemAfterRefresh(false);
        communityDialyList.setDoRefreshOnUIChanged(false);
        // The adapter is created only once and is bound to the list field, whose contents change
        // later but whose reference never does.
        if (communityDialyAdapter == null) {
            communityDialyAdapter = new CommunityDialyAdapter(list, this);
            communityDialyList.setAdapter(communityDialyAdapter);
        }

        if (SPUtils.isDialyToFirst()) {
            // Posted so it runs after layout; before layout the camera's size is 0 and its screen
            // location is not final.
            camera.post(new Runnable() {
                @Override
                public void run() {
                    int[] scans = {0, 0};
                    camera.getLocationOnScreen(scans);
                    // The hint points 20 px left of the camera's centre. For example, a camera at
                    // x 600 with width 80 gives 600 + 40 - 20 = 620, and y is the vertical centre.
                    shades.add(new ShadeVO(scans[0] + camera.getWidth() / 2 - 20, scans[1] + camera.getHeight() / 2,
                            "发布公益日记"));
                    myHandler.sendEmptyMessage(100);
                }
            });
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * 手动触发下拉刷新
     */
    private void loadCommunityDialyRefresh() {
        communityDialyList.pull2RefreshManually();
    }

    private void loadCommunityDialyData(int pageNumber) {
        // Also resets the page counter. When called with 1 after sending a comment or returning
        // from the news screen, the next load-more continues from page 2.
        dialyPageNumber = pageNumber;
        CustomRequestParams params = new CustomRequestParams();
        params.addQueryStringParameter("memberId", SPUtils.getMemberFromShared().getMemberID());
        params.addQueryStringParameter("pageNumber", String.valueOf(pageNumber));

        // If sendRequest reports false, the refresh header is closed here, because
        // getAccessNetSuccessData is the only other place that closes it.
        if (!sendRequest("refresh", params, Constant.MY_ACTIVITY_SCENE)) {
            communityDialyList.onRefreshComplete();
        }
    }

    private void loadCommunityDialyMoreData(int page) {
        CustomRequestParams params = new CustomRequestParams();
        params.addQueryStringParameter("memberId", SPUtils.getMemberFromShared().getMemberID());
        params.addQueryStringParameter("pageNumber", String.valueOf(page));

        // On a false return the load-more footer is closed and the page counter goes back to the
        // last page that loaded.
        if (!sendRequest("more", params, Constant.MY_ACTIVITY_SCENE)) {
            communityDialyList.onLoadMoreComplete();
            dialyPageNumber--;
        }
    }

    private void sendComment(final SceneSetVO currentScene, final CommentVO currentComm, int commType) {
        CustomRequestParams params = new CustomRequestParams();
        params.addQueryStringParameter("sceneId", String.valueOf(currentScene.getSceneId()));
        params.addQueryStringParameter("memberId", SPUtils.getMemberFromShared().getMemberID());
        params.addQueryStringParameter("content", contentEdit.getText().toString());
        // A top-level comment sends commentID 0; a reply sends the id of the comment being
        // answered, so currentComm is only read when commType is not 0.
        if (commType == 0) {
            params.addQueryStringParameter("commentID", String.valueOf(0));
        } else {
            params.addQueryStringParameter("commentID", String.valueOf(currentComm.getId()));
        }

        MyHttpUtils myHttp = new MyHttpUtils();
        myHttp.send(HttpRequest.HttpMethod.POST, Constant.SCENE_COMMENT, params, new RequestCallBack<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {

            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // If parsing throws, resultMap stays null and the response is silently ignored: no
                // toast and no list change.
                HashMap<Object, Object> resultMap = null;
                try {
                    resultMap = XUtilsUtil.getSceneComment(responseInfo.result);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                if (resultMap != null) {
                    ResultVO resultVo = (ResultVO) resultMap.get("result");
                    int code = resultVo.getCode();
                    String desc = resultVo.getDesc();

                    // A code of 0 shows the server's description as the message, and any other
                    // code is handled as a successful post.
                    if (code == 0) {
                        showToast(desc, true);
                    } else {
                        contentEdit.setText("");

                        // 发送评论成功后的处理
                        if (footer.isShown()) {
                            footer.setVisibility(View.GONE);
                            try {
                                ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                                        getCurrentFocus().getWindowToken(),
                                        InputMethodManager.HIDE_NOT_ALWAYS);
                            } catch (Throwable t) {
                                t.printStackTrace();
                            }
                        }

                        // The returned comment is added to the matching entry's comment list
                        // locally, and then page 1 is reloaded, which replaces the whole list with
                        // server data.
                        List<CommentVO> commList = list.get(list.indexOf(currentScene)).getList();
                        commList.add((CommentVO) resultMap.get("comment"));
                        loadCommunityDialyData(1);
                    }
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                showToast(getResources().getString(R.string.netException), true);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.vol_back:
                finish();
                break;

            case R.id.sendBtn:
                // Empty input is ignored; nothing is sent.
                if (!TextUtils.isEmpty(contentEdit.getText())) {
                    sendComment(currentScene, currentComm, commType);
                }
                break;

            case R.id.newsBtnLin:
                Intent newsIntent = new Intent(this, NewsActivity.class);
                // Opened with request code 102, which onActivityResult uses to reload page 1. The
                // news bar is hidden right away, without waiting for the result.
                startActivityForResult(newsIntent, 102);
                newsBtnLin.setVisibility(View.GONE);
                break;

            case R.id.camera:
                Intent dialyIntent = new Intent(this, PostDialyActivity.class);
                // Request code 101 triggers a visible pull-to-refresh when the post screen returns
                // RESULT_OK.
                startActivityForResult(dialyIntent, 101);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Anything other than RESULT_OK for either request code leaves the list unchanged.
        switch (requestCode) {
            case 101:
                if (resultCode == RESULT_OK) {
                    loadCommunityDialyRefresh();
                }
                break;

            case 102:
                if (resultCode == RESULT_OK) {
                    loadCommunityDialyData(1);
                }
                break;
        }
    }

    /**
     * 更多
     */
    public void popBtn(final SceneSetVO vo) {

        // A guest gets a login prompt instead of the menu. The dialog is built once, shared with
        // pingContentBtn, and reused on later taps.
        if (!Util.getApp().isLogin()) {
            if (loginDialog == null) {
                loginDialog = new TextViewAlertDialog(this, "登录后才能访问", "取消",
                        "确定", "确定登录吗？", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.dialogLeftBtn:
                                loginDialog.dismiss();
                                break;
                            case R.id.dialogRightBtn:
                                loginDialog.dismiss();
                                Intent intLogin = new Intent(MyCommunityDialyActivity.this, LoginActivity.class);
                                startActivity(intLogin);
                                break;
                        }
                    }
                });
            }
            loginDialog.show();
        } else {
            // Toggles this entry's menu. Opening one first closes every other entry's menu, so at
            // most one menu is shown at a time.
            if (list.get(list.indexOf(vo)).isPopShow()) {
                list.get(list.indexOf(vo)).setPopShow(false);
            } else {
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).setPopShow(false);
                }
                list.get(list.indexOf(vo)).setPopShow(true);
            }
            communityDialyAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 赞
     */
    public void agreeBtn(SceneSetVO vo) {
        agreeSet(vo);
    }

    /**
     * Toggles the member's like on an entry: it sends "agreen" when the entry is not yet liked and
     * "cancel" otherwise, then mirrors the change locally without reloading.
     */
    private void agreeSet(final SceneSetVO vo) {
        CustomRequestParams params = new CustomRequestParams();
        params.addQueryStringParameter("sceneId", String.valueOf(vo.getSceneId()));
        params.addQueryStringParameter("memberId", SPUtils.getMemberFromShared().getMemberID());
        if (vo.getIsAgree() == 0) {
            params.addQueryStringParameter("type", "agreen");
        } else {
            params.addQueryStringParameter("type", "cancel");
        }

        MyHttpUtils myHttp = new MyHttpUtils();
        myHttp.send(HttpRequest.HttpMethod.POST, Constant.SCENE_AGREEN, params, new RequestCallBack<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {

            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                ResultVO resultVO = null;
                try {
                    resultVO = XUtilsUtil.getSceneAgree(responseInfo.result);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                if (resultVO != null) {
                    // Once a response parses, every open menu is closed, whatever the result code
                    // is.
                    for (int i = 0; i < list.size(); i++) {
                        list.get(i).setPopShow(false);
                    }

                    int code = resultVO.getCode();
                    String desc = resultVO.getDesc();
                    if (code == 0) {
                        showToast(desc, true);
                    } else {
                        // Local toggle of the liker-name string. For example, "A,B" with the
                        // member's real name "B" becomes "A," before Util.removeDot. Liking
                        // appends ",B", or sets just "B" when there are no names yet.
                        String agreenName = list.get(list.indexOf(vo)).getAgreenName();
                        if (list.get(list.indexOf(vo)).getIsAgree() == 1) {
                            list.get(list.indexOf(vo)).setAgreenName(
                                    Util.removeDot(agreenName.replace(SPUtils.getMemberFromShared().getRealName(), "")));
                            list.get(list.indexOf((vo))).setIsAgree(0);
                        } else {
                            if (agreenName != null) {
                                list.get(list.indexOf((vo))).setAgreenName(
                                        agreenName + "," + SPUtils.getMemberFromShared().getRealName());
                            } else {
                                list.get(list.indexOf((vo))).setAgreenName(
                                        SPUtils.getMemberFromShared().getRealName());
                            }
                            list.get(list.indexOf((vo))).setIsAgree(1);
                        }
                        // A code of 0 only shows the server's description; the like state and
                        // names are left as they were.
                        communityDialyAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                showToast(getResources().getString(R.string.netException), true);
            }
        });

    }

    /**
     * 评论
     */
    public void pingBtn(SceneSetVO vo, int position) {
        // Unlike pingContentBtn, this path has no login check. It sets commType 0 and leaves
        // currentComm as it was, because top-level comments do not read it.
        currentScene = vo;
        commType = 0;
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setPopShow(false);
        }
        communityDialyAdapter.notifyDataSetChanged();

        // Shows the input bar and forces focus into the text field so the soft keyboard can attach
        // to it. Keyboard errors are caught and only logged.
        footer.setVisibility(View.VISIBLE);
        contentEdit.setFocusable(true);
        contentEdit.setFocusableInTouchMode(true);
        contentEdit.requestFocus();
        contentEdit.setHint("评论");
        try {
            InputMethodManager inputManager = (InputMethodManager) contentEdit.getContext().getSystemService(INPUT_METHOD_SERVICE);
            inputManager.showSoftInput(contentEdit, 0);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * 评论的内容的评论按钮
     */
    public void pingContentBtn(SceneSetVO vo, CommentVO comm, int position) {

        if (!Util.getApp().isLogin()) {
            if (loginDialog == null) {
                loginDialog = new TextViewAlertDialog(this, "登录后才能访问", "取消",
                        "确定", "确定登录吗？", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.dialogLeftBtn:
                                loginDialog.dismiss();
                                break;
                            case R.id.dialogRightBtn:
                                loginDialog.dismiss();
                                Intent intLogin = new Intent(MyCommunityDialyActivity.this, LoginActivity.class);
                                startActivity(intLogin);
                                break;
                        }
                    }
                });
            }
            loginDialog.show();
        } else {
            // Records the reply target so the send button posts a reply with this comment's id;
            // the hint names the person being answered.
            currentScene = vo;
            currentComm = comm;
            commType = 1;
            for (int i = 0; i < list.size(); i++) {
                list.get(i).setPopShow(false);
            }
            communityDialyAdapter.notifyDataSetChanged();
            footer.setVisibility(View.VISIBLE);
            contentEdit.setFocusable(true);
            contentEdit.setFocusableInTouchMode(true);
            contentEdit.requestFocus();
            contentEdit.setHint("回复" + comm.getRealName());
            try {
                InputMethodManager inputManager = (InputMethodManager) contentEdit.getContext().getSystemService(INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(contentEdit, 0);
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }

    /**
     * 删除公益日记
     */
    public void delActivityScene(final SceneSetVO vo) {
        // Sends a delete request for one entry; a successful reply removes that same object from
        // the list.
        CustomRequestParams params = new CustomRequestParams();
        params.addQueryStringParameter("sceneId", String.valueOf(vo.getSceneId()));
        params.addQueryStringParameter("memberId", SPUtils.getMemberFromShared().getMemberID());

        MyHttpUtils myHttp = new MyHttpUtils();
        myHttp.send(HttpRequest.HttpMethod.POST, Constant.DEL_ACTIVITY_SCENE, params, new RequestCallBack<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {

            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                HashMap<Object, Object> resultMap = new HashMap<>();
                resultMap = XUtilsUtil.getResultInfo(responseInfo.result);
                // The result code is compared as the string "1". Any other value only shows the
                // server's description, and the entry stays in the list.
                if (((String) resultMap.get("code")).equals("1")) {
                    list.remove(vo);
                    communityDialyAdapter.notifyDataSetChanged();
                    showToast((String) resultMap.get("desc"), true);
                } else {
                    showToast((String) resultMap.get("desc"), true);
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                showToast(getResources().getString(R.string.netException), true);
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Umeng page tracking. onPageStart/onResume here are paired with onPageEnd/onPause in
        // onPause so each visit is counted between them.
        MobclickAgent.onPageStart("MyCommunityDialyActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MyCommunityDialyActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    public void getAccessNetSuccessData(String msg, String json) {
        // 刷新请求返回的数据
        if ("refresh".equals(msg)) {
            // The refresh header is closed first, even when the reply body is empty. An empty
            // reply leaves both the list and the footer as they were.
            communityDialyList.onRefreshComplete();
            if (!StringUtils2.isEmpty(json)) {
                HashMap<Object, Object> resultMap = XUtilsUtil.getActivityScene(json);

                if (resultMap == null) {
                    // A reply that cannot be parsed into a map is shown as "nothing" in the
                    // footer.
                    communityDialyList.setFootContent(getResources().getString(R.string.p2refresh_footer_hint_nothing));
                } else {
                    ResultVO resultVo = (ResultVO) resultMap.get("result");
                    int code = resultVo.getCode();
                    resultVo.getDesc();
                    if (code == 1) {
                        // 获取新消息条数
                        newsCount = (int) resultMap.get("news");

                        if (newsCount > 0) {
                            newsBtnLin.setVisibility(View.VISIBLE);
                            newsBtn.setText(newsCount + "条新消息 ");
                        } else {
                            newsBtnLin.setVisibility(View.GONE);
                        }

                        // Replaces the contents in place so the adapter keeps its reference. The
                        // footer then shows "nothing" for an empty result and "click to load more"
                        // otherwise.
                        if (!list.isEmpty()) {
                            list.clear();
                        }
                        list.addAll((LinkedList<SceneSetVO>) resultMap.get("list"));
                        communityDialyAdapter.notifyDataSetChanged();
                        if (list.isEmpty()) {
                            communityDialyList.setFootContent(getResources().getString(R.string.p2refresh_footer_hint_nothing));
                        } else {
                            communityDialyList.setFootContent(getResources().getString(R.string.p2refresh_end_click_load_more));
                        }
                    } else {
                        // A result code other than 1 keeps the old entries but sets the footer to
                        // "nothing".
                        communityDialyList.setFootContent(getResources().getString(R.string.p2refresh_footer_hint_nothing));
                    }
                }
            }

            // 加载更多请求返回的数据
        } else if ("more".equals(msg)) {
            // An empty body rolls the page counter back, so the same page is requested on the next
            // tap.
            communityDialyList.onLoadMoreComplete();
            if (StringUtils2.isEmpty(json)) {
                dialyPageNumber--;
            }
            if (!StringUtils2.isEmpty(json)) {
                HashMap<Object, Object> map = XUtilsUtil.getActivityScene(json);
                if (map != null) {
                    ResultVO rVO = (ResultVO) map.get("result");
                    if (rVO.getCode() == 1) {
                        // This local list is only the page just received; this.list is the shared
                        // backing list that the page is appended to.
                        LinkedList<SceneSetVO> list = (LinkedList<SceneSetVO>) map.get("list");
                        for (SceneSetVO vo : list) {
                            this.list.add(vo);
                        }
                        communityDialyAdapter.notifyDataSetChanged();
                        // An empty page shows the "no more" footer. The page counter is not rolled
                        // back on this path, so a further tap asks for the page after it.
                        if (list.isEmpty()) {
                            communityDialyList.setFootContent(getResources().getString(R.string.p2refresh_footer_hint_over));
                        } else {
                            communityDialyList.setFootContent(getResources().getString(R.string.p2refresh_end_click_load_more));
                        }
                    } else {
                        // A result code other than 1 rolls the page back. The footer shows
                        // "nothing" if no entries are loaded and "no more" otherwise.
                        dialyPageNumber--;
                        if (this.list.isEmpty()) {
                            communityDialyList.setFootContent(getResources().getString(R.string.p2refresh_footer_hint_nothing));
                        } else {
                            communityDialyList.setFootContent(getResources().getString(R.string.p2refresh_footer_hint_over));
                        }
                    }
                } else {
                    // An unparsable reply is handled like a failed code: the page is rolled back
                    // and the footer reflects whether any entries are loaded.
                    dialyPageNumber--;
                    if (this.list.isEmpty()) {
                        communityDialyList.setFootContent(getResources().getString(R.string.p2refresh_footer_hint_nothing));
                    } else {
                        communityDialyList.setFootContent(getResources().getString(R.string.p2refresh_footer_hint_over));
                    }
                }
            }
        }
    }


}
