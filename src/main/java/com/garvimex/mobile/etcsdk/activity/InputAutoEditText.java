/*
 * Provides one text-field editor for several inputs, chosen by the "type" intent extra: 101 is an
 * ETC card number, 103 an invoice title, 104 a mobile number and 105 a taxpayer identification
 * number. onCreate sets up the field, the title, the confirm button and the lists for that type.
 * The text listeners react as the user types, and save(), a list tap or a server lookup ends the
 * activity with RESULT_OK and a result Intent. Card numbers and invoice titles are kept in a local
 * database keyed by BaseApplication.userId and read into dataList for the lists. For type 103,
 * ticketDataList holds the card's registered titles, and ticketCheck records whether the chosen
 * title is one of them.
 */
package com.garvimex.mobile.etcsdk.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.garvimex.mobile.application.BaseApplication;
import com.garvimex.mobile.baseactivity.ParentActivity;
import com.garvimex.mobile.db.DbUtils;
import com.garvimex.mobile.entiy.ObjETC;
import com.garvimex.mobile.etcsdk.data.GetData;
import com.garvimex.mobile.etcsdk.entity.EtcNoObj;
import com.garvimex.mobile.etcsdk.entity.InvoiceHead;
import com.garvimex.mobile.interf.HttpData;
import com.garvimex.mobile.sdk.etc.R;
import com.garvimex.mobile.utils.Common;
import com.garvimex.mobile.utils.MobclickAgent;
import com.garvimex.mobile.utils.ParentFunction;
import com.garvimex.mobile.utils.SharePreferenceUtils;
import com.garvimex.mobile.widget.CustomDialog;
import com.garvimex.mobile.widget.MyListViewFill;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//ETC信息获取，发票信息获取
public class InputAutoEditText extends ParentActivity implements TextWatcher, View.OnClickListener {

    /**
     * Card numbers are kept starting with this prefix: afterTextChanged replaces any text shorter
     * than 3 characters that is not exactly this value with it.
     */
    private static final String SDGS_ETCNO_HEAD = "37";
    private AutoCompleteTextView editContent;
    private ListView myListView;
    private MyListViewFill myInvoiceListView;
    private MyListViewFill ticketListView;
    private LinearLayout ticketLinearlayout;
    /**
     * The adapter reads the outer dataList field on every call, so replacing dataList in
     * afterTextChanged takes effect once notifyDataSetChanged is called.
     */
    private EtcNoAdapter etcNoAdapter;
    /**
     * Holds its own list reference, so getHistoryList builds a new one whenever it replaces
     * dataList.
     */
    private InvoiceAdapter invoiceAdapter;
    /**
     * Wraps ticketDataList, which is only ever added to in place, so notifyDataSetChanged is
     * enough to refresh it.
     */
    private InvoiceAdapter invoiceTicketAdapter;
    private TextView noexemptTxt;
    private TextView nohistortTxt;

    /**
     * Comes from the "type" extra and defaults to 0, a value for which none of the branches in
     * onCreate set up the screen.
     */
    private int type;
    /**
     * History rows for the lists: EtcNoObj items for type 101 and InvoiceHead items for type 103.
     * The field is reassigned to new lists rather than edited.
     */
    private List<Object> dataList;
    /**
     * Registered titles for the card, as InvoiceHead items: the default title from the intent
     * comes first, then the server titles that differ from it.
     */
    private List<Object> ticketDataList;

    private ScrollView invoiceScrollview;
    /**
     * Counts the getHistoryList calls that found rows; once it is non-zero, a later empty result
     * no longer shows the "no history" label.
     */
    private int historyCount = 0;
    /**
     * Sent back as "ticketCheck": 1 when the chosen title matches an entry in ticketDataList,
     * otherwise left at its start value of 2.
     */
    private int ticketCheck = 2;

    public InputAutoEditText() {
        etcNoAdapter = new EtcNoAdapter();
        dataList = new ArrayList<Object>();
        ticketDataList = new ArrayList<Object>();
    }

    /**
     * The "pageWhich" extra; when it is 104, save accepts a title that is not in ticketDataList
     * without showing the dialog.
     */
    private int pageWhichInvoice = 0;

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.garvimex_input_auto_edittext);
        super.onCreate(savedInstanceState);
        noexemptTxt = (TextView) findViewById(R.id.noexemptTxt);
        nohistortTxt = (TextView) findViewById(R.id.nohistoryTxt);
        editContent = (AutoCompleteTextView) findViewById(R.id.editContent);
        myListView = (ListView) findViewById(R.id.myListView);
        ticketListView = (MyListViewFill) findViewById(R.id.ticketListView);
        myInvoiceListView = (MyListViewFill) findViewById(R.id.myInvoiceListView);
        ticketLinearlayout = (LinearLayout) findViewById(R.id.ticketLinearlayout);
        invoiceScrollview = (ScrollView) findViewById(R.id.invoiceScrollview);

        // One footer button clears history; its click goes to this activity's onClick, which picks
        // the table by type.
        Button btnClear = new Button(this_context);
        btnClear.setText("清空历史记录");
        btnClear.setTextColor(getResources().getColor(R.color.my_color_5));
        btnClear.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
        btnClear.setBackgroundResource(R.color.transparent);
        btnClear.setOnClickListener(this);

        myListView.addFooterView(btnClear);
        myInvoiceListView.addFooterView(btnClear);

        Intent intent = getIntent();
        // type decides every later branch in this activity, so it must be read before the per-type
        // setup below.
        type = intent.getIntExtra("type", 0);
        String content = intent.getStringExtra("content");
        //ETC卡号
        if (type == 101) {
            ((TextView) findViewById(R.id.right_btn)).setVisibility(View.GONE);
            editContent.setInputType(InputType.TYPE_CLASS_NUMBER);

            // The 24-character cap is the same length at which afterTextChanged starts the card
            // lookup.
            editContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(24)});
            editContent.setMaxLines(24);
            head_title.setText("ETC卡号");
            myListView.setAdapter(etcNoAdapter);
            myListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                    // A history tap returns the stored values at once, with no server lookup,
                    // under the same keys as dealWithEtcNo. "carno" carries the plate number,
                    // because saveETCNo stores the plate in the card-number slot.
                    EtcNoObj object = (EtcNoObj) dataList.get(position);
                    Intent intent = new Intent();
                    intent.putExtra("etcno", object.getEtcNo());
                    intent.putExtra("carno", object.getEtcCardNo());
                    intent.putExtra("name", object.getName());
                    setResult(Activity.RESULT_OK, intent);
                    hideKeyboard();
                    finish();
                }
            });

            //发票抬头修改
        } else if (type == 103) {
            pageWhichInvoice = getIntent().getIntExtra("pageWhich", 0);
            String defaultInvoiceHead = getIntent().getStringExtra("defaultInvoiceHead");
            // A non-empty default title is placed first in ticketDataList, so it is listed and
            // counts as a matching title in save.
            if (!"".equals(defaultInvoiceHead) && defaultInvoiceHead != null) {
                InvoiceHead invoiceObject = new InvoiceHead();
                invoiceObject.setName(defaultInvoiceHead);
                ticketDataList.add(invoiceObject);
            }
            // The keyboard stays hidden because a title is usually picked from the lists below
            // rather than typed.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            invoiceScrollview.setVisibility(View.VISIBLE);
            String etcCode = getIntent().getStringExtra("etcCode");
            // With a card code, history is loaded only after the server titles arrive, so
            // registered titles can be removed from it. Without a code, history is loaded straight
            // away.
            if (etcCode != null) {
                ticketLinearlayout.setVisibility(View.VISIBLE);
                getTicketList(etcCode, defaultInvoiceHead);
            } else {
                //历史发票抬头数据
                getHistoryList(editContent.getText().toString());
                ticketLinearlayout.setVisibility(View.GONE);
            }
            head_title.setText("发票抬头");
            myListView.setVisibility(View.GONE);
            editContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
            TextView txtRight = (TextView) findViewById(R.id.right_btn);
            txtRight.setText("确认");
            txtRight.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0); //这里面的参数也可以是图标
            txtRight.setVisibility(View.VISIBLE);
            editContent.setHint("请输入发票抬头");
            //点击事件
            myInvoiceListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                    // Reads dataList at tap time. getHistoryList gives the adapter that same list,
                    // so the position points to the row that is shown.
                    InvoiceHead object = (InvoiceHead) dataList.get(position);
                    editContent.setText(object.getName());
                    editContent.setSelection(editContent.length());
                }
            });
            invoiceTicketAdapter = new InvoiceAdapter(ticketDataList);
            ticketListView.setAdapter(invoiceTicketAdapter);
            //点击事件
            ticketListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // A tap on a registered title marks the choice as matching before the user
                    // confirms.
                    InvoiceHead object = (InvoiceHead) ticketDataList.get(position);
                    editContent.setText(object.getName());
                    editContent.setSelection(editContent.length());
                    ticketCheck = 1;
                }
            });
            //纳税人识别号修改
        } else if (type == 105) {
            head_title.setText("纳税人识别号");
            // Input for type 105 is also reduced to letters and digits by onTextChanged.
            editContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
            TextView txtRight = (TextView) findViewById(R.id.right_btn);
            txtRight.setText("确认");
            txtRight.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0); //这里面的参数也可以是图标
            txtRight.setVisibility(View.VISIBLE);
            editContent.setHint("请输入纳税人识别号");
            //手机号修改
        } else if (type == 104) {
            head_title.setText("手机号");
            // With this cap and the length check in save, only a mobile number of exactly 11
            // characters is accepted.
            editContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
            TextView txtRight = (TextView) findViewById(R.id.right_btn);
            txtRight.setText("确认");
            txtRight.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0); //这里面的参数也可以是图标
            txtRight.setVisibility(View.VISIBLE);

            invoiceAdapter = new InvoiceAdapter(dataList);
            myListView.setAdapter(invoiceAdapter);

            editContent.setHint("请输入手机号");
        }
        // A null content is not equal to "", so it takes the first branch. In the empty case the
        // listener is attached before setText(""), so afterTextChanged runs; for type 101 that
        // empty text is shorter than 3 and is replaced by "37".
        if (!"".equals(content)) {
            editContent.setText(content);
            editContent.addTextChangedListener(this);
        } else {
            editContent.addTextChangedListener(this);
            editContent.setText("");
        }

        // Puts the cursor after any preset text.
        editContent.setSelection(editContent.length());
    }

    //保存并且返回 发票抬头
    @SuppressWarnings("deprecation")
    public void save(View view) {
        Intent intent;
        // Checks and returns the field for the current type; types 101 and others are not handled
        // here and return only through list taps or dealWithEtcNo.
        String content = editContent.getText().toString();
        if (type == 103) {
            if ("".equals(content)) {
                Common.showToast(this_context, "请输入发票抬头");
            } else {
                // A title is accepted directly when it exactly matches a registered title, or when
                // the caller page is 104; any other title goes to the mismatch dialog in showShip.
                if (ticketDataList != null && (hasInvoiceHead(content) || pageWhichInvoice == 104)) {
                    // The last confirmed title is stored per user under the same key that showShip
                    // writes.
                    SharePreferenceUtils.getInstance(this_context).writeConfig("defautInvoice" + BaseApplication.userId, content);
                    saveInvoiceHead(content);
                    // ticketCheck is not reset to 2 here, so a 1 set earlier by a tap on the
                    // registered list is still sent.
                    for (int i = 0; i < ticketDataList.size(); i++) {
                        if (((InvoiceHead) ticketDataList.get(i)).getName().equals(editContent.getText().toString())) {
                            ticketCheck = 1;
                        }
                    }
                    intent = new Intent().putExtra("content", content).putExtra("ticketCheck", ticketCheck);
                    setResult(Activity.RESULT_OK, intent);
                    hideKeyboard();
                    finish();
                } else {
                    showShip(content);
                }
            }
        } else if (type == 104) {
            //手机号
            if ("".equals(content) || content.length() < 11) {
                // The filter caps input at 11 characters, so this rejects anything shorter;
                // whether the characters are digits is not checked here.
                Common.showToast(this_context, "请输入有效手机号");
            } else {
                // The number is kept per user under the "invoiceMobile" key before it is returned.
                SharePreferenceUtils.getInstance(this_context).writeConfig("invoiceMobile" + BaseApplication.userId, content);
                intent = new Intent().putExtra("content", content);
                setResult(Activity.RESULT_OK, intent);
                hideKeyboard();
                finish();
            }
        } else if (type == 105) {
            // The taxpayer number is returned as typed, even when empty; onTextChanged has already
            // reduced it to letters and digits.
            intent = new Intent().putExtra("content", content);
            setResult(Activity.RESULT_OK, intent);
            hideKeyboard();
            finish();
        }
    }

    private void dealWithEtcNo(String lsContent) {
        // A number that fails checkEtcNo only shows a toast; the activity stays open for editing.
        if (!checkEtcNo(lsContent)) {
            Common.showToast(this_context, "请输入正确的卡号");
            return;
        }

        // The trimmed form is sent to the server, while saveETCNo below stores lsContent exactly
        // as typed, so history searches compare against the typed text.
        final String lsEtcNo = custTrim(lsContent);
        ParentFunction.myfunction.getEtcInfo(this_context, progress_layout, new HttpData() {

            @Override
            public void onSuccess(final Object etcInfo) {
                Intent intent = new Intent();
                intent.putExtra("etcno", ((ObjETC) etcInfo).getetcCode());
                intent.putExtra("carno", ((ObjETC) etcInfo).getPlateNum());
                intent.putExtra("name", ((ObjETC) etcInfo).getName());
                saveETCNo(lsContent, ((ObjETC) etcInfo).getPlateNum(), ((ObjETC) etcInfo).getName());
                setResult(Activity.RESULT_OK, intent);
                hideKeyboard();
                finish();
            }

            @Override
            public void onFailed(String resp) {
                // A failed lookup shows the server message and leaves the screen open.
                Common.showToast(this_context, resp);
            }
        }, lsEtcNo);
    }


    @Override
    public void afterTextChanged(Editable key) {// 输入框变化时事件监听的事件
        // Typing in type 103 triggers nothing; the history list is not filtered by the text.
        if (type == 103) {

        } else if (type == 101) {
            Common.printLog(key.toString());
            // For example, deleting back from "37" to "3" leaves length 1, which is not "37", so
            // the field is reset to "37". Setting the text here fires this listener again with
            // "37", which passes the check.
            if (key.toString().length() < 3) {
                if (!SDGS_ETCNO_HEAD.equals(key.toString())) {
                    editContent.setText(SDGS_ETCNO_HEAD);
                    editContent.setSelection(editContent.length());
                }
            }
            formatTextNumer(editContent, key.toString());

            // The lookup starts when the text reaches 24 characters, the length cap set in
            // onCreate.
            if (key.length() == 24) {
                dealWithEtcNo(key.toString());
            }
            // Each change queries the database again and keeps the rows whose stored number
            // contains the typed text. The new list goes into dataList, which EtcNoAdapter reads.
            dataList = getETCNoList(key.toString());
            if (dataList.size() > 0) {
                myListView.setVisibility(View.VISIBLE);
                etcNoAdapter.notifyDataSetChanged();
            } else {
                myListView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // setText inside this callback fires the listener again, but the second pass finds the
        // text already filtered and stops. For example, "AB-12 3" becomes "AB123" with the cursor
        // at the end.
        if (type == 105) {//修改纳税人识别号
            String editable = editContent.getText().toString();
            String filtered = stringFilter(editable.toString());
            if (!editable.equals(filtered)) {
                editContent.setText(filtered);
                //设置新的光标所在位置
                editContent.setSelection(filtered.length());
            }
        }


    }

    //修改纳税人识别号
    public String stringFilter(String text) {
        // Removes every character that is not an ASCII letter or digit, so "91 3301-X" becomes
        // "913301X".
        String regEx = "[^a-zA-Z0-9]";
        Pattern pattern = Pattern.compile(regEx);
        Matcher matcher = pattern.matcher(text);
        return matcher.replaceAll("").trim();
    }

    //发票抬头修改
    public void getTicketList(String etcNo, final String defaultInvoiceHead) {

        // Spaces are removed from the card code before the request. The reply is expected to be a
        // JSON string whose "body" array holds title strings.
        GetData.getInstance().getTicketCheckList(this_context, null, etcNo.replace(" ", ""), new HttpData() {
            @Override
            public void onSuccess(Object datalist) {
                try {
                    JSONObject object = new JSONObject((String) datalist);
                    JSONArray bodyArray = object.getJSONArray("body");
                    for (int i = 0; i < bodyArray.length(); i++) {
                        // The default title was already added in onCreate, so a server copy of it
                        // is skipped to avoid listing it twice.
                        if (!bodyArray.get(i).toString().equals(defaultInvoiceHead)) {
                            InvoiceHead invoiceObject = new InvoiceHead();
                            invoiceObject.setName(bodyArray.get(i).toString());
                            ticketDataList.add(invoiceObject);
                        }
                    }
                    //历史发票抬头数据
                    getHistoryList(editContent.getText().toString());

                    // Shows the registered list, or the "none" label when neither the default
                    // title nor the server returned any title.
                    if (ticketDataList.size() > 0) {
                        ticketListView.setVisibility(View.VISIBLE);
                        noexemptTxt.setVisibility(View.GONE);
                        invoiceTicketAdapter.notifyDataSetChanged();
                    } else {
                        ticketListView.setVisibility(View.GONE);
                        noexemptTxt.setVisibility(View.VISIBLE);
                    }
                } catch (JSONException e) {
                    // On a parse error, any titles added before the failure are kept and the list
                    // or the label is shown to match.
                    if (ticketDataList.size() > 0) {
                        ticketListView.setVisibility(View.VISIBLE);
                        noexemptTxt.setVisibility(View.GONE);
                        invoiceTicketAdapter.notifyDataSetChanged();
                    } else {
                        ticketListView.setVisibility(View.GONE);
                        noexemptTxt.setVisibility(View.VISIBLE);
                    }
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(String resp) {
                // On failure, history is still loaded, and only the default title, if any, counts
                // as registered.
                Common.showToast(this_context, resp);
                //历史发票抬头数据
                getHistoryList(editContent.getText().toString());
            }
        });
    }

    /**
     * Shows EtcNoObj rows from the outer dataList; the item click handler indexes dataList
     * directly by position.
     */
    private class EtcNoAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return dataList.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup viewgroup) {
            HoldView holdView;
            // A row view is inflated only when none is recycled, and its two TextViews are cached
            // in the tag.
            if (convertView == null) {
                holdView = new HoldView();
                convertView = LayoutInflater.from(this_context).inflate(R.layout.garvimex_etcno_item, null);
                holdView.txtEtcNo = (TextView) convertView.findViewById(R.id.txtEtcNo);
                holdView.txtEtcCardNo = (TextView) convertView.findViewById(R.id.txtEtcCardNo);
                convertView.setTag(holdView);
            } else {
                holdView = (HoldView) convertView.getTag();
            }
            EtcNoObj object = (EtcNoObj) dataList.get(position);
            holdView.txtEtcNo.setText(object.getEtcNo());
            holdView.txtEtcCardNo.setText(object.getEtcCardNo());
            return convertView;
        }

        private class HoldView {
            TextView txtEtcNo;
            TextView txtEtcCardNo;
        }
    }


    /**
     * Shows the names of the InvoiceHead items in whatever list it is given; it is used for both
     * the registered titles and the history titles.
     */
    private class InvoiceAdapter extends BaseAdapter {


        /**
         * This field hides the outer dataList inside the adapter, so getView reads only the list
         * passed to the constructor.
         */
        private List<Object> dataList;

        public InvoiceAdapter(List<Object> dataList) {
            this.dataList = dataList;
        }

        @Override
        public int getCount() {
            return dataList.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup viewgroup) {
            TextView txtContent;
            if (convertView == null) {
                convertView = LayoutInflater.from(this_context).inflate(R.layout.garvimex_single_text, null);
                txtContent = (TextView) convertView.findViewById(R.id.txt_1);
                convertView.setTag(txtContent);
            } else {
                txtContent = (TextView) convertView.getTag();
            }
            InvoiceHead object = (InvoiceHead) dataList.get(position);
            txtContent.setText(object.getName());
            return convertView;
        }
    }

    //保存发票抬头到本地数据库
    private void saveInvoiceHead(String content) {
        // The title is stored with the current user's id, so the per-user queries and the
        // delete-all can find it.
        InvoiceHead testDataEntity = new InvoiceHead();
        testDataEntity.setName(content);
        testDataEntity.setUid(BaseApplication.userId);
        boolean issaved = false;
        for (int i = 0; i < ticketDataList.size(); i++) {
            if (content.equals(((InvoiceHead) ticketDataList.get(i)).getName())) {
                issaved = true;
                break;
            }
        }
        // A title is inserted only if it is neither registered nor already stored for this user.
        // So picking a registered title never adds it to history, and confirming "X" twice stores
        // one row.
        if (!queryInvoiceHead(content) && !issaved) {
            DbUtils.getInstance(this).add(InvoiceHead.class, testDataEntity);
        } else {
            Common.printLog("has saved");
        }
    }

    //查询历史发票抬头名称
    private List<Object> getInvoiceHeadList(String keyWords) {
        // Returns every InvoiceHead row for the current user, ordered by the auto column from
        // highest to lowest.
        List<Object> rawDataList = DbUtils.getInstance(this).query(InvoiceHead.class, "uid=" + BaseApplication.userId + " order by auto desc");
        return rawDataList;
    }

    //判断历史发票抬头数据库中是否有重复数据
    private boolean queryInvoiceHead(String content) {
        List<Object> datalist;
        // Names made only of digits go into the query unquoted. Other names are quoted with each
        // single quote doubled, so A'B becomes 'A''B'.
        if (content.matches("[0-9]+")) {
            datalist = DbUtils.getInstance(this).query(InvoiceHead.class, "uid=" + BaseApplication.userId + " and name=" + content);
        } else {
            datalist = DbUtils.getInstance(this).query(InvoiceHead.class, "uid=" + BaseApplication.userId + " and name='" + content.replace("'", "''") + "'");
        }
        if (datalist != null && datalist.size() > 0) {
            return true;
        } else {
            return false;
        }
    }

    //清空数据库表数据
    private void deleteAll(Class<?> classObj) {
        // Deletes all of the current user's rows in the given table. On success it empties the
        // in-memory list, hides both history lists and shows the "no history" label.
        boolean state = DbUtils.getInstance(this).delete(classObj, " uid=" + BaseApplication.userId);
        if (state) {
            dataList.clear();
            myInvoiceListView.setVisibility(View.GONE);
            if (invoiceAdapter != null) {
                invoiceAdapter.notifyDataSetChanged();
            }
            nohistortTxt.setVisibility(View.VISIBLE);
            etcNoAdapter.notifyDataSetChanged();
            myListView.setVisibility(View.GONE);
            Common.showToast(this_context, "历史记录已清空");
        } else {
            Common.showToast(this_context, "历史记录清空失败");
        }
    }

    private void saveETCNo(String etcNo, String etcCardNo, String name) {
        // Inserts a row only when no row with this etcno exists for the user, so looking up the
        // same card again adds nothing.
        EtcNoObj object = new EtcNoObj(etcNo, etcCardNo, name, BaseApplication.userId);
        if (!queryETCNo(etcNo)) {
            DbUtils.getInstance(this).add(EtcNoObj.class, object);
        } else {
            Common.printLog("has saved");
        }
    }

    //查询包含输入内容的历史ETC卡号
    private List<Object> getETCNoList(String keyWords) {
        // All of the user's card rows are read newest first, then kept if their stored number
        // contains keyWords. For example, "37" keeps every number with "37" anywhere in it.
        List<Object> rawDataList = DbUtils.getInstance(this).query(EtcNoObj.class, "uid=" + BaseApplication.userId + " order by auto desc");
        List<Object> tempDataList = new ArrayList<Object>();
        if (rawDataList != null) {
            for (Object object : rawDataList) {
                try {
                    if (((EtcNoObj) object).getEtcNo().contains(keyWords)) {
                        tempDataList.add(object);
                    }
                } catch (Exception e) {
                    Common.printLog(e.toString());
                    MobclickAgent.reportError(this_context, e);
                }
            }
            return tempDataList;
        }
        return tempDataList;
    }

    private boolean queryETCNo(String etcno) {
        List<Object> datalist;
        // Uses the same quoting rule as queryInvoiceHead: digit-only numbers are unquoted, and any
        // other value is quoted with its single quotes doubled.
        if (etcno.matches("[0-9]+")) {
            datalist = DbUtils.getInstance(this).query(EtcNoObj.class, "uid=" + BaseApplication.userId + " and etcno=" + etcno);
        } else {
            datalist = DbUtils.getInstance(this).query(EtcNoObj.class, "uid=" + BaseApplication.userId + " and etcno='" + etcno.replace("'", "''") + "'");
        }
        if (datalist != null && datalist.size() > 0) {
            return true;
        } else {
            return false;
        }
    }

    //点击删除数据库数据
    @Override
    public void onClick(View v) {
        // Clears the invoice-title table for type 103 and the card table for type 101; the footer
        // does nothing for other types.
        if (type == 103) {
            deleteAll(InvoiceHead.class);
        } else if (type == 101) {
            deleteAll(EtcNoObj.class);
        }
    }

    private void getHistoryList(String keyString) {
        //读取历史数据并去掉与卡登记抬头相同的数据
        dataList = getInvoiceHeadList(keyString);
        // For each registered title, removes the first history row with the same name and then
        // stops searching. For example, registered ["A"] and history ["B","A","C"] leave
        // ["B","C"].
        for (int i = 0; i < ticketDataList.size(); i++) {
            for (int j = 0; j < dataList.size(); j++) {
                if (((InvoiceHead) ticketDataList.get(i)).getName().equals(((InvoiceHead) dataList.get(j)).getName())) {
                    dataList.remove(j);
                    break;
                }
            }
        }
        if (dataList.size() > 0) {
            myInvoiceListView.setVisibility(View.VISIBLE);
            nohistortTxt.setVisibility(View.GONE);
            // A new adapter is made because dataList is now a new list object.
            invoiceAdapter = new InvoiceAdapter(dataList);
            myInvoiceListView.setAdapter(invoiceAdapter);
            historyCount++;
        } else {
            myInvoiceListView.setVisibility(View.GONE);
            // The "no history" label is shown only if no earlier call has found rows.
            if (historyCount == 0)
                nohistortTxt.setVisibility(View.VISIBLE);
        }
    }

    //弹窗提示抬头信息与卡登记信息不符
    private void showShip(final String content) {
        // Warns that the title differs from the card's registered name. "知道了" saves and returns
        // the title like save; "取消" only closes the dialog and leaves the field open for editing.
        final CustomDialog dialog = new CustomDialog(this_context);
        dialog.setlinecolor();
        dialog.setTitle("提示");
        dialog.setContentboolean(true);
        dialog.setDetial("您的开票抬头名称与卡登记名称不符，请及时前往首页-ETC专用发票上传证明资料");
        dialog.setLeftText("取消");
        dialog.setRightText("知道了");
        dialog.setRightOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                SharePreferenceUtils.getInstance(this_context).writeConfig("defautInvoice" + BaseApplication.userId, content);
                saveInvoiceHead(content);
                // Unlike save, ticketCheck is reset to 2 first, so it becomes 1 only if the text
                // matches a registered title.
                ticketCheck = 2;
                for (int i = 0; i < ticketDataList.size(); i++) {
                    if (((InvoiceHead) ticketDataList.get(i)).getName().equals(editContent.getText().toString())) {
                        ticketCheck = 1;
                    }
                }
                Intent intent = new Intent().putExtra("content", content).putExtra("ticketCheck", ticketCheck);
                setResult(Activity.RESULT_OK, intent);
                hideKeyboard();
                finish();
            }
        });
        dialog.setLeftOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dialog.dismiss();

            }
        });
        dialog.show();
    }

    /**
     * Exact, case-sensitive match against the registered names, which include the default title
     * from the intent.
     */
    private boolean hasInvoiceHead(String content) {
        for (Object invoiceHead : ticketDataList) {
            if (content.equals(((InvoiceHead) invoiceHead).getName())) {
                return true;
            }
        }
        return false;
    }


}
