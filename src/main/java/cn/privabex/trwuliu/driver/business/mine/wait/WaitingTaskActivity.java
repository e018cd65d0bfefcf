/*
 * Shows seven fixed categories of pending tasks, each with a count from the server, and opens the
 * matching screen when a row is tapped. The presenter is asked for the counts on every onResume
 * and answers through updateWaitingTask, which rebuilds the task list in a fixed order and hands
 * it to the adapter. The click handler maps row positions to screens, so it relies on that build
 * order.
 */
package cn.privabex.trwuliu.driver.business.mine.wait;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.adapter.WaitingTaskAdapter;
import app.empty.lite.EmptyDataLite;
import app.empty.lite.EmptyView;
import app.waitingtask.WaitingTaskPresenter;
import app.waitingtask.WaitingTaskView;

import cc.solrevel.zrecyclerviewlib.ZRecyclerView;
import cc.solrevel.zrecyclerviewlib.example.empty.EmptyEnum;
import cc.solrevel.zrecyclerviewlib.OnRvItemClickListener;

import cn.privabex.trwuliu.driver.base.DriverBasePActivity;
import cn.privabex.trwuliu.driver.bean.WaitingTaskEntity;
import cn.privabex.trwuliu.driver.bean.WaitingTaskResult;
import cn.privabex.trwuliu.driver.business.mine.consign.list.AlteVexListActivity;
import cn.privabex.trwuliu.driver.business.mine.consign.deduct.NegotiatedDeductionActivity;
import cn.privabex.trwuliu.driver.business.mine.consign.unload.AlterUnloadActivity;
import cn.privabex.trwuliu.driver.business.mine.consign.vehicle.AlterVehicleNoActivity;
import cn.privabex.trwuliu.driver.business.mine.wait.task.WaybillTaskActivity;

import com.umeng.union.R;

import java.util.ArrayList;
import java.util.List;

public class WaitingTaskActivity extends DriverBasePActivity<WaitingTaskView, WaitingTaskPresenter<WaitingTaskView>> implements WaitingTaskView {

    private ZRecyclerView recyclerView;
    private WaitingTaskAdapter adapter;
    private TextView rightTextView;
    private TextView titleTextView;
    private RelativeLayout backLayout;
    private LinearLayoutManager layoutManager;
    /**
     * Filled only by updateWaitingTask; until a result arrives it is empty, so the click handler
     * does nothing.
     */
    List<WaitingTaskEntity> tasks = new ArrayList();

    @Override
    protected WaitingTaskPresenter<WaitingTaskView> createPresenter() {
        return new WaitingTaskPresenter<>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.driver_activity_waiting_task);
        initView();
        initData();
        initListener();
    }

    private void initData() {
        rightTextView.setText(getResources().getString(R.string.back));
        titleTextView.setText(getResources().getString(R.string.waiting_task_title));
    }

    private void initListener() {
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        adapter.setRvItemClickListener(new OnRvItemClickListener() {
            @Override
            public void onRvItemClick(View view, int pos, int adt) {
                // Before the first result the list is empty and taps are ignored; once built it
                // holds seven entries, so every position passes this check.
                if (tasks != null && tasks.size() >= 3) {
                    if (pos == 0) {
                        startActivity(new Intent(WaitingTaskActivity.this, AlteVexListActivity.class));
                    } else if (pos == 1 || pos == 2) {
                        // pos 1 is the load address row and sends type 1; pos 2 is the unload
                        // address row and sends type 2.
                        startActivity(new Intent(WaitingTaskActivity.this, AlterUnloadActivity.class).putExtra("type", pos));
                    } else if (pos == 3) {
                        // pos 3 is the vehicle number row.
                        startActivity(new Intent(WaitingTaskActivity.this, AlterVehicleNoActivity.class));
                    } else if (pos == 6) {
                        startActivity(new Intent(WaitingTaskActivity.this, NegotiatedDeductionActivity.class));
                    } else {
                        // remaining rows open the waybill task list; row 5 uses type 2, others type 1
                        startActivity(new Intent(WaitingTaskActivity.this, WaybillTaskActivity.class).putExtra("type", pos == 5 ? 2 : 1));
                    }
                }
            }
        });
    }

    private void initView() {
        rightTextView = (TextView) findViewById(R.id.more_tv);
        titleTextView = findViewById(R.id.tv_title);
        backLayout = findViewById(R.id.back_layout);
        recyclerView = findViewById(R.id.recyclerView);
        // Vertical, not reversed; smooth scrollbar and auto-measure are turned on before the
        // manager is attached.
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(layoutManager);
        // The empty view shows while the adapter has no rows, which is the case before the first
        // result arrives.
        EmptyDataLite emptyData = new EmptyDataLite(R.mipmap.ic_empty_record, getResources().getString(R.string.waiting_task_empty), null, EmptyEnum.STATUE_DEFAULT);
        EmptyView emptyView = new EmptyView(this, emptyData);
        adapter = new WaitingTaskAdapter();
        adapter.addRvEmptyView(emptyView);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching in onResume requests the counts again each time the activity returns to the
        // foreground, such as after coming back from one of the task screens it opens.
        presenter.fetchWaitingTask();
    }

    @Override
    public void updateWaitingTask(WaitingTaskResult result) {
        // A null result keeps the rows already shown.
        if (result == null) {
            return;
        }
        if (tasks != null) {
            // Clearing first keeps the list at seven entries instead of growing by seven on each
            // resume.
            tasks.clear();
        }
        // Row 0 opens AlteVexListActivity; keep this add order in step with the click handler.
        WaitingTaskEntity waitingTaskEntity = new WaitingTaskEntity();
        waitingTaskEntity.setTitle(getResources().getString(R.string.waiting_modify_title));
        // A null count shows as 0; unboxing the null Integer directly would throw a
        // NullPointerException.
        waitingTaskEntity.setNum(result.getWaitingModifyNum() == null ? 0 : result.getWaitingModifyNum());
        waitingTaskEntity.setResId(R.mipmap.ic_task_modify);
        waitingTaskEntity.setDesc(getResources().getString(R.string.waiting_modify_desc));
        tasks.add(waitingTaskEntity);

        // Row 1, which the click handler opens as AlterUnloadActivity with type 1.
        WaitingTaskEntity waitLoadEntity = new WaitingTaskEntity();
        waitLoadEntity.setTitle(getResources().getString(R.string.modify_load_addr));
        waitLoadEntity.setNum(result.getModifyLoadAddrNum() == null ? 0 : result.getModifyLoadAddrNum());
        waitLoadEntity.setResId(R.mipmap.ic_task_load_addr);
        waitLoadEntity.setDesc(getResources().getString(R.string.modify_load_addr_desc));
        tasks.add(waitLoadEntity);

        // Row 2, which opens AlterUnloadActivity with type 2.
        WaitingTaskEntity waitUnloadEntity = new WaitingTaskEntity();
        waitUnloadEntity.setTitle(getResources().getString(R.string.modify_unload_addr));
        waitUnloadEntity.setNum(result.getModifyUnoadAddrNum() == null ? 0 : result.getModifyUnoadAddrNum());
        waitUnloadEntity.setResId(R.mipmap.ic_task_unload_addr);
        waitUnloadEntity.setDesc(getResources().getString(R.string.modify_unload_addr_desc));
        tasks.add(waitUnloadEntity);

        // Row 3, which opens AlterVehicleNoActivity.
        WaitingTaskEntity waitVehicleEntity = new WaitingTaskEntity();
        waitVehicleEntity.setTitle(getResources().getString(R.string.modify_vehicle_no));
        waitVehicleEntity.setNum(result.getModifyVehicleNoNum() == null ? 0 : result.getModifyVehicleNoNum());
        waitVehicleEntity.setResId(R.mipmap.ic_task_vehicle);
        waitVehicleEntity.setDesc(getResources().getString(R.string.modify_vehicle_no_desc));
        tasks.add(waitVehicleEntity);

        // Row 4, which opens WaybillTaskActivity with type 1.
        WaitingTaskEntity waybillCancelEntity = new WaitingTaskEntity();
        waybillCancelEntity.setTitle(getResources().getString(R.string.waybill_cancel_audit));
        waybillCancelEntity.setNum(result.getAuditOrderCancelNum() == null ? 0 : result.getAuditOrderCancelNum());
        waybillCancelEntity.setResId(R.mipmap.ic_task_waybill_cancel);
        waybillCancelEntity.setDesc(getResources().getString(R.string.waybill_cancel_audit_desc));
        tasks.add(waybillCancelEntity);

        // Row 5, which opens WaybillTaskActivity with type 2.
        WaitingTaskEntity planCancelEntity = new WaitingTaskEntity();
        planCancelEntity.setTitle(getString(R.string.plan_cancel_audit));
        planCancelEntity.setNum(result.getSendOrderCancelNum() == null ? 0 : result.getSendOrderCancelNum());
        planCancelEntity.setResId(R.mipmap.ic_task_plan_cancel);
        planCancelEntity.setDesc(getString(R.string.plan_cancel_audit_desc));
        tasks.add(planCancelEntity);

        // Row 6, which opens NegotiatedDeductionActivity.
        WaitingTaskEntity manualReconciliationEntity = new WaitingTaskEntity();
        manualReconciliationEntity.setTitle(getResources().getString(R.string.manual_reconciliation));
        manualReconciliationEntity.setNum(result.getManualCompletionNum() == null ? 0 : result.getManualCompletionNum());
        manualReconciliationEntity.setResId(R.mipmap.ic_task_reconciliation);
        manualReconciliationEntity.setDesc(getResources().getString(R.string.manual_reconciliation_desc));
        tasks.add(manualReconciliationEntity);
        // The adapter is given the rebuilt list and told to redraw every row, so all seven counts
        // update together.
        adapter.setData(tasks);
        adapter.notifyDataSetChanged();
    }
}
