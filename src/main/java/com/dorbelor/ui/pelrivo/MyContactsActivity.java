/*
 * Shows a contact list of volunteer names and mobiles, with an A–Z side index that jumps to the
 * first entry having the tapped letter. The intent's contacts type picks the source. Group
 * contacts come from a worker thread that first posts any rows from a local SQLite cache, then
 * queries the server with one token retry, rewrites the cache and posts the fresh list; activity
 * contacts come from AttendActivityVolunteerService. Each path delivers to its own Handler on the
 * main thread, which closes the progress dialog, turns responses into Content entries sorted by
 * ContactsAdapter.SortContentList and binds them to the list view. allList holds whatever is
 * currently shown, and changePosition searches it.
 */
package com.dorbelor.ui.pelrivo;

import android.app.Activity;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dorbelor.R;
import com.dorbelor.api.openapi.v1.OpenApiBase;
import com.dorbelor.api.openapi.v1.OpenApiConn;
import com.dorbelor.api.openapi.v1.conn.VolunteerFindConn;
import com.dorbelor.api.openapi.v1.domain.conn.VolunteerFindConnRes;
import com.dorbelor.api.openapi.v1.domain.req.AttendActivityVolunteerRequest;
import com.dorbelor.api.openapi.v1.domain.req.VolunteerFindRequest;
import com.dorbelor.api.openapi.v1.domain.res.AttendActivityVolunteerResponse;
import com.dorbelor.api.openapi.v1.domain.res.VolunteerFindResponse;
import com.dorbelor.ui.pelrivo.adapter.ContactsAdapter;
import com.dorbelor.ui.pelrivo.domain.Content;
import com.dorbelor.ui.pelrivo.service.openapi.AttendActivityVolunteerService;
import com.dorbelor.ui.pelrivo.tools.CacheDbHelper;
import com.dorbelor.ui.pelrivo.tools.Cn2Spell;
import com.dorbelor.ui.pelrivo.tools.PromptManager;
import com.dorbelor.util.SPUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 功   能：我的通讯录<br>
 */
public class MyContactsActivity extends Activity {

    /**
     * Values for the KEY_CONTACTS_TYPE extra; a missing extra means group contacts, and any other
     * value loads nothing and sets no title.
     */
    public static final int CONTACTS_TYPE_GROUP = 0;
    public static final int CONTACTS_TYPE_ACTIVITY = 1;

    public static final String KEY_CONTACTS_TYPE = "CONTACTS_TYPE";
    public static final String KEY_GROUP_CODE = "GROUP_CODE";
    public static final String KEY_VOLUNTEER_CODE = "VOLUNTEER_CODE";
    public static final String KEY_ACTIVITY_CODE = "ACTIVITY_CODE";

    /**
     * Codes read by GroupContactsHandler; the worker thread sometimes sends the literal values 1
     * and 2, which match MSG_VOLUNTEER_FIND_FAILED and MSG_GROUP_CONTACTS_CACHE.
     */
    private final int MSG_VOLUNTEER_FIND = 0;
    private final int MSG_VOLUNTEER_FIND_FAILED = 1;
    private final int MSG_GROUP_CONTACTS_CACHE = 2;

    private int contactsType;
    private String volunteerCode;
    private String groupCode;
    private String activityCode;

    private GroupContactsHandler groupContactsHandler;
    private ActivityContactsHandler activityContactsHandler;

    private ListView lv_mycontacts; // 所有通讯录
    private ListView lv_mycontacts_right; // 右侧字母列表
    private TextView tvTitle;// 标题名称
    private ImageView tv_contacts_goback;// 返回按钮

    /**
     * Starts empty, so a side-index tap before any data arrives finds no match and leaves the list
     * where it is.
     */
    private List<Content> allList = new ArrayList<Content>();
    /**
     * Holds the 26 capital letters in order, so a row position in the side index maps straight to
     * its letter, for example position 0 is "A" and 25 is "Z".
     */
    private List rightList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.activityContactsHandler = new ActivityContactsHandler();
        this.groupContactsHandler = new GroupContactsHandler();

        setContentView(R.layout.pelrivo_my_contacts_activity);
        findView();

        // Both branches show the progress dialog, and only the matching handler closes it.
        this.contactsType = this.getIntent().getIntExtra(KEY_CONTACTS_TYPE, CONTACTS_TYPE_GROUP);

        switch (this.contactsType) {
            case CONTACTS_TYPE_GROUP:
                groupCode = this.getIntent().getStringExtra(KEY_GROUP_CODE);
                this.tvTitle.setText("通讯录");
                initGroupData();
                break;
            case CONTACTS_TYPE_ACTIVITY:
                volunteerCode = this.getIntent().getStringExtra(KEY_VOLUNTEER_CODE);
                activityCode = this.getIntent().getStringExtra(KEY_ACTIVITY_CODE);
                this.tvTitle.setText("活动通讯录");
                initActivityData();
                break;
        }
    }

    /**
     * 功   能：初始化控件<br>
     */
    public void findView() {
        lv_mycontacts = (ListView) findViewById(R.id.lv_mycontacts);
        lv_mycontacts_right = (ListView) findViewById(R.id.lv_mycontacts_right);
        tv_contacts_goback = (ImageView) findViewById(R.id.vol_back);
        tv_contacts_goback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvTitle = (TextView) findViewById(R.id.vol_title);
        tvTitle.setVisibility(View.VISIBLE);

        // 添加右侧字母列表数据
        this.rightList = new ArrayList();
        this.rightList.add("A");
        this.rightList.add("B");
        this.rightList.add("C");
        this.rightList.add("D");
        this.rightList.add("E");
        this.rightList.add("F");
        this.rightList.add("G");
        this.rightList.add("H");
        this.rightList.add("I");
        this.rightList.add("J");
        this.rightList.add("K");
        this.rightList.add("L");
        this.rightList.add("M");
        this.rightList.add("N");
        this.rightList.add("O");
        this.rightList.add("P");
        this.rightList.add("Q");
        this.rightList.add("R");
        this.rightList.add("S");
        this.rightList.add("T");
        this.rightList.add("U");
        this.rightList.add("V");
        this.rightList.add("W");
        this.rightList.add("X");
        this.rightList.add("Y");
        this.rightList.add("Z");

        // The letter list is filled before the adapter is set, since getCount reads its size.
        this.lv_mycontacts_right.setAdapter(new RightAdapter());

        this.lv_mycontacts_right.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                changePosition(position);
            }
        });
    }

    /**
     * 功   能：将通讯录写入缓存数据库中<br>
     */
    private void writeGroupContactsCache(List<VolunteerFindResponse> volunteerList) {
        // Runs on the worker thread after a successful server reply, before that reply is posted
        // to the main thread.
        CacheDbHelper mDBHelper = new CacheDbHelper(this);
        SQLiteDatabase db = mDBHelper.getWritableDatabase();

        // Rows are keyed by the logged-in member's volunteer code from shared preferences, not by
        // groupCode.
        String selection = "volunteer_code = ?";
        String[] selectionArgs = {SPUtils.getMemberFromShared().getVolunteerCode()};
        // Old rows for this member are deleted first, so the cache always holds only the latest
        // server list, even when that list is empty.
        db.delete("group_contacts", selection, selectionArgs);

        // Only name and mobile are stored; the converted name is rebuilt when the rows are read
        // back.
        for (VolunteerFindResponse volunteer : volunteerList) {
            ContentValues values = new ContentValues();
            values.put("name", volunteer.getUserName());
            values.put("volunteer_code", SPUtils.getMemberFromShared().getVolunteerCode());
            values.put("mobile", volunteer.getLoginMobile());
            db.insert("group_contacts", null, values);
        }

        db.close();
    }

    /**
     * 功   能：从缓存数据中读取志愿者通讯录<br>
     */
    private List<Content> readGroupContactsCache() {
        String[] projection = {
                "name",
                "mobile"
        };

        // Uses the same key as writeGroupContactsCache, so it only reads rows written for the
        // current member.
        String selection = "volunteer_code = ?";
        String[] selectionArgs = {SPUtils.getMemberFromShared().getVolunteerCode()};

        CacheDbHelper mDBHelper = new CacheDbHelper(this);
        SQLiteDatabase db = mDBHelper.getReadableDatabase();
        Cursor cursor = db.query(
                "group_contacts",
                projection,
                selection,
                selectionArgs,
                null,
                null,
                null
        );

        List<Content> contentList = new ArrayList<Content>();

        // On an empty result moveToFirst leaves the cursor after the last row, so the loop is
        // skipped and an empty list comes back.
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            String mobile = cursor.getString(cursor.getColumnIndexOrThrow("mobile"));
            String userName = cursor.getString(cursor.getColumnIndexOrThrow("name"));
            // Content is built with the same three values as the server path, so cached and fresh
            // entries sort and show the same way.
            Content content = new Content(Cn2Spell.converterChines(userName), userName, mobile);
            contentList.add(content);
            cursor.moveToNext();
        }

        db.close();

        return contentList;
    }

    /**
     * 功   能：加载我的通讯录<br>
     */
    public void initGroupData() {

        PromptManager.showProgressDialog(this, null);

        new Thread() {
            @Override
            public void run() {
                Message msg = new Message();
                UIManager uiManager = UIManager.getInstance();

                // 首先从缓存数据中读取同通讯录
                List<Content> cacheList = readGroupContactsCache();
                // Cached rows are posted before the network call; because the handler closes the
                // progress dialog on any message, the cached list appears while the refresh runs.
                if (!cacheList.isEmpty()) {
                    cacheList = ContactsAdapter.SortContentList(cacheList);
                    Message msg2 = new Message();
                    msg2.what = 2;
                    msg2.obj = cacheList;
                    groupContactsHandler.sendMessage(msg2);
                }

                // At most two passes: the second happens only after a failed token fetch or a ret
                // of 1003 on the first pass.
                int CONN_RETRY = 2;
                for (int i = 0; i < CONN_RETRY; i++) {
                    // The token is reused if valid, or fetched with getToken; if neither works,
                    // the else branch handles it.
                    if (uiManager.isTokenValid() || uiManager.getToken()) {
                        VolunteerFindRequest req = new VolunteerFindRequest();
                        req.setGroupCode(groupCode);
                        VolunteerFindConn conn = new VolunteerFindConn("1234567",
                                uiManager.getGlobalInfo().token.getToken(), req);
                        OpenApiConn.ApiRetCode retCode = conn.run4RetCode();

                        if (retCode == OpenApiConn.ApiRetCode.Ok) {
                            VolunteerFindConnRes res = conn.getApiResponse();
                            if (res.getRet() == 0) {
                                msg.what = MSG_VOLUNTEER_FIND;
                                // The cache is rewritten here, on the worker thread, so the main
                                // thread only has to convert and show the list.
                                writeGroupContactsCache((List<VolunteerFindResponse>) res.getResult());
                                msg.obj = res.getResult();
                            } else {
                                msg.what = MSG_VOLUNTEER_FIND_FAILED;
                                msg.obj = res.getMsg();
                                // i < 1 means the first pass; clearing the token makes the next
                                // pass fetch a new one instead of reusing the rejected one.
                                if (res.getRet() == 1003 && i < 1) {
                                    uiManager.getGlobalInfo().token = null;
                                    continue;
                                }
                            }
                        } else {
                            msg.what = 1;
                            msg.obj = conn.getApiRetMsg();
                        }
                        // One result message per server attempt that is not retried, followed by
                        // leaving the loop.
                        groupContactsHandler.sendMessage(msg);
                        break;
                    } else {
                        // On the first failed token fetch no message is sent and the loop retries;
                        // only the second failure reports GetTokenFailed.
                        if (i < 1) {
                            uiManager.getGlobalInfo().token = null;
                        } else {
                            msg.what = 1;
                            msg.obj = OpenApiBase.MsgStr[OpenApiBase.MsgCode.GetTokenFailed.ordinal()];
                            groupContactsHandler.sendMessage(msg);
                            break;
                        }
                    }
                }
            }
        }.start();
    }

    /**
     * 功   能：初始化活动通讯录<br>
     */
    public void initActivityData() {
        // The service is handed activityContactsHandler and reports back through it, with message
        // codes handled in ActivityContactsHandler.
        PromptManager.showProgressDialog(this, null);
        AttendActivityVolunteerRequest request = new AttendActivityVolunteerRequest();
        request.setVolunteerCode(volunteerCode);
        request.setActivityCode(activityCode);
        AttendActivityVolunteerService service = new AttendActivityVolunteerService(request, activityContactsHandler);
        service.start();
    }

    /**
     * 功   能：右侧字母列表适配器<br>
     */
    class RightAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return rightList.size();
        }

        @Override
        public Object getItem(int position) {
            // Rows are built from rightList inside getView, so no item object is needed here.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            RightHolder rightHolder;
            // Recycled rows reuse their RightHolder from the view tag, which avoids calling
            // findViewById again.
            if (convertView == null) {
                rightHolder = new RightHolder();
                convertView = LayoutInflater.from(MyContactsActivity.this).inflate(R.layout.pelrivo_item_contacts_right, null);
                rightHolder.tv_pinyin = (TextView) convertView.findViewById(R.id.tv_contacts_right);
                convertView.setTag(rightHolder);
            } else {
                rightHolder = (RightHolder) convertView.getTag();
            }
            rightHolder.tv_pinyin.setText("" + rightList.get(position));// 设置右侧字母

            return convertView;
        }
    }

    /**
     * 功   能：点击右侧tab定位跳转<br>
     */
    public void changePosition(int position) {
        // Maps the tapped row to its letter, for example position 2 gives "C".
        String py = "" + this.rightList.get(position);

        // Scrolls to the first entry whose getLetter equals that letter; with no match the list
        // stays where it is.
        for (int i = 0; i < allList.size(); i++) {
            Content s = allList.get(i);
            if (py.equals(s.getLetter())) {
                this.lv_mycontacts.setSelection(i);
                break;
            }
        }
    }

    /**
     * Holds the views of one contact row; a name and phone row and a title row share it.
     */
    static class ViewHolder {
        // 内容
        TextView tv_name;
        TextView tv_phone;
        ImageView iv_call;
        ImageView iv_sms;
        // 标题
        TextView tv_title;
    }

    static class RightHolder {
        TextView tv_pinyin;
    }

    class GroupContactsHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // Closed for every message, including the early cache message.
            PromptManager.closeProgressDialog();
            switch (msg.what) {
                case MSG_VOLUNTEER_FIND: //更新志愿者通讯录成功
                    List<Content> tmpList = new ArrayList<Content>();
                    // An empty server list changes nothing, so a list already shown from the cache
                    // stays on screen.
                    if (((List) msg.obj).size() > 0) {
                        List<VolunteerFindResponse> volunteerList = (List<VolunteerFindResponse>) msg.obj;
                        for (VolunteerFindResponse volunteer : volunteerList) {
                            tmpList.add(new Content(
                                    Cn2Spell.converterChines(volunteer.getUserName()),
                                    volunteer.getUserName(), volunteer.getLoginMobile()));
                        }
                        // allList is replaced as well, so the side index searches the new data.
                        allList = ContactsAdapter.SortContentList(tmpList);
                        ContactsAdapter adapter = new ContactsAdapter(MyContactsActivity.this, allList);
                        lv_mycontacts.setAdapter(adapter);
                    }
                    break;
                case MSG_VOLUNTEER_FIND_FAILED: //更新志愿者通讯录失败
                    String message01 = (String) msg.obj;
                    Toast.makeText(MyContactsActivity.this, message01, Toast.LENGTH_SHORT).show();
                    break;
                // The cached list arrives already sorted by the worker thread, so it is bound
                // without sorting again.
                case MSG_GROUP_CONTACTS_CACHE: //缓存中有志愿者通讯录
                    allList = (List<Content>) msg.obj;
                    ContactsAdapter adapter = new ContactsAdapter(MyContactsActivity.this, allList);
                    lv_mycontacts.setAdapter(adapter);
                    break;
            }
        }
    }

    /**
     * Handles results in dispatchMessage rather than handleMessage; each message is processed
     * here.
     */
    class ActivityContactsHandler extends Handler {
        @Override
        public void dispatchMessage(Message msg) {
            PromptManager.closeProgressDialog();
            switch (msg.what) {
                // Code 2070 carries the list of activity volunteers; a null or empty list leaves
                // the view unchanged.
                case 2070:
                    if (msg.obj != null && !((List<AttendActivityVolunteerResponse>) msg.obj).isEmpty()){
                        List<Content> tmpList = new ArrayList<Content>();
                        List<AttendActivityVolunteerResponse> volunteerList = (List<AttendActivityVolunteerResponse>) msg.obj;
                        for (AttendActivityVolunteerResponse volunteer : volunteerList) {
                            tmpList.add(new Content(
                                    Cn2Spell.converterChines(volunteer.getUserName()),
                                    volunteer.getUserName(), volunteer.getLoginMobile()));
                        }
                        allList = ContactsAdapter.SortContentList(tmpList);
                        ContactsAdapter adapter = new ContactsAdapter(MyContactsActivity.this, allList);
                        lv_mycontacts.setAdapter(adapter);
                    }
                    break;
                // Codes 1001 and 2071 carry a text message, which is shown as a toast.
                case 1001:
                case 2071:
                    String message01 = (String) msg.obj;
                    Toast.makeText(MyContactsActivity.this, message01, Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    }

}
