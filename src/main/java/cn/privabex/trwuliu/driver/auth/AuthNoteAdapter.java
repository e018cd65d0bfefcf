package cn.privabex.trwuliu.driver.auth;

import android.view.ViewGroup;

import cc.solrevel.zrecyclerviewlib.a_2;
import cc.solrevel.zrecyclerviewlib.e_2;

import java.util.List;

public class AuthNoteAdapter extends a_2<AuthNoteData> {

    public AuthNoteAdapter(List<AuthNoteData> dataList) {
        super(dataList);
    }

    @Override
    public void onBindItemViewHolder(e_2 holder, int position) {
        AuthNoteData authNoteData = null;
        // With null or empty data the view receives null and keeps its previous content.
        if (getData() != null && getData().size() > 0) {
            authNoteData = getData().get(position);
        }
        ((AuthNoteItemView) holder.getItemView()).bindData(authNoteData);
    }

    @Override
    public e_2 onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // Every holder wraps a new AuthNoteItemView. onBindItemViewHolder casts back to it, so
        // holders must come from here.
        return new e_2<>(new AuthNoteItemView(parent.getContext()));
    }
}
