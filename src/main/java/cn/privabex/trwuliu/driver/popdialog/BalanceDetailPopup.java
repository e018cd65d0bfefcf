/*
 * Bottom popup that lists balance detail entries, optionally filtered to one bank type, above a
 * text with one clickable range. generateCustomView inflates the layout, sets up a vertical list
 * with its adapter and builds the clickable text. setDetails then fills the adapter and picks the
 * window height from the entry count. The confirm button and the clickable range both report to
 * the BalanceListener given to setListener, and each first passes a fast-click check. Outside
 * touches are turned off in the constructor.
 */
package cn.privabex.trwuliu.driver.popdialog;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.solrevel.zpopupwindowlib.BottomPopupWindow;
import cc.solrevel.zrecyclerviewlib.ZRecyclerView;

import app.camera.ActionThrottle;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.AccountBalanceEntity;
import cn.privabex.trwuliu.driver.utils.ClickUtils;

import app.adapter.BalanceDetailAdapter;

import screen.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 余额详情
 */
public class BalanceDetailPopup extends BottomPopupWindow implements View.OnClickListener {
    /**
     * Kept for the screen-size lookups in setDetails, which run after construction.
     */
    private final Context context;
    /**
     * May stay null; each callback checks it before use.
     */
    private BalanceListener listener;
    private ZRecyclerView recyclerView;
    private TextView confirmView;
    private TextView protocolView;
    private LinearLayoutManager layoutManager;
    private BalanceDetailAdapter adapter;
    private View listContainer;

    /**
     * onTitleClick fires from the confirm button, and onPhoneClick fires from the clickable range
     * with a fixed number string.
     */
    public interface BalanceListener {
        void onTitleClick();
        void onPhoneClick(String phone);
    }

    public BalanceDetailPopup(Context context) {
        super(context, false);
        this.context = context;
        setOutsideTouch(false);
    }

    public void setListener(BalanceListener listener) {
        this.listener = listener;
    }

    /**
     * Makes characters 71 to 83 of the string resource clickable and colored. The link movement
     * method is set first because a ClickableSpan only receives taps when its TextView uses it.
     * The indices are fixed, so the resource text must be at least 83 characters long, or setSpan
     * throws.
     */
    private void initProtocolText(Context context) {
        protocolView.setMovementMethod(LinkMovementMethod.getInstance());
        ClickableSpan span = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // A transparent highlight hides the colored box that the link movement method
                // draws behind a tapped span.
                protocolView.setHighlightColor(context.getResources().getColor(android.R.color.transparent));
                // ActionThrottle.isFastClick drops a tap that comes too soon after the previous
                // one.
                if (ActionThrottle.isFastClick()) {
                    return;
                }
                if (listener != null) {
                    listener.onPhoneClick("400-000-0000");
                }
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Only the color is set; the super call is skipped, so ClickableSpan's default
                // underline is not applied.
                ds.setColor(Color.parseColor("#008EDD"));
            }
        };
        SpannableString spannableString = new SpannableString(context
                .getResources().getString(R.string.account_balance_hint13));
        spannableString.setSpan(span, 71, 83, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        protocolView.setText(spannableString);
    }

    /**
     * A bankType of -1 keeps every entry, including null ones. Any other value keeps only non-null
     * entries whose getBankType equals it. A null list, or a filter result with no entries,
     * returns without touching the views, so whatever was shown before stays. Example: entries
     * with bank types 1, 2 and 1 and a bankType of 1 give two rows.
     */
    public void setDetails(int bankType, List<AccountBalanceEntity.Details> ls) {
        if (ls == null) {
            return;
        }
        // A new list is built, so the caller's list object is not the one passed to the adapter.
        List<AccountBalanceEntity.Details> details = new ArrayList<>();
        if (bankType == -1) {
            details.addAll(ls);
        } else {
            for (AccountBalanceEntity.Details detail : ls) {
                if (detail != null && detail.getBankType() == bankType) {
                    details.add(detail);
                }
            }
        }
        int size = details.size();
        if (size > 0) {
            listContainer.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
            adapter.setData(details);
            adapter.notifyDataSetChanged();
            // More than four entries use almost the full screen height (the same formula as
            // CrewPhotoPickPopup), otherwise the height wraps the content.
            if (size > 4) {
                // Example: five entries give this near-full height, while three entries fall to
                // the wrap-content branch.
                setHeight(ScreenUtils.getScreenHeight(context) - ScreenUtils.getStatusBarHeight(context) -
                        ScreenUtils.dp2px(context, 46.0F));
            } else {
                setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }
    }

    @Override
    protected View generateCustomView(Context context) {
        // The view lookups below must finish before initProtocolText runs, because it reads
        // protocolView.
        View rootView = View.inflate(context, R.layout.popup_balance_detail, null);
        recyclerView = rootView.findViewById(R.id.recycler_view);
        confirmView = rootView.findViewById(R.id.btn_confirm);
        protocolView = rootView.findViewById(R.id.tv_protocol);
        listContainer = rootView.findViewById(R.id.layout_list);

        confirmView.setOnClickListener(this);

        layoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        layoutManager.setSmoothScrollbarEnabled(true);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new BalanceDetailAdapter();
        recyclerView.setAdapter(adapter);

        initProtocolText(context);
        return rootView;
    }

    @Override
    public void onClick(View v) {
        if (ClickUtils.isFastClick()) {
            return;
        }
        // Only the confirm button is registered, so it is the only id handled here. It notifies
        // the listener but does not dismiss the popup.
        switch (v.getId()) {
            case R.id.btn_confirm:
                if (listener != null) {
                    listener.onTitleClick();
                }
                break;
        }
    }

}
