/*
 * Lists container numbers and colours every occurrence of the current search keyword inside each
 * one. The adapter stores the keyword and pushes it into each ContainerNumberHolder just before
 * onBind. Calling setKeyword and then refreshing the list therefore re-highlights the visible rows
 * with the new term.
 */
package app.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cc.solrevel.zrecyclerviewlib.BaseRvAdapter;
import cc.solrevel.zrecyclerviewlib.BaseViewHolder;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.ContainerNumberBean;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ContainerNumberAdapter extends BaseRvAdapter<ContainerNumberBean> {

    private String keyword;

    @Override
    public void onBindItemViewHolder(BaseViewHolder holder, int position) {
        ContainerNumberHolder holder1 = (ContainerNumberHolder) holder;
        // This must come before onBind, which upper-cases the holder's keyword, so a non-null
        // keyword has to be set before any row binds.
        holder1.setKeyword(this.keyword);
        holder1.onBind(getData().get(position));
    }
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
    @Override
    public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_container_number_item, parent, false);
        ContainerNumberHolder holder = new ContainerNumberHolder(view);
        return holder;
    }

    class ContainerNumberHolder extends BaseViewHolder<View, ContainerNumberBean> {

        private final View rootView;
        private TextView boxNoView;
        private String keyword;
        private Context context;

        public ContainerNumberHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            context = itemView.getContext();
            boxNoView = itemView.findViewById(R.id.tv_container_number);
        }

        @Override
        public void onBind(ContainerNumberBean bean) {
            String boxNo = bean.getBoxNo();
            // A null box number leaves the text view as it was.
            if (boxNo != null) {
                SpannableString ss = new SpannableString(boxNo);
                new StringBuilder().append("================").append(keyword);
                // The keyword is upper-cased with Locale.ROOT and quoted, so regex characters
                // match literally. The box number itself is not upper-cased: keyword "abc" finds
                // "ABC" in "XABCY" (span 1 to 4) but not a lowercase "abc".
                Matcher matcher = Pattern.compile(Pattern.quote(keyword.toUpperCase(Locale.ROOT))).matcher(ss);
                // highlight every occurrence of the keyword
                while (matcher.find()) {
                    int start = matcher.start();
                    int end = matcher.end();
                    // Each match gets its own new_red span; EXCLUSIVE_EXCLUSIVE keeps a span from
                    // growing if text is inserted at its edges.
                    ss.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.new_red)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                boxNoView.setText(ss);
            }
        }

        public void setKeyword(String keyword) {
            this.keyword = keyword;
        }
    }
}
