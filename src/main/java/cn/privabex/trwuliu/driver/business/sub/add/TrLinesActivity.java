package cn.privabex.trwuliu.driver.business.sub.add;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.adapter.OreListAdapter;
import app.adapter.PlantListAdapter;
import app.lines.LinePresenter;
import app.lines.LineView;

import cc.solrevel.zrecyclerviewlib.OnRvItemClickListener;
import cc.solrevel.zrecyclerviewlib.ZRecyclerView;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.base.DriverBasePActivity;
import cn.privabex.trwuliu.driver.bean.OreInfoEntity;
import cn.privabex.trwuliu.driver.bean.OreListEntity;
import cn.privabex.trwuliu.driver.bean.PlantInfoEntity;
import cn.privabex.trwuliu.driver.bean.PlantListEntity;
import cn.privabex.trwuliu.driver.bean.TrLinesSubscriberRequest;
import cn.privabex.trwuliu.driver.utils.ClickUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 订阅线路：勾选矿点和厂区后订阅，成功后 RESULT_OK 返回
 */
public class TrLinesActivity extends DriverBasePActivity<LineView, LinePresenter<LineView>>
        implements LineView, View.OnClickListener {

    private TextView backNameView;
    private RelativeLayout backLayout;
    private ZRecyclerView oreRecyclerView;
    private ZRecyclerView plantRecyclerView;
    private OreListAdapter oreAdapter;
    private PlantListAdapter plantAdapter;
    private List<OreListEntity> oreList = new ArrayList<>();
    private List<PlantListEntity> plantList = new ArrayList<>();

    @Override
    protected LinePresenter<LineView> createPresenter() {
        return new LinePresenter<>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tr_lines_select);
        initView();
        presenter.loadOreList();
        presenter.loadPlantList();
    }

    private void initView() {
        backNameView = findViewById(R.id.tv_back_name);
        backLayout = findViewById(R.id.rl_back);
        oreRecyclerView = findViewById(R.id.rv_ore_list);
        plantRecyclerView = findViewById(R.id.rv_plant_list);
        backNameView.setText(getString(R.string.tr_common_back));
        oreAdapter = new OreListAdapter();
        plantAdapter = new PlantListAdapter();
        oreRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        plantRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        oreRecyclerView.setAdapter(oreAdapter);
        plantRecyclerView.setAdapter(plantAdapter);
        // 点击条目切换勾选
        oreRecyclerView.setRvItemClickListener(new OnRvItemClickListener() {
            @Override
            public void onRvItemClick(View view, int position, int viewType) {
                OreListEntity item = oreList.get(position);
                item.setChecked(!item.isChecked());
                oreAdapter.notifyItemChanged(position);
            }
        });
        plantRecyclerView.setRvItemClickListener(new OnRvItemClickListener() {
            @Override
            public void onRvItemClick(View view, int position, int viewType) {
                PlantListEntity item = plantList.get(position);
                item.setChecked(!item.isChecked());
                plantAdapter.notifyItemChanged(position);
            }
        });
        backLayout.setOnClickListener(this);
        findViewById(R.id.tv_lines_submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (ClickUtils.isFastClick()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.rl_back) {
            finish();
        } else if (id == R.id.tv_lines_submit) {
            subscribe();
        }
    }

    /**
     * 用勾选的矿点、厂区组成订阅请求；任一边没选则提示
     */
    private void subscribe() {
        List<OreInfoEntity> ores = new ArrayList<>();
        for (OreListEntity item : oreList) {
            if (item.isChecked()) {
                OreInfoEntity ore = new OreInfoEntity();
                ore.setName(item.getOreAlias());
                ores.add(ore);
            }
        }
        List<PlantInfoEntity> plants = new ArrayList<>();
        for (PlantListEntity item : plantList) {
            if (item.isChecked()) {
                PlantInfoEntity plant = new PlantInfoEntity();
                plant.setName(item.getPlantAlias());
                plants.add(plant);
            }
        }
        if (ores.isEmpty() || plants.isEmpty()) {
            showToast(getString(R.string.tr_lines_choose_tip));
            return;
        }
        TrLinesSubscriberRequest request = new TrLinesSubscriberRequest();
        request.setOreInfo(ores);
        request.setPlantInfo(plants);
        presenter.subscribe(request);
    }

    @Override
    public void subscriberTrLines(Boolean aBoolean) {
        if (Boolean.TRUE.equals(aBoolean)) {
            setResult(RESULT_OK);
            finish();
        } else {
            showToast("订阅失败");
        }
    }

    @Override
    public void updatePlantList(List<PlantListEntity> mPlantListEntities) {
        plantList = mPlantListEntities == null ? new ArrayList<PlantListEntity>() : mPlantListEntities;
        plantAdapter.setData(plantList);
        plantAdapter.notifyDataSetChanged();
    }

    @Override
    public void updateOreList(List<OreListEntity> mOreLists) {
        oreList = mOreLists == null ? new ArrayList<OreListEntity>() : mOreLists;
        oreAdapter.setData(oreList);
        oreAdapter.notifyDataSetChanged();
    }
}
