/*
 * Shows a bottom popup that lists bank cards, marks the one the user taps as selected and reports
 * it to a BankCardListener. generateCustomView inflates the layout, creates the adapter and
 * attaches the listeners. setCards and setTitle use those fields, so they only work after it has
 * run. Selection state is kept on the BankCardEntity objects in the adapter's list, and the popup
 * changes those objects directly.
 */
package cn.privabex.trwuliu.driver.popdialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.adapter.BankCardSimpleAdapter;

import cc.solrevel.zpopupwindowlib.BottomPopupWindow;
import cc.solrevel.zrecyclerviewlib.ZRecyclerView;
import cc.solrevel.zrecyclerviewlib.OnRvItemClickListener;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.BankCardEntity;

import java.util.ArrayList;
import java.util.List;

import screen.ScreenUtils;

/**
 * 银行卡弹窗
 */
public class BankCardPopup extends BottomPopupWindow {
    private Context context;
    private TextView titleText;
    private TextView subtitleText;
    private ImageView closeButton;
    private ZRecyclerView recyclerView;
    private BankCardSimpleAdapter adapter;
    private BankCardListener listener;

    public BankCardPopup(Context context) {
        super(context);
        // The height is the screen height minus the status bar and a 46 dp gap. For example, a
        // 2340 px screen with an 80 px status bar at density 3 gives 2340 - 80 - 138 = 2122 px.
        int yOffset = ScreenUtils.getScreenHeight(context) - ScreenUtils.getStatusBarHeight(context) - ScreenUtils.dpToPx(context, 46.0F);
        setHeight(yOffset);
        this.context = context;
        setOutsideTouch(false);
    }

    private void initListener() {
        adapter.setRvItemClickListener(new OnRvItemClickListener() {
            @Override
            public void onRvItemClick(View view, int position, int originPosition) {
                List<BankCardEntity> cards = adapter.getData();
                // A null list means no cards were set, so the tap is ignored.
                if (cards == null) {
                    return;
                }
                // The card is looked up by originPosition. A non-null card that is not the user's
                // own bank ignores the tap. A null card still goes through selection and reaches
                // the listener as null.
                BankCardEntity card = cards.get(originPosition);
                if (card != null && !card.isSelfBank()) {
                    return;
                }
                // The entry at position is set as selected and every other entry is cleared, so at
                // most one card is selected.
                for (int i = 0; i < cards.size(); i++) {
                    if (i == position) {
                        cards.get(i).setSelect(true);
                    } else {
                        cards.get(i).setSelect(false);
                    }
                }
                // Redraws the whole list so the previous selection mark disappears.
                adapter.notifyDataSetChanged();
                if (listener != null) {
                    listener.onBankCardSelected(card);
                }
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onDismiss();
                }
            }
        });
    }

    public BankCardPopup setCards(ArrayList<BankCardEntity> cards) {
        // Replaces the adapter's data, redraws, and returns this for chaining.
        adapter.setData(cards);
        adapter.notifyDataSetChanged();
        return this;
    }

    public BankCardPopup setTitle(String title) {
        // An empty or null title changes nothing. A non-empty title also makes the subtitle
        // visible.
        if (!TextUtils.isEmpty(title)) {
            titleText.setText(title);
            subtitleText.setVisibility(View.VISIBLE);
        }
        return this;
    }

    @Override
    protected View generateCustomView(Context context) {
        View view = View.inflate(context, R.layout.view_sel_bank_card, null);

        titleText = view.findViewById(com.umeng.union.R.id.tv_title);
        subtitleText = view.findViewById(R.id.tv_subtitle);
        closeButton = view.findViewById(R.id.iv_close);
        recyclerView = view.findViewById(R.id.recycler_view);
        adapter = new BankCardSimpleAdapter();
        recyclerView.setAdapter(adapter);

        initListener();
        return view;
    }

    public void setOnClickListener(BankCardListener listener) {
        this.listener = listener;
    }

    /**
     * 底部弹出dialog监听
     */
    public interface BankCardListener {
        void onBankCardSelected(BankCardEntity entity);

        void onDismiss();
    }
}
