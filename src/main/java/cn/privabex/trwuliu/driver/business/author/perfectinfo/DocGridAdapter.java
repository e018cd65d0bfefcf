package cn.privabex.trwuliu.driver.business.author.perfectinfo;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import cc.solrevel.zrecyclerviewlib.a_2;
import cc.solrevel.zrecyclerviewlib.e_2;
import cn.privabex.trwuliu.driver.R;

import doc.PerfectInfoItem;

/**
 * Grid of document slots, each cell backed by a DocListAdapter holder.
 */
public class DocGridAdapter extends a_2<PerfectInfoItem> {

    private DocListAdapter.DocUploadListener uploadListener;

    public void setUploadListener(DocListAdapter.DocUploadListener uploadListener) {
        this.uploadListener = uploadListener;
    }

    @Override
    public void onBindItemViewHolder(e_2 holder, int position) {
        holder.onBind(getData().get(position));
        ((DocListAdapter)holder).setUploadListener(uploadListener);
    }

    @Override
    public e_2 onCreateItemViewHolder(ViewGroup parent, int viewType) {
        DocListAdapter docListAdapter = new DocListAdapter(LayoutInflater.from(parent.getContext()).
                inflate(R.layout.item_driver_author_grid_card, parent, false));
        // Holders are kept out of the recycle pool, so a cell never shows panel state left over
        // from another item.
        docListAdapter.setIsRecyclable(false);
        return docListAdapter;
    }

}
