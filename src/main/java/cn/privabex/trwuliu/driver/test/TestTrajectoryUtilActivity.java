/*
 * Test screen that drives TrajectoryInfoUtil by hand. Four text views act as buttons: one adds a
 * generated trajectory, one rewrites the first stored record, one deletes by the order ID typed
 * into the input, and one prints the stored list. Views are looked up in init and then registered
 * with this activity as click listener in setContrl, so init must run before setContrl. onClick
 * dispatches on the clicked view's ID, and the shared counter makes each added record's field
 * values distinct.
 */
package cn.privabex.trwuliu.driver.test;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.activity.BaseActivity;
import cn.privabex.trwuliu.driver.bean.TrajectoryEntity;
import cn.privabex.trwuliu.driver.utils.cache.TrajectoryInfoUtil;

import java.util.List;

public class TestTrajectoryUtilActivity extends BaseActivity {

    private TextView addTrajectoryButton;
    private TextView updateTrajectoryButton;
    private TextView deleteTrajectoryButton;
    private TextView queryTrajectoryButton;
    private TextView resultView;
    private EditText orderIdInput;

    /**
     * Bumped before each add, so the first saved entity gets counter 1: strings such as "test11",
     * billing cid 100001, every coordinate 93.33f and status 1.
     */
    int counter = 0;

    /**
     * Fills every field from the current counter so successive records can be told apart, then
     * hands the entity to TrajectoryInfoUtil to store.
     */
    private void saveTestTrajectory() {
        TrajectoryEntity entity = new TrajectoryEntity();
        entity.setOrderId("test1" + counter);
        entity.setOrderNo("test1" + counter);
        entity.setVehicleId("test1" + counter);
        entity.setVehicleNo("test1" + counter);
        entity.setLoadAddr("test1" + counter);
        entity.setUnloadAddr("test1" + counter);
        entity.setLoadCounty("test1" + counter);
        entity.setUnloadCounty("test1" + counter);
        entity.setSecret("test1" + counter);
        entity.setEnv("test1" + counter);
        entity.setName("test1" + counter);
        entity.setAccount("test1" + counter);
        entity.setBillingCid(100000 + counter);
        entity.setLon(counter + 92.33f);
        entity.setLat(counter + 92.33f);
        entity.setLoadLon(counter + 92.33f);
        entity.setLoadLat(counter + 92.33f);
        entity.setUnloadLon(counter + 92.33f);
        entity.setUnloadLat(counter + 92.33f);
        entity.setStatus(0 + counter);

        TrajectoryInfoUtil.saveTrajectoryInfo(entity);
    }

    /**
     * Reads the stored list, edits three text fields of its first entry and saves that entry back
     * through the same save call; it assumes the list is non-null and holds at least one record.
     */
    private void updateFirstTrajectory() {
        List<TrajectoryEntity> trajectoryList = TrajectoryInfoUtil.getTrajectoryInfo();
        TrajectoryEntity entity = trajectoryList.get(0);
        entity.setEnv("hahh" + counter);
        entity.setName("hahah" + counter);
        entity.setAccount("hahh" + counter);

        TrajectoryInfoUtil.saveTrajectoryInfo(entity);
    }

    @Override
    public void init() {
        setContentView(R.layout.activity_test_trajectory_util);
        addTrajectoryButton = findViewById(R.id.tv_add_trajectory);
        updateTrajectoryButton = findViewById(R.id.tv_update_trajectory);
        deleteTrajectoryButton = findViewById(R.id.tv_delete_trajectory);
        queryTrajectoryButton = findViewById(R.id.tv_query_trajectory);
        resultView = findViewById(R.id.tv_view_result);
        orderIdInput = findViewById(R.id.et_order_id);
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_add_trajectory:
                // Incremented before saving so each add produces values different from the
                // previous one.
                counter++;
                saveTestTrajectory();
                break;
            case R.id.tv_update_trajectory:
                updateFirstTrajectory();
                break;
            case R.id.tv_delete_trajectory:
                // Passes the input text as typed, untrimmed, as the order ID key.
                TrajectoryInfoUtil.deleteTrajectoryInfo(orderIdInput.getText().toString());
                break;
            case R.id.tv_query_trajectory:
                List<TrajectoryEntity> trajectoryList =TrajectoryInfoUtil.getTrajectoryInfo();
                // Null and empty results both show the placeholder text and leave the switch
                // early.
                if (trajectoryList == null || trajectoryList.size() <= 0) {
                    resultView.setText("没数据");
                    break;
                }
                resultView.setText(trajectoryList.toString());
                break;
        }
    }

    @Override
    public void setContrl() {
        addTrajectoryButton.setOnClickListener(this);
        updateTrajectoryButton.setOnClickListener(this);
        deleteTrajectoryButton.setOnClickListener(this);
        queryTrajectoryButton.setOnClickListener(this);
    }
}
