/*
 * Shows one post fetched from the server by the scene id of the CommentVO passed in the launching
 * intent: author photo and name, text, a three-column image grid, relative time, likers and
 * comments. onCreate reads the extra and wires the views, and onStart calls loadNewsDetailData,
 * whose success callback fills the views and stores the parsed post in sceneSetVO for the click
 * handlers. The bubble toggles a like/comment panel, the like button posts a like or cancel and
 * then reloads, and the comment button or a tapped comment opens the footer input. Opening the
 * input records currentScene, currentComm and commType, which the send button hands to
 * sendComment. A successful comment is appended to the post's list and the comment views are
 * rebuilt.
 */
package com.dorbelor.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.analytics.MobclickAgent;
import com.dorbelor.R;
import com.dorbelor.VolunteerApplication;
import com.dorbelor.adapter.DialyImgAdapter;
import com.dorbelor.base.BaseActivity;
import com.dorbelor.domain.CommentVO;
import com.dorbelor.domain.ResultVO;
import com.dorbelor.domain.SceneSetVO;
import com.dorbelor.util.Constant;
import com.dorbelor.util.DateUtil;
import com.dorbelor.util.MyHttpUtils;
import com.dorbelor.util.SPUtils;
import com.dorbelor.util.TimeRead;
import com.dorbelor.util.Util;
import com.dorbelor.util.XUtilsUtil;
import com.dorbelor.view.TextViewAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;

/**
 * 消息详情页
 */
public class NewsDetailActivity extends BaseActivity {

    private ImageView vol_back;
    private TextView titleTxt;
    private ImageView memberImg;// 照片
    private TextView memberNameTxt;// 昵称
    private TextView content;// 内容
    private GridView gridView;
    private TextView timeTxt;// 时间
    private TextView delTxt;// 删除
    /**
     * Post being shown, set only when loadNewsDetailData gets result code 1 and replaced on every
     * reload; onClick passes it to popBtn, agreeBtn and pingBtn, and comment taps pass it to
     * pingContentBtn.
     */
    private SceneSetVO sceneSetVO;
    private ImageView popBtn;// 气泡
    /**
     * Panel holding the like and comment buttons, toggled by popBtn and hidden again when the
     * comment input opens.
     */
    private LinearLayout popLinear;
    private TextView agreeBtn;// 点赞
    private TextView pingBtn;// 评论
    /**
     * Shows the comma-joined liker names as coloured HTML; hidden when nobody has liked the post.
     */
    private TextView agreeUsers;// 点赞的人
    /**
     * Holds one inflated TextView per comment; refeshPingLun only appends, so callers clear it
     * first.
     */
    private LinearLayout pingLinear;// 评论集合
    /**
     * Wraps both the liker line and the comment list; hidden when the post has neither.
     */
    private LinearLayout commLinear;
    /**
     * Divider between likers and comments, shown only when both exist.
     */
    private View commLine;
    private LinearLayout footer; // 发评论界面
    private EditText contentEdit; // 评论内容
    private Button sendBtn; // 评论发送按钮
    /**
     * Touching this area hides the comment footer and the keyboard.
     */
    private View cancelView; // 点击除评论输入框以外的界面取消
    /**
     * Created on first need and reused by both popBtn and pingContentBtn.
     */
    private TextViewAlertDialog loginDialog;
    
    private BitmapUtils bitmapUtils;
    
    
    /**
     * Target of the next send, recorded when the input opens and read by the send button.
     */
    private SceneSetVO currentScene;
    private CommentVO currentComm;
    /**
     * Chooses commentID in sendComment: 0 sends commentID 0, 1 sends the id of currentComm.
     */
    private int commType = 0; // 0是点击评论 ,1是点击评论内容的评论

    /**
     * Item from the launching intent; only its scene id is used to load the post, and it is also
     * the reply target that the load passes to pingContentBtn.
     */
    private CommentVO vo;
    LinkedList<CommentVO> listC = new LinkedList<CommentVO>();

    /** 创建Activity时所调用的 */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.news_detail);
        // Must be present, since loadNewsDetailData reads its scene id.
        vo = (CommentVO) getIntent().getSerializableExtra("CommentVO");
        initUI();
    }

    /**Activity 开始展现在屏幕上时调用*/
    @Override
    protected void onStart() {
        super.onStart();
        // Loading here rather than in onCreate refetches the post each time the screen comes back,
        // for example after returning from the login screen or the image pager.
        loadNewsDetailData();
    }

    /*** 初始化界面效果 */
    private void initUI() {

        // Also handed to the image grid adapter, so avatar and grid share its loading and failure
        // images.
        bitmapUtils = new BitmapUtils(NewsDetailActivity.this);
        //设置加载中及加载失败后显示的图片
        bitmapUtils.configDefaultLoadingImage(R.mipmap.icon_demo);
        bitmapUtils.configDefaultLoadFailedImage(R.mipmap.icon_demo);
        //设置图片的压缩格式 
        bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);       
        
        
        vol_back = (ImageView) findViewById(R.id.vol_back);
        // The activity is the click listener for these views; onClick dispatches on the view id.
        vol_back.setOnClickListener(this);
        titleTxt = (TextView) findViewById(R.id.vol_title);
        titleTxt.setVisibility(View.VISIBLE);
        titleTxt.setText("消息详情");
        memberImg = (ImageView) findViewById(R.id.memberImg);
        memberNameTxt = (TextView) findViewById(R.id.memberNameTxt);
        content = (TextView) findViewById(R.id.contentTxt);
        gridView = (GridView) findViewById(R.id.gridView);
        timeTxt = (TextView) findViewById(R.id.timeTxt);
        delTxt = (TextView) findViewById(R.id.delTxt);
        popBtn = (ImageView) findViewById(R.id.popBtn);
        popBtn.setOnClickListener(this);
        popLinear = (LinearLayout) findViewById(R.id.popLinear);
        agreeBtn = (TextView) findViewById(R.id.agreeBtn);
        agreeBtn.setOnClickListener(this);
        pingBtn = (TextView) findViewById(R.id.pingBtn);
        pingBtn.setOnClickListener(this);
        agreeUsers = (TextView) findViewById(R.id.agreeUsers);
        // 以下评论部分
        pingLinear = (LinearLayout) findViewById(R.id.pingLinear);
        commLinear = (LinearLayout) findViewById(R.id.commLinear);
        commLine = findViewById(R.id.commLine);
        footer = (LinearLayout) findViewById(R.id.footer);
        contentEdit = (EditText) findViewById(R.id.contentEdit);
        sendBtn = (Button) findViewById(R.id.sendBtn);
        sendBtn.setOnClickListener(this);
        cancelView = findViewById(R.id.cancelView);
        cancelView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only acts while the footer is visible, so ordinary touches do nothing.
                if (footer.isShown()) {
                    footer.setVisibility(View.GONE);
                    VolunteerApplication.hideInput(NewsDetailActivity.this);
                }
                // Returning false leaves the touch unconsumed so it still reaches the views
                // underneath.
                return false;
            }
        });
    }

    /**加载消息详细页面数据*/
    private void loadNewsDetailData() {
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("sceneId", String.valueOf(vo.getSceneId()));
        params.addQueryStringParameter("memberId",SPUtils.getMemberFromShared().getMemberID());
        MyHttpUtils myHttp = new MyHttpUtils();
        // Sends the parameters as a query string on a POST; the callback runs the view updates
        // below.
        myHttp.send(HttpRequest.HttpMethod.POST, Constant.SCENE_DETAIL, params,new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onLoading(long total, long current,boolean isUploading) {
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        HashMap<Object, Object> resultMap = null;
                        try {
                            // On a JSONException resultMap stays null and the method returns
                            // without any message.
                            resultMap = XUtilsUtil.getNewsDetail(responseInfo.result);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        System.out.println("=======responseInfo.result======"+responseInfo.result);
                        if (resultMap == null) {
                            return;
                        }
                        ResultVO resultVo = (ResultVO) resultMap.get("result");
                        int code = resultVo.getCode();
                        String desc = resultVo.getDesc();
                        // Code 1 means success for this call; any other code shows the server's
                        // description.
                        if (code == 1) {
                            sceneSetVO = (SceneSetVO) resultMap.get("asVO");
                            // Loads the avatar asynchronously, showing the configured default
                            // image while loading or on failure.
                            bitmapUtils.display(memberImg, sceneSetVO.getHeadimg());

                            memberNameTxt.setText(sceneSetVO.getRealName());
                            content.setText(sceneSetVO.getContent());
                            // Relative time between the post's creation time and now, as formatted
                            // by DateUtil, with a leading space.
                            timeTxt.setText(" "+DateUtil.getDifferenceFrom2Date(sceneSetVO.getCreateTime(), TimeRead.getDate()));
                            // Image URLs are semicolon-separated: "a.jpg;b.jpg" gives two cells
                            // and a null field gives an empty grid; split drops trailing empty
                            // parts, so "a.jpg;" still gives one.
                            String[] imgs = sceneSetVO.getImgm() != null ? sceneSetVO.getImgm().split(";") : new String[0];  
                             // An ArrayList copy is needed because the intent carries the list as
                             // a Serializable extra.
                             final List<String> mList = new ArrayList<String>();  
                             mList.addAll(Arrays.asList(imgs));  
                             final DialyImgAdapter appPage=new DialyImgAdapter(NewsDetailActivity.this,imgs,bitmapUtils);
                            
                            gridView.setAdapter(appPage);
                            gridView.setNumColumns(3);
                                // Tapping a cell opens the pager on the full list with the tapped
                                // cell's position as the start index.
                                gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {  
              
                                    @Override  
                                    public void onItemClick(AdapterView<?> arg0, View arg1,  
                                            int position, long arg3) {  
                                        Intent intent = new Intent(NewsDetailActivity.this,ImagePagerActivity.class);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        intent.putExtra("type", 1);  
                                        intent.putExtra("images", (ArrayList<String>) mList);  
                                        intent.putExtra("image_index", position);  
                                        startActivity(intent);  
                                    }  
                                });  
                   
                            
                            // The comment area shows when the liker string is non-empty or the
                            // comment list is non-empty; getList() must not be null here.
                            if ((sceneSetVO.getAgreenName() != null && !"".equals(sceneSetVO.getAgreenName())) || !sceneSetVO.getList().isEmpty()) {
                                commLinear.setVisibility(View.VISIBLE);
                                // Three cases: likers only shows names and hides comments and
                                // divider; both shows all three; comments only hides the names and
                                // the divider.
                                if ((sceneSetVO.getAgreenName() != null && !"".equals(sceneSetVO.getAgreenName())) && sceneSetVO.getList().isEmpty()) {
                                    agreeUsers.setVisibility(View.VISIBLE);
                                    pingLinear.setVisibility(View.GONE);
                                    commLine.setVisibility(View.GONE);
                                } else if ((sceneSetVO.getAgreenName() != null && !"".equals(sceneSetVO.getAgreenName())) && !sceneSetVO.getList().isEmpty()) {
                                    agreeUsers.setVisibility(View.VISIBLE);
                                    pingLinear.setVisibility(View.VISIBLE);
                                    commLine.setVisibility(View.VISIBLE);
                                } else if ((sceneSetVO.getAgreenName() == null || "".equals(sceneSetVO.getAgreenName())) && !sceneSetVO.getList().isEmpty()) {
                                    agreeUsers.setVisibility(View.GONE);
                                    pingLinear.setVisibility(View.VISIBLE);
                                    commLine.setVisibility(View.GONE);
                                }
                                if (sceneSetVO.getAgreenName() != null && !"".equals(sceneSetVO.getAgreenName())) {
                                    // Builds coloured HTML from the split names; for names A and B
                                    // the text becomes A in the accent colour, a black comma, then
                                    // B in the accent colour.
                                    String[] agreesStr = Util.getAgreeName(sceneSetVO.getAgreenName());
                                    String agreenName = null;
                                    for (int i = 0; i < agreesStr.length; i++) {
                                        if (i == 0) {
                                            agreenName = "<font color=\"#2BD0E6\">" + agreesStr[i] + "</font>";
                                        } else {
                                            agreenName = agreenName + "<font color=\"#000000\">,</font><font color=\"#2BD0E6\">" + agreesStr[i] + "</font>";
                                        }
                                    }
                                    agreenName = "<html>" + agreenName + "</html>";
                                    agreeUsers.setText(Html.fromHtml(agreenName));
                                }
                                if (!sceneSetVO.getList().isEmpty()) {
                                    // 添加控件
                                    List<CommentVO> pingList = sceneSetVO.getList();
                                    // Clearing first keeps a reload from duplicating the comment
                                    // rows.
                                    pingLinear.removeAllViews();
                                    refeshPingLun(pingList);
                                }
                                // The post's popShow flag decides whether the like/comment panel
                                // starts open.
                                if (sceneSetVO.isPopShow()) {
                                    popLinear.setVisibility(View.VISIBLE);
                                } else {
                                    popLinear.setVisibility(View.GONE);
                                }
                                // After each load that has likes or comments, opens the reply
                                // input aimed at the intent's item, or shows the login dialog when
                                // logged out.
                                pingContentBtn(sceneSetVO, vo);
                            } else {
                                // Nothing to show, so the whole likes and comments block is
                                // hidden.
                                commLinear.setVisibility(View.GONE);
                            }
                        }else {
                            showToast(desc, true);
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        showToast(getResources().getString(R.string.netException), true);
                    }
                });
    }
    // 刷新评论
    private void refeshPingLun(List<CommentVO> commList) {
        // Adds one row per comment in list order, each tappable to reply to that comment.
        for (int i = 0; i < commList.size(); i++) {

            TextView text = (TextView) LayoutInflater.from(this).inflate(R.layout.commtextview, null);
            final CommentVO comm = commList.get(i);
            String strPing = "";
            // isReplay 0 renders "name:content", 1 renders "name回复toName:content", and any other
            // value renders an empty row.
            if (comm.getIsReplay() == 0) {// 评论
                strPing = "<html> <font color=\"#2BD0E6\">" + comm.getRealName() + "</font><font color=\"#000000\">:" + comm.getContent() + "</font></html>";
            } else if (comm.getIsReplay() == 1) {// 回复
                strPing = "<html> <font color=\"#2BD0E6\">" + comm.getRealName()+ "</font><font color=\"#000000\">回复</font><font color=\"#2BD0E6\">"+comm.getToName()+"</font><font color=\"#000000\">:" + comm.getContent() + "</font></html>";
            }
            text.setText(Html.fromHtml(strPing));
            text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the current sceneSetVO, so a reply always targets the post loaded last.
                    pingContentBtn(sceneSetVO, comm);
                }
            });
            pingLinear.addView(text);
            
        }
    }

    /** 发表评论 */
    private void sendComment(final SceneSetVO currentScene,CommentVO currentComm, final int commType) {
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("sceneId", String.valueOf(currentScene.getSceneId()));
        params.addQueryStringParameter("memberId", SPUtils.getMemberFromShared().getMemberID());
        // Sends the input text as typed; the send button has already rejected empty text.
        params.addQueryStringParameter("content", contentEdit.getText().toString());
        // Top-level comments send commentID 0; replies send the id of the comment being answered.
        if (commType == 0) {
            params.addQueryStringParameter("commentID", String.valueOf(0));
        } else {
            params.addQueryStringParameter("commentID", String.valueOf(currentComm.getId()));
        }
        MyHttpUtils myHttp = new MyHttpUtils();
        myHttp.send(HttpRequest.HttpMethod.POST, Constant.SCENE_COMMENT, params,new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onLoading(long total, long current,boolean isUploading) {
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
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
                            // Here 0 means failure and any other code success, the reverse test
                            // from the detail load's check for 1.
                            if (code == 0) {
                                showToast(desc, true);
                            } else {
                                // Clears the input so the next comment starts empty.
                                contentEdit.setText("");
                                if (footer.isShown()) {
                                    footer.setVisibility(View.GONE);
                                    // The catch covers any failure while hiding the keyboard, for
                                    // example with no focused view, so the list still refreshes.
                                    try {
                                        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                        inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
                                    } catch (Throwable t) {
                                        t.printStackTrace();
                                    }
                                }
                                // Appends the server's returned comment to the post's own list in
                                // place and rebuilds every row from it.
                                List<CommentVO> commList = currentScene.getList();
                                commList.add((CommentVO) resultMap.get("comment"));
                                pingLinear.removeAllViews();
                                refeshPingLun(commList);
                                // Forces both containers visible, since this may be the post's
                                // first comment.
                                commLinear.setVisibility(View.VISIBLE);
                                pingLinear.setVisibility(View.VISIBLE);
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
        case R.id.popBtn://气泡-点赞/评论
            popBtn(sceneSetVO);
            break;
        case R.id.agreeBtn://点赞
            agreeBtn(sceneSetVO);
            break;
        case R.id.pingBtn://评论
            pingBtn(sceneSetVO);
            break;
        case R.id.vol_back:
            //返回
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // Checks for a focused view first, because hiding the keyboard needs its window token.
            if (getCurrentFocus() != null) {
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
            }
            finish();
            break;
         // 评论发送
        case R.id.sendBtn:
            // Empty input sends nothing; the recorded target stays for the next tap.
            if (!TextUtils.isEmpty(contentEdit.getText())) {
                sendComment(currentScene,currentComm, commType);
            }
            break; 
        default:
            break;
        }
    }

    // 点泡
    public void popBtn(SceneSetVO vo) {
        // Logged-out users get the login prompt instead of the panel.
        if(!Util.getApp().isLogin()){
            if(loginDialog == null){
                // Left button only dismisses; right button dismisses and opens the login screen.
                loginDialog = new TextViewAlertDialog(NewsDetailActivity.this,"登录后才能访问","取消","确定","确定登录吗？",new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                        case R.id.dialogLeftBtn:
                            loginDialog.dismiss();
                            break;
                        case R.id.dialogRightBtn:
                            loginDialog.dismiss();
                            Intent intLogin = new Intent(NewsDetailActivity.this,LoginActivity.class);
                            startActivity(intLogin);
                            break;
                        }
                    }
                });
            }
            loginDialog.show();
        }else{
            // Toggles the panel and keeps the post's popShow flag in step so a reload restores the
            // same state.
            if (vo.isPopShow()) {
                popLinear.setVisibility(View.GONE);
                vo.setPopShow(false);
            } else {
                // isAgree 1 shows the cancel-like image, any other value the like image.
                if(sceneSetVO.getIsAgree() == 1){
                    agreeBtn.setBackgroundResource(R.mipmap.btn_quxiao);
                }else{
                    agreeBtn.setBackgroundResource(R.mipmap.btn_zan);
                }
                popLinear.setVisibility(View.VISIBLE);
                vo.setPopShow(true);
            }            
        }
    }

    // 点赞
    public void agreeBtn(SceneSetVO vo) {
        // Delegates to agreeSet, which chooses like or cancel from the post's current state.
        agreeSet(vo);
    }

    // 点赞/取消
    private void agreeSet(final SceneSetVO vo) {
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("sceneId", String.valueOf(vo.getSceneId()));
        params.addQueryStringParameter("memberId", SPUtils.getMemberFromShared().getMemberID());
        // isAgree 0 sends type "agreen"; any other value sends "cancel".
        if (vo.getIsAgree() == 0) {
            params.addQueryStringParameter("type", "agreen");
        } else {
            params.addQueryStringParameter("type", "cancel");
        }
        MyHttpUtils myHttp = new MyHttpUtils();
        myHttp.send(HttpRequest.HttpMethod.POST, Constant.SCENE_AGREEN, params,new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onLoading(long total, long current,boolean isUploading) {
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        ResultVO resultVO = null;
                        try {
                            resultVO = XUtilsUtil.getSceneAgree(responseInfo.result);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // A parse failure leaves resultVO null, and then nothing changes and no
                        // message shows.
                        if (resultVO != null) {
                            vo.setPopShow(false);
                            int code = resultVO.getCode();
                            String desc = resultVO.getDesc();
                            if(code ==0){
                                showToast(desc, true);
                            }else{
                                // Updates the local liker string and flag, then reloads; the
                                // reload replaces sceneSetVO with the server's copy.
                                String agreenName = vo.getAgreenName();
                                if (vo.getIsAgree() == 1) {
                                    // Strips the user's real name from the string with replace and
                                    // passes the rest to Util.removeDot.
                                    vo.setAgreenName(Util.removeDot(agreenName.replace(SPUtils.getMemberFromShared().getRealName(), "")));
                                    vo.setIsAgree(0);
                                } else {
                                    if (agreenName != null) {
                                        // Appends the user's name: "A" becomes "A,Me", and a null
                                        // string becomes "Me".
                                        vo.setAgreenName(agreenName+ ","+ SPUtils.getMemberFromShared().getRealName());
                                    } else {
                                        vo.setAgreenName(SPUtils.getMemberFromShared().getRealName());
                                    }
                                    vo.setIsAgree(1);
                                }
                                loadNewsDetailData();  
                            }
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        showToast(getResources().getString(R.string.netException), true);
                    }
                });
    }

    // 评论按钮
    public void pingBtn(SceneSetVO vo) {
        currentScene = vo;
        // Top-level comment: commType 0 makes sendComment ignore currentComm.
        commType = 0;
        // Clears the flag as well as hiding the panel, so a reload keeps it closed.
        vo.setPopShow(false);
        popLinear.setVisibility(View.GONE);
        footer.setVisibility(View.VISIBLE);
        // Making the field focusable in touch mode lets requestFocus succeed and the keyboard
        // attach to it.
        contentEdit.setFocusable(true);
        contentEdit.setFocusableInTouchMode(true);
        contentEdit.requestFocus();
        contentEdit.setHint("评论");
        try {
            InputMethodManager inputManager = (InputMethodManager) contentEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            // Flag 0 asks for the keyboard with no extra options; failures are caught so the input
            // still shows.
            inputManager.showSoftInput(contentEdit, 0);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    // 点击评论内容
    public void pingContentBtn(SceneSetVO vo,CommentVO comm) {
        // Same login gate as popBtn, sharing the one lazily created dialog.
        if(!Util.getApp().isLogin()){
            if(loginDialog == null){
                loginDialog = new TextViewAlertDialog(NewsDetailActivity.this,"登录后才能访问","取消","确定","确定登录吗？",new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                        case R.id.dialogLeftBtn:
                            loginDialog.dismiss();
                            break;
                        case R.id.dialogRightBtn:
                            loginDialog.dismiss();
                            Intent intLogin = new Intent(NewsDetailActivity.this,LoginActivity.class);
                            startActivity(intLogin);
                            break;
                        }
                    }
                });
            }
            loginDialog.show();
        }else{
            currentScene = vo;
            currentComm = comm;
            // Reply mode: sendComment will send currentComm's id as commentID.
            commType = 1;
            vo.setPopShow(false);
            footer.setVisibility(View.VISIBLE);
            contentEdit.setFocusable(true);
            contentEdit.setFocusableInTouchMode(true);
            contentEdit.requestFocus();
            // Hint names the person being answered, as "回复" followed by their real name.
            contentEdit.setHint("回复"+comm.getRealName());
            try {
                InputMethodManager inputManager = (InputMethodManager) contentEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(contentEdit, 0);
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }

    /**
     * Passes the raw semicolon-separated image string to ShowImageActivity, with request code 100
     * for the result.
     */
    public void showImage(SceneSetVO vo) {
        Intent intent = new Intent(NewsDetailActivity.this,ShowImageActivity.class);
        intent.putExtra("imageUrl", vo.getImgm());
        startActivityForResult(intent, 100);
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        // Page tracking must pair with the page end in onPause under the same page name.
        MobclickAgent.onPageStart("NewsDetailActivity"); 
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Ends the page that onResume started, then pauses the session.
        MobclickAgent.onPageEnd("NewsDetailActivity"); 
        MobclickAgent.onPause(this);
    }
}
