package app.oil.adapter;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.oilfare.bean.OilCardEntity;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * 代码里直接写出的资源编号 (布局、id、字符串、颜色) 要解析到 public.xml 固定的资源。
 */
@RunWith(RobolectricTestRunner.class)
public class OilCardPagerAdapterTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private TextView page(int status, int auditStatus, int id) {
        OilCardEntity card = new OilCardEntity();
        card.status = status;
        card.auditStatus = auditStatus;
        card.cardNo = "6228480402564890018";
        card.cardType = 2;
        card.supplierName = "中石化";
        card.rechargeAmount = "500";
        ArrayList<OilCardEntity> cards = new ArrayList<>();
        cards.add(card);
        FrameLayout container = new FrameLayout(context);
        new OilCardPagerAdapter(context, cards).instantiateItem(container, 0);
        return container.getChildAt(0).findViewById(id);
    }

    @Test
    public void rawNumbersResolveToTheNamedResources() {
        TextView status = page(4, 0, R.id.tv_card_status);
        assertEquals(context.getString(R.string.card_status_success), status.getText().toString());
        assertEquals(context.getResources().getColor(R.color.driver_color_e02020), status.getCurrentTextColor());
        TextView cardNo = page(4, 0, R.id.tv_card_no);
        assertEquals("6228480402564890018", cardNo.getText().toString());
        assertEquals(context.getResources().getColor(R.color.text_666666), cardNo.getCurrentTextColor());
        assertEquals("中石化·气卡", page(4, 0, R.id.tv_card_provider).getText().toString());
    }

    @Test
    public void rechargeAmountIsFormattedIntoTheAuditText() {
        assertEquals(context.getString(R.string.card_status_wait, "500"),
                page(2, 2, R.id.tv_card_status).getText().toString());
        assertEquals(context.getString(R.string.card_status_noentry),
                page(1, 0, R.id.tv_card_status).getText().toString());
    }
}
