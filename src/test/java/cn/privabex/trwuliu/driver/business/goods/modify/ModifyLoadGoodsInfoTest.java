package cn.privabex.trwuliu.driver.business.goods.modify;

import static cn.privabex.trwuliu.driver.host.Start.AppDriver.opened;
import static cn.privabex.trwuliu.driver.host.Start.AppDriver.settle;
import static cn.privabex.trwuliu.driver.host.Start.AppDriver.tap;
import static cn.privabex.trwuliu.driver.host.Start.AppDriver.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cn.privabex.trwuliu.driver.activity.WayBillDetailActivity;
import cn.privabex.trwuliu.driver.business.goods.modify.pound.ModifyPoundImageActivity;
import cn.privabex.trwuliu.driver.business.waybill.unload.UnSubmitListActivity;
import cn.privabex.trwuliu.driver.host.Start.AppDriver;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.PlatformServer;

/**
 * 修改提卸货信息: 待签收运单的详情里点修改, 改卸货量提交, 运单记下新量并用掉一次修改次数; 次数用完时被拒。
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ModifyLoadGoodsInfoTest {

    private PlatformServer server;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.startTestServer();
    }

    @After
    public void tearDown() {
        AppDriver.stopTestServer();
    }

    /** 待签收的 6005 (在磅单未提交的列表里) 的详情里点修改。 */
    private static ModifyLoadGoodsInfoActivity openModify() throws Exception {
        AppDriver.openTab("运单");
        AppDriver.open("您共有1条单据尚未提交磅单，点击查看", UnSubmitListActivity.class);
        AppDriver.open("YD20240613000055", WayBillDetailActivity.class);
        return AppDriver.open("modify_load_info_button", ModifyLoadGoodsInfoActivity.class);
    }

    @Test
    public void changedUnloadCapacityIsKeptAndCountsAModification() throws Exception {
        ModifyLoadGoodsInfoActivity page = openModify();
        assertEquals("32.5", text("et_unload_capacity"));
        AppDriver.type("et_unload_capacity", "32.1");
        tap("tv_submit");
        settle(1500);
        JsonObject waybill = server.state.row("waybills", "6005");
        assertEquals("32.1", waybill.get("unloadCapacity").getAsString());
        assertEquals(1, waybill.get("modifyCount").getAsInt());
        assertTrue(page.isFinishing());
    }

    @Test
    public void emptyLoadSlipIconOpensLoadSlipPage() throws Exception {
        openModify();
        // 没有装货单据时提货单据区的相机图标, 像旁边的提示那样打开修改装货磅单
        tap("iv_add");
        assertEquals(1, opened(ModifyPoundImageActivity.class).getIntent().getIntExtra("modifyType", 0));
    }

    @Test
    public void modificationBeyondTheLimitIsRefused() throws Exception {
        server.state.row("waybills", "6005").addProperty("modifyCount", 3);
        ModifyLoadGoodsInfoActivity page = openModify();
        AppDriver.type("et_unload_capacity", "32.1");
        // 次数用完时提交点不了
        assertFalse(AppDriver.view("tv_submit").isClickable());
        tap("tv_submit");
        settle(1500);
        assertEquals("32.5", server.state.row("waybills", "6005").get("unloadCapacity").getAsString());
        assertFalse(page.isFinishing());
    }
}
