/*
 * Recycler adapter that builds one AuthNoteItemView per row and passes it the AuthNoteData at that
 * position. All layout, image sizing and click handling happen in the item view; the adapter only
 * chooses which item to bind.
 */
package cn.privabex.trwuliu.driver.auth;

import android.view.ViewGroup;

import cc.solrevel.zrecyclerviewlib.BaseRvAdapter;
import cc.solrevel.zrecyclerviewlib.BaseViewHolder;

import java.util.List;

public class AuthNoteAdapter extends BaseRvAdapter<AuthNoteData> {

    public AuthNoteAdapter(List<AuthNoteData> dataList) {
        super(dataList);
    }

    @Override
    public void onBindItemViewHolder(BaseViewHolder holder, int position) {
        // If the list is null or empty, the item stays null, and bindData then returns without
        // changing the view.
        AuthNoteData authNoteData = null;
        if (getData() != null && getData().size() > 0) {
            authNoteData = getData().get(position);
        }
        ((AuthNoteItemView) holder.getItemView()).bindData(authNoteData);
    }

    @Override
    public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder<>(new AuthNoteItemView(parent.getContext()));
    }
}
