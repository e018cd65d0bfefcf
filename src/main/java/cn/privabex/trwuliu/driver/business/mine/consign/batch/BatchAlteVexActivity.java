package cn.privabex.trwuliu.driver.business.mine.consign.batch;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.solrevel.zrecyclerviewlib.example.footer.RvFooterViewStatue;

import app.altevex.AlteVexPresenter;
import app.altevex.AlteVexView;
import app.camera.ActionThrottle;

import cn.privabex.trwuliu.driver.base.DriverBasePActivity;
import cn.privabex.trwuliu.driver.bean.AlteVexEntity;
import cn.privabex.trwuliu.driver.bean.AlteVexListEntity;
import cn.privabex.trwuliu.driver.bean.ContractParamsEntity;
import cn.privabex.trwuliu.driver.dto.request.BatchAlteVexRequest;

import com.umeng.union.R;

import java.util.List;

/**
 * 批量改单界面
 */
public class BatchAlteVexActivity extends DriverBasePActivity<AlteVexView, AlteVexPresenter<AlteVexView>>
        implements AlteVexView, View.OnClickListener {

    private TextView titleView;
    private RelativeLayout backLayout;
    private TextView billingText;
    private TextView oldBrokerText;
    private TextView newBrokerText;
    private TextView orderNumText;
    private TextView rejectView;
    private TextView agreeView;

    private AlteVexListEntity alteVexListEntity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_batch_altevex);
        initView();
        initData();
        initListener();
    }

    @Override
    protected AlteVexPresenter<AlteVexView> createPresenter() {
        return new AlteVexPresenter<>();
    }

    @Override
    public void onClick(View v) {
        if (ActionThrottle.isFastClick()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.rl_consign_alter_back) {
            finish();
        } else if (id == R.id.tv_batch_altevex_agree) {
            submit(true);
        } else if (id == R.id.tv_batch_altevex_reject) {
            submit(false);
        }
    }

    /**
     * 初始化布局
     */
    private void initView() {
        titleView = findViewById(R.id.tv_title);
        backLayout = findViewById(R.id.rl_consign_alter_back);
        billingText = findViewById(R.id.tv_batch_altevex_billing);
        oldBrokerText = findViewById(R.id.tv_batch_altevex_old_broker);
        newBrokerText = findViewById(R.id.tv_batch_altevex_new_broker);
        orderNumText = findViewById(R.id.tv_batch_altevex_order_num);
        rejectView = findViewById(R.id.tv_batch_altevex_reject);
        agreeView = findViewById(R.id.tv_batch_altevex_agree);
        titleView.setText("批量改单");
    }

    /**
     * 页面数据初始化
     */
    private void initData() {
        alteVexListEntity = getIntent().getParcelableExtra("alteVexListEntity");
        // 没有改单数据时无法提交
        if (alteVexListEntity == null) {
            finish();
            return;
        }
        billingText.setText("开票方：" + alteVexListEntity.getBillingCname());
        oldBrokerText.setText("原承运人：" + alteVexListEntity.getOldBrokerName() + " " + alteVexListEntity.getOldBrokerTel());
        newBrokerText.setText("新承运人：" + alteVexListEntity.getNewBrokerName() + " " + alteVexListEntity.getNewBrokerTel());
        orderNumText.setText("运单数：" + alteVexListEntity.getOrderNum());
    }

    /**
     * 页面监听绑定
     */
    private void initListener() {
        backLayout.setOnClickListener(this);
        rejectView.setOnClickListener(this);
        agreeView.setOnClickListener(this);
    }

    /**
     * 提交批量改单, pass 为 true 同意, false 拒绝
     */
    private void submit(boolean pass) {
        if (alteVexListEntity == null) {
            return;
        }
        BatchAlteVexRequest request = new BatchAlteVexRequest();
        request.setBillingCid(alteVexListEntity.getBillingCid());
        request.setBrokerId(alteVexListEntity.getNewBrokerId());
        request.setOldBrokerId(alteVexListEntity.getOldBrokerId());
        request.setSignPayContract(alteVexListEntity.isDriverSignPayStatus());
        request.setSignProfitShareContract(alteVexListEntity.isDriverSignContractStatus());
        request.setUpdateStatus(pass);
        presenter.submitBatchAlteVex(request);
    }

    /**
     * 批量改单结果, 成功后返回列表刷新
     */
    @Override
    public void batchAlteVex(Boolean data) {
        if (data != null && data) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void updateAlteVex(List<AlteVexEntity> data) {
        // 本界面不展示运单列表
    }

    @Override
    public void closeRefresh() {
    }

    @Override
    public void refreshFooterView(RvFooterViewStatue statue) {
    }

    @Override
    public void contractParamsResult(ContractParamsEntity data) {
    }
}
