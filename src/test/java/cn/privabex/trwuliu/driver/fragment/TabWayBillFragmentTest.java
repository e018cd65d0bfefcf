package cn.privabex.trwuliu.driver.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.privabex.trwuliu.driver.activity.WayBillDetailActivity;
import cn.privabex.trwuliu.driver.business.waybill.unload.UnSubmitListActivity;
import cn.privabex.trwuliu.driver.host.Start.AppDriver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.PlatformServer;

/**
 * J15 运单页签列出司机的运单, J16 点一行打开运单详情; 另测磅单未提交的提示条和详情里的取消运单。
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class TabWayBillFragmentTest {

    private PlatformServer server;
    private Activity main;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.startTestServer();
        main = AppDriver.loginByPassword("13800000001", "123456").get();
        AppDriver.tap(view("运单"));
        AppDriver.settle(1500);
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("driver.base.url");
    }

    private static View view(String key) {
        View v = AppDriver.find(AppDriver.roots(), key);
        assertNotNull(key, v);
        return v;
    }

    /** 点进行中的第一行 (最新的待接单运单), 打开它的详情。 */
    private WayBillDetailActivity openFirstRow() throws Exception {
        AppDriver.tap(view("YD20240616000087"));
        AppDriver.settle(300);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(WayBillDetailActivity.class.getName(), next.getComponent().getClassName());
        WayBillDetailActivity detail = Robolectric.buildActivity(WayBillDetailActivity.class, next).setup().get();
        AppDriver.settle(1000);
        return detail;
    }

    @Test
    public void inProgressPageListsTheDriversOpenWaybills() {
        // 进行中: 待接单、待卸货、待签收三张, 最新的在前
        View row = view("YD20240616000087");
        RecyclerView list = (RecyclerView) row.getParent().getParent();
        assertEquals(3, list.getAdapter().getItemCount());
        assertTrue(row.isShown() && row.getHeight() > 0);
        assertEquals("待接单", ((TextView) ((View) row.getParent()).findViewById(
                row.getResources().getIdentifier("status_text", "id", row.getContext().getPackageName()))).getText().toString());
    }

    @Test
    public void rowOpensDetailWithOrderNoAndStatus() throws Exception {
        WayBillDetailActivity detail = openFirstRow();
        assertTrue(!detail.isFinishing());
        assertEquals("YD20240616000087", ((TextView) view("order_no_text")).getText().toString());
        assertEquals("待接单", ((TextView) view("status_button")).getText().toString());
        assertEquals("铁矿石", ((TextView) view("goods_name_text")).getText().toString());
    }

    @Test
    public void cancelInDetailCancelsTheWaybill() throws Exception {
        WayBillDetailActivity detail = openFirstRow();
        AppDriver.tap(view("cancel_order_button"));
        // 连点一秒内的第二下不算
        AppDriver.settle(1000);
        AppDriver.tap(view("确定"));
        AppDriver.settle(1000);
        assertEquals("7", server.state.row("waybills", "6002").get("status").getAsString());
        assertTrue(detail.isFinishing());
    }

    @Test
    public void unsubmittedPoundSlipStripOpensItsList() throws Exception {
        // 待签收的 6005 已卸货却没有磅单
        AppDriver.tap(view("您共有1条单据尚未提交磅单，点击查看"));
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(UnSubmitListActivity.class.getName(), next.getComponent().getClassName());
    }
}
