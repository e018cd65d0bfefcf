package cn.privabex.trwuliu.driver.business.author.perfectinfo;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import cc.solrevel.zrecyclerviewlib.BaseRvAdapter;
import cc.solrevel.zrecyclerviewlib.BaseViewHolder;

import doc.PerfectInfoItem;

/**
 * Grid of document slots, each cell backed by a DocListAdapter holder.
 */
public class DocGridAdapter extends BaseRvAdapter<PerfectInfoItem> {

    private DocListAdapter.DocUploadListener uploadListener;

    public void setUploadListener(DocListAdapter.DocUploadListener uploadListener) {
        this.uploadListener = uploadListener;
    }

    @Override
    public void onBindItemViewHolder(BaseViewHolder holder, int position) {
        holder.onBind(getData().get(position));
        ((DocListAdapter)holder).setUploadListener(uploadListener);
    }

    @Override
    public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        DocListAdapter docListAdapter = new DocListAdapter(LayoutInflater.from(parent.getContext()).
                inflate(2131559014, parent, false));
        // Holders are kept out of the recycle pool, so a cell never shows panel state left over
        // from another item.
        docListAdapter.setIsRecyclable(false);
        return docListAdapter;
    }

}
