/*
 * Lets the user type a container number, shows matching containers and returns the chosen one to
 * the calling screen. The shunt number from the launching intent is sent with each trimmed input
 * of four or more characters to the presenter's loadContainers. The presenter answers through
 * getContainerResult, which builds the adapter once and then refreshes it with the new list and
 * keyword. Tapping a row returns RESULT_OK with that row's box number under the "number" extra and
 * closes the screen. keyword and containerList are shared by the text watcher, the result callback
 * and the row click listener.
 */
package cn.privabex.trwuliu.driver.business.search.container;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import container.ContainerPresenter;
import container.ContainerView;

import cc.solrevel.zrecyclerviewlib.ZRecyclerView;
import cc.solrevel.zrecyclerviewlib.example.empty.EmptyEnum;
import cc.solrevel.zrecyclerviewlib.OnRvItemClickListener;

import app.adapter.ContainerNumberAdapter;
import app.empty.lite.EmptyDataLite;
import app.empty.lite.EmptyView;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.base.DriverBasePActivity;
import cn.privabex.trwuliu.driver.bean.ContainerNumberBean;
import cn.privabex.trwuliu.driver.utils.InputCapLowerToUpper;

import java.util.List;

public class ContainerSearchActivity extends DriverBasePActivity<ContainerView, ContainerPresenter<ContainerView>> implements ContainerView, View.OnClickListener {

    private ZRecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private ContainerNumberAdapter adapter;
    private EditText searchEdit;
    /**
     * Latest result list from the presenter; the row click listener reads it by position, so it
     * has to be the same list handed to the adapter.
     */
    private List<ContainerNumberBean> containerList;
    /**
     * Last non-blank trimmed input, updated even when it is too short to query, so it can differ
     * from the text that produced the rows on screen.
     */
    private String keyword;
    /**
     * Read from the "shuntNo" intent extra and passed unchanged with every query; it is null when
     * the caller did not supply that extra.
     */
    private String shuntNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_container_search);
        // initView must run before initListener because the listeners attach to searchEdit, and
        // initData runs before any query can read shuntNo.
        initView();
        initData();
        initListener();
    }

    @Override
    protected ContainerPresenter<ContainerView> createPresenter() {
        return new ContainerPresenter<>();
    }

    private void initView(){
        findViewById(R.id.cont_back).setOnClickListener(this);
        recyclerView = findViewById(R.id.recycler_view);
        searchEdit = findViewById(R.id.tv_input);
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(layoutManager);
    }

    private void initData(){
        shuntNo = getIntent().getStringExtra("shuntNo");
    }

    private void initListener(){
        //编辑框监听
        searchEdit.setTransformationMethod(new InputCapLowerToUpper());
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Blank or whitespace-only text is ignored, leaving keyword and the list as they
                // were; for example "AB" only updates keyword, while " ABCD " updates it to "ABCD"
                // and sends a query.
                if(!TextUtils.isEmpty(editable.toString().trim())){
                    keyword = editable.toString().trim();
                    if(editable.toString().trim().length() >= 4){
                        presenter.loadContainers(editable.toString().trim(), shuntNo);
                    }
                }
            }
        });
        //软键盘搜索监听
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                if(i == EditorInfo.IME_ACTION_SEARCH){
                    String trim = "";
                    Editable text = searchEdit.getText();
                    if(text != null){
                        trim = text.toString().trim();
                    }
                }
                return false;
            }
        });
    }

    @Override
    public void getContainerResult(List<ContainerNumberBean> results) {
        containerList = results;
        // The adapter, its empty view and the click listener are built on the first result only;
        // later results reuse them and just replace the data.
        if(adapter == null){
            adapter = new ContainerNumberAdapter();
            EmptyDataLite emptyData = new EmptyDataLite(R.drawable.img_wudingdan, getResources().getString(R.string.no_data), null, EmptyEnum.STATUE_DEFAULT);
            EmptyView emptyView = new EmptyView(this, emptyData);
            adapter.addRvEmptyView(emptyView);
            recyclerView.setAdapter(adapter);
            adapter.setRvItemClickListener(new OnRvItemClickListener() {
                @Override
                public void onRvItemClick(View v, int position, int viewType) {
                    // Guards against a position outside the current list, so a tap never reads
                    // past its end.
                    if(containerList.size() > position){
                        Intent intent = new Intent();
                        intent.putExtra("number", containerList.get(position).getBoxNo());
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }
            });
        }
        // trim only strips the ends, so inner spaces are also removed here, e.g. "AB CD" becomes
        // "ABCD".
        adapter.setKeyword(keyword.replace(" ", ""));
        adapter.setData(containerList);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        // The back button is the only view registered with this handler.
        switch(view.getId()){
            case R.id.cont_back:
                finish();
                break;
        }
    }

}
